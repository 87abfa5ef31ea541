package com.hikvision.localupdate.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    /** The device type "DMB-55T2/D": a 'T' two before the slash, a 'D' after it. */
    @Test
    public void serialTouchAndMultiDecodeFromTheDevice() {
        DeviceInfo info = DeviceInfo.getDeviceInfo();
        assertEquals("E00012345", info.getDeviceSerial());
        assertTrue(info.isTouch());
        assertTrue(info.isMultiDecode());
    }
}
