/*
 * Adapts SDKApi to a set of static device-service classes (InfoSadpApi, InfoNetworkApi,
 * InfoDisplayApi, InfoTimeApi, InfoSystemApi, InfoUtilApi and InfoCapabilityApi). Almost every
 * method forwards its arguments unchanged to one static call and returns that call's result as is.
 * Most calls are wrapped in a try/catch for Exception that logs a fixed "<method> error!" line
 * through the one shared static logger and falls back to a preset value: -1 for int and long
 * results, false for most booleans, null for config objects, an empty string for most strings, and
 * SUPPORT or UN_SUPPORT for capability queries. There are four exceptions to that pattern:
 * getDeviceCode, getBoardPlatform and getBuildDesc call straight through without a catch, and
 * isSupportDistributeDeploy answers with a constant. The class keeps no instance state, so it
 * imposes no call order of its own.
 */
package com.dalneLia;

import com.melrovo.log.Logger;
import com.hikvision.dmb.AutoBackLightConfig;
import com.hikvision.dmb.EthernetConfig;
import com.hikvision.dmb.HighAndLowConfig;
import com.hikvision.dmb.LcdHdmiConfig;
import com.hikvision.dmb.TaskInfo;
import com.hikvision.dmb.TimeSwitchConfig;
import com.hikvision.dmb.capability.InfoCapabilityApi;
import com.hikvision.dmb.display.InfoDisplayApi;
import com.hikvision.dmb.network.InfoNetworkApi;
import com.hikvision.dmb.sadp.InfoSadpApi;
import com.hikvision.dmb.system.InfoSystemApi;
import com.hikvision.dmb.time.InfoTimeApi;
import com.hikvision.dmb.util.InfoUtilApi;

import java.util.ArrayList;
import java.util.List;

class SDKImpl extends SDKApi
{
    /**
     * Static, so every SDKImpl instance writes to the same tag. Only the fixed message text is
     * logged. The caught exception is not passed to the logger, so its type and stack trace do not
     * appear in the log.
     */
    private static final Logger LOGGER = Logger.getLogger("SDKImpl", "SDKImpl");

    /**
     * Package-private, so only classes in com.dalneLia can create an instance.
     */
    SDKImpl()
    {
    }

    public int passwordVerifiers(String password)
    {
        // -1 is kept when the call throws. A caller comparing the result against -1 therefore
        // treats a thrown exception and a device-side -1 the same way.
        int result = -1;

        try
        {
            result = InfoSadpApi.passwordVerifiers(password);
        }
        catch (Exception e)
        {
            LOGGER.e("passwordVerifiers error!");
        }

        return result;
    }

    public boolean isOnline()
    {
        // The false fallback means a failed query is reported exactly like "not online". The
        // caller cannot tell the two apart from the return value.
        boolean result = false;

        try
        {
            result = InfoSadpApi.isOnline();
        }
        catch (Exception e)
        {
            LOGGER.e("isOnline error!");
        }

        return result;
    }

    public int modifyPassword(String password)
    {

        // The password string is handed over untouched. There is no null or empty check here, so
        // whatever the device layer does with such input decides the result, or -1 if it throws.
        int result = -1;
        try
        {
            result = InfoSadpApi.modifyPassword(password);

        }
        catch (Exception e)
        {
            LOGGER.e("modifyPassword error!");
        }

        return result;
    }

    /**
     * 获取网络信息
     *
     * @return 网络信息
     */
    public EthernetConfig getEthernetConfig()
    {
        // Stays null if the call throws. Callers must null-check before reading any field of the
        // returned EthernetConfig.
        EthernetConfig ethernetConfig = null;

        try
        {
            ethernetConfig = InfoNetworkApi.getEthernetConfig();

        }
        catch (Exception e)
        {
            LOGGER.e("getEthernetConfig error!");
        }

        return ethernetConfig;
    }

