/*
 * Wraps a JSON list of ChargeListRecord objects so it can pass between Android components as a
 * Parcelable. writeToParcel writes the count and then each record. Creator reads the count and
 * rebuilds that many records in the same order. Both sides therefore depend on ChargeListRecord
 * writing and reading its own fields symmetrically.
 */
package com.dortatec.iop.api.services.traffic.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

public final class ChargeListData implements Parcelable {
    @SerializedName(value="list")
    private final ArrayList<com.dortatec.iop.api.services.traffic.objects.ChargeListRecord> data;

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new Creator();

    public ChargeListData(ArrayList<com.dortatec.iop.api.services.traffic.objects.ChargeListRecord> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final ArrayList<com.dortatec.iop.api.services.traffic.objects.ChargeListRecord> getData() {
        return this.data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The constructor rejects null, so the list is written without a presence flag. For
        // example, three records give the int 3 followed by three record bodies.
        ArrayList data = this.data;
        parcel.writeInt(data.size());
        Iterator iterator = data.iterator();
        while (iterator.hasNext()) {
            ((ChargeListRecord)iterator.next()).writeToParcel(parcel, 0);
        }
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            int size = parcel.readInt();
            ArrayList list = new ArrayList(size);
            // Counts size down to zero and reads one record per pass, keeping the written order. A
            // stored 0 yields an empty list.
            while (size != 0) {
                list.add(((ChargeListRecord)ChargeListRecord.CREATOR.createFromParcel(parcel)));
                --size;
            }
            return new ChargeListData(list);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ChargeListData[size];
        }
    }
}
