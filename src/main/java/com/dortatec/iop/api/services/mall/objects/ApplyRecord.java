/*
 * Models one parking-card application record, filled by Gson from the server's JSON keys and
 * passed between Android components as a Parcelable. Besides getters and a few setters for contact
 * and parking fields, getFirstPlate derives the first plate from a comma-separated plate string.
 * The nested CertificateInfo is the three-string certificate entry, which ApplyDetail also uses.
 * writeToParcel emits fields in exactly the constructor's argument order so Creator can read them
 * straight into the constructor call; the two sequences must change together.
 */
package com.dortatec.iop.api.services.mall.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Most fields are final; ownerName, address, email, mobile and parkingLocation stay mutable
 * through setters that reject null.
 */
public final class ApplyRecord implements Parcelable {

    @SerializedName(value = "id")
    private final String id;

    @SerializedName(value = "owner_name")
    private String ownerName;

    @SerializedName(value = "address")
    private String address;

    @SerializedName(value = "email")
    private String email;

    @SerializedName(value = "mobile")
    private String mobile;

    /**
     * Nullable: the constructor does not check it, and the parcel marks its presence with a flag.
     */
    @SerializedName(value = "apply_status")
    private final ApplyStatus status;

    /**
     * Parcelled as an int, 1 for true and 0 for false, and restored by comparing with 0; hasPaid
     * follows the same rule.
     */
    @SerializedName(value = "notify_flag")
    private final boolean hasNotified;

    @SerializedName(value = "pay_status")
    private final boolean hasPaid;

    @SerializedName(value = "card_id")
    private final String cardId;

    @SerializedName(value = "card_name")
    private final String cardName;

    /**
     * May hold several plates separated by commas, which is how getFirstPlate reads it.
     */
    @SerializedName(value = "vpl")
    private final String plate;

    /**
     * Kept as an int here, while ApplyDetail.MainInfo stores the same JSON key as a String.
     */
    @SerializedName(value = "sharing_nums")
    private final int sharingNums;

    @SerializedName(value = "parking_name")
    private final String parkName;

    @SerializedName(value = "parking_no")
    private String parkingLocation;

    @SerializedName(value = "ico_type")
    private final String cardIconUrl;

    @SerializedName(value = "uid")
    private final String uid;

    @SerializedName(value = "operator")
    private final String operator;

    @SerializedName(value = "expire_start")
    private final String startTime;

    @SerializedName(value = "expire_end")
    private final String endTime;

    /**
     * 预付卡有效期起始
     */
    @SerializedName(value = "pre_expire_start")
    private final String prepaidStartTime;

    /**
     * 预付卡有效期结束
     */
    @SerializedName(value = "pre_expire_end")
    private final String prepaidEndTime;

    /**
     * 创建时间
     */
    @SerializedName(value = "createon")
    private final String createTime;

    /**
     * Like the other time fields, a plain String with no parsing in this class.
     */
    @SerializedName(value = "handle_time")
    private final String reviewTime;

    /**
     * 更新时间
     */
    @SerializedName(value = "update_time")
    private final String updateTime;

    /**
     * May be null; parcelled behind a presence flag, as status is.
     */
    @SerializedName(value = "certificates_info")
    private final ArrayList<CertificateInfo> certificateList;

    /**
     * Android finds the unparcelling factory by this exact field name when rebuilding an
     * ApplyRecord.
     */
    public static final Parcelable.Creator CREATOR = new Creator();

