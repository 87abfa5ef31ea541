/*
 * Runs on IntentService's worker thread and handles two actions. "Receiver", sent by
 * UpdateReceiver, waits, then checks the recovery flag and the USB path for a firmware file,
 * records the result in UpdateApplication and opens UpdateActivity. "UpdateFragment" installs the
 * package at a given path, picking the OTA-zip or .bin-image route by file suffix and motherboard
 * type. onHandleIntent reloads mContext and motherBoardType before either branch, because both
 * branches read them.
 */
package com.hikvision.localupdate.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.os.RecoverySystem;

import com.hikvision.dmb.system.InfoSystemApi;
import com.hikvision.localupdate.util.DLog;
import com.telteren.android.tvapi.common.TvManager;
import com.telteren.android.tvapi.common.exception.TvCommonException;

import java.io.File;
import java.io.IOException;

public class UpdateIntentService extends IntentService {

    private static final String TAG = "LocalUpdate";
    private static final String IMG_628_FILE = "MstarUpgrade.bin";
    public static final String OTA_3288_FILE = "update.zip";
    private static final String OTA_628_FILE = "update_signed.zip";
    private static final int WHAT_DELAY_STAR = 1;

    /**
     * Milliseconds to sleep before scanning, taken from the "TIME" extra.
     */
    private long time;
    private String usbPath;
    private String path;
    private String flagCommand = null;
    private Context mContext;
    private PowerManager.WakeLock mWakeLock;
    private String motherBoardType;
    private String WAKELOCK_KEY = "UpdateAndReboot";

    public UpdateIntentService() {
        super("UpdateIntentService");
    }

    /**
     * Works only when the system service package is installed. The sleep blocks just this worker
     * thread, so queued intents wait behind it. A flag command wins over a found package; with
     * neither, the shared state is cleared and no activity opens.
     */
    private void findPkg(Intent intent) {
        if (isPkgExit("com.hikvision.dmb.service")) {

            // Defaults to 15000 ms when the extra is absent; UpdateReceiver sends 15000 on boot
            // and 5000 on mount.
            time = intent.getIntExtra("TIME", 15000);
            usbPath = intent.getStringExtra("UsbPath");
            InfoSystemApi.execCommand("chmod -R 777 /cache/recovery/last_flag");
            try {
                Thread.sleep(time);
            } catch (InterruptedException e) {
                DLog.e(TAG, "Thread.sleep is error: " + e);
                e.printStackTrace();
            }
            flagCommand = RecoverySystem_3288.readFlagCommand();
            path = getValidPathFile();

            if (flagCommand != null) {
                DLog.i(TAG, "Update Finished  flagCommand :" + flagCommand);
                UpdateApplication.setFlagCommand(flagCommand);
                startUpdateActivity();
            } else if (path != null) {
                DLog.i(TAG, "Find Valid Package  path :" + path);
                UpdateApplication.setPath(path);
                startUpdateActivity();
            } else {
                UpdateApplication.initData();
                DLog.i(TAG, "No Valid Package And No Updated");
            }
        } else {
            DLog.e(TAG, "SDK is not exist");
        }
    }

