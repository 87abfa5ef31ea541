/*
 * Holds two public int settings, otg and ext, both defaulting to 0, and carries them across Binder
 * as a Parcelable.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

public class UsbConfig implements Parcelable {
    public int otg = 0;
    public int ext = 0;

    public UsbConfig(int otg,int ext) {
        this.otg = otg;
        this.ext = ext;
    }

    public UsbConfig() {
    }

//    读包裹
    public static final Creator<UsbConfig> CREATOR = new Creator<UsbConfig>() {
        @Override
        public UsbConfig createFromParcel(Parcel in) {
            // Reads otg before ext, the order writeToParcel writes them; swapping either side
            // would exchange the two values.
            int otg=in.readInt();
            int ext=in.readInt();
            return new UsbConfig(otg,ext);
        }

        @Override
        public UsbConfig[] newArray(int size) {
            return new UsbConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    //   写包裹
    @Override
    public void writeToParcel(Parcel parcel, int i) {
       parcel.writeInt(otg);
       parcel.writeInt(ext);
    }
}
