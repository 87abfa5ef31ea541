package com.hikvision.localupdate.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers for the upgrade folders and the log folder.
 */
public class FlieUtils {

    /**
     * Deletes everything inside the folder and keeps the folder itself.
     */
    public static boolean deleteFilesInDir(String dirPath) {
        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        if (files == null) {
            return false;
        }
        boolean result = true;
        for (File file : files) {
            if (file.isDirectory() && !deleteFilesInDir(file.getPath())) {
                result = false;
            }
            if (!deleteFile(file)) {
                result = false;
            }
        }
        return result;
    }

    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || file.delete());
    }

    public static List<File> listFilesInDirWithFilenameFilter(String dirPath, FilenameFilter filter,
            boolean isRecursive) {
        return listFilesInDirWithFilenameFilter(new File(dirPath), filter, isRecursive);
    }

    /**
     * Lists the files of the folder that the filter accepts, with those of its sub folders when
     * isRecursive; null when the folder does not exist.
     */
    public static List<File> listFilesInDirWithFilenameFilter(File dir, FilenameFilter filter,
            boolean isRecursive) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        List<File> list = new ArrayList<File>();
        for (File file : files) {
            if (filter.accept(file.getParentFile(), file.getName())) {
                list.add(file);
            }
            if (isRecursive && file.isDirectory()) {
                list.addAll(listFilesInDirWithFilenameFilter(file, filter, true));
            }
        }
        return list;
    }
}
