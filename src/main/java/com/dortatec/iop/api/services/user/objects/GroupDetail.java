/*
 * Describes a group by its code, its name and an optional contact, which Gson fills from the
 * "group_code", "name" and "contact" keys. The object moves between Android components as a
 * Parcelable. writeToParcel writes the two strings, then a presence int, then the nested Contact's
 * own two strings. The Creator reads that same sequence back and rebuilds the Contact through
 * Contact.CREATOR only when the presence int is nonzero. A Parcel stores no field names, so both
 * sides must keep the same order.
 */
package com.dortatec.iop.api.services.user.objects;

import android.os.Parcel;

public final class GroupDetail implements android.os.Parcelable {

  @com.google.gson.annotations.SerializedName(value = "group_code")
  private final String group_code;
  @com.google.gson.annotations.SerializedName(value = "name")
  private final String name;
  @com.google.gson.annotations.SerializedName(value = "contact")
  private final com.dortatec.iop.api.services.user.objects.GroupDetail.Contact contact;

  public final String getGroup_code() {
    return this.group_code;
  }

  public final String getName() {
    return this.name;
  }

  /**
   * group_code and name are required and throw on null, while contact may be null.
   */
  public GroupDetail(String group_code, String name,
      com.dortatec.iop.api.services.user.objects.GroupDetail.Contact contact) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(group_code,
        "group_code");
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(name, "name");
    this.group_code = group_code;
    this.name = name;
    this.contact = contact;
  }

  public final com.dortatec.iop.api.services.user.objects.GroupDetail.Contact getContact() {
    return this.contact;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel,
        "parcel");
    parcel.writeString(group_code);
    parcel.writeString(name);
    // A leading int of 1 or 0 tells the reader whether two more strings follow. For example, a
    // null contact writes code, name, 0.
    if (contact != null) {
      parcel.writeInt(1);
      // The Contact's fields are written inline into the same parcel, with no class name, so the
      // reader must know to use Contact.CREATOR.
      contact.writeToParcel(parcel, 0);
    } else {
      parcel.writeInt(0);
    }
  }

  /**
   * Phone and email pair, both required by the constructor and parcelled as two strings in that
   * order.
   */
  public static final class Contact implements android.os.Parcelable {

    @com.google.gson.annotations.SerializedName(value = "phone")
    private final String phone;
    @com.google.gson.annotations.SerializedName(value = "email")
    private final String email;

    public final String getPhone() {
      return this.phone;
    }

    public final String getEmail() {
      return this.email;
    }

    public Contact(String phone, String email) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(phone,
          "phone");
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(email,
          "email");
      this.phone = phone;
      this.email = email;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel,
          "parcel");
      parcel.writeString(phone);
      parcel.writeString(email);
    }
    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * Android looks this field up by name when unmarshalling, and GroupDetail's Creator also calls
     * it directly for the nested contact.
     */
    public static final android.os.Parcelable.Creator CREATOR = new com.dortatec.iop.api.services.user.objects.GroupDetail.Contact.Creator();

    public static final class Creator implements android.os.Parcelable.Creator {

      @Override
      public final Object createFromParcel(
          Parcel in) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(in, "in");
        // Reads phone first, then email, matching the write order.
        return new com.dortatec.iop.api.services.user.objects.GroupDetail.Contact(in.readString(), in.readString());
      }

      @Override
      public final Object[] newArray(int i) {
        return new com.dortatec.iop.api.services.user.objects.GroupDetail.Contact[i];
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final android.os.Parcelable.Creator CREATOR = new com.dortatec.iop.api.services.user.objects.GroupDetail.Creator();

  public static final class Creator implements android.os.Parcelable.Creator {

    @Override
    public final Object createFromParcel(
        Parcel in) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(in, "in");
      // Java evaluates arguments left to right, so the reads run in write order: code, name,
      // presence flag, then the contact strings only if the flag is nonzero.
      return new com.dortatec.iop.api.services.user.objects.GroupDetail(in.readString(),
          in.readString(),in.readInt() != 0? (com.dortatec.iop.api.services.user.objects.GroupDetail.Contact) com.dortatec.iop.api.services.user.objects.GroupDetail.Contact.CREATOR.createFromParcel(in):null);
    }

    @Override
    public final Object[] newArray(int i) {
      // Typed array that Parcel's array readers fill.
      return new com.dortatec.iop.api.services.user.objects.GroupDetail[i];
    }
  }
}
