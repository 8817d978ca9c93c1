/*
 * Checks what follows a refused permission request. The module drops its permission receiver and
 * registers it neither on the refusal nor on a later updateDevices, so the unpermitted scanner is
 * never listed.
 */
package com.pelnenor.devices.fscanners.fennora;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import com.pelnenor.lang.NCore;
import com.pelnenor.lang.NModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A refusal lasts for the life of the module, so it runs in a JVM of its own. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRefusalTest {

	@Test
	public void aRefusedPermissionIsNotAskedAgain() {
		Application context = RuntimeEnvironment.getApplication();
		UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		NDMFennoRaTest.describeScanner(0x11, 2, 0, 0);
		// Attached without permission, so plug registers the receiver and asks instead of listing
		// the device.
		NDMFennoRaTest.attach(usbManager, "/dev/bus/usb/001/002", NDMFennoRaTest.FENNORA_VENDOR_ID, false);
		NCore.setContext(context);
		NModule module = NDMFennoRa.moduleOf();
		module.plug(null);
		Intent answer = new Intent(NDMFennoRaTest.PERMISSION_ACTION);
		assertTrue(shadowOf(context).hasReceiverForIntent(answer));

		NDMFennoRaTest.answerPermission(context, false);
		assertFalse(shadowOf(context).hasReceiverForIntent(answer));
		module.updateDevices();
		assertFalse(shadowOf(context).hasReceiverForIntent(answer));
		assertTrue(module.getDevices().isEmpty());
	}
}
