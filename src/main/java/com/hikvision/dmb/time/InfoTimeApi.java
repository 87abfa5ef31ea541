/*
 * Static entry points for time and timed power-switch operations: each method fetches the shared
 * InfoTimeManager instance and passes arguments and results straight through, so failure values
 * from that manager reach callers unchanged.
 */
package com.hikvision.dmb.time;

import com.hikvision.dmb.TimeSwitchConfig;

public class InfoTimeApi {
    public static boolean clearPlan(){ return InfoTimeManager.getInstance().clearPlan(); }

    public static long getRtcTime(){ return InfoTimeManager.getInstance().getRtcTime(); }

    public static TimeSwitchConfig getTimeSwitch() {
        return InfoTimeManager.getInstance().getTimeSwitch();
    }

    public static int setTime(long Millis){
        return InfoTimeManager.getInstance().setTime(Millis);
    }

    public static int setTimeSwitch(long offTime, long onTime) {
        return InfoTimeManager.getInstance().setTimeSwitch(offTime, onTime);
    }


}
