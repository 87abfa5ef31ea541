/*
 * Supplies a placeholder device API that SDKApi.init picks when InfoUtilApi.isAvailable() reports
 * false, so callers of SDKApi.getApi() still get an object without the device SDK. Nearly every
 * query returns null, 0 or false, and every void action does nothing, so callers must read those
 * values as "no data" rather than real readings. Three methods answer otherwise: distributed
 * deploy is reported as unsupported, HDMI resolution setting is reported as supported, and the
 * HDMI resolution getter yields a fixed 1920 by 1080 config.
 */
package com.dalneLia;

import com.hikvision.dmb.AutoBackLightConfig;
import com.hikvision.dmb.EthernetConfig;
import com.hikvision.dmb.HighAndLowConfig;
import com.hikvision.dmb.LcdHdmiConfig;
import com.hikvision.dmb.TaskInfo;
import com.hikvision.dmb.TimeSwitchConfig;

import java.util.List;

/**
 * Package-private, and SDKApi's constructor is package-private too, so code outside the package
 * reaches this class only through SDKApi.getApi().
 */
class DefaultImpl extends SDKApi {
    @Override
    public String getBoardPlatform() {
        // Null here means the platform is unknown, so a caller that dereferences the result needs
        // a null check.
        return null;
    }

    @Override
    public String getResolution() {
        return null;
    }

    @Override
    public String getVideoDecodeChannels() {
        return null;
    }

    /**
     * Returns 0 because no clock is read, and callers cannot tell this apart from a real zero
     * value.
     */
    @Override
    public long getRtcTime() {
        return 0;
    }

    @Override
    public String getSystemVersion() {
        return null;
    }

    @Override
    public String getSerialNumber() {
        return null;
    }

    @Override
    public String getMotherboardType() {
        return null;
    }

    @Override
    public String getDeviceCode() {
        return null;
    }


    /**
     * Like the other int-returning setters here, this returns 0 without applying anything, so the
     * caller sees the same code whatever mode is passed.
     */
    @Override
    public int setLogo(int mode) {
        return 0;
    }

    @Override
    public int setSadpEnable(String password,boolean enable) {
        return 0;
    }

    @Override
    public int getSadpEnable() {
        return 0;
    }

    @Override
    public int setStatusBarEnable(boolean enable) {
        return 0;
    }

    @Override
    public int setNavigationBarEnable(boolean enable) {
        return 0;
    }

    @Override
    public int getHik4kSupport() {
        return 0;
    }

    @Override
    public String getDeviceType() {
        return null;
    }

    @Override
    public String getProductType() {
        return null;
    }

    @Override
    public String getHardwareInfo() {
        return null;
    }

    /**
     * These capability queries return null rather than the SUPPORT or UN_SUPPORT constants used by
     * the two methods further down, so callers must handle a third, null answer.
     */
    @Override
    public String isSupportPowerLogo() {
        return null;
    }

    @Override
    public String isSupportTempSensor() {
        return null;
    }

    @Override
    public String isSupportMcu() {
        return null;
    }

    @Override
    public String isSupportLightSensor() {
        return null;
    }

    @Override
    public String isSupportVGAInput() {
        return null;
    }

    @Override
    public String isSupportHdmiInput() {
        return null;
    }

    @Override
    public String isSupport433Remoter() {
        return null;
    }

    @Override
    public String isSupportBacklightAdjust() {
        return null;
    }

    @Override
    public String isSupportSwitchVideoInput() {
        return null;
    }

    /**
     * Unlike the queries above, this one answers explicitly with UN_SUPPORT.
     */
    @Override
    public String isSupportDistributeDeploy() {
        return UN_SUPPORT;
    }

    /**
     * Reported as supported, in line with getLedHdmiRes below returning a concrete config instead
     * of null.
     */
    @Override
    public String isSupportHdmiResSet() {
        return SUPPORT;
    }

    @Override
    public String getSdPath() {
        return null;
    }

    /**
     * Null, not an empty list, so a caller iterating the result needs a null check.
     */
    @Override
    public List<String> getUsbPath() {
        return null;
    }

