/*
 * Carries a list of VideoInfo entries and a maximum-resolution string across Binder as a
 * Parcelable.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VideoCapability implements Parcelable {
    public static final Creator<VideoCapability> CREATOR = new Creator<VideoCapability>() {
        @Override
        public VideoCapability createFromParcel(Parcel in) {
            // readArrayList uses VideoInfo's class loader to rebuild the list elements. The list
            // is read before the string because writeToParcel writes it first.
            List<VideoInfo> videoInfoList = in.readArrayList(VideoInfo.class.getClassLoader());
            String videoResultionMax = in.readString();
            return new VideoCapability(videoInfoList, videoResultionMax);
        }

        @Override
        public VideoCapability[] newArray(int size) {
            return new VideoCapability[size];
        }
    };
    /**
     * The constructor replaces both defaults, so a null list passed in stays null rather than
     * empty.
     */
    private List<VideoInfo> videoInfoList = new ArrayList();
    private String videoResultionMax = null;

    public VideoCapability(List<VideoInfo> videoInfoList, String videoResultionMax) {
        this.videoInfoList = videoInfoList;
        this.videoResultionMax = videoResultionMax;
    }

    public List<VideoInfo> getVideoInfoList() {
        return videoInfoList;
    }

    public String getVideoResultionMax() {
        return videoResultionMax;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeList(videoInfoList);
        parcel.writeString(videoResultionMax);
    }
}
