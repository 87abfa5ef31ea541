package com.hikvision.localupdate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hikvision.dmb.service.DeviceSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
        Application app = RuntimeEnvironment.getApplication();
        String usb = System.getProperty("usb");
        if (usb == null) {
            System.out.println("> BOOT_COMPLETED");
            DeviceSystem.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        } else {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(101));
            System.out.println("> MEDIA_MOUNTED " + usb);
            DeviceSystem.broadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(usb))));
        }
        if (!DeviceSystem.runUntil(() -> screen() != null, 60000)) {
            System.out.println("nothing opened");
            return;
        }
        print();
        View confirm = find(R.id.btn_confirm);
        if (confirm == null) {
            confirm = find(R.id.btn_update);
        }
        if (confirm == null || !confirm.isShown()) {
            return;
        }
        System.out.println("> confirm");
        confirm.performClick();
        DeviceSystem.runUntil(() -> shown(R.id.btn_close) || shown(R.id.but_cancel_vertify)
                || !DeviceSystem.others.isEmpty(), 120000);
        print();
    }

    private static void print() {
        for (String text : texts(screen(), new ArrayList<String>())) {
            System.out.println("  " + text);
        }
        for (Intent intent : DeviceSystem.others) {
            System.out.println("  started: " + intent.getAction());
        }
        PowerManager power = RuntimeEnvironment.getApplication().getSystemService(PowerManager.class);
        for (String reason : shadowOf(power).getRebootReasons()) {
            System.out.println("  reboot: " + reason);
        }
    }

    /** The window on top: the latest dialog that shows, else the last activity. */
    private static View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        List<?> activities = DeviceSystem.activities;
        if (activities.isEmpty()) {
            return null;
        }
        Activity activity = DeviceSystem.activities.get(activities.size() - 1).get();
        return activity.isFinishing() ? null : activity.getWindow().getDecorView();
    }

    private static View find(int id) {
        View screen = screen();
        return screen == null ? null : screen.findViewById(id);
    }

    private static boolean shown(int id) {
        View view = find(id);
        return view != null && view.isShown();
    }

    private static List<String> texts(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