    /**
     * 更新网络信息
     *
     * @param config 网络信息
     */
    public int updateDevInfo(EthernetConfig config)
    {
        int result = -1;

        try
        {
            // The config object is forwarded as given. A null or incomplete config is not rejected
            // here, and any exception it causes downstream becomes -1.
            result = InfoNetworkApi.updateDevInfo(config);

        }
        catch (Exception e)
        {
            LOGGER.e("updateDevInfo error!");
        }

        return result;
    }

    /**
     * 获取分辨率
     *
     * @return 分辨率
     */
    public String getResolution()
    {
        // The empty-string fallback lets a caller detect failure with isEmpty() instead of a null
        // check. This is unlike getDeviceType further down.
        String result = "";

        try
        {
            result = InfoDisplayApi.getResolution();

        }
        catch (Exception e)
        {
            LOGGER.e("getResolution error!");
        }

        return result;
    }

    public boolean isStartup()
    {
        boolean result = false;

        try
        {
            result = InfoUtilApi.isStartup();

        }
        catch (Exception e)
        {
            LOGGER.e("isStartup error!");
        }

        return result;
    }

    /**
     * 获取底层屏幕旋转状态
     *
     * @return 角度
     */
    public int getScreenRotate()
    {
        // -1 is returned only when the call throws. On success, the value from InfoDisplayApi is
        // passed on unchanged.
        int result = -1;

        try
        {
            result = InfoDisplayApi.getScreenRotate();

        }
        catch (Exception e)
        {
            LOGGER.e("getScreenRotate error!");
        }

        return result;
    }

    public boolean isScreenBright()
    {
        boolean result = false;

        try
        {
            result = InfoDisplayApi.isScreenBright();

        }
        catch (Exception e)
        {
            LOGGER.e("isScreenBright error!");
        }

        return result;
    }

    /**
     * 获取每日开关机时间
     *
     * @return 开关机时间
     */
    public TimeSwitchConfig getTimeSwitch()
    {
        // Null on failure, like the other config getters (getEthernetConfig, getAutoBackLight,
        // getLedHdmiRes, getTemperatureProtect).
        TimeSwitchConfig timeSwitchConfig = null;

        try
        {
            timeSwitchConfig = InfoTimeApi.getTimeSwitch();

        }
        catch (Exception e)
        {
            LOGGER.e("getTimeSwitch error!");
        }

        return timeSwitchConfig;
    }

    /**
     * 更新每日开关机时间
     *
     * @param startTime 开机时间
     * @param endTime   关机时间
     */
    public int setTimeSwitch(long startTime, long endTime)
    {
        int result = -1;

        try
        {
            // Both times go through as raw longs. No ordering or range check is made here, so
            // startTime later than endTime reaches InfoTimeApi unchanged.
            result = InfoTimeApi.setTimeSwitch(startTime, endTime);

        }
        catch (Exception e)
        {
            LOGGER.e("setTimeSwitch error!");
        }

        return result;
    }

    /**
     * 获取屏幕背光
     *
     * @return 屏幕背光
     */
    public int getBacklightValue()
    {
        int result = -1;

        try
        {
            result = InfoDisplayApi.getBacklightValue();

        }
        catch (Exception e)
        {
            LOGGER.e("getBacklightValue error!");
        }

        return result;
    }

    /**
     * 设置屏幕亮度
     *
     * @param value 亮度值
     */
    public int setBacklightValue(int value)
    {
        int result = -1;
        try
        {
            // The brightness value is not clamped or range-checked in this method. Any bound is
            // left to InfoDisplayApi, and a throw becomes -1.
            result = InfoDisplayApi.setBacklightValue(value);

        }
        catch (Exception e)
        {
            LOGGER.e("setBacklightValue error!");
        }

        return result;
    }

