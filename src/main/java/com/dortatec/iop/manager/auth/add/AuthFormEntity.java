/*
 * Holds the text fields of an authorization form (user, phone, address, memo, parking and id
 * strings) and passes them between Android components as a Parcelable. The no-argument constructor
 * goes through the bitmask constructor, and the main constructor enforces non-null on five fields.
 * writeToParcel and the CREATOR move all eight fields in one fixed order.
 */
package com.dortatec.iop.manager.auth.add;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 授权表单实体
 */
public final class AuthFormEntity implements Parcelable {

    private String username;

    private String phone;

    private String address;

    private String memo;

    /**
     * Nullable, unlike username, phone, address, memo and parkLocation. It defaults to null and
     * has no null check.
     */
    private String extra;

    private String parkLocation;

    private String parkingCode;

    private String authId;

    public AuthFormEntity() {
        // 255 is 2^8 - 1, so every default applies. username, phone, address, memo and
        // parkLocation become "", while extra, parkingCode and authId become null.
        this(null, null, null, null, null, null, null, null, 255, null);
    }

    //region parcel get ================================================================================================>> start


    @NotNull
    public final String getUsername() {
        return username;
    }

    @NotNull
    public final String getPhone() {
        return phone;
    }

    @NotNull
    public final String getAddress() {
        return address;
    }

    @NotNull
    public final String getMemo() {
        return memo;
    }

    @NotNull
    public final String getParkLocation() {
        return parkLocation;
    }


    //endregion  ********************************************************************************************************************************** end

    //region parcel set ================================================================================================>> start

    public final void setUsername(@NotNull String username) {
        // Rejects null so that the @NotNull getters keep their promise.
        Intrinsics.checkParameterIsNotNull(username, "<set-?>");

        this.username = username;
    }

    public final void setPhone(@NotNull String phone) {
        Intrinsics.checkParameterIsNotNull(phone, "<set-?>");

        this.phone = phone;
    }


    public final void setAddress(@NotNull String address) {
        Intrinsics.checkParameterIsNotNull(address, "<set-?>");

        this.address = address;
    }


    public final void setMemo(@NotNull String memo) {
        Intrinsics.checkParameterIsNotNull(memo, "<set-?>");

        this.memo = memo;
    }

    public final void setParkLocation(@NotNull String parkLocation) {
        Intrinsics.checkParameterIsNotNull(parkLocation, "<set-?>");

        this.parkLocation = parkLocation;
    }

    //endregion  ********************************************************************************************************************************** end


    public AuthFormEntity(@NotNull String username, @NotNull String phone, @NotNull String address, String extra, @NotNull String memo, @NotNull String
            parkLocation, String parkingCode, String authId) {
        // Only these five parameters are checked, so extra, parkingCode and authId may be null.
        // The parameter order puts extra before memo.
        Intrinsics.checkParameterIsNotNull(username, "username");
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(address, "address");
        Intrinsics.checkParameterIsNotNull(memo, "memo");
        Intrinsics.checkParameterIsNotNull(parkLocation, "parkLocation");
        this.username = username;
        this.phone = phone;
        this.address = address;
        this.extra = extra;
        this.memo = memo;
        this.parkLocation = parkLocation;
        this.parkingCode = parkingCode;
        this.authId = authId;
    }

    public AuthFormEntity(String username, String phone, String address, String extra, String memo, String parkLocation, String parkingCode,
                          String authId, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set bit of i replaces the matching parameter with its default. For example, i = 8
        // keeps everything passed but forces extra to null.
        this((i & 1) != 0 ? "" : username, (i & 2) != 0 ? "" : phone, (i & 4) != 0 ? "" : address, (i & 8) != 0 ? (String) null : extra, (i & 16) !=
                0 ? "" : memo, (i & 32) != 0 ? "" : parkLocation, (i & 64) != 0 ? (String) null : parkingCode, (i & 128) != 0 ? (String) null : authId);
    }

    public final String getParkingCode() {
        return this.parkingCode;
    }

    //region choose set ==========================================================================================>> start

    public final void setParkingCode(String parkingCode) {
        // Has no null check, since parkingCode is allowed to be null.
        this.parkingCode = parkingCode;
    }

    //endregion ===================================================================================================>> end

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        // Writes all eight fields in the constructor's parameter order, with extra before memo, so
        // the creator can pass eight reads straight into that constructor.
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.username);
        parcel.writeString(this.phone);
        parcel.writeString(this.address);
        parcel.writeString(this.extra);
        parcel.writeString(this.memo);
        parcel.writeString(this.parkLocation);
        parcel.writeString(this.parkingCode);
        parcel.writeString(this.authId);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class AuthFormEntityCreator implements Creator {
        @Override
        public final Object createFromParcel(@NotNull Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");

            // Java evaluates arguments left to right, so the eight reads fill the parameters in
            // the order writeToParcel wrote them. A null read for one of the five checked fields
            // throws in the constructor.
            return new AuthFormEntity(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new AuthFormEntity[size];
        }
    }

    /**
     * Static creator the Parcelable framework finds by name to rebuild an AuthFormEntity from a
     * parcel.
     */
    public static final Creator CREATOR = new AuthFormEntityCreator();
}
