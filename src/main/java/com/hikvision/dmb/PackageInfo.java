/*
 * Describes a package entry with a package name, process name, app flag, class name and action
 * name, and moves it across Binder as a Parcelable. The CREATOR rebuilds an instance through the
 * full constructor, reading fields in the same order writeToParcel writes them, so the two must
 * change together.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageInfo implements Parcelable {
    private String packageName;
    private String processName;
    private boolean isApp;
    private String className;
    private String actionName;

    public PackageInfo(String packageName, String processName, boolean isApp, String className, String actionName) {
        this.packageName = packageName;
        this.processName = processName;
        this.isApp = isApp;
        this.className = className;
        this.actionName = actionName;
    }

    //    读包裹
    public static final Creator<PackageInfo> CREATOR = new Creator<PackageInfo>() {
        @Override
        public PackageInfo createFromParcel(Parcel in) {
            // Any of these strings may be null, since Parcel's string methods carry null through
            // unchanged.
            String packageName = in.readString();
            String processName = in.readString();
            // The boolean travels as one byte. writeToParcel stores 1 for true and 0 for false,
            // and any nonzero byte reads back as true.
            boolean isApp = in.readByte() != 0;
            String className = in.readString();
            String actionName = in.readString();
            return new PackageInfo(packageName, processName, isApp, className, actionName);
        }

        @Override
        public PackageInfo[] newArray(int size) {
            return new PackageInfo[size];
        }
    };

    public String getActionName() {
        return actionName;
    }

    public String getClassName() {
        return className;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isApp() {
        return isApp;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setApp(boolean app) {
        isApp = app;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    //   写包裹
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(packageName);
        parcel.writeString(processName);
        parcel.writeByte((byte) (isApp ? 1 : 0));
        parcel.writeString(className);
        parcel.writeString(actionName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
