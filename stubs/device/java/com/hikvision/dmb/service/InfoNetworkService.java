// Stand-in for the network part of the device's INFO_SERVICE: the eth0 settings (first from the
// profile) and the Wi-Fi probe listeners, held in memory.
package com.hikvision.dmb.service;

import android.os.IBinder;

import com.hikvision.dmb.EthernetConfig;
import com.hikvision.dmb.IInfoNetwork;
import com.hikvision.dmb.WifiProbeCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

class InfoNetworkService extends IInfoNetwork.Stub {
    private EthernetConfig config;
    private boolean ethernetEnabled = true;
    private final List<IBinder> probeListeners = new ArrayList<IBinder>();

    InfoNetworkService(Properties p) {
        config = new EthernetConfig(p.getProperty("eth.mac"), Integer.parseInt(p.getProperty("eth.dhcp")),
                p.getProperty("eth.ip"), p.getProperty("eth.mask"), p.getProperty("eth.route"),
                p.getProperty("eth.dns1"), p.getProperty("eth.dns2"));
    }

    @Override
    public boolean setEthernetEnabled(boolean enable) {
        ethernetEnabled = enable;
        return true;
    }

    @Override public EthernetConfig getEthernetConfig() { return config; }

    @Override
    public int updateEthernetConfig(EthernetConfig config) {
        if (config == null) {
            return -1;
        }
        this.config = config;
        return 0;
    }

    @Override
    public String getOptimalIp() {
        return ethernetEnabled ? config.getIpAddress() : "0.0.0.0";
    }

    @Override
    public boolean startWifiprobeScan(WifiProbeCallback callback) {
        return callback != null && !probeListeners.contains(callback.asBinder()) && probeListeners.add(callback.asBinder());
    }

    @Override
    public boolean unregisterWifiprobe(WifiProbeCallback callback) {
        return callback != null && probeListeners.remove(callback.asBinder());
    }
}
