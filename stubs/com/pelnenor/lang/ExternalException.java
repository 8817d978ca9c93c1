package com.pelnenor.lang;

/**
 * Stand-in for the SDK host: an error reported by outside code, with that code's own error code.
 */
public class ExternalException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ExternalException(int externalError, String message) {
		super(message + " [external error " + externalError + "]");
	}
}
