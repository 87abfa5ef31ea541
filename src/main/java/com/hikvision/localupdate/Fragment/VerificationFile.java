package com.hikvision.localupdate.Fragment;

import com.hikvision.localupdate.util.DLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Checks a copy of a /secret file against its source.
 */
public class VerificationFile {

    /**
     * True when the copy exists and holds the same bytes as the source.
     */
    public static boolean checkFile(String copyPath, String sourcePath) {
        File copy = new File(copyPath);
        File source = new File(sourcePath);
        if (!copy.isFile() || !source.isFile() || copy.length() != source.length()) {
            return false;
        }
        try {
            return Arrays.equals(Files.readAllBytes(copy.toPath()), Files.readAllBytes(source.toPath()));
        } catch (IOException e) {
            DLog.e("LocalUpdate", "checkFile failed: " + e);
            return false;
        }
    }
}
