package com.pelnenor.biometrics;

/**
 * Stand-in for the SDK host: the status of a capture or of one object in it. OK, SPOOF_DETECTED and
 * CANCELED end a capture; the others let it go on.
 */
public enum NBiometricStatus {
	OK(true),
	OBJECT_NOT_FOUND(false),
	OBJECT_MISSING(false),
	SPOOF_DETECTED(true),
	CANCELED(true);

	private final boolean isFinal;

	NBiometricStatus(boolean isFinal) {
		this.isFinal = isFinal;
	}

	public boolean isFinal() {
		return isFinal;
	}
}