    /**
     * Argument order differs from field declaration order, and both writeToParcel and Creator
     * follow it, so reordering parameters means reordering both.
     */
    public ApplyRecord(String id, String ownerName, String address, String email, String mobile,
                       ApplyStatus status, String cardId, String cardName, ArrayList<CertificateInfo> certificateList,
                       String createTime, String startTime, String endTime, String reviewTime, String cardIconUrl, boolean hasNotified,
                       String operator, String parkName, String parkingLocation, boolean hasPaid, String prepaidStartTime,
                       String prepaidEndTime, String uid, String updateTime, String plate, int sharingNums) {
        // Eighteen string arguments are null-checked and throw on null; cardName, parkName, status
        // and certificateList are not checked.
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(ownerName, "ownerName");
        Intrinsics.checkParameterIsNotNull(address, "address");
        Intrinsics.checkParameterIsNotNull(email, "email");
        Intrinsics.checkParameterIsNotNull(mobile, "mobile");
        Intrinsics.checkParameterIsNotNull(cardId, "cardId");
        Intrinsics.checkParameterIsNotNull(createTime, "createTime");
        Intrinsics.checkParameterIsNotNull(startTime, "startTime");
        Intrinsics.checkParameterIsNotNull(endTime, "endTime");
        Intrinsics.checkParameterIsNotNull(reviewTime, "reviewTime");
        Intrinsics.checkParameterIsNotNull(cardIconUrl, "cardIconUrl");
        Intrinsics.checkParameterIsNotNull(operator, "operator");
        Intrinsics.checkParameterIsNotNull(parkingLocation, "parkingLocation");
        Intrinsics.checkParameterIsNotNull(prepaidStartTime, "prepaidStartTime");
        Intrinsics.checkParameterIsNotNull(prepaidEndTime, "prepaidEndTime");
        Intrinsics.checkParameterIsNotNull(uid, "uid");
        Intrinsics.checkParameterIsNotNull(updateTime, "updateTime");
        Intrinsics.checkParameterIsNotNull(plate, "plate");

        this.id = id;
        this.ownerName = ownerName;
        this.address = address;
        this.email = email;
        this.mobile = mobile;
        this.status = status;
        this.cardId = cardId;
        this.cardName = cardName;
        this.certificateList = certificateList;
        this.createTime = createTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.reviewTime = reviewTime;
        this.cardIconUrl = cardIconUrl;
        this.hasNotified = hasNotified;
        this.operator = operator;
        this.parkName = parkName;
        this.parkingLocation = parkingLocation;
        this.hasPaid = hasPaid;
        this.prepaidStartTime = prepaidStartTime;
        this.prepaidEndTime = prepaidEndTime;
        this.uid = uid;
        this.updateTime = updateTime;
        this.plate = plate;
        this.sharingNums = sharingNums;
    }

    public final String getId() {
        return this.id;
    }

