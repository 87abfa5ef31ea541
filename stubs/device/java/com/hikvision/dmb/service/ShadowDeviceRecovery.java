package com.hikvision.dmb.service;

import android.content.Context;
import android.os.PowerManager;
import android.os.RecoverySystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Stand-in for the device's recovery: takes the package in the recovery command file and reboots
 * into recovery through PowerManager, where Robolectric has no recovery service.
 */
@Implements(RecoverySystem.class)
public class ShadowDeviceRecovery {
    static final File COMMAND_FILE = new File("/cache/recovery/command");

    @Implementation
    protected static void installPackage(Context context, File packageFile) throws IOException {
        COMMAND_FILE.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(COMMAND_FILE)) {
            writer.write("--update_package=" + packageFile.getCanonicalPath() + "\n");
        }
        context.getSystemService(PowerManager.class).reboot(PowerManager.REBOOT_RECOVERY_UPDATE);
    }
}
