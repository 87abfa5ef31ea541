/*
 * Bridges app requests to the IInfoUtil remote service that InfoManager hands out, behind a lazily
 * created singleton. Each service-backed method fetches the service again through getService,
 * makes one remote call and returns its result; many also log first. A RemoteException is caught,
 * printed, and turned into a fixed value chosen per method: -1, -4, false, null, an empty
 * TaskInfo, or true for isStartDMB and isStartup. getProperty and isAvailable never touch the
 * service; they read system properties through reflection. The only shared state is the singleton
 * and the last fetched service reference.
 */
package com.hikvision.dmb.util;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.hikvision.dmb.BreathingLampConfig;
import com.hikvision.dmb.IInfoUtil;
import com.hikvision.dmb.InfoManager;
import com.hikvision.dmb.PackageInfo;
import com.hikvision.dmb.SwingCardCallback;
import com.hikvision.dmb.TaskInfo;
import com.hikvision.dmb.UsbConfig;

import java.lang.reflect.Method;
import java.util.List;

public class InfoUtilManager {

    private static final String TAG = "InfoUtilManager";

    static InfoUtilManager mInstance = null;
    /**
     * Overwritten on every getService call. Methods read the returned local value, not this field.
     */
    private static IInfoUtil mService = null;

    private InfoUtilManager() {
    }

