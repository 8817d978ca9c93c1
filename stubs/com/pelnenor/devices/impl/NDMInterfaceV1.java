package com.pelnenor.devices.impl;

import com.pelnenor.biometrics.NBiometricStatus;
import com.pelnenor.biometrics.NBiometricType;
import com.pelnenor.biometrics.NFAttributes;
import com.pelnenor.biometrics.NFImpressionType;
import com.pelnenor.biometrics.NFPosition;
import com.pelnenor.devices.NDeviceType;
import com.pelnenor.images.NImage;
import com.pelnenor.lang.NObject;
import com.sun.jna.Pointer;

import java.util.EnumSet;

/**
 * Stand-in for the SDK host: the calls a host makes to a module with a device's handle.
 */
public interface NDMInterfaceV1 {

	/**
	 * Gets each preview frame of a finger scanner capture, with the capture's current status, and
	 * answers the status the capture goes on with.
	 */
	interface FScannerPreview {
		NBiometricStatus preview(NDMDevice device, NObject captureOptions, NImage image, NBiometricStatus status, Pointer pParam);
	}

	EnumSet<NDeviceType> getDeviceType(Pointer deviceHandle);

	String getDeviceId(Pointer deviceHandle);

	String getDeviceSerialNumber(Pointer deviceHandle);

	String getDeviceDisplayName(Pointer deviceHandle);

	String getDeviceMake(Pointer deviceHandle);

	String getDeviceModel(Pointer deviceHandle);

	int getBiometricDeviceVendorId(Pointer pDevice);

	int getBiometricDeviceProductId(Pointer pDevice);

	void cancelBiometricDevice(Pointer deviceHandle, Pointer pParam);

	EnumSet<NBiometricType> getBiometricDeviceBiometricType(Pointer deviceHandle);

	NFImpressionType[] getFScannerSupportedImpressionTypes(Pointer deviceHandle);

	NFPosition[] getFScannerSupportedPositions(Pointer deviceHandle);

	boolean isBiometricDeviceSpoofDetectionSupported(Pointer deviceHandle);

	boolean getBiometricDeviceSpoofDetection(Pointer deviceHandle);

	void setBiometricDeviceSpoofDetection(Pointer deviceHandle, boolean value, Pointer pParam);

	NBiometricStatus captureFScanner(Pointer deviceHandle, NObject captureOptions, NFImpressionType impressionType, NFPosition position, NFPosition[] suspectedPositions, boolean automatic, int timeout, NFAttributes[] fingerAttributes, NImage[] ppImage, int capturedImageCount, FScannerPreview preview, Pointer pParam);
}
