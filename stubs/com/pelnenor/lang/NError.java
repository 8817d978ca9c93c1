package com.pelnenor.lang;

/**
 * Stand-in for the SDK host: keeps the last error of each thread.
 */
public final class NError {

	private static final ThreadLocal<Throwable> LAST = new ThreadLocal<Throwable>();

	private NError() {
	}

	static Throwable getLast() {
		return LAST.get();
	}

	/**
	 * Stores the error as this thread's last error and returns the failed result code.
	 */
	public static int setLast(Throwable error) {
		if (error == null)
			throw new NullPointerException("error");
		LAST.set(error);
		return NResult.FAILED;
	}
}
