package com.telteren.android.tvapi.common;

/**
 * finalize, release and getInstance always throw RuntimeException. Only the native animation calls
 * carry behaviour.
 */
public final class LogoManager {
    @Override
    protected void finalize() {
        throw new RuntimeException("stub");
    }

    protected void release() {
        throw new RuntimeException("stub");
    }

    protected static LogoManager getInstance() {
        throw new RuntimeException("stub");
    }
    /**
     * This function display loading Animation.
     * @return None
     */
    public final native void showBusyAnimation();
    /**
     * This function is hide loading Animation.
     * @return None
     */
    public final native void hideBusyAnimation();

}
