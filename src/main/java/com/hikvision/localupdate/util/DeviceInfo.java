/*
 * Holds facts about the device as one lazily created instance shared by the process: serial
 * number, touch flag, multi-decoder flag, and MCU and alarm flags. The constructor asks
 * InfoSystemApi whether an MCU exists, then reads the serial, then parses the device-type string
 * to set the touch and multi-decode flags. The public setters let callers override any value
 * afterwards, except that `setDeviceSerial` ignores null or empty input.
 */
package com.hikvision.localupdate.util;

import com.hikvision.dmb.system.InfoSystemApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class DeviceInfo {

    private boolean touch = false;

    private static final String ROOTPATH = "/";
    private static final String SECRET_NAME = "DS-D60.bin";
    private static int PROD_TYPE_START = 164;
    private static int PROD_TYPE_LENGTH = 16;
    private static int PROD_NO_START = 109;
    private static int PROD_NO_LEN = 9;
    private static int TOTAL_SIZE = 256;

    private boolean multiDecode = false;

    private boolean isMcu = false;
    private boolean isAlarm = false;

    private String deviceSerial;

    /**
     * Holder-class idiom: the JVM runs the class initializer once, on the first `getDeviceInfo`
     * call, so the instance is built once without explicit locking.
     */
    private static class DeviceInfoInstance {
        private static DeviceInfo mDeviceInfo = new DeviceInfo();
    }

    /**
     * The serial is read before the device type, so the `toString` log at the end of
     * `readDeviceType` already includes it.
     */
    private DeviceInfo() {
        isMcu = InfoSystemApi.isExistMcu();
        readInfoByFile();
        readDeviceType(); // 读取设备型号
    }

    public static DeviceInfo getDeviceInfo() {
        return DeviceInfoInstance.mDeviceInfo;
    }

    public boolean isMcu() {
        return isMcu;
    }

    public void setMcu(boolean isMcu) {
        this.isMcu = isMcu;
    }

    public boolean isAlarm() {
        return isAlarm;
    }

    public void setAlarm(boolean isAlarm) {
        this.isAlarm = isAlarm;
    }

    private void readBinFile() {
        FileInputStream fin = null;
        byte[] data = new byte[TOTAL_SIZE];
        byte[] productNo = new byte[PROD_NO_LEN];
        try {
            File f = new File(ROOTPATH + "secret" + File.separator + SECRET_NAME);
            fin = new FileInputStream(f);
            int i = fin.read(data);
            System.arraycopy(data, PROD_NO_START, productNo, 0, productNo.length);
            deviceSerial = EncodingUtils.getString(productNo, "gb2312");
            byte[] prodType = new byte[PROD_TYPE_LENGTH];
            System.arraycopy(data, PROD_TYPE_START, prodType, 0, prodType.length);
            String dt = EncodingUtils.getString(prodType, "gb2312");
            int size = dt.length() - 1;
            int sind = dt.lastIndexOf('/');
            if(sind > 0 && sind < size) {
                // 检查是否多解码仪
                for(int ii=sind+1; ii<=size; ii++) {
                    if(dt.charAt(ii) == 'D') {
                        multiDecode = true;
                        break;
                    }
                }
            }
            int tInd = sind > 0?(sind - 2) : (size - 1);
            if(dt.charAt(tInd) == 'T') {
                touch = true;
            } else {
                touch = false;
            }
            DLog.i("dt:" + dt);
            DLog.d("for coverity", String.valueOf(i));
        } catch (FileNotFoundException e1) {
            DLog.e("read bin file e1:" + e1.toString());
            e1.printStackTrace();
        } catch (IOException e2) {
            DLog.e("read bin file e2:" + e2.toString());
            e2.printStackTrace();
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }
            } catch (Exception ex) {
                // close failure is ignored
            }
        }
        DLog.i(DeviceInfo.this.toString());
    }

    /**
     * Parses the type string from InfoSystemApi. `multiDecode` becomes true if a `D` follows the
     * last `/`, but only when that slash is neither the first nor the last character. This method
     * only ever sets the flag to true and never clears it, so repeat calls cannot turn it off.
     */
    public void readDeviceType() {
        String dt = InfoSystemApi.getDeviceType();
        int size = dt.length() - 1;
        int sind = dt.lastIndexOf('/');
        if(sind > 0 && sind < size) {
            // 检查是否多解码仪
            for(int ii=sind+1; ii<=size; ii++) {
                if(dt.charAt(ii) == 'D') {
                    multiDecode = true;
                    break;
                }
            }
        }
        // The touch marker is checked two characters before the slash, or at the second-to-last
        // character when there is no slash at index 1 or later. Example: for `AB-T1/D`, `size` is
        // 6 and `sind` is 5, and the `D` at index 6 sets `multiDecode`. `tInd` is 3, which is `T`,
        // so `touch` is true.
        int tInd = sind > 0?(sind - 2) : (size - 1);
        if(dt.charAt(tInd) == 'T') {
            touch = true;
        } else {
            touch = false;
        }
        DLog.i("dt:" + dt);
        DLog.i(DeviceInfo.this.toString());
    }

    /**
     * Overwrites the serial with InfoSystemApi's value and does not read a file.
     */
    public void readInfoByFile() {
        deviceSerial = InfoSystemApi.getSerialNumber();
    }

    public boolean isTouch() {
        return touch;
    }

    /**
     * Only 1 means true; any other value, including 0 or negative numbers, clears the flag.
     */
    public void setTouch(int touch) {
        this.touch = (touch == 1);
    }

    public boolean isMultiDecode() {
        return multiDecode;
    }

    public void setMultiDecode(int multiDecode) {
        this.multiDecode = (multiDecode == 1);
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        // Null or empty input is ignored, so the previous serial is kept.
        if (deviceSerial != null && deviceSerial.length() != 0){
            this.deviceSerial = deviceSerial;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Produces text such as `DI[serial,true,false]` (serial, touch, multiDecode); MCU and
        // alarm flags are not included.
        builder.append("DI[").append(deviceSerial).append(",").append(touch).append(",").append(multiDecode).append("]");
        return builder.toString();
    }
}
