/*
 * Carries a flag saying whether some task exists, plus a top package name, across Binder as a
 * Parcelable.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskInfo implements Parcelable {
    public static final Creator<TaskInfo> CREATOR = new Creator<TaskInfo>() {
        @Override
        public TaskInfo createFromParcel(Parcel in) {
            // Read order matches writeToParcel: the existence flag as one byte, where nonzero
            // means true, then the package name string.
            boolean isExist=in.readByte()!=0;
            String topPackageName=in.readString();
            return new TaskInfo(isExist,topPackageName);
        }

        @Override
        public TaskInfo[] newArray(int size) {
            return new TaskInfo[size];
        }
    };
    private boolean isExist = false;
    /**
     * The no-argument constructor keeps these defaults, false and an empty name.
     */
    private String topPackageName = "";

    public TaskInfo(boolean isExist, String topPackageName) {
        this.isExist = isExist;
        this.topPackageName = topPackageName;
    }

    public TaskInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean getIsExist() {
        return isExist;
    }

    public String getTopPackageName() {
        return topPackageName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (isExist ? 1 : 0));
        parcel.writeString(topPackageName);
    }
}
