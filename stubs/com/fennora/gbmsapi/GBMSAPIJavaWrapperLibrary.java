package com.fennora.gbmsapi;

import com.fennora.utils.GBJavaWrapperUtilBOOLForJavaToCExchange;
import com.fennora.utils.GBJavaWrapperUtilIntForJavaToCExchange;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Stand-in for the scanner maker's library (a JNI wrapper over its native library) and for the
 * scanner it drives. What the attached scanner is, and what lies on it, is told in the public
 * static fields below; the library answers from that and from what the caller has told it, and
 * keeps the LEDs lit as the caller set them. Like a native library, its state is one per process.
 */
public class GBMSAPIJavaWrapperLibrary {

	// The attached scanner
	public static volatile int ScannerDeviceID;
	public static volatile String ScannerSerialNum = "";
	public static volatile int ScannerScannableTypes;
	public static volatile int ScannerOptionalExternalEquipment;
	public static volatile int ScannerDeviceFeatures;
	public static volatile boolean FingerPlaced;
	public static volatile boolean FingerFake;
	// An error the scanner has met and keeps (0 none): a running acquisition reports it in an error
	// event, and calls to the scanner return it
	public static volatile int ScannerError;

	// The scanner's LEDs: whether the caller drives them, which are lit and in what colour
	public static volatile boolean ManualLEDControl;
	public static volatile int LEDState;
	public static volatile int LEDColor;

	private static final int DEVICE_FEATURE_HW_FAKE_FINGER_DETECTION = 16384;
	private static final int EVENT_PREVIEW = 2;
	private static final int EVENT_FINAL = 8;
	private static final int EVENT_ACQUISITION_ERROR = 16;
	private static final int FRAME_INTERVAL_MS = 30;
	// Frames with a finger placed before the image is stable enough to be final
	private static final int FRAMES_TO_SETTLE = 3;

	private static volatile int LastError;
	private static volatile int OpenedDevices;
	private static volatile boolean CurrentDeviceSet;
	private static volatile boolean Acquiring;
	private static volatile boolean StopRequested;
	private static volatile Thread Acquisition;

	private static int fail(int errorCode) {
		LastError = errorCode;
		return errorCode;
	}

	private static int requireCurrentDevice() {
		if (!CurrentDeviceSet)
			return fail(GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_CURRENT_DEV_NOT_SET);
		return (ScannerError == 0) ? GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_NO_ERROR : fail(ScannerError);
	}

	private static int get(int value, GBJavaWrapperUtilIntForJavaToCExchange out) {
		int result = requireCurrentDevice();
		if (result == GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_NO_ERROR)
			out.Set(value);
		return result;
	}

	private static int requireFakeFingerDetection() {
		int result = requireCurrentDevice();
		if (result == GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_NO_ERROR && (ScannerDeviceFeatures & DEVICE_FEATURE_HW_FAKE_FINGER_DETECTION) == 0)
			return fail(GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_FEATURE_NOT_SUPPORTED);
		return result;
	}

	public int Load() {
		return GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_NO_ERROR;
	}

