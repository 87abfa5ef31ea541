/*
 * Wraps the remote IInfoDisplay display service in a lazily created singleton that InfoDisplayApi
 * calls into. Each method logs its name, fetches the service again through getService, and calls
 * the matching remote method. It catches RemoteException only, printing the stack trace and
 * returning a fixed fallback in its place. That fallback is -1 for most int results, 0 for
 * getInputSource, false for the bar getters, an empty string for getResolution, null for object
 * and Bitmap results, and true for isScreenBright. No state is kept between calls apart from the
 * singleton and the last fetched service reference.
 */
package com.hikvision.dmb.display;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;

import com.hikvision.dmb.AutoBackLightConfig;
import com.hikvision.dmb.IInfoDisplay;
import com.hikvision.dmb.InfoManager;
import com.hikvision.dmb.LcdHdmiConfig;

public class InfoDisplayManager {
    /**
     * Log tag used by every method's debug line.
     */
    private static final String TAG = "InfoDisplayManager";
    /**
     * Overwritten on each getService call. The methods themselves use the local copy they get back
     * rather than reading this field.
     */
    private static IInfoDisplay mService;

    private InfoDisplayManager(){

    }

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    static InfoDisplayManager mInstance = null;
    public static InfoDisplayManager getInstance(){
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from each building an instance.
        if(mInstance == null){
            synchronized (InfoDisplayManager.class) {
                if (mInstance == null) {
                    mInstance = new InfoDisplayManager();
                }
            }
        }
        return mInstance;
    }

    private static IInfoDisplay getService() {
        // Fetched again on every call rather than kept, so each operation uses whatever
        // InfoManager returns at that moment.
        mService = InfoManager.getInstance().getInfoDisplay();
        return mService;
    }