    /**
     * 获取自动调节亮度信息
     *
     * @return 自动调节亮度信息
     */
    public AutoBackLightConfig getAutoBackLight()
    {
        // Null when the read throws. Pair a read here with updateAutoBackLight only after checking
        // for null, since passing null back would go straight through to the device layer.
        AutoBackLightConfig autoBackLightConfig = null;

        try
        {
            autoBackLightConfig = InfoDisplayApi.getAutoBackLight();

        }
        catch (Exception e)
        {
            LOGGER.e("getAutoBackLight error!");
        }

        return autoBackLightConfig;
    }

    /**
     * 更新自动调节亮度信息
     *
     * @param config 自动调节亮度信息
     */
    public int updateAutoBackLight(AutoBackLightConfig config)
    {
        int result = -1;

        try
        {
            result = InfoDisplayApi.updateAutoBackLight(config);

        }
        catch (Exception e)
        {
            LOGGER.e("updateAutoBackLight error!");
        }

        return result;
    }

    /**
     * 获取底层上电画面状态
     *
     * @return 上电画面状态
     */
    public int getLogoStatus()
    {
        int result = -1;

        try
        {
            // Returns -1 on failure, which is also the starting value of every int-returning
            // wrapper in this class.
            result = InfoSystemApi.getLogoStatus();

        }
        catch (Exception e)
        {
            LOGGER.e("getLogoStatus error!");
        }

        return result;
    }

    /**
     * 更新底层上电画面状态
     *
     * @param status 上电画面状态
     */
    public int setLogo(int status)
    {
        int result = -1;

        try
        {
            result = InfoSystemApi.setLogo(status);

        }
        catch (Exception e)
        {
            LOGGER.e("setLogo error!");
        }

        return result;
    }

    /**
     * 获取底层属性值
     *
     * @return 属性值
     */

    public String getProperty(String key)
    {
        String result = "";

        try
        {
            // The key is passed through unchecked. Both a thrown exception and the device layer's
            // own return arrive as a String, with "" used for the failure case.
            result = InfoUtilApi.getProperty(key);

        }
        catch (Exception e)
        {
            LOGGER.e("getProperty error!");
        }

        return result;
    }

    /**
     * 设置导航条使能
     *
     * @param enable 是否开启
     */
    public int setNavigationBarEnable(boolean enable)
    {
        int result = -1;

        try
        {
            // Returns the int status from InfoDisplayApi on success. If the call throws, the
            // navigation bar request yields -1 and only a log line records it.
            result = InfoDisplayApi.setNavigationBarEnable(enable);

        }
        catch (Exception e)
        {
            LOGGER.e("setNavigationBarEnable error!");
        }

        return result;
    }

    /**
     * 设置状态栏使能
     *
     * @param enable 是否开启
     */
    public int setStatusBarEnable(boolean enable)
    {
        int result = -1;

        try
        {
            result = InfoDisplayApi.setStatusBarEnable(enable);

        }
        catch (Exception e)
        {
            LOGGER.e("setStatusBarEnable error!");
        }

        return result;
    }

    /**
     * 设置sadp使能
     */
    public int setSadpEnable(String password, boolean enable)
    {
        int result = -1;

        try
        {
            // The password and the flag are forwarded together in one call. This method does not
            // verify the password first, for example through passwordVerifiers.
            result = InfoSadpApi.setSadpEnable(password, enable);

        }
        catch (Exception e)
        {
            LOGGER.e("setSadpEnable error!");
        }

        return result;
    }

    public int getSadpEnable()
    {
        int result = -1;
        try
        {
            // Returns the status as an int rather than a boolean, so -1 on exception is separate
            // from whatever values the device layer uses for on and off.
            result = InfoSadpApi.getSadpEnable();
        }
        catch (Exception e)
        {
            LOGGER.e("getSadpEnable error!");
        }
        return result;
    }

    /**
     * 执行命令
     *
     * @param cmd 命令
     */

    public int execCommand(String cmd)
    {
        int result = -1;

        try
        {
            // The command string reaches InfoSystemApi.execCommand exactly as received, with no
            // validation or escaping in this method. The int it yields is returned, or -1 if the
            // call throws.
            result = InfoSystemApi.execCommand(cmd);

        }
        catch (Exception e)
        {
            LOGGER.e("execCommand error!");
        }

        return result;
    }

