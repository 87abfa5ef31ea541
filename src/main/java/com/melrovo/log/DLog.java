/*
 * Holds the process-wide logging singleton, which filters messages by level, decorates them and
 * routes them to Android logcat and, on request, to the file writer. Each log method goes through
 * logAtLevel(). It gets the singleton, creating it with the default config on first use, and drops
 * the message if its level is filtered out. Next it adds model, thread, method and line parts
 * chosen by the config, prints the result to logcat and can hand it to DFileOutput in a pooled
 * DLogInfo. init() replaces the config; closeFileLog() stops the file writer and discards the
 * singleton.
 */
package com.melrovo.log;

import android.util.Log;

import com.melrovo.log.common.entity.DLogInfo;
import com.melrovo.log.config.DConfig;
import com.melrovo.log.config.DLevel;

import java.io.PrintWriter;
import java.io.StringWriter;

class DLog {
    public static final String TAG = "dmbdata";
    public static final String EXCT = "dmbexc";
    private static final String COMMON_MODEL = "COMMON";

    // 内部日志
    private DFileOutput mDFileOutput = null;

    // 日志配置
    private DConfig mDConfig = null;

    // 单例模式Log类
    private static DLog mDLog = null;


    private DLog() {

    }

    /**
     * 增加获取方法堆栈级别
     */
    public static void addMethodLevel() {
        DLog dLog = getDLog();
        // methodLevel indexes the stack array in getMessage(), so raising it reports a frame
        // further up the call chain. It changes the shared config object in place.
        dLog.mDConfig.methodLevel++;
    }

    /**
     * Description: 关闭日志记录
     */
    public static synchronized void closeFileLog() {
        // Only the file writer is stopped; the next log call builds a new singleton with a new
        // DFileOutput and the default config.
        if (mDLog == null) {
            return;
        }
        mDLog.mDFileOutput.onDestroy();
        mDLog = null;
    }

    /**
     * 打印调试日志
     */
    public static void d(String tag, String model, String msg, boolean fileOutput) {
        logAtLevel(DLevel.D, tag, model, msg, fileOutput);
    }

    /**
     * 打印错误日志
     */
    public static void e(String tag, String model, String msg, boolean fileOutput) {
        logAtLevel(DLevel.E, tag, model, msg, fileOutput);
    }

    /**
     * 打印异常
     *
     * @param tag          日志的标记，例如数据模块
     * @param model        输出日志的单元
     * @param throwable    异常
     * @param fileOutput   是否记录到文件，true 记录，false 不记录
     */
    public static void e(String tag, String model, Throwable throwable, boolean fileOutput) {
        String msg = getString(throwable);
        logAtLevel(DLevel.E, tag, model, msg, fileOutput);
    }

    private void fileLog(DLevel level, String tag, String msg) {
        // Takes a pooled record. The whole decorated message goes in as external text, and
        // DFileOutput adds the pid.
        DLogInfo logInfo = getDLogInfo();

        logInfo.setLevel(level);
        logInfo.setTag(tag);
        logInfo.setExternal(msg);

        mDFileOutput.w(logInfo);
    }

    private static DLog getDLog() {
        return getDLog(null);
    }

    /**
     * 获取Log输出类的单例
     *
     * @return DLog的单例
     */
    private static synchronized DLog getDLog(DConfig config) {
        // A non-null config always re-runs initConfig(), even when the singleton exists, so init()
        // can switch configuration at run time.
        if (mDLog == null || config != null) {
            DLog.initConfig(config);
        }
        return mDLog;
    }

    private DLogInfo getDLogInfo() {
        return mDFileOutput.getLogInfo();
    }

