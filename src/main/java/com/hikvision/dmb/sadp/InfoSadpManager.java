/*
 * SADP client that forwards each request to the remote IInfoSadp service taken from InfoManager. A
 * single instance comes from getInstance; each public method fetches the service again through
 * getService and performs one remote call. A RemoteException is mapped to a fallback: -1 for most
 * int results, 0 for password verification, false for the boolean checks and null for the
 * password. stopSadp returns nothing, so a failed stop only prints the stack trace.
 */
package com.hikvision.dmb.sadp;

import android.os.RemoteException;
import android.util.Log;

import com.hikvision.dmb.IInfoSadp;
import com.hikvision.dmb.InfoManager;

public class InfoSadpManager {
    static InfoSadpManager mInstance = null;
    private static final String TAG = "InfoSadpManager";

    /**
     * Double-checked locking: the unlocked first test avoids synchronizing after creation, and the
     * second test under the lock keeps two racing threads from each creating an instance.
     */
    public static InfoSadpManager getInstance() {
        if (mInstance == null) {
            synchronized (InfoSadpManager.class) {
                if (mInstance == null) {
                    mInstance = new InfoSadpManager();
                }
            }
        }
        return mInstance;
    }

    private InfoSadpManager() {
    }

    /**
     * 是否使能SADP功能
     */
    public int getSadpEnable() {
        IInfoSadp service = getService();
        try {
            return service.getSadpEnable();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 设置是否使能SADP功能
     */
    public int setSadpEnable(String pwd, boolean en) {
        IInfoSadp service = getService();
        try {
            return service.setSadpEnable(pwd, en);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 是否在线
     */
    public boolean isOnline() {
        Log.d(TAG, "isOnline()");
        IInfoSadp service = getService();
        try {
            return service.isOnline();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 是否激活
     */
    public boolean isActivate() {
        Log.d(TAG, "isActivate()");
        IInfoSadp service = getService();
        try {
            return service.isActivate();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 恢复出厂设置
     */
    public boolean recovery() {
        Log.d(TAG, "recoery()");
        IInfoSadp service = getService();
        try {
            return service.recovery();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 校验密码
     */
    public int passwordVerifiers(String pwd) {
        IInfoSadp service = getService();
        try {
            return service.passwordVerifiers(pwd);
        } catch (RemoteException e) {
            e.printStackTrace();
            // Unlike the other int methods here, failure yields 0, so a failed call reads the same
            // as a service reply of 0.
            return 0;
        }
    }

    /**
     * 修改密码
     */
    public int modifyPassword(String npwd) {
        IInfoSadp service = getService();
        try {
            return service.modifyPassword(npwd);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 获取密码
     */
    public String getPassword() {
        IInfoSadp service = getService();
        try {
            return service.getPassword();
        } catch (RemoteException e) {
            e.printStackTrace();
            // null is returned on a failed remote call, so a null result may mean the request
            // never reached the service.
            return null;
        }
    }

    /**
     * 启动SADP
     */
    public int startSadp(String softVersion) {
        Log.d(TAG, "startSadp()  paras softVersion = " + softVersion);
        IInfoSadp service = getService();
        try {
            return service.startSadp(softVersion);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 结束SADP
     */
    public void stopSadp() {
        Log.d(TAG, "isActivate()");
        IInfoSadp service = getService();
        try {
            // Nothing is reported back; a RemoteException is only printed, so the caller cannot
            // tell whether the stop reached the service.
            service.stopSadp();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private static IInfoSadp mService = null;

    /**
     * Re-reads IInfoSadp from InfoManager on each call and overwrites mService, so no reference
     * from an earlier call is reused.
     */
    private static IInfoSadp getService() {
        mService = InfoManager.getInstance().getInfoSadp();
        return mService;
    }

}
