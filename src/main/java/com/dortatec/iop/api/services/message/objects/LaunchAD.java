/*
 * A Gson-mapped record of a message that can also travel in an Android Parcel. It holds a title,
 * publish time, start and end times, an optional integer type, an id, an image, a jump link and a
 * shop id. writeToParcel and Creator.createFromParcel must agree on the exact field order. The
 * nullable type is framed by an int marker, so the reader knows whether a value int follows. Six
 * fields can be changed after construction; imageView, jump_url and shop_id are fixed.
 */
package com.dortatec.iop.api.services.message.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class LaunchAD implements Parcelable {
    /**
     * Companion holds no members; it only gives the class a static Companion instance.
     */
    public static final LaunchAD.Companion Companion = new LaunchAD.Companion(null);
    public static final int TYPE_LAUNCH = 4;
    public static final int TYPE_MAST_READ = 3;
    /**
     * Set in the static block below; Android looks up this field by name to rebuild instances.
     */
    public static final Parcelable.Creator CREATOR;

    @SerializedName(value = "end_time")
    private String end_time;

    @SerializedName(value = "image")
    private final String imageView;

    @SerializedName(value = "jump_url")
    private final String jump_url;

    @SerializedName(value = "msg_id")
    private String msg_id;

    @SerializedName(value = "publish_time")
    private String publishTime;

    @SerializedName(value = "shop_id")
    private final String shop_id;

    @SerializedName(value = "start_time")
    private String start_time;

    @SerializedName(value = "title")
    private String title;

    /**
     * Boxed so a missing msg_type stays null rather than 0.
     */
    @SerializedName(value = "msg_type")
    private Integer type;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public LaunchAD(String title, String publishTime, String start_time, String end_time, Integer type, String msg_id, String imageView, String jump_url, String shop_id) {
        this.title = title;
        this.publishTime = publishTime;
        this.start_time = start_time;
        this.end_time = end_time;
        this.type = type;
        this.msg_id = msg_id;
        this.imageView = imageView;
        this.jump_url = jump_url;
        this.shop_id = shop_id;
    }

    public final String getEnd_time() {
        return this.end_time;
    }

    public final String getImageView() {
        return this.imageView;
    }

    public final String getJump_url() {
        return this.jump_url;
    }

    public final String getMsg_id() {
        return this.msg_id;
    }

    public final String getPublishTime() {
        return this.publishTime;
    }

    public final String getShop_id() {
        return this.shop_id;
    }

    public final String getStart_time() {
        return this.start_time;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Integer getType() {
        return this.type;
    }

    public final void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public final void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public final void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public final void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(Integer type) {
        this.type = type;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Write order is title, publishTime, start_time, end_time, type, msg_id, imageView,
        // jump_url, shop_id; createFromParcel reads in this order, and any change must be made in
        // both.
        parcel.writeString(this.title);
        parcel.writeString(this.publishTime);
        parcel.writeString(this.start_time);
        parcel.writeString(this.end_time);
        Integer type = this.type;
        // a present type is written as the marker 1 followed by its value, an absent one as 0
        if (type != null) {
            parcel.writeInt(1);
            // The incoming flags argument is reused as the int to write, so its original value
            // plays no further part.
            flags = type.intValue();
        } else {
            flags = 0;
        }
        parcel.writeInt(flags);
        parcel.writeString(this.msg_id);
        parcel.writeString(this.imageView);
        parcel.writeString(this.jump_url);
        parcel.writeString(this.shop_id);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Java evaluates arguments left to right, so the reads follow the write order. For
            // type 4 the parcel holds 1 then 4, and the second readInt yields 4. For a null type
            // only 0 was written, and the conditional skips the second read.
            return new LaunchAD(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null, in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            return new LaunchAD[size];
        }
    }

    static {
        CREATOR = new Creator();
    }
}
