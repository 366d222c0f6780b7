/*
 * Carries one system announcement across an intent. The Parcel constructor and writeToParcel
 * handle the same three strings in the same order, and CREATOR rebuilds instances on the receiving
 * side.
 */
package com.syvarix.project.module.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A system announcement; createTime is the epoch in milliseconds, as text. Parcelable because the
 * home screen hands its list to SysAnnounceActivity in the intent.
 */
public class SysAnnounce implements Parcelable {

    private String title;
    private String content;
    private String createTime;

    /**
     * Reads title, content and createTime in exactly the order writeToParcel writes them.
     * Reordering either side alone would swap the fields on arrival.
     */
    protected SysAnnounce(Parcel in) {
        title = in.readString();
        content = in.readString();
        createTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name to recreate announcements, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<SysAnnounce> CREATOR = new Creator<SysAnnounce>() {
        @Override
        public SysAnnounce createFromParcel(Parcel in) {
            return new SysAnnounce(in);
        }

        @Override
        public SysAnnounce[] newArray(int size) {
            return new SysAnnounce[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
