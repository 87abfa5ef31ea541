// Display part of the device's "INFO_SERVICE" (InfoDisplayManager).
package com.hikvision.dmb;

import android.graphics.Bitmap;
import com.hikvision.dmb.AutoBackLightConfig;
import com.hikvision.dmb.LcdHdmiConfig;

interface IInfoDisplay {
    int getInputSource();
    int getBacklightMaxValue();
    int getBacklightMinValue();
    int setBacklightValue(int value);
    int getBacklightValue();
    void enableBacklight();
    void disableBacklight();
    int setScreenType(int type);
    int getScreenType();
    int setScreenRotate(int rotate);
    int getScreenRotate();
    int setScreenPolar(int polar);
    int getScreenPolar();
    void closeScreen();
    void setStatusBarEnable(boolean b);
    boolean getStatusBarEnable();
    void setNavigationBarEnable(boolean b);
    boolean getNavigationBarEnable();
    int setPixelDensity(int density);
    int getPixelDensity();
    int getColorTemp();
    int setColorTemp(int colorTemp);
    String getResolution();
    int setLedHdmiRes(in LcdHdmiConfig config);
    LcdHdmiConfig getLedHdmiRes();
    int updateAutoBackLight(in AutoBackLightConfig config);
    AutoBackLightConfig getAutoBackLight();
    int setHik4kSupport(int type);
    int getHik4kSupport();
    int getLtr303LuxValue();
    boolean isScreenBright();
    int getHdmiForceResolution();
    int setHdmiForceResolution(int resolution);
    Bitmap screenShot(int widthPixels, int heightPixels);
}
