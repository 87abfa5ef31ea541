/*
 * Turns the device's capability queries into plain method calls by forwarding each one to the
 * IInfoCapability binder that InfoManager provides. Every public method takes the same path: it
 * logs the call under TAG, looks the binder up again through getService, invokes the matching
 * remote method and hands the result back unchanged. getVideoCapability returns a parcelled object
 * and isDecodeResolutionValid returns a boolean. Every other answer arrives as a String, including
 * the yes/no isSupport queries, so callers compare text. No capability value is kept here, so each
 * query costs its own lookup and round trip.
 */
package com.hikvision.dmb.capability;

import android.os.RemoteException;
import android.util.Log;

import com.hikvision.dmb.IInfoCapability;
import com.hikvision.dmb.InfoManager;
import com.hikvision.dmb.VideoCapability;

/**
 * Client wrapper over the IInfoCapability service. Each method fetches the service from
 * InfoManager per call and maps only a RemoteException to a fallback: null for the capability
 * values and the video capability, false for the resolution check.
 */
public class InfoCapabilityManager {
    /**
     * Set on the first getInstance call and never cleared in this class.
     */
    static InfoCapabilityManager mInstance = null;
    /**
     * Each method logs its own name under this tag before the remote call, so the log shows every
     * query even when it then fails.
     */
    private static final String TAG = "InfoCapabilityManager";

    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check covers
     * two threads that both saw null, so only the first of them builds the instance.
     */
    public static InfoCapabilityManager getInstance() {
        if (mInstance == null) {
            synchronized (InfoCapabilityManager.class) {
                if (mInstance == null) {
                    mInstance = new InfoCapabilityManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private InfoCapabilityManager() {
    }

    /**
     * Returns the service's text unchanged, with no parsing here, so a caller that needs a number
     * must parse it and also handle null.
     */
    public String getVideoDecodeChannels() {
        Log.d(TAG, "getVideoDecodeChannels()");
        IInfoCapability service = getService();
        try {
            return service.getVideoDecodeChannels();
        } catch (RemoteException e) {
            e.printStackTrace();
            // Null comes back both here and when the service itself answers null, so callers
            // cannot tell a failed call from an empty answer.
            return null;
        }
    }

    /**
     * Nothing is cached: each call repeats the lookup and the binder round trip.
     */
    public String getDeviceCode() {
        Log.d(TAG, "getDeviceCode()");
        IInfoCapability service = getService();
        try {
            return service.getDeviceCode();
        } catch (RemoteException e) {
            // printStackTrace writes to standard error rather than through Log under TAG, so the
            // failure does not show under this class's tag.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The version text is passed through without any format check.
     */
    public String getCapabilityVersion() {
        Log.d(TAG, "getCapabilityVersion()");
        IInfoCapability service = getService();
        try {
            return service.getCapabilityVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getCapabilityEnable() {
        Log.d(TAG, "getCapabilityEnable()");
        IInfoCapability service = getService();
        try {
            return service.getCapabilityEnable();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A plain string. getVideoCapability carries its own maximum resolution in a separate call,
     * and the two answers are not checked against each other here.
     */
    public String getResoltionMax() {
        Log.d(TAG, "getResoltionMax()");
        IInfoCapability service = getService();
        try {
            return service.getResoltionMax();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A binder call with a return value is synchronous, so the calling thread waits here until the
     * service answers.
     */
    public String getBoardPlatform() {
        Log.d(TAG, "getBoardPlatform()");
        IInfoCapability service = getService();
        try {
            return service.getBoardPlatform();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The answer is a string, not a boolean. Compare it as text with the literal first or after a
     * null check, since a failed call yields null.
     */
    public String isSupportCamera() {
        Log.d(TAG, "isSupportCamera()");
        IInfoCapability service = getService();
        try {
            return service.isSupportCamera();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * DeadObjectException is a RemoteException, so a service that has died gives null here instead
     * of throwing.
     */
    public String isSupportIrRemoter() {
        Log.d(TAG, "isSupportIrRemoter()");
        IInfoCapability service = getService();
        try {
            return service.isSupportIrRemoter();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only RemoteException is caught. An unchecked exception such as SecurityException that the
     * binder passes back reaches the caller.
     */
    public String isSupportTempSensor() {
        Log.d(TAG, "isSupportTempSensor()");
        IInfoCapability service = getService();
        try {
            return service.isSupportTempSensor();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The high and low thresholds come from two separate calls, so one may fail and return null
     * while the other succeeds.
     */
    public String getTempProtectHigh() {
        Log.d(TAG, "getTempProtectHigh()");
        IInfoCapability service = getService();
        try {
            return service.getTempProtectHigh();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The threshold arrives as text, and any numeric comparison is left to the caller.
     */
    public String getTempProtectLow() {
        Log.d(TAG, "getTempProtectLow()");
        IInfoCapability service = getService();
        try {
            return service.getTempProtectLow();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * If InfoManager returns null instead of a binder, the call below throws NullPointerException,
     * which the RemoteException handler does not catch.
     */
    public String isSupportMcu() {
        Log.d(TAG, "isSupportMcu()");
        IInfoCapability service = getService();
        try {
            return service.isSupportMcu();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * VGA and HDMI input support are separate queries, and each answers on its own.
     */
    public String isSupportVGAInput() {
        Log.d(TAG, "isSupportVGAInput()");
        IInfoCapability service = getService();
        try {
            return service.isSupportVGAInput();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String isSupportHdmiInput() {
        Log.d(TAG, "isSupportHdmiInput()");
        IInfoCapability service = getService();
        try {
            return service.isSupportHdmiInput();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String isSupportLvdsVideoOutput() {
        Log.d(TAG, "isSupportLvdsVideoOutput()");
        IInfoCapability service = getService();
        try {
            return service.isSupportLvdsVideoOutput();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String isSupportHdmiVideoOutput() {
        Log.d(TAG, "isSupportHdmiVideoOutput()");
        IInfoCapability service = getService();
        try {
            return service.isSupportHdmiVideoOutput();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * HDMI audio output is a query of its own, and nothing here derives it from the HDMI video
     * output answer.
     */
    public String isSupportHdmiAudioOutput() {
        Log.d(TAG, "isSupportHdmiAudioOutput()");
        IInfoCapability service = getService();
        try {
            return service.isSupportHdmiAudioOutput();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The input and output defaults come from two calls, and each may be null on its own.
     */
    public String getDefAudioInputChannel() {
        Log.d(TAG, "getDefAudioInputChannel()");
        IInfoCapability service = getService();
        try {
            return service.getDefAudioInputChannel();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The returned text is not checked against the input channel default; any pairing is left to
     * the caller.
     */
    public String getDefAudioOutputChannel() {
        Log.d(TAG, "getDefAudioOutputChannel()");
        IInfoCapability service = getService();
        try {
            return service.getDefAudioOutputChannel();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The log line is written before the lookup, so it appears even if getService or the remote
     * call then fails.
     */
    public String isSupportEchoCancel() {
        Log.d(TAG, "isSupportEchoCancel()");
        IInfoCapability service = getService();
        try {
            return service.isSupportEchoCancel();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String isSupportMicAudioInput() {
        Log.d(TAG, "isSupportMicAudioInput()");
        IInfoCapability service = getService();
        try {
            return service.isSupportMicAudioInput();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each call reaches the service afresh, so a change on the service side shows up on the next
     * call.
     */
    public String isSupportBuzzer() {
        Log.d(TAG, "isSupportBuzzer()");
        IInfoCapability service = getService();
        try {
            return service.isSupportBuzzer();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String isSupportHdmiResSet() {
        Log.d(TAG, "isSupportHdmiResSet()");
        IInfoCapability service = getService();
        try {
            return service.isSupportHdmiResSet();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The limit arrives as text. Turning it into a number is left to the caller, who must also
     * handle null.
     */
    public String getSpeakerPowerLimit() {
        Log.d(TAG, "getSpeakerPowerLimit()");
        IInfoCapability service = getService();
        try {
            return service.getSpeakerPowerLimit();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String isSupportBacklightAdjust() {
        Log.d(TAG, "isSupportBacklightAdjust()");
        IInfoCapability service = getService();
        try {
            return service.isSupportBacklightAdjust();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getBackLightPolarity() {
        Log.d(TAG, "getBackLightPolarity()");
        IInfoCapability service = getService();
        try {
            return service.getBackLightPolarity();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The minimum and maximum are fetched in separate round trips, so a caller needing the range
     * makes two calls, and either may fail alone.
     */
    public String getBackLightLimitMin() {
        Log.d(TAG, "getBackLightLimitMin()");
        IInfoCapability service = getService();
        try {
            return service.getBackLightLimitMin();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Nothing here checks that this value is at least the minimum from getBackLightLimitMin.
     */
    public String getBackLightLimitMax() {
        Log.d(TAG, "getBackLightLimitMax()");
        IInfoCapability service = getService();
        try {
            return service.getBackLightLimitMax();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The face queries each make their own round trip, and none is derived from another here.
     */
    public String isSupportAndroidFace() {
        Log.d(TAG, "isSupportAndroidFace()");
        IInfoCapability service = getService();
        try {
            return service.isSupportAndroidFace();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String isSupportDarkFace() {
        Log.d(TAG, "isSupportDarkFace()");
        IInfoCapability service = getService();
        try {
            return service.isSupportDarkFace();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String isSupportHisiFace() {
        Log.d(TAG, "isSupportHisiFace()");
        IInfoCapability service = getService();
        try {
            return service.isSupportHisiFace();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String isSupportIdentityCard() {
        Log.d(TAG, "isSupportIdentityCard()");
        IInfoCapability service = getService();
        try {
            return service.isSupportIdentityCard();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String isSupportCardSwap() {
        Log.d(TAG, "isSupportCardSwap()");
        IInfoCapability service = getService();
        try {
            return service.isSupportCardSwap();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String isSupport433Remoter() {
        Log.d(TAG, "isSupport433Remoter()");
        IInfoCapability service = getService();
        try {
            return service.isSupport433Remoter();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String isSupportLightSensor() {
        Log.d(TAG, "isSupportLightSensor()");
        IInfoCapability service = getService();
        try {
            return service.isSupportLightSensor();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String isSupportBlueTooth() {
        Log.d(TAG, "isSupportBlueTooth()");
        IInfoCapability service = getService();
        try {
            return service.isSupportBlueTooth();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getDefSadpStatus() {
        Log.d(TAG, "getDefSadpStatus()");
        IInfoCapability service = getService();
        try {
            return service.getDefSadpStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getShutDownMethod() {
        Log.d(TAG, "getShutDownMethod()");
        IInfoCapability service = getService();
        try {
            return service.getShutDownMethod();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String isSupportPowerLogo() {
        Log.d(TAG, "isSupportPowerLogo()");
        IInfoCapability service = getService();
        try {
            return service.isSupportPowerLogo();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Display rotation and touch rotation are separate values from separate calls, and nothing
     * here keeps them in step.
     */
    public String getDefDisplayRotation() {
        Log.d(TAG, "getDefDisplayRotation()");
        IInfoCapability service = getService();
        try {
            return service.getDefDisplayRotation();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getTouchDeviceType() {
        Log.d(TAG, "getTouchDeviceType()");
        IInfoCapability service = getService();
        try {
            return service.getTouchDeviceType();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returned as text, like the display rotation. Any numeric meaning is up to the caller.
     */
    public String getTouchRotation() {
        Log.d(TAG, "getTouchRotation()");
        IInfoCapability service = getService();
        try {
            return service.getTouchRotation();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String isSupportEntrance() {
        Log.d(TAG, "isSupportEntrance()");
        IInfoCapability service = getService();
        try {
            return service.isSupportEntrance();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getMemoryCardType() {
        Log.d(TAG, "getMemoryCardType()");
        IInfoCapability service = getService();
        try {
            return service.getMemoryCardType();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getLvdsParamType() {
        Log.d(TAG, "getLvdsParamType()");
        IInfoCapability service = getService();
        try {
            return service.getLvdsParamType();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getPanelColorTempType() {
        Log.d(TAG, "getPanelColorTempType()");
        IInfoCapability service = getService();
        try {
            return service.getPanelColorTempType();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String isSupport34gModule() {
        Log.d(TAG, "isSupport34gModule()");
        IInfoCapability service = getService();
        try {
            return service.isSupport34gModule();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getProductType() {
        Log.d(TAG, "getProductType()");
        IInfoCapability service = getService();
        try {
            return service.getProductType();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String isSupportSwitchVideoInput() {
        Log.d(TAG, "isSupportSwitchVideoInput()");
        IInfoCapability service = getService();
        try {
            return service.isSupportSwitchVideoInput();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a structured object rather than a string, and a failed call gives null, so check it
     * before reading its list or maximum resolution.
     */
    public VideoCapability getVideoCapability() {
        Log.d(TAG, "getVideoCapability()");
        IInfoCapability service = getService();
        try {
            return service.getVideoCapability();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The only query that takes arguments. The address and size are passed on as given, with no
     * range check, so a zero or negative size reaches the service unchanged.
     */
    public boolean isDecodeResolutionValid(String addressOrIp, int width, int height) {
        // The arguments are logged too, so a rejected size can be matched to its request in the
        // log.
        Log.d(TAG, "isDecodeResolutionValid(), paras addressOrIp = " + addressOrIp
                + " width = " + width + " height = " + height);
        IInfoCapability service = getService();
        try {
            return service.isDecodeResolutionValid(addressOrIp, width, height);
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed remote call reads as an invalid resolution, so callers cannot tell a
            // refusal from a broken link.
            return false;
        }
    }

    /**
     * Holds the binder from the most recent lookup. Each method works with the local copy that
     * getService returns, not with this field.
     */
    private static IInfoCapability mService = null;

    /**
     * Fetched on every call. mService only keeps the latest lookup.
     */
    private static IInfoCapability getService() {
        // The lookup goes through InfoManager each time and uses whatever binder it holds at that
        // moment; this class does no binding or death tracking of its own.
        mService = InfoManager.getInstance().getInfoCapability();
        return mService;
    }
}
