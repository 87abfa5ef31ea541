/*
 * Gives apps one shared entry point to the service registered as INFO_SERVICE, handing out its
 * sub-interfaces and version info. getInstance creates the singleton once, but looks the service
 * up again on every call and stores it in a static field. It must therefore run before any other
 * method, and each call refreshes the binder. The other methods forward to that binder, logging a
 * RemoteException and returning a fallback value instead of throwing.
 */
package com.hikvision.dmb;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class InfoManager {
    private static final String TAG = "InfoManager";
    static InfoManager mInstance = null;
    /**
     * Static, so it is shared by every caller and replaced on each getInstance call.
     */
    private static IInfoService mService;

    private InfoManager() {
    }

    public static InfoManager getInstance() {
        if (mInstance == null) {
            synchronized (InfoManager.class) {
                if (mInstance == null) {
                    mInstance = new InfoManager();
                }
            }
        }

        // This lookup sits outside the null checks, so a service that has restarted is picked up
        // again the next time getInstance is called.
        mService = IInfoService.Stub.asInterface(ServiceManager.getService("INFO_SERVICE"));
        return mInstance;
    }

    public boolean getDMBFlag() {
        Log.d("InfoManager", "getDMBFlag()");

        try {
            return mService.getDMBFlag();
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed remote call makes the flag read as true, not false.
            return true;
        }
    }

    public IInfoCapability getInfoCapability() {
        Log.d("InfoManager", "getInfoCapability()");

        try {
            return mService.getInfoCapability();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public IInfoDisplay getInfoDisplay() {
        Log.d("InfoManager", "getInfoDisplay()");
        // Only this method checks the binder first. A missing or dead service yields null, with a
        // log line saying which case applied.
        if (mService != null && mService.asBinder().isBinderAlive()) {
            try {
                return mService.getInfoDisplay();
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            if (mService == null) {
                Log.d("InfoManager", "mService == null");
            } else if (!mService.asBinder().isBinderAlive()) {
                Log.d("InfoManager", "mService is not alive");
            }

            return null;
        }
    }

    public IInfoNetwork getInfoNetwork() {
        Log.d("InfoManager", "getInfoNetwork()");

        try {
            return mService.getInfoNetwork();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public IInfoSadp getInfoSadp() {
        Log.d("InfoManager", "getInfoSadp()");

        try {
            return mService.getInfoSadp();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public IInfoSystem getInfoSystem() {
        try {
            return mService.getInfoSystem();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public IInfoTime getInfoTime() {
        try {
            return mService.getInfoTime();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public IInfoUtil getInfoUtil() {
        Log.d("InfoManager", "getInfoUtil()");

        try {
            return mService.getInfoUtil();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public SdkVersion getSdkVersion() {
        Log.d("InfoManager", "getSdkVersion()");

        try {
            return mService.getSdkVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setDMBFlag(boolean b) {
        Log.d("InfoManager", "setDMBFlag()" + b);

        try {
            // Failures are only logged; the caller gets no sign that the flag was not set.
            mService.setDMBFlag(b);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }
}
