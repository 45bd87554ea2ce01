/*
 * Holds the full detail of one of the user's goods, as parsed from JSON, and carries it across
 * Android components as a Parcelable. The top-level record holds fourteen scalar fields, then two
 * optional nested lists, GoodsLog entries and GoodsInPart entries, then two trailing scalars.
 * writeToParcel emits these in one fixed sequence, nesting each item's own layout.
 * MyGoodsDetail.Creator must consume the same sequence, including the two list flags, before it
 * can reach the trailing capacity_price and is_prince_goods values. The two nested types follow
 * the same write/read pairing on a smaller scale.
 */
package com.dortatec.iop.api.services.goods.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <pre>
 *     描述: 我的商品详细
 * </pre>
 */

public final class MyGoodsDetail implements Parcelable {
    /**
     * These form two separate sets of codes: STATUS_OPEN/STATUS_CLOSE use 0 and 1, and the
     * STATUS_GOODS_* codes use 0 through 3. Because 0 and 1 appear in both, a comparison must use
     * the set meant for the field being checked.
     */
    public static final int STATUS_CLOSE = 0;
    public static final int STATUS_GOODS_DEL = 3;
    public static final int STATUS_GOODS_FAIL = 2;
    public static final int STATUS_GOODS_SUCCESS = 1;
    public static final int STATUS_GOODS_WAIT = 0;
    public static final int STATUS_OPEN = 1;
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator CREATOR = new MyGoodsDetail.Creator();

    /**
     * One log record attached to the goods. Its parcel layout is five ints, then two longs, then
     * one string.
     */
    public static final class GoodsLog implements Parcelable {
        public static final Parcelable.Creator CREATOR = new GoodsLog.Creator();

        @SerializedName("order_type")
        private final int orderType;
        @SerializedName("duration_unit")
        private final int durationUnit;
        @SerializedName("duration_unit_count")
        private final int durationUnitCount;
        @SerializedName("unit")
        private final int unit;
        @SerializedName("unit_count")
        private final int unitCount;
        @SerializedName("validbtime")
        private final long validbtime;
        @SerializedName("validetime")
        private final long validetime;
        @SerializedName("create_time")
        private final String createTime;

        public GoodsLog(int orderType, int durationUnit, int durationUnitCount, int unit, int unitCount, long validbtime, long validetime, String createTime) {
            // Only createTime is checked for null. A null createTime, from JSON or from a parcel,
            // makes construction throw.
            Intrinsics.checkParameterIsNotNull(createTime, "createTime");
            this.orderType = orderType;
            this.durationUnit = durationUnit;
            this.durationUnitCount = durationUnitCount;
            this.unit = unit;
            this.unitCount = unitCount;
            this.validbtime = validbtime;
            this.validetime = validetime;
            this.createTime = createTime;
        }

        public final int getOrderType() {
            return this.orderType;
        }

        public final int getDurationUnit() {
            return this.durationUnit;
        }

        public final int getDurationUnitCount() {
            return this.durationUnitCount;
        }

        public final int getUnit() {
            return this.unit;
        }

        public final int getUnitCount() {
            return this.unitCount;
        }

        public final long getValidbtime() {
            return this.validbtime;
        }

        public final long getValidetime() {
            return this.validetime;
        }

        public final String getCreateTime() {
            return this.createTime;
        }

        public int describeContents() {
            return 0;
        }

        public static final class Creator implements Parcelable.Creator {
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkParameterIsNotNull(parcel, "in");
                // Java evaluates arguments left to right, so these inline reads happen in the same
                // order writeToParcel wrote the values. The constructor's parameter order must
                // therefore match the write order exactly.
                return new GoodsLog(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readLong(), parcel.readLong(), parcel.readString());
            }

            public final Object[] newArray(int i) {
                return new GoodsLog[i];
            }
        }

