package com.pelnenor.lang;

import com.sun.jna.Pointer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the SDK host: every object has a handle, and references to a handle are counted.
 */
public class NObject {

	private static final AtomicLong LAST_HANDLE = new AtomicLong();
	private static final Map<Pointer, Integer> REFERENCES = new ConcurrentHashMap<Pointer, Integer>();

	private final Pointer handle = new Pointer(LAST_HANDLE.incrementAndGet());

	public Pointer getHandle() {
		return handle;
	}

	public static Pointer ref(Pointer handle) {
		if (handle == null)
			throw new NullPointerException("handle");
		REFERENCES.merge(handle, 1, Integer::sum);
		return handle;
	}
}
