// Stand-in for the utility part of the device's INFO_SERVICE: run protection, white list, boot
// start, USB, lamp, access control, 433 MHz pairing and card / Wiegand listeners held in memory;
// silent installation runs the device's pm tool.
package com.hikvision.dmb.service;

import android.os.IBinder;

import com.hikvision.dmb.BreathingLampConfig;
import com.hikvision.dmb.IInfoUtil;
import com.hikvision.dmb.PackageInfo;
import com.hikvision.dmb.SwingCardCallback;
import com.hikvision.dmb.TaskInfo;
import com.hikvision.dmb.UsbConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

class InfoUtilService extends IInfoUtil.Stub {
    private final Properties profile;
    private final Map<String, PackageInfo> protections = new HashMap<String, PackageInfo>();
    private final Set<String> protectionEnabled = new LinkedHashSet<String>();
    private final Set<String> whiteList = new LinkedHashSet<String>();
    private boolean whiteListOn = false;
    private String startupPackage;
    private final Set<String> running = new LinkedHashSet<String>();
    private boolean accessControl = false;
    private final Map<Integer, Boolean> electricLocks = new HashMap<Integer, Boolean>();
    private String ghzSerialNum;
    private int ghzState = 0;
    private int pairingFuncState = 0;
    private BreathingLampConfig lamp = new BreathingLampConfig();
    private UsbConfig usbConfig = new UsbConfig();
    private boolean usbSwitch = true;
    private final List<IBinder> cardListeners = new ArrayList<IBinder>();
    private final List<IBinder> wiegandListeners = new ArrayList<IBinder>();

    InfoUtilService(Properties profile) {
        this.profile = profile;
        ghzSerialNum = profile.getProperty("ghz.serial");
    }

    private static boolean register(List<IBinder> listeners, SwingCardCallback callback) {
        return callback != null && !listeners.contains(callback.asBinder()) && listeners.add(callback.asBinder());
    }

    private static boolean unregister(List<IBinder> listeners, SwingCardCallback callback) {
        return callback != null && listeners.remove(callback.asBinder());
    }

    /** A Wiegand frame carries bits - 2 data bits (two parity bits); id must be a number that fits. */
    private static boolean fitsWiegand(String id, int bits) {
        try {
            long value = Long.parseLong(id);
            return value >= 0 && value < (1L << (bits - 2));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public int addProtection(PackageInfo info) {
        protections.put(info.getPackageName(), info);
        return 0;
    }

    @Override
    public void enableProtection(String packageName, boolean enabled) {
        if (enabled) {
            protectionEnabled.add(packageName);
        } else {
            protectionEnabled.remove(packageName);
        }
    }

    @Override
    public int addWhiteList(String packageName) {
        whiteList.add(packageName);
        return 0;
    }

    @Override
    public int removeWhiteList(String packageName) {
        return whiteList.remove(packageName) ? 0 : -1;
    }

    @Override public List<String> getWhiteList() { return new ArrayList<String>(whiteList); }
    @Override public boolean isInWhiteList(String packageName) { return whiteList.contains(packageName); }

    @Override
    public int setWhiteListState(boolean enable) {
        whiteListOn = enable;
        return 0;
    }

    @Override public boolean isStartDMB() { return whiteListOn; }

    @Override
    public boolean setStartDMBFlag() {
        whiteListOn = true;
        return true;
    }

    @Override
    public void startUp(String packageName, String className) {
        startupPackage = packageName;
        running.add(packageName);
    }

    @Override public boolean isStartup() { return startupPackage != null; }
    @Override public void closeDown(String packageName) { running.remove(packageName); }

    @Override
    public TaskInfo getTaksInfo(String pkgName) {
        return new TaskInfo(running.contains(pkgName), startupPackage == null ? "" : startupPackage);
    }

    @Override public int getRoot() { return Integer.parseInt(profile.getProperty("root")); }
    @Override public boolean getAccessControl() { return accessControl; }
    @Override public void setAccessControl(boolean enable) { accessControl = enable; }

    @Override
    public boolean getElectricLock(int id) {
        Boolean open = electricLocks.get(id);
        return open != null && open;
    }

    @Override
    public int setElectricLock(int id, boolean open) {
        electricLocks.put(id, open);
        return 0;
    }

    @Override public String getGhzSerialNum() { return ghzSerialNum; }

    @Override
    public boolean clearGhzSerialNum() {
        ghzSerialNum = "";
        return true;
    }

    @Override public int getGhzState() { return ghzState; }

    @Override
    public boolean setGhzState(byte index) {
        ghzState = index;
        return true;
    }

    @Override public int getPairingFuncState() { return pairingFuncState; }

    @Override
    public int setPairingFuncState(int type) {
        pairingFuncState = type;
        return 0;
    }

    @Override
    public int setBlnControl(BreathingLampConfig breathingLampConfig) {
        lamp = breathingLampConfig;
        return 0;
    }

    @Override
    public int setUsbState(UsbConfig usbConfig) {
        this.usbConfig = usbConfig;
        return 0;
    }

    @Override
    public int setUsbSwitch(boolean usbSwitch) {
        this.usbSwitch = usbSwitch;
        return 0;
    }

    @Override
    public int silentInstallation(String path) {
        return InfoSystemService.run("pm", "install", "-r", path) == 0 ? 0 : -1;
    }

    @Override public boolean swingCard(SwingCardCallback callback) { return register(cardListeners, callback); }
    @Override public boolean unregisterSwingCard(SwingCardCallback callback) { return unregister(cardListeners, callback); }
    @Override public boolean startWiegandRecvService(SwingCardCallback callback) { return register(wiegandListeners, callback); }
    @Override public boolean stopWiegandRecvService(SwingCardCallback callback) { return unregister(wiegandListeners, callback); }
    @Override public boolean sendWiegand26(String id) { return fitsWiegand(id, 26); }
    @Override public boolean sendWiegand34(String id) { return fitsWiegand(id, 34); }
}
