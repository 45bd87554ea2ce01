/*
 * A name and url pair that can be written to and read from an Android Parcel.
 */
package com.dortatec.iop.api.services.mall.objects

import android.os.Parcel
import android.os.Parcelable

data class Materials(val name: String, val url: String) : Parcelable {
    /**
     * Field order here must match the reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through its CREATOR name.
     */
    companion object CREATOR : Parcelable.Creator<Materials> {
        override fun createFromParcel(parcel: Parcel): Materials {
            return Materials(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Materials?> {
            return arrayOfNulls(size)
        }
    }
}