    /**
     * 获取usb符号链接
     *
     * @return usb符号链接
     */
    public List<String> getUsbPath()
    {
        // This list survives only when the call throws, so a failed lookup yields an empty list
        // rather than null. A successful call replaces it with whatever InfoSystemApi returns,
        // including null if that is what it returns.
        List<String> usbPathList = new ArrayList<>();

        try
        {
            usbPathList = InfoSystemApi.getUsbPath();

        }
        catch (Exception e)
        {
            LOGGER.e("getUsbPath error!");
        }

        return usbPathList;
    }

    /**
     * 获取sd卡路径
     *
     * @return sd卡路径
     */
    public String getSdPath()
    {
        String path = "";

        try
        {
            path = InfoSystemApi.getSdPath();

        }
        catch (Exception e)
        {
            LOGGER.e("getSdPath error!");
        }

        return path;
    }

    /**
     * 获取任务信息
     *
     * @return 任务信息
     */
    public TaskInfo getTaksInfo(String key)
    {
        TaskInfo taskInfo = null;

        try
        {
            // The misspelled name getTaksInfo matches the InfoUtilApi method it forwards to. The
            // result is null when the call throws.
            taskInfo = InfoUtilApi.getTaksInfo(key);

        }
        catch (Exception e)
        {
            LOGGER.e("getTaksInfo error!");
        }

        return taskInfo;
    }

    /**
     * 设置LED分辨率
     *
     * @param lcdHdmiConfig LED分辨率
     */
    public int setLedHdmiRes(LcdHdmiConfig lcdHdmiConfig)
    {
        int result = -1;

        try
        {
            // The config is forwarded without any check. Reading back through getLedHdmiRes may
            // return null, so it cannot be used for confirmation without a null check.
            result = InfoDisplayApi.setLedHdmiRes(lcdHdmiConfig);

        }
        catch (Exception e)
        {
            LOGGER.e("setLedHdmiRes error!");
        }

        return result;
    }

    /**
     * 获取LED分辨率
     */
    public LcdHdmiConfig getLedHdmiRes()
    {
        LcdHdmiConfig lcdHdmiConfig = null;

        try
        {
            lcdHdmiConfig = InfoDisplayApi.getLedHdmiRes();

        }
        catch (Exception e)
        {
            LOGGER.e("getLedHdmiRes error!");
        }

        return lcdHdmiConfig;
    }

    /**
     * 获取底层sadp状态（用于探测是否激活）
     *
     * @return 是否激活
     */
    public boolean isActivate()
    {
        boolean result = false;

        try
        {
            // A thrown exception is reported as false, the same as "not activated".
            result = InfoSadpApi.isActivate();

        }
        catch (Exception e)
        {
            LOGGER.e("isActivate error!");
        }

        return result;
    }

    /**
     * 获取adb开关使能
     *
     * @return adb开关使能
     */
    public int getAdbStatus()
    {
        // -1 on failure, distinct from whatever status codes InfoSystemApi returns on success.
        int status = -1;

        try
        {
            status = InfoSystemApi.getAdbStatus();

        }
        catch (Exception e)
        {
            LOGGER.e("getAdbStatus error!");
        }

        return status;
    }

    /**
     * 关闭adb开关
     */
    public void closeAdb()
    {

        // Void wrappers such as this one give the caller no failure signal. The only trace of an
        // exception is the log line.
        try
        {
            InfoSystemApi.closeAdb();
        }
        catch (Exception e)
        {
            LOGGER.e("closeAdb error!");
        }
    }

    /**
     * 打开adb开关
     */
    public void openAdb()
    {
        try
        {
            InfoSystemApi.openAdb();
        }
        catch (Exception e)
        {
            LOGGER.e("openAdb error!");
        }
    }

