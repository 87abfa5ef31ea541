/*
 * Writes formatted log records to a per-process file and rotates that file into timestamped
 * backups. Records arrive through w(). In async mode they are queued in mCacheLog and drained by
 * this thread's run(); otherwise they are written on the caller's thread. In both modes the
 * cleared record goes back into mCacheObject for reuse through getLogInfo(). setDConfig() must run
 * first: it sets the static size and backup limits and, when file output is enabled, opens the
 * writer and starts the thread. write() reopens a vanished file, rotates it by zipping or renaming
 * once it reaches maxLogFile bytes, and prunes old backups through clearOldLog().
 */
package com.melrovo.log;

import android.text.TextUtils;
import android.util.Log;

import com.melrovo.log.common.entity.DLogInfo;
import com.melrovo.log.config.DConfig;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * @ClassName: DFileOutput
 * @Description: 输出日志到文件
 *
 */

public class DFileOutput extends Thread {
    private static final String SAVE_FILE_END_STRING = ".zip";
    private static final String OLD_SAVE_FILE_END_STRING = ".bak";
    private static final String DECODE_TYPE = "utf-8";
    private static final String TAG = "DFileOutput";

    private static final String FILE_END_STRING = ".log";

    private DConfig mDConfig;
    private File   logFile;

    private BufferedWriter mBufferedWriter;
    private FileOutputStream fos;

    /**
     * Gives backup names a timestamp prefix with second resolution.
     */
    public final SimpleDateFormat LOG_FILE_DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Static, so every instance shares it; deleteLogFile() lowers it at run time when writes fail.
     */
    private static int maxLogFileNum = 0;
    private static long maxLogFile = 0;

    private static final int MAX_CACHE_SIZE = 200;
    /**
     * Chooses between queueing records for run() and writing them directly inside w();
     * setDConfig() copies it from the config.
     */
    private boolean isAsync = true;
    private int mProcessId = 0;

    /**
     * While true, w() drops records and run() leaves its loop; set when file output is disabled or
     * an exit is processed.
     */
    private boolean mExit = false;
    /**
     * Keeps setDConfig() from opening the writer and calling start() a second time, since a Thread
     * can be started only once.
     */
    private boolean isStart = false;

    /**
     * Pending records for the writer thread, bounded to 200; w() uses offer(), so a record that
     * does not fit is dropped.
     */
    private ArrayBlockingQueue<DLogInfo> mCacheLog = new ArrayBlockingQueue<DLogInfo>(MAX_CACHE_SIZE);

    /**
     * Pool of cleared records handed out by getLogInfo(); a record that does not fit when returned
     * is left to the garbage collector.
     */
    private ArrayBlockingQueue<DLogInfo> mCacheObject = new ArrayBlockingQueue<DLogInfo>(MAX_CACHE_SIZE);


    DFileOutput() {
    }

    /**
     * @Title: compressFile
     * @Description: 压缩文件
     */

