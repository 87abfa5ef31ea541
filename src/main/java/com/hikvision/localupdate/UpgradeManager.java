/*
 * Runs a device update from a package file as a chain of AsyncTasks, and reports each stage to an
 * UpgradeNotification and, for remote requests, to an IUpgradeListener. A local request scans a
 * directory for known package names and waits for a UI callback to pick one. A remote request
 * starts straight from a given file. Both then run ExtractTask, VertifyTask and UpdateTask in that
 * order, and each task starts the next from onPostExecute only on success. APK zips are unpacked,
 * checked with PackageManager and installed with pm. OTA zips are verified and handed to
 * RecoverySystem, while the image file triggers a backup of /secret and a reboot; both first write
 * a flag under /cache/recovery that readUpgradeFlag reads and deletes after the reboot. The tasks
 * share updateType, upgradeFile, unZipPath and upgradeEvent, each reading what an earlier step
 * set.
 */
package com.hikvision.localupdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.RecoverySystem;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.dalneLia.SDKApi;
import com.melrovo.communicate.aidl.IUpgradeListener;
import com.melrovo.log.Logger;
import com.hikvision.localupdate.Fragment.EntityFile;
import com.hikvision.localupdate.Fragment.VerificationFile;
import com.hikvision.localupdate.notification.UpgradeEvent;
import com.hikvision.localupdate.notification.UpgradeNotification;
import com.hikvision.localupdate.service.UpdateApplication;
import com.hikvision.localupdate.util.FlieUtils;
import com.hikvision.localupdate.util.MaterialEncryp;
import com.hikvision.localupdate.util.PackInfoUtils;
import com.telteren.android.tvapi.common.TvManager;
import com.telteren.android.tvapi.common.exception.TvCommonException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UpgradeManager {

    private static final Logger LOGGER = Logger.getLogger(UpgradeManager.class.getSimpleName(), "Upgrade");
    public static final String OTA_628_FILE = "update_signed.zip";
    public static final String OTA_3288_FILE = "update.zip";
    public static final String IMG_628_FILE = "MstarUpgrade.bin";
    public static final String APK_FILE = "update_apk.zip";
    private static final String UNZIP_DIR_PATH = "unzip";

    /**
     * Result codes that the tasks return from doInBackground and compare in onPostExecute; only
     * the success values let the chain go on to the next task.
     */
    public static final int NET_SDK_UPG_STATUS_SUCCESS = 1000;
    public static final int NET_SDK_UPG_STATUS_FAILED = 1001;
    public static final int NET_SDK_UPG_STATUS_REBOOT = 1002;
    public static final int NET_SDK_UPG_STATUS_UPGRADING = 1003;
    public static final int NET_SDK_UPG_EXTRACT_FAILED = 1004;
    public static final int NET_SDK_UPG_VERSION_FAILED = 1005;
    public static final int NET_SDK_UPG_PKG_VER_FAIL = 1006;
    public static final int NET_SDK_UPG_PKG_VER_SUCCESS = 1007;
    public static final int NET_SDK_UPG_SEARCH_PKG_FAILED = 1008;
    public static final int NET_SDK_UPG_SEARCH_PKG_SUCCESS = 1009;

    /**
     * Codes passed to IUpgradeListener.onError, one for each stage that can fail: unzip,
     * verification and install.
     */
    public static final int ERROR_CODE_UNZIP_FAILED = 1;
    public static final int ERROR_CODE_VRF_FAILED = 2;
    public static final int ERROR_CODE_UPGRADE_FAILED = 3;
    public static final int ERROR_CODE_UPGRADING = 4;

    public static final int OPERA_COMPLETE = 100;
    public static final int BOOT_COMPLETE = 109;


    /**
     * Package kinds chosen by ExtractTask: an APK zip holds .apk files, an OTA zip goes to
     * recovery, and the ROM type is the image file recognised by its name.
     */
    public static final int UPDATE_APK_TYPE = 1;
    public static final int UPDATE_OTA_TYPE = 2;
    public static final int UPDATE_ROM_TYPE = 3;



    public static final int ERROR_EXCEPTION = 101;
    public static final int ERROR_UNZIP_FAILE = 102;
    public static final int ERROR_OUTLINE = 103;
    public static final int ERROR_REJECT = 104;
    public static final int ERROR_NETWORK_ERROR = 105;
    public static final int ERROR_HEART_BEAT = 106;
    private static final String CharsetEncode = "utf-8";

    /**
     * Default and failure value; ExtractTask turns it into NET_SDK_UPG_EXTRACT_FAILED.
     */
    public static final int UPDATE_INVAILD_TYPE = 0;
    private static final String APK = ".apk";

    private ExtractTask extractTask;

    /**
     * Set by ExtractTask, then read by the later tasks and by updateDevice, checkUpdateFile and
     * upgradeSystem to choose their branch.
     */
    private int updateType = UPDATE_INVAILD_TYPE;
    /**
     * The package in use, either passed directly to remoteUpgrade or picked in the SearchPkgTask
     * callback.
     */
    private String upgradeFile;
    private boolean isRemote = false;

    private int count = 0;
    boolean copySuccess = false;
    /**
     * Filled by getAllFiles with the entries under /secret and checked by vertifyCopy; count holds
     * how many passed in the latest pass.
     */
    private List<EntityFile> files = new ArrayList<EntityFile>();


    /**
     * Last progress value reported by RecoverySystem.verifyPackage in checkRom.
     */
    private static int mCurrentProgress = 0;

    private UpgradeNotification upgradeNotification;
    private UpgradeEvent upgradeEvent;
    /**
     * Directory named unzip, placed beside the package for remote requests or inside the scanned
     * directory for local ones; APK zips are extracted and installed from here.
     */
    private String unZipPath;


    private static File RECOVERY_DIR = new File("/cache/recovery");
    /**
     * Carries state across the reboot: writeFlagCommand stores it before handing over, and
     * readFlagCommand reads and deletes it.
     */
    private static File UPDATE_FLAG_FILE = new File(RECOVERY_DIR, "last_flag");
    private static File COMMAND_FILE = new File(RECOVERY_DIR, "command");
    private static File UNCRYPT_FILE = new File(RECOVERY_DIR, "uncrypt_file");
    private static File LOG_FILE = new File(RECOVERY_DIR, "log");
    private static String LAST_PREFIX = "last_";
    private static final int UPDATE_RESTART_TIME = 30000;
    private static final int UPDATE_REPEAT_TIME = 1000;

    /**
     * Directory given to upgrade, and the package paths SearchPkgTask found in it.
     */
    private String filePath;
    private List<String> filePaths;
    /**
     * 1048576 bytes, that is 1 MiB, used as the copy buffer for each zip entry.
     */
    private static final int BUFFSIZE = 1048576;
    /**
     * Set only by remoteUpgrade, so it is null in the local flow and every use checks for that.
     */
    private IUpgradeListener mListener;

    /**
     * Registers the notification at once, so every event a task posts reaches it until a task
     * unsubscribes and clears the field.
     */
    public UpgradeManager() {
        if (upgradeNotification == null) {
            upgradeNotification = new UpgradeNotification();
        }
        upgradeNotification.register();
    }

    /**
     * Copies a directory tree file by file. flag true clears the destination first; the recursive
     * calls pass false because the top-level call has already emptied it. When the source is
     * missing, listFiles returns null and only the destination directory is made. fileCopy only
     * prints copy errors, so vertifyCopy judges success later.
     */
    public void copySecret(String sourcePath, String destPath, boolean flag) {
        File sourceDir = new File(sourcePath);
        File[] files = sourceDir.listFiles();
        File destDir = new File(destPath);
        if (destDir.exists() && flag) {
            deleteDir(destDir);
        }
        // mkdirs also returns false when the directory already exists, so its value is only
        // logged.
        boolean mk = destDir.mkdirs();
        Log.i("LogicalProcess", destDir.getAbsolutePath() + ":" + mk);

        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isFile()) {
                    fileCopy(file.getPath(), destPath + "/" + file.getName());
                } else if (file.isDirectory()) {
                    copySecret(file.getPath(), destPath + "/" + file.getName(), false);
                }
            }
        }
    }

    /**
     * Checks the copy made by copySecret against /secret. getAllFiles records absolute source
     * paths such as /secret/a.bin, so with path /mnt/usb the file checked is
     * /mnt/usb/secret/a.bin, which is where copySecret put it. Runs up to three passes and returns
     * true at the first pass in which every entry is complete.
     */
    private boolean vertifyCopy(String path) {
        // Appends the current /secret entries to the files list before the checks run.
        getAllFiles(new File("/secret"));
        copySuccess = false;
        for (int i = 0; i < 3; i++) {
            if (copySuccess) {
                break;
            } else {
                count = 0;
                for (int j = 0; j < files.size(); j++) {
                    if (files.get(j).isDir()) {
                        List<String> subFiles = files.get(j).getSubFiles();
                        // A subdirectory passes when each of its direct files passes
                        // VerificationFile.checkFile, and a name containing .db counts as passing;
                        // an empty subdirectory passes outright.
                        if (subFiles != null && subFiles.size() > 0) {
                            int n = 0;
                            for (int k = 0; k < subFiles.size(); k++) {
                                if (VerificationFile.checkFile(path + subFiles.get(k), subFiles.get(k))
                                        || subFiles.get(k).contains(".db")) {
                                    n++;
                                }
                            }
                            if (n == subFiles.size()) {
                                files.get(j).setComplete(true);
                                count++;
                            }
                        } else {
                            files.get(j).setComplete(true);
                            count++;
                        }
                    } else {
                        if (VerificationFile.checkFile(path + files.get(j).getPath(), files.get(j).getPath())) {
                            files.get(j).setComplete(true);
                            count++;
                        } else {
                            files.get(j).setComplete(false);
                        }
                    }
                }
                // With no entries at all, 0 equals 0 and the copy counts as verified. Setting i to
                // 3 ends the loop, as the copySuccess check at the top of the loop would also do.
                if (count == files.size()) {
                    copySuccess = true;
                    i = 3;
                }
            }
        }
        return copySuccess;
    }

    /**
     * Deletes children depth first and stops at the first failure, returning false and leaving the
     * rest in place; dir.delete succeeds on a directory only once it is empty.
     */
    private static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i=0; i<children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Records the direct children of dir whose names do not contain git. A subdirectory keeps only
     * its direct regular files as sub-files, so deeper levels are never checked by vertifyCopy.
     */
    private void getAllFiles(File dir) {
        File[] flist = dir.listFiles();
        if (flist == null) {
            return;
        }
        for (File f : flist) {
            if (!f.getName().contains("git")) {
                EntityFile entityFile;
                if (f.isDirectory()) {
                    entityFile = new EntityFile();
                    entityFile.setName(f.getName());
                    entityFile.setPath(f.getAbsolutePath());
                    entityFile.setDir(true);
                    File[] files = f.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (!file.isDirectory()) {
                                entityFile.addSubFile(file.getAbsolutePath());
                            }
                        }
                    }
                } else {
                    entityFile = new EntityFile();
                    entityFile.setName(f.getName());
                    entityFile.setPath(f.getAbsolutePath());
                }
                this.files.add(entityFile);
            }
        }
    }

    /**
     * Copies one file through buffered streams in 5 KiB chunks and replaces any existing target.
     * IOExceptions are printed rather than thrown, so a failed copy leaves a missing or partial
     * file for vertifyCopy to find.
     */
    private static void fileCopy(String sourcePath, String destPath) {
        File destFile = null;
        FileInputStream fileInputStream = null;
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            destFile = new File(destPath);
            // The existing file is deleted and the FileOutputStream below creates it again, so the
            // target always starts empty.
            if (destFile.exists()) {
                destFile.delete();
            } else {
                destFile.createNewFile();
            }

            fileInputStream = new FileInputStream(new File(sourcePath));
            bufferedInputStream = new BufferedInputStream(fileInputStream);

            fileOutputStream = new FileOutputStream(destFile);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);

            int len = -1;
            byte[] b = new byte[1024 * 5];
            while ((len = bufferedInputStream.read(b)) != -1) {
                bufferedOutputStream.write(b, 0, len);
            }
            bufferedOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /******************** Upgrade Flow ********************/
    public void remoteUpgrade(String filePath, IUpgradeListener listener) {
        // Remote entry point: it skips the directory search and starts ExtractTask at once on the
        // given file. The unzip directory is passed to FlieUtils.deleteFilesInDir before the new
        // run starts.
        this.isRemote = true;
        this.mListener = listener;
        File packageFile = new File(filePath);
        String parentPath = packageFile.getParent();
        unZipPath = parentPath + "/" + UNZIP_DIR_PATH;
        this.upgradeFile = filePath;
        FlieUtils.deleteFilesInDir(unZipPath);
        upgradeEvent = new UpgradeEvent(UpgradeEvent.STATE_REMOTE_UPGRADE_START);
        upgradeEvent.setMessage(UpgradeEvent.STATE_UPGRADE_UNZIP);
        notifyUpgrade(upgradeEvent);
        // In the code shown, the upgrading flag is cleared only when SearchPkgTask finds nothing
        // or ReadUpgradeCommandTask ends with the reboot result.
        UpdateApplication.setIsUpgrading(true);
        extractTask = new ExtractTask();
        extractTask.execute(new String[0]);
    }

    /**
     * Local entry point for a directory; a path that is not a directory does nothing. It only
     * starts SearchPkgTask, and extraction begins later, when the UI calls the callback that task
     * attaches to the event.
     */
    public void upgrade(String filePath) {
        LOGGER.i("start usb upgrade: " + filePath);
        this.filePath = filePath;
        File desDir = new File(filePath);
        if (desDir.isDirectory()) {
            unZipPath = filePath + "/" + UNZIP_DIR_PATH;
            upgradeEvent = new UpgradeEvent(UpgradeEvent.STATE_LOCAL_UPGRADE_START);
            new SearchPkgTask().execute(new String[0]);
            UpdateApplication.setIsUpgrading(true);
        }
    }

    /**
     * Reports the outcome of an upgrade that rebooted the device; ReadUpgradeCommandTask decides
     * from the flag file whether to post a completed event.
     */
    public void readUpgradeFlag() {
        UpdateApplication.setIsUpgrading(true);
        upgradeEvent = new UpgradeEvent(UpgradeEvent.STATE_UPGRADE_COMPLETED);
        new ReadUpgradeCommandTask().execute(new String[0]);
    }

    class SearchPkgTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(String... strings) {
            LOGGER.i("SearchPkgTask start");
            // The returned flag is ignored here. The call deletes any leftover flag file, so that
            // an old flag is not read after the next reboot.
            readFlagCommand();
            filePaths = getPackagePaths(filePath);
            // A null list counts as failure, as an empty one does. A null list comes from a
            // missing motherboard type, a null path or an sdcard path.
            return filePaths != null && !filePaths.isEmpty() ?
                    NET_SDK_UPG_SEARCH_PKG_SUCCESS: NET_SDK_UPG_SEARCH_PKG_FAILED;
        }

        @Override
        protected void onPostExecute(Integer result) {
            LOGGER.i("SearchPkgTask result " + result);
            if (result == NET_SDK_UPG_SEARCH_PKG_SUCCESS) {
                upgradeEvent.setPacksgePaths(filePaths);
                // The button id picks the file: rb_rom picks the image, rb_apk picks the APK zip,
                // and anything else picks an OTA zip from filePaths. The OTA loop has no break, so
                // when several paths match, the last one wins.
                UpgradeEvent.UpgradeCallback callback = new UpgradeEvent.UpgradeCallback() {
                    @Override
                    public void startUpgrade(int type) {
                        if (type == R.id.rb_rom){
                            upgradeFile = filePath + "/" + IMG_628_FILE;
                        }
                        else if (type == R.id.rb_apk){
                            upgradeFile = filePath + "/" + APK_FILE;
                        }else{
                            for (String path : filePaths){
                                if (path.contains(OTA_628_FILE) || path.contains(OTA_3288_FILE)){
                                    upgradeFile = path;
                                }
                            }
                        }
                        // A new ExtractTask is built each time because an AsyncTask instance can
                        // be executed only once.
                        extractTask = new ExtractTask();
                        extractTask.execute(new String[0]);
                    }
                };
                upgradeEvent.setCallback(callback);
                notifyUpgrade(upgradeEvent);
            } else {
                // Unsubscribing and clearing the field turns every later notifyUpgrade call on
                // this manager into a no-op.
                upgradeNotification.unsubscribe();
                upgradeNotification = null;
                UpdateApplication.setIsUpgrading(false);
                LOGGER.i("No upgrade files");
            }
        }
    }

    class ReadUpgradeCommandTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected void onPreExecute() {}

        @Override
        protected Integer doInBackground(String... strings) {
            LOGGER.i("ReadUpgradeCommandTask start");
            try {
                // Widens the permissions on /cache/recovery/last_flag through the SDK command
                // hook, then waits 20 seconds before reading the file.
                execuCommand("chmod -R 777 " + UPDATE_FLAG_FILE);
                Thread.sleep(20000L);
            } catch (InterruptedException e) {
                LOGGER.e("Thread.sleep is error: " + e);
                e.printStackTrace();
            }

            // The flag written before the reboot begins with updating, and if it still does the
            // upgrade counts as failed. A flag starting with success counts as success. Anything
            // else gives NET_SDK_UPG_STATUS_REBOOT: a missing file (null), an empty result from a
            // failed read, or other text.
            String flag = readFlagCommand();
            if (flag != null && flag.startsWith("updating")) {
                return NET_SDK_UPG_STATUS_FAILED;
            } else if (flag != null && flag.startsWith("success")) {
                return NET_SDK_UPG_STATUS_SUCCESS;
            } else {
                return NET_SDK_UPG_STATUS_REBOOT;
            }
        }

        @Override
        protected void onPostExecute(Integer s) {
            LOGGER.i("ReadUpgradeCommandTask result " + s);
            // Only a success or failure result posts the completed event; the reboot result ends
            // quietly and drops the notification.
            if (s == NET_SDK_UPG_STATUS_SUCCESS) {
                upgradeEvent.setUpgradeSuccess(true);
            } else if (s == NET_SDK_UPG_STATUS_FAILED) {
                upgradeEvent.setUpgradeSuccess(false);
            }else{
                UpdateApplication.setIsUpgrading(false);
                upgradeNotification.unsubscribe();
                upgradeNotification = null;
                return;
            }
            notifyUpgrade(upgradeEvent);
        }

    }

    class ExtractTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            upgradeEvent.setMessage(UpgradeEvent.STATE_UPGRADE_UNZIP);
            notifyUpgrade(upgradeEvent);
        }

        @Override
        protected Integer doInBackground(String... strings) {
            LOGGER.i("ExtractTask start");
            int result;
            // The image is recognised only by the ending of its file name; any other file is
            // opened as a zip and classified by readUpdateType.
            if (upgradeFile.endsWith(IMG_628_FILE)) {
                updateType = UPDATE_ROM_TYPE;
            } else {
                updateType = readUpdateType();
            }
            LOGGER.i("updateType :" + updateType);
            // Only APK zips are unpacked. OTA and ROM files are used where they are, so they
            // return OPERA_COMPLETE at once.
            if (updateType == UPDATE_APK_TYPE) {
                long start = System.currentTimeMillis()/1000;
                LOGGER.d("Step end: " + start);
                result = unZipPlatUpdateFile();
            } else if (updateType == UPDATE_OTA_TYPE || updateType == UPDATE_ROM_TYPE) {
                result = OPERA_COMPLETE;
            } else {
                result = NET_SDK_UPG_EXTRACT_FAILED;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            LOGGER.i("ExtractTask result " + result);
            // Both NET_SDK_UPG_EXTRACT_FAILED and ERROR_UNZIP_FAILE from unZipPlatUpdateFile fall
            // into the failure branch.
            if (result == OPERA_COMPLETE) {
                new VertifyTask().execute(new String[0]);
            } else {
                if (mListener != null) {
                    try {
                        mListener.onError(ERROR_CODE_UNZIP_FAILED);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                upgradeEvent.setMessage(UpgradeEvent.STATE_UPGRADE_UNZIP_FAILED);
                notifyUpgrade(upgradeEvent);
            }
        }
    }

    class VertifyTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            if (updateType == UPDATE_ROM_TYPE) {
                upgradeEvent.setMessage(UpgradeEvent.STATE_UPGRADE_BACKUPS_START);
            } else {
                upgradeEvent.setMessage(UpgradeEvent.STATE_UPGRADE_VERIFY);
            }
            notifyUpgrade(upgradeEvent);
        }

        @Override
        protected Integer doInBackground(String... strings) {
            LOGGER.i("VertifyTask start");
            int result;
            if (updateType == UPDATE_ROM_TYPE) {
                // For the image, this step backs up /secret into a secret folder beside it and
                // then checks that copy. Example: /mnt/usb/MstarUpgrade.bin gives packPathRoot
                // /mnt/usb, so the copy goes to /mnt/usb/secret.
                String packPathRoot = new File(upgradeFile).getParent();
                LOGGER.i("start copySecret");
                copySecret("/secret", packPathRoot + "/secret", true);
                result = vertifyCopy(packPathRoot) ? NET_SDK_UPG_PKG_VER_SUCCESS : NET_SDK_UPG_PKG_VER_FAIL;
            } else {
                // Other types go through checkUpdateFile and then pause five seconds, whatever the
                // result.
                result = checkUpdateFile(UpdateApplication.getAppContext());
                try {
                    Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            LOGGER.i("VertifyTask result " + result);
            // Any value other than NET_SDK_UPG_PKG_VER_SUCCESS stops the chain here, including
            // NET_SDK_UPG_VERSION_FAILED from checkApk.
            if (result == NET_SDK_UPG_PKG_VER_SUCCESS) {
                new UpdateTask().execute(new String[0]);
            } else {
                if (mListener != null) {
                    try {
                        mListener.onError(ERROR_CODE_VRF_FAILED);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                if (updateType == UPDATE_ROM_TYPE) {
                    upgradeEvent.setMessage(UpgradeEvent.STATE_UPGRADE_BACKUPS_FAILED);
                } else {
                    upgradeEvent.setMessage(UpgradeEvent.STATE_UPGRADE_VERIFY_FAILED);
                }
                notifyUpgrade(upgradeEvent);
            }
        }
    }

    class UpdateTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            upgradeEvent.setMessage(UpgradeEvent.STATE_UPGRADE_START);
            notifyUpgrade(upgradeEvent);
        }

        @Override
        protected Integer doInBackground(String... strings) {
            LOGGER.i("UpdateTask start");
            // The listener receives onCompleted and the event gets a success message before the
            // install runs. If updateDevice then fails, onPostExecute follows with onError and
            // STATE_UPGRADE_FAILED.
            if (mListener != null) {
                try {
                    mListener.onCompleted();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            int result;
            if (updateType == UPDATE_APK_TYPE) {
                upgradeEvent.setMessage(UpgradeEvent.STATE_UPGRADE_APK_SUCCESS);
            } else {
                upgradeEvent.setMessage(UpgradeEvent.STATE_UPGRADE_SYSTEM_SUCCESS);
            }
            notifyUpgrade(upgradeEvent);
            // Waits UPDATE_REPEAT_TIME, one second, before installing. Any exception from
            // updateDevice counts as failure, just as a false return does.
            try {
                Thread.sleep(UPDATE_REPEAT_TIME);
                LOGGER.i("updateDevice");
                result = updateDevice(UpdateApplication.getAppContext())
                        ? NET_SDK_UPG_STATUS_SUCCESS : NET_SDK_UPG_STATUS_FAILED;
            } catch (Exception e) {
                result = NET_SDK_UPG_STATUS_FAILED;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // A success posts nothing more from this task.
            if (result != NET_SDK_UPG_STATUS_SUCCESS) {
                if (mListener != null) {
                    try {
                        mListener.onError(ERROR_CODE_UPGRADE_FAILED);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                upgradeEvent.setMessage(UpgradeEvent.STATE_UPGRADE_FAILED);
                notifyUpgrade(upgradeEvent);
            }
        }
    }

    private void notifyUpgrade(UpgradeEvent event) {
        // The guard covers the paths that unsubscribe and set upgradeNotification to null.
        if (upgradeNotification != null) {
            upgradeNotification.notifyUpgradeEvent(event);
        }
    }

    /**
     * APK installs always return true, because updateSoftWare only logs the pm output; system
     * types return the result of upgradeSystem.
     */
    private boolean updateDevice(Context context) {
        if (updateType == UPDATE_APK_TYPE) {
            updateApkFile(context, unZipPath);
            return true;
        } else {
            return upgradeSystem(context, upgradeFile);
        }
    }

    /**
     * Installs every .apk that FlieUtils lists in the unzip directory, but holds back the first
     * one whose package matches the fixed name tested by isUpgradeAPK and installs it last.
     * Example: a.apk, b.apk and u.apk, where u.apk holds that package, give pm runs for a.apk,
     * then b.apk, then u.apk.
     */
    private void updateApkFile(Context context, String dirFilePath) {
        File desDir = new File(dirFilePath);
        if (!desDir.exists()){
            return;
        }
        List<File> apkList = FlieUtils.listFilesInDirWithFilenameFilter(desDir, new FilenameFilter() {
            @Override
            public boolean accept(File file, String filename) {
                return filename.endsWith(APK);
            }
        }, false);
        if (apkList == null){
            return;
        }
        //get upgrade file
        File upgradeFile = getUpgradeFile(context, apkList);
        // With no matching file the name is empty, so no file is skipped and the loop installs
        // them all.
        String entityName = upgradeFile != null ? upgradeFile.getName() : "";
        for (File file : apkList){
            // Skipping goes by file name only, so a second file holding the same package is still
            // installed in this loop.
            if (entityName.equals(file.getName())){
                continue;
            }
            String path = file.getAbsolutePath();
            updateSoftWare(path);
        }

        if (upgradeFile != null) {
            String path = upgradeFile.getAbsolutePath();
            updateSoftWareDelay(path);
        }
    }

    private File getUpgradeFile(Context context, List<File> apkList){
        for (File file : apkList){
            String path = file.getAbsolutePath();
            boolean upgradeApk = isUpgradeAPK(context, path);
            if (upgradeApk){
                return file;
            }
        }
        return null;
    }

    /**
     * Parses the archive without installing it; a file that cannot be parsed gives null and counts
     * as not matching.
     */
    private boolean isUpgradeAPK(Context mContext, String path){
        PackageManager pm = mContext.getPackageManager();
        if (pm == null) {
            return false;
        }
        PackageInfo downloadInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (downloadInfo == null) {
            return false;
        }
        return downloadInfo.packageName.equals("com.hikvision.localupdate");
    }


    /**
     * Adds no delay; it only logs before and after a plain updateSoftWare call.
     */
    private void updateSoftWareDelay(String path) {
        LOGGER.i("update file setRegisterParam");
        updateSoftWare(path);
        LOGGER.i("update file end");
    }

    /**
     * Runs pm install -r, which replaces an installed package of the same name. It reads the
     * process's error stream to the end and then its output stream. The combined text, or the
     * IOException message, is only logged. No exit code is checked, so callers cannot tell a
     * failed install from a successful one.
     */
    private void updateSoftWare(String path) {
        InputStream inputStream = null;
        InputStream errorStream = null;
        String result = "";
        try {
            Process process;
            java.lang.ProcessBuilder builder = new java.lang.ProcessBuilder();
            String[] cmdArray = {"pm", "install", "-r", path};
            builder.command(cmdArray);
            process = builder.start();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            errorStream = process.getErrorStream();
            int c;
            while ((c = errorStream.read()) != -1) {
                outputStream.write(c);
            }
            inputStream = process.getInputStream();
            while ((c = inputStream.read()) != -1) {
                outputStream.write(c);
            }
            result = new String(outputStream.toByteArray());
            process.destroy();
        } catch (IOException e) {
            result = e.getMessage();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (errorStream != null) {
                try {
                    errorStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        LOGGER.i("result:" + result);
    }

    /**
     * Passes the command string to SDKApi.execCommand and returns false only for a null or empty
     * command; every caller here ignores the result.
     */
    private boolean execuCommand(String command) {
        LOGGER.d("execu:" + command);
        if (command == null || command.length() == 0) {
            return false;
        }
        SDKApi.getApi().execCommand(command);
        return true;
    }

    private boolean upgradeSystem(Context context, String path) {
        File file = null;
        // The image path sets upgrade_mode to usb through TvManager, records the flag, and then
        // asks for a reboot by starting an ACTION_REBOOT activity. A false setEnvironment, a flag
        // write error or a TvCommonException returns false before any reboot is requested.
        if (updateType == UPDATE_ROM_TYPE) {
            try {
                if (TvManager.getInstance().setEnvironment("upgrade_mode", "usb")) {
                    LOGGER.i("628 ROM");
                    try {
                        writeFlagCommand(path);
                    } catch (IOException e) {
                        LOGGER.i("write FlagCommand error");
                        return false;
                    }
                    Intent intentReboot = new Intent(Intent.ACTION_REBOOT);
                    intentReboot.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentReboot);
                } else {
                    LOGGER.d("updateActivity setEnvironment Failed!");
                    return false;
                }
                return true;
            } catch (TvCommonException e) {
                LOGGER.e("updateActivity 628 ROM update failed" + e);
                e.printStackTrace();
            }
            return false;
        }
        LOGGER.i("<-----upgradeSystem----->");
        // The flag is written before RecoverySystem.installPackage, which reboots into recovery,
        // so that readUpgradeFlag finds the flag afterwards; an error in either step returns
        // false.
        file = new File(path);
        try {
            writeFlagCommand(path);
            RecoverySystem.installPackage(context, file);
        } catch (Exception e) {
            LOGGER.i("upgradeSystem exception, " + e.getMessage());
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Reads at most 128 characters of the flag and stops at the first NUL. The finally block
     * deletes the file whether or not the read worked, so each flag is seen once. It returns null
     * when there is no file. It returns an empty string when the read fails (count stays 0) or the
     * file is empty (count is -1).
     */
    public static String readFlagCommand() {
        if (!UPDATE_FLAG_FILE.exists()) {
            LOGGER.d("UPDATE_FLAG_FILE is not exists");
            return null;
        }
        LOGGER.d("UPDATE_FLAG_FILE is exists");
        char[] b = new char[128];
        int count = 0;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(UPDATE_FLAG_FILE);
            count = fileReader.read(b, 0, b.length);
            LOGGER.d("readCount = " + count + " buf.length = " + b.length);
         } catch (IOException e) {
            LOGGER.e("can not read /cache/recovery/last_flag!" + e);
         } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            UPDATE_FLAG_FILE.delete();
        }

        StringBuilder flag = new StringBuilder();
        for (int i = 0; i < count && b[i] != '\0'; i++) {
            flag.append(b[i]);
        }
        return flag.toString();
    }

    public static void writeFlagCommand(String path) throws IOException {
        LOGGER.d("writeFlagCommand");
        // Creates the directory and removes the old file first. Example: /mnt/usb/update.zip is
        // stored as updating$path=/mnt/usb/update.zip.
        RECOVERY_DIR.mkdirs();
        UPDATE_FLAG_FILE.delete();
        FileWriter flagWriter = new FileWriter(UPDATE_FLAG_FILE);
        try {
            flagWriter.write("updating" +"$" +"path=" + path);
        } finally {
            flagWriter.close();
        }
    }

    /**
     * Chooses what to check by type: the unzip directory for APK zips and the package file for
     * OTA. ROM never gets here because VertifyTask handles it separately, and any other type
     * fails.
     */
    private int checkUpdateFile(Context context) {
        String updateFilePath = null;
        if (updateType == UPDATE_APK_TYPE) {
            updateFilePath = unZipPath;
        } else if (updateType == UPDATE_OTA_TYPE) {
            updateFilePath = upgradeFile;
        }

        if (updateFilePath == null) {
            LOGGER.e("Can't find update file!");
            return NET_SDK_UPG_PKG_VER_FAIL;
        }

        // Widens the permissions on the target, recursively for a directory, before PackageManager
        // or RecoverySystem reads it.
        execuCommand("chmod -R 755 " + updateFilePath);

        LOGGER.i("check update file=" + updateFilePath);
        if (updateType == UPDATE_APK_TYPE) {
            return checkApkUpdateFile(context);
        } else if (updateType == UPDATE_OTA_TYPE) {
            return checkRom(context, upgradeFile);
        } else {
            return NET_SDK_UPG_PKG_VER_FAIL;
        }
    }

    /**
     * Every listed .apk must pass checkApk, and the first failing code is returned unchanged, so
     * callers may get NET_SDK_UPG_VERSION_FAILED as well as NET_SDK_UPG_PKG_VER_FAIL. A missing
     * directory fails, and so does a directory without .apk files.
     */
    private int checkApkUpdateFile(Context context) {
        File desDir = new File(unZipPath);
        if (!desDir.exists()) {
            LOGGER.d("desDir is null");
            return NET_SDK_UPG_PKG_VER_FAIL;
        }
        List<File> entryList = FlieUtils.listFilesInDirWithFilenameFilter(desDir, new FilenameFilter() {
            @Override
            public boolean accept(File file, String filename) {
                return filename.endsWith(".apk");
            }
        }, false);

        if (entryList == null) {
            LOGGER.d("apkList is null!");
            return NET_SDK_UPG_PKG_VER_FAIL;
        }

        if (entryList.isEmpty()) {
            LOGGER.d("apkList is empty!");
            return NET_SDK_UPG_PKG_VER_FAIL;
        }

        for (File file : entryList) {
            String path = file.getAbsolutePath();
            int checkResult = checkApk(context, path);
            if (checkResult != NET_SDK_UPG_PKG_VER_SUCCESS) {
                LOGGER.d("checkApk fail ");
                return checkResult;
            }
        }

        return NET_SDK_UPG_PKG_VER_SUCCESS;
    }

    private int checkApk(Context mContext, String path) {
        LOGGER.i("checkApk\uff1a" + path);
        execuCommand("chmod -R 755 " + path);

        PackageManager mPManager = mContext.getPackageManager();
        if (mPManager == null) {
            LOGGER.i("pm is null");
            return NET_SDK_UPG_PKG_VER_FAIL;
        }
        // Reads the package name and versionCode from the archive file; an archive that cannot be
        // parsed fails at once.
        PackageInfo packageInfoInFile = mPManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (packageInfoInFile == null) {
            LOGGER.i("apk file packageInfo is null");
            return NET_SDK_UPG_PKG_VER_FAIL;
        }

        LOGGER.i("update file pkg=" + packageInfoInFile.packageName);
        int checkResult = NET_SDK_UPG_PKG_VER_FAIL;
        PackageInfo packageInfoSystemInstalled = null;
        // checkResult becomes success only when the package is already installed; otherwise the
        // null branch below decides.
        try {
            packageInfoSystemInstalled = mPManager.getPackageInfo(packageInfoInFile.packageName,
                    PackageManager.GET_ACTIVITIES);
            checkResult = NET_SDK_UPG_PKG_VER_SUCCESS;
        } catch (PackageManager.NameNotFoundException exception) {
            LOGGER.e("parse apk e=" + exception.toString());
        }

        if (packageInfoSystemInstalled == null) {
            LOGGER.i("install packageInfo get is null");
            // A package not yet on the device is accepted only when its name begins with the
            // hard-coded prefix; any other new package is rejected.
            if (packageInfoInFile.packageName == null || !packageInfoInFile.packageName.startsWith("com.ecloud")){
                return NET_SDK_UPG_PKG_VER_FAIL;
            }
            return NET_SDK_UPG_PKG_VER_SUCCESS;
        } else {
            // The archive's signing digest must equal the digest PackInfoUtils reports for the
            // fixed package name, whichever package the archive holds.
            String installDig = PackInfoUtils.getInstallSignInfo(mContext, "com.hikvision.localupdate");
            String unInstallDig = PackInfoUtils.getUnInstallSignInfo(path);
            if (unInstallDig == null || !unInstallDig.equals(installDig)) {
                LOGGER.i("ver sign dig error! dig:" + unInstallDig);
                return NET_SDK_UPG_PKG_VER_FAIL;
            } else {
                LOGGER.i("update pkg from versionCode:" + packageInfoSystemInstalled.versionCode
                        + " to newVersion:" + packageInfoInFile.versionCode);
                // Downgrades are refused, while the same version or a newer one passes. Example:
                // with 20 installed, a file with 20 or 21 passes and one with 19 gives
                // NET_SDK_UPG_VERSION_FAILED.
                if (packageInfoInFile.versionCode < packageInfoSystemInstalled.versionCode) {
                    return NET_SDK_UPG_VERSION_FAILED;
                }
            }
        }

        return checkResult;
    }

    /**
     * RecoverySystem.verifyPackage checks the package signature and throws when it fails; passing
     * null for the certificate zip selects the system default set. Any exception becomes
     * NET_SDK_UPG_PKG_VER_FAIL.
     */
    private int checkRom(Context context, String path) {
        File romFile = new File(path);
        RecoverySystem.ProgressListener progressListener = new RecoverySystem.ProgressListener() {
            public void onProgress(int progress) {
                mCurrentProgress = progress;
            }
        };
        try {
            RecoverySystem.verifyPackage(romFile, progressListener, null);
        } catch (Exception e) {
            LOGGER.i("verifyPackage exception, " + e.getMessage());
            e.printStackTrace();
            return NET_SDK_UPG_PKG_VER_FAIL;
        }
        return NET_SDK_UPG_PKG_VER_SUCCESS;
    }

    /**
     * Extracts the APK zip into unZipPath after clearUpdateFile removes old .apk and .zip files
     * there, so only this package's files are left to install. Returns OPERA_COMPLETE or
     * ERROR_UNZIP_FAILE; a failure part way through leaves the entries already written.
     */
    private int unZipPlatUpdateFile() {
        String platUpdateFile = new File(upgradeFile).getAbsolutePath();
        clearUpdateFile();


        File desDir = new File(unZipPath);
        if (!desDir.exists()) {
            boolean mkdirSuccess = desDir.mkdirs();
            if (!mkdirSuccess) {
                LOGGER.i("unZipPlatUpdateFile mkdirs failed! ");
                return ERROR_UNZIP_FAILE;
            }
        }

        InputStream in = null;
        OutputStream out = null;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(platUpdateFile);

            Enumeration<? extends ZipEntry> entryEnumeration = zipFile.entries();
            while (entryEnumeration.hasMoreElements()) {
                ZipEntry ze = entryEnumeration.nextElement();
                in = zipFile.getInputStream(ze);
                String filePath = unZipPath + File.separator + ze.getName();
                // Turns the path back into ISO-8859-1 bytes and decodes them as GB2312, so every
                // later step uses the re-decoded name.
                String destPath = new String(filePath.getBytes("8859_1"), "GB2312");
                File desFile = new File(destPath);
                // Each destination is checked with canonical paths before anything is written; an
                // entry that would land outside unZipPath ends the whole extraction with
                // ERROR_UNZIP_FAILE.
                if (!isInsideDir(desDir, desFile)) {
                    throw new IOException("Zip entry outside of target dir: " + ze.getName());
                }
                if (ze.isDirectory()) {
                    desFile.mkdirs();
                    in.close();
                    continue;
                }
                // Parent directories are made on demand because zip files may list a file before
                // its directory entry, or leave the directory out.
                if (!desFile.exists()) {
                    File fileParentDir = desFile.getParentFile();
                    if (!fileParentDir.exists()) {
                        boolean hasParentDir = fileParentDir.mkdirs();
                        if (!hasParentDir) {
                            LOGGER.i("unZipPlatUpdateFile fileParentDir.mkdirs() failed!");
                        }
                    }
                    boolean createNewFile = desFile.createNewFile();
                    if (!createNewFile) {
                        LOGGER.i("unZipPlatUpdateFile desFile.createNewFile() failed!");
                    }
                }
                out = new FileOutputStream(desFile);
                byte[] buffer = new byte[BUFFSIZE];
                int readLen = 0;
                while ((readLen = in.read(buffer)) > 0) {
                    out.write(buffer, 0, readLen);
                }
                out.flush();
                // Close the streams of each entry before moving on
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return ERROR_UNZIP_FAILE;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return OPERA_COMPLETE;
    }


    /**
     * A separator is appended so that a sibling such as /x/unzip2 does not pass as inside
     * /x/unzip. Canonical paths resolve .. and symbolic links, so an entry named ../a is refused.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Deletes only top-level regular files ending in .apk, .zip, .APK or .ZIP; mixed case such as
     * .Apk is left, and so are subdirectories. Does nothing when the directory is missing or
     * empty.
     */
    private void clearUpdateFile() {
        File desDir = new File(unZipPath);
        File[] files = desDir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        boolean isOperator;
        for (File file : files) {
            isOperator = file.getName().endsWith(".apk") || file.getName().endsWith(".zip")
                    || file.getName().endsWith(".APK") || file.getName().endsWith(".ZIP");
            if (file.isFile() && isOperator && !file.delete()) {
                LOGGER.i("clearUpdateFile file failed!");
            }
        }
    }


    /**
     * Determines the update type from the first top-level file entry of the package.
     *
     * @return update type
     */
    private int readUpdateType() {
        // An entry whose name ends in .apk gives APK, and any other top-level file name gives OTA.
        // Example: a zip whose first top-level file is app.apk is APK, and one whose first is
        // payload.bin is OTA. An empty zip, a zip with only nested entries, or a zip that fails to
        // open leaves the type invalid.
        execuCommand("chmod -R 755 " + upgradeFile);
        int updateType = UPDATE_INVAILD_TYPE;
        String unZipFileName = new File(upgradeFile).getAbsolutePath();
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(unZipFileName);

            Enumeration<? extends ZipEntry> entryEnumeration = zipFile.entries();
            while (entryEnumeration.hasMoreElements()) {
                ZipEntry ze = entryEnumeration.nextElement();
                // Skip nested entries
                if (ze.getName().contains(File.separator)) {
                    continue;
                }
                if (ze.isDirectory()) {
                    LOGGER.i("ze isDirectory!");
                } else {
                    String zipName = ze.getName();
                    if (zipName.contains("../")) {
                        LOGGER.i("UnSecure zip file!");
                        updateType = UPDATE_INVAILD_TYPE;
                        break;
                    }
                    if (zipName.endsWith(APK)) {
                        LOGGER.i("zipName:" + zipName);
                        updateType = UPDATE_APK_TYPE;
                        break;
                    }
                    LOGGER.i("zipName:" + zipName);
                    updateType = UPDATE_OTA_TYPE;
                    break;
                }
            }
        } catch (Exception e) {
            LOGGER.e("readUpdateType exception:" + e);
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return updateType;
    }

    /**
     * Get package path infos
     *
     * @param path
     * @return found package paths, or null if the motherboard type or path is missing
     */
    public List<String> getPackagePaths(String path) {
        // Example without the 3288 match: if /mnt/usb holds update_apk.zip and MstarUpgrade.bin,
        // the result is /mnt/usb/update_apk.zip followed by /mnt/usb/MstarUpgrade.bin.
        List<String> result = new ArrayList<String>();
        String motherBoardType = "";
        try{
            motherBoardType = SDKApi.getApi().getMotherboardType();
        }catch (Exception e){
            e.printStackTrace();
        }

        // An exception from getMotherboardType leaves the type empty, so that case also returns
        // null.
        if (TextUtils.isEmpty(motherBoardType)){
            LOGGER.e("motherBoardType is null");
            return null;
        } else if (path == null) {
            LOGGER.e("path is null");
            return null;
        }

        String packagePath = path + "/" + APK_FILE;
        File packageFile = new File(packagePath);
        if (packageFile.exists()) {
            LOGGER.i("package path :" + packagePath);
            result.add(packagePath);
        }

        // When update.zip is missing, only the APK zip is returned, if there is one. Otherwise the
        // path is added with its first eight characters replaced by /mnt/media_rw: /storage/usb0
        // gives /mnt/media_rw/usb0/update.zip, and the original path is not added.
        if (motherBoardType.contains("3288")){
            packagePath = path + "/" + OTA_3288_FILE;
            packageFile = new File(packagePath);
            if (packageFile.exists()) {
                LOGGER.i("package path :" + packagePath);
            }else {
                return result;
            }
            result.add("/mnt/media_rw" + packagePath.substring(8));
        }else {
            // A path containing sdcard returns null and drops any APK path already found, so
            // SearchPkgTask reports failure.
            if (path.contains("sdcard")){
                LOGGER.i("sdcard not support system upgrade");
                return null;
            }
            packagePath = path + "/" + OTA_628_FILE;
            packageFile = new File(packagePath);
            if (packageFile.exists()) {
                LOGGER.i("package path :" + packagePath);
                result.add(packagePath);
            }
            // The image is added last. When it is missing, the list is returned as it stands,
            // which is the same as falling through.
            packagePath = path + "/" + IMG_628_FILE;
            packageFile = new File(packagePath);
            if (packageFile.exists()) {
                LOGGER.i("package path :" + packagePath);
            }else {
                return result;
            }
            result.add(packagePath);
        }

        return result;
    }
}
