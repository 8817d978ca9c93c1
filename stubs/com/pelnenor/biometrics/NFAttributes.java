package com.pelnenor.biometrics;

/**
 * Stand-in for the SDK host: one finger of a capture request, its position and its status.
 */
public final class NFAttributes {

	private final NFPosition position;
	private final NBiometricStatus status;

	public NFAttributes(NFPosition position, NBiometricStatus status) {
		this.position = position;
		this.status = status;
	}

	public NFPosition getPosition() {
		return position;
	}

	public NBiometricStatus getStatus() {
		return status;
	}
}
