/*
 * Holds a parcelable list of orders under one cname, where each order carries its goods, parking,
 * amount, type and payment fields. Helpers turn the numeric type and payment codes into display
 * labels, and turn the nullable allow_payment and hide_price values into booleans. Gson
 * annotations bind the fields to JSON keys. Each class writes itself to a Parcel, and its nested
 * Creator reads the same values back in the same order; OrderList's Creator hands each element to
 * OrderItem.CREATOR.
 */
package com.dortatec.iop.api.services.goods.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class OrderList implements Parcelable {
    /**
     * Android uses this to rebuild an OrderList. It is typed as a raw Creator, so callers cast the
     * result of createFromParcel.
     */
    public static final Parcelable.Creator CREATOR = new Creator();
    @SerializedName("cname")
    private final String cname;
    @SerializedName("order_list")
    private final ArrayList<OrderItem> orderList;

    /**
     * One order record. Its parcel layout is ten plain fields, then two optional integers each
     * preceded by a presence flag, then createTime.
     */
    public static final class OrderItem implements Parcelable {
        public static final Companion Companion = new Companion(null);
        public static final Parcelable.Creator CREATOR = new Creator();
        /**
         * Codes for orderType, which getOrderTypeStr compares against to pick a label.
         */
        public static final int ORDER_TYPE_DELETE = 2;
        public static final int ORDER_TYPE_NEXT = 1;
        public static final int ORDER_TYPE_OPEN = 0;
        public static final int ORDER_TYPE_SERVER_ADD = 3;
        public static final int ORDER_TYPE_SERVER_EDIT = 4;
        /**
         * Codes for payStatus, which getPayStatusStr compares against to pick a label.
         */
        public static final int PAY_STATUS_CLOSE = 2;
        public static final int PAY_STATUS_PAYED = 1;
        public static final int PAY_STATUS_PAYING = 0;
        @SerializedName("allow_payment")
        private final Integer allow_payment;
        @SerializedName("amount")
        private final int amount;
        @SerializedName("cname")
        private String cname;
        @SerializedName("create_time")
        private final String createTime;
        @SerializedName("good_id")
        private final String goodId;
        @SerializedName("good_name")
        private final String goodName;
        @SerializedName("hide_price")
        private final Integer hide_price;
        @SerializedName("order_type")
        private final int orderType;
        @SerializedName("order_no")
        private final String orderno;
        @SerializedName("original_amount")
        private final String originalAmount;
        @SerializedName("park_code")
        private final String parkCode;
        @SerializedName("parking_name")
        private final String parking_name;
        @SerializedName("pay_status")
        private final int payStatus;

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        public static final class Creator implements android.os.Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                // The reads must follow writeToParcel's order exactly, because swapping any two
                // shifts every later value.
                Intrinsics.checkParameterIsNotNull(parcel, "in");
                String orderno = parcel.readString();
                String goodId = parcel.readString();
                String parkingName = parcel.readString();
                String cname = parcel.readString();
                String goodName = parcel.readString();
                String parkCode = parcel.readString();
                int orderType = parcel.readInt();
                int amount = parcel.readInt();
                String originalAmount = parcel.readString();
                int payStatus = parcel.readInt();
                // Java evaluates arguments left to right. For allow_payment and then hide_price,
                // the presence flag is read first, and the value is read only when the flag is
                // nonzero; a zero flag gives null. createTime is read last, matching the write
                // order.
                return new OrderItem(orderno, goodId, parkingName, cname, goodName, parkCode, orderType, amount, originalAmount, payStatus, parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null, parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null, parcel.readString());
            }

            @Override
            public final Object[] newArray(int size) {
                return new OrderItem[size];
            }
        }

        /**
         * Rejects null for the seven String parameters it checks, while cname, allow_payment and
         * hide_price may be null. A parcel holding a null string for a checked field therefore
         * makes createFromParcel fail here.
         */
        public OrderItem(String orderno, String goodId, String parking_name, String cname, String goodName, String parkCode, int orderType, int amount, String originalAmount, int payStatus, Integer allow_payment, Integer hide_price, String createTime) {
            Intrinsics.checkParameterIsNotNull(orderno, "orderno");
            Intrinsics.checkParameterIsNotNull(goodId, "goodId");
            Intrinsics.checkParameterIsNotNull(parking_name, "parking_name");
            Intrinsics.checkParameterIsNotNull(goodName, "goodName");
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Intrinsics.checkParameterIsNotNull(originalAmount, "originalAmount");
            Intrinsics.checkParameterIsNotNull(createTime, "createTime");
            this.orderno = orderno;
            this.goodId = goodId;
            this.parking_name = parking_name;
            this.cname = cname;
            this.goodName = goodName;
            this.parkCode = parkCode;
            this.orderType = orderType;
            this.amount = amount;
            this.originalAmount = originalAmount;
            this.payStatus = payStatus;
            this.allow_payment = allow_payment;
            this.hide_price = hide_price;
            this.createTime = createTime;
        }

        public final int getAmount() {
            return this.amount;
        }

        public final String getParking_name() {
            return this.parking_name;
        }

        public final String getOrderno() {
            return this.orderno;
        }

        public final String getGoodName() {
            return this.goodName;
        }

        public final int getOrderType() {
            return this.orderType;
        }

        /**
         * Tests the same values as the ORDER_TYPE_ constants, 0 through 4. Any other code, such as
         * 5 or -1, falls through to an empty string.
         */
        public final String getOrderTypeStr() {
            int type = this.orderType;
            if (type == 0) {
                return "开通";
            }
            if (type == 1) {
                return "扩容";
            }
            if (type == 2) {
                return "减配";
            }
            if (type == 3) {
                return "后台添加";
            }
            if (type == 4) {
                return "后台修改";
            }
            return "";
        }

        public final int getPayStatus() {
            return this.payStatus;
        }

        /**
         * Tests the PAY_STATUS_ values 0, 1 and 2. Any other status, such as 3, returns an empty
         * string.
         */
        public final String getPayStatusStr() {
            int status = this.payStatus;
            if (status == 1) {
                return "已支付";
            }
            if (status == 2) {
                return "已取消";
            }
            if (status == 0) {
                return "未支付";
            }
            return "";
        }

        public final String getParkCode() {
            return this.parkCode;
        }

        public final String getOriginalAmount() {
            return this.originalAmount;
        }

        public final String getCname() {
            return this.cname;
        }

        public final void setCname(String cname) {
            this.cname = cname;
        }

        public final String getGoodId() {
            return this.goodId;
        }

        public final String getCreateTime() {
            return this.createTime;
        }

        public final Integer getAllow_payment() {
            return this.allow_payment;
        }

        public final Integer getHide_price() {
            return this.hide_price;
        }

        /**
         * True only when hide_price is present and equals 1; null, 0 and 2 all give false.
         */
        public final boolean isHidePrice() {
            Integer hidePrice = this.hide_price;
            return hidePrice != null && hidePrice.intValue() == 1;
        }

        /**
         * Same rule as isHidePrice: null or any value other than 1 gives false.
         */
        public final boolean isAllowPayment() {
            Integer allowPayment = this.allow_payment;
            return allowPayment != null && allowPayment.intValue() == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            parcel.writeString(this.orderno);
            parcel.writeString(this.goodId);
            parcel.writeString(this.parking_name);
            parcel.writeString(this.cname);
            parcel.writeString(this.goodName);
            parcel.writeString(this.parkCode);
            parcel.writeInt(this.orderType);
            parcel.writeInt(this.amount);
            parcel.writeString(this.originalAmount);
            parcel.writeInt(this.payStatus);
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
            parcel.writeString(this.createTime);
        }
    }

    public static final class Creator implements android.os.Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // The layout read here is cname, then a presence flag, then, when the flag is nonzero,
            // a count followed by that many OrderItems.
            ArrayList<OrderItem> list;
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            String cname = parcel.readString();
            if (parcel.readInt() != 0) {
                int count = parcel.readInt();
                list = new ArrayList<>(count);
                // Counts down so exactly count items are read. A count of 0 gives an empty,
                // non-null list.
                while (count != 0) {
                    list.add((OrderItem) OrderItem.CREATOR.createFromParcel(parcel));
                    count--;
                }
            } else {
                // A zero flag restores a null list rather than an empty one.
                list = null;
            }
            return new OrderList(cname, list);
        }

        @Override
        public final Object[] newArray(int size) {
            return new OrderList[size];
        }
    }

    /**
     * cname must not be null; orderList may be.
     */
    public OrderList(String cname, ArrayList<OrderItem> orderList) {
        Intrinsics.checkParameterIsNotNull(cname, "cname");
        this.cname = cname;
        this.orderList = orderList;
    }

    public final String getCname() {
        return this.cname;
    }

    public final ArrayList<OrderItem> getOrderList() {
        return this.orderList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.cname);
        // Mirrors the Creator. A null list writes only 0, while a list of two items writes 1, then
        // 2, then each item's fields in turn.
        ArrayList<OrderItem> list = this.orderList;
        if (list != null) {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            for (OrderItem item : list) {
                // Flags are passed as 0. Each item's layout must stay in step with
                // OrderItem.Creator, because the items are read back with it.
                item.writeToParcel(parcel, 0);
            }
            return;
        }
        parcel.writeInt(0);
    }
}
