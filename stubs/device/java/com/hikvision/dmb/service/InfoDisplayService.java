// Stand-in for the display part of the device's INFO_SERVICE: panel settings held in memory,
// ranges and readings from the profile, screenshots as blank bitmaps of the asked size.
package com.hikvision.dmb.service;

import android.graphics.Bitmap;

import com.hikvision.dmb.AutoBackLightConfig;
import com.hikvision.dmb.IInfoDisplay;
import com.hikvision.dmb.LcdHdmiConfig;

import java.util.Properties;

class InfoDisplayService extends IInfoDisplay.Stub {
    private final Properties profile;
    private final int backlightMin;
    private final int backlightMax;
    private int backlight;
    private boolean backlightOn = true;
    private boolean screenOn = true;
    private int screenType = 0;
    private int screenRotate = 0;
    private int screenPolar = 0;
    private boolean statusBar = true;
    private boolean navigationBar = true;
    private int pixelDensity = 160;
    private int colorTemp = 0;
    private int hik4kSupport = 0;
    private int hdmiForceResolution = 0;
    private LcdHdmiConfig ledHdmiRes = new LcdHdmiConfig();
    private AutoBackLightConfig autoBackLight = new AutoBackLightConfig();

    InfoDisplayService(Properties profile) {
        this.profile = profile;
        backlightMin = Integer.parseInt(profile.getProperty("backlight.min"));
        backlightMax = Integer.parseInt(profile.getProperty("backlight.max"));
        backlight = Integer.parseInt(profile.getProperty("backlight.value"));
    }

    @Override public int getInputSource() { return Integer.parseInt(profile.getProperty("input.source")); }
    @Override public int getBacklightMaxValue() { return backlightMax; }
    @Override public int getBacklightMinValue() { return backlightMin; }

    @Override
    public int setBacklightValue(int value) {
        if (value < backlightMin || value > backlightMax) {
            return -1;
        }
        backlight = value;
        return 0;
    }

    @Override public int getBacklightValue() { return backlight; }
    @Override public void enableBacklight() { backlightOn = true; screenOn = true; }
    @Override public void disableBacklight() { backlightOn = false; }

    @Override
    public int setScreenType(int type) {
        screenType = type;
        return 0;
    }

    @Override public int getScreenType() { return screenType; }

    @Override
    public int setScreenRotate(int rotate) {
        screenRotate = rotate;
        return 0;
    }

    @Override public int getScreenRotate() { return screenRotate; }

    @Override
    public int setScreenPolar(int polar) {
        screenPolar = polar;
        return 0;
    }

    @Override public int getScreenPolar() { return screenPolar; }
    @Override public void closeScreen() { screenOn = false; }
    @Override public void setStatusBarEnable(boolean b) { statusBar = b; }
    @Override public boolean getStatusBarEnable() { return statusBar; }
    @Override public void setNavigationBarEnable(boolean b) { navigationBar = b; }
    @Override public boolean getNavigationBarEnable() { return navigationBar; }

    @Override
    public int setPixelDensity(int density) {
        pixelDensity = density;
        return 0;
    }

    @Override public int getPixelDensity() { return pixelDensity; }
    @Override public int getColorTemp() { return colorTemp; }

    @Override
    public int setColorTemp(int colorTemp) {
        this.colorTemp = colorTemp;
        return 0;
    }

    @Override public String getResolution() { return profile.getProperty("resolution"); }

    @Override
    public int setLedHdmiRes(LcdHdmiConfig config) {
        ledHdmiRes = config;
        return 0;
    }

    @Override public LcdHdmiConfig getLedHdmiRes() { return ledHdmiRes; }

    @Override
    public int updateAutoBackLight(AutoBackLightConfig config) {
        autoBackLight = config;
        return 0;
    }

    @Override public AutoBackLightConfig getAutoBackLight() { return autoBackLight; }

    @Override
    public int setHik4kSupport(int type) {
        hik4kSupport = type;
        return 0;
    }

    @Override public int getHik4kSupport() { return hik4kSupport; }
    @Override public int getLtr303LuxValue() { return Integer.parseInt(profile.getProperty("lux.value")); }
    @Override public boolean isScreenBright() { return backlightOn && screenOn; }
    @Override public int getHdmiForceResolution() { return hdmiForceResolution; }

    @Override
    public int setHdmiForceResolution(int resolution) {
        hdmiForceResolution = resolution;
        return 0;
    }

    @Override
    public Bitmap screenShot(int widthPixels, int heightPixels) {
        return Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
    }
}
