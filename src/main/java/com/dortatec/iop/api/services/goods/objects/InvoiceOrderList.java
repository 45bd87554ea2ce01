/*
 * Models a page of invoiceable orders as received under JSON keys "order_list" and "total_count",
 * and lets it be passed between Android components as a Parcelable. The outer list holds Order
 * objects, and each Order holds a list of Goods. Writing walks that tree depth-first into one
 * Parcel, and each Creator reads it back in exactly the same sequence. Because nothing marks where
 * one item ends, every writeToParcel must stay in step with its matching createFromParcel. Each
 * list is preceded by a presence flag and a size.
 */
package com.dortatec.iop.api.services.goods.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import com.dortatec.iop.widgets.header.HeaderItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <pre>
 *     描述: 服务中的商品 - 可开发票的商品订单
 * </pre>
 */

public final class InvoiceOrderList implements Parcelable {

    /**
     * One order in the page. Besides its JSON-mapped data, it carries a header id and value
     * through HeaderItem, which are set from outside and used to group rows.
     */
    public static final class Order implements Parcelable, HeaderItem {
        public static final Companion Companion = new Companion(null);
        public static final Parcelable.Creator CREATOR = new Order.Creator();

        @SerializedName("goods_list")
        private final ArrayList<Goods> goods_list;
        @SerializedName("pay_time")
        private final String pay_time;
        @SerializedName("parking_name")
        private final String parking_name;
        @SerializedName("create_time")
        private final String create_time;
        @SerializedName("amount")
        private final int amount;
        @SerializedName("order_no")
        private final String order_no;
        @SerializedName("id")
        private final int id;

        /**
         * Gson does not populate transient fields and writeToParcel does not write these two, so
         * after parsing or a parcel round trip headerId is 0 and headerValue is null until the
         * setters are called again.
         */
        private transient long headerId;
        private transient String headerValue;

        public Order(String order_no, int id, String create_time, int amount, String pay_time, String parking_name, ArrayList<Goods> goods_list) {
            // Only order_no is rejected when null. The other strings and goods_list may be null
            // and are carried through as null.
            Intrinsics.checkParameterIsNotNull(order_no, "order_no");
            this.order_no = order_no;
            this.id = id;
            this.create_time = create_time;
            this.amount = amount;
            this.pay_time = pay_time;
            this.parking_name = parking_name;
            this.goods_list = goods_list;
        }

        /**
         * A single goods name whose parcel form is one string, so Order.Creator can read items
         * back to back with no separator.
         */
        public static final class Goods implements Parcelable {
            public static final Parcelable.Creator CREATOR = new Goods.Creator();

            @SerializedName("goods_name")
            private final String goods_name;

            public Goods(String goods_name) {
                this.goods_name = goods_name;
            }

            public final String getGoods_name() {
                return goods_name;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                Intrinsics.checkParameterIsNotNull(parcel, "parcel");

                // A null name is written as a null string and read back as null.
                parcel.writeString(this.goods_name);
            }

            public static final class Creator implements Parcelable.Creator {

                public final Object createFromParcel(Parcel parcel) {
                    Intrinsics.checkParameterIsNotNull(parcel, "in");
                    return new InvoiceOrderList.Order.Goods(parcel.readString());
                }

                public final Object[] newArray(int i) {
                    return new InvoiceOrderList.Order.Goods[i];
                }
            }
        }

        public static final class Companion {

