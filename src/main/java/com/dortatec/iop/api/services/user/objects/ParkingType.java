/*
 * Mutable Parcelable pair of an int key and a string label. writeToParcel stores the key and then
 * the value, and the Creator reads them back in that order into the two-argument constructor.
 * toString returns the label, so a string view of the object shows the value, not the key. The
 * fields carry no SerializedName, so any Gson mapping would use the field names key and value.
 */
package com.dortatec.iop.api.services.user.objects;

import android.os.Parcel;

public final class ParkingType implements android.os.Parcelable {

  private int key;
  private String value;

  public final int getKey() {
    return this.key;
  }

  public final void setKey(int value) {
    this.key = value;
  }

  public final String getValue() {
    return this.value;
  }

  public final void setValue(String value) {
    // Like the constructor, the setter throws on null. The name reported in that case is the
    // placeholder "<set-?>".
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "<set-?>");
    this.value = value;
  }

  public ParkingType(int key, String value) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value,
        "value");
    this.key = key;
    this.value = value;
  }

  @Override
  public String toString() {
    return this.value;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    parcel.writeInt(this.key);
    parcel.writeString(this.value);
  }
  @Override
  public int describeContents() {
    return 0;
  }

  public static final android.os.Parcelable.Creator CREATOR
      = new com.dortatec.iop.api.services.user.objects.ParkingType.Creator();

  public static final class Creator implements android.os.Parcelable.Creator {

    @Override
    public final Object createFromParcel(
        Parcel in) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(in, "in");
      // Reads the key before the value to mirror writeToParcel.
      return new com.dortatec.iop.api.services.user.objects.ParkingType(in.readInt(),
          in.readString());
    }

    @Override
    public final Object[] newArray(int i) {
      return new com.dortatec.iop.api.services.user.objects.ParkingType[i];
    }
  }
}
