/*
 * Holds a statistics response that Gson fills from charger_table and reason_table. Both arrays are
 * nullable, so callers must handle a null table when its key is absent.
 */
package com.dortatec.iop.api.services.stat.objects

import com.google.gson.annotations.SerializedName

class FreeStat(
        @SerializedName("charger_table")
        val chargerItems: Array<ChargerItem>?,

        @SerializedName("reason_table")
        val reasonItems: Array<ReasonItem>?
) {
    /**
     * Both row types read vpl_count into times and rate into ratio, and differ only in their label
     * key.
     */
    data class ReasonItem(
            @SerializedName("reason")
            val reason: String,
            @SerializedName("vpl_count")
            val times: Int,
            @SerializedName("rate")
            val ratio: Float
    )

    data class ChargerItem(
            @SerializedName("charger")
            val charger: String,
            @SerializedName("vpl_count")
            val times: Int,
            @SerializedName("rate")
            val ratio: Float
    )
}
