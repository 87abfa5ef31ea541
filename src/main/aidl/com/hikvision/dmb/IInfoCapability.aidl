// Capability part of the device's "INFO_SERVICE" (InfoCapabilityManager): the device's capability values.
package com.hikvision.dmb;

import com.hikvision.dmb.VideoCapability;

interface IInfoCapability {
    String getVideoDecodeChannels();
    String getDeviceCode();
    String getCapabilityVersion();
    String getCapabilityEnable();
    String getResoltionMax();
    String getBoardPlatform();
    String isSupportCamera();
    String isSupportIrRemoter();
    String isSupportTempSensor();
    String getTempProtectHigh();
    String getTempProtectLow();
    String isSupportMcu();
    String isSupportVGAInput();
    String isSupportHdmiInput();
    String isSupportLvdsVideoOutput();
    String isSupportHdmiVideoOutput();
    String isSupportHdmiAudioOutput();
    String getDefAudioInputChannel();
    String getDefAudioOutputChannel();
    String isSupportEchoCancel();
    String isSupportMicAudioInput();
    String isSupportBuzzer();
    String isSupportHdmiResSet();
    String getSpeakerPowerLimit();
    String isSupportBacklightAdjust();
    String getBackLightPolarity();
    String getBackLightLimitMin();
    String getBackLightLimitMax();
    String isSupportAndroidFace();
    String isSupportDarkFace();
    String isSupportHisiFace();
    String isSupportIdentityCard();
    String isSupportCardSwap();
    String isSupport433Remoter();
    String isSupportLightSensor();
    String isSupportBlueTooth();
    String getDefSadpStatus();
    String getShutDownMethod();
    String isSupportPowerLogo();
    String getDefDisplayRotation();
    String getTouchDeviceType();
    String getTouchRotation();
    String isSupportEntrance();
    String getMemoryCardType();
    String getLvdsParamType();
    String getPanelColorTempType();
    String isSupport34gModule();
    String getProductType();
    String isSupportSwitchVideoInput();
    VideoCapability getVideoCapability();
    boolean isDecodeResolutionValid(String addressOrIp, int width, int height);
}
