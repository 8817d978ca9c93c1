package com.pelnenor.lang;

/**
 * Stand-in for the SDK host: a negative result code means failure, and the failure is this
 * thread's last error.
 */
public final class NResult {

	static final int FAILED = -1;

	private NResult() {
	}

	/**
	 * Returns a succeeded result; rethrows the last error for a failed one, checked errors included.
	 */
	public static int check(int result) {
		if (result < 0) {
			Throwable error = NError.getLast();
			NResult.<RuntimeException>rethrow(error != null ? error : new ExternalException(result, "Failed"));
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> void rethrow(Throwable error) throws T {
		throw (T) error;
	}
}