    @Override
    public int getHik4kSupport()
    {
        int result = -1;
        try
        {
            // The result is returned as an int, -1 when the call throws.
            result = InfoDisplayApi.getHik4kSupport();
        }
        catch (Exception e)
        {
            LOGGER.e("getHik4kSupport error!");
        }
        return result;
    }

    public void enableBacklight()
    {
        try
        {
            // Pairs with disableBacklight. Both are void, so the caller cannot tell from here
            // whether the switch took effect.
            InfoDisplayApi.enableBacklight();
        }
        catch (Exception e)
        {
            LOGGER.e("enableBacklight error!");
        }
    }

    public void disableBacklight()
    {
        try
        {
            InfoDisplayApi.disableBacklight();
        }
        catch (Exception e)
        {
            LOGGER.e("disableBacklight error!");
        }
    }

    public void closeDown(String whichApk)
    {
        try
        {
            // The whichApk string is passed straight to InfoUtilApi.closeDown. The same parameter
            // name appears in enableProtection.
            InfoUtilApi.closeDown(whichApk);
        }
        catch (Exception e)
        {
            LOGGER.e("closeDown error!");
        }
    }

    @Override
    public void closeScreen()
    {
        try
        {
            // Any exception is swallowed after logging, so the caller continues as if the screen
            // had been closed.
            InfoDisplayApi.closeScreen();
        }
        catch (Exception e)
        {
            LOGGER.e("closeScreen error!");
        }
    }

    public void reboot()
    {
        try
        {
            // Returns normally both when the reboot request is accepted and when it throws. Only
            // the log distinguishes the two.
            InfoSystemApi.reboot();
        }
        catch (Exception e)
        {
            LOGGER.e("reboot error!");
        }
    }

    /**
     * 从底层获取序列号（机器唯一）
     *
     * @return 序列号（机器唯一）
     */
    @Override
    public String getSerialNumber()
    {
        // Returns an empty string when the call throws, so an empty serial number means the lookup
        // failed.
        String result = "";
        try
        {
            result = InfoSystemApi.getSerialNumber();

        }
        catch (Exception e)
        {
            LOGGER.e("getSerialNumber error!");
        }

        return result;
    }

    public String isSupportHdmiInput()
    {
        // If the capability query throws, it reports UN_SUPPORT. The same fallback is used for VGA
        // input, the 433 remoter, MCU, video input switching and HDMI resolution setting.
        String result = UN_SUPPORT;
        try
        {
            result = InfoCapabilityApi.isSupportHdmiInput();

        }
        catch (Exception e)
        {
            LOGGER.e("isSupportHdmiInput error!");
        }

        return result;
    }

    public String isSupportVGAInput()
    {
        String result = UN_SUPPORT;
        try
        {
            result = InfoCapabilityApi.isSupportVGAInput();

        }
        catch (Exception e)
        {
            LOGGER.e("isSupportVGAInput error!");
        }

        return result;
    }

    public String isSupport433Remoter()
    {
        String result = UN_SUPPORT;
        try
        {
            result = InfoCapabilityApi.isSupport433Remoter();

        }
        catch (Exception e)
        {
            LOGGER.e("isSupport433Remoter error!");
        }

        return result;
    }

    public String isSupportPowerLogo()
    {
        // Unlike the preceding queries, a failure here reports SUPPORT. The same optimistic
        // fallback is used for the temperature sensor, backlight adjustment and light sensor.
        String result = SUPPORT;
        try
        {
            result = InfoCapabilityApi.isSupportPowerLogo();

        }
        catch (Exception e)
        {
            LOGGER.e("isSupportPowerLogo error!");
        }

        return result;
    }

    public String isSupportMcu()
    {
        String result = UN_SUPPORT;
        try
        {
            result = InfoCapabilityApi.isSupportMcu();

        }
        catch (Exception e)
        {
            LOGGER.e("isSupportMcu error!");
        }

        return result;
    }