    private static boolean compressFile(File resFile, File zipFile) {
        // Zips resFile into a one-entry archive at zipFile, with the entry named after the source,
        // copying 1 KB at a time. Returns false if the source is missing or any stream step
        // throws. Closing zipOut also closes fileOut beneath it.
        if (!resFile.exists()) {
            Log.e(TAG, "file is not exist");
            return false;
        }

        FileOutputStream fileOut = null;
        ZipOutputStream zipOut = null;
        BufferedInputStream bins = null;
        try {
            fileOut = new FileOutputStream(zipFile);
            zipOut = new ZipOutputStream(fileOut);
            bins = new BufferedInputStream(new FileInputStream(resFile));
            zipOut.putNextEntry(new ZipEntry(resFile.getName()));
            final int BUFFER = 1024;
            int count;
            byte data[] = new byte[BUFFER];
            while ((count = bins.read(data)) != -1) {
                zipOut.write(data, 0, count);
            }
            // Writes the rest of the zip here, so that a failure to write it returns false.
            zipOut.finish();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (bins != null) {
                    bins.close();
                }
                if (zipOut != null) {
                    zipOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @Description: 读取文件
     */

    protected static String readFile(String path) {
        // Reads the file as UTF-8 and joins its lines with no separator. Returns null on any
        // IOException, including a missing file. trim() strips leading and trailing whitespace and
        // control characters, such as the trailing NUL of a /proc cmdline.
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), DECODE_TYPE));
            String str;
            while ((str = reader.readLine()) != null) {
                sb.append(str);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return sb.toString().trim();
    }

    /**
     * @Title: clearOldLog
     * @Description: 保留指定数量的文件
     */

    private void clearOldLog(int maxHold) {
        // Prunes backups in the log folder so that maxHold - 1 remain, leaving room for the backup
        // about to be made. The current .log file is never counted or deleted, because its name
        // matches none of the three backup patterns.
        File mFile = logFile.getParentFile();
        File[] mFiles = mFile.listFiles();
        // listFiles() returns null when the folder is missing or unreadable. This count covers
        // every entry in the folder, so it is only a quick pre-check before filtering.
        if (mFiles == null || mFiles.length < maxHold) {
            return;
        }

        int allLogFileCount = mFiles.length;

        for (int i = 0; i < mFiles.length; i++) {
            String mName = mFiles[i].getName();
            // contains() rather than endsWith() lets timestamped names such as
            // yyyyMMddHHmmss_app.log.zip match; entries that don't match are nulled out and not
            // counted.
            if (!mName.contains(mDConfig.fileConfig.defineName + FILE_END_STRING + SAVE_FILE_END_STRING)
                    && !mName.contains(mDConfig.fileConfig.defineName + SAVE_FILE_END_STRING)
                    && !mName.contains(mDConfig.fileConfig.defineName + FILE_END_STRING + OLD_SAVE_FILE_END_STRING)) {
                mFiles[i] = null;
                allLogFileCount--;
            }
        }
        if (allLogFileCount < maxHold) {
            return;
        }
        // The count comes from the backups of this log plus one. With 5 backups and maxHold 3,
        // 3 are deleted; the loop stops early when no .zip/.bak is left.
        int clearLen = allLogFileCount - maxHold + 1;

        while (clearLen > 0) {
            int oldIndex = -1;
            // Each pass picks the present backup with the smallest lastModified. Nulling its slot
            // afterwards keeps it from being picked again even when delete() fails.
            for (int i = 0; i < mFiles.length; i++) {
                if (mFiles[i] == null) {
                    continue;
                }
                String mName = mFiles[i].getName();
                if (mName.endsWith(SAVE_FILE_END_STRING) || mName.endsWith(OLD_SAVE_FILE_END_STRING)) {
                    if (oldIndex < 0 || mFiles[i].lastModified() < mFiles[oldIndex].lastModified()) {
                        oldIndex = i;
                    }
                }
            }
            if (oldIndex < 0) {
                break;
            }
            boolean result = mFiles[oldIndex].delete();
            mFiles[oldIndex] = null;
            clearLen--;
            Log.d(TAG, "clear old log=" + result);

        }
    }

    /**
     * @Title: closeLogWriter
     * @Description: 关闭文件写入流
     */

    private void closeLogWriter() {
        // Besides closing the file, this empties the object pool, and on exit the records still
        // waiting in mCacheLog. Rotation in write() keeps them, so they go to the new file.
        if (mBufferedWriter != null) {
            try {
                mBufferedWriter.flush();
                if (fos != null) {
                    // Forces the written bytes to storage before the file is closed, so a file
                    // that is then zipped, renamed or left at exit holds every flushed record.
                    fos.getFD().sync();
                    fos.close();
                }
                mBufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mBufferedWriter = null;
            fos = null;
        }

        if (mExit) {
            mCacheLog.clear();
        }
        mCacheObject.clear();
    }

    /**
     * 磁盘空间不足时减少保留的备份文件数量并清理旧备份
     */
    private void deleteLogFile() {
        // Runs after any IOException from a write. Each call lowers the retained backup count by
        // one, to no fewer than one, for all instances, because the field is static, and then
        // prunes the backups down to that count.
        Log.e(TAG, "write failed: ENOSPC (No space left on device) delete bak file");
        if (maxLogFileNum > 1) {
            maxLogFileNum = maxLogFileNum - 1;
        }
        // clearOldLog() keeps maxHold - 1 backups, so passing maxLogFileNum + 1 leaves at most
        // maxLogFileNum. For example, when the limit drops from 3 to 2, at most 2 backups remain.
        clearOldLog(maxLogFileNum + 1);
    }

    /**
     * @Title: getFile
     * @Description: 获得日志文件
     */

    private File getFile() {
        // Fills in defineName and folderPath only when they are empty, and stores them back into
        // the shared config. The name comes from the process cmdline, else from the package of the
        // library's caller, the first stack frame outside com.melrovo below the library's own
        // frames, else "com.melrovo.log". Colons become dots, so "a.b:remote" becomes "a.b.remote".
        if (TextUtils.isEmpty(mDConfig.fileConfig.defineName)) {
            String packageName = readFile(String.format("/proc/%d/cmdline", mProcessId));
            Log.i(TAG, "package name=" + packageName);

            if (TextUtils.isEmpty(packageName)) {
                StackTraceElement eles[] = Thread.currentThread().getStackTrace();
                boolean inLibrary = false;
                for (StackTraceElement ele : eles) {
                    if (ele.getClassName().startsWith("com.melrovo")) {
                        inLibrary = true;
                    } else if (inLibrary) {
                        int last = ele.getClassName().lastIndexOf('.');
                        packageName = ele.getClassName().substring(0, last);
                        break;
                    }

                }
            }

            if (TextUtils.isEmpty(packageName)) {
                packageName = "com.melrovo.log";
            }

            mDConfig.fileConfig.defineName = packageName.replaceAll(":", ".");
        }

        if (TextUtils.isEmpty(mDConfig.fileConfig.folderPath)) {
            // The default folder is logs under the app data directory named after defineName.
            mDConfig.fileConfig.folderPath = (new File("/data/data/" + mDConfig.fileConfig.defineName, "logs")).getAbsolutePath();
        }

        File definefile = new File(mDConfig.fileConfig.folderPath, mDConfig.fileConfig.defineName);

        // A file named exactly defineName, without .log, is renamed to the .log name and reused,
        // so new records are appended to its content.
        if (definefile.exists()) {
            File log = new File(mDConfig.fileConfig.folderPath, mDConfig.fileConfig.defineName + FILE_END_STRING);
            definefile.renameTo(log);
            return log;
        }

        return new File(mDConfig.fileConfig.folderPath, mDConfig.fileConfig.defineName + FILE_END_STRING);
    }

    /**
     * @Title: getTime
     * @Description: 获得时间戳
     */

    private static String getTime(SimpleDateFormat sfd) {
        Date dd = new Date();
        return sfd.format(dd);
    }

    /**
     * @Title: openLogWriter
     * @Description: 打开文件写入流
     */

    private void openLogWriter() {
        // Sets logFile and, on success, fos and mBufferedWriter, opened in append mode so an
        // existing log keeps growing. On any failure logFile becomes null and the writer stays
        // null; write() then tries to open again on the next record.
        logFile = getFile();
        Log.i(TAG, "open file=" + logFile.getPath());

        // Missing parent folders are created first; a false result from mkdirs() or
        // createNewFile() is only logged.
        if (logFile.exists() == false) {
            try {
                File folder = logFile.getParentFile();
                if (!folder.exists()) {
                    Log.d(TAG, "mkdir=" + folder.mkdirs());
                }

                Log.d(TAG, "create file=" + logFile.createNewFile());
            } catch (IOException e) {
                Log.d(TAG, "create file e=" + e.toString());
                logFile = null;
                return;
            }
        }

        try {
            fos = new FileOutputStream(logFile, true);
            OutputStreamWriter osw = new OutputStreamWriter(fos, DECODE_TYPE);
            mBufferedWriter = new BufferedWriter(osw);
        } catch (Exception e) {
            Log.e(TAG, "open file e=" + e.toString());
            logFile = null;
        }

    }

    /**
     * @Title: shouldBackup
     * @Description: 判断文件是否需要备份
     */

    private boolean shouldBackup() {
        if (logFile == null) {
            return false;
        }

        // The size is checked before a record is written, so a file can pass maxLogFile by up to
        // one record before it rotates.
        if (logFile.length() >= maxLogFile) {
            return true;
        }

        return false;
    }

    /**
     * @Title: write
     * @Description: 写入日志
     */

    private void write(DLogInfo logInfo) {

        // Catches a log deleted or moved from outside while it was open, and reopens a fresh file
        // at the same path.
        if (logFile != null && logFile.exists() == false) {
            closeLogWriter();
            openLogWriter();
        }

        // No writer is open, for example because an earlier open failed. The open is retried and
        // this record is dropped.
        if (mBufferedWriter == null) {
            openLogWriter();
            return;
        }

        if (shouldBackup()) {
            closeLogWriter();
            // Prunes before the new backup is added, so after rotation at most maxLogFileNum
            // backups exist. With a limit of 3, pruning leaves 2 and the new one makes 3.
            clearOldLog(maxLogFileNum);
            // The name is yyyyMMddHHmmss_<defineName>.log.zip, or .log.bak when not compressed. Two
            // rotations within the same second give the same name, so the older backup is deleted first.
            String backFileName = getTime(LOG_FILE_DATE_FORMAT) + "_" + mDConfig.fileConfig.defineName + FILE_END_STRING
                    + (mDConfig.fileConfig.zipEnabled ? SAVE_FILE_END_STRING : OLD_SAVE_FILE_END_STRING);
            File backFile = new File(mDConfig.fileConfig.folderPath, backFileName);
            boolean result;
            if (backFile.exists()) {
                Log.d(TAG, "backfile=" + backFile.delete());
            }

            if (mDConfig.fileConfig.zipEnabled) {
                result = compressFile(logFile, backFile);
                // The source is deleted only when compression succeeded; otherwise the log is
                // reopened and kept growing until a later rotation zips it.
                if (result) {
                    logFile.delete();
                }
            } else {
                // Without zipping, the log file itself becomes the backup by renaming.
                result = logFile.renameTo(backFile);
            }

            Log.d(TAG, "renam backfile=" + result);
            // Reopens at the original path, which creates an empty file once the old one has been
            // moved or deleted.
            openLogWriter();
            if (mBufferedWriter == null) {
                return;
            }
        }

        try {
            // The configured formatter builds the line from the config and the record. Flushing
            // after each record means nothing stays buffered between records.
            mBufferedWriter.write(mDConfig.format.format.format(mDConfig, logInfo));
            mBufferedWriter.newLine();
            mBufferedWriter.flush();
        } catch (IOException e) {
            Log.e(TAG, "cause:" + e.getCause());
            // The record is lost; the retained backup count is lowered to free space for later
            // writes.
            deleteLogFile();
            e.printStackTrace();
        }

    }

    /**
     * Callers fill the returned record and pass it to w(); a pooled record arrives cleared,
     * because write paths call clear() before returning it.
     */
    public DLogInfo getLogInfo() {
        DLogInfo info = mCacheObject.poll();
        if (info == null) {
            info = new DLogInfo();
        }
        return info;
    }

    /**
     * In async mode, put() waits for room, so the exit command queues behind earlier records,
     * which are written before run() closes the file. Records queued after it are discarded when
     * closeLogWriter() clears the queue. In sync mode the writer closes at once on the caller's
     * thread.
     */
    public void onDestroy() {

        if (isAsync) {
            DLogInfo logInfo = mCacheObject.poll();
            if (logInfo == null) {
                logInfo = new DLogInfo();
            }
            // 退出命令
            logInfo.setCommand(DLogInfo.EXT_COMMAND);

            try {
                mCacheLog.put(logInfo);
            } catch (InterruptedException e) {
            }

        } else {
            mExit = true;
            closeLogWriter();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        while (true) {
            // When setDConfig() disables output, this check stops the loop only after the next
            // take() returns.
            if (mExit) {
                Log.i(TAG, "exist log write");
                closeLogWriter();
                break;
            }

            try {
                // Blocks until a record arrives; an InterruptedException is only printed, and the
                // loop waits again.
                DLogInfo info = mCacheLog.take();
                if (info.isExit()) {
                    mExit = true;
                    closeLogWriter();
                    break;
                } else {
                    write(info);
                    info.clear();
                    // Returns the written record to the pool; when the pool is full the record is
                    // dropped.
                    if (!mCacheObject.offer(info)) {
                        Log.i(TAG, "mCacheObject.offer false");
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        isStart = false;

        Log.i(TAG, "file log exit");
    }

    /**
     * Can run more than once through DLog.initConfig(). Later calls update the limits and mode,
     * but the writer is opened and the thread started only while isStart is false.
     */
    public void setDConfig(DConfig config) {
        mDConfig = config;

        if (mDConfig.isOutputFileLog()) {
            maxLogFile = mDConfig.fileConfig.fileSize;
            if (maxLogFile <= 0) {
                // Falls back to 5242880 bytes when fileSize is zero or negative.
                maxLogFile = 5242880L;
            }

            maxLogFileNum = mDConfig.fileConfig.maxFileCount;
            if (maxLogFileNum <= 0) {
                maxLogFileNum = 1;
            }

            isAsync = mDConfig.fileConfig.asyncRecord;
            // getFile() uses the pid for its /proc lookup, and w() stamps it on each record, so it
            // is set before openLogWriter().
            mProcessId = android.os.Process.myPid();
            if (!isStart) {
                isStart = true;
                openLogWriter();
                if (isAsync) {
                    this.start();
                }
            }
            mExit = false;
        } else {
            // Disabling output makes w() drop records, and makes run() exit once it next wakes.
            mExit = true;
        }
    }

    public void w(DLogInfo logInfo) {
        if (mExit || logInfo == null) {
            return;
        }

        logInfo.setProcessId(mProcessId);

        // In async mode the record now belongs to the writer thread, which clears and pools it, so
        // the caller must not touch it afterwards.
        if (isAsync) {
            try {
                mCacheLog.offer(logInfo);
            } catch (Exception e) {
                Log.e(TAG, "write log " + mCacheLog.size() + " e:" + e.toString());
            }
        } else {
            // Writes on the calling thread, then clears the record and returns it to the pool, as
            // run() does.
            write(logInfo);
            logInfo.clear();
            if (!mCacheObject.offer(logInfo)) {
                Log.i(TAG, "mCacheObject.offer false");
            }
        }
    }
}
