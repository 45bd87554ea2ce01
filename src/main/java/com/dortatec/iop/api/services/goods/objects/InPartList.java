/*
 * Holds a total count, from key "tn", and an optional list of InPart records, both filled by Gson
 * and parcelled for Android components. Each InPart holds park, process and invoice details plus
 * status codes, and offers text helpers for the status and copy flags. InPartList writes its list
 * by calling each InPart's writeToParcel and reads it back through InPart.CREATOR, so the field
 * orders of both classes must stay in step. The nullable list and the invoice numbers travel as a
 * 1/0 presence flag followed by the value.
 */
package com.dortatec.iop.api.services.goods.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

// 进件列表数据类
public final class InPartList implements Parcelable {

  public static final Parcelable.Creator CREATOR = new InPartList.Creator();

  /**
   * totalCount is not derived from the list, so it can differ from lists.size().
   */
  @SerializedName("tn")
  private final int totalCount;

  @SerializedName("lists")
  private final ArrayList<InPart> lists;

  public InPartList(int totalCount, ArrayList<InPart> lists) {
    this.totalCount = totalCount;
    this.lists = lists;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public final ArrayList<InPart> getLists() {
    return lists;
  }

  public final int getTotalCount() {
    return totalCount;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    // Output is totalCount, then either 0 for a null list, or 1, the size and each InPart's
    // fields; three parts give 1, 3 and three full records.
    parcel.writeInt(totalCount);
    ArrayList<InPart> lists = this.lists;
    if (lists != null) {
      parcel.writeInt(1);
      parcel.writeInt(lists.size());
      for (InPart part : lists) {
        part.writeToParcel(parcel, 0);
      }
    } else {
      parcel.writeInt(0);
    }
  }

  public static final class Creator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
      Intrinsics.checkParameterIsNotNull(in, "in");
      int totalCount = in.readInt();
      ArrayList lists = null;
      if (in.readInt() != 0) {
        int size = in.readInt();
        lists = new ArrayList(size);
        while (size != 0) {
          // Records are read one after another from the same parcel, so InPart's reader must
          // consume exactly what its writer produced, or every later record is misread.
          lists.add(InPart.CREATOR.createFromParcel(in));
          size--;
        }
      }
      return new InPartList(totalCount, lists);
    }

