/*
 * Tests NDMFennoRa under Robolectric against a scanner whose model, serial number, capabilities,
 * finger and errors are set in GBMSAPIJavaWrapperLibrary's static fields. setUp describes a
 * single-finger scanner, sets the context and takes the module and its NDMInterfaceV1. Each test
 * then attaches a USB device through the shadow UsbManager, plugs, and drives the scanner through
 * the interface. tearDown unplugs, so the next test starts with no devices. The scanner's state is
 * static and outlives a test, so tests that need another scanner call describeScanner again before
 * plugging.
 */
package com.pelnenor.devices.fscanners.fennora;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.fennora.gbmsapi.GBMSAPIJavaWrapperDefinesReturnCodes;
import com.fennora.gbmsapi.GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs;
import com.fennora.gbmsapi.GBMSAPIJavaWrapperLibrary;
import com.pelnenor.biometrics.NBiometricStatus;
import com.pelnenor.biometrics.NBiometricType;
import com.pelnenor.biometrics.NFAttributes;
import com.pelnenor.biometrics.NFImpressionType;
import com.pelnenor.biometrics.NFPosition;
import com.pelnenor.devices.NDeviceType;
import com.pelnenor.devices.impl.NDMDevice;
import com.pelnenor.devices.impl.NDMInterfaceV1;
import com.pelnenor.images.NImage;
import com.pelnenor.lang.NCore;
import com.pelnenor.lang.NModule;
import com.sun.jna.Pointer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NDMFennoRaTest {

	/**
	 * The tests treat this vendor id as the scanner's; the device attached with 0x1234 is never
	 * listed.
	 */
	static final int FENNORA_VENDOR_ID = 6073;
	/**
	 * The action the module's permission receiver listens for; answerPermission sends it, and the
	 * tests look up the receiver by it.
	 */
	static final String PERMISSION_ACTION = NDMFennoRa.class.getName() + ".USB_PERMISSION";
	/**
	 * Passed as the caller's parameter to captures and to the spoof detection and cancel calls.
	 */
	private static final Pointer PARAM = new Pointer(77);
	/**
	 * FLAT, ROLL and SLAP_4 are scannable-type bits and LED_EQUIPMENT an optional-equipment bit.
	 * FAKE_FINGER_DETECTION is the device feature bit GBMSAPIJavaWrapperLibrary checks before fake
	 * finger detection.
	 */
	private static final int FLAT = 2, ROLL = 1, SLAP_4 = 4, LED_EQUIPMENT = 4, FAKE_FINGER_DETECTION = 16384;

	private Application context;
	private UsbManager usbManager;
	private NModule module;
	private NDMInterfaceV1 calls;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		// A flat and rolled single-finger scanner with LEDs and no device features.
		describeScanner(0x11, FLAT | ROLL, LED_EQUIPMENT, 0);
		NCore.setContext(context);
		module = NDMFennoRa.moduleOf();
		calls = module.getInterface();
	}

	@After
	public void tearDown() {
		module.unplug();
	}

	/**
	 * Sets every field a capture reads, since they are static and keep whatever the previous test
	 * left: a finger placed, not fake, no scanner error and all LEDs off.
	 */
	static void describeScanner(int modelId, int scannableTypes, int externalEquipment, int deviceFeatures) {
		GBMSAPIJavaWrapperLibrary.ScannerDeviceID = modelId;
		GBMSAPIJavaWrapperLibrary.ScannerSerialNum = "SN-0042";
		GBMSAPIJavaWrapperLibrary.ScannerScannableTypes = scannableTypes;
		GBMSAPIJavaWrapperLibrary.ScannerOptionalExternalEquipment = externalEquipment;
		GBMSAPIJavaWrapperLibrary.ScannerDeviceFeatures = deviceFeatures;
		GBMSAPIJavaWrapperLibrary.FingerPlaced = true;
		GBMSAPIJavaWrapperLibrary.FingerFake = false;
		GBMSAPIJavaWrapperLibrary.ScannerError = 0;
		GBMSAPIJavaWrapperLibrary.LEDState = 0;
	}

	/**
	 * With permission false the UsbManager reports no permission for the device, so plug asks for
	 * it instead of listing the device.
	 */
	static UsbDevice attach(UsbManager usbManager, String name, int vendorId, boolean permission) {
		UsbDevice device = new UsbDevice.Builder(name, vendorId, 0x0101, 0, 0, 0, "maker", "scanner", "1.0", new UsbConfiguration[0], null, false, false, false, false, false).build(new IUsbSerialReader.Default());
		shadowOf(usbManager).addOrUpdateUsbDevice(device, permission);
		return device;
	}

	static void answerPermission(Context context, boolean granted) {
		context.sendBroadcast(new Intent(PERMISSION_ACTION).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted));
		// The broadcast reaches the module's receiver only when the main looper runs, so this
		// idles it before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Attached with permission, so plug lists the device at once without a request.
	 */
	private Pointer plugScanner() {
		attach(usbManager, "/dev/bus/usb/001/002", FENNORA_VENDOR_ID, true);
		module.plug(null);
		assertEquals(1, module.getDevices().size());
		return module.getDevices().get(0).getHandle();
	}

	/** Captures on a thread of its own, so that a capture that never ends fails the test. */
	private NBiometricStatus capture(Pointer handle, NFImpressionType impressionType, NFPosition position, NImage[] image, NDMInterfaceV1.FScannerPreview preview, NFAttributes... attributes) {
		FutureTask<NBiometricStatus> capture = new FutureTask<NBiometricStatus>(() -> calls.captureFScanner(handle, null, impressionType, position, new NFPosition[0], true, -1, attributes, image, 1, preview, PARAM));
		Thread thread = new Thread(capture);
		// A daemon thread, so a capture that never returns does not keep the JVM alive after the
		// test has failed.
		thread.setDaemon(true);
		thread.start();
		try {
			// Twenty seconds is far more than a capture with a placed finger needs: the final
			// frame comes on the fourth frame, 30 ms apart.
			return capture.get(20, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			// Runtime exceptions from captureFScanner are rethrown as they are, so assertThrows
			// can match their type. Anything else, such as the IOException of a lost scanner,
			// reaches the test as an AssertionError with it as the cause.
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			throw new AssertionError(e.getCause());
		} catch (InterruptedException | TimeoutException e) {
			throw new AssertionError("the capture did not end", e);
		}
	}

	private NBiometricStatus capture(Pointer handle, NFPosition position, NImage[] image, NDMInterfaceV1.FScannerPreview preview) {
		// A plain live scan whose one attribute marks the requested position as present.
		return capture(handle, NFImpressionType.LIVE_SCAN_PLAIN, position, image, preview, new NFAttributes(position, NBiometricStatus.OK));
	}

	private static NDMInterfaceV1.FScannerPreview answering(final NBiometricStatus answer, final AtomicInteger frames) {
		// Ignores the status the module proposes. OBJECT_NOT_FOUND keeps the capture going until
		// the scanner's final frame, while OK accepts the preview frame itself. frames counts the
		// previews seen.
		return (device, options, image, status, pParam) -> {
			frames.incrementAndGet();
			return answer;
		};
	}

	@Test
	public void registrationGivesTheModuleIdentity() {
		assertEquals("NDMFennoRa", module.getName());
		assertEquals("12.3.0.0", module.getVersion());
		assertEquals("2018-2022", module.getCopyrightYears());
		assertEquals("FennoRa", module.getPluginName());
		assertEquals("Fingerprint Scanner", module.getCategory());
		assertEquals(EnumSet.of(NDeviceType.FINGER_SCANNER), module.getDeviceTypes());
		// Asking again gives the same module, not a new one.
		assertSame(module, NDMFennoRa.moduleOf());
	}

	@Test
	public void plugNeedsTheContextAndReplugListsAndCapturesAgain() {
		NCore.setContext(null);
		NullPointerException error = assertThrows(NullPointerException.class, () -> module.plug(null));
		assertEquals("Android context is not set. Use NCore.setContext()", error.getMessage());
		NCore.setContext(context);

		plugScanner();
		module.unplug();
		assertTrue(module.getDevices().isEmpty());

		// The device is still attached with permission, so plugging again lists it without a new
		// request, and the new handle captures as before.
		module.plug(null);
		assertEquals(1, module.getDevices().size());
		NImage[] image = new NImage[1];
		assertEquals(NBiometricStatus.OK, capture(module.getDevices().get(0).getHandle(), NFPosition.RIGHT_INDEX_FINGER, image, answering(NBiometricStatus.OBJECT_NOT_FOUND, new AtomicInteger())));
		// 500 ppi is what the tests expect with device features 0, as setUp sets them.
		assertEquals(500f, image[0].getHorzResolution(), 0f);
	}

	@Test
	public void discoveryAsksPermissionKeepsKnownScannersAndFreezesDuringCapture() {
		// Another vendor's device, already permitted, must not be listed.
		attach(usbManager, "/dev/bus/usb/001/003", 0x1234, true);
		UsbDevice scanner = attach(usbManager, "/dev/bus/usb/001/002", FENNORA_VENDOR_ID, false);
		module.plug(null);
		// The scanner lacks permission, so plug lists nothing and registers the permission
		// receiver instead.
		assertTrue(module.getDevices().isEmpty());
		assertTrue(shadowOf(context).hasReceiverForIntent(new Intent(PERMISSION_ACTION)));

		usbManager.grantPermission(scanner);
		answerPermission(context, true);
		assertEquals(1, module.getDevices().size());
		NDMDevice device = module.getDevices().get(0);
		assertEquals(FENNORA_VENDOR_ID, calls.getBiometricDeviceVendorId(device.getHandle()));
		// Updating again with nothing changed keeps the same NDMDevice object rather than listing
		// a new one.
		module.updateDevices();
		assertEquals(1, module.getDevices().size());
		assertSame(device, module.getDevices().get(0));

		final AtomicInteger listedDuringCapture = new AtomicInteger(-1);
		// The preview removes the USB device and updates mid-capture; the scanner stays listed
		// while it captures, and only the update after the capture drops it.
		capture(device.getHandle(), NFPosition.RIGHT_INDEX_FINGER, new NImage[1], (d, options, image, status, pParam) -> {
			shadowOf(usbManager).removeUsbDevice(scanner);
			module.updateDevices();
			listedDuringCapture.set(module.getDevices().size());
			return NBiometricStatus.OK;
		});
		assertEquals(1, listedDuringCapture.get());
		module.updateDevices();
		assertTrue(module.getDevices().isEmpty());
	}

	@Test
	public void identityNamesTheScannerAndAnUnknownModel() {
		Pointer handle = plugScanner();
		// The id is make and model followed by #0 and the display name is make and model alone;
		// the serial number is the one describeScanner set.
		assertEquals("FennoRa FR-One #0", calls.getDeviceId(handle));
		assertEquals("FennoRa FR-One", calls.getDeviceDisplayName(handle));
		assertEquals("FennoRa", calls.getDeviceMake(handle));
		assertEquals("FR-One", calls.getDeviceModel(handle));
		assertEquals("SN-0042", calls.getDeviceSerialNumber(handle));
		assertEquals(FENNORA_VENDOR_ID, calls.getBiometricDeviceVendorId(handle));
		assertEquals(0x0101, calls.getBiometricDeviceProductId(handle));
		assertEquals(EnumSet.of(NDeviceType.FINGER_SCANNER), calls.getDeviceType(handle));

		module.unplug();
		// The library has no name for model id 0x7E, so the model reads Unknown.
		describeScanner(0x7E, FLAT, 0, 0);
		module.plug(null);
		assertEquals("Unknown", calls.getDeviceModel(module.getDevices().get(0).getHandle()));
	}

	@Test
	public void capabilitiesFollowScannableTypesEquipmentAndFeatures() {
		// Flat only: the scanner reports finger only, plain impressions only, the single position
		// UNKNOWN, and no spoof detection without the feature bit.
		describeScanner(0x11, FLAT, 0, 0);
		Pointer handle = plugScanner();
		assertEquals(EnumSet.of(NBiometricType.FINGER), calls.getBiometricDeviceBiometricType(handle));
		assertArrayEquals(new NFImpressionType[] { NFImpressionType.LIVE_SCAN_PLAIN }, calls.getFScannerSupportedImpressionTypes(handle));
		assertArrayEquals(new NFPosition[] { NFPosition.UNKNOWN }, calls.getFScannerSupportedPositions(handle));
		assertFalse(calls.isBiometricDeviceSpoofDetectionSupported(handle));

		module.unplug();
		// All scannable-type bits plus the fake finger feature give finger and palm, plain, rolled
		// and palm impressions, and 35 positions.
		describeScanner(0x51, FLAT | ROLL | SLAP_4 | 16 | 32 | 64 | 128, 8, FAKE_FINGER_DETECTION);
		handle = plugScanner();
		assertEquals(EnumSet.of(NBiometricType.FINGER, NBiometricType.PALM), calls.getBiometricDeviceBiometricType(handle));
		assertArrayEquals(new NFImpressionType[] { NFImpressionType.LIVE_SCAN_PLAIN, NFImpressionType.LIVE_SCAN_ROLLED, NFImpressionType.LIVE_SCAN_PALM }, calls.getFScannerSupportedImpressionTypes(handle));
		List<NFPosition> positions = List.of(calls.getFScannerSupportedPositions(handle));
		assertEquals(35, positions.size());
		assertTrue(positions.containsAll(List.of(NFPosition.LEFT_LITTLE_FINGER, NFPosition.PLAIN_THUMBS, NFPosition.LEFT_MIDDLE_RING_LITTLE_FINGERS, NFPosition.PLAIN_LEFT_FOUR_FINGERS, NFPosition.LEFT_LOWER_PALM, NFPosition.LEFT_UPPER_PALM, NFPosition.LEFT_WRITERS_PALM)));
		assertTrue(calls.isBiometricDeviceSpoofDetectionSupported(handle));
		// Spoof detection is supported but stays off until it is turned on.
		assertFalse(calls.getBiometricDeviceSpoofDetection(handle));
		calls.setBiometricDeviceSpoofDetection(handle, true, PARAM);
		assertTrue(calls.getBiometricDeviceSpoofDetection(handle));
	}

	@Test
	public void automaticCaptureGivesTheFinalImageAfterPreviews() {
		// Device feature bit 4 makes the tests expect 1000 ppi instead of 500.
		describeScanner(0x11, FLAT, 0, 4);
		Pointer handle = plugScanner();
		AtomicInteger frames = new AtomicInteger();
		NImage[] image = new NImage[1];
		assertEquals(NBiometricStatus.OK, capture(handle, NFPosition.RIGHT_INDEX_FINGER, image, answering(NBiometricStatus.OBJECT_NOT_FOUND, frames)));
		// With a placed finger the final frame is the fourth, so three previews come before it.
		assertTrue(frames.get() > 0);
		// 400 by 500 is the frame size the library gives for the single-finger scan area.
		assertEquals(400, image[0].getWidth());
		assertEquals(500, image[0].getHeight());
		assertEquals(1000f, image[0].getHorzResolution(), 0f);
		assertEquals(1000f, image[0].getVertResolution(), 0f);
	}

	/** Starts a capture with no finger placed, then runs stop on another thread once a preview has come. */
	private void assertStoppedAsCanceled(final Runnable stop) throws InterruptedException {
		// With no finger the scanner never sends a final frame, so only the stop can end this
		// capture.
		GBMSAPIJavaWrapperLibrary.FingerPlaced = false;
		Pointer handle = plugScanner();
		final CountDownLatch previewed = new CountDownLatch(1);
		final CountDownLatch stopped = new CountDownLatch(1);
		new Thread(() -> {
			try {
				// Waiting for a preview makes sure the acquisition is running before the stop. If
				// none comes within ten seconds the stop is skipped and the capture times out.
				if (previewed.await(10, TimeUnit.SECONDS))
					stop.run();
			} catch (InterruptedException e) {
				fail();
			}
			stopped.countDown();
		}).start();
		NImage[] image = new NImage[1];
		assertEquals(NBiometricStatus.CANCELED, capture(handle, NFPosition.RIGHT_INDEX_FINGER, image, (d, options, frame, status, pParam) -> {
			previewed.countDown();
			// Returning the status handed in keeps the capture going.
			return status;
		}));
		assertNull(image[0]);
		// Makes sure the stopping thread has finished before tearDown unplugs.
		assertTrue(stopped.await(10, TimeUnit.SECONDS));
	}

	@Test
	public void cancelEndsTheRunningCapture() throws InterruptedException {
		assertStoppedAsCanceled(() -> calls.cancelBiometricDevice(module.getDevices().get(0).getHandle(), PARAM));
	}

	@Test
	public void freeCancelsTheDevicesCapture() throws InterruptedException {
		// Freeing the device through the module must stop its running capture the same way cancel
		// does.
		assertStoppedAsCanceled(() -> module.free(module.getDevices().get(0)));
	}

	@Test
	public void fakeFingerDetectionWhenEnabled() {
		describeScanner(0x11, FLAT, 0, FAKE_FINGER_DETECTION);
		Pointer handle = plugScanner();
		calls.setBiometricDeviceSpoofDetection(handle, true, PARAM);
		GBMSAPIJavaWrapperLibrary.FingerFake = true;
		NImage[] image = new NImage[1];
		// A fake finger ends the capture as SPOOF_DETECTED with no image; once the finger is real,
		// the same handle captures normally.
		assertEquals(NBiometricStatus.SPOOF_DETECTED, capture(handle, NFPosition.LEFT_THUMB, image, answering(NBiometricStatus.OBJECT_NOT_FOUND, new AtomicInteger())));
		assertNull(image[0]);
		GBMSAPIJavaWrapperLibrary.FingerFake = false;
		assertEquals(NBiometricStatus.OK, capture(handle, NFPosition.LEFT_THUMB, image, answering(NBiometricStatus.OBJECT_NOT_FOUND, new AtomicInteger())));
	}

	@Test
	public void previewAcceptedWithOkEndsTheCaptureWithThatFrame() {
		GBMSAPIJavaWrapperLibrary.FingerPlaced = false;
		Pointer handle = plugScanner();
		NImage[] image = new NImage[1];
		assertEquals(NBiometricStatus.OK, capture(handle, NFPosition.RIGHT_THUMB, image, answering(NBiometricStatus.OK, new AtomicInteger())));
		// No finger is placed, so the accepted frame is a preview without one, which the library
		// fills with 0xFF; a placed finger gives 0x60.
		assertEquals((byte) 0xFF, image[0].getPixels().get(0));
	}

	@Test
	public void ledsLightRequestedFingersOrRollAndGoOffAfterwards() {
		describeScanner(0x41, FLAT | ROLL | SLAP_4, LED_EQUIPMENT, 0);
		Pointer handle = plugScanner();
		final AtomicInteger lit = new AtomicInteger();
		NDMInterfaceV1.FScannerPreview readLeds = (d, options, image, status, pParam) -> {
			lit.set(GBMSAPIJavaWrapperLibrary.LEDState);
			return status;
		};
		// The ring finger is marked OBJECT_MISSING, so only the index, middle and little LEDs are
		// expected to be lit during the capture.
		assertEquals(NBiometricStatus.OK, capture(handle, NFImpressionType.LIVE_SCAN_PLAIN, NFPosition.PLAIN_RIGHT_FOUR_FINGERS, new NImage[1], readLeds,
				new NFAttributes(NFPosition.RIGHT_INDEX_FINGER, NBiometricStatus.OK), new NFAttributes(NFPosition.RIGHT_MIDDLE_FINGER, NBiometricStatus.OK),
				new NFAttributes(NFPosition.RIGHT_RING_FINGER, NBiometricStatus.OBJECT_MISSING), new NFAttributes(NFPosition.RIGHT_LITTLE_FINGER, NBiometricStatus.OK)));
		assertEquals(GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs.GBMSAPI_VIL_INDEX_RIGHT | GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs.GBMSAPI_VIL_MIDDLE_RIGHT | GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs.GBMSAPI_VIL_LITTLE_RIGHT, lit.get());
		// All LEDs are off again once the capture has returned.
		assertEquals(0, GBMSAPIJavaWrapperLibrary.LEDState);

		assertEquals(NBiometricStatus.OK, capture(handle, NFImpressionType.LIVE_SCAN_ROLLED, NFPosition.LEFT_INDEX_FINGER, new NImage[1], readLeds, new NFAttributes(NFPosition.LEFT_INDEX_FINGER, NBiometricStatus.OK)));
		// A rolled capture lights the roll LED alone.
		assertEquals(GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs.GBMSAPI_VIL_ROLL, lit.get());
		assertEquals(0, GBMSAPIJavaWrapperLibrary.LEDState);
	}

	@Test
	public void captureMustBeAutomaticAndAlone() {
		final Pointer handle = plugScanner();
		// A capture that is not automatic is refused at once.
		assertThrows(UnsupportedOperationException.class, () -> calls.captureFScanner(handle, null, NFImpressionType.LIVE_SCAN_PLAIN, NFPosition.RIGHT_THUMB, new NFPosition[0], false, -1, new NFAttributes[0], new NImage[1], 1, answering(NBiometricStatus.OK, new AtomicInteger()), PARAM));
		final AtomicReference<Throwable> second = new AtomicReference<Throwable>();
		// While this capture runs, its preview starts a second capture on the same handle, which
		// must fail with IllegalStateException; returning OK then ends the first capture.
		assertEquals(NBiometricStatus.OK, capture(handle, NFPosition.RIGHT_THUMB, new NImage[1], (d, options, image, status, pParam) -> {
			try {
				capture(handle, NFPosition.RIGHT_THUMB, new NImage[1], answering(NBiometricStatus.OK, new AtomicInteger()));
			} catch (Throwable e) {
				// Keeps only the first error.
				second.compareAndSet(null, e);
			}
			return NBiometricStatus.OK;
		}));
		assertTrue(second.get() instanceof IllegalStateException);
		assertEquals("Scanner is already capturing", second.get().getMessage());
	}

	@Test
	public void scannerErrorsMapToExceptionsAndLeaveTheModuleAbleToCapture() {
		final Pointer handle = plugScanner();
		final AtomicInteger frames = new AtomicInteger();
		assertEquals(NBiometricStatus.OK, capture(handle, NFPosition.RIGHT_THUMB, new NImage[1], answering(NBiometricStatus.OBJECT_NOT_FOUND, frames)));
		// The slap bit is not set, so a four-finger position is unsupported.
		assertThrows(UnsupportedOperationException.class, () -> capture(handle, NFPosition.PLAIN_LEFT_FOUR_FINGERS, new NImage[1], answering(NBiometricStatus.OBJECT_NOT_FOUND, frames)));
		// UNKNOWN cannot be asked for as the position of a capture.
		assertThrows(IllegalArgumentException.class, () -> capture(handle, NFPosition.UNKNOWN, new NImage[1], answering(NBiometricStatus.OBJECT_NOT_FOUND, frames)));
		AssertionError lost = assertThrows(AssertionError.class, () -> capture(handle, NFPosition.RIGHT_THUMB, new NImage[1], (d, options, image, status, pParam) -> {
			// An error set mid-capture is reported by the library in an acquisition error event.
			// The module ends the capture with an IOException, which capture wraps in an
			// AssertionError because it is checked.
			GBMSAPIJavaWrapperLibrary.ScannerError = GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_DEVICE_NOT_RESPONDING;
			return status;
		}));
		assertTrue(lost.getCause() instanceof IOException);
		// The library returns the error from every call until it is cleared; after clearing, the
		// same handle captures again.
		GBMSAPIJavaWrapperLibrary.ScannerError = 0;
		assertEquals(NBiometricStatus.OK, capture(handle, NFPosition.RIGHT_THUMB, new NImage[1], answering(NBiometricStatus.OBJECT_NOT_FOUND, frames)));
	}
}
