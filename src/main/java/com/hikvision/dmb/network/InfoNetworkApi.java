/*
 * Static entry points for Ethernet configuration, IP lookup and Wi-Fi probe scanning; each method
 * passes its arguments unchanged to the shared InfoNetworkManager instance and returns its result,
 * so the values seen on a failed remote call are the ones that manager chooses.
 */
package com.hikvision.dmb.network;

import com.hikvision.dmb.EthernetConfig;
import com.hikvision.dmb.WifiProbeCallback;

public class InfoNetworkApi {
    /**
     * 获取网络配置
     */
    public static EthernetConfig getEthernetConfig() {
        return InfoNetworkManager.getInstance().getEthernetConfig();
    }

    /**
     * 获得一个IP
     */
    public static String getOptimalIp() {
        return InfoNetworkManager.getInstance().getOptimalIp();
    }

    /**
     * 设置网络可用
     */
    public static boolean setEthernetEnabled(boolean enable) {
        return InfoNetworkManager.getInstance().setEthernetEnabled(enable);
    }

    /**
     * 开始wifiprobe扫描
     */
    public static boolean startWifiprobeScan(WifiProbeCallback cb) {
        // Returns false when the remote call fails; otherwise the boolean is whatever the service
        // reports.
        return InfoNetworkManager.getInstance().startWifiprobeScan(cb);
    }

    /**
     * 取消wifiprobe扫描
     */
    public static boolean unregisterWifiprobe(WifiProbeCallback cb) {
        return InfoNetworkManager.getInstance().unregisterWifiprobe(cb);
    }

    /**
     * 修改网络配置
     */
    public static int updateDevInfo(EthernetConfig config) {
        // updateDevInfo and updateEthernetConfig below call the same manager method, so they
        // behave identically and both return -1 when the remote call fails.
        return InfoNetworkManager.getInstance().updateEthernetConfig(config);
    }
    /**
     * 修改网络配置
     */
    public static int updateEthernetConfig(EthernetConfig config) {
        return InfoNetworkManager.getInstance().updateEthernetConfig(config);
    }
}
