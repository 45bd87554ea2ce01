/*
 * Carries a page of ParkRecord objects from JSON, together with two image-support settings, and
 * passes them between Android components as a Parcelable. writeToParcel emits a presence flag and
 * value for the nullable Integer, a 1/0 int for the boolean, then a presence flag, size and full
 * ParkRecord bodies for the list. Creator reads in the same order and hands each record to
 * ParkRecord.CREATOR, so this layout nests ParkRecord's own parcel format.
 */
package com.dortatec.iop.api.services.traffic.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ParkRecordsData implements Parcelable {
    private Integer isSupportImage;

    @SerializedName(value="items")
    private final ArrayList<ParkRecord> list;

    /**
     * support_save_imgs is a plain boolean, parcelled as 1 or 0.
     */
    @SerializedName(value="support_save_imgs")
    private final boolean supportImageStorage;

    public static final Parcelable.Creator CREATOR = new Creator();

    public ParkRecordsData(Integer isSupportImage, boolean supportImageStorage, ArrayList<ParkRecord> list) {
        this.isSupportImage = isSupportImage;
        this.supportImageStorage = supportImageStorage;
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final ArrayList<ParkRecord> getList() {
        return this.list;
    }

    public final boolean getSupportImageStorage() {
        return this.supportImageStorage;
    }

    public final Integer isSupportImage() {
        return this.isSupportImage;
    }

    public final void setSupportImage(Integer isSupportImage) {
        this.isSupportImage = isSupportImage;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Take a null isSupportImage, a true storage flag and two records. The stream holds 0, 1,
        // 1, 2, then the two record bodies.
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        Integer isSupportImage = this.isSupportImage;
        if (isSupportImage != null) {
            parcel.writeInt(1);
            parcel.writeInt(isSupportImage.intValue());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeInt(this.supportImageStorage ? 1 : 0);
        ArrayList<ParkRecord> list = this.list;
        if (list != null) {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            for (ParkRecord park : list) {
                park.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // Reads in exactly the write order. A zero presence flag leaves isSupportImage or list
            // as null, which is distinct from an empty list.
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            int hasSupportImage = parcel.readInt();
            ArrayList<ParkRecord> list = null;
            Integer isSupportImage = hasSupportImage != 0 ? Integer.valueOf(parcel.readInt()) : null;
            boolean supportImageStorage = parcel.readInt() != 0;
            if (parcel.readInt() != 0) {
                int size = parcel.readInt();
                list = new ArrayList<ParkRecord>(size);
                while (size != 0) {
                    // ParkRecord.CREATOR consumes a whole ParkRecord, including its nested charge
                    // items, before the next record starts.
                    list.add((ParkRecord)ParkRecord.CREATOR.createFromParcel(parcel));
                    --size;
                }
            }
            return new ParkRecordsData(isSupportImage, supportImageStorage, list);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ParkRecordsData[size];
        }
    }
}
