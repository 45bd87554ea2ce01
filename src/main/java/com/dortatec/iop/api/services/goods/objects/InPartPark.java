/*
 * Holds a park's code, name and topics id as Gson reads them from JSON, and parcels the three
 * strings in that order. toString returns the park name, so the object shows as its name wherever
 * it is turned into text.
 */
package com.dortatec.iop.api.services.goods.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * description: 车场信息 <p/>
 */
public final class InPartPark implements Parcelable {

  public static final Parcelable.Creator CREATOR = new InPartPark.Creator();

  @SerializedName("park_code")
  private final String parkCode;

  @SerializedName("park_name")
  private final String parkName;

  @SerializedName("topics_id")
  private final String topicsId;

  /**
   * parkCode and parkName must be non-null; topicsId may be null and is written and read back as
   * null.
   */
  public InPartPark(String parkCode, String parkName, String topicsId) {
    Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
    Intrinsics.checkParameterIsNotNull(parkName, "parkName");
    this.parkCode = parkCode;
    this.parkName = parkName;
    this.topicsId = topicsId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public final String getParkCode() {
    return parkCode;
  }

  public final String getParkName() {
    return parkName;
  }

  public final String getTopicsId() {
    return topicsId;
  }

  @Override
  public String toString() {
    return this.parkName;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    parcel.writeString(parkCode);
    parcel.writeString(parkName);
    parcel.writeString(topicsId);
  }

  public static final class Creator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
      Intrinsics.checkParameterIsNotNull(in, "in");
      // The three reads follow the write order code, name, topics id, through left-to-right
      // argument evaluation.
      return new InPartPark(in.readString(), in.readString(), in.readString());
    }

    @Override
    public final Object[] newArray(int size) {
      return new InPartPark[size];
    }
  }
}
