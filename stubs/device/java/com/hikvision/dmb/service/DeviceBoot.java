package com.hikvision.dmb.service;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Stand-in for the device's boot: before the app is created, the device's service registry is
 * empty and INFO_SERVICE is started.
 */
public class DeviceBoot implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ShadowDeviceServiceManager.clear();
        DeviceSystem.reset();
        InfoService.start();
    }
}
