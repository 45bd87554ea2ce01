/*
 * A Gson-mapped report message with id, title, publish time, MessageType, read flag and newer
 * content text, which can also be carried in an Android Parcel. The constructor and the setters
 * keep id and publishTime non-null; the other fields may be null. writeToParcel and
 * Creator.createFromParcel share a fixed field order. The enum is sent by name behind a presence
 * marker, and the boolean is sent as an int.
 */
package com.dortatec.iop.api.services.message.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import com.dortatec.iop.api.services.message.params.MessageType;

public final class ReportMessage implements Parcelable {
    public static final Parcelable.Creator CREATOR;

    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "receive_status")
    private boolean hasRead;

    @SerializedName(value = "new_content")
    private String new_content;

    @SerializedName(value = "publish_time")
    private String publishTime;

    @SerializedName(value = "title")
    private String title;

    /**
     * The enum's value in the parcel is its constant name, so renaming a MessageType constant
     * breaks reading parcels written before the rename.
     */
    @SerializedName(value = "msg_type")
    private MessageType type;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public ReportMessage(String id, String title, String publishTime, MessageType type, boolean hasRead, String new_content) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(publishTime, "publishTime");
        this.id = id;
        this.title = title;
        this.publishTime = publishTime;
        this.type = type;
        this.hasRead = hasRead;
        this.new_content = new_content;
    }

    public final boolean getHasRead() {
        return this.hasRead;
    }

    public final String getId() {
        return this.id;
    }

    public final String getNew_content() {
        return this.new_content;
    }

    public final String getPublishTime() {
        return this.publishTime;
    }

    public final String getTitle() {
        return this.title;
    }

    public final MessageType getType() {
        return this.type;
    }

    public final void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public final void setId(String id) {
        Intrinsics.checkParameterIsNotNull(id, "<set-?>");
        this.id = id;
    }

    public final void setNew_content(String new_content) {
        this.new_content = new_content;
    }

    public final void setPublishTime(String publishTime) {
        Intrinsics.checkParameterIsNotNull(publishTime, "<set-?>");
        this.publishTime = publishTime;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(MessageType type) {
        this.type = type;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.publishTime);
        MessageType type = this.type;
        // Present type: marker 1 then the constant name; absent: only 0, so no string follows.
        if (type != null) {
            parcel.writeInt(1);
            parcel.writeString(type.name());
        } else {
            parcel.writeInt(0);
        }
        // Stored as 1 for true and 0 for false; the reader treats any non-zero int as true.
        parcel.writeInt(this.hasRead ? 1 : 0);
        parcel.writeString(this.new_content);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Reads follow the write order left to right, and Enum.valueOf throws
            // IllegalArgumentException if the string is not a MessageType constant name. The
            // second readInt is the read flag, so a parcel with marker 0 then 1 gives a null type
            // and hasRead true.
            return new ReportMessage(in.readString(), in.readString(), in.readString(), in.readInt() != 0 ? Enum.valueOf(MessageType.class, in.readString()) : null, in.readInt() != 0, in.readString());
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            return new ReportMessage[size];
        }
    }

    static {
        CREATOR = new Creator();
    }
}
