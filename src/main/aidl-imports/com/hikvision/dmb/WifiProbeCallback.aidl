// Import-only declaration: WifiProbeCallback is written in Java (src/main/java).
package com.hikvision.dmb;

interface WifiProbeCallback {
    void getInfo(String probeInfo);
}
