package com.pelnenor.biometrics;

/**
 * Stand-in for the SDK host: the live-scan impression types.
 */
public enum NFImpressionType {
	LIVE_SCAN_PLAIN,
	LIVE_SCAN_ROLLED,
	LIVE_SCAN_PALM;

	public boolean isRolled() {
		return this == LIVE_SCAN_ROLLED;
	}
}
