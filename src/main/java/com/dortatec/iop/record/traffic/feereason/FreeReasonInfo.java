/*
 * Holds a fee reason from the traffic service: an overall reason text plus a list of charge detail
 * items. Gson maps both from JSON through the SerializedName keys. Both classes are Parcelable.
 * The outer writer emits the reason, the item count, then each item, and FreeReasonInfoCreator
 * reads them back in that same order, delegating each item to ReasonItem's creator. The field
 * order in each writeToParcel and its creator must stay in step, because Parcel reads are
 * positional.
 */
package com.dortatec.iop.record.traffic.feereason;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;

public final class FreeReasonInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new FreeReasonInfoCreator();

    /**
     * Gson fills this field only from the JSON key reson.
     */
    @SerializedName("reson")
    private final String reason;
    /**
     * getReasonItems exposes this list directly, and the view's adapter keeps and displays that
     * same list.
     */
    @SerializedName("charge_details")
    private final ArrayList<ReasonItem> reasonItems;

    public FreeReasonInfo(String reason, ArrayList<ReasonItem> reasonItem) {
        Intrinsics.checkParameterIsNotNull(reason, "reason");
        Intrinsics.checkParameterIsNotNull(reasonItem, "reasonItem");
        this.reason = reason;
        this.reasonItems = reasonItem;
    }

    public final String getReason() {
        return this.reason;
    }

    public final ArrayList<ReasonItem> getReasonItems() {
        return this.reasonItems;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.reason);
        Collection<ReasonItem> arrayList = this.reasonItems;
        // The count is written before the items so the creator knows how many to read. An empty
        // list writes 0 and no items.
        parcel.writeInt(arrayList.size());
        for (ReasonItem item : arrayList) {
            // Each item is written inline rather than through writeParcelable, so no class name is
            // stored and the reader must call ReasonItem's creator directly.
            item.writeToParcel(parcel, 0);
        }
    }

    public static final class ReasonItem implements Parcelable {
        public static final Parcelable.Creator CREATOR = new ReasonItemCreator();

        @SerializedName("auth_type")
        private String authType;

        @SerializedName("calc_etime")
        private String calcEtime;

        @SerializedName("calc_or_pay")
        private String calcOrPay;

        @SerializedName("calc_stime")
        private String calcStime;

        @SerializedName("memo")
        private String memo;

        /**
         * The view displays ruleTypeFee as a duration when this key is 5 or 6, and as a money
         * amount for any other key.
         */
        @SerializedName("pay_type_key")
        private int payTypeKey;

        @SerializedName("pay_type")
        private String payType;

        /**
         * Signed value: the view shows a negative value in red and zero or positive values in the
         * theme color.
         */
        @SerializedName("rule_type_fee")
        private int ruleTypeFee;

        @SerializedName("vpr_plate")
        private String vprPlate;

        /**
         * All seven string arguments must be non-null, including values read back from a Parcel,
         * or the checks below throw. The first argument becomes vprPlate.
         */
        public ReasonItem(
                String vpl,
                String calcOrPay,
                String calcStime,
                String calcEtime,
                String memo,
                String payType,
                String authType,
                int payTypeKey,
                int ruleTypeFee) {
            Intrinsics.checkParameterIsNotNull(vpl, "vpl");
            Intrinsics.checkParameterIsNotNull(calcOrPay, "calcOrPay");
            Intrinsics.checkParameterIsNotNull(calcStime, "calcStime");
            Intrinsics.checkParameterIsNotNull(calcEtime, "calcEtime");
            Intrinsics.checkParameterIsNotNull(memo, "memo");
            Intrinsics.checkParameterIsNotNull(payType, "payType");
            Intrinsics.checkParameterIsNotNull(authType, "authType");
            this.vprPlate = vpl;
            this.calcOrPay = calcOrPay;
            this.calcStime = calcStime;
            this.calcEtime = calcEtime;
            this.memo = memo;
            this.payType = payType;
            this.authType = authType;
            this.payTypeKey = payTypeKey;
            this.ruleTypeFee = ruleTypeFee;
        }

        public final String getCalcOrPay() {
            return this.calcOrPay;
        }

        public final String getCalcStime() {
            return this.calcStime;
        }

        public final String getCalcEtime() {
            return this.calcEtime;
        }

        public final String getPayType() {
            return this.payType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public final String getAuthType() {
            return this.authType;
        }

        public final int getPayTypeKey() {
            return this.payTypeKey;
        }

        public final int getRuleTypeFee() {
            return this.ruleTypeFee;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // Write order is vprPlate, calcOrPay, calcStime, calcEtime, memo, payType, authType,
            // then the two ints. The creator's constructor arguments follow the same sequence.
            parcel.writeString(this.vprPlate);
            parcel.writeString(this.calcOrPay);
            parcel.writeString(this.calcStime);
            parcel.writeString(this.calcEtime);
            parcel.writeString(this.memo);
            parcel.writeString(this.payType);
            parcel.writeString(this.authType);
            parcel.writeInt(this.payTypeKey);
            parcel.writeInt(this.ruleTypeFee);
        }

        public static final class ReasonItemCreator implements Creator {

            @Override
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkParameterIsNotNull(parcel, "in");
                // Java evaluates arguments left to right, so the seven reads fill the string
                // parameters in write order, and the two ints fill payTypeKey and ruleTypeFee.
                return new ReasonItem(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt());
            }

            @Override
            public final Object[] newArray(int i) {
                // Supplies a typed array of the requested size for the Parcelable framework.
                return new ReasonItem[i];
            }
        }
    }

    public static final class FreeReasonInfoCreator implements Creator {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            String readString = parcel.readString();
            int readInt = parcel.readInt();
            // The read count presizes the list. A count of 0 skips the loop and yields an empty
            // list.
            ArrayList<ReasonItem> arrayList = new ArrayList<>(readInt);
            int i = 0;
            while (i != readInt) {
                arrayList.add((ReasonItem) ReasonItem.CREATOR.createFromParcel(parcel));
                i++;
            }
            // The reason string read back must be non-null, because the constructor rejects a null
            // reason.
            return new FreeReasonInfo(readString, arrayList);
        }

        @Override
        public final Object[] newArray(int i) {
            return new FreeReasonInfo[i];
        }
    }
}
