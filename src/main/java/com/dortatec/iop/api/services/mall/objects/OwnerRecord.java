/*
 * Carries one owner or vehicle application record, decoded from JSON through its @SerializedName
 * keys and passed between Android components as a Parcelable. writeToParcel writes seven strings,
 * storing both enums by constant name. Creator rebuilds the record by reading those strings back
 * in the same order through the full constructor. Only id is fixed; the other fields can be
 * replaced through setters.
 */
package com.dortatec.iop.api.services.mall.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class OwnerRecord implements Parcelable {

    /**
     * Android looks up this static field by name to recreate records from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new OwnerRecord.Creator();

    @SerializedName("id")
    private final String id;
    @SerializedName("type")
    private OwnerType type;
    @SerializedName("apply_status")
    private OwnerStatus apply_status;
    @SerializedName("created_at")
    private String created_at;
    @SerializedName("type_name")
    private String type_name;
    @SerializedName("apply_status_name")
    private String apply_status_name;
    @SerializedName("name")
    private String name;

    public OwnerRecord(String id, OwnerType type, OwnerStatus status,
                       String created, String typeName, String statusName, String name) {
        this.id = id;
        this.type = type;
        this.apply_status = status;
        this.created_at = created;
        this.type_name = typeName;
        this.apply_status_name = statusName;
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Zero, because the record holds only strings and no file descriptors.
        return 0;
    }

    public final OwnerStatus getApply_status() {
        return this.apply_status;
    }

    public final String getApply_status_name() {
        return this.apply_status_name;
    }

    public final String getCreated_at() {
        return this.created_at;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final OwnerType getType() {
        return this.type;
    }

    public final String getType_name() {
        return this.type_name;
    }

    public final void setApply_status(OwnerStatus ownerStatus) {
        this.apply_status = ownerStatus;
    }

    public final void setApply_status_name(String str) {
        this.apply_status_name = str;
    }

    public final void setCreated_at(String str) {
        this.created_at = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setType(OwnerType ownerType) {
        this.type = ownerType;
    }

    public final void setType_name(String str) {
        this.type_name = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        // Enums travel as their constant names. Renaming a constant breaks reading parcels written
        // with the old name, while reordering constants does not. An unknown name makes
        // Enum.valueOf throw IllegalArgumentException on the reading side.
        parcel.writeString(this.type.name());
        parcel.writeString(this.apply_status.name());
        parcel.writeString(this.created_at);
        parcel.writeString(this.type_name);
        parcel.writeString(this.apply_status_name);
        parcel.writeString(this.name);
    }

    public static final class Creator implements Parcelable.Creator {
        // Reads the fields in the same order writeToParcel writes them
        @Override
        public final Object createFromParcel(Parcel in) {
            return new OwnerRecord(in.readString(), Enum.valueOf(OwnerType.class, in.readString()),
                    Enum.valueOf(OwnerStatus.class, in.readString()), in.readString(), in.readString(),
                    in.readString(), in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            // Allocates an OwnerRecord array with size slots, all null, for the framework to fill.
            return new OwnerRecord[size];
        }
    }
}