    /**
     * Checks, then checks again under the class lock, so construction happens only inside the
     * synchronized block.
     */
    public static InfoUtilManager getInstance() {
        if (mInstance == null) {
            synchronized (InfoUtilManager.class) {
                if (mInstance == null) {
                    mInstance = new InfoUtilManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Static and independent of the service. It loads the platform SystemProperties class by name
     * and invokes its static get(String), passing the class as receiver, which a static invocation
     * ignores.
     */
    public static String getProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class);
            return (String) getMethod.invoke(clazz,key);
        } catch (Exception e) {
            // Reflection failures (class or method absent, access or invocation errors) are
            // printed and fall through to the empty-string result below.
            e.printStackTrace();
        } catch (Throwable  e) {
        }
        // Reached after either catch. Non-Exception throwables are swallowed without a trace, so
        // every failure shows up as "", which callers cannot tell apart from a property that reads
        // as empty.
        return "";
    }

    /**
     * Asks InfoManager on every call instead of caching, so each method works with whatever it
     * returns at that moment.
     */
    private static IInfoUtil getService() {
        mService = InfoManager.getInstance().getInfoUtil();
        return mService;
    }

    /**
     * 增加运行保护
     *
     * @param info  运行保护的配置信息
     * @return  0:正常, -1:失败
     */
    public int addProtection(PackageInfo info) {
        // info must be non-null, because its getters are read for this log line before the service
        // is reached.
        Log.d(TAG, "addProtection() , paras packageName = " + info.getPackageName()
                + " processName= " + info.getProcessName()
                + " isApp = " + info.isApp() + " className = " + info.getClassName()
                + " actionName = " + info.getActionName());
        IInfoUtil service = getService();
        try {
            return service.addProtection(info);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 将包名添加到白名单
     *
     * @param packageName 自定义运营类的包名
     * @return  0:正常, -1:失败
     */
    public int addWhiteList(String packageName) {
        Log.d(TAG, "addWhiteList packageName = " + packageName);

        IInfoUtil service = getService();
        try {
            return service.addWhiteList(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 清空绑定的设备串号
     * @return 是否清空成功
     */
    public boolean clearGhzSerialNum() {
        Log.d(TAG, "subGhzClearRmtcSerialNum");

        IInfoUtil service = getService();
        try {
            return service.clearGhzSerialNum();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 关闭一个进程
     *
     * @param packageName   当前应用的包名
     */
    public void closeDown(String packageName) {
        Log.d(TAG, "closeDown(), paras packageName = " + packageName);

        IInfoUtil service = getService();

        try {
            // Returns nothing, so a RemoteException is only printed and callers cannot learn
            // whether the process was closed.
            service.closeDown(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使能运行保护
     *
     * @param packageName   配置运行保护的包名
     * @param enabled   true:使能保护，false:禁止保护
     */
    public void enableProtection(String packageName, boolean enabled) {
        Log.d(TAG, "enableProtection(), paras packageName = " + packageName
                + " enable = " + enabled);

        IInfoUtil service = getService();
        try {
            // As with closeDown, a failure is visible only in the log, never to the caller.
            service.enableProtection(packageName, enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取门禁状态
     *
     * @return true 摆闸可通行，false 摆闸不可通行
     */
    public boolean getAccessControl() {
        // No log line here. A failed remote call reads as false, the same answer as a gate that
        // cannot be passed.
        IInfoUtil service = getService();
        try {
            return service.getAccessControl();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取电锁状态
     *
     * @param id 电锁id
     * @return true 常开，false 常关
     */
    public boolean getElectricLock(int id) {
        IInfoUtil service = getService();
        try {
            // A failed remote call yields false, which looks the same as the service reporting a
            // normally closed lock.
            return service.getElectricLock(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取已经绑定的设备串号
     * @return 绑定的设备串号
     */
    public String getGhzSerialNum() {
        Log.d(TAG, "subGhzGetRmtcSerialNum");

        IInfoUtil service = getService();
        try {
            // null on RemoteException, so a caller using the serial string must check for it.
            return service.getGhzSerialNum();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取当前APP状态
     * @return APP状态
     */
    public int getGhzState() {
        Log.d(TAG, "subGhzGetHostState");

        IInfoUtil service = getService();
        try {
            // -1 marks a failed remote call. Other values come straight from the service.
            return service.getGhzState();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 获取配对模式
     *
     * @return 设备类型
     */
    public int getPairingFuncState() {
        IInfoUtil service = getService();
        try {
            return service.getPairingFuncState();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 获取root状态
     *
     * @return root状态
     */
    public int getRoot() {
        Log.d(TAG, " getRoot ");

        IInfoUtil service = getService();
        try {
            return service.getRoot();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 获取TaskInfo
     *
     * @param pkgName 运营类的包名
     * @return TaskInfo
     */
    public TaskInfo getTaksInfo(String pkgName) {
        Log.d(TAG, " getTaksInfo ");

        IInfoUtil service = getService();
        try {
            // A new TaskInfo is returned on failure instead of null, so a null check cannot detect
            // the failure.
            return service.getTaksInfo(pkgName);
        } catch (RemoteException e) {
            e.printStackTrace();
            return new TaskInfo();
        }
    }

    /**
     * 获取白名单列表
     *
     * @return 白名单列表
     */
    public List<String> getWhiteList() {

        Log.d(TAG, " getWhiteList ");

        IInfoUtil service = getService();
        try {
            // null marks a failed remote call, so callers must null-check before iterating.
            return service.getWhiteList();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isAvailable() {
        // True only when the property reads exactly "1": "1" gives true, while "", "0" or "true"
        // give false. The property is read twice, with the empty check on the first read and
        // equals on the second.
        if (!TextUtils.isEmpty(getProperty("sys.hik.sdk"))
                && getProperty("sys.hik.sdk").equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 当前包名是否在白名单中
     * @return true 在白名单中,false 不在白名单中
     */
    public boolean isInWhiteList(String packageName) {
        Log.d(TAG, " isInWhiteList packageName =" + packageName);

        IInfoUtil service = getService();
        try {
            return service.isInWhiteList(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 是否开启白名单
     *
     * @return true:开启白名单，false：关闭白名单
     */
    public boolean isStartDMB() {
        Log.d(TAG, "isStartDMB()");

        IInfoUtil service = getService();
        try {
            // Returns true, not false, when the remote call fails, so a failure looks like the
            // white list being on.
            return service.isStartDMB();
        } catch (RemoteException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 获取启动状态
     *
     * @return 是否启动
     */
    public boolean isStartup() {
        Log.d(TAG, "isStartup()");

        IInfoUtil service = getService();
        try {
            // Like isStartDMB, a failed remote call reports true, meaning started.
            return service.isStartup();
        } catch (RemoteException e) {
            e.printStackTrace();
            return true;
        }
    }

    public boolean registerWiegandCallback(SwingCardCallback callback){
        IInfoUtil service = getService();
        try {
            // Registering maps to the service's startWiegandRecvService with this callback.
            // unregisterWiegandCallback calls the stop counterpart with the same object.
            return service.startWiegandRecvService(callback);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 将包名从白名单中移除
     *
     * @param packageName 自定义运营类的包名
     * @return  0:正常, -1:失败
     */
    public int removeWhiteList(String packageName) {
        Log.d(TAG, "removeWhiteList packageName = " + packageName);

        IInfoUtil service = getService();
        try {
            return service.removeWhiteList(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public boolean sendWiegand26(String id){
        IInfoUtil service = getService();
        try {
            // id is not checked here and goes to the service as given. A failed remote call yields
            // false.
            return service.sendWiegand26(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean sendWiegand34(String id){
        IInfoUtil service = getService();
        try {
            // Same path as sendWiegand26, but through the service's sendWiegand34.
            return service.sendWiegand34(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置门禁状态
     *
     * @param enable true 摆闸可通行，false 摆闸不可通行
     */
    public void setAccessControl(boolean enable) {
        IInfoUtil service = getService();
        try {
            // Returns nothing, so a failed remote call shows up only as a printed stack trace.
            service.setAccessControl(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置呼吸灯状态，灯的次数为0为长时间亮灯，亮灭时间值相同且次数不为0时为循环闪灯，
     * 闪灯关闭：亮灭时间为零且次数为0
     *
     * @param breathingLampConfig 呼吸灯配置信息
     * @return 0，开启闪灯成功： -1，失败
     */
    public int setBlnControl(BreathingLampConfig breathingLampConfig) {
        IInfoUtil service = getService();
        try {
            // The on, off and count rules in the Javadoc are not checked here; the config goes to
            // the service as given.
            return service.setBlnControl(breathingLampConfig);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }

    }

    /**
     * 设置电锁状态
     *
     * @param id    电锁id
     * @param open  true 常开，false 常关
     * @return  0:成功, -1:失败
     */
    public int setElectricLock(int id, boolean open) {
        IInfoUtil service = getService();
        try {
            // id is not range-checked before the remote call. -1 comes back when the call throws.
            return service.setElectricLock(id, open);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 启动或停止APP
     *
     * @return  是否设置成功
     */
    public boolean setGhzState(byte index) {
        Log.d(TAG, "subGhzSetHostState");

        IInfoUtil service = getService();
        try {
            // index is passed through as a byte, and a failed remote call yields false.
            return service.setGhzState(index);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置配对模式
     *
     * @param type    设备类型
     * @return  0:成功, -1:失败
     */
    public int setPairingFuncState(int type) {
        IInfoUtil service = getService();
        try {
            return service.setPairingFuncState(type);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 开启白名单
     *
     * @return true:开启白名单，false：关闭白名单
     */
    public boolean setStartDMBFlag() {
        Log.d(TAG, "isStartDMB()");

        IInfoUtil service = getService();
        try {
            // Returns false on failure, while isStartDMB returns true on failure, so the two do
            // not mirror each other.
            return service.setStartDMBFlag();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public int setUsbState(UsbConfig usbConfig){
        Log.d(TAG, "setUsbSwitch()");

        IInfoUtil service = getService();
        try {
            return service.setUsbState(usbConfig);
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int setUsbSwitch(boolean usbSwitch) {
        Log.d(TAG, "setUsbSwitch()");

        IInfoUtil service = getService();
        try {
            // -4 on RemoteException, a value no other method here uses, so callers of this method
            // must check for -4 rather than -1.
            return service.setUsbSwitch(usbSwitch);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -4;
        }

    }

    /**
     * 设置白名单状态
     *
     * @return  0:成功, -1:失败
     */
    public int setWhiteListState(boolean enable) {
        Log.d(TAG, "setWhiteListState enable " + enable);

        IInfoUtil service = getService();
        try {
            return service.setWhiteListState(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 静默安装
     *
     * @param path APK路径
     * @return 0 成功，-1 失败
     *
     */
    public int silentInstallation(String path) {
        Log.d(TAG, " silentInstallation path =" + path);

        IInfoUtil service = getService();
        try {
            // The path is logged and sent as given, with no local check that the file exists. The
            // install result comes from the service.
            return service.silentInstallation(path);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 开机启动运营类
     *
     * @param packageName   当前应用的包名
     * @param className 运营类的类名
     */
    public void startUp(String packageName, String className) {
        Log.d(TAG, "startUp(), paras packageName = " + packageName + " = " + className);

        IInfoUtil service = getService();
        try {
            // No return value. A RemoteException is printed, and the caller continues as if
            // startup had been requested.
            service.startUp(packageName, className);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷卡功能
     *
     * @return true 刷卡开启成功，false 开启失败
     */
    public boolean swingCard(SwingCardCallback callback) {
        Log.d(TAG, "swingCard()");

        IInfoUtil service = getService();
        try {
            // The callback object is handed to the service. unregisterSwingCard with the same
            // object is the matching release call.
            return service.swingCard(callback);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean unregisterSwingCard(SwingCardCallback callback) {
        Log.d(TAG, "unregisterSwingCard()");

        IInfoUtil service = getService();
        try {
            return service.unregisterSwingCard(callback);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean unregisterWiegandCallback(SwingCardCallback callback){
        IInfoUtil service = getService();
        try {
            // Calls the service's stopWiegandRecvService, the counterpart of the start call made
            // in registerWiegandCallback.
            return service.stopWiegandRecvService(callback);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
}
