/*
 * Models one coupon recharge entry that Gson fills and that is passed between Android components
 * as a Parcelable. getReadableDenomination hands the face value or the count to DenominationValue
 * for display. The HeaderItem methods derive a header label and id from the recharge time and
 * cache both on first use. The caches are not parceled, so a record rebuilt from a parcel
 * recomputes them lazily.
 */
package com.dortatec.iop.api.services.coupon.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.header.HeaderItem;

import java.util.Date;

public final class RechargeRecord implements Parcelable, HeaderItem {

    @SerializedName(value = "id")
    private final String id;

    /**
     * Used as the displayed amount instead of denomination when the category is CUSTOM.
     */
    @SerializedName(value = "count")
    private final long count;

    @SerializedName(value = "ctime")
    private final String rechargeTime;

    @SerializedName(value = "face_value")
    private final long denomination;

    @SerializedName(value = "name")
    private final String merchant;

    @SerializedName(value = "type")
    private final UsageType usageType;

    @SerializedName(value = "ex_type")
    private final Category category;

    @SerializedName(value = "validbtime")
    private final String validStartTime;

    @SerializedName(value = "validetime")
    private final String validEndTime;

    @SerializedName(value = "charge_money")
    private final String charge_money;

    public RechargeRecord(String id, long count, String rechargeTime, long denomination, String merchant, UsageType usageType, Category category, String validStartTime, String validEndTime, String charge_money) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(rechargeTime, "rechargeTime");
        Intrinsics.checkParameterIsNotNull(merchant, "merchant");
        this.id = id;
        this.count = count;
        this.rechargeTime = rechargeTime;
        this.denomination = denomination;
        this.merchant = merchant;
        this.usageType = usageType;
        this.category = category;
        this.validStartTime = validStartTime;
        this.validEndTime = validEndTime;
        this.charge_money = charge_money;
    }

    public final String getId() {
        return id;
    }

    public final String getRechargeTime() {
        return rechargeTime;
    }

    public final long getDenomination() {
        return denomination;
    }

    public final String getMerchant() {
        return merchant;
    }

    public final UsageType getUsageType() {
        return usageType;
    }

    public final String getValidEndTime() {
        return validEndTime;
    }

    public final String getValidStartTime() {
        return validStartTime;
    }

    public final Category getCategory() {
        return category;
    }
    public final long getCount() {
        return count;
    }

    public final String getCharge_money() {
        return charge_money;
    }

    /**
     * For CUSTOM coupons the count is formatted; otherwise the face value is. Example: a MONEY
     * record with denomination 500 shows the yuan formatting of 5.0, while a TIME record ignores
     * both numbers and shows its validity range.
     */
    public final String getReadableDenomination() {
        return category == Category.CUSTOM
                ? DenominationValue.INSTANCE.toText(usageType, count, validStartTime, validEndTime)
                : DenominationValue.INSTANCE.toText(usageType, denomination, validStartTime, validEndTime);
    }

    /**
     * Cache for getHeaderId; null means not yet computed.
     */
    private Long headerId;

    @Override
    public long getHeaderId() {
        // Parses the header text back with the same format J used to build it, so records with
        // equal header text get equal ids; text that fails to parse gives 0.
        if (headerId == null) {
            Date date = DateUtils.INSTANCE.getFormatJ().parseDate(getHeaderValue());
            headerId = date != null ? date.getTime() : 0L;
        }
        return headerId;
    }

    /**
     * Cache for getHeaderValue, not written to the parcel.
     */
    private String headerString;

    @Override
    public String getHeaderValue() {
        // Reformats rechargeTime from the date-time format into format J once; if the conversion
        // returns null, the cache stays empty and the conversion repeats on each call.
        if (headerString == null) {
            headerString = DateUtils.INSTANCE.convertFormat(
                    rechargeTime,
                    DateUtils.INSTANCE.getDateTimeFormatter(),
                    DateUtils.INSTANCE.getFormatJ()
            );
        }
        return headerString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeLong(this.count);
        parcel.writeString(this.rechargeTime);
        parcel.writeLong(this.denomination);
        parcel.writeString(this.merchant);
        // Each enum is written as a presence flag followed by the constant's name;
        // createFromParcel reads the flag first and only then the name, so the two methods must
        // stay in step.
        if (this.usageType != null) {
            parcel.writeInt(1);
            parcel.writeString(this.usageType.name());
        } else {
            parcel.writeInt(0);
        }

        if (this.category != null) {
            parcel.writeInt(1);
            parcel.writeString(this.category.name());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(validStartTime);
        parcel.writeString(validEndTime);
        parcel.writeString(charge_money);

    }

    public static final Parcelable.Creator CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Arguments are read in exactly the order writeToParcel wrote the fields; valueOf
            // throws if a written name no longer matches a constant.
            return new RechargeRecord(
                    in.readString(),
                    in.readLong(),
                    in.readString(),
                    in.readLong(),
                    in.readString(),
                    in.readInt() != 0 ? UsageType.valueOf(in.readString()) : null,
                    in.readInt() != 0 ? Category.valueOf(in.readString()) : null,
                    in.readString(),
                    in.readString(),
                    in.readString()
            );
        }

        @Override
        public final Object[] newArray(int size) {
            return new RechargeRecord[size];
        }
    }
}
