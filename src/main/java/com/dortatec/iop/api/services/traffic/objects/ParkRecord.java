/*
 * Models one parking record read from JSON: entry and exit channel, picture and time strings,
 * charge amounts, an optional list of charge items, a status and an abnormal type. As a
 * Parcelable, writeToParcel writes every persistent field in a fixed order, with 1/0 flags before
 * the nullable list and enum values, and Creator reads them back in that same order. As a
 * HeaderItem it also exposes a header id and value that callers set through setters. Those two are
 * transient and are never written to the parcel. The nested ChargeItem, ParkState and AbnormalType
 * types supply the charge breakdown and the two enum fields.
 */
package com.dortatec.iop.api.services.traffic.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;
import com.dortatec.iop.api.json.EnumValue;
import com.dortatec.iop.widgets.header.HeaderItem;

import java.util.ArrayList;
import java.util.Iterator;

public final class ParkRecord implements Parcelable, HeaderItem {
    /**
     * unusual_detail maps to abnormalType. isAbnormal treats any value other than NORMAL,
     * including null, as abnormal.
     */
    @SerializedName(value="unusual_detail")
    private final AbnormalType abnormalType;

    /**
     * parking_charge fills actualCharge, while calc_charge fills calcCharge. The two amounts are
     * kept separately.
     */
    @SerializedName(value="parking_charge")
    private final int actualCharge;

    /**
     * The JSON key vpl_type is stored as authType.
     */
    @SerializedName(value="vpl_type")
    private final String authType;

    @SerializedName(value="calc_charge")
    private final int calcCharge;

    /**
     * The JSON key is charge_items_app. The list may be null, which writeToParcel records with a 0
     * flag.
     */
    @SerializedName(value="charge_items_app")
    private final ArrayList<ChargeItem> chargeItems;

    @SerializedName(value="id")
    private final String id;

    @SerializedName(value="in_channel")
    private final String inChannel;

    @SerializedName(value="in_picture")
    private final String inPicture;

    @SerializedName(value="in_picture_bak")
    private final String inPictureBak;

    /**
     * inTime and outTime are not final, so setInTime and setOutTime can replace them after
     * parsing. isInTimeInvalid and isOutTimeInvalid read the current value.
     */
    @SerializedName(value="in_time")
    private String inTime;

    /**
     * The JSON key is_free_lift is read into isFreeLeft.
     */
    @SerializedName(value="is_free_lift")
    private final boolean isFreeLeft;

    @SerializedName(value="out_channel")
    private final String outChannel;

    @SerializedName(value="out_picture")
    private final String outPicture;

    @SerializedName(value="out_picture_bak")
    private final String outPictureBak;

    @SerializedName(value="out_time")
    private String outTime;

    @SerializedName(value="park_code")
    private final String parkCode;

    @SerializedName(value="park_name")
    private final String parkName;

    @SerializedName(value="parking_duration")
    private final int parkingDuration;

    /**
     * vpl_number fills plateNumber, one of the three values the constructor rejects when null.
     */
    @SerializedName(value="vpl_number")
    private final String plateNumber;

    @SerializedName(value="record_id")
    private final String recordId;

    /**
     * Nullable. It is parcelled by constant name, not by its int value.
     */
    @SerializedName(value="status")
    private final ParkState state;
    /**
     * Marked transient, which Gson skips under its default settings, and writeToParcel does not
     * write it. A record rebuilt from a parcel starts with headerId 0 and headerValue null until
     * they are set again.
     */
    private transient long headerId;
    private transient String headerValue;

    @SerializedName(value="update_time")
    private final String updateTime;

    @SerializedName(value="valid_time")
    private final String validTime;

    public static final Parcelable.Creator CREATOR = new Creator();

    /**
     * Only id, parkCode and plateNumber are checked for null; every other object argument may be
     * null. The argument order differs from the field declaration order, so match positions
     * carefully.
     */
    public ParkRecord(String id, int calcCharge, int actualCharge, int parkingDuration, ArrayList<ChargeItem> chargeItems, String inChannel, String inPicture, String inPictureBak, String inTime, boolean isFreeLeft, String outChannel, String outPicture, String outPictureBak, String outTime, String parkCode, String parkName, ParkState state, AbnormalType abnormalType, String updateTime, String plateNumber, String authType, String validTime, String recordId) {
        super();
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(plateNumber, "plateNumber");
        this.id = id;
        this.calcCharge = calcCharge;
        this.actualCharge = actualCharge;
        this.parkingDuration = parkingDuration;
        this.chargeItems = chargeItems;
        this.inChannel = inChannel;
        this.inPicture = inPicture;
        this.inPictureBak = inPictureBak;
        this.inTime = inTime;
        this.isFreeLeft = isFreeLeft;
        this.outChannel = outChannel;
        this.outPicture = outPicture;
        this.outPictureBak = outPictureBak;
        this.outTime = outTime;
        this.parkCode = parkCode;
        this.parkName = parkName;
        this.state = state;
        this.abnormalType = abnormalType;
        this.updateTime = updateTime;
        this.plateNumber = plateNumber;
        this.authType = authType;
        this.validTime = validTime;
        this.recordId = recordId;
    }

