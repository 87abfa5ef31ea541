/*
 * Holds three ints, an x value, a y value and a mode switch, with a getter and setter for each,
 * and carries them across Binder as a Parcelable.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

public class LcdHdmiConfig implements Parcelable {

    private int led_x;
    private int led_y;

    private int led_mode_switch;

    public LcdHdmiConfig(int led_x, int led_y, int led_mode_switch) {
        this.led_x = led_x;
        this.led_y = led_y;
        this.led_mode_switch = led_mode_switch;
    }

    /**
     * Leaves all three fields at 0.
     */
    public LcdHdmiConfig() {
    }

    /**
     * Reads the three ints in the order writeToParcel writes them: x, y, then mode switch.
     * Reordering either side would shift the values on the receiving end.
     */
    protected LcdHdmiConfig(Parcel in) {
        led_x = in.readInt();
        led_y = in.readInt();
        led_mode_switch = in.readInt();
    }

    public static final Creator<LcdHdmiConfig> CREATOR = new Creator<LcdHdmiConfig>() {
        @Override
        public LcdHdmiConfig createFromParcel(Parcel in) {
            return new LcdHdmiConfig(in);
        }

        @Override
        public LcdHdmiConfig[] newArray(int size) {
            return new LcdHdmiConfig[size];
        }
    };

    public int getLed_mode_switch() {
        return led_mode_switch;
    }

    public int getLed_x() {
        return led_x;
    }

    public int getLed_y() {
        return led_y;
    }

    public void setLed_mode_switch(int led_switch) {
        this.led_mode_switch = led_switch;
    }

    public void setLed_x(int led_x) {
        this.led_x = led_x;
    }

    public void setLed_y(int led_y) {
        this.led_y = led_y;
    }

    //   写包裹
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(led_x);
        parcel.writeInt(led_y);
        parcel.writeInt(led_mode_switch);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }
}
