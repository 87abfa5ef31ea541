/*
 * Appends timestamped log lines to a file in /log/localupdate from its own background thread.
 * Public write() fills a record, taken from the mCacheObject spare pool or newly made, and offers
 * it to mCacheLog; run() takes each record, writes it, clears it and returns it to the pool. When
 * the file reaches MAX_LOG_FILE it is renamed to a timestamped .bak file, older backups are pruned
 * and a fresh file is opened. The constructor opens the file and starts the thread, and
 * onDestroy() queues an exit record that closes the writer and ends the loop.
 */
package com.hikvision.localupdate.util.println;

import android.util.Log;

import com.hikvision.localupdate.util.DLog;
import com.hikvision.localupdate.util.FlieUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public class FileLog extends Thread {

	private static final String TAG = "FileLog";
	
	private static final String DECODE_TYPE = "utf-8";
	private static final String LOG_FILE_FOLDER = "/log/localupdate";
	private static final int MAX_CACHE_SIZE = 200;
	/**
	 * 0x500000 is 5,242,880 bytes, so the file is rotated once its length is 5 MiB or more.
	 */
	private static final long MAX_LOG_FILE = 0x500000;
	private static final int MAX_LOG_FILE_NUM = 2;
	public final SimpleDateFormat LOG_TIMER_FORMATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public final SimpleDateFormat LOG_FILE_DATE_FORMATE = new SimpleDateFormat("yyyyMMddHHmmss");
	private FileOutputStream fos;
	private BufferedWriter mBufferedWriter;
	private String folderPath;
	private String lastFileName;
	private File logFile;
	private boolean mExit;
	private ArrayBlockingQueue<FLogInfo> mCacheLog;
	private ArrayBlockingQueue<FLogInfo> mCacheObject;
	private String tagSub;

	public FileLog(String path) {
		mExit = false;
		folderPath = LOG_FILE_FOLDER;
		mCacheLog = new ArrayBlockingQueue<>(MAX_CACHE_SIZE);
		mCacheObject = new ArrayBlockingQueue<>(MAX_CACHE_SIZE);
		// Colons become dots, so "a:b.log" is stored as "a.b.log".
		lastFileName = path.replaceAll(":", ".");
		// Inserted after every tag, e.g. "(1234): " for process id 1234.
		tagSub = "(" + android.os.Process.myPid() + "): ";
		openLogWriter();
		start();
	}

	/**
	 * Acts only when the folder holds more than three entries of any kind, then deletes up to
	 * files.length - 2 of the oldest .bak files. For example, 5 entries allow 3 deletions, and it
	 * stops early once no .bak file is left. Deleted slots are nulled so the same file is not
	 * chosen twice.
	 */
	private void clearOldLog() {
		File dir = logFile.getParentFile();
		File files[] = dir.listFiles();
		if (files == null || files.length <= MAX_LOG_FILE_NUM + 1) {
			return;
		}
		int removeCount = files.length - MAX_LOG_FILE_NUM;

		for (int i = 0; i < removeCount; i++) {
			int index = -1;
			for (int j = 0; j < files.length; j++) {
				if (files[j] != null && files[j].getName().endsWith(".bak")) {
					if (index < 0 || files[j].lastModified() < files[index].lastModified()) {
						index = j;
					}
				}
			}

			if (index < 0) {
				return;
			} else {
				boolean ret = files[index].delete();
				files[index] = null;
				Log.d(TAG, "clear old log=" + ret);
			}
		}
	}

	/**
	 * Flushes before sync so buffered text reaches disk. Also empties the pool of spare records;
	 * queued entries stay for the writer.
	 */
	private void closeLogWriter() {
		if (mBufferedWriter != null) {
			try {
				mBufferedWriter.flush();
				if (fos != null) {
					fos.getFD().sync();
					fos.close();
				}
				mBufferedWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
				// The stream is closed again here because flush or sync may have thrown before
				// fos.close() ran.
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException ignored) {
				}
			}

			mBufferedWriter = null;
			fos = null;
		}
		mCacheObject.clear();
	}

	/**
	 * Called when a line write fails; it removes every .bak file it finds under the log folder,
	 * and it only logs any file it cannot delete.
	 */
	private void deleteLogFile(){
		DLog.e(TAG, "write failed: ENOSPC (No space left on device) delete bak file");
		List<File> files = FlieUtils.listFilesInDirWithFilenameFilter(LOG_FILE_FOLDER, new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				return filename.endsWith(".bak");
			}
		} , true);
		if(null == files ){
			return;
		}
		for (File f : files) {
			if (!FlieUtils.deleteFile(f)) {
				DLog.e(TAG, "DELETE FILE :" + f.getName() + " error!");
			}
		}
	}

	private static String getTime(final SimpleDateFormat dateFormatter) {
		Date date = new Date();
		return dateFormatter.format(date);
	}

	/**
	 * On any failure, logFile and lastFileName are nulled and mBufferedWriter stays null, so every
	 * later write() returns early without writing.
	 */
	private void openLogWriter() {
		logFile = new File(folderPath, lastFileName);
		if (!logFile.exists()) {
			try {
				File floders = logFile.getParentFile();
				if (!floders.exists()) {
					boolean ret = floders.mkdirs();
					Log.d(TAG, "mkdir=" + ret);
				}

				boolean ret = logFile.createNewFile();
				Log.d(TAG, "create file=" + ret);
			} catch (IOException e) {
				e.printStackTrace();
				lastFileName = null;
				logFile = null;
				return;
			}
		}

		try {
			fos = new FileOutputStream(logFile, true);
			OutputStreamWriter out = new OutputStreamWriter(fos, DECODE_TYPE);
			mBufferedWriter = new BufferedWriter(out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			lastFileName = null;
			logFile = null;
		} catch (UnsupportedEncodingException e) {
			lastFileName = null;
			logFile = null;
			e.printStackTrace();
		}
	}

	private boolean shouldBackup() {
		if (logFile == null) {
			return false;
		}

		return logFile.length() >= MAX_LOG_FILE;
	}

	private void write(FLogInfo logInfo) {

		// Reopens the writer if the file was removed while it was open.
		if (logFile != null && !logFile.exists()) {
			closeLogWriter();
			openLogWriter();
		}
		
		if (mBufferedWriter == null) {
			return;
		}

		// The writer is closed before the rename so buffered text is flushed. clearOldLog() runs
		// while logFile is still set because it reads the folder from logFile.
		if (shouldBackup()) {
			closeLogWriter();
			clearOldLog();
			// The LOG_FILE_DATE_FORMATE timestamp is prefixed, so "app.log" becomes
			// "<yyyyMMddHHmmss>app.log.bak".
			File backfile = new File(folderPath, getTime(LOG_FILE_DATE_FORMATE) + lastFileName + ".bak");
			if (backfile.exists()) {
				boolean ret = backfile.delete();
				Log.d(TAG, "backfile=" + ret);
			}
			boolean ret = logFile.renameTo(backfile);
			Log.d(TAG, "renam backfile=" + ret);
			openLogWriter();
			if (mBufferedWriter == null) {
				return;
			}
		}
		try {				
			mBufferedWriter.write(getTime(LOG_TIMER_FORMATE) + " " + logInfo.getLevel() + "/" + logInfo.getTag()
					+ tagSub + logInfo.getExternal());
			mBufferedWriter.newLine();
			// Flushing each line keeps logFile.length() current for the size check.
			mBufferedWriter.flush();
		} catch (IOException e) {
			// Any IOException here is treated as a full disk, so backups are deleted and this
			// entry is lost.
			DLog.e(TAG,"cause:" + e.getCause(), false);
			deleteLogFile();
			e.printStackTrace();
		}
	}

	/**
	 * Unlike write(), put() blocks until there is room, so the exit record is not dropped when 200
	 * entries are queued. If the thread is interrupted, no exit record is queued.
	 */
	public void onDestroy() {
		FLogInfo log = mCacheObject.poll();
		if (log == null) {
			log = new FLogInfo();
		}
		log.setCommand(FLogInfo.EXT_COMMAND);
		try {
			mCacheLog.put(log);
		} catch (InterruptedException e) {
		}
	}

	@Override
	public void run() {
		FLogInfo logInfo = null;
		while (!mExit) {
			try {
				logInfo = mCacheLog.take();
				// Any entries still queued behind the exit record are discarded by clear() and
				// never written.
				if (logInfo.isExit()) {
					mExit = true;
					closeLogWriter();
					mCacheLog.clear();
					break;
				}

				write(logInfo);

				logInfo.clear();

				// If the pool already holds 200 records, the cleared record is simply not kept.
				if (!mCacheObject.offer(logInfo)) {
					Log.i(TAG, "mCacheObject.offer false");
					continue;
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
				continue;
			}
		}
		Log.i(TAG, "file log exit");
	}

	public void write(final String level, final String tag, final Object external) {
		// mExit is set only by the writer thread when it reaches the exit record, so entries sent
		// after onDestroy() can still be queued and then discarded.
		if (mExit) {
			return;
		}

		FLogInfo logInfo = mCacheObject.poll();
		if (logInfo == null) {
			logInfo = new FLogInfo();
		}
		/*设置日志主要内容*/
		logInfo.setLevel(level).setTag(tag).setExternal(external);
		
		try {
			// offer() does not block; when 200 entries are already queued it returns false and the
			// entry is dropped.
			mCacheLog.offer(logInfo);
		} catch (Exception e) {
			Log.e(TAG,"write log "+mCacheLog.size()+" e:"+e.toString());
		}
	}
}
