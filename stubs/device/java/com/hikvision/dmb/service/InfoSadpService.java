// Stand-in for the SADP part (device discovery and activation) of the device's INFO_SERVICE: the
// enable state, the activation password and the running state, held in memory.
package com.hikvision.dmb.service;

import com.hikvision.dmb.IInfoSadp;

import java.util.Properties;

class InfoSadpService extends IInfoSadp.Stub {
    private final int defaultEnable;
    private int enable;
    private String password;
    private boolean running = false;

    InfoSadpService(Properties profile) {
        defaultEnable = Integer.parseInt(profile.getProperty("sadp.enable"));
        enable = defaultEnable;
    }

    @Override public int getSadpEnable() { return enable; }

    /** 1 when set, 0 when the password does not match the activation password. */
    @Override
    public int setSadpEnable(String pwd, boolean en) {
        if (password != null && !password.equals(pwd)) {
            return 0;
        }
        enable = en ? 1 : 0;
        return 1;
    }

    @Override public boolean isOnline() { return running; }
    @Override public boolean isActivate() { return password != null; }

    @Override
    public boolean recovery() {
        enable = defaultEnable;
        running = true;
        return true;
    }

    /** 1 when equal, 0 when not, -1 while the device is not activated. */
    @Override
    public int passwordVerifiers(String pwd) {
        if (password == null) {
            return -1;
        }
        return password.equals(pwd) ? 1 : 0;
    }

    /** 1 for the first password, 2 for a changed one, 0 for an empty one. */
    @Override
    public int modifyPassword(String npwd) {
        if (npwd == null || npwd.isEmpty()) {
            return 0;
        }
        int result = password == null ? 1 : 2;
        password = npwd;
        return result;
    }

    @Override public String getPassword() { return password; }

    @Override
    public int startSadp(String softVersion) {
        running = enable == 1;
        return running ? 1 : 0;
    }

    @Override public void stopSadp() { running = false; }
}
