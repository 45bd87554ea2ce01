/*
 * Carries a single vpl string, read from JSON under the key vpl, and lets it pass between Android
 * components as a Parcelable. The parcel holds only that string: writeToParcel writes it, and
 * Creator reads it back into a new instance.
 */
package com.dortatec.iop.api.services.traffic.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class ParkVehicle implements Parcelable {
    @SerializedName(value="vpl")
    private final String vpl;

    public static final Parcelable.Creator CREATOR = new Creator();

    /**
     * Rejects null. This check also runs when Creator rebuilds an instance from a parcel.
     */
    public ParkVehicle(String vpl) {
        Intrinsics.checkParameterIsNotNull(vpl, "vpl");
        this.vpl = vpl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getVpl() {
        return this.vpl;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.vpl);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            return new ParkVehicle(parcel.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new ParkVehicle[size];
        }
    }
}