    /**
     * 获取日志
     *
     * @param model 日志的标记，例如数据模块，可以指定输出的单元
     * @param msg   需要记录的日志
     * @return 附加线程、方法等信息后的日志
     */
    private String getMessage(String model, String msg) {
        StringBuffer buffer = new StringBuffer();
        if (mDConfig.format.displayModel) {
            buffer.append("[");
            buffer.append(model);
            buffer.append("]");
        }

        if (mDConfig.format.displayThread) {
            Thread t = Thread.currentThread();
            buffer.append("[");
            buffer.append(t.getId());
            buffer.append("/");
            buffer.append(t.getName());
            buffer.append("]");
        }

        // 将方法stack信息放到一个Element里面。
        StackTraceElement[] mStackTraceElement = null;

        // 堆栈信息级别
        int level = mDConfig.methodLevel;

        if (mDConfig.format.displayMethod) {
            mStackTraceElement = Thread.currentThread().getStackTrace();

            // Clamps the index to the last frame, so a methodLevel larger than the stack can't
            // index past the array.
            if (level >= mStackTraceElement.length) {
                level = mStackTraceElement.length - 1;
            }

            buffer.append("[");
            buffer.append(mStackTraceElement[level].getMethodName());
            buffer.append("]");
        }

        if (mDConfig.format.displayLineNumber) {
            // Reuses the stack captured for the method name when there is one, so both parts come
            // from the same frame.
            if (mStackTraceElement == null) {
                mStackTraceElement = Thread.currentThread().getStackTrace();

                if (level >= mStackTraceElement.length) {
                    level = mStackTraceElement.length - 1;
                }
            }

            buffer.append("[");
            buffer.append(mStackTraceElement[level].getLineNumber());
            buffer.append("]");
        }

        buffer.append(": ");

        buffer.append(msg);

        return buffer.toString();
    }

    /**
     * 获取异常堆栈
     *
     * @param th 当前异常
     * @return stack字符串
     */
    private static String getString(Throwable th) {
        // Prints the throwable's trace, then each cause's trace in turn; A caused by B gives A's
        // trace followed by B's. If printing throws, it falls back to toString().
        if (th == null) {
            return "";
        }
        try {
            Throwable currentTh = th;
            StringWriter out = new StringWriter();
            PrintWriter printout = new PrintWriter(out);
            currentTh.printStackTrace(printout);

            currentTh = currentTh.getCause();

            while (currentTh != null) {
                currentTh.printStackTrace(printout);
                currentTh = currentTh.getCause();

            }

            printout.close();
            return out.toString();
        } catch (Exception e) {
            return th.toString();
        }
    }

    /**
     * 打印提示日志
     */
    public static void i(String tag, String model, String msg, boolean fileOutput) {
        logAtLevel(DLevel.I, tag, model, msg, fileOutput);
    }

    /**
     * 初始化日志
     *
     * @param config
     *            日志配置信息，为null时使用默认配置
     */
    public static void init(DConfig config) {
        DLog.getDLog(config);
    }

    /**
     * 初始化Logger数据
     *
     */
    private synchronized static void initConfig(DConfig config) {
        // The singleton and its DFileOutput are built only once; later calls only swap the config
        // and pass it on to setDConfig().
        if (mDLog == null) {
            mDLog = new DLog();
            mDLog.mDFileOutput = new DFileOutput();
        }

        if (config == null) {
            mDLog.mDConfig = DConfig.getDefaultConfig();
        } else {
            mDLog.mDConfig = config;
        }

        mDLog.mDFileOutput.setDConfig(mDLog.mDConfig);
    }

    private void log(DLevel level, String tag, String msg) {
        switch (level) {
            case V:
                Log.v(tag, msg);
                break;

            case D:
                Log.d(tag, msg);
                break;

            case I:
                Log.i(tag, msg);
                break;

            case W:
                Log.w(tag, msg);
                break;

            case E:
                Log.e(tag, msg);
                break;

            // Levels not listed above are printed as errors.
            default:
                Log.e(tag, msg);
                break;

        }
    }


    private static void logAtLevel(DLevel level, String tag, String model, String msg,
                                   boolean fileOutput) {
        DLog dlog = DLog.getDLog();
        if (!dlog.printLog(level)) {
            return;
        }

        // The same decorated text goes to logcat and to the file.
        String logMsg = dlog.getMessage(model, msg);

        dlog.log(level, tag, logMsg);

        if (fileOutput) {
            dlog.fileLog(level, tag, logMsg);
        }
    }


    /**
     * 判断是否打印日志
     */
    private boolean printLog(DLevel level) {
        return mDConfig.level.belowThan(level);
    }

    /**
     * 打印语句级别的日志
     */
    public static void v(String tag, String model, String msg, boolean fileOutput) {
        logAtLevel(DLevel.V, tag, model, msg, fileOutput);
    }

    /**
     * 打印警告日志
     */
    public static void w(String tag, String model, String msg, boolean fileOutput) {
        logAtLevel(DLevel.W, tag, model, msg, fileOutput);
    }

}
