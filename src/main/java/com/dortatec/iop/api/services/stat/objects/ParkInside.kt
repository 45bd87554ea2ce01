/*
 * Maps a car-park occupancy snapshot from JSON through Gson: the number of vehicles in, the number
 * of spaces, and an optional list of rows broken down by type. The hand-written equals and
 * hashCode on both classes cover every field, and the outer ones compare the row list element by
 * element in order.
 */
package com.dortatec.iop.api.services.stat.objects

import com.google.gson.annotations.SerializedName

/**
 *             "in_total"
 *             "space_total"
 *             "table_data"
 */
data class ParkInside(
        @SerializedName("in_total") val totalIn: Int,
        @SerializedName("space_total") val totalSpace: Int,
        @SerializedName("table_data") val items: List<Item>?) {

    /**
     * One row per vehicle type, where typeName may be null and rate is a float kept as received.
     */
    data class Item(
            @SerializedName("in_amount") val inAmount: Int,
            @SerializedName("is_temp") val isTemp: Boolean,
            @SerializedName("rate") val rate: Float,
            @SerializedName("type_name") val typeName: String?) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false

            if (inAmount != other.inAmount) return false
            if (isTemp != other.isTemp) return false
            if (rate.compareTo(other.rate) != 0) return false
            if (typeName != other.typeName) return false

            return true
        }

        override fun hashCode(): Int {
            var result = inAmount
            result = 31 * result + (if (isTemp) 1 else 0)
            result = 31 * result + rate.hashCode()
            // A null typeName contributes 0, so two rows that both lack a name still hash alike.
            result = 31 * result + (typeName?.hashCode() ?: 0)
            return result
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParkInside) return false

        if (totalIn != other.totalIn) return false
        if (totalSpace != other.totalSpace) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = totalIn
        result = 31 * result + totalSpace
        result = 31 * result + (items?.hashCode() ?: 0)
        return result
    }
}
