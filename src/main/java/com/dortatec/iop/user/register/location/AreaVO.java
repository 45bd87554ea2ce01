/*
 * Immutable label and value pair that Gson fills from the "label" and "value" JSON keys and that
 * travels between Android components as a Parcelable. writeToParcel writes the label and then the
 * value, and AreaCreator reads them back in that same order, so the two must change together.
 */
package com.dortatec.iop.user.register.location;

import android.os.Parcel;
import android.os.Parcelable;

public final class AreaVO implements Parcelable {
    public static final Parcelable.Creator CREATOR = new AreaCreator();
    @com.google.gson.annotations.SerializedName(value = "label")
    private final String label;
    @com.google.gson.annotations.SerializedName(value = "value")
    private final int value;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.label);
        parcel.writeInt(this.value);
    }

    public AreaVO(String name, int value) {
        this.label = name;
        this.value = value;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getValue() {
        return this.value;
    }

    public static final class AreaCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            // Reads fields in the order writeToParcel wrote them: first the string label, then the
            // int value.
            return new AreaVO(in.readString(), in.readInt());
        }

        @Override
        public final Object[] newArray(int size) {
            return new AreaVO[size];
        }
    }
}
