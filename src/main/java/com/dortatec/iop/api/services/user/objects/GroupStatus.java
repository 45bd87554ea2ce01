/*
 * Carries a group's menu status code and an is_identical flag, which Gson reads from "menu_status"
 * and "is_identical" and which may both be null. Each field is parcelled as a presence int
 * followed, when present, by its value, and the boolean is stored as 1 or 0. The Creator reads the
 * values back in the same order. Menu key strings and status codes are static fields that are
 * exposed through the Companion's getters.
 */
package com.dortatec.iop.api.services.user.objects;

import android.os.Parcel;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GroupStatus implements android.os.Parcelable {

  /**
   * Single holder instance through which callers reach the static constants.
   */
  public static final Companion Companion = new Companion(null);


  @com.google.gson.annotations.SerializedName(value = "menu_status")
  private final Integer menu_status;

  @com.google.gson.annotations.SerializedName(value = "is_identical")
  private final Boolean is_identical;

  /**
   * The menu identifiers are private and can be read only through the Companion getters.
   */
  private static String MENU_RECORD = "record_yard";

  private static String MENU_AUTHORIZE = "authorize_addition";

  private static String MENU_RECORD_IMAGE = "park_record_pic";

  private static String MENU_POLE_UP = "boss_privilege_raise_pole";

  /**
   * The three status fields give the codes 1, 2 and 0, and only STATUS_UN_BUY is final.
   */
  public static int STATUS_NORMAL = 1;

  public static int STATUS_TIME_OUT = 2;

  public static final int STATUS_UN_BUY = 0;

  public final Integer getMenu_status() {
    return this.menu_status;
  }

  public final Boolean is_identical() {
    return this.is_identical;
  }

  public GroupStatus(Integer menu_status, Boolean identical) {
    this.menu_status = menu_status;
    this.is_identical = identical;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel,
        "parcel");
    // Example: a menu_status of 2 writes 1 then 2, and null writes a single 0.
    Integer menuStatus = (Integer)this.menu_status;
    if (menuStatus != null) {
      parcel.writeInt(1);
      parcel.writeInt(menuStatus.intValue());
    } else {
      parcel.writeInt(0);
    }

    Boolean isIdentical = (Boolean)this.is_identical;
    if (isIdentical != null) {
      parcel.writeInt(1);
      // Example: true writes 1 then 1, false writes 1 then 0, and null writes only 0.
      parcel.writeInt(isIdentical ? 1 : 0);
    } else {
      parcel.writeInt(0);
    }
  }
  @Override
  public int describeContents() {
    return 0;
  }

  public static final android.os.Parcelable.Creator CREATOR = new com.dortatec.iop.api.services.user.objects.GroupStatus.Creator();

  public static final class Creator implements android.os.Parcelable.Creator {

    @Override
    public final Object createFromParcel(
        Parcel in) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(in, "in");
      // Each first readInt is a presence flag, and the second, if read, is the value. For
      // is_identical that value becomes a boolean by comparing it with 0.
      return new com.dortatec.iop.api.services.user.objects.GroupStatus(in.readInt() != 0? in.readInt() : null,in.readInt() != 0? in.readInt() != 0 : null);
    }

    @Override
    public final Object[] newArray(int i) {
      return new com.dortatec.iop.api.services.user.objects.GroupStatus[i];
    }
  }

  /**
   * Its getters read the outer class's static fields, so a change to a non-final constant shows
   * through them.
   */
  public static final class Companion {

    private Companion() {
      super();
    }

    /**
     * The marker argument is ignored. It only lets the outer class create the instance past the
     * private no-arg constructor.
     */
    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }

    public final String getMENU_RECORD() {
      return MENU_RECORD;
    }

    public final String getMENU_AUTHORIZE() {
      return MENU_AUTHORIZE;
    }

    public final String getMENU_RECORD_IMAGE() {
      return MENU_RECORD_IMAGE;
    }

    public final String getMENU_POLE_UP() {
      return MENU_POLE_UP;
    }

    public final int getSTATUS_NORMAL() {
      return STATUS_NORMAL;
    }

    public final int getSTATUS_TIME_OUT() {
      return STATUS_TIME_OUT;
    }

    public final int getSTATUS_UN_BUY() {
      return STATUS_UN_BUY;
    }
  }
}