    private static void headerId$annotations() {
    }

    private static void headerValue$annotations() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final AbnormalType getAbnormalType() {
        return this.abnormalType;
    }

    public final int getActualCharge() {
        return this.actualCharge;
    }

    public final String getAuthType() {
        return this.authType;
    }

    public final int getCalcCharge() {
        return this.calcCharge;
    }

    public final ArrayList<ChargeItem> getChargeItems() {
        return this.chargeItems;
    }

    /**
     * Returns whatever setHeaderId last stored, or 0 if it was never called.
     */
    @Override // com.dortatec.iop.widgets.header.HeaderItem
    public long getHeaderId() {
        return this.headerId;
    }

    @Override // com.dortatec.iop.widgets.header.HeaderItem
    public String getHeaderValue() {
        return this.headerValue;
    }

    public final String getId() {
        return this.id;
    }

    public final String getInChannel() {
        return this.inChannel;
    }

    public final String getInPicture() {
        return this.inPicture;
    }

    public final String getInPictureBak() {
        return this.inPictureBak;
    }

    public final String getInTime() {
        return this.inTime;
    }

    public final String getOutChannel() {
        return this.outChannel;
    }

    public final String getOutPicture() {
        return this.outPicture;
    }

    public final String getOutPictureBak() {
        return this.outPictureBak;
    }

    public final String getOutTime() {
        return this.outTime;
    }

    public final String getParkCode() {
        return this.parkCode;
    }

    public final String getParkName() {
        return this.parkName;
    }

    public final int getParkingDuration() {
        return this.parkingDuration;
    }

    public final String getPlateNumber() {
        return this.plateNumber;
    }

    public final String getRecordId() {
        return this.recordId;
    }

    public final ParkState getState() {
        return this.state;
    }

    public final String getUpdateTime() {
        return this.updateTime;
    }

    public final String getValidTime() {
        return this.validTime;
    }

    /**
     * Compares against NORMAL only, so a null abnormalType also returns true.
     */
    public final boolean isAbnormal() {
        return this.abnormalType != AbnormalType.NORMAL;
    }

    public final boolean isFreeLeft() {
        return this.isFreeLeft;
    }

    /**
     * True for null, empty, or the exact text "0". Anything else, even " 0" with a leading space,
     * counts as a valid time.
     */
    public final boolean isInTimeInvalid() {
        String inTime = this.inTime;
        return TextUtils.isEmpty(inTime) || Intrinsics.areEqual("0", inTime);
    }

    /**
     * Applies the same rule as isInTimeInvalid to outTime.
     */
    public final boolean isOutTimeInvalid() {
        String outTime = this.outTime;
        return TextUtils.isEmpty(outTime) || Intrinsics.areEqual("0", outTime);
    }

    public final void setHeaderId(long headerId) {
        this.headerId = headerId;
    }

    public final void setHeaderValue(String headerValue) {
        this.headerValue = headerValue;
    }

