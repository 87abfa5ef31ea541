/*
 * Sends log messages to Android logcat and, after `init` has opened a FileLog, also to a file. The
 * short overloads fill in the default tag (`TAG`, or `EXCT` for `e(String)`) and
 * `writeToFile=true`, then delegate to the three-argument methods. Those methods call `Log`, then
 * the private `log` helper. `DEBUG` gates logcat output only for info and debug, so warnings and
 * errors always reach logcat. A file write needs `LOG_FILE`, the per-call flag and an open
 * FileLog; `closeFileLog` releases the FileLog so `init` can open a new one.
 */
package com.hikvision.localupdate.util;

import android.util.Log;

import com.hikvision.localupdate.util.println.FileLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class DLog {
    /**
     * Public and mutable, so it can be switched at runtime; `w` and `e` ignore it.
     */
    public static boolean DEBUG = true;
    /**
     * Checked in `init`, where false means no FileLog is created, and again at every write.
     */
    public static boolean LOG_FILE = true;
    public static final String TAG = "LocalUpdate";
    public static final String EXCT = "dmbexc";
    public static final String D = "D";
    public static final String I = "I";
    public static final String W = "W";
    public static final String E = "E";
    /**
     * Shared by every caller; it is null before `init` and after `closeFileLog`, and in those
     * periods file writes are dropped without error.
     */
    private static FileLog fileLog;

    /**
     * Once a FileLog exists, later calls do nothing, so a different `privatePath` takes effect
     * only after `closeFileLog`.
     */
    public static void init(String privatePath) {
        if (LOG_FILE && fileLog == null) {
            fileLog = new FileLog(privatePath);
        }
    }

    public static void closeFileLog(){
        if(fileLog==null){
            return;
        }
        fileLog.onDestroy();
        fileLog = null;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String msg, boolean writeToFile) {
        i(TAG, msg, writeToFile);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String msg, boolean writeToFile) {
        d(TAG, msg, writeToFile);
    }

    public static void e(Throwable throwable) {
        e(TAG, throwable);
    }

    /**
     * Unlike the other one-argument overloads, this logs under `EXCT` rather than `TAG`.
     */
    public static void e(String msg) {
        e(EXCT, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void i(String tag, String msg) {
        i(tag, msg, true);
    }

    public static void i(String tag, String msg, boolean writeToFile) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
        if (LOG_FILE && writeToFile) {
            log(I, tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        d(tag, msg, true);
    }

    public static void d(String tag, String msg, boolean writeToFile) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
        if (LOG_FILE && writeToFile) {
            log(D, tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        e(tag, msg, true);
    }

    public static void e(String tag, Throwable throwable) {
        e(tag, throwable, true);
    }

    public static void e(String tag, String msg, boolean writeToFile) {
        Log.e(tag, msg);
        if (LOG_FILE && writeToFile) {
            log(E, tag, msg);
        }
    }

    public static void e(String tag, Throwable throwable, boolean writeToFile) {
        String msg = getString(throwable);
        Log.e(tag, msg);
        if (LOG_FILE && writeToFile) {
            log(E, tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        w(tag, msg, true);
    }

    public static void w(String tag, String msg, boolean writeToFile) {
        Log.w(tag, msg);
        if (LOG_FILE && writeToFile) {
            log(W, tag, msg);
        }
    }

    /**
     * Builds the text from the throwable's stack trace followed by each cause's own trace in turn.
     * A null throwable yields an empty string, and if rendering throws, the result falls back to
     * `throwable.toString()`.
     */
    private static String getString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        try {
            final Writer writer = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);
            Throwable cause = throwable.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();
            return writer.toString();
        } catch (Exception e) {
            return throwable.toString();
        }
    }

    private static void log(String level, String tag, String msg) {
        if (fileLog == null) {
            return;
        }
        if(LOG_FILE){
            fileLog.write(level, tag, msg);
        }
    }

    /**
     * Appends `name:value, `, with null shown as empty, so `outLog(b, "size", null)` adds `size:,
     * `; the trailing separator is left for the caller to trim.
     */
    public static void outLog(StringBuilder builder, String name, Object value) {
        builder.append(name).append(":").append(value == null ? "" : value.toString()).append(", ");
    }
}
