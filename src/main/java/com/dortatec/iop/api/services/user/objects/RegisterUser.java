/*
 * Record of a token, username, numeric id and group id, park code and name, certificate and
 * status. Gson maps each of these from a snake-case key, and any of them may be null.
 * writeToParcel writes the strings directly and each Integer as a presence int plus a value,
 * interleaved in field order, and the Creator reads the exact same sequence back. Adding or
 * reordering a field means changing both methods together, because the parcel holds only raw
 * values.
 */
package com.dortatec.iop.api.services.user.objects;

import android.os.Parcel;

public final class RegisterUser implements android.os.Parcelable {

  @com.google.gson.annotations.SerializedName(value = "token")
  private final String token;
  @com.google.gson.annotations.SerializedName(value = "username")
  private final String username;
  @com.google.gson.annotations.SerializedName(value = "id")
  private final Integer id;
  @com.google.gson.annotations.SerializedName(value = "group_id")
  private final Integer groupId;
  @com.google.gson.annotations.SerializedName(value = "park_code")
  private final String parkingCode;
  @com.google.gson.annotations.SerializedName(value = "certificate")
  private final String certificate;
  @com.google.gson.annotations.SerializedName(value = "status")
  private final Integer status;
  @com.google.gson.annotations.SerializedName(value = "park_name")
  private final String parkName;

  public final String getToken() {
    return this.token;
  }

  public final String getUsername() {
    return this.username;
  }

  public final Integer getId() {
    return this.id;
  }

  public final Integer getGroupId() {
    return this.groupId;
  }

  public final String getParkingCode() {
    return this.parkingCode;
  }

  public final String getCertificate() {
    return this.certificate;
  }

  public final Integer getStatus() {
    return this.status;
  }

  public final String getParkName() {
    return this.parkName;
  }

  /**
   * No argument is null-checked, so every field may be null whether it comes from JSON or from
   * this constructor.
   */
  public RegisterUser(String token, String username, Integer id, Integer groupId,
      String parkingCode, String certificate, Integer status,
      String parkName) {
    this.token = token;
    this.username = username;
    this.id = id;
    this.groupId = groupId;
    this.parkingCode = parkingCode;
    this.certificate = certificate;
    this.status = status;
    this.parkName = parkName;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel,
        "parcel");
    parcel.writeString(token);
    parcel.writeString(username);

    // Each nullable int is written as a flag followed by its value. idFlag stays 0 and is what
    // gets written when the id is absent. Example: id 42 writes 1, 42, while null writes 0.
    Integer id = (Integer)this.id;
    int idFlag = 0;
    if (id != null) {
      parcel.writeInt(1);
      parcel.writeInt(id.intValue());
    } else {
      parcel.writeInt(idFlag);
    }

    // groupId uses the same flag pattern in the slot right after id.
    Integer groupId = (Integer)this.groupId;
    int groupFlag = 0;
    if (groupId != null) {
      parcel.writeInt(1);
      parcel.writeInt(groupId.intValue());
    } else {
      parcel.writeInt(groupFlag);
    }

    // The strings need no flag because Parcel.writeString records null on its own.
    parcel.writeString(parkingCode);
    parcel.writeString(certificate);

    // status follows certificate, and parkName is the last value written.
    Integer status = (Integer)this.status;
    int flag = 0;
    if (status != null) {
      parcel.writeInt(1);
      parcel.writeInt(status.intValue());
    } else {
      parcel.writeInt(flag);
    }

    parcel.writeString(parkName);
  }
  @Override
  public int describeContents() {
    return 0;
  }

  public static final android.os.Parcelable.Creator CREATOR = new com.dortatec.iop.api.services.user.objects.RegisterUser.Creator();

  public static final class Creator implements android.os.Parcelable.Creator {

    @Override
    public final Object createFromParcel(
        Parcel in) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(in, "in");
      // The reads run in this order: token, username, id, groupId, parkingCode, certificate,
      // status, parkName. Each Integer value is read only if the flag read just before it is
      // nonzero.
      return new com.dortatec.iop.api.services.user.objects.RegisterUser(in.readString(),
          in.readString(),in.readInt() != 0? Integer.valueOf(in.readInt()): null,in.readInt() != 0? Integer.valueOf(in.readInt()): null,
          in.readString(),in.readString(),in.readInt() != 0? Integer.valueOf(in.readInt()): null,
          in.readString());
    }

    @Override
    public final Object[] newArray(int i) {
      return new com.dortatec.iop.api.services.user.objects.RegisterUser[i];
    }
  }
}
