// Import-only declaration: IInfoNetwork is written in Java (src/main/java).
package com.hikvision.dmb;

import com.hikvision.dmb.EthernetConfig;
import com.hikvision.dmb.WifiProbeCallback;

interface IInfoNetwork {
    boolean setEthernetEnabled(boolean enable);
    EthernetConfig getEthernetConfig();
    int updateEthernetConfig(in EthernetConfig config);
    String getOptimalIp();
    boolean startWifiprobeScan(WifiProbeCallback callback);
    boolean unregisterWifiprobe(WifiProbeCallback callback);
}
