package com.pelnenor.devices;

/**
 * Stand-in for the SDK host: the kinds of device a module serves.
 */
public enum NDeviceType {
	FINGER_SCANNER
}
