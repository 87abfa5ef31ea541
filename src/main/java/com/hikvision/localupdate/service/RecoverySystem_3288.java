package com.hikvision.localupdate.service;

import android.content.Context;
import android.os.RecoverySystem;

import com.hikvision.localupdate.UpgradeManager;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Recovery calls for 3288 boards. The upgrade flag is the one UpgradeManager reads and writes.
 */
public class RecoverySystem_3288 {

    public static String readFlagCommand() {
        return UpgradeManager.readFlagCommand();
    }

    public static void writeFlagCommand(String path) throws IOException {
        UpgradeManager.writeFlagCommand(path);
    }

    public static void verifyPackage(File packageFile, RecoverySystem.ProgressListener listener,
            File deviceCertsZipFile) throws IOException, GeneralSecurityException {
        RecoverySystem.verifyPackage(packageFile, listener, deviceCertsZipFile);
    }

    /**
     * Writes the flag, then hands the package to recovery, which reboots the device into it.
     */
    public static void installPackage(Context context, File packageFile) throws IOException {
        writeFlagCommand(packageFile.getPath());
        RecoverySystem.installPackage(context, packageFile);
    }
}
