/*
 * Reports a version number, version string and build-time string through getters that log each
 * value, and can be passed across Binder as a Parcelable.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class SdkVersion implements Parcelable {
    private int SDK_VERSION = 1;

    private String SDK_VERSION_CODE = "1.0.0";
    private String SDK_BUILD_TIME = "18_07_04 18_53";

    private static final String TAG = SdkVersion.class.toString();

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSdkBuildTime() {
        Log.i(TAG, "SDK_BUILD_TIME = " + SDK_BUILD_TIME);
        return SDK_BUILD_TIME;
    }

    public String getSdkVersionCode() {
        Log.i(TAG, "SDK_VERSION_CODE = " + SDK_VERSION_CODE);
        return SDK_VERSION_CODE;
    }

    public int getVerion() {
        Log.i(TAG, "SDK_VERSION = " + SDK_VERSION);
        return SDK_VERSION;
    }

    /**
     * Writes nothing, so every SdkVersion received over Binder carries only the field initializers
     * of the receiving side's class.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    public static final Parcelable.Creator<SdkVersion> CREATOR = new Parcelable
            .Creator<SdkVersion>() {

        // Reads no bytes from the parcel and builds a fresh default instance, matching the empty
        // write.
        @Override
        public SdkVersion createFromParcel(Parcel parcel) {
            return new SdkVersion();
        }

        @Override
        public SdkVersion[] newArray(int size) {
            return new SdkVersion[size];
        }
    };
}
