/*
 * Hands out one shared device API object, choosing at first use between the device-backed SDKImpl
 * and the DefaultImpl placeholder. getApi skips the lock once the instance exists and otherwise
 * calls the synchronized init, which checks again so that only one instance is made.
 */
package com.dalneLia;

import com.dalneLia.sdkInterface.ICapability;
import com.dalneLia.sdkInterface.ICommon;
import com.dalneLia.sdkInterface.IDisplay;
import com.dalneLia.sdkInterface.INetwork;
import com.dalneLia.sdkInterface.ISadp;
import com.dalneLia.sdkInterface.ISystem;
import com.dalneLia.sdkInterface.ITime;
import com.dalneLia.sdkInterface.IUtil;
import com.melrovo.log.Logger;
import com.hikvision.dmb.util.InfoUtilApi;

public abstract class SDKApi implements ICapability, ICommon, IDisplay, INetwork, ISadp, ISystem, ITime, IUtil {
    private static final Logger logger = Logger.getLogger("SDKAi", "SDKAi");
    /**
     * Set by init at most once and never reset afterwards.
     */
    private static SDKApi mSDKApi = null;

    /**
     * Package-private, so only classes in this package can subclass it or create instances.
     */
    SDKApi() {
    }

    public static SDKApi getApi() {
        if (null == mSDKApi) {
            init();
        }
        return mSDKApi;
    }

    /***
     * 保证只初始化一次
     */
    private static synchronized void init() {
        // This second check is needed because two threads can both pass the unsynchronized check
        // in getApi, and the second to enter must keep the instance the first one created.
        if (null == mSDKApi) {
            // The choice is made once, so a later change in availability does not switch the
            // implementation.
            if (InfoUtilApi.isAvailable()) {
                logger.i("Init with device SDK.");
                mSDKApi = new SDKImpl();
            } else {
                logger.i("Init with default SDK.");
                mSDKApi = new DefaultImpl();
            }
        }
    }
}
