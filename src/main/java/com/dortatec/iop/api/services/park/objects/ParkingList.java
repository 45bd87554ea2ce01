/*
 * Carries an int tn together with a list of Parking entries. Gson fills them from JSON through the
 * field annotations, and both can be parceled for Android. writeToParcel puts tn first, then a
 * presence flag, a count and each entry's own fields. The outer Creator reads tn, then the flag
 * and count, and lets Parking's Creator rebuild each entry, so both sides must keep this exact
 * order.
 */
package com.dortatec.iop.api.services.park.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ParkingList implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ParkingList.Creator();
    @SerializedName(
            value = "tn"
    )
    private final int tn;
    @SerializedName(
            value = "records"
    )
    private final ArrayList<Parking> records;

    /**
     * Neither argument is checked: records may be null, and tn is stored regardless of the list's
     * size.
     */
    public ParkingList(int tn, ArrayList<Parking> records) {
        this.tn = tn;
        this.records = records;
    }

    public final int getTn() {
        return this.tn;
    }

    public final ArrayList<Parking> getRecords() {
        return this.records;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * tn comes before the records block, so the reader must take it first. Null records write only
     * 0; two entries write 1, 2 and then each entry's six values.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeInt(this.tn);
        Collection recordList = this.records;
        if (recordList != null) {
            parcel.writeInt(1);
            parcel.writeInt(recordList.size());
            Iterator iterator = recordList.iterator();

            while(iterator.hasNext()) {
                ParkingList.Parking parking = (ParkingList.Parking)iterator.next();
                parking.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

    }

    public static final class Creator implements Parcelable.Creator<ParkingList> {
        /**
         * Reads tn first to mirror writeToParcel. A flag of 0 afterwards yields a null records
         * list.
         */
        public final ParkingList createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            int tn = in.readInt();
            ArrayList<ParkingList.Parking> list = null;
            if (in.readInt() != 0) {
                int count = in.readInt();
                list = new ArrayList<>(count);

                // Counts down from the stored size, so a count of 2 reads two entries, and a count
                // of 0 reads none and leaves an empty list.
                while(0 != count) {
                    ParkingList.Parking parking = (ParkingList.Parking)ParkingList.Parking.CREATOR.createFromParcel(in);
                    list.add(parking);
                    --count;
                }
            }

            return new ParkingList(tn, list);
        }

        public final ParkingList[] newArray(int size) {
            return new ParkingList[size];
        }
    }

    /**
     * Here position and type are plain strings, unlike the structured Position in ParkingDetail.
     * The constructor rejects null for all five strings.
     */
    public static final class Parking implements Parcelable {

        public static final Parcelable.Creator CREATOR = new ParkingList.Parking.Creator();
        @SerializedName(
                value = "park_code"
        )
        private final String park_code;
        @SerializedName(
                value = "name"
        )
        private final String name;
        @SerializedName(
                value = "position"
        )
        private final String position;
        @SerializedName(
                value = "type"
        )
        private final String type;
        @SerializedName(
                value = "status"
        )
        private final int status;
        @SerializedName(
                value = "main_version"
        )
        private final String main_version;

        public Parking(String park_code, String name, String position, String type, int status, String main_version) {
            Intrinsics.checkParameterIsNotNull(park_code, "park_code");
            Intrinsics.checkParameterIsNotNull(name, "name");
            Intrinsics.checkParameterIsNotNull(position, "position");
            Intrinsics.checkParameterIsNotNull(type, "type");
            Intrinsics.checkParameterIsNotNull(main_version, "main_version");
            this.park_code = park_code;
            this.name = name;
            this.position = position;
            this.type = type;
            this.status = status;
            this.main_version = main_version;
        }

        public final String getMain_version() {
            return this.main_version;
        }

        public final String getName() {
            return this.name;
        }

        public final String getPark_code() {
            return this.park_code;
        }

        public final String getPosition() {
            return this.position;
        }

        public final int getStatus() {
            return this.status;
        }

        public final String getType() {
            return this.type;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes in the order park_code, name, position, type, status, main_version, and
         * Parking.Creator reads them back in that same order.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            parcel.writeString(this.park_code);
            parcel.writeString(this.name);
            parcel.writeString(this.position);
            parcel.writeString(this.type);
            parcel.writeInt(this.status);
            parcel.writeString(this.main_version);

        }

        public static final class Creator implements Parcelable.Creator<ParkingList.Parking> {
            public final ParkingList.Parking createFromParcel(Parcel in) {
                Intrinsics.checkParameterIsNotNull(in, "in");
                // Arguments are evaluated left to right, so the four string reads come before the
                // int read, matching where status sits in writeToParcel, and the last string read
                // fills main_version.
                return new ParkingList.Parking(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(), in.readString());
            }

            public final ParkingList.Parking[] newArray(int size) {
                return new ParkingList.Parking[size];
            }
        }

    }


}
