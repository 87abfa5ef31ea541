/*
 * Exercises the newer upgrade service end to end: boot and mount broadcasts sent to
 * AutoStartReceiver, the choice dialog with its apk, OTA and ROM radio buttons, and the
 * UPGRADE_SERVICE binder with its listener callbacks. Packages are built during the test: zip
 * writes plain archives, apk runs aapt on a bare manifest, and signWhole appends a whole-file
 * signature that is checked against a certificate placed in OTACERTS. Installs are read from the
 * file named by PM_RECORD, the recovery flag from FLAG. Each test starts with neither file, and
 * the @After step idles the main looper past the dialogs' 45 s timeout so no dialog carries over.
 */
package com.hikvision.localupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.os.ServiceManager;
import android.widget.RadioButton;

import com.hikvision.dmb.service.DeviceSystem;
import com.hikvision.localupdate.notification.UpgradeEvent;
import com.hikvision.localupdate.notification.UpgradeNotification;
import com.hikvision.localupdate.receiver.AutoStartReceiver;
import com.hikvision.localupdate.service.UpdateApplication;
import com.hikvision.localupdate.service.UpgradeService;
import com.hikvision.localupdate.util.FlieUtils;
import com.melrovo.communicate.aidl.IUpgradeListener;
import com.melrovo.communicate.aidl.UpgradeApi;
import com.telteren.android.tvapi.common.TvManager;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The upgrade flows of UpgradeService, from the broadcasts and the remote interface. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeFlowTest {
    /**
     * Fixed device paths read by the app; they lie outside the TemporaryFolder, so tests that
     * create them delete them again in finally.
     */
    static final File FLAG = new File("/cache/recovery/last_flag");
    static final File USB = new File("/mnt/usb/sda1");
    static final File OTACERTS = new File("/system/etc/security/otacerts.zip");
    static final File COMMAND = new File("/cache/recovery/command");
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * PM_RECORD must be set in the environment; each line of that file is one APK path handed to
     * pm install.
     */
    private final File installs = new File(System.getenv("PM_RECORD"));

    @Before
    public void clean() {
        FLAG.delete();
        installs.delete();
    }

    @After
    public void dismiss() {
        // The dialogs close themselves after 45 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
    }

    @Test
    public void bootFlagDecidesTheCompletedDialog() throws Exception {
        // A success flag and an updating flag give the success and failed hints; with no flag, as
        // clean() deleted it, no close button shows and null comes back.
        assertEquals(app.getString(R.string.update_success), bootResult("success$path=/mnt/usb/sda1/update.zip"));
        assertEquals(app.getString(R.string.update_failed), bootResult("updating$path=/mnt/usb/sda1/update.zip"));
        assertNull(bootResult(null));
    }

    private String bootResult(String flag) throws Exception {
        if (flag != null) {
            writeFlag(flag);
        }
        DeviceSystem.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setComponent(new ComponentName(app, AutoStartReceiver.class)));
        // The wait ends when the app either stops upgrading without a dialog or shows the close
        // button, within 40 s of loop time.
        assertTrue(DeviceSystem.runUntil(() -> !UpdateApplication.isIsUpgrading() || Screens.shown(R.id.btn_close), 40000));
        if (!Screens.shown(R.id.btn_close)) {
            return null;
        }
        // The hint is read before close is pressed, because the press dismisses the dialog and
        // Screens would then see what lies beneath.
        String hint = Screens.text(R.id.hint_txt);
        Screens.find(R.id.btn_close).performClick();
        return hint;
    }

    @Test
    public void usbApkPackageInstallsEachApk() throws Exception {
        File usb = tmp.newFolder("usb");
        // A package holding only APKs must leave the apk choice checked and enabled and the OTA
        // choice disabled.
        zip(new File(usb, "update_apk.zip"), apk("com.ecloud.one"), apk("com.ecloud.two"));
        mount(usb);
        RadioButton apk = (RadioButton) Screens.find(R.id.rb_apk);
        assertTrue(apk.isChecked() && apk.isEnabled());
        assertFalse(Screens.find(R.id.rb_ota).isEnabled());
        Screens.find(R.id.btn_confirm).performClick();
        // A step that outlasts the dialog's 45 s does not close it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        // Both installs must appear as lines of the PM_RECORD file, with paths in an unzip folder
        // beside the package.
        assertTrue(DeviceSystem.runUntil(() -> lines(installs).size() == 2, 30000));
        List<String> installed = lines(installs);
        assertTrue(installed.contains(usb + "/unzip/com.ecloud.one.apk"));
        assertTrue(installed.contains(usb + "/unzip/com.ecloud.two.apk"));
        assertEquals(app.getString(R.string.upgrade_hint7), Screens.text(R.id.hint_txt));
        // Verified files stay as verified: no other user may write them before pm installs them.
        File unzipped = new File(usb, "unzip/com.ecloud.one.apk");
        assertFalse(Files.getPosixFilePermissions(unzipped.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
    }

    @Test
    public void usbUpgradeErrorsShowTheirHints() throws Exception {
        File usb = tmp.newFolder("usb");
        File broken = new File(usb, "update_apk.zip");
        // Two broken packages are tried, bytes that are not a zip at all and a zip whose entry
        // data is corrupted; each must end in the hint5 text.
        Files.write(broken.toPath(), "not a zip".getBytes());
        assertEquals(app.getString(R.string.upgrade_hint5), usbHint(usb));

        File damaged = new File(tmp.newFolder("damaged"), "update_apk.zip");
        zip(damaged, tmp.newFile("a.apk"));
        byte[] bytes = Files.readAllBytes(damaged.toPath());
        // A zip local file header is 30 bytes and the name follows it, so 30 + 5 = 35 is the first
        // byte of the entry's data.
        bytes[30 + "a.apk".length()] = (byte) 0xff; // the entry's data no longer inflates
        Files.write(damaged.toPath(), bytes);
        assertEquals(app.getString(R.string.upgrade_hint5), usbHint(damaged.getParentFile()));
    }

    @Test
    public void usbOtaPackageIsVerifiedThenHandedToRecovery() throws Exception {
        // A fresh RSA key and a self-signed certificate valid for one day (86400000 ms) sign the
        // package; the certificate's DER is the single entry written to OTACERTS.
        KeyPair key = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        X500Name name = new X500Name("CN=OTA test key");
        Date now = new Date();
        X509Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                name, BigInteger.ONE, now, new Date(now.getTime() + 86400000L), name, key.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(key.getPrivate())));
        File der = tmp.newFile("testkey.x509.der");
        Files.write(der.toPath(), cert.getEncoded());
        // made climbs to the highest ancestor of OTACERTS that does not exist yet, so finally
        // removes only folders this test created.
        File made = OTACERTS;
        while (!made.getParentFile().exists()) {
            made = made.getParentFile();
        }
        File usb = tmp.newFolder("usb");
        File ota = new File(usb, "update_signed.zip");
        zip(ota, tmp.newFile("boot.img"));
        // The signature covers the unsigned zip; the flipped bit below changes the content but not
        // the signature, so the first mount must fail with hint6.
        byte[] signed = signWhole(Files.readAllBytes(ota.toPath()), key, cert);
        try {
            OTACERTS.getParentFile().mkdirs();
            zip(OTACERTS, der);
            signed[10] ^= 1; // the time of the first entry
            Files.write(ota.toPath(), signed);
            assertEquals(app.getString(R.string.upgrade_hint6), usbHint(usb));

            // Flipping the bit back restores the signed bytes, so verification passes and recovery
            // is called: a reboot with REBOOT_RECOVERY_UPDATE, the updating flag, and a command
            // file naming the canonical path.
            signed[10] ^= 1;
            Files.write(ota.toPath(), signed);
            mount(usb);
            assertTrue(((RadioButton) Screens.find(R.id.rb_ota)).isChecked());
            Screens.find(R.id.btn_confirm).performClick();
            ShadowPowerManager power = shadowOf(app.getSystemService(PowerManager.class));
            assertTrue(DeviceSystem.runUntil(() -> power.getTimesRebooted() > 0, 30000));
            assertEquals(PowerManager.REBOOT_RECOVERY_UPDATE, power.getRebootReasons().get(0));
            assertEquals("updating$path=" + ota, UpgradeManager.readFlagCommand());
            assertEquals("--update_package=" + ota.getCanonicalPath(), lines(COMMAND).get(0));
        } finally {
            COMMAND.delete();
            deleteAll(made);
        }
    }

    /** Signs a zip whole: a PKCS#7 signature of all before the comment length, and a footer. */
    private static byte[] signWhole(byte[] zip, KeyPair key, X509Certificate cert) throws Exception {
        // An archive from ZipOutputStream ends with its two-byte comment length; dropping it lets
        // the signature cover everything before that field, which is then rewritten.
        byte[] signed = Arrays.copyOf(zip, zip.length - 2);
        CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
        generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(key.getPrivate()), cert));
        generator.addCertificate(new JcaX509CertificateHolder(cert));
        byte[] block = generator.generate(new CMSProcessableByteArray(signed)).getEncoded();
        // The new comment is the signature block plus a 6-byte footer; for a 1000-byte block its
        // length is 1006 = 0x03EE, so low is 0xEE and high is 0x03.
        byte low = (byte) (block.length + 6);
        byte high = (byte) ((block.length + 6) >> 8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(signed);
        out.write(new byte[] {low, high});
        out.write(block);
        // The footer ends the file: the signature's start counted back from the end, two 0xff
        // bytes, then the comment length; both numbers equal block.length + 6, because the block
        // begins exactly that far from the end.
        out.write(new byte[] {low, high, (byte) 0xff, (byte) 0xff, low, high});
        return out.toByteArray();
    }

    /**
     * Mounts the folder, confirms the package offered and returns the hint shown once close
     * appears, then closes the dialog so the next mount starts without it.
     */
    private String usbHint(File usb) throws Exception {
        mount(usb);
        Screens.find(R.id.btn_confirm).performClick();
        assertTrue(DeviceSystem.runUntil(() -> Screens.shown(R.id.btn_close), 30000));
        String hint = Screens.text(R.id.hint_txt);
        Screens.find(R.id.btn_close).performClick();
        return hint;
    }

    @Test
    public void romChoiceSetsUsbModeWritesTheFlagAndReboots() throws Exception {
        File secret = new File("/secret");
        // /secret is made only when absent, and finally removes it only if this run created it.
        boolean madeSecret = secret.mkdirs();
        File rom = new File(USB, UpgradeManager.IMG_628_FILE);
        try {
            if (madeSecret) {
                Files.write(new File(secret, "device.key").toPath(), "key".getBytes());
            }
            USB.mkdirs();
            Files.write(rom.toPath(), "rom image".getBytes());
            // The flag can't be written: the upgrade fails and the device stays up.
            new File(FLAG, "blocked").mkdirs();
            mount(USB);
            Screens.find(R.id.btn_confirm).performClick();
            String failed = app.getString(R.string.update_failed);
            assertTrue(DeviceSystem.runUntil(() -> failed.equals(Screens.text(R.id.hint_txt)), 30000));
            // An empty DeviceSystem.others means no reboot was requested after the failed flag
            // write.
            assertTrue(DeviceSystem.others.isEmpty());
            Screens.find(R.id.btn_close).performClick();
            // Removing the blocking directory lets the second mount write the flag and go on to
            // the reboot.
            deleteAll(FLAG);

            mount(USB);
            assertTrue(((RadioButton) Screens.find(R.id.rb_rom)).isChecked());
            Screens.find(R.id.btn_confirm).performClick();
            assertTrue(DeviceSystem.runUntil(() -> !DeviceSystem.others.isEmpty(), 30000));
            assertEquals(Intent.ACTION_REBOOT, DeviceSystem.others.get(0).getAction());
            assertEquals("usb", TvManager.getInstance().getEnvironment("upgrade_mode"));
            assertEquals("updating$path=" + rom, UpgradeManager.readFlagCommand());
            assertTrue(new File(USB, "secret").isDirectory());
        } finally {
            deleteAll(FLAG);
            rom.delete();
            deleteAll(new File(USB, "secret"));
            if (madeSecret) {
                deleteAll(secret);
            }
        }
    }

    @Test
    public void remoteUpgradeReportsToItsListener() throws Exception {
        // The second call arrives while the first is running and is refused at once with error 4
        // on its own listener; the first must complete with no error.
        UpgradeApi api = upgradeService();
        File apks = new File(tmp.newFolder("remote"), "update_apk.zip");
        zip(apks, apk("com.ecloud.one"));
        Listener listener = new Listener();
        Listener second = new Listener();
        api.startUpgrade(apks.getPath(), listener);
        api.startUpgrade(apks.getPath(), second);
        assertEquals("[4]", second.errors.toString());
        assertTrue(DeviceSystem.runUntil(() -> listener.completed && installs.exists(), 30000));
        assertEquals("[]", listener.errors.toString());
        // This wait is not asserted; the hint and the close label are checked right after it.
        DeviceSystem.runUntil(() -> Screens.text(R.id.btn_update).equals(app.getString(R.string.close)), 5000);
        assertEquals(app.getString(R.string.upgrade_hint7), Screens.text(R.id.hint_txt));
        Screens.find(R.id.btn_update).performClick();

        // The same path rewritten with bytes that are not a zip makes the next remote upgrade
        // report error 1.
        Files.write(apks.toPath(), "not a zip".getBytes());
        api.startUpgrade(apks.getPath(), listener);
        assertTrue(DeviceSystem.runUntil(() -> !listener.errors.isEmpty(), 30000));
        assertEquals("[1]", listener.errors.toString());
    }

    @Test
    public void backupFailureEndsTheRemoteDialog() {
        // An event sent straight to a registered UpgradeNotification raises the remote dialog
        // without the service; a backup-failure message must show hint6 and turn the button into
        // close.
        UpgradeNotification notification = new UpgradeNotification();
        notification.register();
        UpgradeEvent event = new UpgradeEvent(UpgradeEvent.STATE_REMOTE_UPGRADE_START);
        event.setMessage(UpgradeEvent.STATE_UPGRADE_BACKUPS_FAILED);
        notification.notifyUpgradeEvent(event);
        assertEquals(app.getString(R.string.upgrade_hint6), Screens.text(R.id.hint_txt));
        assertEquals(app.getString(R.string.close), Screens.text(R.id.btn_update));
    }

    @Test
    public void firmwareCodeComesFromTheBuildAndTheDeviceProperties() throws Exception {
        // V1.2.3 build 20180704 on platform 0000A628, customer 00000001, product type 1
        assertEquals("00000002" + "00000400" + "00000001" + "0000a628" + "00000002" + "00000001"
                + "0000000300000001" + "ffffffff" + "01020003" + "14120704" + "00000061",
                upgradeService().getFirmwareCode());
    }

    /** The device's protection starts the service, which then serves UPGRADE_SERVICE. */
    private UpgradeApi upgradeService() {
        // The intent carries the remote interface's action and names UpgradeService; deliver() is
        // called before the lookup so the service has registered its binder under UPGRADE_SERVICE.
        app.startService(new Intent("com.melrovo.communicate.UPGRADE_SERVICE").setClass(app, UpgradeService.class));
        DeviceSystem.deliver();
        return UpgradeApi.Stub.asInterface(ServiceManager.getService("UPGRADE_SERVICE"));
    }

    private void mount(File usb) throws Exception {
        // Each call moves the clock on by a further 101 s, then waits up to 10 s of loop time for
        // the choice dialog's confirm button.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(101));
        DeviceSystem.broadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(usb))
                .setComponent(new ComponentName(app, AutoStartReceiver.class)));
        assertTrue(DeviceSystem.runUntil(() -> Screens.shown(R.id.btn_confirm), 10000));
    }

    /** An APK of a bare manifest, packaged by aapt. */
    private File apk(String packageName) throws Exception {
        // aapt must be on the PATH and the framework resources at the fixed path; a nonzero exit
        // fails the test, and every APK gets versionCode 2.
        File dir = tmp.newFolder();
        File manifest = new File(dir, "AndroidManifest.xml");
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"" + packageName + "\" android:versionCode=\"2\"><application/></manifest>").getBytes());
        File apk = new File(dir, packageName + ".apk");
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
        assertEquals(0, aapt.waitFor());
        return apk;
    }

    static void zip(File zip, File... files) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File file : files) {
                // Each entry is named by the file name alone, without its folder, so the files
                // given need distinct names.
                out.putNextEntry(new ZipEntry(file.getName()));
                out.write(Files.readAllBytes(file.toPath()));
            }
        }
    }

    private static List<String> lines(File file) {
        try {
            // A missing file reads as no lines, so polling before the first install sees size 0
            // instead of an exception.
            return Files.readAllLines(file.toPath());
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    static void deleteAll(File file) {
        // Empties the folder through the app's own helper, then deletes the path itself.
        FlieUtils.deleteFilesInDir(file.getPath());
        file.delete();
    }

    /** The flag that recovery leaves for the next boot. */
    static void writeFlag(String flag) throws IOException {
        // The parent folder is created first, since /cache/recovery may not exist in the test file
        // system.
        FLAG.getParentFile().mkdirs();
        Files.write(FLAG.toPath(), flag.getBytes());
    }

    static class Listener extends IUpgradeListener.Stub {
        /**
         * errors keeps codes in call order; completed is volatile so a write from another thread
         * is seen by the polling wait.
         */
        final List<Integer> errors = new ArrayList<>();
        volatile boolean completed;

        @Override
        public void onError(int code) {
            errors.add(code);
        }

        @Override
        public void onCompleted() {
            completed = true;
        }
    }
}
