/*
 * Holds the detail of one parking-card application, parsed by Gson from the "main" and "items"
 * JSON keys, and lets it travel between Android components as a Parcelable. MainInfo carries the
 * application header, and each ApplyUserInfo carries one applicant with an optional list of
 * ApplyRecord.CertificateInfo. Parcelling nests: ApplyDetail writes MainInfo first, then the count
 * and entries of the user list. Each Creator reads back exactly the same sequence, so a field
 * added to one writeToParcel must be added at the same position in its matching Creator.
 */
package com.dortatec.iop.api.services.mall.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ApplyDetail implements Parcelable {

    /**
     * Written first in the parcel, before the user list, and required non-null by the constructor.
     */
    @SerializedName(value = "main")
    private final MainInfo main;

    /**
     * Its size is parcelled without a null flag, so writeToParcel needs this list non-null; the
     * constructor rejects a null list.
     */
    @SerializedName(value = "items")
    private final ArrayList<ApplyUserInfo> applyUserInfoList;

    /**
     * One applicant within the application. Its setters let the string fields be edited in place,
     * while the certificate list reference stays fixed.
     */
    public static final class ApplyUserInfo implements Parcelable {

        @SerializedName(value = "id")
        private String id;

        @SerializedName(value = "owner_name")
        private String ownerName;

        @SerializedName(value = "address")
        private String address;

        @SerializedName(value = "email")
        private String email;

        @SerializedName(value = "mobile")
        private String mobile;

        @SerializedName(value = "vpl")
        private String vpl;

        @SerializedName(value = "parking_no")
        private String parkingNo;

        /**
         * May be null: unlike the string fields it is not null-checked, and the parcel format
         * records its presence with a separate flag.
         */
        @SerializedName(value = "certificates")
        private final ArrayList<ApplyRecord.CertificateInfo> certificateList;

        /**
         * Each of the seven string arguments must be non-null or checkParameterIsNotNull throws;
         * the certificate list is exempt.
         */
        public ApplyUserInfo(String id, String ownerName, String address, String email, String mobile, String vpl, String parkingNo, ArrayList<ApplyRecord.CertificateInfo> certificateList) {
            Intrinsics.checkParameterIsNotNull(id, "id");
            Intrinsics.checkParameterIsNotNull(ownerName, "ownerName");
            Intrinsics.checkParameterIsNotNull(address, "address");
            Intrinsics.checkParameterIsNotNull(email, "email");
            Intrinsics.checkParameterIsNotNull(mobile, "mobile");
            Intrinsics.checkParameterIsNotNull(vpl, "vpl");
            Intrinsics.checkParameterIsNotNull(parkingNo, "parkingNo");

            this.id = id;
            this.ownerName = ownerName;
            this.address = address;
            this.email = email;
            this.mobile = mobile;
            this.vpl = vpl;
            this.parkingNo = parkingNo;
            this.certificateList = certificateList;
        }

        public final ArrayList<ApplyRecord.CertificateInfo> getCertificateList() {
            return certificateList;
        }

        public final String getId() {
            return id;
        }

        public final String getOwnerName() {
            return ownerName;
        }

        public final String getAddress() {
            return address;
        }

        public final String getEmail() {
            return email;
        }

        public final String getMobile() {
            return mobile;
        }

        public final String getVpl() {
            return vpl;
        }

        public final String getParkingNo() {
            return parkingNo;
        }

        /**
         * Each setter rejects null the same way the constructor does, so no setter can put a null
         * back into a string field.
         */
        public final void setId(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.id = str;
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

        public final void setVpl(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.vpl = str;
        }

        public final void setParkingNo(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.parkingNo = str;
        }

        /**
         * Returns 0 because the parcel holds only strings and ints, no file descriptors.
         */
        public int describeContents() {
            return 0;
        }

        /**
         * Layout: seven strings in field order, then an int flag (1 present, 0 null), then, when
         * present, the list size followed by each certificate's three strings. For example, two
         * certificates write 1, then 2, then six strings.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            parcel.writeString(this.id);
            parcel.writeString(this.ownerName);
            parcel.writeString(this.address);
            parcel.writeString(this.email);
            parcel.writeString(this.mobile);
            parcel.writeString(this.vpl);
            parcel.writeString(this.parkingNo);
            ArrayList<ApplyRecord.CertificateInfo> certificateList = this.certificateList;
            if (certificateList != null) {
                parcel.writeInt(1);
                parcel.writeInt(certificateList.size());
                for (ApplyRecord.CertificateInfo certificateInfo : certificateList) {
                    // Passing 0 as flags is enough because CertificateInfo.writeToParcel does not
                    // read its flags argument.
                    certificateInfo.writeToParcel(parcel, 0);
                }
            } else {
                parcel.writeInt(0);
            }
        }

        /**
         * Android's Parcel reading locates the type through a static field with exactly this name,
         * so it must stay CREATOR.
         */
        public static final Parcelable.Creator CREATOR = new Creator();

        public static final class Creator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkParameterIsNotNull(in, "in");
                String id = in.readString();
                String ownerName = in.readString();
                String address = in.readString();
                String email = in.readString();
                String mobile = in.readString();
                String vpl = in.readString();
                String parkingNo = in.readString();
                // Reads the presence flag written by writeToParcel; a 0 leaves certificateList
                // null and skips reading a size and entries.
                int hasCertificates = in.readInt();
                ArrayList<ApplyRecord.CertificateInfo> certificateList = null;
                if (hasCertificates != 0) {
                    int size = in.readInt();
                    certificateList = new ArrayList<>(size);
                    // Each entry consumes exactly three strings through CertificateInfo's Creator;
                    // a size of 0 yields an empty but non-null list.
                    for (int index = 0; index != size; index++) {
                        certificateList.add((ApplyRecord.CertificateInfo) ApplyRecord.CertificateInfo.CREATOR.createFromParcel(in));
                    }
                }
                // A null string read from the parcel makes the constructor's null checks throw
                // here.
                return new ApplyUserInfo(id, ownerName, address, email, mobile, vpl, parkingNo, certificateList);
            }

            @Override
            public final Object[] newArray(int size) {
                return new ApplyUserInfo[size];
            }
        }
    }

    /**
     * Header of the application. Only status can change, through setStatus; the other fields are
     * fixed after construction.
     */
    public static final class MainInfo implements Parcelable {

        /**
         * Parsed by Gson into an ApplyStatus constant and allowed to be null, since neither the
         * constructor nor the parcel format requires a value.
         */
        @SerializedName(value = "apply_status")
        private ApplyStatus status;

        @SerializedName(value = "apply_id")
        private final String applyId;

        @SerializedName(value = "parking_name")
        private final String parkName;

        @SerializedName(value = "card_name")
        private final String cardName;

        @SerializedName(value = "time_end")
        private final String timeEnd;

        @SerializedName(value = "time_start")
        private final String timeStart;

        @SerializedName(value = "sharing_nums")
        private final String sharingNums;

        @SerializedName(value = "price")
        private final String price;

        @SerializedName(value = "createn")
        private final String createTime;

        @SerializedName(value = "expire_start")
        private final String expireStart;

        @SerializedName(value = "expire_end")
        private final String expireEnd;

        public static final Parcelable.Creator CREATOR = new Creator();

        public static final class Creator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkParameterIsNotNull(in, "in");
                // Arguments evaluate left to right, matching the write order: applyId, then the
                // status flag, then the status name only when the flag is non-zero, then the nine
                // remaining strings in constructor order. Enum.valueOf throws if the parcelled
                // name matches no ApplyStatus constant.
                return new MainInfo(
                    in.readString(),
                    (in.readInt() != 0) ? Enum.valueOf(ApplyStatus.class, in.readString()) : null,
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString());
            }

            @Override
            public final Object[] newArray(int size) {
                return new MainInfo[size];
            }
        }

        /**
         * applyId, cardName and the time, count, price and expiry strings must be non-null; status
         * and parkName are left unchecked and may be null.
         */
        public MainInfo(String applyId, ApplyStatus status, String parkName, String cardName, String timeEnd, String timeStart, String sharingNums, String price, String createTime, String expireStart, String expireEnd) {
            Intrinsics.checkParameterIsNotNull(applyId, "applyId");
            Intrinsics.checkParameterIsNotNull(cardName, "cardName");
            Intrinsics.checkParameterIsNotNull(timeEnd, "timeEnd");
            Intrinsics.checkParameterIsNotNull(timeStart, "timeStart");
            Intrinsics.checkParameterIsNotNull(sharingNums, "sharingNums");
            Intrinsics.checkParameterIsNotNull(price, "price");
            Intrinsics.checkParameterIsNotNull(createTime, "createTime");
            Intrinsics.checkParameterIsNotNull(expireStart, "expireStart");
            Intrinsics.checkParameterIsNotNull(expireEnd, "expireEnd");

            this.applyId = applyId;
            this.status = status;
            this.parkName = parkName;
            this.cardName = cardName;
            this.timeEnd = timeEnd;
            this.timeStart = timeStart;
            this.sharingNums = sharingNums;
            this.price = price;
            this.createTime = createTime;
            this.expireStart = expireStart;
            this.expireEnd = expireEnd;
        }

        public final String getApplyId() {
            return this.applyId;
        }

        public final ApplyStatus getStatus() {
            return this.status;
        }

        public final void setStatus(ApplyStatus applyStatus) {
            this.status = applyStatus;
        }

        public final String getParkName() {
            return this.parkName;
        }

        public final String getCardName() {
            return this.cardName;
        }

        public final String getTimeStart() {
            return this.timeStart;
        }

        public final String getTimeEnd() {
            return this.timeEnd;
        }

        public final String getSharingNums() {
            return this.sharingNums;
        }

        public final String getPrice() {
            return this.price;
        }

        public final String getCreateTime() {
            return this.createTime;
        }

        public final String getExpireStart() {
            return this.expireStart;
        }

        public final String getExpireEnd() {
            return this.expireEnd;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * The order of writes here is the order Creator reads them in; moving one field shifts
         * every read after it.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            parcel.writeString(this.applyId);
            // A status is stored as a 1 flag plus its constant name and a missing one as a lone 0,
            // so the reader knows whether a string follows.
            if (this.status != null) {
                parcel.writeInt(1);
                parcel.writeString(this.status.name());
            } else {
                parcel.writeInt(0);
            }
            parcel.writeString(this.parkName);
            parcel.writeString(this.cardName);
            parcel.writeString(this.timeEnd);
            parcel.writeString(this.timeStart);
            parcel.writeString(this.sharingNums);
            parcel.writeString(this.price);
            parcel.writeString(this.createTime);
            parcel.writeString(this.expireStart);
            parcel.writeString(this.expireEnd);
        }
    }

    /**
     * Writes MainInfo inline through its own writeToParcel rather than as a nested Parcelable, so
     * Creator must read it back with MainInfo.CREATOR at the same position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.main.writeToParcel(parcel, 0);
        ArrayList<ApplyUserInfo> arrayList = this.applyUserInfoList;
        // Only the count precedes the entries; an empty list writes a single 0 and nothing more.
        parcel.writeInt(arrayList.size());
        for (ApplyUserInfo applyUserInfo : arrayList) {
            applyUserInfo.writeToParcel(parcel, 0);
        }
    }

    public final MainInfo getMain() {
        return this.main;
    }

    /**
     * Both arguments are required; a null main or list throws before any field is assigned.
     */
    public ApplyDetail(MainInfo main, ArrayList<ApplyUserInfo> applyUserInfoList) {
        Intrinsics.checkParameterIsNotNull(main, "main");
        Intrinsics.checkParameterIsNotNull(applyUserInfoList, "applyUserInfoList");

        this.main = main;
        this.applyUserInfoList = applyUserInfoList;
    }

    public final ArrayList<ApplyUserInfo> getApplyUserInfoList() {
        return this.applyUserInfoList;
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // The header must be read first, matching writeToParcel, because the parcel has no
            // field markers to realign a misordered read.
            MainInfo main = (MainInfo) MainInfo.CREATOR.createFromParcel(in);
            int size = in.readInt();
            ArrayList<ApplyUserInfo> applyUserInfoList = new ArrayList<>(size);
            // Reads exactly size applicants: a parcelled count of 3 consumes three ApplyUserInfo
            // blocks, each carrying its own certificate flag.
            for (int index = 0; index != size; index++) {
                applyUserInfoList.add((ApplyUserInfo) ApplyUserInfo.CREATOR.createFromParcel(in));
            }
            return new ApplyDetail(main, applyUserInfoList);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ApplyDetail[size];
        }
    }
}
