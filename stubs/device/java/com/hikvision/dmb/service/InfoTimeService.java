// Stand-in for the time part of the device's INFO_SERVICE: an RTC kept as an offset from the host
// clock, and one off/on plan, held in memory.
package com.hikvision.dmb.service;

import com.hikvision.dmb.IInfoTime;
import com.hikvision.dmb.TimeSwitchConfig;

class InfoTimeService extends IInfoTime.Stub {
    private long rtcOffset = 0;
    private TimeSwitchConfig plan = new TimeSwitchConfig(-1L, -1L, false);

    @Override
    public boolean clearPlan() {
        plan = new TimeSwitchConfig(-1L, -1L, false);
        return true;
    }

    @Override public long getRtcTime() { return System.currentTimeMillis() + rtcOffset; }

    @Override public TimeSwitchConfig getTimeSwitch() { return plan; }

    @Override
    public int setTime(long time) {
        rtcOffset = time - System.currentTimeMillis();
        return 0;
    }

    @Override
    public int setTimeSwitch(long setOffTime, long setOnTime) {
        plan = new TimeSwitchConfig(setOffTime, setOnTime, true);
        return 0;
    }
}
