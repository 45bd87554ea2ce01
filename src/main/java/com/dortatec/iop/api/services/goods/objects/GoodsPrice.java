/*
 * Describes one price option, with unit, cycle, price and discount price as ints plus a unit name
 * and a price index. Gson maps it from JSON, and it is parcelled as six values in declaration
 * order. Only price_index is checked non-null; unitName may be null, both from the constructor and
 * from the parcel.
 */
package com.dortatec.iop.api.services.goods.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class GoodsPrice implements Parcelable {

  public static final Parcelable.Creator<GoodsPrice> CREATOR = new GoodsPrice.Creator();

  @SerializedName("unit")
  private final int unit;

  @SerializedName("unit_name")
  private final String unitName;

  @SerializedName("cycle")
  private final int cycle;

  @SerializedName("price")
  private final int price;

  @SerializedName("discount_price")
  private final int discount_price;

  @SerializedName("price_index")
  private final String price_index;

  public GoodsPrice(int unit, String unitName, int cycle, int price, int discount_price,
    String price_index) {
    Intrinsics.checkParameterIsNotNull(price_index, "price_index");
    this.unit = unit;
    this.unitName = unitName;
    this.cycle = cycle;
    this.price = price;
    this.discount_price = discount_price;
    this.price_index = price_index;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public final int getCycle() {
    return cycle;
  }

  public final int getDiscount_price() {
    return discount_price;
  }

  public final int getPrice() {
    return price;
  }

  public final String getPrice_index() {
    return price_index;
  }

  public final int getUnit() {
    return unit;
  }

  public final String getUnitName() {
    return unitName;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    // The order int, string, int, int, int, string is the order createFromParcel reads back.
    // Swapping two int fields here would silently swap their values rather than fail.
    parcel.writeInt(unit);
    parcel.writeString(unitName);
    parcel.writeInt(cycle);
    parcel.writeInt(price);
    parcel.writeInt(discount_price);
    parcel.writeString(price_index);
  }

  public static final class Creator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
      Intrinsics.checkParameterIsNotNull(in, "in");
      // All six values are read inside the constructor call, which relies on left-to-right
      // argument evaluation to match the write order.
      return new GoodsPrice(in.readInt(), in.readString(), in.readInt(), in.readInt(),
        in.readInt(), in.readString());
    }

    @Override
    public final Object[] newArray(int size) {
      return new GoodsPrice[size];
    }
  }
}
