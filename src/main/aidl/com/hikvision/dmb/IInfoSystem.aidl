// System part of the device's "INFO_SERVICE" (InfoSystemManager).
package com.hikvision.dmb;

import com.hikvision.dmb.HighAndLowConfig;
import com.hikvision.dmb.MemoryInfo;

interface IInfoSystem {
    String getSystemVersion();
    String getDeviceType();
    int getLogoStatus();
    boolean isShutDown();
    int execCommand(String command);
    int setLogo(int path);
    String getTemperature();
    String getGpuUsageRate();
    String getCpuUsageRate();
    void reboot();
    void shutdown();
    int systemUpgrade(String sysPath);
    int getAdbStatus();
    void closeAdb();
    void openAdb();
    String getSerialNumber();
    String getUpgradeDirectory();
    String getHardwareInfo();
    int replaceConfigLvds(String zippath);
    int replaceLogo(String pic);
    int setSecAll(String para);
    List<String> getUsbPath();
    String getSdPath();
    boolean isExistMcu();
    String getMcuVersion();
    String getBuildDesc();
    String getSadpVersion();
    String getSdkVersion();
    String getMotherboardType();
    String getVerificationCode();
    HighAndLowConfig getTemperatureProtect();
    int updateTemperatureProtect(in HighAndLowConfig config);
    MemoryInfo getMemoryUsage();
}
