/*
 * Holds process-wide static state shared by the update components and sets up file logging when
 * the process starts. path and flagCommand never hold values together: setPath clears the flag,
 * setFlagCommand clears the path, and initData clears both. UpdateIntentService writes them, and
 * UpdateActivity reads the flag to choose its first screen. isUpgrading is the flag UpgradeService
 * checks to refuse a second concurrent upgrade.
 */
package com.hikvision.localupdate.service;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.dalneLia.SDKApi;
import com.melrovo.log.Logger;
import com.melrovo.log.config.DConfig;
import com.melrovo.log.config.DLevel;

public class UpdateApplication extends Application {

    private static final String TAG = "UpdateApplication";
    private static final String LOG_DEBUG_PROPERTY = "persist.display.log.focsign";
    private static final String DEBUGE_LEVEL = "DEBUG";
    private static final String LOG_FOLDER = "/log/localupdate";
    private static final int FILE_SIZE = 31457280;
    private static final int FILE_ACTIVITY_COUNT = 5;
    /**
     * Null until onCreate runs; initLog and getAppContext depend on it being set first.
     */
    private static Context context;
    private static Logger logger;
    public static boolean isUpgrading = false;

    public static String path;
    public static String flagCommand;

    public static Context getAppContext() {
        return context;
    }
    public static String getFlagCommand() {
        return flagCommand;
    }
    public static String getPath() {
        return path;
    }

    public static void initData() {
        path = null;
        flagCommand = null;
    }

    /**
     * Finds this process's name by matching its pid among running processes, falling back to the
     * package name when no entry matches. The log config is the debug one at verbose level only
     * when the property equals "DEBUG"; otherwise it is the release one.
     */
    private void initLog() {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        DConfig config;
        String logLevel = SDKApi.getApi().getProperty(LOG_DEBUG_PROPERTY);
        if (DEBUGE_LEVEL.equals(logLevel)) {
            config = DConfig.getDebugConfig();
            config.level = DLevel.V;
        } else {
            config = DConfig.getReleaseConfig();
        }
        // 配置日志文件类
        String fileName = processName.replaceAll(":", ".");
        // Colons are swapped for dots so a process name such as app:worker yields the file name
        // app.worker.
        config.fileConfig.defineName = fileName;
        config.fileConfig.fileSize = FILE_SIZE;
        config.fileConfig.folderPath = LOG_FOLDER;
        config.fileConfig.zipEnabled = true;

        // 每个进程都创建logger，主进程中限制日志文件数量
        logger = Logger.getLogger(TAG, "ACTIVITY");
        // Only the main process, whose name equals the package name, gets a cap on the number of
        // log files; other processes keep the config's default.
        if (getPackageName().equals(processName)) {
            config.fileConfig.maxFileCount = FILE_ACTIVITY_COUNT;
        }

        // Runs after every config field is set, so the file settings take effect.
        Logger.init(config);
    }

    public static boolean isIsUpgrading() {
        return isUpgrading;
    }

    /**
     * Setting a flag command discards any found package path, so the two never disagree.
     */
    public static void setFlagCommand(String flagCommand) {
        UpdateApplication.flagCommand = flagCommand;
        UpdateApplication.path = null;
    }

    public static void setIsUpgrading(boolean isUpgrading) {
        UpdateApplication.isUpgrading = isUpgrading;
    }

    /**
     * Setting a path discards any flag command, the reverse of setFlagCommand.
     */
    public static void setPath(String path) {
        UpdateApplication.path = path;
        UpdateApplication.flagCommand = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
        initLog();

        logger.i("UpdateApplication onCreate");
    }
}
