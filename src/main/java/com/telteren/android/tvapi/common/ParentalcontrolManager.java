package com.telteren.android.tvapi.common;

/**
 * finalize, release and getInstance always throw RuntimeException, so all behaviour lies in the
 * native methods. The rating and the password are both passed as plain ints.
 */
public final class ParentalcontrolManager {

    @Override
    protected void finalize() {
        throw new RuntimeException("stub");
    }

    protected void release() {
        throw new RuntimeException("stub");
    }

    protected static ParentalcontrolManager getInstance() {
        throw new RuntimeException("stub");
    }
    /**
     * To set the target age group.
     * @param age  the target age group
     * @return None
     */
    public final native void setParentalControlRating(int age);
    /**
     * To get the target age group.
     * @return  the target age group
     */
    public final native int GetParentalControlRating();

    /**
     * To set the parental password.
     * @param setpwd the parental password
     * @return None
     */
    public final native void setParentalPassword(int setpwd);
    /**
     * To get the parental password.
     * @return the parental password
     */
    public final native int GetParentalPassword();

    /**
     * To get the system lock status.
     * @return  the system lock status
     */
    public final native boolean isSystemLock();
    /**
     * To set the system lock status.
     * @param isLock  To lock(<b>true</b>) or unlock(<b>false</b>) the system
     * @return None
     */
    public final native void setSystemLock(boolean isLock);
}
