/*
 * Describes one suspicious vehicle: an id and a plate plus four integer counters, filled by Gson
 * from the JSON keys in the annotations. As a Parcelable it is written as two strings followed by
 * four ints, and Creator rebuilds it in that same order. The field order in writeToParcel and
 * createFromParcel must therefore stay aligned.
 */
package com.dortatec.iop.api.services.unhealthy.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * 可疑车
 */
public final class SuspiciousCar implements Parcelable {
    @SerializedName("id")
    private final String id;
    @SerializedName("vpl")
    private final String plate;
    @SerializedName("no_in")
    private final int noIn;
    @SerializedName("no_out")
    private final int noOut;
    @SerializedName("free_access")
    private final int freeAccess;
    @SerializedName("free_open")
    private final int freeOpen;

    /**
     * id and plate must be non-null or the call throws; the counters may be any int, including
     * zero.
     */
    public SuspiciousCar(String id, String plate, int noIn, int noOut, int freeAccess, int freeOpen) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(plate, "plate");
        this.id = id;
        this.plate = plate;
        this.noIn = noIn;
        this.noOut = noOut;
        this.freeAccess = freeAccess;
        this.freeOpen = freeOpen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 标识
     */
    public final String getId() {
        return this.id;
    }

    /**
     * 车牌
     */
    public final String getPlate() {
        return this.plate;
    }

    /**
     * 无进场
     */
    public final int getNoIn() {
        return this.noIn;
    }

    /**
     * 无出场
     */
    public final int getNoOut() {
        return this.noOut;
    }

    /**
     * 施放假免
     */
    public final int getFreeAccess() {
        return this.freeAccess;
    }

    /**
     * 开闸假免
     */
    public final int getFreeOpen() {
        return this.freeOpen;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Writes id, plate, noIn, noOut, freeAccess, then freeOpen. Swapping two of the int writes
        // would raise no error but would silently exchange those counters on the reading side,
        // because all four are read as plain ints.
        parcel.writeString(this.getId());
        parcel.writeString(this.getPlate());
        parcel.writeInt(this.getNoIn());
        parcel.writeInt(this.getNoOut());
        parcel.writeInt(this.getFreeAccess());
        parcel.writeInt(this.getFreeOpen());
    }

    /**
     * Android looks this field up by name when unparcelling.
     */
    public static final Parcelable.Creator CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // Reads two strings, then four ints, matching the write order above.
            return new SuspiciousCar(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
        }

        @Override
        public final Object[] newArray(int size) {
            return new SuspiciousCar[size];
        }
    }
}
