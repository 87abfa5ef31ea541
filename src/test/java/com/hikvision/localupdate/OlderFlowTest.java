/*
 * Drives the older update path with broadcasts aimed at UpdateReceiver and checks the screens and
 * side effects that follow. confirmFound moves the uptime past 300 s, mounts a folder, waits for
 * the find screen and presses its update button; the ROM and unsigned-OTA tests go on from there.
 * bootResult writes the recovery flag and sends BOOT_COMPLETED, so the result screen reads that
 * flag. The flag file is shared with UpgradeFlowTest and deleted before each test, so no earlier
 * run decides a boot result.
 */
package com.hikvision.localupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.hikvision.dmb.service.DeviceSystem;
import com.hikvision.localupdate.service.UpdateReceiver;
import com.telteren.android.tvapi.common.TvManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The older flow: UpdateReceiver, UpdateIntentService and the screens of UpdateActivity. */
@RunWith(RobolectricTestRunner.class)
public class OlderFlowTest {
    /**
     * Most packages go in this per-test folder; the ROM test uses the fixed USB path shared with
     * UpgradeFlowTest and cleans it up itself in finally.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clean() {
        UpgradeFlowTest.FLAG.delete();
    }

    @Test
    public void usbRomGoesThroughFindVerifyAndUpdateScreens() throws Exception {
        // The file name comes from UpgradeManager's ROM constant, and its content is only a few
        // bytes, since the test stops at the reboot request.
        File rom = new File(UpgradeFlowTest.USB, UpgradeManager.IMG_628_FILE);
        try {
            UpgradeFlowTest.USB.mkdirs();
            Files.write(rom.toPath(), "rom image".getBytes());
            confirmFound(UpgradeFlowTest.USB);
            // The ROM path must end in an ACTION_REBOOT intent recorded in DeviceSystem.others,
            // upgrade_mode set to usb in the TV environment, and an updating flag naming the ROM.
            assertTrue(DeviceSystem.runUntil(() -> !DeviceSystem.others.isEmpty(), 20000));
            assertEquals(Intent.ACTION_REBOOT, DeviceSystem.others.get(0).getAction());
            assertEquals("usb", TvManager.getInstance().getEnvironment("upgrade_mode"));
            assertEquals("updating$path=" + rom, UpgradeManager.readFlagCommand());
        } finally {
            // The fixed USB path is outside the TemporaryFolder, so the ROM and any secret folder
            // left under it are removed here.
            rom.delete();
            UpgradeFlowTest.deleteAll(new File(UpgradeFlowTest.USB, "secret"));
        }
    }

    @Test
    public void unsignedOtaFailsVerificationAndBackTwiceLeaves() throws Exception {
        File usb = tmp.newFolder("usb");
        // A plain zip with no signature footer, so OTA verification has to fail.
        UpgradeFlowTest.zip(new File(usb, UpgradeManager.OTA_628_FILE), tmp.newFile("boot.img"));
        confirmFound(usb);
        String failed = app.getString(R.string.IFIA_title);
        assertTrue(DeviceSystem.runUntil(() -> failed.equals(Screens.text(R.id.alert_verify)), 10000));
        // One KeyEvent serves both presses: after the first the activity must still run and show
        // the exit toast, after the second it must be finishing.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        Screens.activity().onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(app.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.activity().isFinishing());
        Screens.activity().onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(Screens.activity().isFinishing());
    }

    /** A mount once the device has run 300 s; the find screen offers the package, and OK goes on. */
    private void confirmFound(File usb) throws Exception {
        // 301 s puts the uptime past the 300 s the method comment names.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(301));
        // The component is set, so the mount is addressed to the older receiver rather than
        // AutoStartReceiver.
        DeviceSystem.broadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(usb))
                .setComponent(new ComponentName(app, UpdateReceiver.class)));
        String found = app.getString(R.string.system_update);
        assertTrue(DeviceSystem.runUntil(() -> found.equals(Screens.text(R.id.hint_txt)), 15000));
        Screens.find(R.id.btn_update).performClick();
    }

    @Test
    public void bootResultShowsTheOutcomeAndDeletesThePackageOnOkOrAfter30s() throws Exception {
        File pkg = tmp.newFile("update_signed.zip");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        assertEquals(app.getString(R.string.update_failed), bootResult("updating$path=" + pkg));
        // The package must survive 29 s of main-looper time and vanish within 5 s once the 30th
        // second passes, which pins the auto-delete to 30 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(pkg.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(DeviceSystem.runUntil(() -> !pkg.exists(), 5000));

        // The first round deleted the file, so it is written again before the success round, where
        // the delete button must both finish the activity and remove it.
        Files.write(pkg.toPath(), "ota".getBytes());
        assertEquals(app.getString(R.string.update_success), bootResult("success$path=" + pkg));
        Screens.find(R.id.btn_delete_package).performClick();
        assertTrue(DeviceSystem.runUntil(() -> Screens.activity().isFinishing(), 5000));
        assertFalse(pkg.exists());
    }

    private String bootResult(String flag) throws Exception {
        UpgradeFlowTest.writeFlag(flag);
        // Clearing the recorded activities makes Screens.activity() return this boot's result
        // screen and not the one from the earlier round.
        DeviceSystem.activities.clear();
        DeviceSystem.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)
                .setComponent(new ComponentName(app, UpdateReceiver.class)));
        assertTrue(DeviceSystem.runUntil(() -> Screens.shown(R.id.btn_delete_package), 25000));
        return Screens.text(R.id.update_content);
    }
}
