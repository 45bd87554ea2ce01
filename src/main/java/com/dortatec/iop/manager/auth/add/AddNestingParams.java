/*
 * Holds the form data for adding an authorization with one or more nested time-and-depot entries,
 * and carries it between Android components as a Parcelable. The outer class keeps user, parking
 * and validity fields plus a list of NestingInfoParams and a list of plate strings. Each nested
 * entry keeps its own time range, day list and slot fields. writeToParcel writes the fields in a
 * fixed order and the CREATOR reads them back in that same order, handing each nested entry to the
 * inner class's own writer and creator. The no-argument constructors fill every field through the
 * bitmask constructor's defaults.
 */
package com.dortatec.iop.manager.auth.add;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 添加授权 - 嵌套参数
 */
public final class AddNestingParams implements Parcelable {

    /**
     * Integer kind of authorization. It defaults to 0 and is the first value written to the
     * parcel.
     */
    private int authType;

    private String username;

    private String phone;

    private String address;

    private String memo;

    private String extra;

    private String parkLocation;

    private int parkingSpaces;

    private String parkingCode;

    /**
     * Defaults to 1, not 0, when its bit (512) is set in the mask constructor.
     */
    private int validDays;

    /**
     * May be null. The parcel format records null apart from an empty list, so both survive a
     * round trip.
     */
    private ArrayList<NestingInfoParams> nestingInfos;

    /**
     * May be null. It is written with writeStringList, which round-trips a null list as null.
     */
    private List<String> carNos;

    private int mode;

    private String authId;

    //region parcel get  ==========================================================================================================>> start

    public final String getUsername() {
        return username;
    }

    public final String getPhone() {
        return phone;
    }

    public final String getAddress() {
        return address;
    }

    public final String getMemo() {
        return memo;
    }

    public final String getExtra() {
        return extra;
    }

    public final String getParkLocation() {
        return parkLocation;
    }

    public final int getParkingSpaces() {
        return parkingSpaces;
    }

    public final String getParkingCode() {
        return parkingCode;
    }

    public final int getValidDays() {
        return validDays;
    }

    public final ArrayList<NestingInfoParams> getNestingInfos() {
        return nestingInfos;
    }

    public final List<String> getCarNos() {
        return carNos;
    }

    public final int getMode() {
        return mode;
    }

    public final String getAuthId() {
        return authId;
    }

    //endregion  ********************************************************************************************************************************** end


    //region parcel set ==============================================================================================================>> start

