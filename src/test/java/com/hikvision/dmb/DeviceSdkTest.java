/*
 * Runs the SDK end to end under Robolectric. Each test takes its entry point from SDKApi.getApi(),
 * drives one area of the device and reads results back through both SDKApi and the static Info*Api
 * classes, so a write through one path must be visible through the other. tearDown clears the
 * implementation choice after every test. Two tests also clear it first to check which
 * implementation getApi picks.
 */
package com.hikvision.dmb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.ServiceManager;
import android.os.SystemProperties;

import com.dalneLia.SDKApi;
import com.hikvision.dmb.capability.InfoCapabilityApi;
import com.hikvision.dmb.display.InfoDisplayApi;
import com.hikvision.dmb.network.InfoNetworkApi;
import com.hikvision.dmb.system.InfoSystemApi;
import com.hikvision.dmb.time.InfoTimeApi;
import com.hikvision.dmb.util.InfoUtilApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The device SDK as the app calls it (SDKApi.getApi() and the Info*Api classes), over the
 * device's INFO_SERVICE that is in place from boot.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSdkTest {

    /** SDKApi keeps its first choice for the process; a test that changes it starts over after. */
    private static void resetSdkChoice() throws Exception {
        // Reaches the private static field by name. If the field is renamed, getDeclaredField
        // throws NoSuchFieldException and every test fails in tearDown.
        Field field = SDKApi.class.getDeclaredField("mSDKApi");
        field.setAccessible(true);
        field.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        resetSdkChoice();
    }

    @Test
    public void capability() {
        SDKApi api = SDKApi.getApi();
        assertEquals("1", api.getProductType());
        assertEquals("628", api.getBoardPlatform());
        assertEquals("1", api.isSupportHdmiInput());
        VideoCapability video = new InfoCapabilityApi().getVideoCapability();
        // Compared as text in width*height form, not parsed into numbers.
        assertEquals("3840*2160", video.getVideoResultionMax());
        // Index 1 is the second entry, so the list must hold at least two codecs, with H.265
        // second.
        assertEquals("H.265", video.getVideoInfoList().get(1).getVideoType());
    }

    @Test
    public void display() {
        SDKApi api = SDKApi.getApi();
        // Setters report success as 0, and the value set is read straight back.
        assertEquals(0, api.setBacklightValue(55));
        assertEquals(55, api.getBacklightValue());
        api.disableBacklight();
        assertFalse(api.isScreenBright());
        assertEquals(0, api.setStatusBarEnable(false));
        assertFalse(InfoDisplayApi.getStatusBarEnable());
    }

    @Test
    public void network() {
        SDKApi api = SDKApi.getApi();
        EthernetConfig config = api.getEthernetConfig();
        // Only the local copy changes here. updateDevInfo pushes it, and both read paths must then
        // see the new address.
        config.setIpAddress("10.0.0.5");
        assertEquals(0, api.updateDevInfo(config));
        assertEquals("10.0.0.5", InfoNetworkApi.getEthernetConfig().getIpAddress());
        assertEquals("10.0.0.5", api.getOptimalIp());
    }

    @Test
    public void sadp() {
        SDKApi api = SDKApi.getApi();
        // Before any password is set the device reports not activated; modifyPassword activates
        // it.
        assertFalse(api.isActivate());
        // Unlike the display and network setters, the SADP calls return 1 on success.
        assertEquals(1, api.modifyPassword("abc12345"));
        assertTrue(api.isActivate());
        assertEquals(1, api.passwordVerifiers("abc12345"));
        assertEquals(1, api.setSadpEnable("abc12345", false));
        assertEquals(0, api.getSadpEnable());
    }

    @Test
    public void system() {
        SDKApi api = SDKApi.getApi();
        assertEquals("E00012345", api.getSerialNumber());
        assertEquals("V1.2.3 build 20180704", api.getBuildDesc());
        assertTrue(api.getMotherboardType().contains("628"));
        // execCommand returns the shell's exit status, so "exit 3" gives 3.
        assertEquals(3, api.execCommand("exit 3"));
        assertEquals("/mnt/usb/sda1", api.getUsbPath().get(0));
        MemoryInfo memory = InfoSystemApi.getMemoryUsage();
        assertTrue(memory.getTotalMemory() >= memory.getAvailableMemory());
        assertTrue(memory.getAvailableMemory() > 0);
        api.closeAdb();
        assertEquals(0, api.getAdbStatus());
    }

    @Test
    public void timeAndPlans() {
        SDKApi api = SDKApi.getApi();
        long now = System.currentTimeMillis();
        // 3600_000 ms is one hour, so the clock is set one hour ahead and the RTC must read at
        // least that.
        assertEquals(0, api.setTime(now + 3600_000L));
        assertTrue(api.getRtcTime() >= now + 3600_000L);
        assertEquals(0, api.setTimeSwitch(now + 1000, now + 2000));
        TimeSwitchConfig plan = InfoTimeApi.getTimeSwitch();
        // setTimeSwitch takes the off time first and the on time second: now + 1000 lands in
        // setOffTime and now + 2000 in setOnTime.
        assertEquals(now + 1000, plan.setOffTime);
        assertEquals(now + 2000, plan.setOnTime);
        assertTrue(api.clearPlan());
        assertFalse(api.getTimeSwitch().isEnable);
    }

    @Test
    public void utilities() {
        SDKApi api = SDKApi.getApi();
        assertEquals("1", api.getProperty("sys.hik.sdk"));
        assertEquals(0, InfoUtilApi.addWhiteList("com.example.player"));
        assertTrue(InfoUtilApi.isInWhiteList("com.example.player"));
        assertTrue(api.setStartDMBFlag());
        assertTrue(api.isStartDMB());
        assertEquals(0, InfoUtilApi.addProtection("com.hikvision.localupdate", "com.hikvision.localupdate",
                false, "", ""));
        api.enableProtection("com.hikvision.localupdate", true);
        // A no-op stub is enough, since the test only checks that registering and unregistering
        // succeed.
        SwingCardCallback card = new SwingCardCallback.Stub() {
            @Override
            public void getInfo(String cardID) {
            }
        };
        assertTrue(InfoUtilApi.swingCard(card));
        assertTrue(InfoUtilApi.unregisterSwingCard(card));
        assertEquals(0, InfoUtilApi.setElectricLock(2, true));
        assertTrue(InfoUtilApi.getElectricLock(2));
    }

    @Test
    public void sdkApiUsesDeviceSdkWhenPresent() throws Exception {
        // Cleared first because an earlier test in the same process may already have fixed the
        // choice.
        resetSdkChoice();
        assertEquals("SDKImpl", SDKApi.getApi().getClass().getSimpleName());
    }

    @Test
    public void sdkApiUsesDefaultWithoutDevice() throws Exception {
        resetSdkChoice();
        // With sys.hik.sdk cleared, getApi falls back to DefaultImpl, whose getMotherboardType
        // returns null.
        SystemProperties.set("sys.hik.sdk", "");
        SDKApi api = SDKApi.getApi();
        assertEquals("DefaultImpl", api.getClass().getSimpleName());
        assertNull(api.getMotherboardType());
    }

    /** A dead device service: the SDK answers with its fallbacks instead of throwing. */
    @Test
    public void deadDeviceServiceGivesFallbacks() {
        // Registers a binder that throws DeadObjectException on every transaction, so each remote
        // call fails as if the service process had died.
        ServiceManager.addService("INFO_SERVICE", new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws DeadObjectException {
                throw new DeadObjectException();
            }
        });
        SDKApi api = SDKApi.getApi();
        // Each call has its own fallback: empty text, -1, null, and "1" for the light sensor
        // query.
        assertEquals("", api.getMotherboardType());
        assertEquals(-1, api.getScreenRotate());
        assertNull(api.getEthernetConfig());
        assertEquals("1", api.isSupportLightSensor());
    }
}
