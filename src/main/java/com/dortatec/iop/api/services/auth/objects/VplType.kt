/*
 * Describes an authentication card type read from JSON as card_id and card_name, plus feature
 * flags, and lets it travel in Android Parcels. Identity rests on typeValue alone, so equality and
 * hashing ignore the name and flags. Parcel writing and reading follow one fixed field order.
 */
package com.dortatec.iop.api.services.auth.objects

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 认证类别
 */
data class VplType(@SerializedName("card_id") val typeValue: String,
              @SerializedName("card_name") val typeName: String,
              val storeHour: Boolean = false,
              val storeValue: Boolean = false,
              val caps: Boolean = false,
              val discount: Boolean = false,
              val remainingDay: Boolean = true) : Parcelable {

    /**
     * Gives only typeName, so string conversion shows the card name and not the flags.
     */
    override fun toString(): String {
        return typeName
    }

    override fun hashCode(): Int {
        return typeValue.hashCode()
    }

    /**
     * Types with the same typeValue are equal even when name or flags differ, e.g. ("-1", "A")
     * equals ("-1", "B").
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is VplType && this.typeValue == other.typeValue
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flags are written as 1 or 0 in constructor order; createFromParcel must read them back in
     * exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(typeValue)
        parcel.writeString(typeName)
        parcel.writeInt(if (storeHour) 1 else 0)
        parcel.writeInt(if (storeValue) 1 else 0)
        parcel.writeInt(if (caps) 1 else 0)
        parcel.writeInt(if (discount) 1 else 0)
        parcel.writeInt(if (remainingDay) 1 else 0)
    }

    companion object {
        val TYPE_LIN_SHI_ID = "-1"
        val TYPE_LIN_SHI_NAME = "临时车"

        /**
         * A new instance is built on each access with default flags, and it equals any other type
         * whose id is "-1".
         */
        val linShi: VplType get() = VplType(TYPE_LIN_SHI_ID, TYPE_LIN_SHI_NAME)

        @JvmField
        val CREATOR: Parcelable.Creator<VplType> = Creator()
    }

    class Creator : Parcelable.Creator<VplType> {

        override fun createFromParcel(parcel: Parcel): VplType {
            return VplType(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<VplType?> {
            return arrayOfNulls(size)
        }
    }
}
