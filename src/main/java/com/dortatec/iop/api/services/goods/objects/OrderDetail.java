/*
 * Models one order as Gson reads it from JSON: order number, parking data, amounts, pay status and
 * type, a list of Goods lines, and optional flags for payment and price display. Helper methods
 * turn the status and type codes into display labels, and the order-type lookup sits in Companion.
 * OrderDetail and its nested Goods both implement Parcelable. Nullable Integer and list fields are
 * written as a 0/1 presence flag followed by the value. Each Creator reads values back in write
 * order, and OrderDetail hands each list element to Goods.CREATOR.
 */
package com.dortatec.iop.api.services.goods.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 订单详情数据
 */
public final class OrderDetail implements Parcelable {
    /**
     * Single instance through which getOrderTypeStr is called; its constructor is private.
     */
    public static final Companion Companion = new Companion();
    /**
     * Order-type codes 0 to 4; Companion.getOrderTypeStr maps the same numbers to labels.
     */
    public static final int ORDER_TYPE_SERVER_ADD = 3;
    public static final int ORDER_TYPE_SERVER_EDIT = 4;
    public static final int ORDER_TYPE_DELETE = 2;
    public static final int ORDER_TYPE_NEXT = 1;
    public static final int ORDER_TYPE_OPEN = 0;
    /**
     * Pay status codes that getPayStatusStr compares against.
     */
    public static final int PAY_STATUS_CLOSE = 2;
    public static final int PAY_STATUS_PAYING = 0;
    public static final int PAY_STATUS_PAYED = 1;
    /**
     * Pay type codes 1 to 6 that getPayTypeStr compares against.
     */
    public static final int PAY_TYPE_WEIXIN = 1;
    public static final int PAY_TYPE_ZHIFUBAO = 2;
    public static final int PAY_TYPE_YINLIAN = 3;
    public static final int PAY_TYPE_WEIXINAPP = 4;
    public static final int PAY_TYPE_ZHIFUBAOAPP = 5;
    public static final int PAY_TYPE_XIANJING = 6;
    public static final Parcelable.Creator CREATOR = new OrderDetail.Creator();
    @SerializedName("order_no")
    private final String orderno;
    @SerializedName("park_code")
    private final String parkCode;
    @SerializedName("parking_name")
    private final String parking_name;
    @SerializedName("cname")
    private final String cname;
    @SerializedName("amount")
    private final int amount;
    @SerializedName("original_amount")
    private final int originalAmount;
    @SerializedName("discount_amount")
    private final int discountAmount;
    @SerializedName("pay_status")
    private final int payStatus;
    @SerializedName("create_time")
    private final String createTime;
    @SerializedName("pay_time")
    private final String payTime;
    /**
     * Integer rather than int, so an absent value can be null; getPayTypeStr shows a placeholder
     * for it.
     */
    @SerializedName("pay_type")
    private final Integer payType;
    @SerializedName("goods_list")
    private final ArrayList<Goods> goodsList;
    /**
     * Nullable flags where only the value 1 counts as true; see isAllowPayment and isHidePrice.
     */
    @SerializedName("allow_payment")
    private final Integer allow_payment;
    @SerializedName("hide_price")
    private final Integer hide_price;
    @SerializedName("pay_desc")
    private final String pay_desc;

    public OrderDetail(String orderno, String parkCode, String parking_name, String cname, int amount, int originalAmount, int discountAmount, int payStatus, String createTime, String payTime, Integer payType, ArrayList<Goods> goodsList, Integer allow_payment, Integer hide_price, String pay_desc) {
        this.orderno = orderno;
        this.parkCode = parkCode;
        this.parking_name = parking_name;
        this.cname = cname;
        this.amount = amount;
        this.originalAmount = originalAmount;
        this.discountAmount = discountAmount;
        this.payStatus = payStatus;
        this.createTime = createTime;
        this.payTime = payTime;
        this.payType = payType;
        this.goodsList = goodsList;
        this.allow_payment = allow_payment;
        this.hide_price = hide_price;
        this.pay_desc = pay_desc;
    }

    public final Integer getAllow_payment() {
        return this.allow_payment;
    }

    public final int getAmount() {
        return this.amount;
    }

    public final String getCname() {
        return this.cname;
    }

    public final String getCreateTime() {
        return this.createTime;
    }

