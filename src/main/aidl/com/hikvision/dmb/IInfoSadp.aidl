// SADP (device discovery and activation) part of the device's "INFO_SERVICE" (InfoSadpManager).
package com.hikvision.dmb;

interface IInfoSadp {
    int getSadpEnable();
    int setSadpEnable(String pwd, boolean en);
    boolean isOnline();
    boolean isActivate();
    boolean recovery();
    int passwordVerifiers(String pwd);
    int modifyPassword(String npwd);
    String getPassword();
    int startSadp(String softVersion);
    void stopSadp();
}
