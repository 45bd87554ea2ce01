/*
 * Holds one authorization record parsed by Gson, plus helpers that turn its packed text fields
 * into lists and display strings. Plates, weekdays and the time slot each arrive as one string.
 * getPlateList, getWeekList and getSlotTime unpack them, and getWeekStr and getSlotTimeStr build
 * on those lists, so each call reads the current field values. The parcel form is the whole record
 * as JSON, written by writeToParcel and read back by CREATOR, so changes made through setters
 * survive the round trip. isExpired, isNoDiscount and isNewAuthMode each derive a flag from a
 * single field.
 */
package com.dortatec.iop.api.services.auth.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dortatec.iop.api.json.EnumValue;
import com.dortatec.iop.api.json.GsonHolder;
import com.dortatec.iop.support.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One park authorization from iop/authorization/records. The edit and recharge screens change it
 * in place and hand it back, so it travels as a Parcelable (its JSON text). Times are
 * "yyyy-MM-dd HH:mm:ss" strings.
 */
public final class AuthRecord implements Parcelable {
    /**
     * Reads back the single JSON string that writeToParcel wrote, so the parcel carries only that
     * value and both sides must stay in step.
     */
    public static final Parcelable.Creator<AuthRecord> CREATOR = new Parcelable.Creator<AuthRecord>() {
        @Override
        public AuthRecord createFromParcel(Parcel in) {
            return GsonHolder.INSTANCE.getGson().fromJson(in.readString(), AuthRecord.class);
        }

        @Override
        public AuthRecord[] newArray(int size) {
            return new AuthRecord[size];
        }
    };

    /**
     * Index 0 is Monday, matching week_type's 1 to 7 once getWeekStr subtracts one.
     */
    private static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @SerializedName("auth_id") private String authId;
    @SerializedName("park_code") private String parkCode;
    @SerializedName("cardno") private String cardNo;
    /**
     * Null when the reply has no auth_model; isNewAuthMode then gives false.
     */
    @SerializedName("auth_model") private AuthMode authMode;
    @SerializedName("auth_type") private String cardTypeId;
    @SerializedName("card_typename") private String cardTypeName;
    @SerializedName("card_id") private String mallCardId;
    /**
     * Primitive numbers such as price, card count, remain_days and discount read as 0 when their
     * key is missing, so 0 can mean either zero or not sent.
     */
    @SerializedName("card_price") private int mallCardPrice;
    @SerializedName("card_amount") private int numberOfCard;
    /**
     * A missing is_coupon reads as false.
     */
    @SerializedName("is_coupon") private boolean couponAuth;
    @SerializedName("arm_version") private String armVersion;
    /**
     * Plates as JSON text: rows of [plate, ""], as JsonListEncoder writes them.
     */
    @SerializedName("vpl_number") private String vplNumber;
    @SerializedName("depot_id") private String depotId;
    @SerializedName("depot_name") private String depotName;
    @SerializedName("validbtime") private String startTime;
    @SerializedName("validetime") private String endTime;
    /**
     * Weekdays 1 (Monday) to 7 (Sunday) joined with commas, e.g. "1,3,5".
     */
    @SerializedName("week_type") private String week_type;
    /**
     * Start and end time of day joined with a comma, e.g. "08:00:00,18:00:59".
     */
    @SerializedName("time_period") private String time_period;
    @SerializedName("in_area") private String inArea;
    @SerializedName("out_area") private String outArea;
    @SerializedName("remain_days") private int remainDays;
    @SerializedName("balance") private float balance;
    @SerializedName("balance_unit") private String balanceUnit;
    /**
     * In tenths: 85 means 8.5, 100 (or 0, not set) means no discount.
     */
    @SerializedName("discount") private int discount;
    /**
     * capAmount stays text while capRule is an int code; this class interprets neither.
     */
    @SerializedName("cap_amount") private String capAmount;
    @SerializedName("cap_cycle") private String capCycle;
    @SerializedName("cap_rule") private int capRule;
    @SerializedName("share_park") private int shareCount;
    @SerializedName("username") private String userName;
    @SerializedName("phone") private String phone;
    @SerializedName("address") private String address;
    @SerializedName("park_location") private String parkLocation;
    @SerializedName("memo") private String memo;
    @SerializedName("custom_display_name") private String custom_display_name;
    @SerializedName("custom_display_value") private String custom_display_value;
    @SerializedName("createon") private String createTime;
    @SerializedName("update_time") private String updateTime;
    @SerializedName("operator") private String operator;

