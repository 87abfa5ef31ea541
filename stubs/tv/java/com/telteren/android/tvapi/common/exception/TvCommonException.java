package com.telteren.android.tvapi.common.exception;

/**
 * Stand-in for the device's TV framework exception, thrown when a framework call fails.
 */
public class TvCommonException extends Exception {
    public TvCommonException(String message) {
        super(message);
    }
}
