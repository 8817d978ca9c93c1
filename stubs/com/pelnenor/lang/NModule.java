package com.pelnenor.lang;

import com.pelnenor.devices.NDeviceType;
import com.pelnenor.devices.impl.NDMDevice;
import com.pelnenor.devices.impl.NDMInterfaceV1;

import java.util.EnumSet;
import java.util.List;

/**
 * Stand-in for the SDK host: what a host reaches of a plug-in module, its identity, plugging,
 * its devices and the calls it makes with a device's handle.
 */
public abstract class NModule {

	public abstract String getName();

	/** major.minor.build.revision */
	public abstract String getVersion();

	public abstract String getCopyrightYears();

	public abstract String getPluginName();

	public abstract String getCategory();

	public abstract EnumSet<NDeviceType> getDeviceTypes();

	public abstract void plug(String parameters);

	public abstract void unplug();

	public abstract void updateDevices();

	public abstract List<NDMDevice> getDevices();

	public abstract void free(NDMDevice device);

	public abstract NDMInterfaceV1 getInterface();
}