	/**
	 * Names the last error by its return code constant.
	 */
	public String GetLastErrorString() {
		for (Field field : GBMSAPIJavaWrapperDefinesReturnCodes.class.getFields()) {
			try {
				if (field.getInt(null) == LastError)
					return field.getName();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return "Unknown error " + LastError;
	}

	/**
	 * Takes the descriptors of the opened USB connections, one scanner each.
	 */
	public int SetOpenedJavaFD(int[] OpenedFD, int[] DeviceBus, int[] DeviceAddress, int NumFD) {
		if (NumFD < 0 || NumFD > OpenedFD.length || NumFD > DeviceBus.length || NumFD > DeviceAddress.length)
			return fail(GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_PARAMETER);
		OpenedDevices = NumFD;
		CurrentDeviceSet = CurrentDeviceSet && NumFD > 0;
		return GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_NO_ERROR;
	}

	public int GetAttachedDeviceList(GBMSAPIJavaWrapperDefinesDeviceInfoStruct[] AttachedDeviceList) {
		for (int i = 0; i < AttachedDeviceList.length; i++) {
			boolean attached = i < OpenedDevices;
			AttachedDeviceList[i].DeviceID = attached ? ScannerDeviceID : 0;
			AttachedDeviceList[i].DeviceSerialNum = attached ? ScannerSerialNum : "";
		}
		return GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_NO_ERROR;
	}

	public int SetCurrentDevice(int DeviceID, String DeviceSerialNumber) {
		if (OpenedDevices == 0 || DeviceID != ScannerDeviceID || !ScannerSerialNum.equals(DeviceSerialNumber))
			return fail(GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_DEVICE_NOT_FOUND);
		CurrentDeviceSet = true;
		return GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_NO_ERROR;
	}

	public int GetCurrentDevice(GBMSAPIJavaWrapperDefinesDeviceInfoStruct CurrentDevice) {
		int result = requireCurrentDevice();
		if (result == GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_NO_ERROR) {
			CurrentDevice.DeviceID = ScannerDeviceID;
			CurrentDevice.DeviceSerialNum = ScannerSerialNum;
		}
		return result;
	}

	public int GetScannableTypes(GBJavaWrapperUtilIntForJavaToCExchange ScannableTypes) {
		return get(ScannerScannableTypes, ScannableTypes);
	}

	public int GetOptionalExternalEquipment(GBJavaWrapperUtilIntForJavaToCExchange OptionalExternalEquipment) {
		return get(ScannerOptionalExternalEquipment, OptionalExternalEquipment);
	}

	public int GetDeviceFeatures(GBJavaWrapperUtilIntForJavaToCExchange DeviceFeatures) {
		return get(ScannerDeviceFeatures, DeviceFeatures);
	}

	public int SetLowerHalfPalmCompletenessThreshold(int Threshold) {
		if (Threshold < 0 || Threshold > 100)
			return fail(GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_PARAMETER);
		return requireCurrentDevice();
	}

	public int SetHardwareFakeFingerDetectionThreshold(int Threshold) {
		if (Threshold < 0 || Threshold > 100)
			return fail(GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_PARAMETER);
		return requireFakeFingerDetection();
	}

	public int EnableManualLEDControl(boolean Enable) {
		ManualLEDControl = Enable;
		return requireCurrentDevice();
	}

	/**
	 * Sets the given LEDs to a colour, or turns them off; the other LEDs stay as they are.
	 */
	public int SetFingerIndicatorVUIState(int LEDs, int Color, boolean Blink) {
		int result = requireCurrentDevice();
		if (result != GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_NO_ERROR)
			return result;
		if ((LEDs & ~0xFFF) != 0)
			return fail(GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_PARAMETER);
		if (!ManualLEDControl)
			return fail(GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_UNAVAILABLE_OPTION);
		LEDState = (Color == GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs.GBMSAPI_VIL_COLOR_OFF) ? (LEDState & ~LEDs) : (LEDState | LEDs);
		LEDColor = Color;
		return GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_NO_ERROR;
	}

	public int RollEnableBlockComposition(boolean Enable) {
		return requireCurrentDevice();
	}

	/**
	 * Starts the scanner's own thread: a preview frame every FRAME_INTERVAL_MS and, once a finger
	 * has lain still for FRAMES_TO_SETTLE frames, the final frame, which ends the acquisition, as
	 * does a ScannerError. The frame size follows the scan area: 2 a single finger, else a slap or
	 * palm.
	 */
	public int StartAcquisition(final int ObjectToScan, int Options, int ScanArea, final IGbmsapiAcquisitionManagerCallback Callback, final Object UserDefinedParameters, int DisplayOptionMask, int ContrastLimitToDisplayOnFrame, int CompletenessLimitToDisplayOnFrame) {
		int result = requireCurrentDevice();
		if (result != GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_NO_ERROR)
			return result;
		if (ObjectToScan == GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SBT_NO_OBJECT || Callback == null)
			return fail(GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_PARAMETER);
		if (((ObjectToScan >> 8) & ScannerScannableTypes) == 0)
			return fail(GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_OBJECT_TYPE_NOT_SUPPORTED);
		if (Acquiring)
			return fail(GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_ACQUISITION_ALREADY_STARTED);
		final int width = (ScanArea == 2) ? 400 : 1600;
		final int height = (ScanArea == 2) ? 500 : 1500;
		final double frameRate = 1000.0 / FRAME_INTERVAL_MS;
		Acquiring = true;
		StopRequested = false;
		Acquisition = new Thread(new Runnable() {
			@Override
			public void run() {
				int settledFrames = 0;
				try {
					while (!StopRequested) {
						Thread.sleep(FRAME_INTERVAL_MS);
						if (StopRequested)
							break;
						int error = ScannerError;
						if (error != GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_NO_ERROR) {
							Acquiring = false;
							Callback.AcquisitionEventsManagerCallback(EVENT_ACQUISITION_ERROR, fail(error), 0, null, 0, 0, frameRate, frameRate, 0, UserDefinedParameters);
							break;
						}
						boolean placed = FingerPlaced;
						settledFrames = placed ? settledFrames + 1 : 0;
						byte[] frame = new byte[width * height];
						Arrays.fill(frame, (byte) (placed ? 0x60 : 0xFF));
						if (settledFrames > FRAMES_TO_SETTLE) {
							Acquiring = false;
							Callback.AcquisitionEventsManagerCallback(EVENT_FINAL, 0, 0, frame, width, height, frameRate, frameRate, 0, UserDefinedParameters);
							break;
						}
						if (!Callback.AcquisitionEventsManagerCallback(EVENT_PREVIEW, 0, 0, frame, width, height, frameRate, frameRate, 0, UserDefinedParameters))
							break;
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				} finally {
					Acquiring = false;
				}
			}
		}, "scanner acquisition");
		Acquisition.start();
		return GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_NO_ERROR;
	}

	public int ImageFinalization(byte[] FrameBuffer) {
		if (FrameBuffer == null)
			return fail(GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_PARAMETER);
		return requireCurrentDevice();
	}

	public int HardwareFakeFingerDetection(GBJavaWrapperUtilBOOLForJavaToCExchange IsFake, GBJavaWrapperUtilIntForJavaToCExchange Diagnostic) {
		int result = requireFakeFingerDetection();
		if (result == GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_NO_ERROR) {
			IsFake.Set(FingerFake);
			Diagnostic.Set(0);
		}
		return result;
	}

	/**
	 * Ends the acquisition, if one runs, and waits for the scanner's thread unless called from it.
	 */
	public int StopAcquisition() {
		StopRequested = true;
		Thread acquisition = Acquisition;
		if (acquisition != null && acquisition != Thread.currentThread()) {
			try {
				acquisition.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return requireCurrentDevice();
	}

	public int RollStopPreview() {
		return StopAcquisition();
	}
}
