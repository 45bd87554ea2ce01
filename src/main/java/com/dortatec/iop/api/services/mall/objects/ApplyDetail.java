package com.dortatec.iop.api.services.mall.objects;

import android.os.Parcel;
import android.os.Parcelable;

import b.f.b.i;

import com.google.gson.a.c_2;

import java.util.ArrayList;

/**
 * Detail of one application: a MainInfo plus the applicant entries. Parcel layout: the MainInfo
 * fields, then an int count, then that many ApplyUserInfo records.
 */
public final class ApplyDetail implements Parcelable {

    @c_2(a = "main")
    private final MainInfo main;

    @c_2(a = "items")
    private final ArrayList<ApplyUserInfo> applyUserInfoList;

    /**
     * One applicant entry. Parcel layout: the seven strings in constructor order, then an int flag
     * (1 or 0) for the certificate list, then its count and CertificateInfo records.
     */
    public static final class ApplyUserInfo implements Parcelable {

        @c_2(a = "id")
        private String id;

        @c_2(a = "owner_name")
        private String ownerName;

        @c_2(a = "address")
        private String address;

        @c_2(a = "email")
        private String email;

        @c_2(a = "mobile")
        private String mobile;

        @c_2(a = "vpl")
        private String vpl;

        @c_2(a = "parking_no")
        private String parkingNo;

        @c_2(a = "certificates")
        private final ArrayList<ApplyRecord.CertificateInfo> certificateList;

        /**
         * certificateList is the only argument not passed to i.b and may be null. The parcel code
         * keeps null apart from empty.
         */
        public ApplyUserInfo(String id, String ownerName, String address, String email, String mobile, String vpl, String parkingNo, ArrayList<ApplyRecord.CertificateInfo> certificateList) {
            i.b(id, "id");
            i.b(ownerName, "ownerName");
            i.b(address, "address");
            i.b(email, "email");
            i.b(mobile, "mobile");
            i.b(vpl, "vpl");
            i.b(parkingNo, "parkingNo");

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

        public final void setId(String str) {
            i.b(str, "<set-?>");
            this.id = str;
        }

        public final void setOwnerName(String str) {
            i.b(str, "<set-?>");
            this.ownerName = str;
        }

        public final void setAddress(String str) {
            i.b(str, "<set-?>");
            this.address = str;
        }

        public final void setEmail(String str) {
            i.b(str, "<set-?>");
            this.email = str;
        }

        public final void setMobile(String str) {
            i.b(str, "<set-?>");
            this.mobile = str;
        }

        public final void setVpl(String str) {
            i.b(str, "<set-?>");
            this.vpl = str;
        }

        public final void setParkingNo(String str) {
            i.b(str, "<set-?>");
            this.parkingNo = str;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * This order is the read order in Creator.createFromParcel. Adding or moving a field means
         * changing both in step.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            i.b(parcel, "parcel");
            parcel.writeString(this.id);
            parcel.writeString(this.ownerName);
            parcel.writeString(this.address);
            parcel.writeString(this.email);
            parcel.writeString(this.mobile);
            parcel.writeString(this.vpl);
            parcel.writeString(this.parkingNo);
            ArrayList<ApplyRecord.CertificateInfo> certificateList = this.certificateList;
            // A null list writes a single 0. An empty list writes 1 then 0, so a round trip gives
            // back null or empty as it was.
            if (certificateList != null) {
                parcel.writeInt(1);
                parcel.writeInt(certificateList.size());
                for (ApplyRecord.CertificateInfo certificateInfo : certificateList) {
                    certificateInfo.writeToParcel(parcel, 0);
                }
            } else {
                parcel.writeInt(0);
            }
        }

        public static final Parcelable.Creator CREATOR = new Creator();

        public static final class Creator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel in) {
                i.b(in, "in");
                String id = in.readString();
                String ownerName = in.readString();
                String address = in.readString();
                String email = in.readString();
                String mobile = in.readString();
                String vpl = in.readString();
                String parkingNo = in.readString();
                // The flag must be read before the count, in the same order writeToParcel wrote
                // them.
                int hasCertificates = in.readInt();
                ArrayList<ApplyRecord.CertificateInfo> certificateList = null;
                if (hasCertificates != 0) {
                    int size = in.readInt();
                    // A negative size from a bad parcel makes the ArrayList constructor throw
                    // IllegalArgumentException.
                    certificateList = new ArrayList<>(size);
                    for (int index = 0; index != size; index++) {
                        certificateList.add((ApplyRecord.CertificateInfo) ApplyRecord.CertificateInfo.CREATOR.createFromParcel(in));
                    }
                }
                return new ApplyUserInfo(id, ownerName, address, email, mobile, vpl, parkingNo, certificateList);
            }

