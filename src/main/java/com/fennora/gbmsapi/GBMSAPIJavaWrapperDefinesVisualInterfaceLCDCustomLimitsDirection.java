package com.fennora.gbmsapi;

/**
 * The constants used to define the direction associated to a custom limit.
 */
public class GBMSAPIJavaWrapperDefinesVisualInterfaceLCDCustomLimitsDirection {

	/**
	 * Activate a custom threshold.
		 <p> If the current LF score is greater than the custom addressed
	 * limit:
	<blockquote>
		 <pre><blockquote>then activate the given custom message</blockquote></pre>
	</blockquote>
		 
		<p> otherwise:
	<blockquote>
		 <pre><blockquote>the higher, if any, intermediate limit becomes active</blockquote></pre>
	</blockquote>
		 */
	public static int GBMSAPI_VILCD_GREATER_THAN_LIMIT_DIRECTION = 0x02;

	/**
	 * The specified custom limit becomes the highest active one.
		 <p> If the current LF score is smaller than the custom addressed
	 * limit:
	<blockquote>
		 <pre><blockquote>then activate the given custom message</blockquote></pre>
	</blockquote>
		 
		<p> otherwise:
	<blockquote>
		 <pre><blockquote>the higher, if any, custom limits become not active</blockquote></pre>
	</blockquote>
		 */
	public static int GBMSAPI_VILCD_SMALLER_THAN_LIMIT_DIRECTION = 0x03;
}
