/*
 * Makes a list of ElectricItem values Parcelable by writing the item count and then each item, and
 * reading them back in that same order.
 */
package com.dortatec.iop.api.services.electric.objects

import android.os.Parcel
import android.os.Parcelable

data class ElectricData(val items: ArrayList<ElectricItem>) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElectricData>
                = object : Parcelable.Creator<ElectricData> {
            override fun createFromParcel(source: Parcel): ElectricData {
                // The leading count sizes the list and sets how many items to read.
                val length = source.readInt()
                val array = ArrayList<ElectricItem>(length);
                (0 until length).forEach {
                    array.add(ElectricItem.CREATOR.createFromParcel(source))
                }
                return ElectricData(array)
            }

            override fun newArray(size: Int): Array<ElectricData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        // Each item must write exactly what ElectricItem.CREATOR reads back, or later items
        // misalign.
        items.forEach { it.writeToParcel(dest, 0) }
    }

}
