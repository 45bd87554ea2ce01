/*
 * Models a labelled group of goods that Gson fills from JSON and that Android components pass to
 * each other as a Parcelable. The outer object holds a label id, a label name and an optional list
 * of nested GoodsItem entries. The outer writer hands each item to GoodsItem's own writer, and the
 * reader rebuilds each item through GoodsItem.CREATOR. So each writeToParcel and its Creator must
 * keep exactly the same field order. A nullable value travels as an int flag, 1 for present and 0
 * for absent, followed by the value, so null survives the round trip as null rather than as empty
 * or zero.
 */
package com.dortatec.iop.api.services.goods.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * description: 商品列表 <p/>
 */
public final class GoodsList implements Parcelable {

  /**
   * Android's Parcelable contract looks up a public static field named CREATOR when unparcelling,
   * so this field needs that name and those modifiers.
   */
  public static final Parcelable.Creator CREATOR = new GoodsList.Creator();

  @SerializedName("label_id")
  private final String labelId;

  @SerializedName("label_name")
  private final String labelName;

  /**
   * The list may be null, and neither the constructor nor the parcel code turns null into an empty
   * list, so callers of getGoodsList must check for it.
   */
  @SerializedName("goods_list")
  private final ArrayList<GoodsItem> goodsList;

  /**
   * Label id and name must be non-null, or the Kotlin check throws. The list is stored by
   * reference, so later changes to the caller's list show through getGoodsList.
   */
  public GoodsList(String labelId, String labelName, ArrayList<GoodsItem> goodsList) {
    Intrinsics.checkParameterIsNotNull(labelId, "labelId");
    Intrinsics.checkParameterIsNotNull(labelName, "labelName");
    this.labelId = labelId;
    this.labelName = labelName;
    this.goodsList = goodsList;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public final ArrayList<GoodsItem> getGoodsList() {
    return goodsList;
  }

  public final String getLabelId() {
    return labelId;
  }

  public final String getLabelName() {
    return labelName;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Written layout is labelId, labelName, then either a single 0 for a null list, or 1, the item
    // count and each item's fields in GoodsItem order; two items give 1, 2, item one, item two.
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    parcel.writeString(labelId);
    parcel.writeString(labelName);
    ArrayList<GoodsItem> goodsList = this.goodsList;
    if (goodsList != null) {
      parcel.writeInt(1);
      parcel.writeInt(goodsList.size());
      for (GoodsItem item : goodsList) {
        // Each item writes its fields straight into this parcel with flags 0, so the reader can
        // rebuild it by calling GoodsItem.CREATOR directly.
        item.writeToParcel(parcel, 0);
      }
    } else {
      parcel.writeInt(0);
    }
  }

  public static final class Creator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
      Intrinsics.checkParameterIsNotNull(in, "in");
      String labelId = in.readString();
      String labelName = in.readString();
      ArrayList goodsList = null;
      // Any nonzero flag means a list follows, and the count then says how many GoodsItem records
      // to read in sequence; a list written as 1, 0 comes back empty, not null.
      if (in.readInt() != 0) {
        int size = in.readInt();
        goodsList = new ArrayList(size);
        while (size != 0) {
          goodsList.add(GoodsItem.CREATOR.createFromParcel(in));
          size--;
        }
      }
      return new GoodsList(labelId, labelName, goodsList);
    }