    // 获取信号源类型
    public int getInputSource() {
        Log.d(TAG, "getInputSource()1");
        IInfoDisplay service = getService();
        // Stays 0 if the remote call throws, which is the value callers then receive.
        int inputSource = 0;
        try {
            inputSource = service.getInputSource();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return inputSource;
    }

    // 获取背光范围最大值
    public int getBacklightMaxValue() {
        Log.d(TAG, "getBacklightMaxValue ");
        IInfoDisplay service = getService();
        try {
            return service.getBacklightMaxValue();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // -1 is the failure value shared by most int methods here.
        return -1;
    }

    // 获取背光范围最小值
    public int getBacklightMinValue() {
        Log.d(TAG, "getBacklightMinValue ");
        IInfoDisplay service = getService();
        try {
            return service.getBacklightMinValue();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    // 设置屏幕背光值
    public int setBacklightValue(int value) {
        Log.d(TAG, "setBacklightValue(), paras value = " + value);
        IInfoDisplay service = getService();
        try {
            return service.setBacklightValue(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    // 获取背光灯当前值
    public int getBacklightValue() {
        Log.d(TAG, "getBacklightValue()");
        IInfoDisplay service = getService();
        // Logs whether the remote binder is alive. This runs before the try block and only affects
        // log output.
        Log.d(TAG, service.asBinder().isBinderAlive() ? "isBinderAlive()" : "1isBinderAlive()");
        try {
            return service.getBacklightValue();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void enableBacklight(){
        Log.d(TAG, "enableBacklight()");
        IInfoDisplay service = getService();
        try {
            service.enableBacklight();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void disableBacklight(){
        Log.d(TAG, "disableBacklight()");
        IInfoDisplay service = getService();
        try {
            service.disableBacklight();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 设置屏幕类型
    public int setScreenType(int type) {
        Log.d(TAG, "setScreenType(),paras type = " + type);
        IInfoDisplay service = getService();
        try {
            return service.setScreenType(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    // 获取屏幕类型
    public int getScreenType() {
        Log.d(TAG, "getScreenType()");
        IInfoDisplay service = getService();
        try {
            return service.getScreenType();
        } catch (RemoteException e) {
            e.printStackTrace();
            // Returning inside the catch gives the same -1 as the later methods that fall through
            // after it.
            return -1;
        }
    }

    //设置旋转
    public int setScreenRotate(int rotate) {
        Log.d(TAG, "setScreenRotate(),paras rotate = " + rotate);
        IInfoDisplay service = getService();
        try {
            return service.setScreenRotate(rotate);
        } catch (RemoteException e) {
            e.printStackTrace();
            // -1 on a failed remote call, so callers can't tell it from a rotation value the
            // service itself might return.
            return -1;
        }
    }

    //获取旋转
    public int getScreenRotate() {
        Log.d(TAG, "getScreenRotate()");
        IInfoDisplay service = getService();
        try {
            return service.getScreenRotate();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    //设置极化模式
    public int setScreenPolar(int polar) {
        Log.d(TAG, "setScreenPolar(),paras polar = " + polar);
        IInfoDisplay service = getService();
        try {
            return service.setScreenPolar(polar);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }


    //获取极化模式
    public int getScreenPolar() {
        Log.d(TAG, "getScreenType()");
        IInfoDisplay service = getService();
        try {
            return service.getScreenPolar();
        } catch (RemoteException e) {
            e.printStackTrace();
            // Failure value matches the other screen getters.
            return -1;
        }
    }

    public void closeScreen() {
            Log.d(TAG, "closeScreen ");
            IInfoDisplay service = getService();
            try {
                // No result is reported, so callers learn of a failure only from the printed stack
                // trace.
                service.closeScreen();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    public int setStatusBarEnable(boolean b){
        Log.d(TAG, "setStatusBarEnable, enable = " + b);
        IInfoDisplay service = getService();
        try {
            // Whatever the remote method yields is ignored.
            service.setStatusBarEnable(b);
            // 0 here only means the remote call returned without throwing.
            return 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public boolean getStatusBarEnable(){
        Log.d(TAG, "getStatusBarEnable ");
        IInfoDisplay service = getService();
        try {
            return service.getStatusBarEnable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // False doubles as the failure value and the disabled state.
        return false;
    }

    public int setNavigationBarEnable(boolean b){
        Log.d(TAG, "setNavigationBarEnable, enable = " + b);
        IInfoDisplay service = getService();
        try {
            service.setNavigationBarEnable(b);
            // As with the status bar, 0 means the call went through, not a value from the service.
            return 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public boolean getNavigationBarEnable(){
        Log.d(TAG, "getStatusBarEnable ");
        IInfoDisplay service = getService();
        try {
            return service.getNavigationBarEnable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Same ambiguity as getStatusBarEnable: false on failure.
        return false;
    }

    public int setPixelDensity(int density){
        Log.d(TAG, "setPixelDensity ");
        IInfoDisplay service = getService();
        try {
            return service.setPixelDensity(density);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The density is forwarded unvalidated, and -1 comes back on failure.
        return -1;
    }

    public int getPixelDensity() {
        Log.d(TAG, "getPixelDensity ");
        IInfoDisplay service = getService();
        try {
            return service.getPixelDensity();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    // 获取色温值
    public int getColorTemp() {
        Log.d(TAG, "getColorTemp ");
        IInfoDisplay service = getService();
        try {
            return service.getColorTemp();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    // 设置色温值
    public int setColorTemp(int colorTemp) {
        Log.d(TAG, "getColorTemp ");
        IInfoDisplay service = getService();
        try {
            // Forwards the requested temperature and returns the service's result, or -1 below if
            // the call throws.
            return service.setColorTemp(colorTemp);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public String getResolution(){
        Log.d(TAG, "getResolution ");
        IInfoDisplay service = getService();
        try {
            return service.getResolution();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // An empty string, not null, marks failure here.
        return "";
    }

    public int setLedHdmiRes(LcdHdmiConfig config) {
        Log.d(TAG, "setLedHdmiRes ");
        IInfoDisplay service = getService();
        try {
            // The config is forwarded as given, and any result code comes straight from the
            // service.
            return service.setLedHdmiRes(config);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    // 获取HDMI分辨率
    public LcdHdmiConfig getLedHdmiRes(){
        Log.d(TAG, "getLedHdmiRes ");
        IInfoDisplay service = getService();
        try {
            return service.getLedHdmiRes();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Null on failure, so callers of getLedHdmiRes must null-check.
        return null;
    }

    //设置升降辉模式
    public int updateAutoBackLight(AutoBackLightConfig config) {
        Log.d(TAG, "updateAutoBackLight()");
        IInfoDisplay service = getService();
        try {
            // The config goes to the service unchanged, and its result code is returned.
            return service.updateAutoBackLight(config);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    //获取升降辉模式
    public AutoBackLightConfig getAutoBackLight() {
        Log.d(TAG, "getAutoBackLight()");
        IInfoDisplay service = getService();
        try {
            return service.getAutoBackLight();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Null marks a failed call.
        return null;
    }

    // 设置4k支持条件
    public int setHik4kSupport(int type){
        Log.d(TAG, "setScreenType(),paras type = " + type);
        IInfoDisplay service = getService();
        try {
            // The type is forwarded unchecked, and -1 is returned below when the remote call
            // throws.
            return service.setHik4kSupport(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    // 获取4k支持条件
    public int getHik4kSupport() {
        Log.d(TAG, "getScreenType()");
        IInfoDisplay service = getService();
        try {
            return service.getHik4kSupport();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int getLtr303LuxValue(){
        Log.d(TAG, "getLtr303LuxValue ");
        IInfoDisplay service = getService();
        try {
            // The sensor reading comes straight from the service, and -1 stands for a failed call.
            return service.getLtr303LuxValue();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    public boolean isScreenBright(){
        Log.d(TAG, "isScreenBright ");
        IInfoDisplay service = getService();
        try {
            return service.isScreenBright();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // On failure the screen is reported as bright rather than dark.
        return true;
    }

    public int getHdmiForceResolution(){
        Log.d(TAG, "getHdmiForceResolution()");
        IInfoDisplay service = getService();
        try {
            return service.getHdmiForceResolution();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int setHdmiForceResolution(int resolution){
        Log.d(TAG, "setHdmiForceResolution(),res: " + resolution);
        IInfoDisplay service = getService();
        try {
            // The resolution code goes to the service unchanged.
            return service.setHdmiForceResolution(resolution);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public Bitmap screenShot(int widthPixels, int heightPixels){
        // Only the width is logged, and both sizes are forwarded.
        Log.d(TAG, "screenShot(),paras wdith = " + widthPixels);
        IInfoDisplay service = getService();
        try {
            return service.screenShot(widthPixels, heightPixels);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Null signals that no screenshot could be taken because the remote call threw.
        return null;
    }

}
