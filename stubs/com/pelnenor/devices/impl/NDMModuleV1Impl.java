package com.pelnenor.devices.impl;

import com.pelnenor.devices.NDeviceType;
import com.pelnenor.lang.NModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Stand-in for the SDK host: the base of a device manager module. The host reaches the module
 * through the NModule that getModule() gives.
 */
public abstract class NDMModuleV1Impl implements NDMInterfaceV1 {

	private volatile List<NDMDevice> devices = Collections.emptyList();

	private final NModule module = new NModule() {
		@Override
		public String getName() {
			return getModuleName();
		}

		@Override
		public String getVersion() {
			return getComponentVersionMajor() + "." + getComponentVersionMinor() + "." + getModuleVersionBuild() + "." + getModuleVersionRevision();
		}

		@Override
		public String getCopyrightYears() {
			return getModuleCopyrightYears();
		}

		@Override
		public String getPluginName() {
			return NDMModuleV1Impl.this.getPluginName();
		}

		@Override
		public String getCategory() {
			return getPluginComponentCategory();
		}

		@Override
		public EnumSet<NDeviceType> getDeviceTypes() {
			return getSupportedDeviceTypes();
		}

		@Override
		public void plug(String parameters) {
			plugInternal(parameters);
		}

		@Override
		public void unplug() {
			unplugInternal();
			devices = Collections.emptyList();
		}

		@Override
		public void updateDevices() {
			updateDeviceList();
		}

		@Override
		public List<NDMDevice> getDevices() {
			return NDMModuleV1Impl.this.getDevices();
		}

		@Override
		public void free(NDMDevice device) {
			NDMModuleV1Impl.this.free(device);
		}

		@Override
		public NDMInterfaceV1 getInterface() {
			return NDMModuleV1Impl.this;
		}
	};

	public final NModule getModule() {
		return module;
	}

	public final synchronized void updateDeviceList() {
		devices = Collections.unmodifiableList(new ArrayList<NDMDevice>(updateDeviceListInternal()));
	}

	public final List<NDMDevice> getDevices() {
		return devices;
	}

	protected abstract void free(NDMDevice value);

	protected abstract void plugInternal(String parameters);

	protected abstract void unplugInternal();

	protected abstract String getModuleName();

	protected abstract String getModuleCopyrightYears();

	protected abstract int getComponentVersionMajor();

	protected abstract int getComponentVersionMinor();

	protected abstract int getModuleVersionBuild();

	protected abstract int getModuleVersionRevision();

	protected abstract String getPluginComponentCategory();

	protected abstract String getPluginName();

	public abstract EnumSet<NDeviceType> getSupportedDeviceTypes();

	public abstract List<NDMDevice> updateDeviceListInternal();
}
