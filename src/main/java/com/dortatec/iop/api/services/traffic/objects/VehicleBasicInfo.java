/*
 * Holds one vehicle's summary from a traffic response. Gson fills the fields from the snake_case
 * JSON keys in the annotations, and the getters expose them read-only. The class also implements
 * Parcelable so an instance can be passed between Android components. writeToParcel flattens the
 * twelve fields in a fixed order, and the nested Creator rebuilds them by reading in that same
 * order, so both sides must change together.
 */
package com.dortatec.iop.api.services.traffic.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class VehicleBasicInfo implements Parcelable {

    @SerializedName("abnormal_times")
    private final int abnormalTimes;
    @SerializedName("auth_type")
    private final String authType;
    @SerializedName("in_park")
    private final boolean isInPark;
    @SerializedName("last_img")
    private final String lastImage;
    @SerializedName("park_times")
    private final int totalParkTimes;
    @SerializedName("phone")
    private final String phone;
    @SerializedName("remain_days")
    private final int remainDays;
    @SerializedName("total_charge")
    private final float totalCharge;
    @SerializedName("total_duration")
    private final int totalDuration;
    @SerializedName("username")
    private final String username;
    @SerializedName("vpl_number")
    private final String number;
    @SerializedName("park_name")
    private final String parkName;

    /**
     * Six string arguments are checked for null, and the call throws if any of them is null; the
     * four ints, the float and the boolean need no check. Because createFromParcel passes
     * readString results straight in, those six strings must also be non-null when the object is
     * written to a parcel.
     */
    public VehicleBasicInfo(int abnormalTimes, String authType, boolean isInPark, String lastImage, int totalParkTimes, String phone, int remainDays, float totalCharge, int totalDuration, String username, String number, String parkName) {
        Intrinsics.checkParameterIsNotNull(authType, "authType");
        Intrinsics.checkParameterIsNotNull(lastImage, "lastImage");
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(username, "username");
        Intrinsics.checkParameterIsNotNull(number, "number");
        Intrinsics.checkParameterIsNotNull(parkName, "parkName");
        this.abnormalTimes = abnormalTimes;
        this.authType = authType;
        this.isInPark = isInPark;
        this.lastImage = lastImage;
        this.totalParkTimes = totalParkTimes;
        this.phone = phone;
        this.remainDays = remainDays;
        this.totalCharge = totalCharge;
        this.totalDuration = totalDuration;
        this.username = username;
        this.number = number;
        this.parkName = parkName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The write order here is the read order in Creator.createFromParcel: int, string,
        // boolean, string, int, string, int, float, int, then three strings. Inserting or moving a
        // field on only one side shifts every later read.
        parcel.writeInt(this.getAbnormalTimes());
        parcel.writeString(this.getAuthType());
        // The boolean goes out as an int, 1 for true and 0 for false, and the reader turns any
        // non-zero int back into true.
        parcel.writeInt(this.isInPark() ? 1 : 0);
        parcel.writeString(this.getLastImage());
        parcel.writeInt(this.getTotalParkTimes());
        parcel.writeString(this.getPhone());
        parcel.writeInt(this.getRemainDays());
        parcel.writeFloat(this.getTotalCharge());
        parcel.writeInt(this.getTotalDuration());
        parcel.writeString(this.getUsername());
        parcel.writeString(this.getNumber());
        parcel.writeString(this.getParkName());
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances from a
     * parcel.
     */
    public static final Parcelable.Creator CREATOR = new Creator();

    public final int getAbnormalTimes() {
        return this.abnormalTimes;
    }

    public final String getAuthType() {
        return this.authType;
    }

    public final boolean isInPark() {
        return this.isInPark;
    }

    public final String getLastImage() {
        return this.lastImage;
    }

    public final int getTotalParkTimes() {
        return this.totalParkTimes;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final int getRemainDays() {
        return this.remainDays;
    }

    public final float getTotalCharge() {
        return this.totalCharge;
    }

    public final int getTotalDuration() {
        return this.totalDuration;
    }

    public final String getUsername() {
        return this.username;
    }

    public final String getNumber() {
        return this.number;
    }

    public final String getParkName() {
        return this.parkName;
    }

    public static final class Creator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // Arguments are read in constructor order, which matches the write order above; for
            // example, a 1 in the third slot becomes isInPark true.
            return new VehicleBasicInfo(parcel.readInt(), parcel.readString(), parcel.readInt() != 0, parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readFloat(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns an array of the given size holding only nulls, which Parcel uses for typed
            // arrays.
            return new VehicleBasicInfo[size];
        }
    }
}