    /**
     * Reports the API as unavailable, consistent with the InfoUtilApi.isAvailable() check in
     * SDKApi.init that selects this class.
     */
    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void openAdb() {
    }

    @Override
    public void closeAdb() {
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    /**
     * Every key yields null, because no property store is read.
     */
    @Override
    public String getProperty(String key) {
        return null;
    }

    /**
     * False tells the caller that no recovery ran.
     */
    @Override
    public boolean recovery() {
        return false;
    }


     @Override
     public boolean isActivate() {
         return false;
     }
    @Override
    public void closeScreen() {
    }

    @Override
    public boolean isScreenBright() {
        return false;
    }

    @Override
    public EthernetConfig getEthernetConfig() {
        return null;
    }

    @Override
    public TimeSwitchConfig getTimeSwitch() {
        return null;
    }

    /**
     * The package name is ignored, and null comes back for any package.
     */
    @Override
    public TaskInfo getTaksInfo(String appPkgName) {
        return null;
    }

    @Override
    public boolean clearPlan() {
        return false;
    }



    @Override
    public int getLogoStatus() {
        return 0;
    }

    @Override
    public int modifyPassword(String newPsw) {
        return 0;
    }

    @Override
    public String getPassword() {
        return null;
    }

    /**
     * Empty, like every void action here, so the caller gets no sign that nothing happened.
     */
    @Override
    public void reboot() {
    }

    @Override
    public void closeDown(String pkgName) {
    }

    @Override
    public void enableProtection(String pkgName, boolean enable) {
    }

    @Override
    public int updateDevInfo(EthernetConfig config) {
        return 0;
    }

    @Override
    public int getScreenRotate() {
        return 0;
    }

    @Override
    public void enableBacklight() {
    }

    @Override
    public void disableBacklight() {
    }

    @Override
    public int setBacklightValue(int value) {
        return 0;
    }

    @Override
    public int getBacklightValue() {
        return 0;
    }

    @Override
    public AutoBackLightConfig getAutoBackLight() {
        return null;
    }

    @Override
    public int updateAutoBackLight(AutoBackLightConfig config) {
        return 0;
    }

    @Override
    public boolean isShutDown() {
        return false;
    }

    /**
     * The flag is not stored, so getDMBFlag still returns false after setDMBFlag(true).
     */
    @Override
    public void setDMBFlag(boolean flag) {

    }

    @Override
    public boolean getDMBFlag() {
        return false;
    }

    @Override
    public boolean setStartDMBFlag() {
        return false;
    }

    @Override
    public boolean isStartup() {
        return false;
    }

    @Override
    public int startSadp(String account) {
        return 0;
    }

    @Override
    public void stopSadp() {
    }

    @Override
    public String getOptimalIp() {
        return null;
    }

    @Override
    public HighAndLowConfig getTemperatureProtect() {
        return null;
    }

    @Override
    public String getTemperature() {
        return null;
    }

    /**
     * Start and end are ignored, so getTimeSwitch still returns null after this call.
     */
    @Override
    public int setTimeSwitch(long start,long end) {
        return 0;
    }

    @Override
    public String getTempProtectHigh() {
        return null;
    }

    @Override
    public int updateTemperatureProtect(HighAndLowConfig config) {
        return 0;
    }

    /**
     * A new object is built on each call, so a caller changing it does not affect later calls, and
     * since setLedHdmiRes stores nothing, the values are always 1920, 1080 and 0.
     */
    @Override
    public LcdHdmiConfig getLedHdmiRes() {
        return new LcdHdmiConfig(1920,1080,0);
    }

    @Override
    public int setLedHdmiRes(LcdHdmiConfig config) {
        return 0;
    }

    @Override
    public int getAdbStatus() {
        return 0;
    }

    @Override
    public int passwordVerifiers(String psw) {
        return 0;
    }

    /**
     * The command is not run, and 0 is returned for any cmd.
     */
    @Override
    public int execCommand(String cmd) {
        return 0;
    }

    @Override
    public boolean isStartDMB() {
        return false;
    }

    @Override
    public String getVerificationCode() {
        return null;
    }

    @Override
    public int setTime(long time) {
        return 0;
    }

    @Override
    public String getBuildDesc() {
        return null;
    }


}
