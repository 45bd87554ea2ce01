/*
 * Carries the settings of a goods purchase or channel change in a form that can be passed through
 * a Parcel. It is built either directly or from a GoodsDetail through
 * Companion.createByGoodsDetail. goodId is fixed at construction, while the other fields have
 * setters, and goodName is kept non-null by both the constructor and its setter.
 * createByGoodsDetail compares type against TYPE_ADD_CHANNEL and TYPE_DEL_CHANNEL to choose the
 * price it stores.
 */
package com.dortatec.iop.api.services.goods.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ChangeGoodsParams implements Parcelable {

    /**
     * Final and without a setter, so a different good needs a new object.
     */
    private final String goodId;

    private String goodName;

    private int unit;

    private int unitNumber;

    private long price;

    private int priceUnit;

    /**
     * May be null: the factory leaves it null when the good has no images, and neither the
     * constructor nor setImage checks it.
     */
    private String image;

    private int priceCycle;

    private int type;

    private String parkingCode;

    private long validetime;

    private int chanel_num_real;

    /**
     * Only the value 1 has a meaning in this class, through isSteppedBilling.
     */
    private int charge_types;

    public static final ChangeGoodsParams.Companion Companion = new ChangeGoodsParams.Companion(null);
    public static final Parcelable.Creator CREATOR = new ChangeGoodsParams.Creator();
    /**
     * Values for type. Only TYPE_ADD_CHANNEL and TYPE_DEL_CHANNEL change the factory's behaviour;
     * any other value, TYPE_BUY included, prices the good at its listed price.
     */
    public static final int TYPE_BUY = 0;
    public static final int TYPE_ADD_CHANNEL = 1;
    public static final int TYPE_DEL_CHANNEL = 2;

    public final String getGoodId() {
        return this.goodId;
    }

    public final String getGoodName() {
        return this.goodName;
    }

    public final int getUnit() {
        return this.unit;
    }

    public final int getUnitNumber() {
        return this.unitNumber;
    }

    public final long getPrice() {
        return this.price;
    }

    public final int getPriceUnit() {
        return this.priceUnit;
    }

    public final String getImage() {
        return this.image;
    }

    public final int getPriceCycle() {
        return this.priceCycle;
    }

    public final int getType() {
        return this.type;
    }

    public final String getParkingCode() {
        return this.parkingCode;
    }

    public final long getValidetime() {
        return this.validetime;
    }

    public final int getChanel_num_real() {
        return this.chanel_num_real;
    }

    public final int getCharge_types() {
        return this.charge_types;
    }

    public final void setUnitNumber(int unitNumber) {
        this.unitNumber = unitNumber;
    }

    public final void setPrice(long price) {
        this.price = price;
    }

    public final void setPriceUnit(int priceUnit) {
        this.priceUnit = priceUnit;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setPriceCycle(int priceCycle) {
        this.priceCycle = priceCycle;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setParkingCode(String parkingCode) {
        this.parkingCode = parkingCode;
    }

    public final void setValidetime(long validetime) {
        this.validetime = validetime;
    }

    public final void setChanel_num_real(int chanel_num_real) {
        this.chanel_num_real = chanel_num_real;
    }

    public final void setCharge_types(int charge_types) {
        this.charge_types = charge_types;
    }

    /**
     * True only when charge_types equals 1; 0, 2 or any other value gives false.
     */
    public final boolean isSteppedBilling() {
        return this.charge_types == 1;
    }

    public final void setGoodName( String goodName) {
        Intrinsics.checkParameterIsNotNull(goodName, "<set-?>");
        this.goodName = goodName;
    }

    public final void setUnit(int unit) {
        this.unit = unit;
    }


    /**
     * Only goodId and goodName are null-checked. image and parkingCode may be null, and
     * Parcel.writeString and readString carry a null through unchanged.
     */
    public ChangeGoodsParams( String goodId,  String goodName, int unit, int unitNumber, long price, int priceUnit,  String image, int priceCycle, int type,  String parkingCode, long validetime, int chanel_num_real, int charge_types) {
        Intrinsics.checkParameterIsNotNull(goodId, "goodId");
        Intrinsics.checkParameterIsNotNull(goodName, "goodName");
        this.goodId = goodId;
        this.goodName = goodName;
        this.unit = unit;
        this.unitNumber = unitNumber;
        this.price = price;
        this.priceUnit = priceUnit;
        this.image = image;
        this.priceCycle = priceCycle;
        this.type = type;
        this.parkingCode = parkingCode;
        this.validetime = validetime;
        this.chanel_num_real = chanel_num_real;
        this.charge_types = charge_types;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes all thirteen fields in constructor-argument order. createFromParcel rebuilds the
     * object by reading them back in exactly that sequence, so adding or reordering a field means
     * changing both sides together.
     */
    public void writeToParcel( Parcel parcel,  int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.goodId);
        parcel.writeString(this.goodName);
        parcel.writeInt(this.unit);
        parcel.writeInt(this.unitNumber);
        parcel.writeLong(this.price);
        parcel.writeInt(this.priceUnit);
        parcel.writeString(this.image);
        parcel.writeInt(this.priceCycle);
        parcel.writeInt(this.type);
        parcel.writeString(this.parkingCode);
        parcel.writeLong(this.validetime);
        parcel.writeInt(this.chanel_num_real);
        parcel.writeInt(this.charge_types);
    }

    public static final class Creator implements android.os.Parcelable.Creator {
        public final  Object createFromParcel( Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Arguments are evaluated left to right, so each read lines up with the matching
            // write. A null read for goodId or goodName makes the constructor throw.
            return new ChangeGoodsParams(in.readString(), in.readString(), in.readInt(), in.readInt(), in.readLong(), in.readInt(), in.readString(), in.readInt(), in.readInt(), in.readString(), in.readLong(), in.readInt(), in.readInt());
        }

        public final  Object[] newArray( int size) {
            return new ChangeGoodsParams[size];
        }
    }


   public static final class Companion {
      private Companion() {
      }

      public final ChangeGoodsParams createByGoodsDetail( GoodsDetail data, int type, int unitNumber,  String parkingCode, long validetime, int chanel_num_real, long addPrice) {
         Intrinsics.checkParameterIsNotNull(data, "data");
         String image = null;
         // Only the first image is kept. A null or empty list leaves image null.
         if (data.getImages() != null && data.getImages().size() > 0) {
            ArrayList<String> image1 = data.getImages();
            // getImages is called again here, so its result is checked once more before get(0).
            if (image1 == null) {
                Intrinsics.throwNpe();
            }

            image = image1.get(0);
         }

         // Example: type 1 with addPrice 500 stores 500; type 2 stores 0 whatever addPrice is;
         // type 0 stores data.getPrice() and ignores addPrice.
         long price = type == 1?addPrice:(type == 2?0L:data.getPrice());
         // Unit, price unit, price cycle and charge type come from the good. unitNumber,
         // parkingCode, validetime and chanel_num_real come from the caller.
         return new ChangeGoodsParams(data.getGoodId(), data.getGoodName(), data.getUnit(), unitNumber, price, data.getPriceUnit(), image, data.getPriceCycle(), type, parkingCode, validetime, chanel_num_real, data.getCharge_types());
      }

      /**
       * The marker argument is ignored. This is the constructor the static Companion field uses,
       * since the no-argument one is private.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
