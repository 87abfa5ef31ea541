/*
 * Static facade for system-level device operations. It covers version and hardware queries,
 * temperature and usage readings, reboot and shutdown, upgrades, ADB switching, logo and
 * configuration replacement, storage paths and MCU info. Every method except the DMB flag pair
 * forwards to the InfoSystemManager instance and returns its result unchanged, so the fallback
 * values on a remote failure are those chosen there.
 */
package com.hikvision.dmb.system;

import com.hikvision.dmb.HighAndLowConfig;
import com.hikvision.dmb.InfoManager;
import com.hikvision.dmb.MemoryInfo;

import java.util.List;

public class InfoSystemApi {
    public static String getSystemVersion() {
        return InfoSystemManager.getInstance().getSystemVersion();
    }

    public static String getDeviceType() {
        return InfoSystemManager.getInstance().getDeviceType();
    }

    public static int getLogoStatus() {
        return InfoSystemManager.getInstance().getLogoStatus();
    }

    /**
     * Unlike the rest of this class, the DMB flag is set on InfoManager directly rather than
     * through InfoSystemManager; getDMBFlag reads it back from the same place.
     */
    public static void setDMBFlag(boolean isDMB) {
        InfoManager.getInstance().setDMBFlag(isDMB);
    }

    public static boolean isShutDown() {
        return InfoSystemManager.getInstance().isShutDown();
    }

    /**
     * The command string is passed unchanged; -1 means the remote call failed, and any other value
     * comes from the service.
     */
    public static int execCommand(String command) {
        return InfoSystemManager.getInstance().execCommand(command);
    }

    /**
     * An int is passed here despite the parameter name; the manager logs it as the logo type.
     */
    public static int setLogo(int path) {
        return InfoSystemManager.getInstance().setLogo(path);
    }

    /**
     * Temperature and usage readings arrive as strings; the usage getters below return "-1.00" on
     * failure, whereas getTemperature returns null.
     */
    public static String getTemperature() {
        return InfoSystemManager.getInstance().getTemperature();
    }

    public static String getGpuUsageRate() {
        return InfoSystemManager.getInstance().getGpuUsageRate();
    }

    public static String getCpuUsageRate() {
        return InfoSystemManager.getInstance().getCpuUsageRate();
    }

    /**
     * reboot and shutdown return nothing, so a failed remote call is not visible to the caller
     * beyond a printed stack trace.
     */
    public static void reboot() {
        InfoSystemManager.getInstance().reboot();
    }

    public static void shutdown() {
        InfoSystemManager.getInstance().shutdown();
    }

    /**
     * The path is forwarded as given; -1 signals a failed remote call.
     */
    public static int systemUpgrade(String path) {
        return InfoSystemManager.getInstance().systemUpgrade(path);
    }

    public static int getAdbStatus() {
        return InfoSystemManager.getInstance().getAdbStatus();
    }

    public static void closeAdb() {
        InfoSystemManager.getInstance().closeAdb();
    }

    public static void openAdb() {
        InfoSystemManager.getInstance().openAdb();
    }

    public static String getSerialNumber() {
        return InfoSystemManager.getInstance().getSerialNumber();
    }

    public static String getUpgradeDirectory() {
        return InfoSystemManager.getInstance().getUpgradeDirectory();
    }

    public static String getHardwareInfo() {
        return InfoSystemManager.getInstance().getHardwareInfo();
    }

    public static int replaceConfigLvds(String dir) {
        return InfoSystemManager.getInstance().replaceConfigLvds(dir);
    }

    public static int replaceLogo(String pic) {
        return InfoSystemManager.getInstance().replaceLogo(pic);
    }

    public static boolean getDMBFlag() {
        return InfoManager.getInstance().getDMBFlag();
    }

    public static int setSecAll(String para) {
        return InfoSystemManager.getInstance().setSecAll(para);
    }

    /**
     * Returns null rather than an empty list if the remote call fails.
     */
    public static List<String> getUsbPath() {
        return InfoSystemManager.getInstance().getUsbPath();
    }

    public static String getSdPath() {
        return InfoSystemManager.getInstance().getSdPath();
    }

    public static boolean isExistMcu() {
        return InfoSystemManager.getInstance().isExistMcu();
    }

    public static String getMcuVersion() {
        return InfoSystemManager.getInstance().getMcuVersion();
    }

    public static String getBuildDesc() {
        return InfoSystemManager.getInstance().getBuildDesc();
    }

    /**
     * The SADP and SDK version getters return "none" on failure, while getMcuVersion and
     * getBuildDesc return null.
     */
    public static String getSadpVersion() {
        return InfoSystemManager.getInstance().getSadpVersion();
    }

    public static String getSdkVersion() {
        return InfoSystemManager.getInstance().getSdkVersion();
    }

    public static String getMotherboardType() {
        return InfoSystemManager.getInstance().getMotherboardType();
    }

    public static String getVerificationCode() {
        return InfoSystemManager.getInstance().getVerificationCode();
    }

    public static HighAndLowConfig getTemperatureProtect() {
        return InfoSystemManager.getInstance().getTemperatureProtect();
    }

    public static int updateTemperatureProtect(HighAndLowConfig config) {
        return InfoSystemManager.getInstance().updateTemperatureProtect(config);
    }

    /**
     * On a remote failure the manager returns a new MemoryInfo instead of null.
     */
    public static MemoryInfo getMemoryUsage() {
        return InfoSystemManager.getInstance().getMemoryUsage();
    }
}
