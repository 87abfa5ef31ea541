// Stand-in for the capability part of the device's INFO_SERVICE: every capability value as the
// profile gives it under capability.<method name>; the video decoders from capability.videoInfo.
package com.hikvision.dmb.service;

import com.hikvision.dmb.IInfoCapability;
import com.hikvision.dmb.VideoCapability;
import com.hikvision.dmb.VideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

class InfoCapabilityService extends IInfoCapability.Stub {
    private final Properties profile;

    InfoCapabilityService(Properties profile) {
        this.profile = profile;
    }

    private String value(String name) {
        return profile.getProperty("capability." + name);
    }

    @Override public String getVideoDecodeChannels() { return value("getVideoDecodeChannels"); }
    @Override public String getDeviceCode() { return value("getDeviceCode"); }
    @Override public String getCapabilityVersion() { return value("getCapabilityVersion"); }
    @Override public String getCapabilityEnable() { return value("getCapabilityEnable"); }
    @Override public String getResoltionMax() { return value("getResoltionMax"); }
    @Override public String getBoardPlatform() { return value("getBoardPlatform"); }
    @Override public String isSupportCamera() { return value("isSupportCamera"); }
    @Override public String isSupportIrRemoter() { return value("isSupportIrRemoter"); }
    @Override public String isSupportTempSensor() { return value("isSupportTempSensor"); }
    @Override public String getTempProtectHigh() { return value("getTempProtectHigh"); }
    @Override public String getTempProtectLow() { return value("getTempProtectLow"); }
    @Override public String isSupportMcu() { return value("isSupportMcu"); }
    @Override public String isSupportVGAInput() { return value("isSupportVGAInput"); }
    @Override public String isSupportHdmiInput() { return value("isSupportHdmiInput"); }
    @Override public String isSupportLvdsVideoOutput() { return value("isSupportLvdsVideoOutput"); }
    @Override public String isSupportHdmiVideoOutput() { return value("isSupportHdmiVideoOutput"); }
    @Override public String isSupportHdmiAudioOutput() { return value("isSupportHdmiAudioOutput"); }
    @Override public String getDefAudioInputChannel() { return value("getDefAudioInputChannel"); }
    @Override public String getDefAudioOutputChannel() { return value("getDefAudioOutputChannel"); }
    @Override public String isSupportEchoCancel() { return value("isSupportEchoCancel"); }
    @Override public String isSupportMicAudioInput() { return value("isSupportMicAudioInput"); }
    @Override public String isSupportBuzzer() { return value("isSupportBuzzer"); }
    @Override public String isSupportHdmiResSet() { return value("isSupportHdmiResSet"); }
    @Override public String getSpeakerPowerLimit() { return value("getSpeakerPowerLimit"); }
    @Override public String isSupportBacklightAdjust() { return value("isSupportBacklightAdjust"); }
    @Override public String getBackLightPolarity() { return value("getBackLightPolarity"); }
    @Override public String getBackLightLimitMin() { return value("getBackLightLimitMin"); }
    @Override public String getBackLightLimitMax() { return value("getBackLightLimitMax"); }
    @Override public String isSupportAndroidFace() { return value("isSupportAndroidFace"); }
    @Override public String isSupportDarkFace() { return value("isSupportDarkFace"); }
    @Override public String isSupportHisiFace() { return value("isSupportHisiFace"); }
    @Override public String isSupportIdentityCard() { return value("isSupportIdentityCard"); }
    @Override public String isSupportCardSwap() { return value("isSupportCardSwap"); }
    @Override public String isSupport433Remoter() { return value("isSupport433Remoter"); }
    @Override public String isSupportLightSensor() { return value("isSupportLightSensor"); }
    @Override public String isSupportBlueTooth() { return value("isSupportBlueTooth"); }
    @Override public String getDefSadpStatus() { return value("getDefSadpStatus"); }
    @Override public String getShutDownMethod() { return value("getShutDownMethod"); }
    @Override public String isSupportPowerLogo() { return value("isSupportPowerLogo"); }
    @Override public String getDefDisplayRotation() { return value("getDefDisplayRotation"); }
    @Override public String getTouchDeviceType() { return value("getTouchDeviceType"); }
    @Override public String getTouchRotation() { return value("getTouchRotation"); }
    @Override public String isSupportEntrance() { return value("isSupportEntrance"); }
    @Override public String getMemoryCardType() { return value("getMemoryCardType"); }
    @Override public String getLvdsParamType() { return value("getLvdsParamType"); }
    @Override public String getPanelColorTempType() { return value("getPanelColorTempType"); }
    @Override public String isSupport34gModule() { return value("isSupport34gModule"); }
    @Override public String getProductType() { return value("getProductType"); }
    @Override public String isSupportSwitchVideoInput() { return value("isSupportSwitchVideoInput"); }

    /** capability.videoInfo lists type:widthxheight entries, comma separated. */
    @Override
    public VideoCapability getVideoCapability() {
        List<VideoInfo> list = new ArrayList<VideoInfo>();
        for (String entry : value("videoInfo").split(",")) {
            String[] typeAndSize = entry.split(":");
            String[] size = typeAndSize[1].split("x");
            list.add(new VideoInfo(typeAndSize[0], Integer.parseInt(size[0]), Integer.parseInt(size[1])));
        }
        return new VideoCapability(list, getResoltionMax());
    }

    /** Valid when some decoder takes width x height (either orientation). */
    @Override
    public boolean isDecodeResolutionValid(String addressOrIp, int width, int height) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        for (VideoInfo info : getVideoCapability().getVideoInfoList()) {
            if ((width <= info.getMaxWidth() && height <= info.getMaxHeight())
                    || (height <= info.getMaxWidth() && width <= info.getMaxHeight())) {
                return true;
            }
        }
        return false;
    }
}
