package com.fennora.gbmsapi;

/**
 * Stand-in for the scanner maker's wrapper: the scanner's indicator LEDs, one bit each, and their
 * colours.
 */
public class GBMSAPIJavaWrapperDefinesVisualInterfaceLEDs {

	public static final int GBMSAPI_VIL_THUMB_RIGHT = 0x001;
	public static final int GBMSAPI_VIL_INDEX_RIGHT = 0x002;
	public static final int GBMSAPI_VIL_MIDDLE_RIGHT = 0x004;
	public static final int GBMSAPI_VIL_RING_RIGHT = 0x008;
	public static final int GBMSAPI_VIL_LITTLE_RIGHT = 0x010;
	public static final int GBMSAPI_VIL_THUMB_LEFT = 0x020;
	public static final int GBMSAPI_VIL_INDEX_LEFT = 0x040;
	public static final int GBMSAPI_VIL_MIDDLE_LEFT = 0x080;
	public static final int GBMSAPI_VIL_RING_LEFT = 0x100;
	public static final int GBMSAPI_VIL_LITTLE_LEFT = 0x200;
	public static final int GBMSAPI_VIL_ROLL = 0x400;
	public static final int GBMSAPI_VIL_STATUS = 0x800;

	public static final int GBMSAPI_VIL_COLOR_OFF = 0;
	public static final int GBMSAPI_VIL_COLOR_YELLOW = 3;
}