    /**
     * True only when the package manager returns info for the name. A missing manager, an unknown
     * package or a null result all give false.
     */
    private boolean isPkgExit(String pkn) {
        PackageManager pm = getPackageManager();
        if (pm == null) {
            DLog.i(TAG, "pm is null");
            return false;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(pkn, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        if (packageInfo != null) {
            return true;
        } else {
            DLog.i(TAG, "install packageInfo get is null");
            return false;
        }
    }

    /**
     * Zip files on boards whose type contains "3288" install through RecoverySystem_3288 under a
     * wake lock, which is released only if that call throws. Other boards write the flag command,
     * then use the platform RecoverySystem. A path ending in "bin" sets the upgrade environment
     * and reboots, and a path ending in neither does nothing.
     */
    private void startUpdate(String path) {

        DLog.i(TAG, "updateActivity start updating");
        PowerManager powerManager  = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE
                | PowerManager.SCREEN_DIM_WAKE_LOCK, WAKELOCK_KEY);

        // Suffix test without a dot, so any name ending in "zip" takes this branch.
        if (path.endsWith("zip")) {

            if (motherBoardType.contains("3288")) {

                try {
                    DLog.d(TAG, "updateActivity 3288 OTA");
                    mWakeLock.acquire();
                    RecoverySystem_3288.installPackage(mContext, new File(path));

                } catch (IOException e) {
                    mWakeLock.release();
                    DLog.e(TAG, "updateActivity update 3288 OTA failed" + e);
                    e.printStackTrace();
                }
            } else {

                try {

                    DLog.d(TAG, "updateActivity 628 OTA");
                    // The path is recorded with writeFlagCommand before installing;
                    // readFlagCommand in findPkg reads that flag.
                    RecoverySystem_3288.writeFlagCommand(path);
                    RecoverySystem.installPackage(mContext, new File(path));

                } catch (IOException e) {
                    DLog.e(TAG, "updateActivity 628 OTA update failed" + e);
                    e.printStackTrace();
                }
            }

        } else if (path.endsWith("bin")) {
            try {
                // Reboot happens only if setEnvironment returns true. A failed flag write is
                // logged but does not stop the reboot.
                boolean bSuccess = TvManager.getInstance().setEnvironment("upgrade_mode", "usb");
                if (bSuccess) {
                    DLog.d(TAG, "updateActivity 628 ROM");

                    try {
                        RecoverySystem_3288.writeFlagCommand(path);
                    } catch (IOException e) {
                        DLog.d(TAG, "write FlagCommand error");
                    }

                    Intent newIntent = new Intent(Intent.ACTION_REBOOT);
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(newIntent);
                } else {
                    DLog.d(TAG, "updateActivity setEnvironment Failed!");
                }
            } catch (TvCommonException e) {
                DLog.e(TAG, "updateActivity 628 ROM update failed" + e);
                e.printStackTrace();
            }
        }

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because a service has no activity task to launch into.
     */
    private void startUpdateActivity() {

            DLog.i(TAG, "Start Update");
            Intent intent = new Intent();
            intent.setClass(UpdateIntentService.this, UpdateActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
    }

    /**
     * Checks the board's OTA zip name first and falls back to the image file. Each candidate must
     * exist on disk. A null directory returns null at once.
     */
    public String getValidFirmwareImageFile(String path) {

        if (path == null) {
            DLog.e(TAG, "path is null");
            return null;
        }
        String otaFileName;

        if (motherBoardType.contains("3288")) {
            otaFileName = path + "/" + OTA_3288_FILE;
        }else {
            otaFileName = path + "/" + OTA_628_FILE;
        }
        File otaFile = new File(otaFileName);
        if (otaFile.exists()) {
            return otaFileName;
        }
        String imgFileName;
        if (motherBoardType.contains("3288")) {
            imgFileName = "";
        }
        else {
            imgFileName = path + "/" + IMG_628_FILE;
        }
        File imgFile = new File(imgFileName);
        if (imgFile.exists()) {
            return imgFileName;
        }
        DLog.i(TAG, "Not Valid Firmware ImageFile");
        return null;
    }

    /**
     * On "3288" boards the first 8 characters are replaced: "/storage/ABCD/update.zip" becomes
     * "/mnt/media_rw/ABCD/update.zip". On other boards a path containing "sdcard" is rejected and
     * null is returned.
     */
    public String getValidPathFile() {
        String filePath = getValidFirmwareImageFile(usbPath);
        if (filePath != null) {
            if (motherBoardType.contains("3288")) {
                filePath = "/mnt/media_rw" + filePath.substring(8);
            } else {
                if (filePath.contains("sdcard")) {
                    DLog.i(TAG, "628 sdcard");
                    filePath = null;
                }
            }
        }
        return filePath;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        mContext = UpdateIntentService.this;
        motherBoardType = InfoSystemApi.getMotherboardType();

        String action = intent.getAction();
        // Both checks run independently; an action matching neither is ignored.
        if (action.equals("Receiver")) {

            findPkg(intent);
        }

        if (action.equals("UpdateFragment")) {

            startUpdate(intent.getStringExtra("path"));
        }
    }
}
