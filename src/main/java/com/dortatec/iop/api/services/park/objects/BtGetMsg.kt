/*
 * Carries five strings, sn, ip, gateway, netmask and dns, as an Android Parcelable so the object
 * can travel inside an Intent or Bundle.
 */
package com.dortatec.iop.api.services.park.objects

import android.os.Parcel
import android.os.Parcelable

data class BtGetMsg(val sn: String, val ip: String, val gateway: String, val netmask: String, val dns: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sn)
        dest.writeString(ip)
        dest.writeString(gateway)
        dest.writeString(netmask)
        dest.writeString(dns)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BtGetMsg> = object : Parcelable.Creator<BtGetMsg> {
            // Reads the fields in the same order writeToParcel wrote them; changing the order on
            // either side would put values into the wrong properties.
            override fun createFromParcel(parcel: Parcel) = BtGetMsg(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<BtGetMsg?> = arrayOfNulls(size)
        }
    }
}
