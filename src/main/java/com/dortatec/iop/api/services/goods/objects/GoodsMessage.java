/*
 * Carries two flags, is_expire and is_identical, which Gson reads from JSON and Android components
 * pass to each other as a Parcelable. Each flag is parcelled as one int, is_expire first.
 */
package com.dortatec.iop.api.services.goods.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class GoodsMessage implements Parcelable {
    @SerializedName("is_expire")
    private final boolean is_expire;
    @SerializedName("is_identical")
    private final boolean is_identical;

    public static final Parcelable.Creator CREATOR = new GoodsMessage.Creator();

    public GoodsMessage(boolean is_expire, boolean is_identical) {
        super();
        this.is_expire = is_expire;
        this.is_identical = is_identical;
    }

    public final boolean is_expire() {
        return is_expire;
    }


    public final boolean is_identical() {
        return is_identical;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // true is written as 1 and false as 0.
        parcel.writeInt(is_expire ? 1 : 0);
        parcel.writeInt(is_identical ? 1 : 0);
    }

    public static final class Creator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Java evaluates arguments left to right, so the first int read fills is_expire and
            // the second fills is_identical; any nonzero int reads as true.
            return new GoodsMessage(in.readInt() != 0, in.readInt() != 0);
        }

        @Override
        public final Object[] newArray(int size) {
            return new GoodsMessage[size];
        }
    }
}
