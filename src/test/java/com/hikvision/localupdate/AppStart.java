package com.hikvision.localupdate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.view.View;

import com.hikvision.dmb.service.DeviceSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Starts the app as the system does: the app from its manifest, then BOOT_COMPLETED, or with
 * -Dusb=FOLDER a MEDIA_MOUNTED of that folder after 101 s of uptime. Prints the texts of the
 * dialog or screen that opens, confirms it, and prints what it shows then.
 * mvn test -Dtest=AppStart [-Dusb=FOLDER]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String usb = System.getProperty("usb");
        if (usb == null) {
            System.out.println("> BOOT_COMPLETED");
            DeviceSystem.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        } else {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(101));
            System.out.println("> MEDIA_MOUNTED " + usb);
            DeviceSystem.broadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(usb))));
        }
        if (!DeviceSystem.runUntil(() -> Screens.top() != null, 60000)) {
            System.out.println("nothing opened");
            return;
        }
        print();
        View confirm = Screens.find(R.id.btn_confirm);
        if (confirm == null) {
            confirm = Screens.find(R.id.btn_update);
        }
        if (confirm == null || !confirm.isShown()) {
            return;
        }
        System.out.println("> confirm");
        confirm.performClick();
        DeviceSystem.runUntil(() -> Screens.shown(R.id.btn_close) || Screens.shown(R.id.but_cancel_vertify)
                || !DeviceSystem.others.isEmpty(), 120000);
        // The installs and the hand-over to recovery follow the last hint.
        DeviceSystem.runUntil(() -> false, 3000);
        print();
    }

    private static void print() throws Exception {
        for (String text : Screens.texts(Screens.top(), new ArrayList<String>())) {
            System.out.println("  " + text);
        }
        File installs = new File(System.getenv("PM_RECORD"));
        if (installs.exists()) {
            for (String apk : Files.readAllLines(installs.toPath())) {
                System.out.println("  pm install -r " + apk);
            }
            installs.delete();
        }
        for (Intent intent : DeviceSystem.others) {
            System.out.println("  started: " + intent.getAction());
        }
        PowerManager power = RuntimeEnvironment.getApplication().getSystemService(PowerManager.class);
        for (String reason : shadowOf(power).getRebootReasons()) {
            System.out.println("  reboot: " + reason);
        }
    }
}