    public final void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public final void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The write order below is the parcel format. createFromParcel reads the same fields in
        // the same order, so adding or moving a field needs the same change on both sides.
        parcel.writeString(this.id);
        parcel.writeInt(this.calcCharge);
        parcel.writeInt(this.actualCharge);
        parcel.writeInt(this.parkingDuration);
        ArrayList<ChargeItem> chargeItems = this.chargeItems;
        // Writes 1, the size and each item, or only 0 for a null list. With two items the stream
        // holds 1, 2, then two account/chargeType string pairs.
        if (chargeItems != null) {
            parcel.writeInt(1);
            parcel.writeInt(chargeItems.size());
            Iterator<ChargeItem> iterator = chargeItems.iterator();
            while (iterator.hasNext()) {
                iterator.next().writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.inChannel);
        parcel.writeString(this.inPicture);
        parcel.writeString(this.inPictureBak);
        parcel.writeString(this.inTime);
        // Booleans are written as ints: 1 for true and 0 for false.
        parcel.writeInt(this.isFreeLeft ? 1 : 0);
        parcel.writeString(this.outChannel);
        parcel.writeString(this.outPicture);
        parcel.writeString(this.outPictureBak);
        parcel.writeString(this.outTime);
        parcel.writeString(this.parkCode);
        parcel.writeString(this.parkName);
        ParkState parkState = this.state;
        // Enums are written as a 1 flag plus name(), or as 0 when null. Renaming a constant stops
        // older parcels from reading back; changing its int value does not.
        if (parkState != null) {
            parcel.writeInt(1);
            parcel.writeString(parkState.name());
        } else {
            parcel.writeInt(0);
        }
        AbnormalType abnormalType = this.abnormalType;
        if (abnormalType != null) {
            parcel.writeInt(1);
            parcel.writeString(abnormalType.name());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.updateTime);
        parcel.writeString(this.plateNumber);
        parcel.writeString(this.authType);
        parcel.writeString(this.validTime);
        parcel.writeString(this.recordId);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            String id = parcel.readString();
            int calcCharge = parcel.readInt();
            int actualCharge = parcel.readInt();
            int parkingDuration = parcel.readInt();
            ArrayList<ChargeItem> chargeItems;
            // Reads the presence flag first. A 0 leaves chargeItems null rather than empty,
            // matching what was written.
            if (parcel.readInt() != 0) {
                int size = parcel.readInt();
                chargeItems = new ArrayList<>(size);
                while (size != 0) {
                    chargeItems.add((ChargeItem) ChargeItem.CREATOR.createFromParcel(parcel));
                    --size;
                }
            } else {
                chargeItems = null;
            }
            String inChannel = parcel.readString();
            String inPicture = parcel.readString();
            String inPictureBak = parcel.readString();
            String inTime = parcel.readString();
            boolean isFreeLeft = parcel.readInt() != 0;
            String outChannel = parcel.readString();
            String outPicture = parcel.readString();
            String outPictureBak = parcel.readString();
            String outTime = parcel.readString();
            String parkCode = parcel.readString();
            String parkName = parcel.readString();
            // valueOf turns the stored name back into a constant and throws
            // IllegalArgumentException if no constant has that name.
            ParkState state = parcel.readInt() != 0 ? ParkState.valueOf(parcel.readString()) : null;
            AbnormalType abnormalType = parcel.readInt() != 0 ? AbnormalType.valueOf(parcel.readString()) : null;
            String updateTime = parcel.readString();
            String plateNumber = parcel.readString();
            String authType = parcel.readString();
            String validTime = parcel.readString();
            String recordId = parcel.readString();
            // Building through the constructor reruns its null checks on id, parkCode and
            // plateNumber.
            return new ParkRecord(id, calcCharge, actualCharge, parkingDuration, chargeItems, inChannel, inPicture, inPictureBak, inTime, isFreeLeft, outChannel, outPicture, outPictureBak, outTime, parkCode, parkName, state, abnormalType, updateTime, plateNumber, authType, validTime, recordId);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ParkRecord[size];
        }
    }

    /**
     * Holds one charge entry: account and charge_type strings, both required to be non-null. Its
     * parcel form is just the two strings in that order, which ParkRecord writes once per list
     * element.
     */
    public static final class ChargeItem implements Parcelable {
        @SerializedName(value="account")
        private final String account;

        @SerializedName(value="charge_type")
        private final String chargeType;

        public static final Parcelable.Creator CREATOR = new Creator();

        public ChargeItem(String account, String chargeType) {
            Intrinsics.checkParameterIsNotNull(account, "account");
            Intrinsics.checkParameterIsNotNull(chargeType, "chargeType");
            this.account = account;
            this.chargeType = chargeType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public final String getAccount() {
            return this.account;
        }

        public final String getChargeType() {
            return this.chargeType;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            parcel.writeString(this.account);
            parcel.writeString(this.chargeType);
        }

        public static final class Creator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkParameterIsNotNull(parcel, "in");
                // Java evaluates arguments left to right, so the first string read becomes account
                // and the second becomes chargeType, matching writeToParcel.
                return new ChargeItem(parcel.readString(), parcel.readString());
            }

            @Override
            public final Object[] newArray(int size) {
                return new ChargeItem[size];
            }
        }
    }

    /**
     * Record status with explicit ints 1, 2, 4 and 5 returned by getValue. These are not ordinals,
     * so they stay fixed if the constants are reordered.
     */
    public static enum ParkState implements EnumValue {
        IN(1),
        OUT(2),
        ABNORMAL(4),
        ABNORMAL1(5);

        private final int value;

        private ParkState(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return this.value;
        }
    }

    /**
     * Abnormal kinds whose int value is the ordinal: NORMAL is 0, TRAFFIC_ABNORMAL 1, NO_ENTRY 2
     * and STAY_LONGTIME 3. Inserting or reordering constants changes these values.
     */
    public static enum AbnormalType implements EnumValue {
        NORMAL,
        TRAFFIC_ABNORMAL,
        NO_ENTRY,
        STAY_LONGTIME;
        private final int value;

        private AbnormalType() {
            this.value = this.ordinal();
        }

        @Override
        public int getValue() {
            return this.value;
        }
    }
}
