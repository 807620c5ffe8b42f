/*
 * A folder record that implements Parcelable, so a group can ride in a fragment's arguments
 * Bundle; writeToParcel and the Parcel constructor must write and read name, then paths, in the
 * same order.
 */
package com.gardetro.videoplayer.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One folder of local videos: its name and the paths of the videos in it.
 */
public class VideoGroup implements Parcelable {

    public final String name;
    /**
     * The reference is final but the list is mutable: the scan job appends paths after
     * construction.
     */
    public final ArrayList<String> paths;

    public VideoGroup(String name) {
        this.name = name;
        this.paths = new ArrayList<>();
    }

    private VideoGroup(Parcel in) {
        name = in.readString();
        paths = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(paths);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field that the Parcelable contract looks up to rebuild groups from a
     * Parcel.
     */
    public static final Creator<VideoGroup> CREATOR = new Creator<VideoGroup>() {
        @Override
        public VideoGroup createFromParcel(Parcel in) {
            return new VideoGroup(in);
        }

        @Override
        public VideoGroup[] newArray(int size) {
            return new VideoGroup[size];
        }
    };
}
