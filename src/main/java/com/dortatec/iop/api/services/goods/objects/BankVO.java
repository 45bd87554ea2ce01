/*
 * Bank code and name pair that Gson fills from the bank_code and bank_name fields and that can be
 * written to and read from a Parcel. When the object is built through its constructor, both fields
 * are non-null, because the constructor rejects null.
 */
package com.dortatec.iop.api.services.goods.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * 银行信息
 */

public final class BankVO implements Parcelable {
    public static final Parcelable.Creator CREATOR = new BankVO.Creator();

    @SerializedName("bank_code")
    private final String bank_code;

    @SerializedName("bank_name")
    private final String bank_name;

    public BankVO(String bank_code, String bank_name) {
        Intrinsics.checkParameterIsNotNull(bank_code, "bank_code");
        Intrinsics.checkParameterIsNotNull(bank_name, "bank_name");
        this.bank_code = bank_code;
        this.bank_name = bank_name;
    }


    public final String getBank_code() {
        return this.bank_code;
    }

    public final String getBank_name() {
        return this.bank_name;
    }

    /**
     * Returns just the name, so wherever the object is turned into text, such as string
     * concatenation, the bank name shows and not the code.
     */
    public String toString() {
        return this.bank_name;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the code, then the name. createFromParcel must read them back in this same order.
     */
    public void writeToParcel( Parcel parcel,  int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.bank_code);
        parcel.writeString(this.bank_name);
    }

    public static final class Creator implements android.os.Parcelable.Creator {
        public final  Object createFromParcel( Parcel in) {

            Intrinsics.checkParameterIsNotNull(in, "in");
            // Java evaluates arguments left to right, so the first readString yields bank_code and
            // the second bank_name, matching the write order.
            return new BankVO(in.readString(), in.readString());
        }

        public final  Object[] newArray( int size) {
            return new BankVO[size];
        }
    }
}
