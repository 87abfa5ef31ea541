/*
 * Starts UpgradeService on boot completion and on media mount, passing the broadcast action as the
 * service intent's action. For a mount, the mounted volume's path also goes along as the
 * "USB_PATH" extra. Mounts seen in roughly the first 100 seconds of uptime are dropped.
 */
package com.hikvision.localupdate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.melrovo.log.Logger;
import com.hikvision.localupdate.service.UpgradeService;

public class AutoStartReceiver extends BroadcastReceiver {
    private static final String BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
    private static final Logger logger = Logger.getLogger("AutoStartReceiver", "Receiver");

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent leaves action null, which is logged as "null" and matches neither branch,
        // since equals is called on the constants.
        String action = null;
        if (intent != null) {
            action = intent.getAction();
        }
        logger.i("action :" + action);
        if (BOOT_COMPLETED.equals(action)) {
            logger.i("SYSTEM START COMPLETE!");
            startService(context, action, null);
        } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            logger.i("MEDIA MOUNTED");
            // Ignore mounts during the first 100 seconds after boot
            if (SystemClock.elapsedRealtime() / 1000 > 100) {
                startService(context, action, getUsbPath(intent));
            }
        }
    }

    /**
     * Boot starts pass a null path, so the extra is added only for mounts.
     */
    private void startService(Context context, String action, String usbPath) {
        Intent i = new Intent(context, UpgradeService.class);
        i.setAction(action);
        if (usbPath != null) {
            i.putExtra("USB_PATH", usbPath);
        }
        context.startService(i);
    }

    private String getUsbPath(Intent intent) {
        // The mount broadcast names the volume in its data URI; only the path part of that URI is
        // forwarded.
        Uri data = intent.getData();
        String path = data.getPath();
        logger.i("path :" + path);
        return path;
    }
}