    public final String getAuthId() { return authId; }
    public final String getParkCode() { return parkCode; }
    public final String getCardNo() { return cardNo; }
    public final AuthMode getAuthMode() { return authMode; }
    public final String getCardTypeId() { return cardTypeId; }
    public final String getCardTypeName() { return cardTypeName; }
    public final String getMallCardId() { return mallCardId; }
    public final int getMallCardPrice() { return mallCardPrice; }
    public final int getNumberOfCard() { return numberOfCard; }
    public final boolean isCouponAuth() { return couponAuth; }
    public final String getArmVersion() { return armVersion; }
    public final String getVplNumber() { return vplNumber; }
    /**
     * Only fields with a setter can change after parsing; ids, card data, depot, areas and
     * timestamps keep the values from the reply.
     */
    public final void setVplNumber(String vplNumber) { this.vplNumber = vplNumber; }
    public final String getDepotId() { return depotId; }
    public final String getDepotName() { return depotName; }
    public final String getStartTime() { return startTime; }
    public final void setStartTime(String startTime) { this.startTime = startTime; }
    public final String getEndTime() { return endTime; }
    public final void setEndTime(String endTime) { this.endTime = endTime; }
    /**
     * week_type and time_period have setters but no getters; they are read through getWeekList,
     * getWeekStr, getSlotTime and getSlotTimeStr.
     */
    public final void setWeek_type(String week_type) { this.week_type = week_type; }
    public final void setTime_period(String time_period) { this.time_period = time_period; }
    public final String getInArea() { return inArea; }
    public final String getOutArea() { return outArea; }
    public final int getRemainDays() { return remainDays; }
    public final void setRemainDays(int remainDays) { this.remainDays = remainDays; }
    public final float getBalance() { return balance; }
    public final void setBalance(float balance) { this.balance = balance; }
    public final String getBalanceUnit() { return balanceUnit; }
    public final void setBalanceUnit(String balanceUnit) { this.balanceUnit = balanceUnit; }
    public final int getDiscount() { return discount; }
    public final void setDiscount(int discount) { this.discount = discount; }
    public final String getCapAmount() { return capAmount; }
    public final void setCapAmount(String capAmount) { this.capAmount = capAmount; }
    public final String getCapCycle() { return capCycle; }
    public final void setCapCycle(String capCycle) { this.capCycle = capCycle; }
    public final int getCapRule() { return capRule; }
    public final void setCapRule(int capRule) { this.capRule = capRule; }
    public final int getShareCount() { return shareCount; }
    public final void setShareCount(int shareCount) { this.shareCount = shareCount; }
    public final String getUserName() { return userName; }
    public final void setUserName(String userName) { this.userName = userName; }
    public final String getPhone() { return phone; }
    public final void setPhone(String phone) { this.phone = phone; }
    public final String getAddress() { return address; }
    public final void setAddress(String address) { this.address = address; }
    public final String getParkLocation() { return parkLocation; }
    public final void setParkLocation(String parkLocation) { this.parkLocation = parkLocation; }
    public final String getMemo() { return memo; }
    public final void setMemo(String memo) { this.memo = memo; }
    public final String getCustom_display_name() { return custom_display_name; }
    public final String getCustom_display_value() { return custom_display_value; }
    public final String getCreateTime() { return createTime; }
    public final String getUpdateTime() { return updateTime; }
    public final String getOperator() { return operator; }

    public final boolean isNewAuthMode() {
        // A null authMode and OLD both give false.
        return authMode == AuthMode.NEW;
    }

