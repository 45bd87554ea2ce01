/*
 * Represents a merchant by id and name; it is filled by Gson, passed around as a Parcelable and
 * shown by its name. Equality and hash code depend only on id. The shared ALL entry has a null id
 * and a name read from the string resources when the class initializes.
 */
package com.dortatec.iop.api.services.coupon.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.google.gson.annotations.SerializedName;
import com.dortatec.iop.R;
import com.dortatec.iop.support.AndroidExtensionsKt;

public final class Merchant implements Parcelable {

    @SerializedName(value = "id")
    private final String id;

    @SerializedName(value = "name")
    private final String name;

    public Merchant(String id, String name) {
        this.id = id;
        this.name = name;
        // Only the name is required; id may be null, as it is for ALL.
        Intrinsics.checkParameterIsNotNull(name, "name");
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares ids case-sensitively; two null ids are equal, so any merchant without an id
        // equals ALL regardless of name.
        return o != null && o instanceof Merchant && StringsKt.equals(id, ((Merchant) o).id, false);
    }

    @Override
    public int hashCode() {
        // Hashes only id, matching equals; a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.name);
    }

    public static final Parcelable.Creator CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Reads id then name, the order in which writeToParcel writes them.
            return new Merchant(in.readString(), in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new Merchant[size];
        }
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Merchant getALL() {
            return ALL;
        }
    }

    /**
     * Built during class initialization, so the string resource lookup runs the first time
     * Merchant is used.
     */
    public static final Merchant ALL = new Merchant(null, AndroidExtensionsKt.getResString(R.string.all_merchants));
}
