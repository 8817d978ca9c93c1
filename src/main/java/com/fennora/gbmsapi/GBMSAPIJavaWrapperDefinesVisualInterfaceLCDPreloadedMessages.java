package com.fennora.gbmsapi;

/**
 * Visual Interface LCD preloaded messages.
 */
public class GBMSAPIJavaWrapperDefinesVisualInterfaceLCDPreloadedMessages {

	/**
	 * Empty diagnostic message code.
	 * The display must show the Diagnostic section empty.
	 */
	public static int GBMSAPI_VILCD_MSG_AND_DIAG_EMPTY = 21;

	/**
	 * "Scanner surface is not normal" diagnostic message code.
	 */
	public static int GBMSAPI_VILCD_DIAGNOSTIC_SCANNER_SURFACE_NOT_NORMA = 5;

	/**
	 * "Dry Finger" diagnostic message code.
	 */
	public static int GBMSAPI_VILCD_MSG_DRY_FINGER = 78;

	/**
	 * "Wet Finger" diagnostic message code.
	 */
	public static int GBMSAPI_VILCD_MSG_WET_FINGER = 79;

	/**
	 * "External Light Too Strong" diagnostic message code.
	 */
	public static int GBMSAPI_VILCD_DIAGNOSTIC_EXT_LIGHT_TOO_STRONG = 9;

	/**
	 * "Finger Out of Region Left" diagnostic message code.
	 */
	public static int GBMSAPI_VILCD_DIAGNOSTIC_FINGER_OUT_OF_REGION_LEFT = 10;

	/**
	 * "Finger Out of Region Right" diagnostic message code.
	 */
	public static int GBMSAPI_VILCD_DIAGNOSTIC_FINGER_OUT_OF_REGION_RIGHT = 11;

	/**
	 * "Finger Out of Region Top" diagnostic message code.
	 */
	public static int GBMSAPI_VILCD_DIAGNOSTIC_FINGER_OUT_OF_REGION_TOP = 12;

	/**
	 * "Finger Displaced Down" diagnostic message code.
	 */
	public static int GBMSAPI_VILCD_DIAGNOSTIC_FINGER_DISPLACED_DOWN = 13;

	/**
	 * Improper roll diagnostic message code.
	 */
	public static int GBMSAPI_VILCD_DIAGNOSTIC_VSROLL_IMPROPER_ROLL = 14;

	/**
	 * Too fast roll diagnostic message code.
	 */
	public static int GBMSAPI_VILCD_DIAGNOSTIC_VSROLL_TOO_FAST_ROLL = 15;

	/**
	 * Too narrow roll diagnostic message code.
	 */
	public static int GBMSAPI_VILCD_DIAGNOSTIC_VSROLL_TOO_NARROW_ROLL = 16;

	/**
	 * Too short roll diagnostic message code.
	 */
	public static int GBMSAPI_VILCD_DIAGNOSTIC_VSROLL_TOO_SHORT_ROLL = 80;

	/**
	 * Scanner failure diagnostic message code.
	 */
	public static int GBMSAPI_VILCD_DIAGNOSTIC_SCANNER_FAILURE = 6;

	/**
	 * Composition slow message code.
	 */
	public static int GBMSAPI_VILCD_DIAGNOSTIC_COMPOSITION_SLOW = 7;

	/**
	 * Diagnostic in progress, don't put the finger message code.
	 */
	public static int GBMSAPI_VILCD_MSG_DIAG_PROGRESS_DONT_PUT_FINGER = 22;

	/**
	 * Release pedal message code.
	 */
	public static int GBMSAPI_VILCD_MSG_RELEASE_PEDAL = 27;

	/**
	 * Flat finger sliding diagnostic message code.
	 */
	public static int GBMSAPI_VILCD_DIAGNOSTIC_FLAT_FINGER_SLIDING = 8;

	/**
	 * Segmentation Failed message code.
	 */
	public static int GBMSAPI_VILCD_MSG_SEGMENTATION_FAILED = 29;

	/**
	 * Acquisition progress message code.
	 */
	public static int GBMSAPI_VILCD_MSG_ACQUISITION_PROGRESS = 17;

	/**
	 * Acquisition successful message code.
	 */
	public static int GBMSAPI_VILCD_MSG_ACQUISITION_SUCCESSFUL = 19;

	/**
	 * Auto-accept condition not satisfied message code.
	 */
	public static int GBMSAPI_VILCD_MSG_AUTOACEPT_CONDITION_NO_SATISFIED = 20;

