package com.pelnenor.images;

import com.pelnenor.lang.NObject;

import java.nio.ByteBuffer;

/**
 * Stand-in for the SDK host: an image that keeps its own copy of the pixels.
 */
public final class NImage extends NObject {

	private final int width;
	private final int height;
	private final ByteBuffer pixels;
	private float horzResolution;
	private float vertResolution;

	private NImage(int width, int height, ByteBuffer pixels) {
		this.width = width;
		this.height = height;
		this.pixels = pixels;
	}

	/**
	 * Copies height rows of srcStride bytes each from data into rows of stride bytes; a stride of 0
	 * packs the rows.
	 */
	public static NImage fromData(NPixelFormat pixelFormat, int width, int height, int stride, int srcStride, ByteBuffer data) {
		if (pixelFormat == null)
			throw new NullPointerException("pixelFormat");
		if (data == null)
			throw new NullPointerException("data");
		int rowSize = width * pixelFormat.getBytesPerPixel();
		if (width <= 0 || height <= 0 || srcStride < rowSize || (stride != 0 && stride < rowSize))
			throw new IllegalArgumentException("size");
		int dstStride = (stride == 0) ? rowSize : stride;
		ByteBuffer pixels = ByteBuffer.allocate(dstStride * height);
		byte[] row = new byte[rowSize];
		int start = data.position();
		for (int y = 0; y < height; y++) {
			data.position(start + y * srcStride);
			data.get(row);
			pixels.position(y * dstStride);
			pixels.put(row);
		}
		pixels.rewind();
		return new NImage(width, height, pixels);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public ByteBuffer getPixels() {
		return pixels.asReadOnlyBuffer();
	}

	public float getHorzResolution() {
		return horzResolution;
	}

	public void setHorzResolution(float value) {
		horzResolution = value;
	}

	public float getVertResolution() {
		return vertResolution;
	}

	public void setVertResolution(float value) {
		vertResolution = value;
	}
}
