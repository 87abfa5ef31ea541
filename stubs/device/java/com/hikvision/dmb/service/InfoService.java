// Stand-in for the device's INFO_SERVICE (the device SDK's system service, package
// com.hikvision.dmb.service): a plain in-process implementation of IInfoService and its parts.
// Device facts come from the profile device.properties next to this class on the class path.
package com.hikvision.dmb.service;

import android.os.ServiceManager;
import android.os.SystemProperties;

import com.hikvision.dmb.IInfoCapability;
import com.hikvision.dmb.IInfoDisplay;
import com.hikvision.dmb.IInfoNetwork;
import com.hikvision.dmb.IInfoSadp;
import com.hikvision.dmb.IInfoService;
import com.hikvision.dmb.IInfoSystem;
import com.hikvision.dmb.IInfoTime;
import com.hikvision.dmb.IInfoUtil;
import com.hikvision.dmb.SdkVersion;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class InfoService extends IInfoService.Stub {
    public static final String NAME = "INFO_SERVICE";

    final Properties profile;
    final InfoSystemService system;
    final InfoDisplayService display;
    final InfoNetworkService network;
    final InfoSadpService sadp;
    final InfoTimeService time;
    final InfoUtilService util;
    final InfoCapabilityService capability;
    private boolean dmbFlag = false;

    public InfoService() {
        profile = loadProfile();
        system = new InfoSystemService(profile);
        display = new InfoDisplayService(profile);
        network = new InfoNetworkService(profile);
        sadp = new InfoSadpService(profile);
        time = new InfoTimeService();
        util = new InfoUtilService(profile);
        capability = new InfoCapabilityService(profile);
    }

    /**
     * Boots the device side: a fresh service registered as INFO_SERVICE and the properties the
     * device sets.
     */
    public static InfoService start() {
        InfoService service = new InfoService();
        ServiceManager.addService(NAME, service);
        SystemProperties.set("sys.hik.sdk", "1");
        for (String key : new String[] {"sys.hik.deviceplatform", "sys.hik.customercode", "sys.hik.deviceattribute"}) {
            SystemProperties.set(key, service.profile.getProperty(key));
        }
        return service;
    }

    static Properties loadProfile() {
        Properties p = new Properties();
        try (InputStream in = InfoService.class.getResourceAsStream("device.properties")) {
            p.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("device profile unreadable", e);
        }
        return p;
    }

    @Override
    public boolean getDMBFlag() {
        return dmbFlag;
    }

    @Override
    public void setDMBFlag(boolean b) {
        dmbFlag = b;
    }

    @Override
    public SdkVersion getSdkVersion() {
        return new SdkVersion();
    }

    @Override
    public IInfoCapability getInfoCapability() {
        return capability;
    }

    @Override
    public IInfoDisplay getInfoDisplay() {
        return display;
    }

    @Override
    public IInfoNetwork getInfoNetwork() {
        return network;
    }

    @Override
    public IInfoSadp getInfoSadp() {
        return sadp;
    }

    @Override
    public IInfoSystem getInfoSystem() {
        return system;
    }

    @Override
    public IInfoTime getInfoTime() {
        return time;
    }

    @Override
    public IInfoUtil getInfoUtil() {
        return util;
    }
}
