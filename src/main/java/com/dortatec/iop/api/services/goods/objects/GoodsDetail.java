/*
 * Holds one goods item read from JSON, with Gson filling each field from the key named in its
 * annotation, and carries it between Android components as a Parcel. writeToParcel and
 * Creator.createFromParcel share one fixed field order. Each nullable value goes behind a 1 or 0
 * presence flag, so the two methods must always change together. Nested SteppedBilling and
 * TimeData use the same scheme, and GoodsDetail hands the parcel to SteppedBilling and GoodsPrice
 * in the middle of its own stream. Companion turns unit codes into display labels and sorts them
 * into hardware and count-bought kinds.
 */
package com.dortatec.iop.api.services.goods.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

public final class GoodsDetail implements Parcelable {

    /**
     * Equals the value 1 that isAllowTrial compares allowTrial against; no other trial code is
     * defined here.
     */
    public static final int TLLOW_TRIAL = 1;

    /**
     * Codes for priceUnit; getPriceUnitStr maps each to a one-character label and returns an empty
     * string for any other value.
     */
    public static final int PRICE_UNIT_DAY = 1;
    public static final int PRICE_UNIT_MONTH = 2;
    public static final int PRICE_UNIT_YEAR = 3;
    public static final int PRICE_UNIT_ZHOU = 4;

    /**
     * 商品类型(价格单位) 0通道 1车场 2集团 3台 4次 5个 6根 7块 8套 9只 10车场通道
     */
    public static final int UNIT_TYPE_CHANNEL = 0;
    public static final int UNIT_TYPE_PARK = 1;
    public static final int UNIT_TYPE_GROUP = 2;
    public static final int UNIT_TYPE_TAI = 3;
    public static final int UNIT_TYPE_CI = 4;
    public static final int UNIT_TYPE_GE = 5;
    public static final int UNIT_TYPE_GEN = 6;
    public static final int UNIT_TYPE_KUAI = 7;
    public static final int UNIT_TYPE_TAO = 8;
    public static final int UNIT_TYPE_ZHI = 9;
    /**
     * Code 10 shares the channel label with code 0 in getUnitStr and, like 0, 1 and 2, is excluded
     * from count-based buying.
     */
    public static final int UNIT_TYPE_PARK_CHANNEL = 10;


    /**
     * Single shared instance through which the unit helpers are reached; its marker constructor
     * only forwards to the private one.
     */
    public static final Companion Companion = new Companion(null);

    // The Kotlin callers' form of Companion.isBuyOnCount
    public static boolean isBuyOnCount(int unit) {
        // Delegates unchanged, so the answer is the same as calling the Companion method directly.
        return Companion.isBuyOnCount(unit);
    }
    /**
     * The class offers no setters and every field is final, so an instance holds the values it was
     * built with.
     */
    @SerializedName("good_id")
    private final String goodId;
    @SerializedName("good_name")
    private final String goodName;
    @SerializedName("unit")
    private final int unit;//商品单位  0通道 1车场 2集团 3台 4次 5个 6根 7块 8套 9只
    @SerializedName("unit_name")
    private final String unitName;
    @SerializedName("allow_trial")
    private final int allowTrial;
    @SerializedName("allow_consult")
    private final int allowConsult;
    @SerializedName("description")
    private final String description;
    @SerializedName("brief_introduction")
    private final String briefIntroduction;
    @SerializedName("need_pay")
    private final int needPay;//是否需要购买 1 需要
    /**
     * Always present and always written to the parcel, unlike originalPrice, which may be null.
     */
    @SerializedName("price")
    private final long price;//价格
    @SerializedName("price_unit")
    private final int priceUnit;//价格单位 1天 2月 3年 4周
    @SerializedName("duration_name")
    private final String durationName;//时长名称,如下方为包年,则该字段为1年
    @SerializedName("price_cycle")
    private final int priceCycle;//价格周期数,如下方为包年,则该数字为1(一年,所以是1)
    /**
     * Nullable, so the parcel writes a presence flag before it; a missing original price is still
     * null after a round trip.
     */
    @SerializedName("original_price")
    private final Long originalPrice;//原价
    @SerializedName("capacity_price")
    private final Integer capacityPrice; //容量价格
    @SerializedName("selling_point")
    private final ArrayList<String> sellingPoint;//卖点
    @SerializedName("images")
    private final ArrayList<String> images;
    @SerializedName("label_name")
    private final String labelName;//标签名称
    @SerializedName("label_id")
    private final String labelId;//标签id
    @SerializedName("protocol")
    private final String protocol;//协议
    /**
     * Must be non-null: the constructor rejects null, and writeToParcel writes its size with no
     * presence flag, so an empty list stands for no entries.
     */
    @SerializedName("new_park_price")
    private final ArrayList<GoodsPrice> new_park_price;//套餐列表(车场套餐,新)
    @SerializedName("old_park_price")
    private final ArrayList<GoodsPrice> old_park_price;//套餐列表(车场套餐,旧)
    @SerializedName("debug_day")
    private final Integer debug_day;//调试天数
    @SerializedName("is_prince_goods")
    private final int is_prince_goods;
    /**
     * Nullable; isHidePrice treats null the same as any value other than 1.
     */
    @SerializedName("hide_price")
    private final Integer hide_price;//是否隐藏价格 1隐藏
    @SerializedName("charge_types")
    private final int charge_types;
    /**
     * Optional; written after a presence flag and rebuilt through SteppedBilling.CREATOR.
     */
    @SerializedName("steppedBilling")
    private final SteppedBilling steppedBilling;//阶梯报价

