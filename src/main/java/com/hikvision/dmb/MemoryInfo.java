/*
 * Holds two long memory figures and carries them across a Binder call: writeToParcel writes total
 * then available, and CREATOR rebuilds the object by reading them back through the two-argument
 * constructor.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Memory usage of the device in kB: total and available. Parcel layout: total, then available.
 */
public class MemoryInfo implements Parcelable {
    public long totalMemory = 0;
    public long availableMemory = 0;

    /**
     * Leaves both figures at 0.
     */
    public MemoryInfo()
    {
    }

    public MemoryInfo(long totalMemory, long availableMemory)
    {
        this.totalMemory = totalMemory;
        this.availableMemory = availableMemory;
    }


    public static final Parcelable.Creator<MemoryInfo> CREATOR = new Parcelable.Creator<MemoryInfo>() {
        @Override
        public MemoryInfo createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readLong fills totalMemory;
            // changing the write order in writeToParcel without changing this line would silently
            // swap the two figures.
            return new MemoryInfo(source.readLong(), source.readLong());
        }

        @Override
        public MemoryInfo[] newArray(int size) {
            return new MemoryInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.totalMemory);
        dest.writeLong(this.availableMemory);
    }

    public long getTotalMemory() {
        return totalMemory;
    }

    public long getAvailableMemory() {
        return availableMemory;
    }
}
