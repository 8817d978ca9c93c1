package com.pelnenor.biometrics;

/**
 * Stand-in for the SDK host: the biometric modalities a device handles.
 */
public enum NBiometricType {
	FINGER,
	PALM
}
