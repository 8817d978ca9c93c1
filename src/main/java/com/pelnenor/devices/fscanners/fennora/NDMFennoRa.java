/*
 * Adapts a family of USB fingerprint and palm scanners to the NDMModuleV1Impl device-module
 * interface on Android, using the FennoRa GBMSAPI Java wrapper. plugInternal loads the wrapper
 * library and calls updateDeviceList. Its updateDeviceListInternal finds USB devices by vendor id,
 * asks for permission through a broadcast receiver, and opens each permitted device; init then
 * registers the device's file descriptor in static tables shared with the library and caches the
 * scanner's capabilities in an NDMFennoRaDevice. The query methods answer from those cached
 * values. captureFScanner sets LEDs and spoof options, starts an acquisition whose callback
 * delivers preview and final frames, and polls until the status is final or a cancel arrives. Only
 * one capture runs at a time across all devices, guarded by isCapturing, and device-list scans are
 * skipped while it is set.
 */
package com.pelnenor.devices.fscanners.fennora;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.fennora.gbmsapi.GBMSAPIJavaWrapperDefinesDeviceInfoStruct;
import com.fennora.gbmsapi.GBMSAPIJavaWrapperDefinesDeviceName;
import com.fennora.gbmsapi.GBMSAPIJavaWrapperDefinesReturnCodes;
import com.fennora.gbmsapi.GBMSAPIJavaWrapperDefinesScannableObjects;
import com.fennora.gbmsapi.GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs;
import com.fennora.gbmsapi.GBMSAPIJavaWrapperLibrary;
import com.fennora.gbmsapi.IGbmsapiAcquisitionManagerCallback;
import com.fennora.utils.GBJavaWrapperUtilBOOLForJavaToCExchange;
import com.fennora.utils.GBJavaWrapperUtilIntForJavaToCExchange;
import com.pelnenor.biometrics.NBiometricStatus;
import com.pelnenor.biometrics.NBiometricType;
import com.pelnenor.biometrics.NFAttributes;
import com.pelnenor.biometrics.NFImpressionType;
import com.pelnenor.biometrics.NFPosition;
import com.pelnenor.devices.NDeviceType;
import com.pelnenor.devices.impl.NDMDevice;
import com.pelnenor.devices.impl.NDMInterfaceV1;
import com.pelnenor.devices.impl.NDMModuleV1Impl;
import com.pelnenor.images.NImage;
import com.pelnenor.images.NPixelFormat;
import com.pelnenor.lang.ExternalException;
import com.pelnenor.lang.NCore;
import com.pelnenor.lang.NError;
import com.pelnenor.lang.NModule;
import com.pelnenor.lang.NObject;
import com.pelnenor.lang.NResult;
import com.sun.jna.Pointer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Singleton module: moduleOf creates the only instance. The wrapper library object and the
 * descriptor tables are static, so every device of the module shares them.
 */
public final class NDMFennoRa extends NDMModuleV1Impl {
	
	/**
	 * Per-scanner state: identifiers fixed at construction from the UsbDevice, capabilities filled
	 * in later by init, and fields shared by a capture and its library callback.
	 */
	private final class NDMFennoRaDevice extends NDMDevice {
		
		/**
		 * The capability fields (fennoRaId, objTypesMask, externalEquipment, imageResolution,
		 * isSpoofSupported) stay zero or false until init fills them. serialNumber starts empty,
		 * so a device whose attached-device list came back empty still reports an empty serial.
		 */
		NDMFennoRaDevice(UsbDevice device) {
			usbDevice = device;
			deviceId = device.getDeviceId();
			vendorId = device.getVendorId();
			productId = device.getProductId();
			captureEvent = new Object();
			isSpoofEnabled = false;
			serialNumber = "";
		}
		
		private final UsbDevice usbDevice;
		/**
		 * Android's USB device id. updateDeviceListInternal matches devices across rescans on it,
		 * and init splits it into bus and address for the library.
		 */
		private final int deviceId;
		private final int vendorId;
		private final int productId;
		private float imageResolution;
		/**
		 * Parameter passed to the running capture. cancel acts only when its own argument equals
		 * this value.
		 */
		private Pointer pCaptureParam;
		/**
		 * Written by the acquisition callback and by the wait loop in captureFScanner; the loop
		 * ends once this status is final.
		 */
		private NBiometricStatus status;
		/**
		 * Image handed out by captureFScanner: either the first preview frame reported OK or the
		 * final frame. It is cleared when a capture ends with any status other than OK.
		 */
		private NImage image;
		private String serialNumber;
		private boolean isSpoofSupported;
		private boolean isSpoofEnabled;
		/**
		 * Device id taken from the library's attached-device list; getModel turns it into a model
		 * name.
		 */
		private int fennoRaId;
		/**
		 * Bits from GetScannableTypes. The supported-position, impression-type and biometric-type
		 * queries test them.
		 */
		private int objTypesMask;
		/**
		 * Bits from GetOptionalExternalEquipment. Bit 4 turns on LED control during capture, and
		 * bit 4 or bit 8 adds the single-finger positions.
		 */
		private int externalEquipment;
		/**
		 * Lock held by captureFScanner for the whole capture. cancel blocks on it, which is how
		 * cancel waits for the capture to end.
		 */
		private Object captureEvent;
		
		/**
		 * Written by cancel on another thread without the lock, and polled by the wait loop. It is
		 * volatile so the loop sees the change.
		 */
		private volatile boolean cancelCapturing;
		/**
		 * Error code stored by the callback on the library's thread and passed to check by the
		 * wait loop. It is reset to 0 at the start of each capture, so an earlier capture's error
		 * cannot fail a new one.
		 */
		private volatile int frameErrorCode;

		private String getModel() {
			// Falls back to "Unknown" when the library has no name for fennoRaId, for example
			// before init has set it.
			String model = GBMSAPIJavaWrapperDefinesDeviceName.DevIDToString(fennoRaId);
			return (model != null) ? model : "Unknown";
		}
		
