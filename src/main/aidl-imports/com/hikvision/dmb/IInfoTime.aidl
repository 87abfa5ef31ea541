// Import-only declaration: IInfoTime is written in Java (src/main/java).
package com.hikvision.dmb;

import com.hikvision.dmb.TimeSwitchConfig;

interface IInfoTime {
    boolean clearPlan();
    long getRtcTime();
    TimeSwitchConfig getTimeSwitch();
    int setTime(long time);
    int setTimeSwitch(long setOffTime, long setOnTime);
}
