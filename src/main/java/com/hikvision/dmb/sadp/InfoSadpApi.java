/*
 * Static facade for SADP control: enable state, online and activation checks, recovery, password
 * verification and change, and starting or stopping SADP; each method passes its arguments
 * straight to the InfoSadpManager instance and returns its result.
 */
package com.hikvision.dmb.sadp;

public class InfoSadpApi {

    public static int getSadpEnable() {
        return InfoSadpManager.getInstance().getSadpEnable();
    }

    public static int setSadpEnable(String pwd, boolean en) {
        return InfoSadpManager.getInstance().setSadpEnable(pwd, en);
    }

    public static boolean isOnline() {
        return InfoSadpManager.getInstance().isOnline();
    }

    public static boolean isActivate() {
        return InfoSadpManager.getInstance().isActivate();
    }

    public static boolean recovery() {
        return InfoSadpManager.getInstance().recovery();
    }

    public static int passwordVerifiers(String pwd) {
        return InfoSadpManager.getInstance().passwordVerifiers(pwd);
    }

    public static int modifyPassword(String npwd) {
        return InfoSadpManager.getInstance().modifyPassword(npwd);
    }

    public static String getPassword() {
        return InfoSadpManager.getInstance().getPassword();
    }

    /**
     * The software version string is forwarded unchanged. Like every other int method here except
     * passwordVerifiers, which yields 0, this returns -1 if the remote call fails.
     */
    public static int startSadp(String softVersion) {
        return InfoSadpManager.getInstance().startSadp(softVersion);
    }

    public static void stopSadp() {
        InfoSadpManager.getInstance().stopSadp();
    }
}