    public String isSupportTempSensor()
    {
        String result = SUPPORT;
        try
        {
            result = InfoCapabilityApi.isSupportTempSensor();

        }
        catch (Exception e)
        {
            LOGGER.e("isSupportTempSensor error!");
        }

        return result;
    }

    public String isSupportBacklightAdjust()
    {
        String result = SUPPORT;
        try
        {
            result = InfoCapabilityApi.isSupportBacklightAdjust();

        }
        catch (Exception e)
        {
            LOGGER.e("isSupportBacklightAdjust error!");
        }

        return result;
    }

    @Override
    public String isSupportDistributeDeploy()
    {
        // A fixed answer with no device call. This capability is always reported as unsupported,
        // whatever the hardware.
        return UN_SUPPORT;
    }

    @Override
    public String isSupportLightSensor()
    {
        String result = SUPPORT;
        try
        {
            result = InfoCapabilityApi.isSupportLightSensor();

        }
        catch (Exception e)
        {
            LOGGER.e("isSupportLightSensor error!");
        }

        return result;
    }

    public String isSupportSwitchVideoInput()
    {
        String result = UN_SUPPORT;
        try
        {
            result = InfoCapabilityApi.isSupportSwitchVideoInput();

        }
        catch (Exception e)
        {
            LOGGER.e("isSupportSwitchVideoInput error!");
        }

        return result;
    }

    public String isSupportHdmiResSet()
    {
        String result = UN_SUPPORT;
        try
        {
            result = InfoCapabilityApi.isSupportHdmiResSet();

        }
        catch (Exception e)
        {
            LOGGER.e("isSupportHdmiResSet error!");
        }

        return result;
    }

    /**
     * 获取产品类型
     *
     * @return 产品类型
     */
    public String getProductType()
    {
        String result = "";

        try
        {
            result = InfoCapabilityApi.getProductType();

        }
        catch (Exception e)
        {
            LOGGER.e("getProductType error!");
        }

        return result;
    }

    /**
     * 获取温度
     *
     * @return 温度
     */
    public String getTemperature()
    {
        String result = "";
        try
        {
            result = InfoSystemApi.getTemperature();

        }
        catch (Exception e)
        {
            LOGGER.e("getTemperature error!");
        }

        return result;
    }

    /**
     * 获取最高温度阈值
     *
     * @return 高温阈值
     */
    public String getTempProtectHigh()
    {
        // The fallback is the string "0" rather than "". A caller parsing it as a number gets 0
        // instead of a NumberFormatException when the call fails.
        String result = "0";
        try
        {
            result = InfoCapabilityApi.getTempProtectHigh();

        }
        catch (Exception e)
        {
            LOGGER.e("getTempProtectHigh error!");
        }

        return result;
    }

    /**
     * 获取视频解码路数
     *
     * @return 视频解码路数
     */
    public String getVideoDecodeChannels()
    {
        // The fallback "1" means a failed query reports one decode channel. For example,
        // Integer.parseInt on the fallback gives 1.
        String result = "1";
        try
        {
            result = InfoCapabilityApi.getVideoDecodeChannels();

        }
        catch (Exception e)
        {
            LOGGER.e("getVideoDecodeChannels error!");
        }

        return result;
    }

    /**
     * 获取主板类型
     *
     * @return 主板类型
     */
    public String getMotherboardType()
    {
        String result = "";
        try
        {
            result = InfoSystemApi.getMotherboardType();

        }
        catch (Exception e)
        {
            LOGGER.e("getMotherboardType error!");
        }

        return result;
    }

    /**
     * 获取硬件信息
     *
     * @return 硬件信息
     */
    public String getHardwareInfo()
    {
        String result = "";
        try
        {
            result = InfoSystemApi.getHardwareInfo();

        }
        catch (Exception e)
        {
            LOGGER.e("getHardwareInfo error!");
        }

        return result;
    }

