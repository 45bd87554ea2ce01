/*
 * A Gson-mapped message detail with title, publish time and content that can be written to and
 * rebuilt from an Android Parcel. publishTime must never be null: the constructor and its setter
 * both reject null, while title and content may be null. The parcel holds the three fields as
 * strings in the order title, publishTime, content, and the Creator reads them back in that order.
 */
package com.dortatec.iop.api.services.message.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class MessageDetail implements Parcelable {
    public static final Parcelable.Creator CREATOR;

    @SerializedName(value = "content")
    private String content;

    @SerializedName(value = "publish_time")
    private String publishTime;

    @SerializedName(value = "title")
    private String title;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public MessageDetail(String title, String publishTime, String content) {
        // Only publishTime is checked; a parcel whose publishTime string was null would make
        // createFromParcel fail here.
        Intrinsics.checkParameterIsNotNull(publishTime, "publishTime");
        this.title = title;
        this.publishTime = publishTime;
        this.content = content;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getPublishTime() {
        return this.publishTime;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setPublishTime(String publishTime) {
        Intrinsics.checkParameterIsNotNull(publishTime, "<set-?>");
        this.publishTime = publishTime;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.title);
        parcel.writeString(this.publishTime);
        parcel.writeString(this.content);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Arguments are evaluated left to right, matching the three writes in writeToParcel.
            return new MessageDetail(in.readString(), in.readString(), in.readString());
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            // Creates an empty array of the given size for Parcelable array handling.
            return new MessageDetail[size];
        }
    }

    static {
        CREATOR = new Creator();
    }
}