    public final int getDiscountAmount() {
        return this.discountAmount;
    }

    /**
     * Returns the stored list itself, not a copy made here.
     */
    public final ArrayList<Goods> getGoodsList() {
        return this.goodsList;
    }

    public final Integer getHide_price() {
        return this.hide_price;
    }

    public final String getOrderno() {
        return this.orderno;
    }

    public final int getOriginalAmount() {
        return this.originalAmount;
    }

    public final String getParkCode() {
        return this.parkCode;
    }

    public final String getParking_name() {
        return this.parking_name;
    }

    public final int getPayStatus() {
        return this.payStatus;
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getOrderTypeStr(int orderType) {
            // Chained comparisons map 0 to 4 to a label, and any other code, such as 7 or -1,
            // yields an empty string. The literals match the ORDER_TYPE constants, so change both
            // together.
            return orderType == 0 ? "开通" : orderType == 1 ? "扩容" : orderType == 2 ? "减配" : orderType == 3 ? "后台添加" : orderType == 4 ? "后台修改" : "";
        }
    }

    public final String getPayStatusStr() {
        // Tests 1, then 2, then 0, so payStatus 2 gives the PAY_STATUS_CLOSE label; a value
        // outside 0 to 2 returns an empty string instead of failing.
        return this.payStatus == PAY_STATUS_PAYED ? "已支付" : this.payStatus == PAY_STATUS_CLOSE ? "已取消" : this.payStatus == PAY_STATUS_PAYING ? "未支付" : "";
    }

    public final String getPayTime() {
        return this.payTime;
    }

    public final Integer getPayType() {
        return this.payType;
    }

    public final String getPayTypeStr() {
        Integer payType = this.payType;
        // Each branch tests for null before unboxing, so a null payType, like an unknown code such
        // as 9, falls through to the placeholder instead of throwing.
        return (payType != null && payType.intValue() == PAY_TYPE_WEIXIN) ? "微信" : (payType != null && payType.intValue() == PAY_TYPE_ZHIFUBAO) ? "支付宝" : (payType != null && payType.intValue() == PAY_TYPE_YINLIAN) ? "银联" : (payType != null && payType.intValue() == PAY_TYPE_WEIXINAPP) ? "微信APP" : (payType != null && payType.intValue() == PAY_TYPE_ZHIFUBAOAPP) ? "支付宝APP" : (payType != null && payType.intValue() == PAY_TYPE_XIANJING) ? "现金" : "- -";
    }

    public final String getPay_desc() {
        return this.pay_desc;
    }

    public final boolean isAllowPayment() {
        Integer allowPayment = this.allow_payment;
        // Null, or any value other than 1 such as 0 or 2, gives false.
        return allowPayment != null && allowPayment.intValue() == 1;
    }