    public final void setUsername(@NotNull String username) {
        // Throws if given null, which keeps the String fields non-null once set through a setter.
        // The "<set-?>" label is what the error message shows for the parameter.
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

    public final void setExtra(@NotNull String extra) {
        Intrinsics.checkParameterIsNotNull(extra, "<set-?>");

        this.extra = extra;
    }

    public final void setParkLocation(@NotNull String parkLocation) {
        Intrinsics.checkParameterIsNotNull(parkLocation, "<set-?>");

        this.parkLocation = parkLocation;
    }

    public final void setParkingSpaces(int parkingSpaces) {
        this.parkingSpaces = parkingSpaces;
    }

    public final void setParkingCode(@NotNull String parkingCode) {
        Intrinsics.checkParameterIsNotNull(parkingCode, "<set-?>");

        this.parkingCode = parkingCode;
    }

    public final void setValidDays(int validDays) {
        this.validDays = validDays;
    }

    /**
     * Unlike the String setters, this does no null check, because the parcel code records a null
     * list with its own flag.
     */
    public final void setNestingInfos(ArrayList<NestingInfoParams> nestingInfos) {
        this.nestingInfos = nestingInfos;
    }

    public final void setCarNos(List<String> carNos) {
        this.carNos = carNos;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setAuthId(@NotNull String authId) {
        Intrinsics.checkParameterIsNotNull(authId, "<set-?>");

        this.authId = authId;
    }

    //endregion  ********************************************************************************************************************************** end


    public AddNestingParams() {
        // 16383 is 2^14 - 1, so all fourteen mask bits are set and every argument passed here is
        // ignored. Strings become "", ints become 0, validDays becomes 1, and both lists become
        // null.
        this(0, null, null, null, null, null, null, 0, null, 0, null, null, 0, null, 16383, null);
    }

    /**
     * 构造函数
     *
     * @param authType       授权类型
     * @param username       用户名称
     * @param phone          手机号码
     * @param address        地址
     * @param memo           备注
     * @param extra          扩展字段
     * @param parkLocation   停车地点
     * @param parkingSpaces  车位号
     * @param parkingCode    停车位编号
     * @param validDays      有效天数
     * @param nestingInfos   嵌套类型参数组
     * @param carNos         车牌号列表
     * @param mode           模式
     * @param authId         授权 ID
     */
    public AddNestingParams(int authType, @NotNull String username, @NotNull String phone, @NotNull String address,
                            @NotNull String memo, @NotNull String extra, @NotNull String parkLocation, int parkingSpaces,
                            @NotNull String parkingCode, int validDays, ArrayList<NestingInfoParams> nestingInfos,
                            List<String> carNos, int mode, @NotNull String authId) {

        // Each check throws before any field is assigned, so a failed construction never yields a
        // partly filled object. The label string is what the error shows, for example
        // "park_location" for parkLocation.
        Intrinsics.checkParameterIsNotNull(username, "username");
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(address, "address");
        Intrinsics.checkParameterIsNotNull(memo, "memo");
        Intrinsics.checkParameterIsNotNull(extra, "extra");
        Intrinsics.checkParameterIsNotNull(parkLocation, "park_location");
        Intrinsics.checkParameterIsNotNull(parkingCode, "parkingCode");
        Intrinsics.checkParameterIsNotNull(authId, "auth_id");

        this.authType = authType;
        this.username = username;
        this.phone = phone;
        this.address = address;
        this.memo = memo;
        this.extra = extra;
        this.parkLocation = parkLocation;
        this.parkingSpaces = parkingSpaces;
        this.parkingCode = parkingCode;
        this.validDays = validDays;
        this.nestingInfos = nestingInfos;
        this.carNos = carNos;
        this.mode = mode;
        this.authId = authId;
    }

    public AddNestingParams(int authType, String username, String phone, String address, String memo, String extra, String parkLocation, int
            parkingSpaces, String parkingCode, int validDays, ArrayList<NestingInfoParams> nestingInfos, List<String> carNos, int mode, String authId, int
            i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit k of i chooses the default for the k-th parameter instead of the passed value. For
        // example, i = 512 + 1024 gives validDays 1 and nestingInfos null while keeping every
        // other argument. Defaults are "" for Strings, so the non-null checks in the main
        // constructor pass, 0 for ints, 1 for validDays, and null for both lists.
        this((i & 1) != 0 ? 0 : authType, (i & 2) != 0 ? "" : username, ((i & 4) != 0) ? "" : phone, ((i & 8) != 0) ? "" : address, ((i & 16) != 0) ?
                "" : memo, ((i & 32) != 0) ? "" : extra, ((i & 64) != 0) ? "" : parkLocation, ((i & 128) != 0) ? 0 : parkingSpaces, ((i & 256) != 0) ? "" :
                parkingCode, ((i & 512) != 0) ? 1 : validDays, ((i & 1024) != 0) ? (ArrayList<NestingInfoParams>) null : nestingInfos, ((i & 2048) != 0) ?
                (List<String>) null : carNos, ((i & 4096) != 0) ? 0 : mode, ((i & 8192) != 0) ? "" : authId);
    }

    //region module ========================================================================================================>> start


    /**
     * 多参数嵌套
     */
    public static final class NestingInfoParams implements Parcelable {
        /**
         * Main constructor. It rejects null for the six String fields, while days and timeSlotId
         * may be null.
         */
        public NestingInfoParams(String startTime, String endTime, String depotId, String authType, ArrayList<Integer> days, String startTimeSlot,
                                 String endTimeSlot, int interval, Integer timeSlotId) {
            Intrinsics.checkParameterIsNotNull(startTime, "startTime");
            Intrinsics.checkParameterIsNotNull(endTime, "endTime");
            Intrinsics.checkParameterIsNotNull(depotId, "depot_id");
            Intrinsics.checkParameterIsNotNull(authType, "auth_type");
            Intrinsics.checkParameterIsNotNull(startTimeSlot, "startTimeSlot");
            Intrinsics.checkParameterIsNotNull(endTimeSlot, "endTimeSlot");


            this.startTime = startTime;
            this.endTime = endTime;
            this.depotId = depotId;
            this.authType = authType;
            this.days = days;
            this.startTimeSlot = startTimeSlot;
            this.endTimeSlot = endTimeSlot;
            this.interval = interval;
            this.timeSlotId = timeSlotId;
        }

        public NestingInfoParams(String startTime, String endTime, String depotId, String authType, ArrayList days, String startTimeSlot,
                                 String endTimeSlot, int interval, Integer timeSlotId, int i2, DefaultConstructorMarker defaultConstructorMarker) {
            // Uses the same bitmask scheme over nine parameters: a set bit picks "" for a String,
            // null for days and timeSlotId, and 0 for interval.
            this((i2 & 1) != 0 ? "" : startTime, (i2 & 2) != 0 ? "" : endTime, (i2 & 4) != 0 ? "" : depotId, (i2 & 8) != 0 ? "" : authType, ((i2 & 16)
                    != 0) ? (ArrayList) null : days, ((i2 & 32) != 0) ? "" : startTimeSlot, ((i2 & 64) != 0) ? "" : endTimeSlot, ((i2 & 128) != 0) ? 0 :
                    interval, ((i2 & 256) != 0) ? (Integer) null : timeSlotId);
        }

        private String startTime;

        private String endTime;

        private String depotId;

        private String authType;

        private ArrayList<Integer> days;

        private String startTimeSlot;

        private String endTimeSlot;

        private int interval;

        /**
         * Boxed so it can be absent; the parcel stores a presence flag before its value.
         */
        private Integer timeSlotId;

        // region choose get =========================================================================================>> start

        public final String getStartTime() {
            return this.startTime;
        }

        public final String getEndTime() {
            return this.endTime;
        }

        public final String getDepotId() {
            return this.depotId;
        }

        public final String getAuthType() {
            return this.authType;
        }

        public final ArrayList<Integer> getDays() {
            return this.days;
        }

        public final String getStartTimeSlot() {
            return this.startTimeSlot;
        }

        public final String getEndTimeSlot() {
            return this.endTimeSlot;
        }

        public final int getInterval() {
            return this.interval;
        }

        public final Integer getTimeSlotId() {
            return this.timeSlotId;
        }


        //endregion ===================================================================================================>> end


        // region choose set =========================================================================================>> start

        public final void setStartTime(@NotNull String startTime) {
            Intrinsics.checkParameterIsNotNull(startTime, "<set-?>");
            this.startTime = startTime;
        }

        public final void setEndTime(@NotNull String endTime) {
            Intrinsics.checkParameterIsNotNull(endTime, "<set-?>");
            this.endTime = endTime;
        }

        public final void setDepotId(@NotNull String depotId) {
            Intrinsics.checkParameterIsNotNull(depotId, "<set-?>");
            this.depotId = depotId;
        }

        public final void setAuthType(@NotNull String authType) {
            Intrinsics.checkParameterIsNotNull(authType, "<set-?>");
            this.authType = authType;
        }

        public final void setDays(ArrayList<Integer> days) {
            this.days = days;
        }

        public final void setStartTimeSlot(@NotNull String startTimeSlot) {
            Intrinsics.checkParameterIsNotNull(startTimeSlot, "<set-?>");
            this.startTimeSlot = startTimeSlot;
        }

        public final void setEndTimeSlot(@NotNull String endTimeSlot) {
            Intrinsics.checkParameterIsNotNull(endTimeSlot, "<set-?>");
            this.endTimeSlot = endTimeSlot;
        }

        public final void setInterval(int interval) {
            this.interval = interval;
        }

        public final void setTimeSlotId(Integer timeSlotId) {
            this.timeSlotId = timeSlotId;
        }

        //endregion ===================================================================================================>> end

        public NestingInfoParams() {
            // 511 is 2^9 - 1, so all nine defaults apply and the null arguments never reach the
            // non-null checks.
            this(null, null, null, null, null, null, null, 0, null, 511, null);
        }


        // region module parcel =========================================================================================>> start


        @Override
        public void writeToParcel(@NotNull Parcel parcel, int flags) {
            // The field order here is the wire format and must match createFromParcel below step
            // for step. Adding a field means inserting it at the same position in both.
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            parcel.writeString(this.startTime);
            parcel.writeString(this.endTime);
            parcel.writeString(this.depotId);
            parcel.writeString(this.authType);

            // days is written as a presence flag, then its size, then each element. For example,
            // [1, 3] becomes the ints 1, 2, 1, 3, and null becomes a single 0.
            Collection arrayList = this.days;
            if (arrayList != null) {
                parcel.writeInt(1);
                parcel.writeInt(arrayList.size());
                for (Integer valueOf2 : (Iterable<Integer>) arrayList) {
                    // Each element is unboxed here, so days must not contain null.
                    parcel.writeInt(valueOf2);
                }
            } else {
                parcel.writeInt(0);
            }
            parcel.writeString(this.startTimeSlot);
            parcel.writeString(this.endTimeSlot);
            parcel.writeInt(this.interval);

            // Writes a presence flag and then the value, so a null id reads back as null rather
            // than 0.
            Integer timeSlotId = this.timeSlotId;
            if (timeSlotId != null) {
                parcel.writeInt(1);
                parcel.writeInt(timeSlotId);
            } else {
                parcel.writeInt(0);
            }
        }

        @Override
        public int describeContents() {
            // No file descriptors are carried, so no content flags are reported.
            return 0;
        }

        public static final class NestingInfoParamsCreator implements Creator {
            @Override
            public final Object createFromParcel(@NotNull Parcel in) {
                Intrinsics.checkParameterIsNotNull(in, "in");
                String startTime = in.readString();
                String endTime = in.readString();
                String depotId = in.readString();
                String authType = in.readString();
                // Stays null when the flag is 0, matching a null list on the writer side.
                ArrayList days = null;
                if (in.readInt() != 0) {
                    int i = in.readInt();
                    // The list is sized to the count just read; the loop counts down and consumes
                    // exactly that many ints.
                    ArrayList arrayList = new ArrayList(i);

                    while (i != 0) {
                        arrayList.add(Integer.valueOf(in.readInt()));
                        i--;
                    }
                    days = arrayList;
                }

                String startTimeSlot = in.readString();
                String endTimeSlot = in.readString();
                int interval = in.readInt();
                Integer timeSlotId = null;
                if (in.readInt() != 0) {
                    timeSlotId = in.readInt();
                }

                // Goes through the main constructor, so a String read back as null for any of the
                // six checked fields throws there.
                return new NestingInfoParams(startTime, endTime, depotId, authType, days, startTimeSlot, endTimeSlot, interval, timeSlotId);
            }

            @Override
            public final Object[] newArray(int size) {
                return new NestingInfoParams[size];
            }
        }

        /**
         * The Parcelable framework looks up this static CREATOR to rebuild instances. The outer
         * creator also calls it directly for each nested entry.
         */
        public static final Creator CREATOR = new NestingInfoParamsCreator();

        //endregion ===================================================================================================>> end

    }

    //endregion module ========================================================================================================>> end


    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        // This order is the wire format read back by AddNestingParamsCreator. Nested entries are
        // written inline in the middle of the stream, so their layout must also stay in step with
        // the inner creator.
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeInt(this.authType);
        parcel.writeString(this.username);
        parcel.writeString(this.phone);
        parcel.writeString(this.address);
        parcel.writeString(this.memo);
        parcel.writeString(this.extra);
        parcel.writeString(this.parkLocation);
        parcel.writeInt(this.parkingSpaces);
        parcel.writeString(this.parkingCode);
        parcel.writeInt(this.validDays);

        // Writes a presence flag, a count, then each entry's own fields. Entries carry no
        // per-entry flag, so the list must not hold null elements.
        Collection arrayList = this.nestingInfos;
        if (arrayList != null) {
            parcel.writeInt(1);
            parcel.writeInt(arrayList.size());
            for (NestingInfoParams nestingInfoParams : (Iterable<NestingInfoParams>) arrayList) {

                nestingInfoParams.writeToParcel(parcel, 0);

            }
        } else {
            parcel.writeInt(0);
        }
        // writeStringList writes -1 for a null list, and createStringArrayList turns that back
        // into null.
        parcel.writeStringList(this.carNos);
        parcel.writeInt(this.mode);
        parcel.writeString(this.authId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class AddNestingParamsCreator implements Creator {
        @Override
        public final Object createFromParcel(@NotNull Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Reads in exactly the order writeToParcel wrote; reordering any read shifts every
            // later field.
            int _authType = in.readInt();
            String _username = in.readString();
            String _phone = in.readString();
            String _address = in.readString();
            String _memo = in.readString();
            String _extra = in.readString();
            String _parkLocation = in.readString();
            int _parkingSpaces = in.readInt();
            String _parkingCode = in.readString();
            int _validDays = in.readInt();
            ArrayList nestingInfos = null;
            if (in.readInt() != 0) {
                int i = in.readInt();
                ArrayList arrayList = new ArrayList(i);

                while (i != 0) {
                    // Each call consumes one whole nested entry from the current stream position,
                    // so entries come back in their original order.
                    arrayList.add((NestingInfoParams) NestingInfoParams.CREATOR.createFromParcel(in));
                    i--;
                }
                nestingInfos = arrayList;
            }
            List _carsList = in.createStringArrayList();
            int _mode = in.readInt();
            String _authId = in.readString();

            // Built through the main constructor, so its non-null checks apply to every checked
            // String read here.
            return new AddNestingParams(_authType, _username, _phone, _address, _memo, _extra, _parkLocation, _parkingSpaces, _parkingCode, _validDays,
                    nestingInfos, _carsList, _mode, _authId);
        }

        @Override
        public final Object[] newArray(int size) {
            // Used by the framework to build arrays of this type when unparceling; the new array
            // holds only nulls.
            return new AddNestingParams[size];
        }
    }

    /**
     * Static creator the Parcelable framework finds by name to rebuild an AddNestingParams from a
     * parcel.
     */
    public static final Creator CREATOR = new AddNestingParamsCreator();

}
