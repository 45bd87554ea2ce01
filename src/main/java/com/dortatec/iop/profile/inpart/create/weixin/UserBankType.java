/*
 * Models a bank account type as an id plus a description. Gson maps it from "id" and "desc", and
 * it can travel in Intents through its Parcel support. The companion builds the fixed list of two
 * types with ids 1 and 2. getName and getType are aliases for desc and id, and toString returns
 * desc so list widgets show the label.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserBankType implements Parcelable {
    public static final UserBankType.Companion Companion = new UserBankType.Companion((DefaultConstructorMarker)null);
    @SerializedName("id")
    private final int id;
    @SerializedName("desc")
    private final String desc;
    public static final Creator CREATOR = (Creator)(new ParcelCreator());

    public final int getId() {
        return this.id;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getName() {
        return this.desc;
    }

    public final int getType() {
        return this.id;
    }

    /**
     * desc must be non-null, and that also covers objects rebuilt from a Parcel.
     */
    public UserBankType(int id, String desc) {
        Intrinsics.checkParameterIsNotNull(desc, "desc");
        this.id = id;
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return this.desc;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Writes the id first, then desc. createFromParcel reads in the same order, so the two
        // must change together.
        parcel.writeInt(this.id);
        parcel.writeString(this.desc);
    }

    public static final class ParcelCreator implements Creator {
        @Override
        public final UserBankType createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // If readString returns null, the constructor's null check throws instead of producing
            // a nameless type.
            return new UserBankType(in.readInt(), in.readString());
        }

        @Override
        public final UserBankType[] newArray(int size) {
            return new UserBankType[size];
        }
    }

    public static final class Companion {
        public final ArrayList<UserBankType> getAll() {
            return getTypes();
        }

        public final ArrayList<UserBankType> getTypes() {
            // A new list is built on each call, so one caller's changes do not affect another.
            // getAll returns the same contents.
            return CollectionsKt.arrayListOf(new UserBankType[]{new UserBankType(1, "对公"), new UserBankType(2, "对私")});
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