	/**
	 * Not possible to segment an image assessed as good one.
	 * It is suggested to save the image in area format and to report the case to Technical Service.
	 */
	public static int GBMSAPI_VILCD_MSG_SEGMENT_BOUNDING_PROBLEM = 30;

	/**
	 * Acquisition stopped message code.
	 */
	public static int GBMSAPI_VILCD_MSG_ACQUISITION_STOPPED = 18;

	/**
	 * Acquisition time out message code.
	 */
	public static int GBMSAPI_VILCD_MSG_ACQUISITION_TIME_OUT = 74;

	/**
	 * Preview message code.
	 * The display must show the text "Preview".
	 */
	public static int GBMSAPI_VILCD_MSG_PREVIEW = 64;

	/**
	 * Processing message code.
	 * The display must show the text "Processing".
	 */
	public static int GBMSAPI_VILCD_MSG_PROCESSING = 65;

	/**
	 * Left-right mix-up message code.
	 * The display must show the text "Left-right mix-up".
	 * App should return normal flow to the top and request acquiring again.
	 */
	public static int GBMSAPI_VILCD_MSG_LEFT_RIGHT_MIXUP = 66;

	/**
	 * Possible left-right mix-up message code.
	 * The display must show the text "Possible left-right mix-up".
	 */
	public static int GBMSAPI_VILCD_MSG_POSSIBLE_LEFT_RIGHT_MIXUP = 67;

	/**
	 * Evaluate the result message code.
	 * The display must show the text "Evaluate the result".
	 * It is expected a user input to go ahead.
	 * App should return normal flow to the top and request acquiring again.
	 */
	public static int GBMSAPI_VILCD_MSG_EVALUATE_THE_RESULT = 68;

	/**
	 * Repeating message code.
	 * The display must show the text "Repeating".
	 */
	public static int GBMSAPI_VILCD_MSG_REPEATING = 69;

	/**
	 * Saving image message code.
	 * The display must show the text "Saving image".
	 */
	public static int GBMSAPI_VILCD_MSG_SAVING_IMAGE = 70;

	/**
	 * Ambiguous slap message code.
	 * The display must show the text "Ambiguous slap".
	 * It is expected a user input to go ahead.
	 * App should return normal flow to the top and request acquiring again, in the meantime segmentation is not applied on the image
	 * ("CalculateBox" returns GBMSAPIBOXESNOTCALCULATED).
	 */
	public static int GBMSAPI_VILCD_MSG_AMBIGUOUS_SLAP = 71;

	/**
	 * Incomplete pattern detected message code.
	 * App should return normal flow to the top and request acquiring again.
	 */
	public static int GBMSAPI_VILCD_MSG_INCOMPLETE_PATTERN_DETECTED = 24;

	/**
	 * No fingerprint detected message code.
	 */
	public static int GBMSAPI_VILCD_MSG_NO_FINGERPRINT_DETECTED = 26;

	/**
	 * Finger inclination detected message code.
	 */
	public static int GBMSAPI_VILCD_MSG_FINGER_INCLINATION_DETECTED = 23;

	/**
	 * Invalid pattern detection message code.
	 * App should return normal flow to the top and request acquiring again,
	 * alternatively signals the incorrect acquisition process and return normal flow to top.
	 */
	public static int GBMSAPI_VILCD_MSG_INVALID_PATTERN_DETECTED = 25;

	/**
	 * Sequence check failed message code.
	 * App should return normal flow to the top and request acquiring again.
	 */
	public static int GBMSAPI_VILCD_MSG_SEQUENCE_CHECK_FAILED = 31;

	/**
	 * Rotation not completed message code.
	 * App should return normal flow to the top and request acquiring again.
	 */
	public static int GBMSAPI_VILCD_MSG_ROTATION_NO_COMPLETED = 28;

	/**
	 * Incomplete slap message code.
	 * The display must show the text "Incomplete slap".
	 * It is expected a user input to change the image or to go ahead.
	 * App should return normal flow to the top and request acquiring again, in the meantime segmentation will continue even if not complete.
	 */
	public static int GBMSAPI_VILCD_MSG_INCOMPLETE_SLAP = 72;

	/**
	 * Possible incomplete slap message code.
	 * The display must show the text "Possible incomplete slap".
	 */
	public static int GBMSAPI_VILCD_MSG_POSSIBLE_INCOMPLETE_SLAP = 73;

	/**
	 * Text area message.
	 */
	public static int GBMSAPI_VILCD_MSG_AREA = 0x0000;

	/**
	 * Diagnostic area message.
	 */
	public static int GBMSAPI_VILCD_DIAG_AREA = 0x0001;
}
