/*
 * Group member record with a username, a phone and an optional numeric utype, which Gson fills and
 * Parcels carry. writeToParcel emits both strings and then a flagged utype, and the Creator reads
 * these back in the same order. toString returns only the username, so converting the object to a
 * string shows just that name.
 */
package com.dortatec.iop.api.services.user.objects;

import android.os.Parcel;

public final class GroupUser implements android.os.Parcelable {

  @com.google.gson.annotations.SerializedName(value = "username")
  private final String username;
  @com.google.gson.annotations.SerializedName(value = "phone")
  private final String phone;
  @com.google.gson.annotations.SerializedName(value = "utype")
  private final Integer utype;

  public final String getUsername() {
    return this.username;
  }

  public final String getPhone() {
    return this.phone;
  }

  public final Integer getUtype() {
    return this.utype;
  }

  /**
   * username and phone throw on null, but utype may be null.
   */
  public GroupUser(String username, String phone,Integer utype) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(username,
        "username");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(phone, "phone");
    this.username = username;
    this.phone = phone;
    this.utype = utype;
  }

  @Override
  public String toString() {
    return username;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel,
        "parcel");
    parcel.writeString(username);
    parcel.writeString(phone);
    // A present utype writes 1 followed by its value, and a null one writes only the 0 left in i,
    // which the reader takes as the absent flag. Example: utype 3 writes 1, 3, while null writes
    // 0.
    Integer uType = (Integer)this.utype;
    int i = 0;
    if (uType != null) {
      parcel.writeInt(1);
      i = uType.intValue();
    }
    parcel.writeInt(i);
  }
  @Override
  public int describeContents() {
    return 0;
  }

  public static final android.os.Parcelable.Creator CREATOR = new com.dortatec.iop.api.services.user.objects.GroupUser.Creator();

  public static final class Creator implements android.os.Parcelable.Creator {

    @Override
    public final Object createFromParcel(
        Parcel in) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(in, "in");
      // A zero flag yields null without a further read, and a nonzero flag reads the value and
      // boxes it.
      return new com.dortatec.iop.api.services.user.objects.GroupUser(in.readString(),
          in.readString(),in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null);
    }

    @Override
    public final Object[] newArray(int i) {
      return new com.dortatec.iop.api.services.user.objects.GroupUser[i];
    }
  }
}
