/*
 * Exposes device capability queries as methods that forward each call to the InfoCapabilityManager
 * singleton and return its result unchanged. Most results are Strings, so flags such as camera or
 * Bluetooth support come back as text that the caller must interpret. Each call fetches the
 * manager through getInstance again, so this class keeps no handle and does no caching or
 * conversion of its own. The two methods at the end are instance methods, so they need an
 * InfoCapabilityApi object, while the others can be called on the class.
 */
package com.hikvision.dmb.capability;

import com.hikvision.dmb.VideoCapability;
import com.hikvision.dmb.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class InfoCapabilityApi {
    private static List<VideoInfo> videoInfoList = new ArrayList<VideoInfo>();

    // 视频解码通道数
    public static String getVideoDecodeChannels() {
        // Every getter below follows this pattern: it fetches the manager on each call and returns
        // its value as is, so a channel count arrives as a String the caller must parse.
        return InfoCapabilityManager.getInstance().getVideoDecodeChannels();
    }

    // 获取设备代码
    public static String getDeviceCode() {
        return InfoCapabilityManager.getInstance().getDeviceCode();
    }

    // 获取能力版本
    public static String getCapabilityVersion() {
        return InfoCapabilityManager.getInstance().getCapabilityVersion();
    }

    //能力启用标志
    public static String getCapabilityEnable() {
        return InfoCapabilityManager.getInstance().getCapabilityEnable();
    }

    // 最大解码分辨率
    public static String getResoltionMax() {
        return InfoCapabilityManager.getInstance().getResoltionMax();
    }

    // 平台类型
    public static String getBoardPlatform() {
        return InfoCapabilityManager.getInstance().getBoardPlatform();
    }

    // 是否支持摄像头
    public static String isSupportCamera() {
        // Support flags come back as Strings, not booleans, so callers compare the manager's text;
        // nothing here converts or validates it.
        return InfoCapabilityManager.getInstance().isSupportCamera();
    }

    // 是否支持红外遥控器
    public static String isSupportIrRemoter() {
        return InfoCapabilityManager.getInstance().isSupportIrRemoter();
    }

    // 是否支持温度传感器
    public static String isSupportTempSensor() {
        return InfoCapabilityManager.getInstance().isSupportTempSensor();
    }

    // 温度保护上限
    public static String getTempProtectHigh() {
        // The high and low temperature limits come from separate lookups, and nothing here checks
        // that the high value is above the low one.
        return InfoCapabilityManager.getInstance().getTempProtectHigh();
    }

    // 温度保护下限
    public static String getTempProtectLow() {
        return InfoCapabilityManager.getInstance().getTempProtectLow();
    }

    // 是否支持MCU
    public static String isSupportMcu() {
        return InfoCapabilityManager.getInstance().isSupportMcu();
    }

    // 是否支持VGA输入
    public static String isSupportVGAInput() {
        return InfoCapabilityManager.getInstance().isSupportVGAInput();
    }

    // 是否支持HDMI输入
    public static String isSupportHdmiInput() {
        return InfoCapabilityManager.getInstance().isSupportHdmiInput();
    }

    // 是否支持LVDS视频输出接口
    public static String isSupportLvdsVideoOutput() {
        return InfoCapabilityManager.getInstance().isSupportLvdsVideoOutput();
    }

    // 是否支持HdmiVideoOutput视频输出接口
    public static String isSupportHdmiVideoOutput() {
        return InfoCapabilityManager.getInstance().isSupportHdmiVideoOutput();
    }

    // 是否支持HDMI音频输出
    public static String isSupportHdmiAudioOutput() {
        return InfoCapabilityManager.getInstance().isSupportHdmiAudioOutput();
    }

    // 获取默认音频输入声道
    public static String getDefAudioInputChannel() {
        return InfoCapabilityManager.getInstance().getDefAudioInputChannel();
    }

    // 获取默认音频输出声道
    public static String getDefAudioOutputChannel() {
        return InfoCapabilityManager.getInstance().getDefAudioOutputChannel();
    }

    // 是否支持回声消除
    public static String isSupportEchoCancel() {
        return InfoCapabilityManager.getInstance().isSupportEchoCancel();
    }

    // 是否支持内置Mic音频输入
    public static String isSupportMicAudioInput() {
        return InfoCapabilityManager.getInstance().isSupportMicAudioInput();
    }

    // 是否支持蜂鸣器
    public static String isSupportBuzzer() {
        return InfoCapabilityManager.getInstance().isSupportBuzzer();
    }

    // 是否支持HDMI输出显示设置
    public static String isSupportHdmiResSet() {
        return InfoCapabilityManager.getInstance().isSupportHdmiResSet();
    }

    // 扬声器功率上限
    public static String getSpeakerPowerLimit() {
        return InfoCapabilityManager.getInstance().getSpeakerPowerLimit();
    }

    // 是否支持背光调节
    public static String isSupportBacklightAdjust() {
        return InfoCapabilityManager.getInstance().isSupportBacklightAdjust();
    }

    // 背光灯极性配置
    public static String getBackLightPolarity() {
        return InfoCapabilityManager.getInstance().getBackLightPolarity();
    }

    // 背光灯亮度调节最小值
    public static String getBackLightLimitMin() {
        // The minimum and maximum backlight values are fetched independently, so a caller building
        // a range from them gets no ordering check from this class.
        return InfoCapabilityManager.getInstance().getBackLightLimitMin();
    }

    // 背光灯亮度调节最大值
    public static String getBackLightLimitMax() {
        return InfoCapabilityManager.getInstance().getBackLightLimitMax();
    }

    // 是否支持安卓人脸
    public static String isSupportAndroidFace() {
        return InfoCapabilityManager.getInstance().isSupportAndroidFace();
    }

    // 是否支持暗光人脸
    public static String isSupportDarkFace() {
        return InfoCapabilityManager.getInstance().isSupportDarkFace();
    }

    // 是否支持海思人脸
    public static String isSupportHisiFace() {
        return InfoCapabilityManager.getInstance().isSupportHisiFace();
    }

    // 是否支持身份证
    public static String isSupportIdentityCard() {
        return InfoCapabilityManager.getInstance().isSupportIdentityCard();
    }

    // 是否支持刷卡
    public static String isSupportCardSwap() {
        return InfoCapabilityManager.getInstance().isSupportCardSwap();
    }

    // 是否支持433遥控器
    public static String isSupport433Remoter() {
        return InfoCapabilityManager.getInstance().isSupport433Remoter();
    }

    // 是否支持光感
    public static String isSupportLightSensor() {
        return InfoCapabilityManager.getInstance().isSupportLightSensor();
    }

    // 是否支持蓝牙
    public static String isSupportBlueTooth() {
        return InfoCapabilityManager.getInstance().isSupportBlueTooth();
    }

    // 默认SADP状态
    public static String getDefSadpStatus() {
        return InfoCapabilityManager.getInstance().getDefSadpStatus();
    }

    // 关机方式
    public static String getShutDownMethod() {
        // The shutdown method is returned as the manager's String without interpretation, so its
        // meaning depends entirely on the manager's encoding.
        return InfoCapabilityManager.getInstance().getShutDownMethod();
    }

    // 是否支持开关机logo
    public static String isSupportPowerLogo() {
        return InfoCapabilityManager.getInstance().isSupportPowerLogo();
    }

    // 默认显示方向
    public static String getDefDisplayRotation() {
        return InfoCapabilityManager.getInstance().getDefDisplayRotation();
    }

    // 触摸屏类型
    public static String getTouchDeviceType() {
        return InfoCapabilityManager.getInstance().getTouchDeviceType();
    }

    // 触摸屏方向
    public static String getTouchRotation() {
        return InfoCapabilityManager.getInstance().getTouchRotation();
    }

    /**
     * These getters have no comment of their own but pass the manager's String through unchanged
     * in the same way.
     */
    public static String isSupportEntrance() {
        return InfoCapabilityManager.getInstance().isSupportEntrance();
    }

    public static String getMemoryCardType() {
        return InfoCapabilityManager.getInstance().getMemoryCardType();
    }

    public static String getLvdsParamType() {
        return InfoCapabilityManager.getInstance().getLvdsParamType();
    }

    public static String getPanelColorTempType() {
        return InfoCapabilityManager.getInstance().getPanelColorTempType();
    }

    public static String isSupport34gModule() {
        return InfoCapabilityManager.getInstance().isSupport34gModule();
    }

    public static String getProductType() {
        return InfoCapabilityManager.getInstance().getProductType();
    }

    public static String isSupportSwitchVideoInput() {
        return InfoCapabilityManager.getInstance().isSupportSwitchVideoInput();
    }

    /**
     * Unlike the static methods above, this is an instance method, so the caller needs an
     * InfoCapabilityApi object; the VideoCapability comes from the manager as is.
     */
    public VideoCapability getVideoCapability() {
        return InfoCapabilityManager.getInstance().getVideoCapability();
    }

    public boolean isDecodeResolutionValid(String addressOrIp, int width, int height) {
        // Address, width and height are passed through unchanged with no range check here, so a
        // width of 0 reaches the manager as 0 and the manager alone decides whether the resolution
        // is valid.
        return InfoCapabilityManager.getInstance().isDecodeResolutionValid(addressOrIp, width, height);
    }
}
