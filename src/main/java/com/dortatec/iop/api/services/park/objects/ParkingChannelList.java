/*
 * Wraps a list of park channels, parsed by Gson from a records key, so it can pass between Android
 * components as a Parcelable. writeToParcel and the nested Creator must stay mirror images. The
 * list writes a presence flag, then a count, then each channel. Each channel writes three strings
 * and an int in a fixed order.
 */
package com.dortatec.iop.api.services.park.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ParkingChannelList implements Parcelable {

    /**
     * Raw Creator type: createFromParcel returns Object, so callers cast the result to
     * ParkingChannelList.
     */
    public static final Parcelable.Creator CREATOR = new ParkingChannelList.Creator();

    @SerializedName(value = "records")
    private final ArrayList<ParkingChannelList.ParkingChannel> records;

    public ParkingChannelList(final ArrayList<ParkingChannelList.ParkingChannel> records) {
        this.records = records;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final ArrayList<ParkingChannelList.ParkingChannel> getRecords() {
        return records;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        Collection records = this.records;
        if (records != null) {
            // Flag 1 marks a present list and 0 a null one, so a null list survives the round trip
            // instead of becoming empty.
            parcel.writeInt(1);
            // For example, two channels give the ints 1 and 2, then two blocks of three strings
            // and one int.
            parcel.writeInt(records.size());
            Iterator iterator = records.iterator();

            while (iterator.hasNext()) {
                ParkingChannel channel = (ParkingChannel) iterator.next();
                channel.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

    }

    public static final class Creator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(final Parcel in) {
            int length;
            ArrayList<ParkingChannel> list;
            // Reads back in write order; any nonzero flag means a count and the entries follow.
            if (in.readInt() != 0) {
                length = in.readInt();
                list = new ArrayList<>(length);

                // Counts down from the size read earlier and calls the channel creator once per
                // entry; a size of 0 yields an empty list.
                for (; length != 0; --length) {
                    list.add((ParkingChannel) ParkingChannel.CREATOR.createFromParcel(in));
                }
            } else {
                list = null;
            }

            return new ParkingChannelList(list);
        }

        @Override
        public final Object[] newArray(final int size) {
            return new ParkingChannelList[size];
        }
    }

    public static final class ParkingChannel implements Parcelable {

        public static final Parcelable.Creator CREATOR = new ParkingChannelList.ParkingChannel.Creator();

        @SerializedName(value = "arm_code")
        private final String arm_code;

        @SerializedName(value = "gate")
        private final String gate;

        @SerializedName(value = "gate_name")
        private final String gate_name;

        @SerializedName(value = "type")
        private final int type;

        public ParkingChannel(final String arm_code, final String gate, final String gate_name, final int type) {
            this.arm_code = arm_code;
            this.gate = gate;
            this.gate_name = gate_name;
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public final String getArm_code() {
            return this.arm_code;
        }

        public final String getGate() {
            return this.gate;
        }

        public final String getGate_name() {
            return this.gate_name;
        }

        public final int getType() {
            return this.type;
        }

        @Override
        public void writeToParcel(final Parcel parcel, final int flags) {
            // The field order here must match the creator's argument order: arm_code, gate,
            // gate_name, type.
            parcel.writeString(this.arm_code);
            parcel.writeString(this.gate);
            parcel.writeString(this.gate_name);
            parcel.writeInt(this.type);
        }

        public static final class Creator implements Parcelable.Creator {

            @Override
            public final Object createFromParcel(final Parcel in) {
                // Java evaluates arguments left to right, so the three readString calls consume
                // arm_code, gate and gate_name in the order they were written.
                return new ParkingChannelList.ParkingChannel(in.readString(), in.readString(), in.readString(), in.readInt());
            }

            @Override
            public final Object[] newArray(final int size) {
                return new ParkingChannel[size];
            }
        }
    }
}