        /**
         * The field sequence here must match the argument order of Creator.createFromParcel.
         */
        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            parcel.writeInt(this.orderType);
            parcel.writeInt(this.durationUnit);
            parcel.writeInt(this.durationUnitCount);
            parcel.writeInt(this.unit);
            parcel.writeInt(this.unitCount);
            parcel.writeLong(this.validbtime);
            parcel.writeLong(this.validetime);
            parcel.writeString(this.createTime);
        }
    }

    /**
     * One entry of the functions_list. Its parcel layout is three ints, then two strings, then one
     * int.
     */
    public static final class GoodsInPart implements Parcelable {
        public static final Parcelable.Creator CREATOR = new GoodsInPart.Creator();

        @SerializedName("id")
        private final int id;
        @SerializedName("process_id")
        private final int process_id;
        @SerializedName("process_status")
        private final int process_status;
        @SerializedName("describe")
        private final String describe;
        @SerializedName("process_tab")
        private final String process_tab;
        @SerializedName("topics_id")
        private final int topics_id;

        public GoodsInPart(int id, int process_id, int process_status, String describe, String process_tab, int topics_id) {
            // Both strings must be non-null, or construction throws.
            Intrinsics.checkParameterIsNotNull(describe, "describe");
            Intrinsics.checkParameterIsNotNull(process_tab, "process_tab");
            this.id = id;
            this.process_id = process_id;
            this.process_status = process_status;
            this.describe = describe;
            this.process_tab = process_tab;
            this.topics_id = topics_id;
        }

        public final int getId() {
            return this.id;
        }

        public final int getProcess_id() {
            return this.process_id;
        }

        public final int getProcess_status() {
            return this.process_status;
        }

        public final String getDescribe() {
            return this.describe;
        }

        public final String getProcess_tab() {
            return this.process_tab;
        }

        public final int getTopics_id() {
            return this.topics_id;
        }

        public int describeContents() {
            return 0;
        }

        public static final class Creator implements Parcelable.Creator {
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkParameterIsNotNull(parcel, "in");
                // Relies on left-to-right argument evaluation. The reads run in the order int,
                // int, int, string, string, int, the same order writeToParcel uses.
                return new GoodsInPart(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt());
            }

            public final Object[] newArray(int i) {
                return new GoodsInPart[i];
            }
        }

        /**
         * Field order here is the layout Creator reads. topics_id comes last, after the two
         * strings.
         */
        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            parcel.writeInt(this.id);
            parcel.writeInt(this.process_id);
            parcel.writeInt(this.process_status);
            parcel.writeString(this.describe);
            parcel.writeString(this.process_tab);
            parcel.writeInt(this.topics_id);
        }
    }

    /**
     * Rebuilds a MyGoodsDetail by reading every field in the order writeToParcel wrote them. Each
     * list read consumes its whole nested run before the next value is read.
     */
    public static final class Creator implements Parcelable.Creator {
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // The first fourteen reads mirror the fourteen scalar writes one for one, including
            // the two longs at positions ten and eleven.
            String parkCode = parcel.readString();
            String parking_name = parcel.readString();
            String recordsId = parcel.readString();
            String goodId = parcel.readString();
            String goodName = parcel.readString();
            int goods_status = parcel.readInt();
            int unit = parcel.readInt();
            String unitName = parcel.readString();
            int unitCount = parcel.readInt();
            long validbtime = parcel.readLong();
            long validetime = parcel.readLong();
            int status = parcel.readInt();
            int cid = parcel.readInt();
            String cname = parcel.readString();
            // Starts null, so a 0 flag restores a null goodsLogs list rather than an empty one.
            ArrayList goodsLogs = (ArrayList) null;
            if (parcel.readInt() != 0) {
                int logCount = parcel.readInt();
                // The count read from the parcel is both the capacity and the loop countdown. With
                // logCount = 3, three GoodsLog layouts of eight values each are consumed.
                goodsLogs = new ArrayList(logCount);

                while (logCount != 0) {
                    goodsLogs.add(MyGoodsDetail.GoodsLog.CREATOR.createFromParcel(parcel));
                    --logCount;
                }
            }

            ArrayList functions_list = (ArrayList) null;
            // This flag can only be read once the whole log list has been consumed. If the log
            // count were wrong, this int would come from the middle of a GoodsLog.
            int hasFunctions = parcel.readInt();
            if (hasFunctions != 0) {
                int partCount = parcel.readInt();
                functions_list = new ArrayList(partCount);

                while (partCount != 0) {
                    functions_list.add(MyGoodsDetail.GoodsInPart.CREATOR.createFromParcel(parcel));
                    --partCount;
                }
            }

            // These two trailing values sit after both lists, so they are read last. They only
            // line up if both list reads consumed exactly what was written.
            long capacity_price = parcel.readLong();
            int is_prince_goods = parcel.readInt();
            // The constructor re-runs the null checks on the seven strings, so a parcel whose
            // strings were written as null fails here.
            return new MyGoodsDetail(parkCode, parking_name, recordsId, goodId, goodName, goods_status, unit, unitName, unitCount, validbtime, validetime, status, cid, cname, goodsLogs, functions_list, capacity_price, is_prince_goods);
        }

        public final Object[] newArray(int i) {
            return new MyGoodsDetail[i];
        }
    }

    /**
     * Holds no members. The public constructor with a marker argument lets the static Companion
     * field be created while the no-argument constructor stays private.
     */
    public static final class Companion {

        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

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
    /**
     * May be null. writeToParcel and Creator keep null distinct from an empty list by using a
     * presence flag.
     */
    @SerializedName("good_log")
    private final ArrayList<MyGoodsDetail.GoodsLog> goodsLogs;
    @SerializedName("functions_list")
    private final ArrayList<MyGoodsDetail.GoodsInPart> functions_list;
    /**
     * A long, like the two validity values, so it takes a writeLong/readLong slot rather than an
     * int slot.
     */
    @SerializedName("capacity_price")
    private final long capacity_price;
    @SerializedName("is_prince_goods")
    private final int is_prince_goods;

    /**
     * Seven string parameters are checked for non-null. The two lists are not checked, and null
     * lists are allowed.
     */
    public MyGoodsDetail(String parkCode, String parking_name, String recordsId, String goodId, String goodName, int goods_status, int unit, String unitName, int unitCount, long validbtime, long validetime, int status, int cid, String cname, ArrayList<MyGoodsDetail.GoodsLog> goodsLogs, ArrayList<MyGoodsDetail.GoodsInPart> functions_list, long capacity_price, int is_prince_goods) {
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(parking_name, "parking_name");
        Intrinsics.checkParameterIsNotNull(recordsId, "recordsId");
        Intrinsics.checkParameterIsNotNull(goodId, "goodId");
        Intrinsics.checkParameterIsNotNull(goodName, "goodName");
        Intrinsics.checkParameterIsNotNull(unitName, "unitName");
        Intrinsics.checkParameterIsNotNull(cname, "cname");
        this.parkCode = parkCode;
        this.parking_name = parking_name;
        this.recordsId = recordsId;
        this.goodId = goodId;
        this.goodName = goodName;
        this.goods_status = goods_status;
        this.unit = unit;
        this.unitName = unitName;
        this.unitCount = unitCount;
        this.validbtime = validbtime;
        this.validetime = validetime;
        this.status = status;
        this.cid = cid;
        this.cname = cname;
        this.goodsLogs = goodsLogs;
        this.functions_list = functions_list;
        this.capacity_price = capacity_price;
        this.is_prince_goods = is_prince_goods;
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

    public final String getGoodId() {
        return this.goodId;
    }

    public final String getGoodName() {
        return this.goodName;
    }

    public final int getGoods_status() {
        return this.goods_status;
    }

    public final int getUnit() {
        return this.unit;
    }

    public final String getUnitName() {
        return this.unitName;
    }

    public final int getUnitCount() {
        return this.unitCount;
    }

    public final long getValidbtime() {
        return this.validbtime;
    }

    public final long getValidetime() {
        return this.validetime;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getCid() {
        return this.cid;
    }

    public final String getCname() {
        return this.cname;
    }

    public final ArrayList<MyGoodsDetail.GoodsLog> getGoodsLogs() {
        return this.goodsLogs;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public final ArrayList<MyGoodsDetail.GoodsInPart> getFunctions_list() {
        return this.functions_list;
    }

    public final long getCapacity_price() {
        return this.capacity_price;
    }

    public final int is_prince_goods() {
        return this.is_prince_goods;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.parkCode);
        parcel.writeString(this.parking_name);
        parcel.writeString(this.recordsId);
        parcel.writeString(this.goodId);
        parcel.writeString(this.goodName);
        parcel.writeInt(this.goods_status);
        parcel.writeInt(this.unit);
        parcel.writeString(this.unitName);
        parcel.writeInt(this.unitCount);
        parcel.writeLong(this.validbtime);
        parcel.writeLong(this.validetime);
        parcel.writeInt(this.status);
        parcel.writeInt(this.cid);
        parcel.writeString(this.cname);
        // One raw ArrayList local is reused for both lists. Each list gets 0 when null, or 1, then
        // its size, then its items. For example, two logs and a null functions list write 1, 2,
        // log1, log2, 0.
        ArrayList list = this.goodsLogs;
        if (list != null) {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            Iterator logIterator = list.iterator();

            while (logIterator.hasNext()) {
                MyGoodsDetail.GoodsLog g = (GoodsLog) logIterator.next();
                // Each GoodsLog writes its eight values inline with no separator, so the reader
                // must know the item layout.
                g.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

        // The functions list is written after the logs because the reader consumes them in that
        // order.
        list = this.functions_list;
        if (list != null) {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            Iterator partIterator = list.iterator();

            while (partIterator.hasNext()) {
                MyGoodsDetail.GoodsInPart s = (GoodsInPart) partIterator.next();
                // A null entry in either list would throw when its writeToParcel is called.
                s.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

        // Written last to match the last two reads in Creator. Moving them before the lists would
        // shift every list read.
        parcel.writeLong(this.capacity_price);
        parcel.writeInt(this.is_prince_goods);
    }
}
