/*
 * Describes one park's status as a parcelable record whose fields Gson annotations bind to JSON
 * keys. Getters return the raw values, and boolean helpers read the integer flags and counts. The
 * Creator rebuilds an instance by reading the values in the order writeToParcel writes them.
 */
package com.dortatec.iop.api.services.goods.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class ParkStatus implements Parcelable {
    /**
     * Android uses the Creator below to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Creator();
    @SerializedName("channel_count")
    private final int channel_count;
    @SerializedName("creat_time")
    private final long creat_time;
    @SerializedName("end_time")
    private final long end_time;
    @SerializedName("has_non_prince_goods")
    private final int has_non_prince_goods;
    @SerializedName("is_new_group")
    private final int is_new_group;
    @SerializedName("is_new_park")
    private final int is_new_park;
    @SerializedName("is_trial")
    private final int is_trial;
    @SerializedName("main_version")
    private final String main_version;
    @SerializedName("name")
    private final String name;
    @SerializedName("park_code")
    private final String park_code;
    @SerializedName("status")
    private final int status;

    public static final class Creator implements android.os.Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // Arguments are evaluated left to right, so the reads follow the constructor's
            // parameter order: two strings, two longs, four ints, a string and two ints, the same
            // order writeToParcel uses. Reordering either side misaligns every later field. A null
            // park_code or name read from the parcel makes the constructor fail.
            return new ParkStatus(parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readLong(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readInt());
        }

        @Override
        public final Object[] newArray(int size) {
            return new ParkStatus[size];
        }
    }

    /**
     * Only park_code and name are checked for null; main_version may be null.
     */
    public ParkStatus(String park_code, String name, long creat_time, long end_time, int is_trial, int is_new_park, int is_new_group, int status, String main_version, int channel_count, int has_non_prince_goods) {
        Intrinsics.checkParameterIsNotNull(park_code, "park_code");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.park_code = park_code;
        this.name = name;
        this.creat_time = creat_time;
        this.end_time = end_time;
        this.is_trial = is_trial;
        this.is_new_park = is_new_park;
        this.is_new_group = is_new_group;
        this.status = status;
        this.main_version = main_version;
        this.channel_count = channel_count;
        this.has_non_prince_goods = has_non_prince_goods;
    }

    public final String getPark_code() {
        return this.park_code;
    }

    public final String getName() {
        return this.name;
    }

    public final long getCreat_time() {
        return this.creat_time;
    }

    public final long getEnd_time() {
        return this.end_time;
    }

    public final int is_trial() {
        return this.is_trial;
    }

    public final int is_new_park() {
        return this.is_new_park;
    }

    public final int getStatus() {
        return this.status;
    }

    public final String getMain_version() {
        return this.main_version;
    }

    public final int getChannel_count() {
        return this.channel_count;
    }

    /**
     * True only when status is exactly 1; 0, 2 or any other code gives false.
     */
    public final boolean isConnected() {
        return this.status == 1;
    }

    public final boolean isNewGroup() {
        return this.is_new_group == 1;
    }

    public final int is_new_group() {
        return this.is_new_group;
    }

    /**
     * Like the other flag helpers, only the value 1 counts as true, so 0 and 2 both give false.
     */
    public final boolean isNew() {
        return this.is_new_park == 1;
    }

    public final boolean isTrial() {
        return this.is_trial == 1;
    }

    /**
     * True when channel_count is 2 or less, which includes 0 and negative values; 3 gives false.
     */
    public final boolean isChannelSupport() {
        return this.channel_count <= 2;
    }

    public final boolean isBuyNoPrinceGoods() {
        return this.has_non_prince_goods == 1;
    }

    public final int getHas_non_prince_goods() {
        return this.has_non_prince_goods;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.park_code);
        parcel.writeString(this.name);
        parcel.writeLong(this.creat_time);
        parcel.writeLong(this.end_time);
        parcel.writeInt(this.is_trial);
        parcel.writeInt(this.is_new_park);
        parcel.writeInt(this.is_new_group);
        parcel.writeInt(this.status);
        parcel.writeString(this.main_version);
        parcel.writeInt(this.channel_count);
        parcel.writeInt(this.has_non_prince_goods);
    }
}
