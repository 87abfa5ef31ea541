/*
 * Static facade over the device utility service. Each method gets the InfoUtilManager singleton
 * and delegates with the same arguments, returning its result unchanged, so the values that
 * manager substitutes for a RemoteException (such as -1, false, null or an empty TaskInfo) reach
 * callers as they are. The calls cover run protection, a white list of package names, card reading
 * and Wiegand output, gate and lock control, lamp and USB settings, silent install and startup of
 * a package. The class holds no state. Callbacks passed to registerWiegandCallback and swingCard
 * have matching unregister methods that take the same callback object.
 */
package com.hikvision.dmb.util;

import com.hikvision.dmb.BreathingLampConfig;
import com.hikvision.dmb.PackageInfo;
import com.hikvision.dmb.SwingCardCallback;
import com.hikvision.dmb.TaskInfo;
import com.hikvision.dmb.UsbConfig;

import java.util.List;

public class InfoUtilApi {

    public static int addProtection(PackageInfo packageInfo){
        return InfoUtilManager.getInstance().addProtection(packageInfo);
    }

    /**
     * Builds a PackageInfo from the five fields in this order (package, process, isApp, class,
     * action), then takes the same path as the PackageInfo overload.
     */
    public static int addProtection(String packageName, String processName, boolean isApp, String className, String actionName){
        return InfoUtilManager.getInstance().addProtection(new PackageInfo(packageName, processName, isApp, className, actionName));
    }

    public static int addWhiteList(String packageName){
        return InfoUtilManager.getInstance().addWhiteList(packageName);
    }

    public static boolean clearGhzSerialNum(){
        return InfoUtilManager.getInstance().clearGhzSerialNum();
    }

    public static void closeDown(String packageName){
        InfoUtilManager.getInstance().closeDown(packageName);
    }

    public static void enableProtection(String packageName, boolean enabled){
        InfoUtilManager.getInstance().enableProtection(packageName, enabled);
    }

    public static boolean getAccessControl(){
        return InfoUtilManager.getInstance().getAccessControl();
    }

    public static boolean getElectricLock(int id){
        return InfoUtilManager.getInstance().getElectricLock(id);
    }

    /**
     * Yields null when the remote call fails, so check the result before using the string.
     */
    public static String getGhzSerialNum(){
        return InfoUtilManager.getInstance().getGhzSerialNum();
    }

    public static int getGhzState(){
        return InfoUtilManager.getInstance().getGhzState();
    }

    public static int getPairingFuncState(){
        return InfoUtilManager.getInstance().getPairingFuncState();
    }

    /**
     * Reads a system property locally through reflection without contacting the service. Any
     * failure yields an empty string.
     */
    public static String getProperty(String key){
        return InfoUtilManager.getInstance().getProperty(key);
    }

    public static int getRoot(){
        return InfoUtilManager.getInstance().getRoot();
    }

    /**
     * The name is spelled as the service interface spells it. On a failed remote call this returns
     * a new TaskInfo instead of null.
     */
    public static TaskInfo getTaksInfo(String packageName){
        return InfoUtilManager.getInstance().getTaksInfo(packageName);
    }

    /**
     * A null result marks a failed remote call, so check for null before iterating.
     */
    public static List<String> getWhiteList(){
        return InfoUtilManager.getInstance().getWhiteList();
    }

    /**
     * Only compares a system property with "1" and never contacts the service. A true result
     * therefore says nothing about whether the service can be reached.
     */
    public static boolean isAvailable(){
        return InfoUtilManager.getInstance().isAvailable();
    }

    public static boolean isInWhiteList(String packageName){
        return InfoUtilManager.getInstance().isInWhiteList(packageName);
    }

    /**
     * Yields true when the remote call fails, so a failure looks the same as the flag being on.
     */
    public static boolean isStartDMB(){
        return InfoUtilManager.getInstance().isStartDMB();
    }

    /**
     * Like isStartDMB, a failed remote call yields true.
     */
    public static boolean isStartup(){
        return InfoUtilManager.getInstance().isStartup();
    }

    /**
     * Maps to the service's startWiegandRecvService. Pass the same callback to
     * unregisterWiegandCallback to stop it.
     */
    public static boolean registerWiegandCallback(SwingCardCallback callback){
        return InfoUtilManager.getInstance().registerWiegandCallback(callback);
    }

    public static int removeWhiteList(String packageName){
        return InfoUtilManager.getInstance().removeWhiteList(packageName);
    }

    public static boolean sendWiegand26(String value){
        return InfoUtilManager.getInstance().sendWiegand26(value);
    }

    public static boolean sendWiegand34(String value){
        return InfoUtilManager.getInstance().sendWiegand34(value);
    }

    public static void setAccessControl(boolean enable){
        InfoUtilManager.getInstance().setAccessControl(enable);
    }

    public static int setBlnControl(BreathingLampConfig breathingLampConfig){
        return InfoUtilManager.getInstance().setBlnControl(breathingLampConfig);
    }

    public static int setElectricLock(int id, boolean open){
        return InfoUtilManager.getInstance().setElectricLock(id, open);
    }

    /**
     * The byte is passed to the service unchanged, and a failed remote call yields false.
     */
    public static boolean setGhzState(byte state){
        return InfoUtilManager.getInstance().setGhzState(state);
    }

    public static int setPairingFuncState(int state){
        return InfoUtilManager.getInstance().setPairingFuncState(state);
    }

    public static boolean setStartDMBFlag(){
        return InfoUtilManager.getInstance().setStartDMBFlag();
    }

    public static int setUsbState(UsbConfig usbConfig){
        return InfoUtilManager.getInstance().setUsbState(usbConfig);
    }

    /**
     * A RemoteException yields -4 here, unlike the -1 most other int methods in this facade
     * return.
     */
    public static int setUsbSwitch(boolean open){
        return InfoUtilManager.getInstance().setUsbSwitch(open);
    }

    public static int setWhiteListState(boolean enable){
        return InfoUtilManager.getInstance().setWhiteListState(enable);
    }

    /**
     * The path goes to the service as given. The manager logs it and returns -1 if the remote call
     * throws.
     */
    public static int silentInstallation(String path){
        return InfoUtilManager.getInstance().silentInstallation(path);
    }

    public static void startUp(String packageName, String className){
        InfoUtilManager.getInstance().startUp(packageName, className);
    }

    /**
     * Hands callback to the service to start card reading. unregisterSwingCard with the same
     * object is the matching release call.
     */
    public static boolean swingCard(SwingCardCallback callback){
        return InfoUtilManager.getInstance().swingCard(callback);
    }

    public static boolean unregisterSwingCard(SwingCardCallback callback){
        return InfoUtilManager.getInstance().unregisterSwingCard(callback);
    }

    public static boolean unregisterWiegandCallback(SwingCardCallback callback){
        return InfoUtilManager.getInstance().unregisterWiegandCallback(callback);
    }

}
