/*
 * Public entry point over DLog. Static methods take a tag and module and always ask for file
 * output. Instances from getLogger() carry a fixed tag and module, and some of their overloads let
 * the caller turn file output off. Passing a config to init() before the first log call sets up a
 * custom configuration; otherwise DLog uses its default config. Instances are cached per tag and
 * module pair.
 */
package com.melrovo.log;

import com.melrovo.log.config.DConfig;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class Logger {

    private static final ConcurrentMap<String, Logger> LOGGERS = new ConcurrentHashMap<>();

    /**
     * 日志Model
     */
    private String mModule;

    private String mTag;

    private Logger(String tag, String module) {
        super();
        mTag = tag;
        mModule = module;
    }

    /**
     * 增加方法堆栈信息打印的级别
     */
    public static void addMethodLevel() {
        DLog.addMethodLevel();
    }

    /**
     * Description: 关闭文件日志记录
     */
    public static void closeFileLog() {
        DLog.closeFileLog();
        // Cached instances are dropped as well, so later getLogger() calls build new ones.
        LOGGERS.clear();
    }

    /**
     * 打印调试日志
     */
    public static void d(String tag, String module, String msg) {
        DLog.d(tag, module, msg, true);
    }

    /**
     * 打印错误日志
     */
    public static void e(String tag, String module, String msg) {
        DLog.e(tag, module, msg, true);
    }

    /**
     * 打印异常
     *
     * @param tag 日志的标记，例如数据模块
     * @param module 输出日志的单元
     * @param throwable 异常，如果该异常存在内部异常，一并输出
     */
    public static void e(String tag, String module, Throwable throwable) {
        DLog.e(tag, module, throwable, true);
    }

    /**
     * 获取日志输出类
     *
     * @param tag 标签
     * @param module 模块
     */
    public static Logger getLogger(String tag, String module) {
        // A null tag or module becomes the text "null" in the key.
        String key = tag + ":" + module;
        Logger mlogger = LOGGERS.get(key);
        if (mlogger != null) {
            return mlogger;
        }
        mlogger = new Logger(tag, module);
        // If two threads create the same key at once, putIfAbsent() makes both return the instance
        // stored first.
        Logger old = LOGGERS.putIfAbsent(key, mlogger);
        return old == null ? mlogger : old;
    }

    /**
     * 打印提示日志
     */
    public static void i(String tag, String module, String msg) {
        DLog.i(tag, module, msg, true);
    }

    /**
     * 初始化log系统
     *
     * @param config 日志配置信息
     */
    public static void init(DConfig config) {
        DLog.init(config);
    }

    /**
     * 打印警告日志
     */
    public static void w(String tag, String module, String msg) {
        DLog.w(tag, module, msg, true);
    }

    public void d(String msg) {
        DLog.d(mTag, mModule, msg, true);
    }

    public void d(String msg, boolean fileOutput) {
        DLog.d(mTag, mModule, msg, fileOutput);
    }



    public void e(String msg) {
        DLog.e(mTag, mModule, msg, true);
    }

    public void e(Throwable throwable) {
        DLog.e(mTag, mModule, throwable, true);
    }

    public void i(String msg) {
        DLog.i(mTag, mModule, msg, true);
    }

    public void i(String msg, boolean fileOutput) {
        DLog.i(mTag, mModule, msg, fileOutput);
    }

    public void v(String msg) {
        DLog.v(mTag, mModule, msg, true);
    }

    public void v(String msg, boolean fileOutput) {
        DLog.v(mTag, mModule, msg, fileOutput);
    }

    public void w(String msg) {
        DLog.w(mTag, mModule, msg, true);
    }
}
