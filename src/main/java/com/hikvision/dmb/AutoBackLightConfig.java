/*
 * Carries an automatic backlight setting, an on/off flag plus an integer level, across a Binder
 * boundary as a Parcelable. The wire form is the flag as one byte followed by the level as an int,
 * and writeToParcel and CREATOR must keep that order.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoBackLightConfig implements Parcelable {
    public boolean mode;   //自动调节模式，ture=>开启，false=>关闭
    public int level;      //模式=false时，表示手动调节模式的等级

    public AutoBackLightConfig()
    {
        mode = false;
        level = 0;
    }

    public AutoBackLightConfig(boolean mode, int level)
    {
        this.mode = mode;
        this.level = level;
    }

    public static final Parcelable.Creator<AutoBackLightConfig> CREATOR = new Parcelable.Creator<AutoBackLightConfig>() {
        @Override
        public AutoBackLightConfig createFromParcel(Parcel source) {
            // Any nonzero byte reads back as true, and the byte is read before the int so the
            // reads match writeToParcel.
            return new AutoBackLightConfig(source.readByte() != 0, source.readInt());
        }

        @Override
        public AutoBackLightConfig[] newArray(int size) {
            return new AutoBackLightConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is encoded as byte 1 or 0, which createFromParcel decodes with != 0.
        dest.writeByte(mode ? (byte) 1 : (byte) 0);
        dest.writeInt(level);
    }
}
