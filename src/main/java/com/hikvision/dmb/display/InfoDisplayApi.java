/*
 * A static front door to the display controls: backlight, screen type, rotation, polarity, pixel
 * density, colour temperature, status and navigation bars, HDMI resolution, 4K support, the auto
 * backlight mode, the light sensor reading and screenshots. Every method hands its arguments to
 * the same-named method on the InfoDisplayManager singleton and returns its result unchanged. So
 * each error value callers see is the fallback the manager picks when the remote call fails.
 */
package com.hikvision.dmb.display;

import android.graphics.Bitmap;

import com.hikvision.dmb.AutoBackLightConfig;
import com.hikvision.dmb.LcdHdmiConfig;

public class InfoDisplayApi {

    // 获取信号源类型
    public static int getInputSource() {
        // Passes on the manager's value, which is 0 rather than -1 when the remote call throws. So
        // 0 may mean either a real source or a failed call.
        return InfoDisplayManager.getInstance().getInputSource();
    }

    // 获取背光范围最大值
    public static int getBacklightMaxValue() {
        return InfoDisplayManager.getInstance().getBacklightMaxValue();
    }

    // 获取背光范围最小值
    public static int getBacklightMinValue() {
        return InfoDisplayManager.getInstance().getBacklightMinValue();
    }

    // 设置屏幕背光值
    public static int setBacklightValue(int value) {
        // The value is forwarded unchecked. The range from getBacklightMinValue and
        // getBacklightMaxValue is not applied here, and -1 comes back when the remote call throws.
        return InfoDisplayManager.getInstance().setBacklightValue(value);
    }

    // 获取背光灯当前值
    public static int getBacklightValue() {
        return InfoDisplayManager.getInstance().getBacklightValue();
    }

    public static void enableBacklight(){
        // Returns nothing, so a failed remote call here shows up only in the log output.
        InfoDisplayManager.getInstance().enableBacklight();
    }

    public static void disableBacklight(){
        InfoDisplayManager.getInstance().disableBacklight();
    }

    // 设置屏幕类型
    public static int setScreenType(int type) {
        return InfoDisplayManager.getInstance().setScreenType(type);
    }

    // 获取屏幕类型
    public static int getScreenType() {
        return InfoDisplayManager.getInstance().getScreenType();
    }


    public static int setStatusBarEnable(boolean b){
        // Yields 0 once the remote call returns and -1 when it throws. Any result of the service's
        // own is not passed on.
        return InfoDisplayManager.getInstance().setStatusBarEnable(b);
    }

    public static boolean getStatusBarEnable(){
        // Returns false both when the bar is disabled and when the remote call fails, so callers
        // cannot tell the two apart.
        return InfoDisplayManager.getInstance().getStatusBarEnable();
    }

    public static int setNavigationBarEnable(boolean b){
        return InfoDisplayManager.getInstance().setNavigationBarEnable(b);
    }

    public static boolean getNavigationBarEnable(){
        return InfoDisplayManager.getInstance().getNavigationBarEnable();
    }

    public static void closeScreen(){
        InfoDisplayManager.getInstance().closeScreen();
    }

    public static int getScreenPolar(){
        return InfoDisplayManager.getInstance().getScreenPolar();
    }

    public static int setScreenPolar(int polar){
        return InfoDisplayManager.getInstance().setScreenPolar(polar);
    }

    public static int setPixelDensity(int density){
        return InfoDisplayManager.getInstance().setPixelDensity(density);
    }
    public static int getPixelDensity(){
        return InfoDisplayManager.getInstance().getPixelDensity();
    }


    public static int setScreenRotate(int rotate){
        return InfoDisplayManager.getInstance().setScreenRotate(rotate);
    }

    public static int getScreenRotate(){
        return InfoDisplayManager.getInstance().getScreenRotate();
    }

    // 获取色温值
    public static int getColorTemp(){
        return InfoDisplayManager.getInstance().getColorTemp();
    }

    // 设置色温值
    public static int setColorTemp(int colorTemp){
        return InfoDisplayManager.getInstance().setColorTemp(colorTemp);
    }

    // 设置HDMI分辨率
    public static int setLedHdmiRes(LcdHdmiConfig resolution) {
        // The config object goes to the service as given. The result is -1 when the remote call
        // throws.
        return InfoDisplayManager.getInstance().setLedHdmiRes(resolution);
    }

    // 获取HDMI分辨率
    public static LcdHdmiConfig getLedHdmiRes(){
        // May return null when the remote call throws, so callers must null-check before reading
        // fields.
        return InfoDisplayManager.getInstance().getLedHdmiRes();
    }

    public static String getResolution(){
        // Returns an empty string, not null, when the remote call fails.
        return InfoDisplayManager.getInstance().getResolution();
    }

    // 设置4k支持条件
    public static int setHik4kSupport(int type){
        return InfoDisplayManager.getInstance().setHik4kSupport(type);
    }
    // 获取4k支持条件
    public static int getHik4kSupport() {
        return InfoDisplayManager.getInstance().getHik4kSupport();
    }
    //设置升降辉模式
    public static int updateAutoBackLight(AutoBackLightConfig config) {
        return InfoDisplayManager.getInstance().updateAutoBackLight(config);
    }

    //获取升降辉模式
    public static AutoBackLightConfig getAutoBackLight() {
        // Null signals that the remote call threw.
        return InfoDisplayManager.getInstance().getAutoBackLight();
    }

    public static int getLtr303LuxValue(){
        return InfoDisplayManager.getInstance().getLtr303LuxValue();
    }
    public static boolean isScreenBright(){
        // Returns true when the remote call fails, so a failure reads as a bright screen.
        return InfoDisplayManager.getInstance().isScreenBright();
    }

    public static int getHdmiForceResolution(){
        return InfoDisplayManager.getInstance().getHdmiForceResolution();
    }
    public static int setHdmiForceResolution(int res){
        return InfoDisplayManager.getInstance().setHdmiForceResolution(res);
    }
    public static Bitmap screenShot(int widthPixels, int heightPixels){
        // Both sizes are forwarded unchanged. Null comes back when the remote call throws.
        return InfoDisplayManager.getInstance().screenShot(widthPixels, heightPixels);
    }
}
