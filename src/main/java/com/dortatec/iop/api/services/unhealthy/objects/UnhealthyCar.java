/*
 * Models one vehicle on the problem-vehicle list, with its id, creation time, memo, plate and
 * category, filled by Gson from the annotated keys. As a Parcelable, writeToParcel writes the
 * strings directly and encodes the optional Type as a presence flag followed by the constant name.
 * The nested Creator reads everything back in the same order. The nested Type enum gives each
 * category a numeric code, a drawable and a display string.
 */
package com.dortatec.iop.api.services.unhealthy.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import com.dortatec.iop.R;
import com.dortatec.iop.api.json.EnumValue;
import com.dortatec.iop.support.AndroidExtensionsKt;

/**
 * 不良车
 */
public final class UnhealthyCar implements Parcelable {
    @SerializedName("id")
    private final String id;
    @SerializedName("create_time")
    private final String time;
    @SerializedName("memo")
    private final String memo;
    @SerializedName("type")
    private final Type type;
    @SerializedName("vpl_number")
    private final String plate;

    /**
     * Only id and plate are null-checked; time, memo and type may be null, which is why type needs
     * a flag when it is parcelled.
     */
    public UnhealthyCar(String id, String time, String memo, Type type, String plate) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(plate, "plate");
        this.id = id;
        this.time = time;
        this.memo = memo;
        this.type = type;
        this.plate = plate;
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

    public final String getMemo() {
        return this.memo;
    }

    public final String getPlate() {
        return this.plate;
    }

    public final String getTime() {
        return this.time;
    }

    public final Type getType() {
        return this.type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Fields are written directly rather than through the getters, and the order id, time,
        // memo, type, plate must match createFromParcel.
        parcel.writeString(this.id);
        parcel.writeString(this.time);
        parcel.writeString(this.memo);
        Type type = this.type;
        // A 1 flag is followed by the constant's name, and a 0 flag by nothing. For CAUSE_TROUBLE
        // the parcel gets 1 then "CAUSE_TROUBLE"; for null it gets only 0. On 0 the reader skips
        // the name read, so plate still lines up.
        if (type != null) {
            parcel.writeInt(1);
            parcel.writeString(type.name());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.plate);
    }

    public static final Parcelable.Creator CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // The ternary runs between the memo read and the plate read, so the read order stays
            // the same as the write order. Enum.valueOf throws if the stored name is not a current
            // constant, so renaming a constant breaks parcels that still hold the old name.
            return new UnhealthyCar(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? Enum.valueOf(Type.class, parcel.readString()) : null, parcel.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new UnhealthyCar[size];
        }
    }

    /**
     * Each constant carries a code returned by getValue, a drawable resource id and display text.
     * The code differs from the ordinal: FOLLOWING_ESCAPE_FEE has ordinal 0 but value 1.
     */
    public enum Type implements EnumValue {
        /**
         * 跟车逃费
         */
        FOLLOWING_ESCAPE_FEE(1, R.drawable.ic_unhealthy_following_escape, AndroidExtensionsKt.getResString(R.string.following_escape_fee)),
        /**
         * 滋事挑衅
         */
        CAUSE_TROUBLE(2, R.drawable.ic_unhealthy_cause_trouble, AndroidExtensionsKt.getResString(R.string.cause_trouble)),
        /**
         * 非法营运
         */
        UNLAWFUL_MONITOR(3, R.drawable.ic_unhealthy_unlawful_monitor, AndroidExtensionsKt.getResString(R.string.unlawful_monitor)),
        /**
         * 恶意穿行
         */
        MALICIOUS_THROUGH(4, R.drawable.ic_unhealthy_malicious_through, AndroidExtensionsKt.getResString(R.string.malicious_through)),
        /**
         * 固定车逃费
         */
        FREQUENT_FREE(5, R.drawable.ic_unhealthy_frequent_free, AndroidExtensionsKt.getResString(R.string.frequent_free));

        /**
         * Resolved through getResString once, when the enum class is initialised, so getText keeps
         * returning that same string for the life of the process.
         */
        private final String text;
        private final int value;
        private final int icon;

        Type(int value, int drawableId, String text) {
            // Throws if getResString returned null for this constant.
            Intrinsics.checkParameterIsNotNull(text, "text");
            this.value = value;
            this.icon = drawableId;
            this.text = text;
        }

        public final int getIcon() {
            return this.icon;
        }

        public final String getText() {
            return this.text;
        }

        @Override
        public int getValue() {
            return this.value;
        }
    }
}