    public final String getOwnerName() {
        return this.ownerName;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final ApplyStatus getStatus() {
        return this.status;
    }

    public final String getCardId() {
        return this.cardId;
    }

    public final String getCardName() {
        return this.cardName;
    }

    public final ArrayList<CertificateInfo> getCertificateList() {
        return this.certificateList;
    }

    public final String getCreateTime() {
        return this.createTime;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final String getPrepaidStartTime() {
        return this.prepaidStartTime;
    }

    public final String getPrepaidEndTime() {
        return this.prepaidEndTime;
    }

    public final String getUid() {
        return this.uid;
    }

    public final String getReviewTime() {
        return this.reviewTime;
    }

    public final String getUpdateTime() {
        return this.updateTime;
    }

    public final void setOwnerName(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.ownerName = str;
    }

    public final void setAddress(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.address = str;
    }

    public final void setEmail(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.email = str;
    }

    public final void setMobile(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.mobile = str;
    }

    public final String getCardIconUrl() {
        return this.cardIconUrl;
    }

    public final boolean getHasNotified() {
        return this.hasNotified;
    }

    public final String getOperator() {
        return this.operator;
    }

    public final boolean getHasPaid() {
        return this.hasPaid;
    }

    public final String getParkName() {
        return this.parkName;
    }

    public final String getParkingLocation() {
        return this.parkingLocation;
    }

    public final void setParkingLocation(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.parkingLocation = str;
    }

    public final String getPlate() {
        return this.plate;
    }

    public final int getSharingNums() {
        return this.sharingNums;
    }

    /**
     * Splits plate on commas with no limit and returns the first piece: "AB123,CD456" gives
     * "AB123", and a plate with no comma comes back whole.
     */
    public final String getFirstPlate() {
        return StringsKt.split(this.plate, new String[]{","}, false, 0).get(0);
    }

    /**
     * One uploaded certificate image with its type code and name; all three values are required
     * and immutable.
     */
    public static final class CertificateInfo implements Parcelable {

        @SerializedName(value = "img_url")
        private final String url;

        @SerializedName(value = "type_code")
        private final String typeCode;

        @SerializedName(value = "type_name")
        private final String typeName;

        /**
         * Writes url, typeCode, typeName in the same order the Creator passes them to the
         * constructor; flags is not used.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            parcel.writeString(this.url);
            parcel.writeString(this.typeCode);
            parcel.writeString(this.typeName);
        }

        public static final class Creator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkParameterIsNotNull(in, "in");
                // The three readString calls evaluate left to right, so they land as url,
                // typeCode, typeName; a null string makes the constructor throw.
                return new CertificateInfo(in.readString(), in.readString(), in.readString());
            }

            @Override
            public final Object[] newArray(int size) {
                return new CertificateInfo[size];
            }
        }

        public CertificateInfo(String url, String typeCode, String typeName) {
            Intrinsics.checkParameterIsNotNull(url, "url");
            Intrinsics.checkParameterIsNotNull(typeCode, "typeCode");
            Intrinsics.checkParameterIsNotNull(typeName, "typeName");

            this.url = url;
            this.typeCode = typeCode;
            this.typeName = typeName;
        }

        public final String getUrl() {
            return this.url;
        }

        public final String getTypeCode() {
            return this.typeCode;
        }

        public final String getTypeName() {
            return this.typeName;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Used both by this class's Creator and by ApplyDetail.ApplyUserInfo to read each
         * certificate entry.
         */
        public static final Parcelable.Creator CREATOR = new Creator();
    }

    /**
     * Returns 0 because the record parcels only strings and ints, no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Layout: five contact strings, status flag and name, card id and name, certificate flag with
     * size and entries, then times, icon, notify flag, operator, park fields, paid flag, prepaid
     * times, uid, update time, plate and sharing count.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.ownerName);
        parcel.writeString(this.address);
        parcel.writeString(this.email);
        parcel.writeString(this.mobile);
        // A 1 followed by the enum's name records a status; a lone 0 records null, which the
        // Creator reproduces.
        if (this.status != null) {
            parcel.writeInt(1);
            parcel.writeString(this.status.name());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.cardId);
        parcel.writeString(this.cardName);
        ArrayList certificateList = this.certificateList;
        // Null and empty stay distinct: null writes only 0, while an empty list writes 1 and then
        // size 0.
        if (certificateList != null) {
            parcel.writeInt(1);
            parcel.writeInt(certificateList.size());
            Iterator iterator = certificateList.iterator();
            while (iterator.hasNext()) {
                ((CertificateInfo) iterator.next()).writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.createTime);
        parcel.writeString(this.startTime);
        parcel.writeString(this.endTime);
        parcel.writeString(this.reviewTime);
        parcel.writeString(this.cardIconUrl);
        // Booleans go out as ints because the reader restores them by testing against 0.
        parcel.writeInt(this.hasNotified ? 1 : 0);
        parcel.writeString(this.operator);
        parcel.writeString(this.parkName);
        parcel.writeString(this.parkingLocation);
        parcel.writeInt(this.hasPaid ? 1 : 0);
        parcel.writeString(this.prepaidStartTime);
        parcel.writeString(this.prepaidEndTime);
        parcel.writeString(this.uid);
        parcel.writeString(this.updateTime);
        parcel.writeString(this.plate);
        // sharingNums comes last, so the Creator's final readInt picks it up.
        parcel.writeInt(this.sharingNums);
    }

    /**
     * Reads the fields up to the certificate list into locals because the list needs a loop, then
     * reads the rest inline in the constructor call.
     */
    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            String id = in.readString();
            String ownerName = in.readString();
            String address = in.readString();
            String email = in.readString();
            String mobile = in.readString();
            // Reads the string only when the flag is non-zero; Enum.valueOf throws if the name
            // matches no ApplyStatus constant.
            ApplyStatus status = (in.readInt() != 0) ? Enum.valueOf(ApplyStatus.class, in.readString()) : null;
            String cardId = in.readString();
            String cardName = in.readString();
            ArrayList<CertificateInfo> certificateList = null;
            // A 0 flag leaves the list null and reads nothing more for it. Otherwise the size
            // follows, then that many three-string certificates: flag 1 with size 2 consumes two
            // ints and six strings.
            if (in.readInt() != 0) {
                int size = in.readInt();
                certificateList = new ArrayList<>(size);
                for (int index = 0; index != size; index++) {
                    certificateList.add((CertificateInfo) CertificateInfo.CREATOR.createFromParcel(in));
                }
            }
            // The remaining arguments are read in parcel order (left to right).
            return new ApplyRecord(
                id,
                ownerName,
                address,
                email,
                mobile,
                status,
                cardId,
                cardName,
                certificateList,
                in.readString(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readInt() != 0,
                in.readString(),
                in.readString(),
                in.readString(),
                in.readInt() != 0,
                in.readString(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readInt());
        }

        /**
         * Supplies a typed ApplyRecord array of the requested length for Parcel array reads.
         */
        @Override
        public final Object[] newArray(int size) {
            return new ApplyRecord[size];
        }
    }
}
