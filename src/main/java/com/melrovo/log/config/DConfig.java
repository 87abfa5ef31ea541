/*
 * Gathers logging settings and offers three lazily built shared presets. The settings are a debug
 * flag, a minimum level, a method count, display options with their formatter, and optional file
 * output. Each preset getter is synchronized, so the first caller builds its object once and later
 * callers get that same instance. Because the fields are public, a change made through one caller
 * is seen by every holder of that preset.
 */
package com.melrovo.log.config;

import com.melrovo.log.format.ILogFormat;
import com.melrovo.log.format.json.JsonFormat;

public class DConfig {

    /**
     * These caches hold the three presets and are filled on first request.
     */
    private static DConfig mDebugConfig;
    private static DConfig mReleaseConfig;
    private static DConfig mDefaultConfig;

    //不同配置参数
    public boolean debug = true;                   //是否开启debug模式
    public FileConfig fileConfig = null;            //文件配置
    public DLevel level = DLevel.I;                //日志分发等级
    public int methodLevel = 6;                    //表示当前配置,需要显示的方法数量. at;...; at;
    public DFormat format = new DFormat();         //日志显示样式

    /**
     * Debug preset: level D, all five display options on, and JSON formatting. It also turns on
     * file output with async recording, no zipping, fileSize 10 * 1024 * 1024 = 10485760 and at
     * most 5 files.
     */
    public static synchronized DConfig getDebugConfig() {
        if (mDebugConfig == null) {
            mDebugConfig = new DConfig();
            mDebugConfig.level = DLevel.D;
            mDebugConfig.format.displayLineNumber = true;
            mDebugConfig.format.displayProcess = true;
            mDebugConfig.format.displayModel = true;
            mDebugConfig.format.displayThread = true;
            mDebugConfig.format.displayMethod = true;
            mDebugConfig.format.format = new JsonFormat();
            mDebugConfig.fileConfig = new FileConfig();
            mDebugConfig.fileConfig.asyncRecord = true;
            mDebugConfig.fileConfig.zipEnabled = false;
            mDebugConfig.fileConfig.fileSize = 10 * 1024 * 1024;
            mDebugConfig.fileConfig.maxFileCount = 5;
        }
        return mDebugConfig;
    }

    /**
     * Default preset: level I, with line number, process and module shown but not thread or
     * method. fileConfig stays null, so isOutputFileLog returns false.
     */
    public static synchronized DConfig getDefaultConfig() {
        if (mDefaultConfig == null) {
            mDefaultConfig = new DConfig();
            mDefaultConfig.level = DLevel.I;
            mDefaultConfig.format.displayLineNumber = true;
            mDefaultConfig.format.displayProcess = true;
            mDefaultConfig.format.displayModel = true;
            mDefaultConfig.format.format = new JsonFormat();
        }
        return mDefaultConfig;
    }

    public static synchronized DConfig getReleaseConfig() {
        if (mReleaseConfig == null) {
            mReleaseConfig = new DConfig();
            mReleaseConfig.level = DLevel.I;
            mReleaseConfig.format.displayLineNumber = true;
            mReleaseConfig.format.displayProcess = true;
            mReleaseConfig.format.displayModel = true;
            mReleaseConfig.format.displayThread = true;
            mReleaseConfig.format.format = new JsonFormat();
            mReleaseConfig.fileConfig = new FileConfig();
            mReleaseConfig.fileConfig.asyncRecord = true;
            mReleaseConfig.fileConfig.zipEnabled = false;
            mReleaseConfig.fileConfig.fileSize = 10 * 1024 * 1024;
            mReleaseConfig.fileConfig.maxFileCount = 5;
        }
        return mReleaseConfig;
    }

    /**
     * File logging is on exactly when a FileConfig has been set; the values inside it are not
     * checked here.
     */
    public boolean isOutputFileLog() {
        return this.fileConfig != null;
    }


    /**
     * Settings for log files. defineName and folderPath start null, and none of the presets sets
     * them.
     */
    public static class FileConfig {
        //文件配置
        public boolean zipEnabled = false;
        public boolean asyncRecord = true;
        public String defineName = null;
        public String folderPath = null;
        public long fileSize = 0;
        public int maxFileCount = 0;

    }

    /**
     * Every display switch defaults to false and format to null, so a plain new DConfig has no
     * formatter until one is assigned.
     */
    public static class DFormat {

        public ILogFormat format;
        public boolean displayProcess = false;
        public boolean displayThread = false;
        public boolean displayModel = false;
        public boolean displayMethod = false;
        public boolean displayLineNumber = false;


    }
}
