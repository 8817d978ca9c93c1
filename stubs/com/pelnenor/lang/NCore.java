package com.pelnenor.lang;

import android.content.Context;

/**
 * Stand-in for the SDK host: the core holds the Android context that modules use.
 */
public final class NCore {

	private static volatile Context context;

	private NCore() {
	}

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context value) {
		context = value;
	}
}