		/**
		 * UNKNOWN is always the first entry, and each set flag appends a fixed group. For example,
		 * objTypesMask 0x30 with externalEquipment 0 gives UNKNOWN, the nine two-finger positions
		 * and the three lower-palm positions: 13 entries.
		 */
		private NFPosition[] getSupportedPositions() {
		    ArrayList<NFPosition> supportedPositions = new ArrayList<NFPosition>();
		    supportedPositions.add(NFPosition.UNKNOWN);
		    
		    // Single fingers, when the external equipment flags 4 or 8 are set
		    if (isFlagSet(externalEquipment, 4) || isFlagSet(externalEquipment, 8)) {
		    	// NFPosition codes 1 to 10 are taken as the ten single fingers.
		    	for (int i = 1; i <= 10; i++) {
		    		supportedPositions.add(NFPosition.get(i));
		    	}	
		    }
		    // Two fingers
		    if (isFlagSet(objTypesMask, 16)) {
		        supportedPositions.add(NFPosition.UNKNOWN_TWO_FINGERS);
		        supportedPositions.add(NFPosition.PLAIN_THUMBS);
		        supportedPositions.add(NFPosition.RIGHT_INDEX_MIDDLE_FINGERS);
		        supportedPositions.add(NFPosition.RIGHT_MIDDLE_RING_FINGERS);
		        supportedPositions.add(NFPosition.RIGHT_RING_LITTLE_FINGERS);
		        supportedPositions.add(NFPosition.LEFT_INDEX_MIDDLE_FINGERS);
		        supportedPositions.add(NFPosition.LEFT_MIDDLE_RING_FINGERS);
		        supportedPositions.add(NFPosition.LEFT_RING_LITTLE_FINGERS);
		        supportedPositions.add(NFPosition.RIGHT_INDEX_LEFT_INDEX_FINGERS);
		    }
		    // Three fingers
		    if (isFlagSet(objTypesMask, 4)){
		        supportedPositions.add(NFPosition.UNKNOWN_THREE_FINGERS);
		        supportedPositions.add(NFPosition.RIGHT_INDEX_MIDDLE_RING_FINGERS);
		        supportedPositions.add(NFPosition.RIGHT_MIDDLE_RING_LITTLE_FINGERS);
		        supportedPositions.add(NFPosition.LEFT_INDEX_MIDDLE_RING_FINGERS);
		        supportedPositions.add(NFPosition.LEFT_MIDDLE_RING_LITTLE_FINGERS);
		    }
	    
		    // Four fingers
		    if (isFlagSet(objTypesMask, 4)) {
		        supportedPositions.add(NFPosition.UNKNOWN_FOUR_FINGERS);
		        supportedPositions.add(NFPosition.PLAIN_LEFT_FOUR_FINGERS);
		        supportedPositions.add(NFPosition.PLAIN_RIGHT_FOUR_FINGERS);
		    }
		    // Lower palm
			if (isFlagSet(objTypesMask, 32)) {
				supportedPositions.add(NFPosition.UNKNOWN_PALM);
				supportedPositions.add(NFPosition.RIGHT_LOWER_PALM);
				supportedPositions.add(NFPosition.LEFT_LOWER_PALM);
			}
			// Upper palm
			if (isFlagSet(objTypesMask, 64)) {
				supportedPositions.add(NFPosition.RIGHT_UPPER_PALM);
				supportedPositions.add(NFPosition.LEFT_UPPER_PALM);
			}
			// Writers palm
			if (isFlagSet(objTypesMask, 128)) {
				supportedPositions.add(NFPosition.RIGHT_WRITERS_PALM);
				supportedPositions.add(NFPosition.LEFT_WRITERS_PALM);
			}
			return supportedPositions.toArray(new NFPosition[supportedPositions.size()]);
		}
		
		/**
		 * Plain live scan is always listed. Flag 1 adds rolled and flag 32 adds palm, so a mask of
		 * 33 yields plain, rolled and palm.
		 */
		private NFImpressionType[] getSupportedImpressionTypes() {
		    ArrayList<NFImpressionType> supportedTypes = new ArrayList<NFImpressionType>();
		    supportedTypes.add(NFImpressionType.LIVE_SCAN_PLAIN);

		    // if rolls are supported
		    if (isFlagSet(objTypesMask, 1)) {
		        supportedTypes.add(NFImpressionType.LIVE_SCAN_ROLLED);
		    }
		    // if palms are supported
		    if (isFlagSet(objTypesMask, 32)) {
		        supportedTypes.add(NFImpressionType.LIVE_SCAN_PALM);
		    }

		    return supportedTypes.toArray(new NFImpressionType[supportedTypes.size()]);
		}

	}
	
	private static final boolean DEBUG = false;
	private static final String TAG = NDMFennoRa.class.getSimpleName();
	private static final String ACTION_USB_PERMISSION = NDMFennoRa.class.getName() + ".USB_PERMISSION";

	private static final String MODULE_NAME = "NDMFennoRa";
	private static final String MODULE_COPYRIGHT_YEARS = "2018-2022";
	private static final int COMPONENT_VERSION_MAJOR = 12;
	private static final int COMPONENT_VERSION_MINOR = 3;
	private static final int MODULE_VERSION_BUILD = 0;
	private static final int MODULE_VERSION_REVISION = 0;
	private static final String PLUGIN_NAME = "FennoRa";
	private static final String PLUGIN_COMPONENT_CATEGORY = "Fingerprint Scanner";
	private static final String NDM_FENNORA_MAKE = "FennoRa";

    /**
     * Capacity of the three static descriptor tables. init writes at index NumFD, so NumFD must be
     * below this value when init runs.
     */
    private static final int GBMSAPI_MAX_DEVICES = 10;
	private static NDMFennoRa instance;
	private volatile boolean isCapturing = false;
	private static GBMSAPIJavaWrapperLibrary GBMSAPI_Jw;
	/**
	 * Count of used leading slots in the parallel arrays OpenedFD, DeviceID and OpenedConnections.
	 * Index i in each array describes the same opened connection.
	 */
	private static int NumFD = 0;
	private static int[] OpenedFD = new int[GBMSAPI_MAX_DEVICES];
	private static int[] DeviceID = new int[GBMSAPI_MAX_DEVICES];
	private static UsbDeviceConnection[] OpenedConnections = new UsbDeviceConnection[GBMSAPI_MAX_DEVICES];