    /**
     * 设置系统时间
     *
     * @param time 系统时间
     */
    public int setTime(long time)
    {
        int result = -1;
        try
        {
            // The time value is forwarded as a long without checks. The result is -1 if the call
            // throws.
            result = InfoTimeApi.setTime(time);

        }
        catch (Exception e)
        {
            LOGGER.e("setTime error!");
        }

        return result;
    }

    /**
     * 获取rtc时间
     *
     * @return rtc时间
     */
    public long getRtcTime()
    {
        // A long -1 marks failure. It is the only long-returning wrapper in the class.
        long rtcTime = -1;
        try
        {
            rtcTime = InfoTimeApi.getRtcTime();

        }
        catch (Exception e)
        {
            LOGGER.e("getRtcTime error!");
        }

        return rtcTime;
    }

    /**
     * 清空已有计划
     *
     * @return 是否成功
     */
    public boolean clearPlan()
    {
        boolean result = false;
        try
        {
            // False is returned both when the plan could not be cleared and when the call threw.
            result = InfoTimeApi.clearPlan();

        }
        catch (Exception e)
        {
            LOGGER.e("clearPlan error!");
        }

        return result;
    }

    /**
     * 获取校验码
     *
     * @return 校验码
     */
    public String getVerificationCode()
    {
        String result = "";
        try
        {
            result = InfoSystemApi.getVerificationCode();

        }
        catch (Exception e)
        {
            LOGGER.e("getVerificationCode error!");
        }

        return result;
    }

    /**
     * 获取sadp密码
     *
     * @return sadp密码
     */
    public String getPassword()
    {
        String result = "";
        try
        {
            // An empty string is returned when the call throws, so an empty password result cannot
            // be told apart from a failed read.
            result = InfoSadpApi.getPassword();

        }
        catch (Exception e)
        {
            LOGGER.e("getPassword error!");
        }

        return result;
    }

    /**
     * 恢复出厂设置
     *
     * @return 判断结果
     */
    public boolean recovery()
    {
        boolean result = false;
        try
        {
            // The boolean from InfoSadpApi.recovery is passed on unchanged. A thrown exception
            // becomes false.
            result = InfoSadpApi.recovery();

        }
        catch (Exception e)
        {
            LOGGER.e("recovery error!");
        }

        return result;
    }

    /**
     * 停止SADP
     */
    public void stopSadp()
    {
        try
        {
            // Void, like the other control calls. The companion startSadp returns an int, so only
            // the start side reports a status.
            InfoSadpApi.stopSadp();

        }
        catch (Exception e)
        {
            LOGGER.e("stopSadp error!");
        }
    }

    /**
     * 开始SADP
     *
     * @param digest 密码
     */
    public int startSadp(String digest)
    {
        int result = -1;
        try
        {
            // The digest is forwarded as is. The int status is returned, or -1 when the call
            // throws.
            result = InfoSadpApi.startSadp(digest);

        }
        catch (Exception e)
        {
            LOGGER.e("startSadp error!");
        }

        return result;
    }

    /**
     * 是否启动DMB
     */
    public boolean isStartDMB()
    {
        // This is the only boolean wrapper whose fallback is true. A failed check therefore
        // reports that DMB should start.
        boolean result = true;

        try
        {
            result = InfoUtilApi.isStartDMB();

        }
        catch (Exception e)
        {
            LOGGER.e("isStartDMB error!");
        }

        return result;
    }

    /**
     * 设置启动DMB标志
     */
    public boolean setStartDMBFlag()
    {
        boolean result = false;

        try
        {
            // Returns false when the flag could not be set or the call threw.
            result = InfoUtilApi.setStartDMBFlag();

        }
        catch (Exception e)
        {
            LOGGER.e("setStartDMBFlag error!");
        }

        return result;
    }

