/*
 * Describes one codec limit and carries it across a Binder call; CREATOR reads back the string,
 * the width and the height in the order writeToParcel writes them, since a Parcel stores no field
 * names.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video decode capability: the video type (codec) and the largest resolution it decodes.
 * Parcel layout: type, width, height.
 */
public class VideoInfo implements Parcelable {
    public String videoType = "";
    public int maxWidth = 0;
    public int maxHeight = 0;

    public VideoInfo()
    {
    }

    public VideoInfo(String videoType, int maxWidth, int maxHeight)
    {
        this.videoType = videoType;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }


    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            // Arguments are evaluated left to right, so the first readInt becomes maxWidth and the
            // second becomes maxHeight.
            return new VideoInfo(source.readString(), source.readInt(), source.readInt());
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null videoType can be written, and readString then gives null back rather than the
        // field's default.
        dest.writeString(this.videoType);
        dest.writeInt(this.maxWidth);
        dest.writeInt(this.maxHeight);
    }

    public String getVideoType() {
        return videoType;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }
}
