/*
 * Describes one process type by id, description and process tab; Gson fills it from JSON, and it
 * is parcelled as int, string, string. Four tab strings are kept in private static fields and
 * exposed through the Companion, whose getProcessStr maps a tab to a display label. toString
 * returns desc, so the object shows as its description when turned into text.
 */
package com.dortatec.iop.api.services.goods.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class InPartType implements Parcelable {

  @SerializedName("process_id")
  private final int processId;

  @SerializedName("desc")
  private final String desc;

  @SerializedName("process_tab")
  private final String processTab;

  /**
   * These are plain static fields, not constants, and the Companion getters are how other classes
   * reach them.
   */
  private static String WEI_XIN = "wechatSubMerchant";
  private static String FA_PIAO = "electronicInvoice";
  private static String ETC = "etcInvoice";
  private static String ORDER_INVOICE = "orderInvoice";

  public static final Companion Companion = new Companion(null);

  public static final Parcelable.Creator CREATOR = new InPartType.Creator();

  public InPartType(int processId, String desc, String processTab) {
    Intrinsics.checkParameterIsNotNull(desc, "desc");
    Intrinsics.checkParameterIsNotNull(processTab, "processTab");
    this.processId = processId;
    this.desc = desc;
    this.processTab = processTab;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public final String getDesc() {
    return desc;
  }

  public final int getProcessId() {
    return processId;
  }

  public final String getProcessTab() {
    return processTab;
  }

  @Override
  public String toString() {
    return this.desc;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    parcel.writeInt(processId);
    parcel.writeString(desc);
    parcel.writeString(processTab);
  }

  public static final class Creator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
      Intrinsics.checkParameterIsNotNull(in, "in");
      // Left-to-right evaluation reads processId, desc and processTab in write order.
      return new InPartType(in.readInt(), in.readString(), in.readString());
    }

    @Override
    public final Object[] newArray(int size) {
      return new InPartType[size];
    }
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final String getETC() {
      return ETC;
    }

    public final String getFA_PIAO() {
      return FA_PIAO;
    }

    public final String getORDER_INVOICE() {
      return ORDER_INVOICE;
    }

    /**
     * processTab must be non-null. The WEI_XIN, FA_PIAO and ETC tabs each map to their own label,
     * while ORDER_INVOICE and any unmatched tab return an empty string; for example,
     * "orderInvoice" yields "".
     */
    public final String getProcessStr(String processTab) {
      Intrinsics.checkParameterIsNotNull(processTab, "processTab");
      return Intrinsics.areEqual((Object)processTab, (Object)this.getWEI_XIN()) ? "线上支付进件"
        : (Intrinsics.areEqual((Object)processTab, (Object)this.getFA_PIAO()) ? "电子发票进件"
          : (Intrinsics.areEqual((Object)processTab, (Object)this.getETC()) ? "ETC进件" : ""));
    }

    public final String getWEI_XIN() {
      return WEI_XIN;
    }
  }
}
