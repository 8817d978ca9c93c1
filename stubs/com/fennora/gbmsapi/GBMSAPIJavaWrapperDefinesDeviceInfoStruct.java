package com.fennora.gbmsapi;

/**
 * Stand-in for the scanner maker's wrapper: one attached scanner, its model id and serial number.
 * A model id of 0 marks an empty entry.
 */
public class GBMSAPIJavaWrapperDefinesDeviceInfoStruct {

	public static final int GBMSAPI_MAX_PLUGGED_DEVICE_NUM = 8;

	public int DeviceID;

	public String DeviceSerialNum = "";

	/**
	 * Counts the filled entries at the start of the list.
	 */
	public static int GetNumberOfAttachedDevices(GBMSAPIJavaWrapperDefinesDeviceInfoStruct[] list) {
		int count = 0;
		while (count < list.length && list[count].DeviceID != 0) {
			count++;
		}
		return count;
	}
}
