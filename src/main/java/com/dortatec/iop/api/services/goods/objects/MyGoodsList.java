/*
 * Holds a list of goods records that Gson fills from the JSON keys named in each @SerializedName,
 * and lets it travel between Android components as a Parcelable. MyGoodsList carries a total count
 * and a list of MyGoods. Its writeToParcel writes the count, a presence flag for the list, the
 * list size and then each element through MyGoods.writeToParcel. Creator.createFromParcel reads
 * the same values back in the same order and hands each element to MyGoods.CREATOR, so the write
 * and read sequences of both classes must be changed together.
 */
package com.dortatec.iop.api.services.goods.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 我的商品列表
 */
public final class MyGoodsList implements Parcelable {
    /**
     * Raw-typed creator that rebuilds instances from a parcel; it must read values in exactly the
     * order writeToParcel writes them.
     */
    public static final Parcelable.Creator CREATOR = new MyGoodsList.Creator();

    /**
     * Kept apart from the list, and nothing here ties it to goodsList.size(), so the two can
     * differ.
     */
    @SerializedName("total_count")
    private final int totalCount;

    /**
     * May be null; the parcel code keeps a null list distinct from an empty one through a flag.
     */
    @SerializedName("records_list")
    private final ArrayList<MyGoods> goodsList;

    public MyGoodsList(int totalCount, ArrayList<MyGoods> goodsList) {
        this.totalCount = totalCount;
        this.goodsList = goodsList;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen through this
     * object.
     */
    public final ArrayList<MyGoods> getGoodsList() {
        return this.goodsList;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Layout is: int total, then flag 1, size and each element, or a lone flag 0 when the list
        // is null. For two goods this writes total, 1, 2, goods A, goods B; for a null list it
        // writes total, 0.
        parcel.writeInt(this.totalCount);
        ArrayList<MyGoods> goodsList = this.goodsList;
        if (goodsList != null) {
            parcel.writeInt(1);
            parcel.writeInt(goodsList.size());
            for (MyGoods goods : goodsList) {
                // Elements are written inline with no marker of their own, so the reader takes
                // size records back to back.
                goods.writeToParcel(parcel, 0);
            }
            // Returning here skips the 0 flag below, which is written only for a null list.
            return;
        }
        parcel.writeInt(0);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            int totalCount = parcel.readInt();
            ArrayList<MyGoods> goodsList = null;
            // A non-zero flag means a list was written; otherwise goodsList stays null, so null
            // round-trips as null and an empty list as empty.
            if (parcel.readInt() != 0) {
                int count = parcel.readInt();
                goodsList = new ArrayList<>(count);
                // Counts down from the stored size and reads exactly that many MyGoods; with size
                // 0 the body never runs and an empty list results.
                for (; count != 0; count--) {
                    // The raw creator returns Object, hence the cast.
                    goodsList.add((MyGoods) MyGoods.CREATOR.createFromParcel(parcel));
                }
            }
            return new MyGoodsList(totalCount, goodsList);
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new MyGoodsList[size];
        }
    }

    /**
     * 我的商品
     */
    public static final class MyGoods implements Parcelable {
        /**
         * Holds no members, and its constructor is private, so this field is the only instance.
         */
        public static final Companion Companion = new Companion();
        public static final Parcelable.Creator CREATOR = new MyGoods.Creator();
        /**
         * Each field is filled from the JSON key in its annotation, and keys and field names
         * differ in places: goods_id feeds goodId here, while OrderDetail.Goods reads good_id.
         */
        @SerializedName("park_code")
        private final String parkCode;

        @SerializedName("parking_name")
        private final String parking_name;

        @SerializedName("records_id")
        private final String recordsId;

        @SerializedName("goods_id")
        private final String goodId;

        @SerializedName("good_name")
        private final String goodName;

        @SerializedName("goods_status")
        private final int goods_status;

        @SerializedName("offline_count")
        private final int offline_count;

