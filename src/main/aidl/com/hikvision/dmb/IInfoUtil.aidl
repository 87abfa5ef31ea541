// Utility part of the device's "INFO_SERVICE" (InfoUtilManager).
package com.hikvision.dmb;

import com.hikvision.dmb.BreathingLampConfig;
import com.hikvision.dmb.PackageInfo;
import com.hikvision.dmb.SwingCardCallback;
import com.hikvision.dmb.TaskInfo;
import com.hikvision.dmb.UsbConfig;

interface IInfoUtil {
    int addProtection(in PackageInfo info);
    int addWhiteList(String packageName);
    boolean clearGhzSerialNum();
    void closeDown(String packageName);
    void enableProtection(String packageName, boolean enabled);
    boolean getAccessControl();
    boolean getElectricLock(int id);
    String getGhzSerialNum();
    int getGhzState();
    int getPairingFuncState();
    int getRoot();
    TaskInfo getTaksInfo(String pkgName);
    List<String> getWhiteList();
    boolean isInWhiteList(String packageName);
    boolean isStartDMB();
    boolean isStartup();
    boolean startWiegandRecvService(SwingCardCallback callback);
    int removeWhiteList(String packageName);
    boolean sendWiegand26(String id);
    boolean sendWiegand34(String id);
    void setAccessControl(boolean enable);
    int setBlnControl(in BreathingLampConfig breathingLampConfig);
    int setElectricLock(int id, boolean open);
    boolean setGhzState(byte index);
    int setPairingFuncState(int type);
    boolean setStartDMBFlag();
    int setUsbState(in UsbConfig usbConfig);
    int setUsbSwitch(boolean usbSwitch);
    int setWhiteListState(boolean enable);
    int silentInstallation(String path);
    void startUp(String packageName, String className);
    boolean swingCard(SwingCardCallback callback);
    boolean unregisterSwingCard(SwingCardCallback callback);
    boolean stopWiegandRecvService(SwingCardCallback callback);
}
