// Root interface of the device's "INFO_SERVICE": the DMB flag, the SDK version and one part per area.
package com.hikvision.dmb;

import com.hikvision.dmb.IInfoCapability;
import com.hikvision.dmb.IInfoDisplay;
import com.hikvision.dmb.IInfoNetwork;
import com.hikvision.dmb.IInfoSadp;
import com.hikvision.dmb.IInfoSystem;
import com.hikvision.dmb.IInfoTime;
import com.hikvision.dmb.IInfoUtil;
import com.hikvision.dmb.SdkVersion;

interface IInfoService {
    boolean getDMBFlag();
    void setDMBFlag(boolean b);
    SdkVersion getSdkVersion();
    IInfoCapability getInfoCapability();
    IInfoDisplay getInfoDisplay();
    IInfoNetwork getInfoNetwork();
    IInfoSadp getInfoSadp();
    IInfoSystem getInfoSystem();
    IInfoTime getInfoTime();
    IInfoUtil getInfoUtil();
}