        @SerializedName("unit")
        private final int unit;
        @SerializedName("unit_name")
        private final String unitName;
        @SerializedName("unit_count")
        private final int unitCount;
        @SerializedName("validbtime")
        private final long validbtime;
        @SerializedName("validetime")
        private final long validetime;

        @SerializedName("status")
        private final int status;

        @SerializedName("cid")
        private final int cid;

        @SerializedName("cname")
        private final String cname;

        @SerializedName("capacity_price")
        private final long capacity_price;

        @SerializedName("is_prince_goods")
        private final int is_prince_goods;

        public static final int STATUS_OPEN = 1;
        public static final int STATUS_CLOSE = 0;

        public MyGoods(String parkCode, String parking_name, String recordsId, String goodId, String goodName, int goods_status, int offline_count, int unit, String unitName, int unitCount, long validbtime, long validetime, int status, int cid, String cname, long capacity_price, int is_prince_goods) {
            this.parkCode = parkCode;
            this.parking_name = parking_name;
            this.recordsId = recordsId;
            this.goodId = goodId;
            this.goodName = goodName;
            this.goods_status = goods_status;
            this.offline_count = offline_count;
            this.unit = unit;
            this.unitName = unitName;
            this.unitCount = unitCount;
            this.validbtime = validbtime;
            this.validetime = validetime;
            this.status = status;
            this.cid = cid;
            this.cname = cname;
            this.capacity_price = capacity_price;
            this.is_prince_goods = is_prince_goods;
        }

        public final long getCapacity_price() {
            return this.capacity_price;
        }

        public final int getCid() {
            return this.cid;
        }

        public final String getCname() {
            return this.cname;
        }

        public final String getGoodId() {
            return this.goodId;
        }

        public final String getGoodName() {
            return this.goodName;
        }

        public final int getGoods_status() {
            return this.goods_status;
        }

        public final int getOffline_count() {
            return this.offline_count;
        }

        public final String getParkCode() {
            return this.parkCode;
        }

        public final String getParking_name() {
            return this.parking_name;
        }

        public final String getRecordsId() {
            return this.recordsId;
        }

        public final int getStatus() {
            return this.status;
        }

        public final int getUnit() {
            return this.unit;
        }

        public final int getUnitCount() {
            return this.unitCount;
        }

        public final String getUnitName() {
            return this.unitName;
        }

        public final long getValidbtime() {
            return this.validbtime;
        }

        public final long getValidetime() {
            return this.validetime;
        }

        public final int is_prince_goods() {
            return this.is_prince_goods;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // This order is the wire format: five strings, three ints, a string, an int, two
            // longs, two ints, a string, a long and an int. Null strings survive, because
            // writeString and readString carry null.
            parcel.writeString(this.parkCode);
            parcel.writeString(this.parking_name);
            parcel.writeString(this.recordsId);
            parcel.writeString(this.goodId);
            parcel.writeString(this.goodName);
            parcel.writeInt(this.goods_status);
            parcel.writeInt(this.offline_count);
            parcel.writeInt(this.unit);
            parcel.writeString(this.unitName);
            parcel.writeInt(this.unitCount);
            parcel.writeLong(this.validbtime);
            parcel.writeLong(this.validetime);
            parcel.writeInt(this.status);
            parcel.writeInt(this.cid);
            parcel.writeString(this.cname);
            parcel.writeLong(this.capacity_price);
            parcel.writeInt(this.is_prince_goods);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 内部类
         */
        public static final class Creator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                // Java evaluates arguments left to right, so these reads run in the constructor's
                // parameter order, which matches writeToParcel; reordering either the parameters
                // or the writes breaks decoding.
                return new MyGoods(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readLong(), parcel.readLong(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readLong(), parcel.readInt());
            }

            @Override
            public final Object[] newArray(int size) {
                return new MyGoods[size];
            }
        }

        public static final class Companion {
            private Companion() {
            }
        }
    }
}