    /**
     * Takes every field in declaration order, the same order createFromParcel passes them in. The
     * null checks cover only nine parameters, so unitName, protocol, the nullable wrappers, both
     * string lists and steppedBilling may be null.
     */
    public GoodsDetail(final String goodId, final String goodName, final int unit, final String unitName, final int allowTrial, final int allowConsult, final String description, final String briefIntroduction, final int needPay, final long price, final int priceUnit, final String durationName, final int priceCycle, final Long originalPrice, final Integer capacityPrice, final ArrayList<String> sellingPoint, final ArrayList<String> images, final String labelName, final String labelId, final String protocol, final ArrayList<GoodsPrice> new_park_price, final ArrayList<GoodsPrice> old_park_price, final Integer debug_day, final int is_prince_goods, final Integer hide_price, final int charge_types, final SteppedBilling steppedBilling) {
        // Each check throws on null before any field is set, so a parcel carrying a null string
        // for one of these names cannot be rebuilt into an object.
        Intrinsics.checkParameterIsNotNull(goodId, "goodId");
        Intrinsics.checkParameterIsNotNull(goodName, "goodName");
        Intrinsics.checkParameterIsNotNull(description, "description");
        Intrinsics.checkParameterIsNotNull(briefIntroduction, "briefIntroduction");
        Intrinsics.checkParameterIsNotNull(durationName, "durationName");
        Intrinsics.checkParameterIsNotNull(labelName, "labelName");
        Intrinsics.checkParameterIsNotNull(labelId, "labelId");
        Intrinsics.checkParameterIsNotNull(new_park_price, "new_park_price");
        Intrinsics.checkParameterIsNotNull(old_park_price, "old_park_price");
        this.goodId = goodId;
        this.goodName = goodName;
        this.unit = unit;
        this.unitName = unitName;
        this.allowTrial = allowTrial;
        this.allowConsult = allowConsult;
        this.description = description;
        this.briefIntroduction = briefIntroduction;
        this.needPay = needPay;
        this.price = price;
        this.priceUnit = priceUnit;
        this.durationName = durationName;
        this.priceCycle = priceCycle;
        this.originalPrice = originalPrice;
        this.capacityPrice = capacityPrice;
        this.sellingPoint = sellingPoint;
        this.images = images;
        this.labelName = labelName;
        this.labelId = labelId;
        this.protocol = protocol;
        this.new_park_price = new_park_price;
        this.old_park_price = old_park_price;
        this.debug_day = debug_day;
        this.is_prince_goods = is_prince_goods;
        this.hide_price = hide_price;
        this.charge_types = charge_types;
        this.steppedBilling = steppedBilling;
    }

    public final String getGoodId() {
        return this.goodId;
    }

