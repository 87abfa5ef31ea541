package com.hikvision.dmb.network;

import android.os.RemoteException;
import android.util.Log;

import com.hikvision.dmb.EthernetConfig;
import com.hikvision.dmb.IInfoNetwork;
import com.hikvision.dmb.InfoManager;
import com.hikvision.dmb.WifiProbeCallback;

public class InfoNetworkManager {
    static InfoNetworkManager mInstance = null;
    private static final String TAG = "InfoNetworkManager";

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops a thread that was waiting on the lock from creating a second instance.
     */
    public static InfoNetworkManager getInstance() {
        if (mInstance == null) {
            synchronized (InfoNetworkManager.class) {
                if (mInstance == null) {
                    mInstance = new InfoNetworkManager();
                }
            }
        }
        return mInstance;
    }

    private InfoNetworkManager() {
    }

    /**
     * 获取当前网络属性
     */
    public EthernetConfig getEthernetConfig() {
        Log.d(TAG, "getSavedConfig()");
        IInfoNetwork service = getService();
        try {
            return service.getEthernetConfig();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取当前一块能使用的IP
     */
    public String getOptimalIp() {
        Log.d(TAG, "getOptimalIp()");
        IInfoNetwork service = getService();
        try {
            return service.getOptimalIp();
        } catch (RemoteException e) {
            e.printStackTrace();
            // On failure a string is returned rather than null, so callers always get a non-null
            // address value even when the service was not reached.
            return "0.0.0.0";
        }
    }

    /**
     * 设置网络可用
     */
    public boolean setEthernetEnabled(boolean en) {
        Log.d(TAG, "setEthernetEnabled()");
        IInfoNetwork service = getService();
        try {
            return service.setEthernetEnabled(en);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 开始探测WIFI
     */
    public boolean startWifiprobeScan(WifiProbeCallback callback) {
        Log.d(TAG, "swingCard()");
        IInfoNetwork service = getService();
        try {
            return service.startWifiprobeScan(callback);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 取消探测WIFi
     */
    public boolean unregisterWifiprobe(WifiProbeCallback callback) {
        Log.d(TAG, "unregisterWifiprobe()");
        IInfoNetwork service = getService();
        try {
            return service.unregisterWifiprobe(callback);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 更新网络配置
     */
    public int updateEthernetConfig(EthernetConfig config) {
        Log.d(TAG, "updateDevInfo()");
        IInfoNetwork service = getService();
        try {
            return service.updateEthernetConfig(config);
        } catch (RemoteException e) {
            e.printStackTrace();
            // -1 marks a failed remote call; any other value comes straight from the service.
            return -1;
        }
    }

    private static IInfoNetwork mService = null;

    /**
     * Re-reads the service from InfoManager on every call and stores it in mService, so each
     * operation uses whatever InfoManager returns at that moment rather than an earlier copy.
     */
    private static IInfoNetwork getService() {
        mService = InfoManager.getInstance().getInfoNetwork();
        return mService;
    }

}
