/*
 * Maps a single car park's summary from JSON through Gson, with charge amounts, counts of paid,
 * free and exception passes, space figures and a connection flag. Several Kotlin names differ from
 * their JSON keys, so the SerializedName values, not the property names, must match the payload.
 */
package com.dortatec.iop.api.services.stat.objects

import com.google.gson.annotations.SerializedName

/**
 * total_charge lands in calcCharge and parking_charge lands in realRecharge, so swapping the keys
 * would quietly exchange the two amounts.
 */
data class ParkSummary(
        @SerializedName("total_charge") val calcCharge: Int,
        @SerializedName("exception_times") val abnormalTimes: Int,
        @SerializedName("free_times") val freeTimes: Int,
        @SerializedName("is_connected") val isOnline: Boolean,
        @SerializedName("park_code") val parkCode: String,
        @SerializedName("empty_space") val empty_space: Int,
        @SerializedName("parking_charge") val realRecharge: Int,
        @SerializedName("park_name") val parkName: String,
        @SerializedName("pay_times") val payTimes: Int,
        @SerializedName("total_space") val totalSpace: Int
) {

    /**
     * Compares all ten fields, the same set that hashCode mixes, so equal objects always hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParkSummary) return false

        if (calcCharge != other.calcCharge) return false
        if (abnormalTimes != other.abnormalTimes) return false
        if (freeTimes != other.freeTimes) return false
        if (isOnline != other.isOnline) return false
        if (parkCode != other.parkCode) return false
        if (empty_space != other.empty_space) return false
        if (realRecharge != other.realRecharge) return false
        if (parkName != other.parkName) return false
        if (payTimes != other.payTimes) return false
        if (totalSpace != other.totalSpace) return false

        return true
    }

    override fun hashCode(): Int {
        var result = calcCharge
        result = 31 * result + abnormalTimes
        result = 31 * result + freeTimes
        // The Boolean adds 1 or 0, and each step multiplies by 31 before adding the next field in
        // declaration order.
        result = 31 * result + (if (isOnline) 1 else 0)
        result = 31 * result + parkCode.hashCode()
        result = 31 * result + empty_space
        result = 31 * result + realRecharge
        result = 31 * result + parkName.hashCode()
        result = 31 * result + payTimes
        result = 31 * result + totalSpace
        return result
    }


}