    public final boolean isHidePrice() {
        Integer hidePrice = this.hide_price;
        // Same rule as isAllowPayment: only a non-null 1 is true.
        return hidePrice != null && hidePrice.intValue() == 1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Wire order is four strings, four ints and two strings; then payType, goodsList,
        // allow_payment and hide_price, each behind a presence flag; then pay_desc. The Creator
        // below reads in exactly this order.
        parcel.writeString(this.orderno);
        parcel.writeString(this.parkCode);
        parcel.writeString(this.parking_name);
        parcel.writeString(this.cname);
        parcel.writeInt(this.amount);
        parcel.writeInt(this.originalAmount);
        parcel.writeInt(this.discountAmount);
        parcel.writeInt(this.payStatus);
        parcel.writeString(this.createTime);
        parcel.writeString(this.payTime);
        Integer payType = this.payType;
        // Writes flag 1 then the value, or a lone 0 when null, so the reader knows whether a
        // second int follows; payType 4 writes 1, 4, and null writes 0.
        if (payType != null) {
            parcel.writeInt(1);
            parcel.writeInt(payType.intValue());
        } else {
            parcel.writeInt(0);
        }
        ArrayList<Goods> goodsList = this.goodsList;
        if (goodsList != null) {
            parcel.writeInt(1);
            // The size comes before the Goods records, so the reader knows how many records to
            // consume.
            parcel.writeInt(goodsList.size());
            for (Goods goods : goodsList) {
                goods.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
        Integer allowPayment = this.allow_payment;
        if (allowPayment != null) {
            parcel.writeInt(1);
            parcel.writeInt(allowPayment.intValue());
        } else {
            parcel.writeInt(0);
        }
        Integer hidePrice = this.hide_price;
        if (hidePrice != null) {
            parcel.writeInt(1);
            parcel.writeInt(hidePrice.intValue());
        } else {
            parcel.writeInt(0);
        }
        // Written last, so the Creator must read it last.
        parcel.writeString(this.pay_desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            String orderno = parcel.readString();
            String parkCode = parcel.readString();
            String parkingName = parcel.readString();
            String cname = parcel.readString();
            int amount = parcel.readInt();
            int originalAmount = parcel.readInt();
            int discountAmount = parcel.readInt();
            int payStatus = parcel.readInt();
            String createTime = parcel.readString();
            String payTime = parcel.readString();
            // Reads the flag first and takes the second int only when the flag was non-zero, which
            // keeps the stream aligned with writeToParcel.
            Integer payType = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
            ArrayList<Goods> goodsList = null;
            if (parcel.readInt() != 0) {
                int count = parcel.readInt();
                goodsList = new ArrayList<>(count);
                // Post-decrement countdown: with count 2 the test sees 2, 1, then 0, so exactly
                // two Goods are read; with 0 the loop exits at once and the list stays empty.
                while (true) {
                    int remaining = count;
                    count = remaining - 1;
                    if (remaining == 0) {
                        break;
                    }
                    goodsList.add((Goods) Goods.CREATOR.createFromParcel(parcel));
                }
            }
            // Same flag-then-value pattern as payType, in the order allow_payment was written
            // before hide_price.
            Integer allowPayment = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
            Integer hidePrice = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
            // pay_desc is read inside the argument list, and the earlier arguments are locals
            // already read, so it is taken after hidePrice, matching the write order.
            return new OrderDetail(orderno, parkCode, parkingName, cname, amount, originalAmount, discountAmount, payStatus, createTime, payTime, payType, goodsList, allowPayment, hidePrice, parcel.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new OrderDetail[size];
        }
    }

    /**
     * 商品详情
     */
    public static final class Goods implements Parcelable {
        public static final Parcelable.Creator CREATOR = new Goods.Creator();
        /**
         * The key here is good_id, while MyGoodsList.MyGoods uses goods_id; Gson matches on the
         * key, not the field name.
         */
        @SerializedName("good_id")
        private final String goodId;
        @SerializedName("good_name")
        private final String goodName;
        @SerializedName("unit")
        private final int unit;
        @SerializedName("unit_name")
        private final String unitName;
        @SerializedName("unit_count")
        private final int unitCount;
        @SerializedName("price")
        private final int price;
        @SerializedName("price_unit")
        private final String priceUnit;
        @SerializedName("duration_name")
        private final String durationName;
        @SerializedName("duration_unit_count")
        private final int durationCount;
        @SerializedName("price_cycle")
        private final String priceCycle;
        /**
         * A nullable Integer, carried through the parcel behind a presence flag.
         */
        @SerializedName("capacity_price")
        private final Integer capacityPrice;
        /**
         * sellingPoint and images are nullable string lists, carried as a flag, a size and then
         * each string.
         */
        @SerializedName("selling_point")
        private final ArrayList<String> sellingPoint;
        @SerializedName("images")
        private final ArrayList<String> images;
        @SerializedName("label_name")
        private final String labelName;
        @SerializedName("label_id")
        private final String labelId;
        /**
         * A plain int; the outer Companion.getOrderTypeStr maps codes 0 to 4 to labels.
         */
        @SerializedName("order_type")
        private final int orderType;

        public Goods(String goodId, String goodName, int unit, String unitName, int unitCount, int price, String priceUnit, String durationName, int durationCount, String priceCycle, Integer capacityPrice, ArrayList<String> sellingPoint, ArrayList<String> images, String labelName, String labelId, int orderType) {
            this.goodId = goodId;
            this.goodName = goodName;
            this.unit = unit;
            this.unitName = unitName;
            this.unitCount = unitCount;
            this.price = price;
            this.priceUnit = priceUnit;
            this.durationName = durationName;
            this.durationCount = durationCount;
            this.priceCycle = priceCycle;
            this.capacityPrice = capacityPrice;
            this.sellingPoint = sellingPoint;
            this.images = images;
            this.labelName = labelName;
            this.labelId = labelId;
            this.orderType = orderType;
        }

        public final Integer getCapacityPrice() {
            return this.capacityPrice;
        }

        public final int getDurationCount() {
            return this.durationCount;
        }

        public final String getDurationName() {
            return this.durationName;
        }

        public final String getGoodId() {
            return this.goodId;
        }

        public final String getGoodName() {
            return this.goodName;
        }

        /**
         * Returns the stored list itself.
         */
        public final ArrayList<String> getImages() {
            return this.images;
        }

        public final String getLabelId() {
            return this.labelId;
        }

        public final String getLabelName() {
            return this.labelName;
        }

        public final int getOrderType() {
            return this.orderType;
        }

        public final int getPrice() {
            return this.price;
        }

        public final String getPriceCycle() {
            return this.priceCycle;
        }

        public final String getPriceUnit() {
            return this.priceUnit;
        }

        public final ArrayList<String> getSellingPoint() {
            return this.sellingPoint;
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

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Wire order is the ten plain fields from goodId to priceCycle, then capacityPrice,
            // sellingPoint and images each behind a flag, then labelName, labelId and orderType.
            parcel.writeString(this.goodId);
            parcel.writeString(this.goodName);
            parcel.writeInt(this.unit);
            parcel.writeString(this.unitName);
            parcel.writeInt(this.unitCount);
            parcel.writeInt(this.price);
            parcel.writeString(this.priceUnit);
            parcel.writeString(this.durationName);
            parcel.writeInt(this.durationCount);
            parcel.writeString(this.priceCycle);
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
                parcel.writeInt(sellingPoint.size());
                for (String point : sellingPoint) {
                    // Each string may be null; writeString keeps null, and readString returns it
                    // on the other side.
                    parcel.writeString(point);
                }
            } else {
                parcel.writeInt(0);
            }
            ArrayList<String> images = this.images;
            if (images != null) {
                parcel.writeInt(1);
                parcel.writeInt(images.size());
                for (String image : images) {
                    parcel.writeString(image);
                }
            } else {
                parcel.writeInt(0);
            }
            parcel.writeString(this.labelName);
            parcel.writeString(this.labelId);
            parcel.writeInt(this.orderType);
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
                String goodId = parcel.readString();
                String goodName = parcel.readString();
                int unit = parcel.readInt();
                String unitName = parcel.readString();
                int unitCount = parcel.readInt();
                int price = parcel.readInt();
                String priceUnit = parcel.readString();
                String durationName = parcel.readString();
                int durationCount = parcel.readInt();
                String priceCycle = parcel.readString();
                // Flag 0 means null and no value int follows, mirroring writeToParcel.
                Integer capacityPrice = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
                ArrayList<String> sellingPoint = null;
                if (parcel.readInt() != 0) {
                    int count = parcel.readInt();
                    sellingPoint = new ArrayList<>(count);
                    // Same post-decrement countdown: for three selling points the test sees 3, 2
                    // and 1, reading each time, and stops at 0.
                    while (true) {
                        int remaining = count;
                        count = remaining - 1;
                        if (remaining == 0) {
                            break;
                        }
                        sellingPoint.add(parcel.readString());
                    }
                }
                ArrayList<String> images = null;
                if (parcel.readInt() != 0) {
                    int imageCount = parcel.readInt();
                    images = new ArrayList<>(imageCount);
                    // Uses the same countdown for images, which are read only after all selling
                    // points, matching the write order.
                    while (true) {
                        int remainingImages = imageCount;
                        imageCount = remainingImages - 1;
                        if (remainingImages == 0) {
                            break;
                        }
                        images.add(parcel.readString());
                    }
                }
                // The last three reads run left to right inside the argument list, giving
                // labelName, labelId and orderType in write order.
                return new Goods(goodId, goodName, unit, unitName, unitCount, price, priceUnit, durationName, durationCount, priceCycle, capacityPrice, sellingPoint, images, parcel.readString(), parcel.readString(), parcel.readInt());
            }

            @Override
            public final Object[] newArray(int size) {
                // Returns an array of the requested length with every slot null.
                return new Goods[size];
            }
        }
    }
}
