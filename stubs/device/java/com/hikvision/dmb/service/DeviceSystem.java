package com.hikvision.dmb.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the device's system server: Robolectric delivers broadcasts but only records the
 * services and activities that the app starts, so this creates and runs them as the system does.
 * Started intents that no class of the app handles (a reboot, say) are kept in others. The
 * device's service package counts as installed.
 */
public class DeviceSystem {
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    public static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    public static final List<Intent> others = new ArrayList<>();
    private static final String SERVICE_PACKAGE = "com.hikvision.dmb.service";
    private static int startId;
    private static boolean installed;

    static void reset() {
        installed = false;
        services.clear();
        activities.clear();
        others.clear();
    }

    /** Runs what is due on the main thread and starts what the app asked for, until nothing is left. */
    public static void deliver() {
        Application application = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(application.getPackageManager());
        if (!installed) {
            // The device's own service package is installed from the start.
            PackageInfo info = new PackageInfo();
            info.packageName = SERVICE_PACKAGE;
            packages.installPackage(info);
            installed = true;
        }
        ShadowApplication app = shadowOf(application);
        boolean busy = true;
        while (busy) {
            shadowOf(Looper.getMainLooper()).idle();
            busy = false;
            Intent intent;
            while ((intent = app.getNextStartedService()) != null) {
                startService(intent);
                busy = true;
            }
            while ((intent = app.getNextStartedActivity()) != null) {
                Class<?> target = appClass(intent);
                if (target != null) {
                    activities.add(Robolectric.buildActivity(target.asSubclass(Activity.class), intent).setup());
                } else {
                    others.add(intent);
                }
                busy = true;
            }
        }
    }

    /**
     * Sends a broadcast to the receivers whose manifest filters match it, data included, as the
     * system does: Robolectric matches manifest receivers on their actions only.
     */
    public static void broadcast(Intent intent) throws ReflectiveOperationException {
        Application application = RuntimeEnvironment.getApplication();
        for (ResolveInfo info : application.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(info.activityInfo.name)
                    .getDeclaredConstructor().newInstance();
            receiver.onReceive(application, intent);
        }
        deliver();
    }

    /** Delivers until the condition holds; false when it still fails after timeoutMillis. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            deliver();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
    }

    private static void startService(Intent intent) {
        Class<?> target = appClass(intent);
        if (target == null) {
            others.add(intent);
            return;
        }
        ServiceController<? extends Service> controller = services.get(target.getName());
        if (controller == null) {
            controller = Robolectric.buildService(target.asSubclass(Service.class), intent).create();
            services.put(target.getName(), controller);
        } else {
            controller.withIntent(intent);
        }
        controller.startCommand(0, ++startId);
    }

    private static Class<?> appClass(Intent intent) {
        if (intent.getComponent() == null) {
            return null;
        }
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
