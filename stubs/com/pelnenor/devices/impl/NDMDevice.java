package com.pelnenor.devices.impl;

import com.pelnenor.lang.NObject;
import com.sun.jna.Pointer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK host: a device of a module, found again by its handle.
 */
public class NDMDevice extends NObject {

	private static final Map<Pointer, NDMDevice> DEVICES = new ConcurrentHashMap<Pointer, NDMDevice>();

	protected NDMDevice() {
		DEVICES.put(getHandle(), this);
	}

	public static NDMDevice fromHandle(Pointer handle, Class<? extends NDMDevice> type) {
		NDMDevice device = DEVICES.get(handle);
		if (device == null)
			throw new IllegalArgumentException("handle");
		return type.cast(device);
	}
}