	/**
	 * True only when every bit of iFlag is set in iFlags. For example, isFlagSet(0x30, 0x20) is
	 * true and isFlagSet(0x30, 0x24) is false.
	 */
	private static boolean isFlagSet(int iFlags, int iFlag) {
		return ((iFlags & iFlag) == iFlag);
	}

	/**
	 * Only the vendor id is compared, so any USB device with that vendor id is treated as a
	 * scanner and opened.
	 */
	private static boolean isDeviceSupported(int VID) {
		return VID == 6073;
	}

	/**
	 * Returns 0 for any position without a single-finger LED, so OR-ing the result into a mask
	 * leaves the mask unchanged.
	 */
	private static int mapLeds(NFPosition position) {
		int LEDs = 0;
		switch (position) {
		case RIGHT_THUMB:
			LEDs = GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs.GBMSAPI_VIL_THUMB_RIGHT;
			break;
		case RIGHT_INDEX_FINGER:
			LEDs = GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs.GBMSAPI_VIL_INDEX_RIGHT;
			break;
		case RIGHT_MIDDLE_FINGER:
			LEDs = GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs.GBMSAPI_VIL_MIDDLE_RIGHT;
			break;
		case RIGHT_RING_FINGER:
			LEDs = GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs.GBMSAPI_VIL_RING_RIGHT;
			break;
		case RIGHT_LITTLE_FINGER:
			LEDs = GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs.GBMSAPI_VIL_LITTLE_RIGHT;
			break;
		case LEFT_THUMB:
			LEDs = GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs.GBMSAPI_VIL_THUMB_LEFT;
			break;
		case LEFT_INDEX_FINGER:
			LEDs = GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs.GBMSAPI_VIL_INDEX_LEFT;
			break;
		case LEFT_MIDDLE_FINGER:
			LEDs = GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs.GBMSAPI_VIL_MIDDLE_LEFT;
			break;
		case LEFT_RING_FINGER:
			LEDs = GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs.GBMSAPI_VIL_RING_LEFT;
			break;
		case LEFT_LITTLE_FINGER:
			LEDs = GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs.GBMSAPI_VIL_LITTLE_LEFT;
			break;
		default:
			break;
		}
		return LEDs;
	}