            @Override
            public final Object[] newArray(int size) {
                return new ApplyUserInfo[size];
            }
        }
    }

    /**
     * Parcel layout: applyId, a status flag, the status name only when the flag is 1, then nine
     * strings from parkName to expireEnd.
     */
    public static final class MainInfo implements Parcelable {

        @c_2(a = "apply_status")
        private ApplyStatus status;

        @c_2(a = "apply_id")
        private final String applyId;

        @c_2(a = "parking_name")
        private final String parkName;

        @c_2(a = "card_name")
        private final String cardName;

        @c_2(a = "time_end")
        private final String timeEnd;

        @c_2(a = "time_start")
        private final String timeStart;

        @c_2(a = "sharing_nums")
        private final String sharingNums;

        @c_2(a = "price")
        private final String price;

        @c_2(a = "createn")
        private final String createTime;

        @c_2(a = "expire_start")
        private final String expireStart;

        @c_2(a = "expire_end")
        private final String expireEnd;

        public static final Parcelable.Creator CREATOR = new Creator();

        public static final class Creator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel in) {
                i.b(in, "in");
                // Java evaluates arguments left to right, so these reads follow the write order.
                // Constructor parameters follow the parcel order, not the field declaration order.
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
         * parkName and status are the only arguments not passed to i.b. status travels behind a
         * flag so it can be null.
         */
        public MainInfo(String applyId, ApplyStatus status, String parkName, String cardName, String timeEnd, String timeStart, String sharingNums, String price, String createTime, String expireStart, String expireEnd) {
            i.b(applyId, "applyId");
            i.b(cardName, "cardName");
            i.b(timeEnd, "timeEnd");
            i.b(timeStart, "timeStart");
            i.b(sharingNums, "sharingNums");
            i.b(price, "price");
            i.b(createTime, "createTime");
            i.b(expireStart, "expireStart");
            i.b(expireEnd, "expireEnd");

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

        public void writeToParcel(Parcel parcel, int flags) {
            i.b(parcel, "parcel");
            parcel.writeString(this.applyId);
            // status travels as its constant name and is read back with Enum.valueOf. A renamed or
            // removed ApplyStatus constant makes that read throw IllegalArgumentException.
            if (this.status != null) {
                parcel.writeInt(1);
                parcel.writeString(this.status.name());
            } else {
                parcel.writeInt(0);
            }
            parcel.writeString(this.parkName);
            parcel.writeString(this.cardName);
            // timeEnd is written before timeStart. The constructor takes them in that same order.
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
     * No presence flag is written for main or for the list. A null applyUserInfoList would throw
     * NullPointerException at size().
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        i.b(parcel, "parcel");
        this.main.writeToParcel(parcel, 0);
        ArrayList<ApplyUserInfo> arrayList = this.applyUserInfoList;
        parcel.writeInt(arrayList.size());
        for (ApplyUserInfo applyUserInfo : arrayList) {
            applyUserInfo.writeToParcel(parcel, 0);
        }
    }

    public final MainInfo getMain() {
        return this.main;
    }

    public ApplyDetail(MainInfo main, ArrayList<ApplyUserInfo> applyUserInfoList) {
        i.b(main, "main");
        i.b(applyUserInfoList, "applyUserInfoList");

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
            i.b(in, "in");
            // MainInfo comes first and the count second, mirroring writeToParcel.
            MainInfo main = (MainInfo) MainInfo.CREATOR.createFromParcel(in);
            int size = in.readInt();
            ArrayList<ApplyUserInfo> applyUserInfoList = new ArrayList<>(size);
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
