/*
 * Carries one upgrade notification: a state code in type, an int message, the package paths, a
 * success flag and a callback that receives an upgrade type. All of these are plain mutable fields
 * set and read through getters and setters, and only type is given in the constructor.
 */
package com.hikvision.localupdate.notification;

import java.util.List;

/**
 * 此类用作OTA升级事件处理
 */
public class UpgradeEvent {

    /**
     * Shares the value 0x1 with STATE_UPGRADE_UNZIP, so comparing a type to either constant
     * matches both.
     */
    public static final int STATE_REMOTE_UPGRADE_START = 0x1;//远程升级开始
    public static final int STATE_UPGRADE_UNZIP = 0x1;
    public static final int STATE_UPGRADE_UNZIP_FAILED = 0x2;
    public static final int STATE_UPGRADE_VERIFY = 0x3;
    public static final int STATE_UPGRADE_VERIFY_FAILED = 0x4;
    public static final int STATE_UPGRADE_BACKUPS_START=0X5;
    public static final int STATE_UPGRADE_BACKUPS_FAILED=0X6;
    public static final int STATE_UPGRADE_START = 0X7;
    public static final int STATE_UPGRADE_FAILED = 0X8;
    public static final int STATE_UPGRADE_SYSTEM_SUCCESS = 0X9;
    public static final int STATE_UPGRADE_APK_SUCCESS = 0XA;


    /**
     * Has the same value as STATE_UPGRADE_APK_SUCCESS (0xA), so the two cannot be told apart by
     * type alone.
     */
    public static final int STATE_LOCAL_UPGRADE_START = 0XA;

    /**
     * 0x3E8 is 1000, set well apart from the small sequential codes above.
     */
    public static final int STATE_UPGRADE_COMPLETED = 0X3E8;//升级完成


    private int type;
    private int message;
    private List<String> packagePaths;
    /**
     * Stays false until setUpgradeSuccess is called.
     */
    private boolean isUpgradeSuccess = false;
    public interface UpgradeCallback {
        void startUpgrade(int type);
    }

    private UpgradeCallback callback;

    public UpgradeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMessage(){
        return message;
    }

    public void setMessage(int message){
        this.message = message;
    }

    public List<String> getPackagePaths(){
        return this.packagePaths;
    }

    public void setPacksgePaths(List<String> paths){
        this.packagePaths = paths;
    }

    public UpgradeCallback getCallback() {
        return callback;
    }

    public void setCallback(UpgradeCallback callback) {
        this.callback = callback;
    }

    public boolean isUpgradeSuccess() {
        return isUpgradeSuccess;
    }

    public void setUpgradeSuccess(boolean upgradeSuccess) {
        isUpgradeSuccess = upgradeSuccess;
    }
}
