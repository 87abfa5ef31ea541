/*
 * Exposes the UpgradeApi binder both to clients that bind and, by name, through ServiceManager as
 * "UPGRADE_SERVICE". Remote callers can start an upgrade from a path or request a firmware code
 * string built from build and system properties. Start commands run a USB upgrade on media mount,
 * only log on the protection action, and otherwise read the upgrade flag. Every upgrade entry
 * first checks UpdateApplication.isUpgrading and backs out while it is set.
 */
package com.hikvision.localupdate.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;

import com.dalneLia.SDKApi;
import com.melrovo.communicate.aidl.IUpgradeListener;
import com.melrovo.communicate.aidl.UpgradeApi;
import com.melrovo.log.Logger;
import com.hikvision.dmb.util.InfoUtilApi;
import com.hikvision.localupdate.UpgradeManager;

public class UpgradeService extends Service {

    private static final String PROTECT_ACTION = "com.melrovo.communicate.UPGRADE_SERVICE";

    private static final Logger LOGGER = Logger.getLogger("UpgradeService", "Service");

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * startUpgrade refuses while an upgrade runs, reporting ERROR_CODE_UPGRADING when a listener
     * was given. Otherwise a fresh UpgradeManager handles the path and listener.
     */
    private Binder binder = new UpgradeApi.Stub() {
        @Override
        public void startUpgrade(String path, IUpgradeListener listener) throws
			RemoteException {
            // 升级标志位,正在升级的话直接返回
            if (UpdateApplication.isIsUpgrading()) {
                LOGGER.i("is Upgrading");
                if (listener != null) {
                    listener.onError(UpgradeManager.ERROR_CODE_UPGRADING);
                }
                return;
            }
            UpgradeManager manager = new UpgradeManager();
            manager.remoteUpgrade(path, listener);
        }

        @Override
        public String getFirmwareCode() {
            return createFirmware();
        }
    };

    /**
     * Builds the code by concatenating fixed literals, platform, customer code, the attribute
     * property, an 8-hex-digit version, an 8-hex-digit build date and a product code. Every part
     * except the attribute is lowercased, and the order of appends defines the layout.
     */
    private static String createFirmware(){
        String build_desc = SDKApi.getApi().getBuildDesc();
        // 获取主板型号
        SDKApi.getApi().getMotherboardType();
        // 获取产品型号
        String productType = SDKApi.getApi().getProductType();
        //获取平台类型
        String platform = SystemProperties.get("sys.hik.deviceplatform");

        String productCode;
        // A product type of exactly "1" selects the first code; any other value selects the
        // second.
        if(productType.equals("1")){
            productCode = "00000061";
        }
        else{
            productCode = "00000060";
        }

        //获取客户代码
        String customercode = SystemProperties.get("sys.hik.customercode");

        String buildDate = getBuildDate(build_desc);
        String buildVersion = getSystemVersion(build_desc);

        LOGGER.e("buildVersion :" + buildVersion);
        LOGGER.e("buildDate :" + buildDate);
        LOGGER.e("platform :" + platform);
        LOGGER.e("customerCode :" + customercode);

        StringBuilder buffer = new StringBuilder();
        buffer.append("00000002");
        buffer.append("00000400");

        buffer.append("00000001");
        buffer.append(platform.toLowerCase());

        buffer.append("00000002");
        buffer.append(customercode.toLowerCase());
        // 构造attribute
        buffer.append(SystemProperties.get("sys.hik.deviceattribute"));
        buffer.append("ffffffff");

        // version(8 hexString)
        buffer.append(buildVersion.toLowerCase());

        // build data（8 hexString）
        buffer.append(buildDate.toLowerCase());
        buffer.append(productCode.toLowerCase());
        LOGGER.i("createFirmware: ==》" + buffer);
        return buffer.toString();
    }

    /**
     * 获取日期 buildDate （8hexString）
     */
    private static String getBuildDate(String buildDesc) {
        // Takes the text 6 characters after the start of "build", skipping "build" and one
        // separator, and expects it to be digits yyyymmdd. For 20991231 the year 2099 splits into
        // 20 and 99 and, with month 12 and day 31, gives "14630c1f".
        String date = buildDesc.substring(buildDesc.indexOf("build") + 6);

        // Any non-digit text after the separator makes parseInt throw NumberFormatException, which
        // this method does not catch.
        int dateNumber = Integer.parseInt(date);

        int year = dateNumber / 10000;
        int month = (dateNumber % 10000) / 100;
        int day = (dateNumber - year * 10000 - month * 100);

        String strYear = String.format("%02x", year / 100)
                + String.format("%02x", year % 100);
        String strMonth = String.format("%02x", month);
        String strDay = String.format("%02x", day);

        return strYear + strMonth + strDay;
    }

    /**
     * version 获取，转换为8位十六进制串
     */
    private static String getSystemVersion(String buildDesc) {
        // Drops the first character and the one separator before "build", then splits on the first
        // and last dot. "V1.2.300 build 20991231" gives 1, 2 and 300, encoded as "0102012c".
        String versionText = buildDesc.substring(1, buildDesc.indexOf("build") - 1);
        // 版本号
        String version = "";

        // Main version
        int mainVersion = Integer.parseInt(versionText.substring(0, versionText.indexOf(".")));
        // Sub version
        int subVersion = Integer.parseInt(versionText.substring(versionText.indexOf(".") + 1,
                versionText.lastIndexOf(".")));
        // Revision version
        int revisionVersion = Integer.parseInt(versionText.substring(versionText.lastIndexOf(".") + 1));

        // Values too wide for their 2-, 2- or 4-hex-digit fields yield all zeros instead of a
        // longer string.
        if (mainVersion > 255 || subVersion > 255 || revisionVersion > 65535) {
            return "00000000";
        }
        version = String.format("%02x", mainVersion)
                + String.format("%02x", subVersion)
                + String.format("%04x", revisionVersion);

        return version;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LOGGER.i("Service Create");
        // Registering under a fixed name lets system processes reach the binder without binding.
        // Protection setup failures are only printed, so the service still starts.
        ServiceManager.addService("UPGRADE_SERVICE", binder);
        try {
            InfoUtilApi.addProtection("com.hikvision.localupdate", "com.hikvision.localupdate", false,
                    "", PROTECT_ACTION);
            InfoUtilApi.enableProtection(getPackageName(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        // A null intent returns early, before getAction is called.
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        LOGGER.i(intent.getAction());
        // 通过mediaMount升级固件
        if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            // 升级标志位
            if (UpdateApplication.isIsUpgrading()) {
                LOGGER.i("is Upgrading");
                return;
            }
            // 取出MediaMount 的U盘路径
            String path = intent.getStringExtra("USB_PATH");
            UpgradeManager manager = new UpgradeManager();
            manager.upgrade(path);
        } else if (PROTECT_ACTION.equals(action)) {
            LOGGER.i("service is protected");
            return;
        } else {
            // 升级标志位
            if (UpdateApplication.isIsUpgrading()) {
                LOGGER.i("is Upgrading");
                return;
            }
            // 读取升级标志
            UpgradeManager manager = new UpgradeManager();
            // Any action other than mount or protection falls through to reading the stored
            // upgrade flag.
            manager.readUpgradeFlag();
        }
    }
}