    public final String getGoodName() {
        return this.goodName;
    }

    public final int getUnit() {
        return this.unit;
    }

    public final String getUnitName() {
        return this.unitName;
    }

    /**
     * True only when the raw code is exactly 1; 0, 2 or any other value gives false, while
     * getAllowTrial returns the raw code.
     */
    public final boolean isAllowTrial() {
        return this.allowTrial == 1;
    }

    public final int getAllowTrial() {
        return this.allowTrial;
    }

    public final boolean isAllowConsult() {
        return this.allowConsult == 1;
    }

    public final int getAllowConsult() {
        return this.allowConsult;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getBriefIntroduction() {
        return this.briefIntroduction;
    }

    /**
     * Same rule as isAllowTrial: needPay of 1 gives true, and anything else reads as false.
     */
    public final boolean isNeedPay() {
        return this.needPay == 1;
    }

    public final int getNeedPay() {
        return this.needPay;
    }

    public final long getPrice() {
        return this.price;
    }

    public final int getPriceUnit() {
        return this.priceUnit;
    }

    public final String getDurationName() {
        return this.durationName;
    }

    public final int getPriceCycle() {
        return this.priceCycle;
    }

    public final Long getOriginalPrice() {
        return this.originalPrice;
    }

    public final Integer getCapacityPrice() {
        return this.capacityPrice;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this object and in a later
     * writeToParcel.
     */
    public final ArrayList<String> getSellingPoint() {
        return this.sellingPoint;
    }

    public final ArrayList<String> getImages() {
        return this.images;
    }

    public final String getLabelName() {
        return this.labelName;
    }

    public final String getLabelId() {
        return this.labelId;
    }

    public final String getProtocol() {
        return this.protocol;
    }

    /**
     * Never null for a constructed instance, because the constructor checks this list.
     */
    public final ArrayList<GoodsPrice> getNew_park_price() {
        return this.new_park_price;
    }

    public final ArrayList<GoodsPrice> getOld_park_price() {
        return this.old_park_price;
    }

    public final Integer getDebug_day() {
        return this.debug_day;
    }

    public final int is_prince_goods() {
        return this.is_prince_goods;
    }

    public final Integer getHide_price() {
        return this.hide_price;
    }

    public final int getCharge_types() {
        return this.charge_types;
    }

    public final SteppedBilling getSteppedBilling() {
        return this.steppedBilling;
    }

    /**
     * Null-safe: a missing hide_price gives false, so the result is true only when the server sent
     * exactly 1.
     */
    public final boolean isHidePrice() {
        return this.hide_price != null && this.hide_price.intValue() == 1;
    }

    /**
     * Static helpers that need no instance; callers reach them through the Companion field or the
     * static isBuyOnCount forwarder.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Maps a unit code to its label with a switch, and both 0 and 10 fall to the channel
         * label. Any code outside 0 to 10 keeps the initial empty string, so the result is never
         * null.
         */
        public final String getUnitStr(int unit) {
            String result = "";
            switch (unit) {
                case UNIT_TYPE_CHANNEL:
                case UNIT_TYPE_PARK_CHANNEL:
                    result = "通道";
                    break;
                case UNIT_TYPE_PARK:
                    result = "车场";
                    break;
                case UNIT_TYPE_GROUP:
                    result = "集团";
                    break;
                case UNIT_TYPE_TAI:
                    result = "台";
                    break;
                case UNIT_TYPE_CI:
                    result = "次";
                    break;
                case UNIT_TYPE_GE:
                    result = "个";
                    break;
                case UNIT_TYPE_GEN:
                    result = "根";
                    break;
                case UNIT_TYPE_KUAI:
                    result = "块";
                    break;
                case UNIT_TYPE_TAO:
                    result = "套";
                    break;
                case UNIT_TYPE_ZHI:
                    result = "只";
                    break;
            }
            return result;
        }

        /**
         * Example: priceUnit 3 selects the year label, while 0 or 5 match no case and return an
         * empty string.
         */
        public final String getPriceUnitStr(int priceUnit) {
            String result = "";
            switch (priceUnit) {
                case PRICE_UNIT_DAY:
                    result = "天";
                    break;
                case PRICE_UNIT_MONTH:
                    result = "月";
                    break;
                case PRICE_UNIT_YEAR:
                    result = "年";
                    break;
                case PRICE_UNIT_ZHOU:
                    result = "周";
                    break;
            }
            return result;
        }


        /**
         * True for exactly six codes: 3 and 5 through 9. Code 4 is not hardware here, yet
         * isBuyOnCount still returns true for it.
         */
        public final boolean isHardware(int unit) {
            return unit == UNIT_TYPE_TAI
                    || unit == UNIT_TYPE_GE
                    || unit == UNIT_TYPE_GEN
                    || unit == UNIT_TYPE_KUAI
                    || unit == UNIT_TYPE_TAO
                    || unit == UNIT_TYPE_ZHI;
        }

        /**
         * Defined by exclusion: false only for 0, 1, 2 and 10. Every other code, including 4 and
         * values with no constant such as 11 or -1, counts as bought by count.
         */
        public final boolean isBuyOnCount(int unit) {
            return !(unit == UNIT_TYPE_PARK
                    || unit == UNIT_TYPE_GROUP
                    || unit == UNIT_TYPE_CHANNEL
                    || unit == UNIT_TYPE_PARK_CHANNEL);
        }

    }

    /**
     * Raw Creator that Android uses to rebuild instances; its read order must mirror writeToParcel
     * exactly.
     */
    public static final Parcelable.Creator CREATOR = new Creator();

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // Stream layout, in order: the thirteen scalar fields, then flag-guarded originalPrice,
        // capacityPrice, sellingPoint and images. Next come three strings and the two GoodsPrice
        // lists as count plus items. Last are flag-guarded debug_day, is_prince_goods,
        // flag-guarded hide_price, charge_types and flag-guarded steppedBilling.
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.goodId);
        parcel.writeString(this.goodName);
        parcel.writeInt(this.unit);
        parcel.writeString(this.unitName);
        parcel.writeInt(this.allowTrial);
        parcel.writeInt(this.allowConsult);
        parcel.writeString(this.description);
        parcel.writeString(this.briefIntroduction);
        parcel.writeInt(this.needPay);
        parcel.writeLong(this.price);
        parcel.writeInt(this.priceUnit);
        parcel.writeString(this.durationName);
        parcel.writeInt(this.priceCycle);
        // Presence-flag pattern: originalPrice 1999 writes int 1 then long 1999, and null writes
        // int 0 alone, so the reader skips the value when it sees 0.
        Long originalPrice = this.originalPrice;
        if (originalPrice != null) {
            parcel.writeInt(1);
            parcel.writeLong(originalPrice.longValue());
        } else {
            parcel.writeInt(0);
        }
        Integer capacityPrice = this.capacityPrice;
        if (capacityPrice != null) {
            parcel.writeInt(1);
            parcel.writeInt(capacityPrice.intValue());
        } else {
            parcel.writeInt(0);
        }
        ArrayList<String> sellingPoint = this.sellingPoint;
        if (sellingPoint != null) {
            parcel.writeInt(1);
            // The count comes before the items so the reader knows how many strings to take; an
            // empty list writes 1 then 0 and comes back empty rather than null.
            parcel.writeInt(sellingPoint.size());
            Iterator<String> sellingPointIterator = sellingPoint.iterator();
            while (sellingPointIterator.hasNext()) {
                parcel.writeString(sellingPointIterator.next());
            }
        } else {
            parcel.writeInt(0);
        }
        ArrayList<String> images = this.images;
        if (images != null) {
            parcel.writeInt(1);
            parcel.writeInt(images.size());
            Iterator<String> imageIterator = images.iterator();
            while (imageIterator.hasNext()) {
                parcel.writeString(imageIterator.next());
            }
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.labelName);
        parcel.writeString(this.labelId);
        parcel.writeString(this.protocol);
        ArrayList<GoodsPrice> newParkPrice = this.new_park_price;
        // No presence flag here, because the constructor demands a non-null list; an empty list
        // writes a single 0.
        parcel.writeInt(newParkPrice.size());
        Iterator<GoodsPrice> newParkPriceIterator = newParkPrice.iterator();
        while (newParkPriceIterator.hasNext()) {
            // Each GoodsPrice appends its own fields in place, so its layout becomes part of this
            // stream and must match what GoodsPrice.CREATOR reads.
            newParkPriceIterator.next().writeToParcel(parcel, 0);
        }
        ArrayList<GoodsPrice> oldParkPrice = this.old_park_price;
        parcel.writeInt(oldParkPrice.size());
        Iterator<GoodsPrice> oldParkPriceIterator = oldParkPrice.iterator();
        while (oldParkPriceIterator.hasNext()) {
            oldParkPriceIterator.next().writeToParcel(parcel, 0);
        }
        Integer debugDay = this.debug_day;
        if (debugDay != null) {
            parcel.writeInt(1);
            parcel.writeInt(debugDay.intValue());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeInt(this.is_prince_goods);
        Integer hidePrice = this.hide_price;
        if (hidePrice != null) {
            parcel.writeInt(1);
            parcel.writeInt(hidePrice.intValue());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeInt(this.charge_types);
        // Last item in the stream; the early return after writing it skips the trailing 0 that
        // marks absence.
        SteppedBilling steppedBilling = this.steppedBilling;
        if (steppedBilling != null) {
            parcel.writeInt(1);
            steppedBilling.writeToParcel(parcel, 0);
            return;
        }
        parcel.writeInt(0);
    }

    public static final class Creator implements android.os.Parcelable.Creator {
        @Override
        public final Object[] newArray(final int size) {
            return new GoodsDetail[size];
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            // Reads strictly in the writer's order; one misplaced or missing read shifts every
            // later value.
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // images starts as null so that a 0 flag leaves it null without an else branch;
            // sellingPoint gets an explicit null instead.
            ArrayList images = null;
            Integer debugDay;
            String goodId = parcel.readString();
            String goodName = parcel.readString();
            int unit = parcel.readInt();
            String unitName = parcel.readString();
            int allowTrial = parcel.readInt();
            int allowConsult = parcel.readInt();
            String description = parcel.readString();
            String briefIntroduction = parcel.readString();
            int needPay = parcel.readInt();
            long price = parcel.readLong();
            int priceUnit = parcel.readInt();
            String durationName = parcel.readString();
            int priceCycle = parcel.readInt();
            // Example: ints 1 then long 1999 give Long 1999, while a 0 flag gives null and
            // consumes no long.
            Long originalPrice = parcel.readInt() != 0 ? Long.valueOf(parcel.readLong()) : null;
            Integer capacityPrice = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
            ArrayList sellingPoint;
            if (parcel.readInt() != 0) {
                int sellingPointCount = parcel.readInt();
                sellingPoint = new ArrayList(sellingPointCount);
                // Counts down to zero, so a count of 0 adds nothing and a count of 3 reads exactly
                // three strings.
                while (sellingPointCount != 0) {
                    sellingPoint.add(parcel.readString());
                    --sellingPointCount;
                }
            } else {
                sellingPoint = null;
            }
            if (parcel.readInt() != 0) {
                int imageCount = parcel.readInt();
                images = new ArrayList(imageCount);
                while (imageCount != 0) {
                    images.add(parcel.readString());
                    --imageCount;
                }
            }
            String labelName = parcel.readString();
            String labelId = parcel.readString();
            String protocol = parcel.readString();
            int newParkPriceCount = parcel.readInt();
            ArrayList newParkPrice = new ArrayList(newParkPriceCount);
            while (newParkPriceCount != 0) {
                // Hands the same parcel to GoodsPrice.CREATOR, which moves past one entry's fields
                // before the next pass of the loop.
                newParkPrice.add(GoodsPrice.CREATOR.createFromParcel(parcel));
                --newParkPriceCount;
            }
            int oldParkPriceCount = parcel.readInt();
            ArrayList oldParkPrice = new ArrayList(oldParkPriceCount);
            while (oldParkPriceCount != 0) {
                oldParkPrice.add(GoodsPrice.CREATOR.createFromParcel(parcel));
                --oldParkPriceCount;
            }
            // Both branches build the same object and differ only in whether debugDay holds the
            // read value or null.
            if (parcel.readInt() != 0) {
                debugDay = Integer.valueOf(parcel.readInt());
                // Java evaluates constructor arguments left to right, so these inline reads take
                // is_prince_goods first. Then come the hide_price flag and value, charge_types,
                // and the steppedBilling flag and body, in the order writeToParcel wrote them.
                final GoodsDetail obj = new GoodsDetail(goodId, goodName, unit, unitName, allowTrial, allowConsult, description, briefIntroduction, needPay, price, priceUnit, durationName, priceCycle, originalPrice, capacityPrice, sellingPoint, images, labelName, labelId, protocol, newParkPrice, oldParkPrice, debugDay, parcel.readInt(), (parcel.readInt() != 0) ? Integer.valueOf(parcel.readInt()) : null, parcel.readInt(), (parcel.readInt() != 0) ? (SteppedBilling) SteppedBilling.CREATOR.createFromParcel(parcel) : null);
                return obj;
            } else {
                debugDay = null;
                // Same argument order as the branch above, with debugDay null because its flag was
                // 0.
                final GoodsDetail obj = new GoodsDetail(goodId, goodName, unit, unitName, allowTrial, allowConsult, description, briefIntroduction, needPay, price, priceUnit, durationName, priceCycle, originalPrice, capacityPrice, sellingPoint, images, labelName, labelId, protocol, newParkPrice, oldParkPrice, debugDay, parcel.readInt(), (parcel.readInt() != 0) ? Integer.valueOf(parcel.readInt()) : null, parcel.readInt(), (parcel.readInt() != 0) ? (SteppedBilling) SteppedBilling.CREATOR.createFromParcel(parcel) : null);
                return obj;
            }

        }
    }

    /**
     * Price option for one time length, with its own flag-prefixed index and a fixed eight-value
     * parcel layout.
     */
    public static final class TimeData implements Parcelable {
        @SerializedName("index")
        private final Integer index;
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
        @SerializedName("is_show")
        private final int is_show;
        @SerializedName("show_status")
        private final int show_status;


        public final int getUnit() {
            return this.unit;
        }

        public final String getUnitName() {
            return this.unitName;
        }

        public final int getCycle() {
            return this.cycle;
        }

        public final int getPrice() {
            return this.price;
        }

        public final int getDiscount_price() {
            return this.discount_price;
        }

        public final int is_show() {
            return this.is_show;
        }

        public final int getShow_status() {
            return this.show_status;
        }


        public final Integer getIndex() {
            return index;
        }


        /**
         * Plain assignment with no null checks, so index and unitName may be null.
         */
        public TimeData(final Integer index, final int unit, final String unitName, final int cycle, final int price, final int discount_price, final int is_show, final int show_status) {
            this.index = index;
            this.unit = unit;
            this.unitName = unitName;
            this.cycle = cycle;
            this.price = price;
            this.discount_price = discount_price;
            this.is_show = is_show;
            this.show_status = show_status;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator CREATOR = new Creator();

        public static final class Creator implements android.os.Parcelable.Creator {

            @Override
            public final Object[] newArray(final int size) {
                return new TimeData[size];
            }

            @Override
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkParameterIsNotNull(parcel, "in");

                // index is the only nullable field and so the only one read behind a flag; the
                // rest follow in writeToParcel order.
                final Integer index = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
                final int unit = parcel.readInt();
                final String unitName = parcel.readString();
                final int cycle = parcel.readInt();
                final int price = parcel.readInt();
                final int discountPrice = parcel.readInt();
                final int isShow = parcel.readInt();
                final int showStatus = parcel.readInt();

                final TimeData obj = new TimeData(index, unit, unitName, cycle, price, discountPrice, isShow, showStatus);
                return obj;
            }
        }

        @Override
        public void writeToParcel(final Parcel parcel, final int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // Example: index 2 writes 1 then 2, and null writes 0 alone, which the reader turns
            // back into null.
            if (this.index != null) {
                parcel.writeInt(1);
                parcel.writeInt(this.index.intValue());
            } else {
                parcel.writeInt(0);
            }
            parcel.writeInt(this.unit);
            parcel.writeString(this.unitName);
            parcel.writeInt(this.cycle);
            parcel.writeInt(this.price);
            parcel.writeInt(this.discount_price);
            parcel.writeInt(this.is_show);
            parcel.writeInt(this.show_status);
        }
    }


    /**
     * Tiered price table held as rows of string cells plus a list of titles; each part is optional
     * and written behind its own presence flag.
     */
    public static final class SteppedBilling implements Parcelable {
        @SerializedName("ladder_content")
        private final ArrayList<ArrayList<String>> ladder_content;
        @SerializedName("ladder_title")
        private final ArrayList<String> ladder_title;


        public final ArrayList<ArrayList<String>> getLadder_content() {
            return this.ladder_content;
        }

        public final ArrayList<String> getLadder_title() {
            return this.ladder_title;
        }


        /**
         * Accepts null for either list; the parcel code keeps that null rather than turning it
         * into an empty list.
         */
        public SteppedBilling(final ArrayList<ArrayList<String>> ladder_content, final ArrayList<String> ladder_title) {
            this.ladder_content = ladder_content;
            this.ladder_title = ladder_title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Typed Creator, unlike the raw ones above; GoodsDetail still casts its result to
         * SteppedBilling.
         */
        public static final Parcelable.Creator<SteppedBilling> CREATOR = new Creator();

        public static final class Creator implements android.os.Parcelable.Creator {

            @Override
            public final Object[] newArray(final int size) {
                return new SteppedBilling[size];
            }

            @Override
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkParameterIsNotNull(parcel, "in");

                // titles starts null, so an absent title list reaches the constructor as null
                // through either branch below.
                ArrayList titles = null;
                ArrayList contents;
                if (parcel.readInt() != 0) {
                    // Nested layout: row count, then for each row a cell count and its strings.
                    // Two rows of three cells read as 2, 3, a, b, c, 3, d, e, f after the flag.
                    int rowCount = parcel.readInt();
                    contents = new ArrayList(rowCount);
                    while (rowCount != 0) {
                        int cellCount = parcel.readInt();
                        ArrayList row = new ArrayList(cellCount);
                        while (cellCount != 0) {
                            row.add(parcel.readString());
                            --cellCount;
                        }
                        contents.add(row);
                        --rowCount;
                    }
                } else {
                    contents = null;
                }
                ArrayList<String> ladderTitle;
                // Both branches assign titles, so ladderTitle ends up holding either the read list
                // or null.
                if (parcel.readInt() != 0) {
                    int titleCount = parcel.readInt();
                    titles = new ArrayList(titleCount);
                    while (titleCount != 0) {
                        titles.add(parcel.readString());
                        --titleCount;
                    }
                    ladderTitle = titles;
                } else {
                    ladderTitle = titles;
                }
                final SteppedBilling obj = new SteppedBilling(contents, ladderTitle);
                return obj;
            }
        }

        @Override
        public void writeToParcel(final Parcel parcel, final int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            final ArrayList<ArrayList<String>> ladderContent = this.ladder_content;
            // Rows carry no flag of their own, so each row must be non-null; only the outer list
            // may be null.
            if (ladderContent != null) {
                parcel.writeInt(1);
                parcel.writeInt(ladderContent.size());
                final Iterator<ArrayList<String>> iterator;
                for (iterator = ladderContent.iterator(); iterator.hasNext(); ) {
                    final ArrayList<String> row = iterator.next();
                    // Each row's own size is written, so rows of different lengths survive the
                    // round trip.
                    parcel.writeInt(row.size());
                    for (final String str : row) {
                        parcel.writeString(str);

                    }

                }

            } else {
                parcel.writeInt(0);
            }

            final ArrayList<String> ladderTitle = this.ladder_title;
            // Written after the content table, matching the reader, which takes titles second.
            if (ladderTitle != null) {
                parcel.writeInt(1);
                parcel.writeInt(ladderTitle.size());
                final Iterator<String> iterator;
                for (iterator = ladderTitle.iterator(); iterator.hasNext(); ) {
                    final String str = iterator.next();
                    parcel.writeString(str);

                }

            } else {
                parcel.writeInt(0);
            }
        }

    }
}
