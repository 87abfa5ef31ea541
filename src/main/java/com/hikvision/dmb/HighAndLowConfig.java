/*
 * Carries a temperature-protection setting: whether protection is on, a safe temperature and a
 * protection temperature. It is a Parcelable whose wire form is a byte for the flag followed by
 * the two ints, safe first. The setters let a caller adjust a default-built instance before
 * sending it.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

public class HighAndLowConfig implements Parcelable  {
    public boolean isProtect;          //是否开启了高低温保护
    public int safeTemperature;        //高低温调节后的安全温度
    public int protectTemperature;     //高低温起保护的温度

    public HighAndLowConfig()
    {
        isProtect = false;
        safeTemperature = 0;
        protectTemperature = 0;
    }

    public HighAndLowConfig(boolean isProtect, int safeTemperature, int protectTemperature)
    {
        this.isProtect = isProtect;
        this.safeTemperature = safeTemperature;
        this.protectTemperature = protectTemperature;
    }

    public static final Parcelable.Creator<HighAndLowConfig> CREATOR = new Parcelable.Creator<HighAndLowConfig>() {
        @Override
        public HighAndLowConfig createFromParcel(Parcel source) {
            // A nonzero byte means true. The reads follow writeToParcel's order of flag,
            // safeTemperature and protectTemperature, so the two ints must never be reordered in
            // only one of the two places.
            return new HighAndLowConfig(source.readByte()!=0, source.readInt(), source.readInt());
        }

        @Override
        public HighAndLowConfig[] newArray(int size) {
            return new HighAndLowConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void setProtect(boolean protect) {
        isProtect = protect;
    }

    public void setProtectTemperature(int protectTemperature) {
        this.protectTemperature = protectTemperature;
    }

    public void setSafeTemperature(int safeTemperature) {
        this.safeTemperature = safeTemperature;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as byte 1 or 0, and createFromParcel turns it back into a boolean
        // with != 0.
        dest.writeByte(isProtect?(byte)1:(byte)0);
        dest.writeInt(safeTemperature);
        dest.writeInt(protectTemperature);
    }
}