    @Override
    public final Object[] newArray(int size) {
      return new GoodsList[size];
    }
  }

  /**
   * Describes one sellable good. allowTrial, allowConsult and needPay are ints that the is*
   * helpers read as true only when they equal 1. originalPrice, debug_day, hide_price and
   * sellingPoint may be null and are parcelled with presence flags.
   */
  public static final class GoodsItem implements Parcelable {
    @SerializedName("good_id")
    private final String goodId;
    @SerializedName("good_name")
    private final String goodName;
    @SerializedName("unit")
    private final int unit;
    @SerializedName("unit_name")
    private final String unitName;
    @SerializedName("allow_trial")
    private final int allowTrial;
    @SerializedName("allow_consult")
    private final int allowConsult;
    @SerializedName("brief_introduction")
    private final String briefIntroduction;
    @SerializedName("need_pay")
    private final int needPay;
    @SerializedName("price")
    private final long price;
    @SerializedName("price_unit")
    private final String priceUnit;
    @SerializedName("duration_name")
    private final String durationName;
    @SerializedName("price_cycle")
    private final String priceCycle;
    @SerializedName("original_price")
    private final Long originalPrice;
    @SerializedName("debug_day")
    private final Integer debug_day;
    @SerializedName("hide_price")
    private final Integer hide_price;
    @SerializedName("selling_point")
    private final ArrayList<String> sellingPoint;

    public static final Parcelable.Creator CREATOR = new GoodsItem.Creator();

    /**
     * The seven String parameters other than those nullable ones are checked non-null;
     * sellingPoint is kept by reference.
     */
    public GoodsItem(String goodId, String goodName, int unit, String unitName, int allowTrial,
      int allowConsult, String briefIntroduction, int needPay, long price, String priceUnit,
      String durationName, String priceCycle, Long originalPrice, Integer debug_day,
      Integer hide_price, ArrayList<String> sellingPoint) {
      super();
      Intrinsics.checkParameterIsNotNull(goodId, "goodId");
      Intrinsics.checkParameterIsNotNull(goodName, "goodName");
      Intrinsics.checkParameterIsNotNull(unitName, "unitName");
      Intrinsics.checkParameterIsNotNull(briefIntroduction, "briefIntroduction");
      Intrinsics.checkParameterIsNotNull(priceUnit, "priceUnit");
      Intrinsics.checkParameterIsNotNull(durationName, "durationName");
      Intrinsics.checkParameterIsNotNull(priceCycle, "priceCycle");
      this.goodId = goodId;
      this.goodName = goodName;
      this.unit = unit;
      this.unitName = unitName;
      this.allowTrial = allowTrial;
      this.allowConsult = allowConsult;
      this.briefIntroduction = briefIntroduction;
      this.needPay = needPay;
      this.price = price;
      this.priceUnit = priceUnit;
      this.durationName = durationName;
      this.priceCycle = priceCycle;
      this.originalPrice = originalPrice;
      this.debug_day = debug_day;
      this.hide_price = hide_price;
      this.sellingPoint = sellingPoint;
    }

    public final int getAllowConsult() {
      return allowConsult;
    }

    public final int getAllowTrial() {
      return allowTrial;
    }

    public final String getBriefIntroduction() {
      return briefIntroduction;
    }

    public final Integer getDebug_day() {
      return debug_day;
    }

    public final String getDurationName() {
      return durationName;
    }

    public final String getGoodId() {
      return goodId;
    }

    public final String getGoodName() {
      return goodName;
    }

    public final Integer getHide_price() {
      return hide_price;
    }

    public final int getNeedPay() {
      return needPay;
    }

    public final Long getOriginalPrice() {
      return originalPrice;
    }

    public final long getPrice() {
      return price;
    }

    public final String getPriceCycle() {
      return priceCycle;
    }

    public final String getPriceUnit() {
      return priceUnit;
    }

    public final ArrayList<String> getSellingPoint() {
      return sellingPoint;
    }

    public final int getUnit() {
      return unit;
    }

    public final String getUnitName() {
      return unitName;
    }

    // 是否允许咨询
    public final boolean isAllowConsult() {
      // Only the exact value 1 counts; 0, 2 or any other value gives false.
      return allowConsult == 1;
    }

    // 是否支持试用
    public final boolean isAllowTrial() {
      return allowTrial == 1;
    }

    // 是否隐藏价格
    public final boolean isHidePrice() {
      // Calling equals on a new Integer(1) rather than on hide_price means a null hide_price gives
      // false instead of throwing; only the value 1 hides the price.
      return new Integer(1).equals(hide_price);
    }

    // 是否需要支付
    public final boolean isNeedPay() {
      return needPay == 1;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
      // The twelve fixed fields go first, and the Creator reads them back in the same sequence, so
      // a new field must be added at the same position in both places.
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      parcel.writeString(goodId);
      parcel.writeString(goodName);
      parcel.writeInt(unit);
      parcel.writeString(unitName);
      parcel.writeInt(allowTrial);
      parcel.writeInt(allowConsult);
      parcel.writeString(briefIntroduction);
      parcel.writeInt(needPay);
      parcel.writeLong(price);
      parcel.writeString(priceUnit);
      parcel.writeString(durationName);
      parcel.writeString(priceCycle);
      // Each nullable number is written as a flag and then its value: an originalPrice of 500
      // becomes 1 followed by 500L, and null becomes a single 0.
      Long originalPrice = this.originalPrice;
      if (originalPrice != null) {
        parcel.writeInt(1);
        parcel.writeLong(originalPrice.longValue());
      } else {
        parcel.writeInt(0);
      }
      Integer debug_day = this.debug_day;
      if (debug_day != null) {
        parcel.writeInt(1);
        parcel.writeInt(debug_day.intValue());
      } else {
        parcel.writeInt(0);
      }
      // The local debug_day is reused to hold hide_price, so this block writes hide_price's flag
      // and value.
      debug_day = this.hide_price;
      if (debug_day != null) {
        parcel.writeInt(1);
        parcel.writeInt(debug_day.intValue());
      } else {
        parcel.writeInt(0);
      }
      ArrayList<String> sellingPoint = this.sellingPoint;
      // For sellingPoint ["fast", "cheap"] the output is 1, 2, "fast", "cheap"; the early return
      // skips the absent marker written below.
      if (sellingPoint != null) {
        parcel.writeInt(1);
        parcel.writeInt(sellingPoint.size());
        for (String point : sellingPoint) {
          parcel.writeString(point);
        }
        return;
      }
      parcel.writeInt(0);
    }

    public static final class Creator implements Parcelable.Creator {

      @Override
      public final Object createFromParcel(Parcel in) {
        Intrinsics.checkParameterIsNotNull(in, "in");
        // Reads mirror writeToParcel: twelve fixed fields, then three flag-guarded numbers, then
        // the flag-guarded string list.
        String goodId = in.readString();
        String goodName = in.readString();
        int unit = in.readInt();
        String unitName = in.readString();
        int allowTrial = in.readInt();
        int allowConsult = in.readInt();
        String briefIntroduction = in.readString();
        int needPay = in.readInt();
        long price = in.readLong();
        String priceUnit = in.readString();
        String durationName = in.readString();
        String priceCycle = in.readString();
        Long originalPrice;
        if (in.readInt() != 0) {
          originalPrice = in.readLong();
        } else {
          originalPrice = null;
        }
        Integer debugDay;
        if (in.readInt() != 0) {
          debugDay = Integer.valueOf(in.readInt());
        } else {
          debugDay = null;
        }
        Integer hidePrice;
        if (in.readInt() != 0) {
          hidePrice = Integer.valueOf(in.readInt());
        } else {
          hidePrice = null;
        }
        ArrayList sellingPoint = null;
        // A nonzero flag is followed by the count, and the loop reads exactly that many strings,
        // so an empty list comes back empty rather than null.
        if (in.readInt() != 0) {
          int size = in.readInt();
          sellingPoint = new ArrayList(size);
          while (size != 0) {
            sellingPoint.add(in.readString());
            size--;
          }
        }
        return new GoodsItem(goodId, goodName, unit, unitName, allowTrial, allowConsult,
          briefIntroduction, needPay, price, priceUnit, durationName, priceCycle, originalPrice,
          debugDay, hidePrice, sellingPoint);
      }

      @Override
      public final Object[] newArray(int size) {
        return new GoodsItem[size];
      }
    }
  }
}