	/**
	 * Matches exactly the ten single-finger cases that mapLeds gives an LED bit, so the capture
	 * loop checks this before OR-ing in mapLeds.
	 */
	private static boolean existsLed(NFPosition position) {
		switch (position) {
		case RIGHT_THUMB:
			return true;
		case RIGHT_INDEX_FINGER:
			return true;
		case RIGHT_MIDDLE_FINGER:
			return true;
		case RIGHT_RING_FINGER:
			return true;
		case RIGHT_LITTLE_FINGER:
			return true;
		case LEFT_THUMB:
			return true;
		case LEFT_INDEX_FINGER:
			return true;
		case LEFT_MIDDLE_FINGER:
			return true;
		case LEFT_RING_FINGER:
			return true;
		case LEFT_LITTLE_FINGER:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Closes only the first NumFD connections and then resets the count. The closed entries stay
	 * in the arrays until the next init overwrites them.
	 */
	private static void CloseConnections() {
		for (int i = 0; i < NumFD; i++) {
			OpenedConnections[i].close();
		}
		NumFD = 0;
	}

	// Maps a non-zero FennoRa result code to an exception, stores it as the last error and throws it
	private static void check(int result) {
		if (result != GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_NO_ERROR) {
			Throwable throwable;
			// The message is the library's last error string followed by the code in parentheses;
			// for example, result 5 gives a message ending in "(5)".
			String errString = GBMSAPI_Jw.GetLastErrorString() + "(" + String.valueOf(result) + ")";
			switch (result) {
			case GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_DEVICE_NOT_FOUND:
			case GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_SCANNER_NOT_CONFIGURED:
			case GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_ACQUISITION_ALREADY_STARTED:
			case GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_CURRENT_DEV_NOT_SET:
				throwable = new IllegalStateException(errString);
				break;
			case GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_PARAMETER:
				throwable = new IllegalArgumentException(errString);
				break;
			case GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_DEVICE_NOT_RESPONDING:
			case GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_SCANNER_COMMUNICATION:
			case GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_SPECIFIC_DLL_NOT_LOADED:
				throwable = new IOException(errString);
				break;
			case GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_UNAVAILABLE_OPTION:
			case GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_USB_FULLSPEED_NOT_SUPPORTED:
			case GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_METHOD_NOT_SUPPORTED:
			case GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_OBJECT_TYPE_NOT_SUPPORTED:
			case GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_SCAN_AREA_NOT_SUPPORTED:
			case GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_FEATURE_NOT_SUPPORTED:
				throwable = new UnsupportedOperationException(errString);
				break;
			case GBMSAPIJavaWrapperDefinesReturnCodes.GBMSAPI_ERROR_CODE_MEMORY_ALLOCATION:
				throwable = new OutOfMemoryError(errString);
				break;
			// Codes with no specific mapping keep their numeric value inside ExternalException.
			default:
				throwable = new ExternalException(result, errString);
			}
			NResult.check(NError.setLast(throwable));
		}
	}

	// ===========================================================
	// Public static methods region
	// ===========================================================

	public static synchronized NModule moduleOf() {
		// Lazy creation under the class lock, so concurrent first calls still create only one
		// instance.
		if (instance == null) {
			instance = new NDMFennoRa();
		}
		return instance.getModule();
	}

	/**
	 * Set when the user answers a permission request. While it is true, updateDeviceListInternal
	 * stops requesting; only a later broadcast that grants permission clears it.
	 */
	private boolean mArePermissionsDenied = false;
	/**
	 * Created in plugInternal before the first scan, because requestPermissionAsync passes it to
	 * UsbManager. unplugInternal clears it.
	 */
	private PendingIntent permissionIntent = null;

	/**
	 * Receives the answer to requestPermissionAsync on the main thread. A grant triggers a fresh
	 * updateDeviceList, which now opens the device because hasPermission is true.
	 */
	private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ACTION_USB_PERMISSION.equals(action)) {
				boolean permissionGranted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
				mArePermissionsDenied = !permissionGranted;
				if (permissionGranted) updateDeviceList();
				// Unregisters after each permission answer, matching the registration made in
				// requestPermissionAsync.
				NCore.getContext().unregisterReceiver(usbReceiver);
			}
		}
	};

	private NDMFennoRa() {
	}

	/**
	 * Chooses the library's scannable object first by the position's finger count or palm
	 * category, and for single fingers also by rolled versus flat. Single-finger positions outside
	 * the ten named ones fall back to the right index finger.
	 */
	private int getFennoRaPositionFromPelnenor(NFPosition position, NFImpressionType impressionType) {
		if (position.isSingleFinger()) {
			if (impressionType.isRolled()) {
				switch (position) {
				case RIGHT_THUMB:
					return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_ROLL_RIGHT_THUMB;
				case RIGHT_INDEX_FINGER:
					return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_ROLL_RIGHT_INDEX;
				case RIGHT_MIDDLE_FINGER:
					return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_ROLL_RIGHT_MIDDLE;
				case RIGHT_RING_FINGER:
					return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_ROLL_RIGHT_RING;
				case RIGHT_LITTLE_FINGER:
					return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_ROLL_RIGHT_LITTLE;
				case LEFT_THUMB:
					return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_ROLL_LEFT_THUMB;
				case LEFT_INDEX_FINGER:
					return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_ROLL_LEFT_INDEX;
				case LEFT_MIDDLE_FINGER:
					return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_ROLL_LEFT_MIDDLE;
				case LEFT_RING_FINGER:
					return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_ROLL_LEFT_RING;
				case LEFT_LITTLE_FINGER:
					return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_ROLL_LEFT_LITTLE;
				default:
					return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_ROLL_RIGHT_INDEX;
				}
			} else {
				switch (position) {
				case RIGHT_THUMB:
					return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_FLAT_RIGHT_THUMB;
				case RIGHT_INDEX_FINGER:
					return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_FLAT_RIGHT_INDEX;
				case RIGHT_MIDDLE_FINGER:
					return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_FLAT_RIGHT_MIDDLE;
				case RIGHT_RING_FINGER:
					return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_FLAT_RIGHT_RING;
				case RIGHT_LITTLE_FINGER:
					return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_FLAT_RIGHT_LITTLE;
				case LEFT_THUMB:
					return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_FLAT_LEFT_THUMB;
				case LEFT_INDEX_FINGER:
					return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_FLAT_LEFT_INDEX;
				case LEFT_MIDDLE_FINGER:
					return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_FLAT_LEFT_MIDDLE;
				case LEFT_RING_FINGER:
					return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_FLAT_LEFT_RING;
				case LEFT_LITTLE_FINGER:
					return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_FLAT_LEFT_LITTLE;
				default:
					return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_FLAT_RIGHT_INDEX;
				}
			}
		} else if (position.isTwoFingers()) {
			// Every two-finger position uses the same scannable object.
			return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_SLAP_2_THUMBS;
		} else if (position.isThreeFingers()) {
			// A three-finger position uses the four-finger slap of the same hand. For example,
			// LEFT_MIDDLE_RING_LITTLE_FINGERS gives GBMSAPI_SO_SLAP_4_LEFT.
			switch (position) {
			case RIGHT_INDEX_MIDDLE_RING_FINGERS:
			case RIGHT_MIDDLE_RING_LITTLE_FINGERS:
				return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_SLAP_4_RIGHT;
			case LEFT_INDEX_MIDDLE_RING_FINGERS:
			case LEFT_MIDDLE_RING_LITTLE_FINGERS:
				return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_SLAP_4_LEFT;
			default:
				return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_SLAP_4_RIGHT;
			}
		} else if (position.isFourFingers()) {
			switch (position) {
			case PLAIN_RIGHT_FOUR_FINGERS:
				return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_SLAP_4_RIGHT;
			case PLAIN_LEFT_FOUR_FINGERS:
				return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_SLAP_4_LEFT;
			default:
				return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_SLAP_4_RIGHT;
			}
		} else if (position.isPalm()) {
			switch (position) {
			case RIGHT_LOWER_PALM:
				return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_LOWER_HALF_PALM_RIGHT;
			case LEFT_LOWER_PALM:
				return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_LOWER_HALF_PALM_LEFT;
			case RIGHT_UPPER_PALM:
				return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_UPPER_HALF_PALM_RIGHT;
			case LEFT_UPPER_PALM:
				return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_UPPER_HALF_PALM_LEFT;
			case RIGHT_WRITERS_PALM:
				return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_WRITER_PALM_RIGHT;
			case LEFT_WRITERS_PALM:
				return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_WRITER_PALM_LEFT;
			default:
				return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SO_LOWER_HALF_PALM_RIGHT;
			}
		} else {
			// Positions that fit none of the categories yield the no-object value.
			return GBMSAPIJavaWrapperDefinesScannableObjects.GBMSAPI_SBT_NO_OBJECT;
		}
	}

	/**
	 * Bit 1 is always set, 0x20 is added for a single finger and 2 is added for rolled. A rolled
	 * single finger gives 0x23, and a plain four-finger slap gives 1.
	 */
	private int getFennoRaMask(NFPosition position, NFImpressionType impressionType) {
		int result = 0;
		if (position.isSingleFinger()) {
			result |= 0x20;
		}
		if (impressionType.isRolled()) {
			result |= 2;
		}
		result |= 1;
		return result;
	}

	private int getFennoRaScanArea(NFPosition position, NFImpressionType impressionType) {
		// A single finger or any rolled impression gives 2; everything else gives 1. For example,
		// a plain right index finger gives 2, and a plain four-finger slap gives 1.
		return ((position.isSingleFinger() || impressionType.isRolled()) ? 2 : 1);
	}

	/**
	 * The receiver is registered before the request so the answer is not missed. The answer
	 * arrives later on usbReceiver, so the scan that called this does not add the device.
	 */
	private void requestPermissionAsync(UsbDevice device) {
		IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
		NCore.getContext().registerReceiver(usbReceiver, filter);
		UsbManager usbManager = (UsbManager) NCore.getContext().getSystemService(Context.USB_SERVICE);
		usbManager.requestPermission(device, permissionIntent);
	}

	/**
	 * Appends the opened connection to the static tables, hands the whole table to the library,
	 * then makes the library's first attached device current and caches its capabilities on
	 * device. The connection must not be null, because its file descriptor is read before anything
	 * else.
	 */
	private void init(NDMFennoRaDevice device, UsbDeviceConnection connection) {
		if (device == null)
			throw new NullPointerException("device");
		// Rebuilt from all NumFD entries on each call, so the library receives every opened
		// descriptor and not just the new one.
		int[] DeviceBus = new int[GBMSAPI_MAX_DEVICES];
		int[] DeviceAddress = new int[GBMSAPI_MAX_DEVICES];
		OpenedFD[NumFD] = connection.getFileDescriptor();
		DeviceID[NumFD] = device.usbDevice.getDeviceId();
		OpenedConnections[NumFD] = connection;
		NumFD++;
		for (int i = 0; i < NumFD; i++) {
			// Android's device id is split into bus and address by its decimal digits; for
			// example, id 2005 gives bus 2 and address 5.
			DeviceBus[i] = DeviceID[i] / 1000;
			DeviceAddress[i] = DeviceID[i] % 1000;
		}
		check(GBMSAPI_Jw.SetOpenedJavaFD(OpenedFD, DeviceBus, DeviceAddress, NumFD));

		// Every slot gets its own struct object for GetAttachedDeviceList to fill in.
		GBMSAPIJavaWrapperDefinesDeviceInfoStruct[] AttachedDeviceList = new GBMSAPIJavaWrapperDefinesDeviceInfoStruct[GBMSAPIJavaWrapperDefinesDeviceInfoStruct.GBMSAPI_MAX_PLUGGED_DEVICE_NUM];
		for (int i = 0; i < AttachedDeviceList.length; i++) {
			AttachedDeviceList[i] = new GBMSAPIJavaWrapperDefinesDeviceInfoStruct();
		}
		check(GBMSAPI_Jw.GetAttachedDeviceList(AttachedDeviceList));
		int numOfDev = GBMSAPIJavaWrapperDefinesDeviceInfoStruct.GetNumberOfAttachedDevices(AttachedDeviceList);
		// If the library reports no devices, the slot just added is dropped again by decrementing
		// NumFD and its connection closed, though its entries stay in the arrays until overwritten.
		if (numOfDev > 0) {
			// The first entry of the attached-device list is taken as this device, whichever
			// connection was just added.
			device.fennoRaId = AttachedDeviceList[0].DeviceID;
			device.serialNumber = AttachedDeviceList[0].DeviceSerialNum;
			check(GBMSAPI_Jw.SetCurrentDevice(device.fennoRaId, device.serialNumber));
			GBMSAPIJavaWrapperDefinesDeviceInfoStruct currentDevice = new GBMSAPIJavaWrapperDefinesDeviceInfoStruct();
			check(GBMSAPI_Jw.GetCurrentDevice(currentDevice));

			GBJavaWrapperUtilIntForJavaToCExchange objTypesMask = new GBJavaWrapperUtilIntForJavaToCExchange();
			check(GBMSAPI_Jw.GetScannableTypes(objTypesMask));
			// When the palm flag 32 is set, the lower-half palm completeness threshold is set to
			// 60.
			if (isFlagSet(objTypesMask.Get(), 32)) {
				check(GBMSAPI_Jw.SetLowerHalfPalmCompletenessThreshold(60));
			}

			GBJavaWrapperUtilIntForJavaToCExchange externalEquipment = new GBJavaWrapperUtilIntForJavaToCExchange();
			check(GBMSAPI_Jw.GetOptionalExternalEquipment(externalEquipment));

			GBJavaWrapperUtilIntForJavaToCExchange deviceFeatures = new GBJavaWrapperUtilIntForJavaToCExchange();
			check(GBMSAPI_Jw.GetDeviceFeatures(deviceFeatures));
			device.objTypesMask = objTypesMask.Get();
			device.externalEquipment = externalEquipment.Get();
			// Feature bit 16384 marks spoof support. Bit 4 selects 1000 instead of 500 pixels per
			// inch, and that value is stamped on every captured image.
			device.isSpoofSupported = isFlagSet(deviceFeatures.Get(), 16384);
			device.imageResolution = isFlagSet(deviceFeatures.Get(), 4) ? 1000.0f : 500.0f;
		} else {
			connection.close();
			--NumFD;
		}
	}

	/**
	 * Does nothing unless a capture is running and pParam matches that capture's parameter.
	 * Otherwise it raises the flag and then blocks on captureEvent, which the capture holds until
	 * it finishes. Once it gets the lock, it lowers the flag again so the next capture starts
	 * clean.
	 */
	private void cancel(NDMFennoRaDevice device, Pointer pParam) {
		if (isCapturing && pParam.equals(device.pCaptureParam)) {
			device.cancelCapturing = true;
			synchronized (device.captureEvent) {
				device.cancelCapturing = false;
			}
		}
	}

	/**
	 * The finally block clears isCapturing even when the LED call throws. Without it, every later
	 * capture would fail with "already capturing" and device scans would stay frozen.
	 */
	private void finishCapture(NDMFennoRaDevice device) {
		if (device == null)
			throw new NullPointerException("device");
		// LED control
		try {
			if (isFlagSet(device.externalEquipment, 4)) {
				check(GBMSAPI_Jw.SetFingerIndicatorVUIState(GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs.GBMSAPI_VIL_STATUS ^ 0xFFF, GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs.GBMSAPI_VIL_COLOR_OFF, false));
			}
		} finally {
			isCapturing = false;
		}
	}

	@Override
	protected void free(NDMDevice value) {
		if (value == null)
			throw new NullPointerException("value");
		NDMFennoRaDevice device = (NDMFennoRaDevice) value;
		cancel(device, device.pCaptureParam);
	}

	@Override
	protected void plugInternal(String parameters) {
		if (NCore.getContext() == null) {
			throw new NullPointerException("Android context is not set. Use NCore.setContext()");
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			throw new UnsupportedOperationException("Android API Level is lower than minimum required API " + Build.VERSION_CODES.KITKAT);
		}

		GBMSAPI_Jw = new GBMSAPIJavaWrapperLibrary();
		check(GBMSAPI_Jw.Load());

		// The PendingIntent broadcasts ACTION_USB_PERMISSION, which is the action usbReceiver
		// filters for.
		permissionIntent = PendingIntent.getBroadcast(NCore.getContext(), 0, new Intent(ACTION_USB_PERMISSION), 0);
		updateDeviceList();
	}

	@Override
	protected void unplugInternal() {
		// Closes every connection recorded in the static tables. GBMSAPI_Jw itself is kept until
		// the next plugInternal replaces it.
		CloseConnections();
		permissionIntent = null;
	}

	@Override
	protected String getModuleName() {
		return MODULE_NAME;
	}

	@Override
	protected String getModuleCopyrightYears() {
		return MODULE_COPYRIGHT_YEARS;
	}

	@Override
	protected int getComponentVersionMajor() {
		return COMPONENT_VERSION_MAJOR;
	}

	@Override
	protected int getComponentVersionMinor() {
		return COMPONENT_VERSION_MINOR;
	}

	@Override
	protected int getModuleVersionBuild() {
		return MODULE_VERSION_BUILD;
	}

	@Override
	protected int getModuleVersionRevision() {
		return MODULE_VERSION_REVISION;
	}

	@Override
	protected String getPluginComponentCategory() {
		return PLUGIN_COMPONENT_CATEGORY;
	}

	@Override
	protected String getPluginName() {
		return PLUGIN_NAME;
	}

	@Override
	public EnumSet<NDeviceType> getSupportedDeviceTypes() {
		return EnumSet.of(NDeviceType.FINGER_SCANNER);
	}

	@Override
	public List<NDMDevice> updateDeviceListInternal() {
		List<NDMDevice> updatedDevices = new ArrayList<NDMDevice>();
		NDMDevice device;
		// While a capture runs, the existing list is returned unchanged, so the static descriptor
		// tables and the library's current device are not touched mid-acquisition.
		if (isCapturing) {
			updatedDevices = getDevices();
		} else {
			boolean isFennoRaConnected = false;
			UsbManager usbManager = (UsbManager) NCore.getContext().getSystemService(Context.USB_SERVICE);
			HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
			for (Iterator<UsbDevice> iterator = deviceList.values().iterator(); iterator.hasNext();) {
				UsbDevice usbDevice = iterator.next();
				if (isDeviceSupported(usbDevice.getVendorId())) {
					isFennoRaConnected = true;
					boolean updated = false;
					// Searches the previous list for the same Android device id and reuses that
					// object if found.
					for (Iterator<NDMDevice> deviceIterator = getDevices().iterator(); deviceIterator.hasNext();) {
						device = deviceIterator.next();
						if (device instanceof NDMFennoRaDevice) {
							NDMFennoRaDevice fennoRaDevice = (NDMFennoRaDevice) device;
							if (fennoRaDevice.deviceId == usbDevice.getDeviceId()) {
								updated = true;
								updatedDevices.add(device);
								break;
							}
						}
					}

					if (!updated) {
						// A new device is opened and initialised only with permission. Without it,
						// a request is made, and the device appears on the scan that the grant
						// triggers.
						if (usbManager.hasPermission(usbDevice)) {
							NDMFennoRaDevice fennoRaDevice = new NDMFennoRaDevice(usbDevice);
							UsbDeviceConnection usbDeviceConnection = usbManager.openDevice(usbDevice);
							init(fennoRaDevice, usbDeviceConnection);
							updatedDevices.add(fennoRaDevice);
						} else {
							if (!mArePermissionsDenied) {
								requestPermissionAsync(usbDevice);
							}
						}
					}
				}
			}
			// When no matching USB device is present at all, every recorded connection is closed
			// and the table count drops to zero.
			if (!isFennoRaConnected) {
				CloseConnections();
			}
		}
		return updatedDevices;
	}

	@Override
	public EnumSet<NDeviceType> getDeviceType(Pointer deviceHandle) {
		return EnumSet.of(NDeviceType.FINGER_SCANNER);
	}

	@Override
	public String getDeviceId(Pointer deviceHandle) {
		NDMFennoRaDevice device = (NDMFennoRaDevice) NDMDevice.fromHandle(deviceHandle, NDMFennoRaDevice.class);
		// Produces, for example, "FennoRa Unknown #1002" for Android device id 1002 when the
		// library has no name for the device's id.
		return String.format("%s %s #%d", NDM_FENNORA_MAKE, device.getModel(), device.deviceId);
	}

	@Override
	public String getDeviceSerialNumber(Pointer deviceHandle) {
		NDMFennoRaDevice device = (NDMFennoRaDevice) NDMDevice.fromHandle(deviceHandle, NDMFennoRaDevice.class);
		return device.serialNumber;
	}
	
	@Override
	public String getDeviceDisplayName(Pointer deviceHandle) {
		NDMFennoRaDevice device = (NDMFennoRaDevice) NDMDevice.fromHandle(deviceHandle, NDMFennoRaDevice.class);
		return String.format("%s %s", NDM_FENNORA_MAKE, device.getModel());
	}

	@Override
	public String getDeviceMake(Pointer deviceHandle) {
		return NDM_FENNORA_MAKE;
	}

	@Override
	public String getDeviceModel(Pointer deviceHandle) {
		NDMFennoRaDevice device = (NDMFennoRaDevice) NDMDevice.fromHandle(deviceHandle, NDMFennoRaDevice.class);
		return device.getModel();
	}

	@Override
	public int getBiometricDeviceVendorId(Pointer pDevice) {
		NDMFennoRaDevice device = (NDMFennoRaDevice) NDMDevice.fromHandle(pDevice, NDMFennoRaDevice.class);
		return device.vendorId;
	}

	@Override
	public int getBiometricDeviceProductId(Pointer pDevice) {
		NDMFennoRaDevice device = (NDMFennoRaDevice) NDMDevice.fromHandle(pDevice, NDMFennoRaDevice.class);
		return device.productId;
	}

	@Override
	public void cancelBiometricDevice(Pointer deviceHandle, Pointer pParam) {
		NDMFennoRaDevice device = (NDMFennoRaDevice) NDMDevice.fromHandle(deviceHandle, NDMFennoRaDevice.class);
		cancel(device, pParam);
	}

	@Override
	public EnumSet<NBiometricType> getBiometricDeviceBiometricType(Pointer deviceHandle) {
		NDMFennoRaDevice device = (NDMFennoRaDevice) NDMDevice.fromHandle(deviceHandle, NDMFennoRaDevice.class);
		// Finger is always reported; palm is added when objTypesMask has flag 32.
		EnumSet<NBiometricType> enumSet = EnumSet.of(NBiometricType.FINGER);
		if (isFlagSet(device.objTypesMask, 32)) {
			enumSet.add(NBiometricType.PALM);
		}
		return enumSet;
	}

	@Override
	public NFImpressionType[] getFScannerSupportedImpressionTypes(Pointer deviceHandle) {
		NDMFennoRaDevice device = (NDMFennoRaDevice) NDMDevice.fromHandle(deviceHandle, NDMFennoRaDevice.class);
		return device.getSupportedImpressionTypes();
	}

	@Override
	public NFPosition[] getFScannerSupportedPositions(Pointer deviceHandle) {
		NDMFennoRaDevice device = (NDMFennoRaDevice) NDMDevice.fromHandle(deviceHandle, NDMFennoRaDevice.class);
		return device.getSupportedPositions();
	}

	@Override
	public boolean isBiometricDeviceSpoofDetectionSupported(Pointer deviceHandle) {
		NDMFennoRaDevice device = (NDMFennoRaDevice) NDMDevice.fromHandle(deviceHandle, NDMFennoRaDevice.class);
		return device.isSpoofSupported;
	}

	@Override
	public boolean getBiometricDeviceSpoofDetection(Pointer deviceHandle) {
		NDMFennoRaDevice device = (NDMFennoRaDevice) NDMDevice.fromHandle(deviceHandle, NDMFennoRaDevice.class);
		return device.isSpoofEnabled;
	}

	@Override
	public void setBiometricDeviceSpoofDetection(Pointer deviceHandle, boolean value, Pointer pParam) {
		NDMFennoRaDevice device = (NDMFennoRaDevice) NDMDevice.fromHandle(deviceHandle, NDMFennoRaDevice.class);
		// Only stored here. It takes effect at the next capture, which sets the detection
		// threshold and checks the final frame.
		device.isSpoofEnabled = value;
	}

	@Override
	public NBiometricStatus captureFScanner(Pointer deviceHandle, NObject captureOptions, NFImpressionType impressionType, NFPosition position, NFPosition[] suspectedPositions, boolean automatic, int timeout, NFAttributes[] fingerAttributes, NImage[] ppImage, int capturedImageCount, final NDMInterfaceV1.FScannerPreview preview, Pointer pParam) {	

		// Resolves the device handle, then runs the capture on the calling thread. The library
		// reports frames through the callback on its own thread, and both threads share state
		// through the device fields.
		final NDMFennoRaDevice device = (NDMFennoRaDevice) NDMDevice.fromHandle(deviceHandle, NDMFennoRaDevice.class);
		// default status - not captured
	    NBiometricStatus status = NBiometricStatus.OBJECT_NOT_FOUND;
		// Only automatic capture is supported. A second capture is rejected while isCapturing is
		// set, because the FennoRa library state and the static file descriptor tables are shared
		// by every device of this module. The module's lock makes the test and the setting of
		// isCapturing one step, so captures on two devices can't both pass it.
		if (!automatic) {
			throw new UnsupportedOperationException("Module does not support non-automatic capturing");
		}
		synchronized (this) {
			if (isCapturing) {
				throw new IllegalStateException("Scanner is already capturing");
			}
			isCapturing = true;
		}
		synchronized (device.captureEvent) {
			// These fields are reset under captureEvent before acquisition starts, so the callback
			// and the cancel path see only this capture's values.
			device.pCaptureParam = pParam;
			// Cleared so the preview branch can keep the first OK frame of this capture.
			device.image = null;
			device.status = NBiometricStatus.OBJECT_NOT_FOUND;
			device.frameErrorCode = 0;
			try {
				class FennoRaCallBackClass implements IGbmsapiAcquisitionManagerCallback {
					@Override
					public boolean AcquisitionEventsManagerCallback(int OccurredEventCode, int GetFrameErrorCode, int EventInfo, byte[] FramePtr, int FrameSizeX, int FrameSizeY, double CurrentFrameRate, double NominalFrameRate, int GB_Diagnostic, Object UserDefinedParameters) {
						// preview frame
						if (OccurredEventCode == 2) {
							// Wraps the frame bytes as 8-bit grayscale with a stride equal to the
							// width, so each row is FrameSizeX bytes.
							NImage image = NImage.fromData(NPixelFormat.GRAYSCALE_8U, FrameSizeX, FrameSizeY, 0, FrameSizeX, ByteBuffer.wrap(FramePtr));
							image.setHorzResolution(device.imageResolution);
							image.setVertResolution(device.imageResolution);
							// The preview handler receives the frame and the current status, and
							// its return value becomes the new status.
							device.status = preview.preview(device, captureOptions, image, device.status, device.pCaptureParam);
							// Only the first preview frame reported OK is kept; later frames do
							// not replace it.
							if (device.image == null && device.status == NBiometricStatus.OK) {
								device.image = image;
							}
						// final image
						} else if (OccurredEventCode == 8) {
							// Finalization runs on the raw buffer before it is wrapped, so the
							// stored image holds the finalized bytes.
							check(GBMSAPI_Jw.ImageFinalization(FramePtr));
							NImage image = NImage.fromData(NPixelFormat.GRAYSCALE_8U, FrameSizeX, FrameSizeY, 0, FrameSizeX, ByteBuffer.wrap(FramePtr));
							image.setHorzResolution(device.imageResolution);
							image.setVertResolution(device.imageResolution);
							device.image = image;
							
							if (device.isSpoofEnabled){
								//check result of Fake Finger Detection
								GBJavaWrapperUtilBOOLForJavaToCExchange isFakeFinger = new GBJavaWrapperUtilBOOLForJavaToCExchange();
								GBJavaWrapperUtilIntForJavaToCExchange fakeFingerDiagnostic = new GBJavaWrapperUtilIntForJavaToCExchange();
								// The final status depends on the hardware fake-finger result:
								// SPOOF_DETECTED or OK.
								check(GBMSAPI_Jw.HardwareFakeFingerDetection(isFakeFinger, fakeFingerDiagnostic));
								
								if (isFakeFinger.GetAsBoolean()){
									device.status = NBiometricStatus.SPOOF_DETECTED;
								} else {
									device.status = NBiometricStatus.OK;
								}							
							} else {
								device.status = NBiometricStatus.OK;
							}
						// acquisition error: kept for the wait loop, which throws it on the capturing
						// thread, as an exception here would end in the library's thread
						} else if(OccurredEventCode == 16) {
							device.frameErrorCode = GetFrameErrorCode;
							return false;
						}
						return true;
					}
				};
				FennoRaCallBackClass acquisitionManagerCallback = new FennoRaCallBackClass();

				//LED control
				if (isFlagSet(device.externalEquipment, 4)) {
					// LEDs are driven manually only when externalEquipment bit 4 is set;
					// finishCapture turns them off again under the same condition.
					check(GBMSAPI_Jw.EnableManualLEDControl(true));
					if (!impressionType.isRolled()) {
						int LEDs = 0;
						// For a plain capture, LEDs are lit for each attributed finger that has an
						// LED and is not OBJECT_MISSING. For example, with right index present and
						// right middle missing, only GBMSAPI_VIL_INDEX_RIGHT is lit, in yellow.
						for (int i = 0; i < fingerAttributes.length; i++) {
							NFAttributes current = fingerAttributes[i];
							NFPosition currentPosition = current.getPosition();
							NBiometricStatus currentObjectStatus = current.getStatus();
							if (existsLed(currentPosition) && currentObjectStatus != NBiometricStatus.OBJECT_MISSING)
								LEDs = LEDs | mapLeds(currentPosition);
						}
						check(GBMSAPI_Jw.SetFingerIndicatorVUIState(LEDs, GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs.GBMSAPI_VIL_COLOR_YELLOW, false));
					} else {
						check(GBMSAPI_Jw.SetFingerIndicatorVUIState(GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs.GBMSAPI_VIL_ROLL, GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs.GBMSAPI_VIL_COLOR_YELLOW, false));
					}  
				}

				if (device.isSpoofEnabled) {
					// With spoof detection enabled, the hardware fake-finger threshold is set to
					// 99 before acquisition starts.
					check(GBMSAPI_Jw.SetHardwareFakeFingerDetectionThreshold(99));
				}

				if (impressionType.isRolled()) {
					check(GBMSAPI_Jw.RollEnableBlockComposition(true));
				}

				// The library object, mask and scan area are all derived from the same position
				// and impression type. The callback is passed with a null user parameter.
				check(GBMSAPI_Jw.StartAcquisition(getFennoRaPositionFromPelnenor(position, impressionType), getFennoRaMask(position, impressionType), getFennoRaScanArea(position, impressionType), acquisitionManagerCallback, null, 0, 0, 0));
				// wait for event or for cancel
				// The capture thread holds the captureEvent lock for this whole loop, so cancel()
				// sets cancelCapturing and then blocks on the same lock until this loop ends and
				// the lock is released; the flag is polled every 20 ms and must not be reset here.
				while (true) {
					// Raises the error the callback stored, on this thread, which ends the capture
					// through the finally block.
					check(device.frameErrorCode);
					if (device.cancelCapturing) {
						// RollStopPreview is called at most once per cancel, because the status
						// becomes CANCELED right after.
						if (device.status != NBiometricStatus.CANCELED) {
							if (impressionType.isRolled()) {
								check(GBMSAPI_Jw.RollStopPreview());
							}
						}
						device.status = NBiometricStatus.CANCELED;
					}
					if (device.status.isFinal()) {
						break;
					}
					try {
						// An interrupt is swallowed and polling continues, so only the cancel
						// flag, a stored error code or a final status ends the wait.
						Thread.sleep(20);
					 } catch (InterruptedException e1) {
					 }
				}

			} finally {
				try {
					// The status returned is the device's status at the moment the loop exited or
					// an exception was raised.
					status = device.status;

					if (!impressionType.isRolled()) {
						// StopAcquisition is called only for plain captures; rolled captures skip
						// it.
						check(GBMSAPI_Jw.StopAcquisition());
					}

					if (status != NBiometricStatus.OK){
						// No image is handed out unless the status is OK.
						device.image = null;
					} else {
						// Adds a reference to the image handle because the image is handed to the
						// caller through ppImage.
						NObject.ref(device.image.getHandle());
					}

					// ppImage needs at least one element; it receives null whenever the status is
					// not OK.
					ppImage[0] = device.image;
				} finally {
					// Turns the finger LEDs off and clears isCapturing, which lets
					// updateDeviceListInternal scan USB again and lets the next capture start,
					// also when stopping the acquisition failed.
					finishCapture(device);
				}
			}
		}
		// Reached only when no exception escaped; the result is OBJECT_NOT_FOUND, SPOOF_DETECTED,
		// OK, CANCELED or whatever final status the preview handler produced.
		return status;
	}

}
