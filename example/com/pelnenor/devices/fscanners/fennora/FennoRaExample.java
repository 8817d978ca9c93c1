/*
 * Runs the module once under Robolectric, in an order each step depends on. A USB device with the
 * module's vendor id is registered without permission, and the scanner is described through
 * GBMSAPIJavaWrapperLibrary's static fields. Then the context is set, the module is plugged and
 * permission is answered by broadcast. The listed devices are printed through NDMInterfaceV1, and
 * the first listed handle is captured from. The capture needs the permission step, since before it
 * the device list is empty.
 */
package com.pelnenor.devices.fscanners.fennora;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.fennora.gbmsapi.GBMSAPIJavaWrapperLibrary;
import com.pelnenor.biometrics.NBiometricStatus;
import com.pelnenor.biometrics.NFAttributes;
import com.pelnenor.biometrics.NFImpressionType;
import com.pelnenor.biometrics.NFPosition;
import com.pelnenor.devices.impl.NDMDevice;
import com.pelnenor.devices.impl.NDMInterfaceV1;
import com.pelnenor.images.NImage;
import com.pelnenor.lang.NCore;
import com.pelnenor.lang.NModule;
import com.sun.jna.Pointer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Plays the host: loads the module, lets the user grant USB permission, lists the scanner and
 * captures one plain finger from it. Android here is Robolectric, the scanner the stand-in in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class FennoRaExample {

	@Test
	public void run() {
		Application context = RuntimeEnvironment.getApplication();
		UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		// Vendor id 6073 is the one the tests treat as the scanner's; a device with another vendor
		// id is not listed. The product id 0x0101 is what getBiometricDeviceProductId reports
		// back.
		UsbDevice usbDevice = new UsbDevice.Builder("/dev/bus/usb/001/004", 6073, 0x0101, 0, 0, 0, "FennoRa", "scanner", "1.0", new UsbConfiguration[0], null, false, false, false, false, false).build(new IUsbSerialReader.Default());
		// Added without permission, so the first plug lists nothing and asks for permission
		// instead; the print after plug shows 0.
		shadowOf(usbManager).addOrUpdateUsbDevice(usbDevice, false);
		// a single-finger scanner that also rolls, with finger LEDs, at 500 ppi, a finger on it
		GBMSAPIJavaWrapperLibrary.ScannerDeviceID = 0x11;
		GBMSAPIJavaWrapperLibrary.ScannerSerialNum = "FR1-000123";
		GBMSAPIJavaWrapperLibrary.ScannerScannableTypes = 1 | 2;
		GBMSAPIJavaWrapperLibrary.ScannerOptionalExternalEquipment = 4;
		// The tests expect 500 ppi with device features 0 and 1000 ppi with feature bit 4.
		GBMSAPIJavaWrapperLibrary.ScannerDeviceFeatures = 0;
		// With a finger placed the scanner sends its final frame on the fourth frame, after three
		// previews, so the capture below ends by itself.
		GBMSAPIJavaWrapperLibrary.FingerPlaced = true;

		// plug throws a NullPointerException when no context is set, so this must come first.
		NCore.setContext(context);
		NModule module = NDMFennoRa.moduleOf();
		System.out.printf("module %s %s, plug-in %s, category %s%n", module.getName(), module.getVersion(), module.getPluginName(), module.getCategory());

		module.plug(null);
		System.out.printf("devices before permission: %d%n", module.getDevices().size());
		usbManager.grantPermission(usbDevice);
		// The action is the module's class name plus .USB_PERMISSION. The receiver the module
		// registered during plug takes this answer and lists the scanner.
		context.sendBroadcast(new Intent(NDMFennoRa.class.getName() + ".USB_PERMISSION").putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
		// Broadcasts are delivered only when the main looper runs, so without this idle the
		// scanner would not be listed yet.
		shadowOf(Looper.getMainLooper()).idle();

		NDMInterfaceV1 calls = module.getInterface();
		for (NDMDevice device : module.getDevices()) {
			Pointer handle = device.getHandle();
			System.out.printf("device %s (%s), serial %s%n  biometric types %s%n  impression types %s%n  positions %s%n", calls.getDeviceId(handle), calls.getDeviceDisplayName(handle), calls.getDeviceSerialNumber(handle),
					calls.getBiometricDeviceBiometricType(handle), Arrays.toString(calls.getFScannerSupportedImpressionTypes(handle)), Arrays.toString(calls.getFScannerSupportedPositions(handle)));
		}

		NImage[] image = new NImage[1];
		// Returning the status it is handed keeps the capture running until the final frame;
		// returning OK would accept this preview frame instead.
		NDMInterfaceV1.FScannerPreview preview = (device, options, frame, status, pParam) -> {
			System.out.printf("  preview %dx%d%n", frame.getWidth(), frame.getHeight());
			return status;
		};
		// true asks for an automatic capture, the only kind accepted; false throws
		// UnsupportedOperationException. The image is written to image[0].
		NBiometricStatus status = calls.captureFScanner(module.getDevices().get(0).getHandle(), null, NFImpressionType.LIVE_SCAN_PLAIN, NFPosition.RIGHT_INDEX_FINGER, new NFPosition[0], true, -1,
				new NFAttributes[] { new NFAttributes(NFPosition.RIGHT_INDEX_FINGER, NBiometricStatus.OK) }, image, 1, preview, new Pointer(1));
		System.out.printf("capture %s: image %dx%d at %.0f ppi%n", status, image[0].getWidth(), image[0].getHeight(), image[0].getHorzResolution());

		// unplug empties the device list.
		module.unplug();
		System.out.println("unplugged");
	}
}