    /**
     * 是否开启DmbFlag
     */
    public boolean getDMBFlag()
    {
        boolean result = false;

        try
        {
            // Reads the flag through InfoSystemApi, while isStartDMB and setStartDMBFlag use
            // InfoUtilApi. The two pairs go to different service classes.
            result = InfoSystemApi.getDMBFlag();

        }
        catch (Exception e)
        {
            LOGGER.e("getDMBFlag error!");
        }

        return result;
    }

    /**
     * 设置DmbFlag
     */
    public void setDMBFlag(boolean enable)
    {
        try
        {
            InfoSystemApi.setDMBFlag(enable);

        }
        catch (Exception e)
        {
            LOGGER.e("setDMBFlag error!");
        }
    }

    /**
     * 更新温度保护配置
     */
    public int updateTemperatureProtect(HighAndLowConfig config)
    {
        int result = -1;

        try
        {
            // The HighAndLowConfig is forwarded unchanged. It pairs with getTemperatureProtect,
            // which returns null on failure.
            result = InfoSystemApi.updateTemperatureProtect(config);

        }
        catch (Exception e)
        {
            LOGGER.e("updateTemperatureProtect error!");
        }

        return result;
    }

    /**
     * 获取设备信息中的系统版本号
     *
     * @return 系统版本
     */
    public String getSystemVersion()
    {
        String result = "";

        try
        {
            result = InfoSystemApi.getSystemVersion();
        }
        catch (Exception e)
        {
            LOGGER.e("getSystemVersion error!");
        }

        return result;
    }

    /**
     * 获取设备类型
     *
     * @return 设备类型
     */
    @Override
    public String getDeviceType()
    {
        // Unlike the other string getters, the fallback here is null rather than "". Callers must
        // null-check before calling methods on the result.
        String result = null;
        try
        {
            result = InfoSystemApi.getDeviceType();
        }
        catch (Exception e)
        {
            LOGGER.e("getDeviceType error!");
        }

        return result;
    }

    public String getDeviceCode()
    {
        // There is no try/catch here, so any exception from InfoCapabilityApi.getDeviceCode
        // propagates to the caller instead of being logged and replaced.
        return InfoCapabilityApi.getDeviceCode();
    }

    public String getBoardPlatform()
    {
        // Also unwrapped. An exception propagates to the caller, and there is no fallback value.
        return InfoCapabilityApi.getBoardPlatform();
    }

    public String getOptimalIp()
    {
        String result = "";
        try
        {
            // An empty string is returned when the lookup throws.
            result = InfoNetworkApi.getOptimalIp();
        }
        catch (Exception e)
        {
            LOGGER.e("getOptimalIp error!");
        }

        return result;
    }

    public boolean isAvailable()
    {
        boolean result = false;
        try
        {
            result = InfoUtilApi.isAvailable();
        }
        catch (Exception e)
        {
            LOGGER.e("isAvailable error!");
        }

        return result;
    }

    public void enableProtection(String whichApk, boolean enable)
    {
        try
        {
            // Both arguments are forwarded together. Void, so failure is visible only in the log.
            InfoUtilApi.enableProtection(whichApk, enable);
        }
        catch (Exception e)
        {
            LOGGER.e("enableProtection error!");
        }
    }

    public boolean isShutDown()
    {
        boolean result = false;
        try
        {
            // False on exception, which reads the same as "not shut down".
            result = InfoSystemApi.isShutDown();
        }
        catch (Exception e)
        {
            LOGGER.e("isShutDown error!");
        }

        return result;
    }

    public String getBuildDesc()
    {
        // Unwrapped like getDeviceCode, so exceptions reach the caller unlogged.
        return InfoSystemApi.getBuildDesc();
    }

    @Override
    public HighAndLowConfig getTemperatureProtect()
    {
        HighAndLowConfig result = null;
        try
        {
            // Null on failure. Check before reading the thresholds or passing the object back into
            // updateTemperatureProtect.
            result = InfoSystemApi.getTemperatureProtect();
        }
        catch (Exception e)
        {
            LOGGER.e("getTemperatureProtect error!");
        }

        return result;
    }
}
