/*
 * System client that forwards each request to the remote IInfoSystem service returned by
 * InfoManager. getInstance hands out one shared instance. Every public method logs a message,
 * fetches the service anew through getService, makes a single remote call and catches only
 * RemoteException. A failed call becomes a per-method fallback: null for most strings, the USB
 * path list and the temperature config, 0 for logo and ADB status, -1 for the other int methods,
 * false for booleans, "-1.00" for usage rates, "none" for SADP and SDK versions, and a new
 * MemoryInfo for memory usage. The void methods report nothing on failure.
 */
package com.hikvision.dmb.system;

import android.os.RemoteException;
import android.util.Log;

import com.hikvision.dmb.HighAndLowConfig;
import com.hikvision.dmb.IInfoSystem;
import com.hikvision.dmb.InfoManager;
import com.hikvision.dmb.JarVersion;
import com.hikvision.dmb.MemoryInfo;

import java.util.List;

public class InfoSystemManager {
    static InfoSystemManager mInstance = null;
    private final static String TAG = "InfoSystemManager";

    /**
     * Double-checked locking: the outer test avoids taking the class lock on every call after
     * creation, and the inner test ensures a thread that waited on the lock does not build a
     * second instance.
     */
    public static InfoSystemManager getInstance() {
        if (mInstance == null) {
            synchronized (InfoSystemManager.class) {
                if (mInstance == null) {
                    mInstance = new InfoSystemManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private so instances come only from getInstance; the class keeps no per-instance state,
     * since the service reference is static.
     */
    private InfoSystemManager() {
    }

    /**
     * 获取系统当前版本
     */
    public String getSystemVersion() {
        Log.d(TAG, "getSystemVersion()");
        IInfoSystem service = getService();
        try {
            return service.getSystemVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
            // null here and in the other string getters means either a failed remote call or a
            // null reply from the service; the two cases are not distinguished.
            return null;
        }
    }

    /**
     * 获取设备类型
     */
    public String getDeviceType() {
        Log.d(TAG, "getDeviceType()");
        IInfoSystem service = getService();
        try {
            return service.getDeviceType();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getLogoStatus() {
        Log.d(TAG, "getLogoStatus()");
        IInfoSystem service = getService();
        try {
            return service.getLogoStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
            // Failure yields 0, so a logo status of 0 from the service looks the same as a failed
            // call.
            return 0;
        }
    }

    public boolean isShutDown() {
        Log.d(TAG, "isShutDown()");
        IInfoSystem service = getService();
        try {
            return service.isShutDown();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public int execCommand(String command) {
        // The full command text is logged and then sent unchanged; the service's int reply is
        // returned as is.
        Log.d(TAG, "execCommand(), paras command = " + command);
        IInfoSystem service = getService();
        try {
            return service.execCommand(command);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int setLogo(int path) {
        Log.d(TAG, "setLogo(), paras logoType = " + path);
        IInfoSystem service = getService();
        try {
            return service.setLogo(path);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    //获取温度
    public String getTemperature() {
        Log.d(TAG, "getTemperature()");
        IInfoSystem service = getService();
        try {
            return service.getTemperature();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    //获取GPU使用率
    public String getGpuUsageRate() {
        Log.d(TAG, "getGpuUsageRate");
        IInfoSystem service = getService();
        try {
            return service.getGpuUsageRate();
        } catch (RemoteException e) {
            e.printStackTrace();
            // "-1.00" keeps the failure value in the same decimal-string form as a real rate, so a
            // caller parsing it as a number gets -1.0 rather than an exception from parsing null.
            return "-1.00";
        }
    }

    //获取CPU使用率
    public String getCpuUsageRate() {
        Log.d(TAG, "getCpuUsageRate");
        IInfoSystem service = getService();
        try {
            return service.getCpuUsageRate();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "-1.00";
        }
    }

    public void reboot() {
        Log.d(TAG, "reboot()");
        IInfoSystem service = getService();
        try {
            // No result comes back; a RemoteException is printed and swallowed, so the caller
            // continues as if the request had been sent.
            service.reboot();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void shutdown() {
        Log.d(TAG, "shutdown()");
        IInfoSystem service = getService();
        try {
            service.shutdown();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int systemUpgrade(String sysPath) {
        Log.d(TAG, "systemUpgrade path = " + sysPath);
        IInfoSystem service = getService();
        try {
            // sysPath is logged and passed unchanged to the service; -1 marks a failed remote
            // call.
            return service.systemUpgrade(sysPath);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int getAdbStatus() {
        Log.d(TAG, "getAdbStatus()");
        IInfoSystem service = getService();
        try {
            return service.getAdbStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
            // As with getLogoStatus, failure gives 0, which the caller cannot tell apart from a
            // status of 0 reported by the service.
            return 0;
        }
    }

    public void closeAdb() {
        Log.d(TAG, "closeAdb()");
        IInfoSystem service = getService();
        try {
            // closeAdb and openAdb return nothing and swallow RemoteException, so any check of the
            // outcome has to go through getAdbStatus.
            service.closeAdb();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void openAdb() {
        Log.d(TAG, "openAdb()");
        IInfoSystem service = getService();
        try {
            service.openAdb();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public String getSerialNumber() {
        InfoManager.getInstance().getSdkVersion().getSdkBuildTime();
        JarVersion.getJarBuildTime();
        Log.d(TAG, "getSerialNumber()");
        IInfoSystem service = getService();
        try {
            return service.getSerialNumber();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getUpgradeDirectory() {
        Log.d(TAG, "getUpgradeDirectory()");
        IInfoSystem service = getService();
        try {
            return service.getUpgradeDirectory();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getHardwareInfo() {
        Log.d(TAG, "getHardwareInfo()");
        IInfoSystem service = getService();
        try {
            return service.getHardwareInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int replaceConfigLvds(String zippath) {
        Log.d(TAG, "replaceConfigLvds()");
        IInfoSystem service = getService();
        try {
            // zippath is forwarded unchanged; -1 marks a failed remote call.
            return service.replaceConfigLvds(zippath);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int replaceLogo(String pic) {
        Log.d(TAG, "updateTemperatureProtect()");
        IInfoSystem service = getService();
        try {
            // pic is forwarded unchanged; the service's int reply, or -1 on failure, is returned.
            return service.replaceLogo(pic);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int setSecAll(String para) {
        Log.d(TAG, "setSecAll()");
        IInfoSystem service = getService();
        try {
            return service.setSecAll(para);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public List<String> getUsbPath() {
        Log.d(TAG, "getUsbPath()");
        IInfoSystem service = getService();
        try {
            // A failed call gives null, not an empty list, so callers must check for null before
            // iterating.
            return service.getUsbPath();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getSdPath() {
        Log.d(TAG, "getSdPath()");
        IInfoSystem service = getService();
        try {
            return service.getSdPath();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isExistMcu() {
        Log.d(TAG, "isExistMcu()");
        IInfoSystem service = getService();
        try {
            return service.isExistMcu();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getMcuVersion() {
        Log.d(TAG, "getMcuVersion()");
        IInfoSystem service = getService();
        try {
            return service.getMcuVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getBuildDesc() {
        Log.d(TAG, "getBuildDesc()");
        IInfoSystem service = getService();
        try {
            return service.getBuildDesc();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getSadpVersion() {
        Log.d(TAG, "getSadpVersion()");
        IInfoSystem service = getService();
        try {
            return service.getSadpVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
            // On failure "none" is returned rather than null, so the version string can be shown
            // directly; getSdkVersion below does the same.
            return "none";
        }
    }

    public String getSdkVersion() {
        Log.d(TAG, "getSdkVersion()");
        IInfoSystem service = getService();
        try {
            return service.getSdkVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
            return "none";
        }
    }

    public String getMotherboardType() {
        Log.d(TAG, "getMotherboardType()");
        IInfoSystem service = getService();
        try {
            return service.getMotherboardType();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getVerificationCode() {
        Log.d(TAG, "getVerificationCode()");
        IInfoSystem service = getService();
        try {
            return service.getVerificationCode();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }


    public HighAndLowConfig getTemperatureProtect() {
        Log.d(TAG, "getTemperatureProtect()");
        IInfoSystem service = getService();
        try {
            return service.getTemperatureProtect();
        } catch (RemoteException e) {
            e.printStackTrace();
            // The config object comes from the service; on failure null is returned, so callers
            // must check for null before reading it.
            return null;
        }
    }

    public int updateTemperatureProtect(HighAndLowConfig config) {
        Log.d(TAG, "updateTemperatureProtect()");
        IInfoSystem service = getService();
        try {
            return service.updateTemperatureProtect(config);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 获取内存使用情况
     */
    public MemoryInfo getMemoryUsage() {
        Log.d(TAG, "getMemoryUsage");
        IInfoSystem service = getService();
        try {
            return service.getMemoryUsage();
        } catch (RemoteException e) {
            e.printStackTrace();
            // A new MemoryInfo is returned on failure, so callers get an object rather than null;
            // its field values are whatever MemoryInfo's constructor sets.
            return new MemoryInfo();
        }
    }

    private static IInfoSystem mService = null;

    /**
     * Fetches IInfoSystem from InfoManager on every call and overwrites the static mService, so
     * each request uses the service that InfoManager returns at that moment.
     */
    private static IInfoSystem getService() {
        mService = InfoManager.getInstance().getInfoSystem();
        return mService;
    }
}
