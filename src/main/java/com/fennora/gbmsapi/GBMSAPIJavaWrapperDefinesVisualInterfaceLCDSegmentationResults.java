package com.fennora.gbmsapi;

/**
 * Segmentation Results.
 */
public class GBMSAPIJavaWrapperDefinesVisualInterfaceLCDSegmentationResults {

	/**
	 * Empty segHand.
	 * The segHand is empty and the "Segmentation" field must be left blank.
	 * No line must be drawn above the "Segmentation" symbols as well.
	 */
	public static int GBMSAPI_VILCD_SEG_EMPTY = 0x00;

	/**
	 * Segmentation OK.
	 * The "Segmentation" field must be written in green.
	 * One line must be drawn above the symbols drawn inside the "Segmentation" zone of the text area.
	 */
	public static int GBMSAPI_VILCD_SEG_OK = 0x01;

	/**
	 * Segmentation Not OK.
	 * The "Segmentation" field must be written in red.
	 * One line must be drawn above the symbols drawn inside the "Segmentation" zone of the text area.
	 */
	public static int GBMSAPI_VILCD_SEG_NOT_OK = 0x02;

	/**
	 * Segmentation unavailable. 
	 * The "Segmentation" field must be left blank.
	 * No line must be drawn above the "Segmentation" symbols as well.
	 */
	public static int GBMSAPI_VILCD_SEG_UNAVAILABLE = 0x03;
}