            private Companion() {

            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        public final ArrayList<Goods> getGoods_list() {
            return this.goods_list;
        }

        public final String getPay_time() {
            return this.pay_time;
        }

        public final String getParking_name() {
            return this.parking_name;
        }

        public final String getCreate_time() {
            return this.create_time;
        }

        public final int getAmount() {
            return this.amount;
        }

        public final String getOrder_no() {
            return this.order_no;
        }

        public final int getId() {
            return this.id;
        }

        @Override
        public long getHeaderId() {
            return this.headerId;
        }

        /**
         * The header fields are the only mutable state in Order. Callers set them after loading.
         */
        public final void setHeaderId(long value) {
            this.headerId = value;
        }

        @Override
        public String getHeaderValue() {
            return this.headerValue;
        }

        public final void setHeaderValue(String value) {
            this.headerValue = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");

            // This write order is the wire layout that Creator.createFromParcel reads back.
            // Swapping two writes here without swapping the reads misaligns every later value.
            parcel.writeString(this.order_no);
            parcel.writeInt(this.id);
            parcel.writeString(this.create_time);
            parcel.writeInt(this.amount);
            parcel.writeString(this.pay_time);
            parcel.writeString(this.parking_name);
            // A null list writes just 0, and a non-null list writes 1, then its size, then each
            // item. An empty list ([1, 0]) therefore stays distinct from null ([0]). For example,
            // two goods "A" and "B" write 1, 2, "A", "B".
            if (this.goods_list != null) {
                parcel.writeInt(1);
                parcel.writeInt(this.goods_list.size());
                Iterator goodsIterator = this.goods_list.iterator();

                while (goodsIterator.hasNext()) {
                    Goods g = (Goods) goodsIterator.next();
                    // Each item writes inline. A null entry in the list would throw here, because
                    // writeToParcel is called on it.
                    g.writeToParcel(parcel, 0);
                }
            } else {
                parcel.writeInt(0);
            }

        }

        public static final class Creator implements Parcelable.Creator {

            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkParameterIsNotNull(parcel, "in");

                String order_no = parcel.readString();
                int id = parcel.readInt();
                String create_time = parcel.readString();
                int amount = parcel.readInt();
                String pay_time = parcel.readString();
                String parking_name = parcel.readString();
                // Starts null so that a 0 flag restores a null list, matching the writer.
                ArrayList goods_list = (ArrayList) null;
                if (parcel.readInt() != 0) {
                    int count = parcel.readInt();
                    // The size read from the parcel serves as both the initial capacity and a
                    // countdown. With count = 2 the loop reads two Goods and stops at 0.
                    goods_list = new ArrayList(count);

                    while (count != 0) {
                        goods_list.add(Goods.CREATOR.createFromParcel(parcel));
                        --count;
                    }
                }

                // The constructor checks order_no again. The header fields are not part of the
                // parcel and come back unset.
                return new InvoiceOrderList.Order(order_no, id, create_time, amount, pay_time, parking_name, goods_list);
            }

            public final Object[] newArray(int i) {
                return new InvoiceOrderList.Order[i];
            }
        }
    }

    public static final Parcelable.Creator CREATOR = new InvoiceOrderList.Creator();

    @SerializedName("order_list")
    private final ArrayList<InvoiceOrderList.Order> lists;
    @SerializedName("total_count")
    private final int totalCount;

    /**
     * Neither argument is checked, so lists may be null.
     */
    public InvoiceOrderList(int totalCount, ArrayList<InvoiceOrderList.Order> lists) {
        this.totalCount = totalCount;
        this.lists = lists;
    }

    public final ArrayList<InvoiceOrderList.Order> getLists() {
        return this.lists;
    }

    /**
     * Taken from the JSON "total_count" key on its own, separately from lists.size(). Nothing here
     * keeps the two equal.
     */
    public final int getTotalCount() {
        return this.totalCount;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");

        // totalCount goes first, then the list flag, matching the read order in Creator.
        parcel.writeInt(this.totalCount);
        if (this.lists != null) {
            parcel.writeInt(1);
            parcel.writeInt(this.lists.size());
            Iterator orderIterator = this.lists.iterator();

            while (orderIterator.hasNext()) {
                Order o = (Order) orderIterator.next();
                // Each Order writes its whole layout here, including its nested goods list, so the
                // outer stream is the concatenation of the complete order layouts.
                o.writeToParcel(parcel, 0);

            }
        } else {
            parcel.writeInt(0);
        }

    }

    public static final class Creator implements Parcelable.Creator {

        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");

            int totalCount = parcel.readInt();
            ArrayList<InvoiceOrderList.Order> lists = (ArrayList) null;
            // A 0 flag leaves lists null, and a non-zero flag is followed by the element count.
            if (parcel.readInt() != 0) {
                int count = parcel.readInt();
                lists = new ArrayList(count);

                while (count != 0) {
                    // The cast is needed because CREATOR is declared as a raw Parcelable.Creator
                    // whose createFromParcel returns Object.
                    lists.add((InvoiceOrderList.Order) InvoiceOrderList.Order.CREATOR.createFromParcel(parcel));
                    --count;
                }
            }

            return new InvoiceOrderList(totalCount, lists);
        }

        public final Object[] newArray(int i) {
            return new InvoiceOrderList[i];
        }
    }

}
