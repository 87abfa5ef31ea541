/*
 * Holds a lamp setting of three integers, colour, mode and target, and moves it through a Parcel
 * as three ints in that order. The field initializers give mode 1 and the other two 0, so the
 * shorter constructors keep those values for any field they do not set.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

public class BreathingLampConfig implements Parcelable {
    public int colour = 0;   //颜色
    public int mode = 1;     //模式
    public int target = 0;   //指示灯

    public BreathingLampConfig()
    {
        colour = 0;
        mode = 1;
        target = 0;
    }

    /**
     * Only colour changes here, so mode stays 1 and target stays 0 from the field initializers.
     */
    public BreathingLampConfig(int colour)
    {
        this.colour = colour;
    }

    public BreathingLampConfig(int colour, int mode)
    {
        this.colour = colour;
        this.mode = mode;
    }

    public BreathingLampConfig(int colour, int mode, int target)
    {
        this.colour = colour;
        this.mode = mode;
        this.target = target;
    }

    public final static Parcelable.Creator<BreathingLampConfig> CREATOR = new Parcelable.Creator<BreathingLampConfig>() {
        @Override
        public BreathingLampConfig createFromParcel(Parcel source) {
            // Java evaluates the arguments left to right, so the three reads land in colour, mode
            // and target, the same order writeToParcel writes them.
            return new BreathingLampConfig(source.readInt(), source.readInt(), source.readInt());
        }

        @Override
        public BreathingLampConfig[] newArray(int size) {
            return new BreathingLampConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(colour);
        dest.writeInt(mode);
        dest.writeInt(target);
    }
}
