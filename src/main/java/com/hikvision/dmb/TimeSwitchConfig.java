/*
 * Carries an off time, an on time and an enable flag across Binder; IInfoTime's getTimeSwitch
 * returns one of these.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeSwitchConfig implements Parcelable {
    public boolean isEnable = false;
    public long setOffTime = -1L;
    public long setOnTime = -1L;

    /**
     * Arguments come in the order off time, on time, flag. This is also the order the CREATOR
     * reads and writeToParcel writes.
     */
    public TimeSwitchConfig(long setOffTime, long setOnTime, boolean isEnable) {
        this.setOffTime = setOffTime;
        this.setOnTime = setOnTime;
        this.isEnable = isEnable;
    }

    public static final Creator<TimeSwitchConfig> CREATOR = new Creator<TimeSwitchConfig>() {
        @Override
        public TimeSwitchConfig createFromParcel(Parcel in) {
            long setOffTime = in.readLong();
            long setOnTime = in.readLong();
            // The flag is a single byte after the two longs, and any nonzero byte reads as true.
            boolean isEnable=in.readByte()!=0;
            return new TimeSwitchConfig(setOffTime, setOnTime,isEnable);
        }

        @Override
        public TimeSwitchConfig[] newArray(int size) {
            return new TimeSwitchConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(setOffTime);
        parcel.writeLong(setOnTime);
        parcel.writeByte((byte) (isEnable ? 1 : 0));
    }
}