    public final boolean isNoDiscount() {
        // Example: 85 gives false, while 0, negative values, 100 and anything above 100 give true.
        return discount <= 0 || discount >= 100;
    }

    /**
     * True once the end time has passed. A missing or unreadable end time is not expired.
     */
    public final boolean isExpired() {
        // Only a positive parse result counts, so a result of 0 or below is never expired; an end
        // equal to the current millisecond is not yet expired.
        long end = DateUtils.INSTANCE.parseTime(endTime, DateUtils.INSTANCE.getDateTimeFormatter());
        return end > 0 && end < System.currentTimeMillis();
    }

    public final List<String> getPlateList() {
        List<String> plates = new ArrayList<>();
        // Never returns null: an empty or null vplNumber gives an empty list.
        if (!TextUtils.isEmpty(vplNumber)) {
            // Example: [["A1",""],["B2",""]] gives A1 and B2, keeping only each row's first entry;
            // text that is not a JSON array of string arrays makes Gson throw.
            for (String[] row : GsonHolder.INSTANCE.getGson().fromJson(vplNumber, String[][].class)) {
                plates.add(row[0]);
            }
        }
        return plates;
    }

    public final List<Integer> getWeekList() {
        List<Integer> weeks = new ArrayList<>();
        if (!TextUtils.isEmpty(week_type)) {
            // Example: "1, 3,,5" gives 1, 3 and 5. Each piece is trimmed and blank pieces are
            // skipped, but a piece that is not a number throws NumberFormatException.
            for (String week : week_type.split(",")) {
                if (week.trim().length() > 0) {
                    weeks.add(Integer.valueOf(week.trim()));
                }
            }
        }
        return weeks;
    }

    /**
     * The weekday names joined with "、", e.g. "1,3" gives "周一、周三".
     */
    public final String getWeekStr() {
        StringBuilder builder = new StringBuilder();
        for (Integer week : getWeekList()) {
            // Numbers outside 1 to 7 are dropped so the WEEK_NAMES index stays in bounds; for
            // example, "8,2" gives "周二".
            if (week >= 1 && week <= 7) {
                // The separator goes only between names, never before the first one.
                if (builder.length() > 0) {
                    builder.append('、');
                }
                builder.append(WEEK_NAMES[week - 1]);
            }
        }
        return builder.toString();
    }

    public final List<String> getSlotTime() {
        List<String> slot = new ArrayList<>();
        if (!TextUtils.isEmpty(time_period)) {
            // Unlike getWeekList, empty pieces are kept. String.split drops only trailing empty
            // pieces, so "08:00:00," gives one entry and ",18:00" gives two.
            for (String time : time_period.split(",")) {
                slot.add(time.trim());
            }
        }
        return slot;
    }

    /**
     * "HH:mm-HH:mm", e.g. "08:00:00,18:00:59" gives "08:00-18:00"; "" without a time slot.
     */
    public final String getSlotTimeStr() {
        List<String> slot = getSlotTime();
        // Anything other than exactly two pieces, including an empty or null time_period, gives
        // "", so a one-sided slot shows nothing.
        if (slot.size() != 2) {
            return "";
        }
        String start = slot.get(0);
        String end = slot.get(1);
        // Each side is cut to its first five characters; a side of five characters or fewer, such
        // as "8:00", is kept whole.
        return (start.length() > 5 ? start.substring(0, 5) : start) + "-" + (end.length() > 5 ? end.substring(0, 5) : end);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The whole record goes through Gson, so every serialized field, including values changed
        // through setters, comes back in createFromParcel.
        parcel.writeString(GsonHolder.INSTANCE.toJson(this));
    }

    /**
     * Authorization mode, sent as auth_model: OLD is the park's own card types, NEW the mall card
     * products (mall card id and price).
     */
    public enum AuthMode implements EnumValue {
        /**
         * 1 and 2 are the values getValue reports; reordering the constants leaves them as they
         * are, but editing the numbers changes what is read and sent.
         */
        OLD(1),
        NEW(2);

        private final int value;

        AuthMode(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }
}
