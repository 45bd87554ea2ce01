/*
 * Wraps a list of device records. Gson fills each record from JSON through the field annotations,
 * and both the list and each device can travel through an Android Parcel. The outer writeToParcel
 * writes a presence flag and a count, then asks each ParkingDevice to write itself. The outer
 * Creator reads the flag and count and hands each slot to ParkingDevice's Creator, so the
 * per-device layout is part of the list's stream and both sides must change together.
 */
package com.dortatec.iop.api.services.park.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ParkingDeviceList implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ParkingDeviceList.Creator();
    @SerializedName(
            value = "records"
    )
    private final ArrayList<ParkingDevice> records;

    /**
     * records is not checked and may be null; the Creator passes null when the parcel's flag was
     * 0. The list is stored by reference, so getRecords returns this same list.
     */
    public ParkingDeviceList(ArrayList<ParkingDevice> records) {
        this.records = records;
    }

    public final ArrayList<ParkingDevice> getRecords() {
        return this.records;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Keeps null and empty lists distinct: null writes only 0, an empty list writes 1 and 0, and
     * three devices write 1, 3, then each device's eight values in turn. Every element must be
     * non-null, since the loop calls writeToParcel on each one.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        Collection recordList = this.records;
        if (recordList != null) {
            parcel.writeInt(1);
            parcel.writeInt(recordList.size());
            Iterator iterator = recordList.iterator();

            while (iterator.hasNext()) {
                ParkingDeviceList.ParkingDevice device = (ParkingDeviceList.ParkingDevice) iterator.next();
                device.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

    }

    /**
     * One device entry. The constructor rejects null for the six strings, while net_status and
     * device_used are primitives and need no check.
     */
    public static final class ParkingDevice implements Parcelable {

        public static final Parcelable.Creator CREATOR = new ParkingDeviceList.ParkingDevice.Creator();
        @SerializedName(
                value = "sn"
        )
        private final String sn;
        @SerializedName(
                value = "model"
        )
        private final String model;
        @SerializedName(
                value = "ip"
        )
        private final String ip;
        @SerializedName(
                value = "role"
        )
        private final String role;
        @SerializedName(
                value = "chanel_num_th"
        )
        private final String chanel_num_th;
        @SerializedName(
                value = "chanel_num_real"
        )
        private final String chanel_num_real;
        @SerializedName(
                value = "net_status"
        )
        private final int net_status;
        @SerializedName(
                value = "device_used"
        )
        private final float device_used;

        public ParkingDevice(String sn, String model, String ip, String role, String chanel_num_th, String chanel_num_real, int net_status, float device_used) {
            Intrinsics.checkParameterIsNotNull(sn, "sn");
            Intrinsics.checkParameterIsNotNull(model, "model");
            Intrinsics.checkParameterIsNotNull(ip, "ip");
            Intrinsics.checkParameterIsNotNull(role, "role");
            Intrinsics.checkParameterIsNotNull(chanel_num_th, "chanel_num_th");
            Intrinsics.checkParameterIsNotNull(chanel_num_real, "chanel_num_real");
            this.sn = sn;
            this.model = model;
            this.ip = ip;
            this.role = role;
            this.chanel_num_th = chanel_num_th;
            this.chanel_num_real = chanel_num_real;
            this.net_status = net_status;
            this.device_used = device_used;
        }

        public final String getChanel_num_real() {
            return this.chanel_num_real;
        }

        public final String getChanel_num_th() {
            return this.chanel_num_th;
        }

        public final float getDevice_used() {
            return this.device_used;
        }

        public final String getIp() {
            return this.ip;
        }

        public final String getModel() {
            return this.model;
        }

        public final int getNet_status() {
            return this.net_status;
        }

        public final String getRole() {
            return this.role;
        }

        public final String getSn() {
            return this.sn;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes six strings, then net_status as an int and device_used as a float. The Creator
         * reads them back in the same order through its argument list, which Java evaluates left
         * to right.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            parcel.writeString(this.sn);
            parcel.writeString(this.model);
            parcel.writeString(this.ip);
            parcel.writeString(this.role);
            parcel.writeString(this.chanel_num_th);
            parcel.writeString(this.chanel_num_real);
            parcel.writeInt(this.net_status);
            parcel.writeFloat(this.device_used);
        }

        public static final class Creator implements Parcelable.Creator<ParkingDeviceList.ParkingDevice> {
            public final ParkingDeviceList.ParkingDevice createFromParcel(Parcel in) {
                Intrinsics.checkParameterIsNotNull(in, "in");
                return new ParkingDeviceList.ParkingDevice(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(), in.readFloat());
            }

            public final ParkingDeviceList.ParkingDevice[] newArray(int size) {
                return new ParkingDeviceList.ParkingDevice[size];
            }
        }

    }

    /**
     * Reads the presence flag first. A flag of 0 yields a ParkingDeviceList whose records is null;
     * otherwise the next int says how many devices follow.
     */
    public static final class Creator implements Parcelable.Creator<ParkingDeviceList> {
        public final ParkingDeviceList createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            int count;
            ArrayList<ParkingDeviceList.ParkingDevice> list = null;
            if (in.readInt() != 0) {
                count = in.readInt();
                list = new ArrayList<>(count);

                for (; count != 0; --count) {
                    // Each call consumes one device's eight values. The cast is required because
                    // ParkingDevice.CREATOR has the raw Creator type and returns Object.
                    ParkingDeviceList.ParkingDevice device = (ParkingDeviceList.ParkingDevice)ParkingDeviceList.ParkingDevice.CREATOR.createFromParcel(in);
                    list.add(device);
                }
            }

            return new ParkingDeviceList(list);
        }

        public final ParkingDeviceList[] newArray(int size) {
            return new ParkingDeviceList[size];
        }
    }

}
