package com.hikvision.dmb.service;

import android.os.IBinder;
import android.os.ServiceManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the device's service registry: keeps what addService registers and answers
 * getService and checkService from it. Framework services still resolve through Robolectric.
 */
@Implements(value = ServiceManager.class, isInAndroidSdk = false)
public class ShadowDeviceServiceManager extends ShadowServiceManager {
    private static final Map<String, IBinder> services = new ConcurrentHashMap<>();

    @Implementation
    protected static void addService(String name, IBinder service) {
        services.put(name, service);
    }

    @Implementation
    protected static IBinder getService(String name) {
        IBinder service = services.get(name);
        return service != null ? service : ShadowServiceManager.getService(name);
    }

    @Implementation
    protected static IBinder checkService(String name) {
        IBinder service = services.get(name);
        return service != null ? service : ShadowServiceManager.checkService(name);
    }

    /** The device boots anew for each run: nothing registered survives it. */
    public static void clear() {
        services.clear();
    }
}
