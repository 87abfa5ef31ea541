/*
 * Forwards clock and timed power-switch requests to the IInfoTime remote interface that
 * InfoManager hands out, behind a lazily created singleton. Every method logs its call, then
 * fetches the service again through getService, makes one remote call and returns its result. A
 * RemoteException is caught, its stack trace printed, and replaced by a fixed value chosen by
 * return type: false, -1 or null. Callers must check for these values, since no exception reaches
 * them.
 */
package com.hikvision.dmb.time;

import android.os.RemoteException;
import android.util.Log;

import com.hikvision.dmb.IInfoTime;
import com.hikvision.dmb.InfoManager;
import com.hikvision.dmb.TimeSwitchConfig;

public class InfoTimeManager {
    private static final String TAG = "InfoTimeManager";

    static InfoTimeManager mInstance ;
    private static IInfoTime mService;

    private InfoTimeManager() {
    }

    /**
     * Checks for an existing instance, then checks again under the class lock before constructing,
     * so construction only happens inside the synchronized block.
     */
    public static InfoTimeManager getInstance() {
        if (mInstance == null) {
            synchronized (InfoTimeManager.class) {
                if (mInstance == null) {
                    mInstance = new InfoTimeManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Asks InfoManager on every call instead of caching. Each method uses the returned value, so
     * whatever InfoManager supplies at that moment is used. The value is also stored in mService.
     */
    private static IInfoTime getService() {
        mService = InfoManager.getInstance().getInfoTime();
        return mService;
    }

    public boolean clearPlan(){
        Log.d(TAG, "clearPlan()");

        IInfoTime service = getService();
        try {
            return service.clearPlan();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public long getRtcTime() {
        Log.d(TAG, "getRtcTime()");

        IInfoTime service = getService();
        try {
            return service.getRtcTime();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public TimeSwitchConfig getTimeSwitch() {
        Log.d(TAG, "getTimeSwitch()");

        IInfoTime service = getService();
        try {
            return service.getTimeSwitch();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int setTime(long Millis) {
        Log.d(TAG, "setTime(), paras time = " + Millis);

        IInfoTime service = getService();
        try {
            return service.setTime(Millis);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int setTimeSwitch(long offTime, long onTime) {
        Log.d(TAG, "setTimeSwitch(), paras offTime = " + offTime + " onTime = " + onTime);

        IInfoTime service = getService();
        try {
            return service.setTimeSwitch(offTime, onTime);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }


}
