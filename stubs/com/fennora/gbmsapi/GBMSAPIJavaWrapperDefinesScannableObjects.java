package com.fennora.gbmsapi;

/**
 * Stand-in for the scanner maker's wrapper: the objects a scanner can scan. The bits above the low
 * byte are the scannable type the object needs (1 rolled finger, 2 flat finger, 4 four-finger
 * slap, 16 two thumbs, 32 lower half palm, 64 upper half palm, 128 writer's palm).
 */
public class GBMSAPIJavaWrapperDefinesScannableObjects {

	public static final int GBMSAPI_SBT_NO_OBJECT = 0;

	public static final int GBMSAPI_SO_ROLL_RIGHT_THUMB = 0x101;
	public static final int GBMSAPI_SO_ROLL_RIGHT_INDEX = 0x102;
	public static final int GBMSAPI_SO_ROLL_RIGHT_MIDDLE = 0x103;
	public static final int GBMSAPI_SO_ROLL_RIGHT_RING = 0x104;
	public static final int GBMSAPI_SO_ROLL_RIGHT_LITTLE = 0x105;
	public static final int GBMSAPI_SO_ROLL_LEFT_THUMB = 0x106;
	public static final int GBMSAPI_SO_ROLL_LEFT_INDEX = 0x107;
	public static final int GBMSAPI_SO_ROLL_LEFT_MIDDLE = 0x108;
	public static final int GBMSAPI_SO_ROLL_LEFT_RING = 0x109;
	public static final int GBMSAPI_SO_ROLL_LEFT_LITTLE = 0x10A;

	public static final int GBMSAPI_SO_FLAT_RIGHT_THUMB = 0x201;
	public static final int GBMSAPI_SO_FLAT_RIGHT_INDEX = 0x202;
	public static final int GBMSAPI_SO_FLAT_RIGHT_MIDDLE = 0x203;
	public static final int GBMSAPI_SO_FLAT_RIGHT_RING = 0x204;
	public static final int GBMSAPI_SO_FLAT_RIGHT_LITTLE = 0x205;
	public static final int GBMSAPI_SO_FLAT_LEFT_THUMB = 0x206;
	public static final int GBMSAPI_SO_FLAT_LEFT_INDEX = 0x207;
	public static final int GBMSAPI_SO_FLAT_LEFT_MIDDLE = 0x208;
	public static final int GBMSAPI_SO_FLAT_LEFT_RING = 0x209;
	public static final int GBMSAPI_SO_FLAT_LEFT_LITTLE = 0x20A;

	public static final int GBMSAPI_SO_SLAP_4_RIGHT = 0x401;
	public static final int GBMSAPI_SO_SLAP_4_LEFT = 0x402;
	public static final int GBMSAPI_SO_SLAP_2_THUMBS = 0x1001;

	public static final int GBMSAPI_SO_LOWER_HALF_PALM_RIGHT = 0x2001;
	public static final int GBMSAPI_SO_LOWER_HALF_PALM_LEFT = 0x2002;
	public static final int GBMSAPI_SO_UPPER_HALF_PALM_RIGHT = 0x4001;
	public static final int GBMSAPI_SO_UPPER_HALF_PALM_LEFT = 0x4002;
	public static final int GBMSAPI_SO_WRITER_PALM_RIGHT = 0x8001;
	public static final int GBMSAPI_SO_WRITER_PALM_LEFT = 0x8002;
}
