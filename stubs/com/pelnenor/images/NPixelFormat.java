package com.pelnenor.images;

/**
 * Stand-in for the SDK host: pixel formats, with the bytes each pixel takes.
 */
public enum NPixelFormat {
	GRAYSCALE_8U(1);

	private final int bytesPerPixel;

	NPixelFormat(int bytesPerPixel) {
		this.bytesPerPixel = bytesPerPixel;
	}

	int getBytesPerPixel() {
		return bytesPerPixel;
	}
}
