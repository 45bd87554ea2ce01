/*
 * Holds the comma-separated list of coupon type ids that a coupon supports, and turns it into Type
 * objects that map each id to a display label and a unit. getTypeList splits the stored string
 * again on every call, so a change to the parsing affects every caller at once. Both classes are
 * Parcelable: each writes a single string and is rebuilt through its CREATOR field. Gson fills
 * supports from the key of the same name.
 */
package com.dortatec.iop.api.services.coupon.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class CouponDetail implements Parcelable {

    @SerializedName(value = "supports")
    private final String supports;

    /**
     * Rejects a null string; an empty one is accepted and later yields a single Type with an empty
     * id.
     */
    public CouponDetail(String supports) {
        Intrinsics.checkParameterIsNotNull(supports, "supports");
        this.supports = supports;
    }

    public final String getSupports() {
        return supports;
    }

    /**
     * Builds a fresh list on each call by splitting on commas with no limit; for "0,1,4" it
     * returns three Types whose labels are 时长, 金额 and 折扣. Spaces are not trimmed, so " 1" matches
     * no constant and shows "-".
     */
    public final ArrayList<Type> getTypeList() {
        ArrayList<Type> list = new ArrayList();
        List<String> ids = StringsKt.split((CharSequence) supports, new String[]{","}, false, 0);
        for (String id : ids) {
            list.add(new Type(id));
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Only supports is written; Creator reads it back at the same position, so any new field
        // must be written and read in the same order.
        parcel.writeString(this.supports);
    }

    public static final Parcelable.Creator CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            return new CouponDetail(in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new CouponDetail[size];
        }
    }

    /**
     * One supported type id. Its getUnit and toString are separate if-chains over the same five
     * constants, so adding a type means extending both.
     */
    public static final class Type implements Parcelable {
        private final String typeId;

        public Type(String typeId) {
            Intrinsics.checkParameterIsNotNull(typeId, "typeId");
            this.typeId = typeId;
        }

        public final String getTypeId() {
            return typeId;
        }

        /**
         * Returns the unit suffix for a value of this type; TYPE_DURATION and TYPE_TIME_SOLT both
         * give 小时, and an unknown id gives "-".
         */
        public final String getUnit() {
            if (Intrinsics.areEqual(typeId, CouponDetail.Type.TYPE_DURATION)) {
                return "小时";
            } else if (Intrinsics.areEqual(typeId, CouponDetail.Type.TYPE_MONEY)) {
                return "元";
            } else if (Intrinsics.areEqual(typeId, CouponDetail.Type.TYPE_CI)) {
                return "次";
            } else if (Intrinsics.areEqual(typeId, CouponDetail.Type.TYPE_TIME_SOLT)) {
                return "小时";
            } else if (Intrinsics.areEqual(typeId, CouponDetail.Type.TYPE_ZHE)) {
                return "折";
            } else {
                return "-";
            }
        }

        @Override
        public String toString() {
            // Gives the type's display label; unmatched ids, including an empty one, give "-".
            if (Intrinsics.areEqual(typeId, CouponDetail.Type.TYPE_DURATION)) {
                return "时长";
            } else if (Intrinsics.areEqual(typeId, CouponDetail.Type.TYPE_MONEY)) {
                return "金额";
            } else if (Intrinsics.areEqual(typeId, CouponDetail.Type.TYPE_CI)) {
                return "次数";
            } else if (Intrinsics.areEqual(typeId, CouponDetail.Type.TYPE_TIME_SOLT)) {
                return "时间段";
            } else if (Intrinsics.areEqual(typeId, CouponDetail.Type.TYPE_ZHE)) {
                return "折扣";
            } else {
                return "-";
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            parcel.writeString(this.typeId);
        }

        public static final Parcelable.Creator CREATOR = new Creator();

        public static final class Creator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkParameterIsNotNull(in, "in");
                return new CouponDetail.Type(in.readString());
            }

            @Override
            public final Object[] newArray(int size) {
                return new CouponDetail.Type[size];
            }
        }

        /**
         * Ids as they appear in the supports string, matched by string equality rather than
         * numerically.
         */
        public static final String TYPE_DURATION = "0";
        public static final String TYPE_MONEY = "1";
        public static final String TYPE_CI = "2";
        public static final String TYPE_TIME_SOLT = "3";
        public static final String TYPE_ZHE = "4";

        public static final Companion Companion = new Companion(null);

        public static final class Companion {

            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

        }

    }

}
