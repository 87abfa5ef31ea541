/*
 * Starts UpdateIntentService with the "Receiver" action on boot completion, or on a media mount
 * once boot counts as complete, passing a delay and the mount path. isBootCompleted is static, so
 * it lasts across broadcasts within the process. It is set by BOOT_COMPLETED or by an uptime over
 * 300 seconds, the case where the app restarts after boot. Mount events before that are dropped.
 */
package com.hikvision.localupdate.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.hikvision.localupdate.util.DLog;

public class UpdateReceiver extends BroadcastReceiver {

    private final String TAG = "LocalUpdate";
    private final String ACTION = "Receiver";
    private String action;
    private int time;
    private String usbPath;
    private static boolean isBootCompleted = false;

    private String getUsbPath(Intent intent) {

        String path = intent.getData().getPath();
        DLog.i(TAG, "path=" + path);
        if (path == null) {
            return null;
        }
        return intent.getData().getPath();
    }

    /**
     * Reads time and usbPath as onReceive just set them. On boot usbPath is not assigned, so the
     * field's current value is sent.
     */
    private void startIntentService(Context context) {

        Intent intentService = new Intent(ACTION);
        intentService.setClass(context, UpdateIntentService.class);
        intentService.putExtra("TIME", time);
        intentService.putExtra("UsbPath", usbPath);
        context.startService(intentService);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        action = intent.getAction();
        // 开机超过300秒视为已启动完成（应用重启的情况）
        long ms = SystemClock.elapsedRealtime();
        // Uptime is truncated to whole seconds: 301000 ms gives 301, which counts, while 300999 ms
        // gives 300, which does not.
        if (ms / 1000 > 300) {
            if (!isBootCompleted) {
                isBootCompleted = true;
                DLog.i(TAG,"APK restart :" + ms/1000);
            }
        }

        // Boot waits 15000 ms before scanning, a mount 5000 ms. Any other action, or a mount
        // before boot completes, returns without starting the service.
        if (action.equals("android.intent.action.BOOT_COMPLETED")) {

            time = 15000;
            isBootCompleted = true;
            DLog.i(TAG,"boot_completed");
        } else if (action.equals("android.intent.action.MEDIA_MOUNTED") && isBootCompleted) {
            time = 5000;
            usbPath = getUsbPath(intent);
            DLog.i(TAG,"media_mounted");
        } else {
            return;
        }
        startIntentService(context);

    }
}
