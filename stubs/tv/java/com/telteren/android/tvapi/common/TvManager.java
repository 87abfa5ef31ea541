package com.telteren.android.tvapi.common;

import com.telteren.android.tvapi.common.exception.TvCommonException;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device's TV framework manager: it keeps the boot environment that is set, where
 * the device writes it to the boot loader.
 */
public final class TvManager {
    private static TvManager mInstance;
    private final Map<String, String> environment = new HashMap<String, String>();

    public static synchronized TvManager getInstance() {
        if (mInstance == null) {
            mInstance = new TvManager();
        }
        return mInstance;
    }

    public synchronized boolean setEnvironment(String name, String value) throws TvCommonException {
        if (name == null || name.isEmpty()) {
            throw new TvCommonException("no environment name");
        }
        environment.put(name, value);
        return true;
    }

    public synchronized String getEnvironment(String name) {
        return environment.get(name);
    }
}