    @Override
    public final Object[] newArray(int size) {
      return new InPartList[size];
    }
  }

  // 进件数据
  public static final class InPart implements Parcelable {
    /**
     * Status codes used by getStatusStr: 1, 2 and 3 each get their own label, and any other value
     * gets the fallback label.
     */
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_IN = 1;
    public static final int STATUS_SUCCESS = 3;

    /**
     * Companion declares no members and is only created as this static instance.
     */
    public static final InPart.Companion Companion = new InPart.Companion(null);
    public static final Parcelable.Creator CREATOR = new InPart.Creator();
    @SerializedName("status")
    private final int status;
    @SerializedName("park_code")
    private final String parkCode;
    @SerializedName("process_id")
    private final int processId;
    @SerializedName("process_tab")
    private final String processTab;
    @SerializedName("is_copy")
    private final int isCopy;
    @SerializedName("creat_time")
    private final long creatTime;
    @SerializedName("describe")
    private final String describe;
    @SerializedName("topics_id")
    private final String topicsId;
    @SerializedName("parking_name")
    private final String parkingName;
    /**
     * invoice_type and invoice_price are boxed so they can be null, and they are parcelled with
     * presence flags; the other ints are written bare.
     */
    @SerializedName("invoice_type")
    private final Integer invoice_type;
    @SerializedName("invoice_price")
    private final Integer invoice_price;
    @SerializedName("etc_status")
    private final int etc_status;
    @SerializedName("status_desc")
    private final String status_desc;
    @SerializedName("invoice_rise")
    private final String invoice_rise;

    /**
     * Five strings are required non-null; status_desc, invoice_rise and the two invoice numbers
     * may be null. The parameter order starts with parkCode, unlike the field order, which starts
     * with status.
     */
    public InPart(String parkCode, int processId, String processTab, int isCopy, int status,
      long creatTime, String describe, String topicsId, String parkingName, Integer invoice_type,
      Integer invoice_price, int etc_status, String status_desc, String invoice_rise) {
      super();
      Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
      Intrinsics.checkParameterIsNotNull(processTab, "processTab");
      Intrinsics.checkParameterIsNotNull(describe, "describe");
      Intrinsics.checkParameterIsNotNull(topicsId, "topicsId");
      Intrinsics.checkParameterIsNotNull(parkingName, "parkingName");
      this.parkCode = parkCode;
      this.processId = processId;
      this.processTab = processTab;
      this.isCopy = isCopy;
      this.status = status;
      this.creatTime = creatTime;
      this.describe = describe;
      this.topicsId = topicsId;
      this.parkingName = parkingName;
      this.invoice_type = invoice_type;
      this.invoice_price = invoice_price;
      this.etc_status = etc_status;
      this.status_desc = status_desc;
      this.invoice_rise = invoice_rise;
    }

    public final long getCreatTime() {
      return creatTime;
    }

    public final String getDescribe() {
      return describe;
    }

    public final int getEtc_status() {
      return etc_status;
    }

    public final Integer getInvoice_price() {
      return invoice_price;
    }

    public final String getInvoice_rise() {
      return invoice_rise;
    }

    public final Integer getInvoice_type() {
      return invoice_type;
    }

    public final String getParkCode() {
      return parkCode;
    }

    public final String getParkingName() {
      return parkingName;
    }

    public final int getProcessId() {
      return processId;
    }

    public final String getProcessTab() {
      return processTab;
    }

    public final int getStatus() {
      return status;
    }

    public final String getStatusStr() {
      // Status 1, 2 and 3 return their own fixed labels, and anything else returns the last label,
      // so status 5 reads the same as status 0.
      return status == 1 ? "审核中" : status == 2 ? "未通过" : status == 3 ? "已通过" : "待进件";
    }

    public final String getStatus_desc() {
      return status_desc;
    }

    public final String getTopicsId() {
      return topicsId;
    }

    public final int isCopy() {
      return isCopy;
    }

    public final String isCopyStr() {
      // Only isCopy equal to 1 gives the first label; 0 or any other value gives the second.
      return isCopy == 1 ? "复用" : "新建";
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
      // Write order is parkCode, processId, processTab, isCopy, status, creatTime, describe,
      // topicsId, parkingName, the two flagged invoice numbers, then etc_status, status_desc and
      // invoice_rise; the Creator reads in this same order.
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      parcel.writeString(parkCode);
      parcel.writeInt(processId);
      parcel.writeString(processTab);
      parcel.writeInt(isCopy);
      parcel.writeInt(status);
      parcel.writeLong(creatTime);
      parcel.writeString(describe);
      parcel.writeString(topicsId);
      parcel.writeString(parkingName);
      Integer invoice_type = this.invoice_type;
      if (invoice_type != null) {
        parcel.writeInt(1);
        parcel.writeInt(invoice_type.intValue());
      } else {
        parcel.writeInt(0);
      }
      // The invoice_type local is reused to hold invoice_price, so this block writes
      // invoice_price's flag and value.
      invoice_type = this.invoice_price;
      if (invoice_type != null) {
        parcel.writeInt(1);
        parcel.writeInt(invoice_type.intValue());
      } else {
        parcel.writeInt(0);
      }
      parcel.writeInt(etc_status);
      // Parcel.writeString accepts null, so a null status_desc or invoice_rise round-trips as
      // null.
      parcel.writeString(status_desc);
      parcel.writeString(invoice_rise);
    }

    public static final class Companion {

      private Companion() {
      }

      /**
       * Ignores its marker argument and delegates to the private constructor; the static field
       * passes null.
       */
      public Companion(DefaultConstructorMarker marker) {
        this();
      }

    }

    public static final class Creator implements Parcelable.Creator {

      @Override
      public final Object createFromParcel(Parcel in) {
        Intrinsics.checkParameterIsNotNull(in, "in");
        String parkCode = in.readString();
        int processId = in.readInt();
        String processTab = in.readString();
        int isCopy = in.readInt();
        int status = in.readInt();
        long creatTime = in.readLong();
        String describe = in.readString();
        String topicsId = in.readString();
        String parkingName = in.readString();
        Integer invoiceType;
        if (in.readInt() != 0) {
          invoiceType = Integer.valueOf(in.readInt());
        } else {
          invoiceType = null;
        }
        Integer invoicePrice = null;
        if (in.readInt() != 0) {
          invoicePrice = Integer.valueOf(in.readInt());
        }
        // The last three values are read inside the argument list, and left-to-right evaluation
        // keeps them in write order: etc_status, status_desc, invoice_rise.
        return new InPart(parkCode, processId, processTab, isCopy, status, creatTime, describe,
          topicsId, parkingName, invoiceType, invoicePrice, in.readInt(), in.readString(),
          in.readString());
      }

      @Override
      public final Object[] newArray(int size) {
        return new InPart[size];
      }
    }
  }
}
