/*
 * Second static facade offering the same seven network operations as InfoNetworkApi, each
 * delegating to the same InfoNetworkManager instance, so either class gives identical results and
 * fallback values.
 */
package com.hikvision.dmb.network;

import com.hikvision.dmb.EthernetConfig;
import com.hikvision.dmb.WifiProbeCallback;

public class InfonNetworkApi {
    public static boolean startWifiprobeScan(WifiProbeCallback cb) {
        return InfoNetworkManager.getInstance().startWifiprobeScan(cb);
    }

    public static boolean unregisterWifiprobe(WifiProbeCallback cb) {
        return InfoNetworkManager.getInstance().unregisterWifiprobe(cb);
    }

    /**
     * Same as updateEthernetConfig below: both reach InfoNetworkManager.updateEthernetConfig and
     * return -1 if the remote call fails.
     */
    public static int updateDevInfo(EthernetConfig config) {
        return InfoNetworkManager.getInstance().updateEthernetConfig(config);
    }

    public static int updateEthernetConfig(EthernetConfig config) {
        return InfoNetworkManager.getInstance().updateEthernetConfig(config);
    }

    public static boolean setEthernetEnabled(boolean en) {
        return InfoNetworkManager.getInstance().setEthernetEnabled(en);
    }

    public static EthernetConfig getEthernetConfig() {
        return InfoNetworkManager.getInstance().getEthernetConfig();
    }

    public static String getOptimalIp() {
        return InfoNetworkManager.getInstance().getOptimalIp();
    }
}
