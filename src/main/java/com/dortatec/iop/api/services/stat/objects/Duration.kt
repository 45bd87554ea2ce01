/*
 * Describes a statistics response that Gson deserializes, pairing a table of per-time detail rows
 * with a table of summary rows. Each property reads the JSON key named in its SerializedName
 * annotation rather than its own property name, so renaming a property does not change the wire
 * format.
 */
package com.dortatec.iop.api.services.stat.objects

import com.google.gson.annotations.SerializedName

data class Duration(
        @SerializedName("detail_table")
        val detailItems: List<DetailItem>,
        @SerializedName("sum_table")
        val summaryItems: List<SummaryItem>
) {
    /**
     * One summary row: duration_name is read into name, rate into ratio and vpl_count into count.
     */
    data class SummaryItem(
            @SerializedName("duration_name")
            val name: String,

            @SerializedName("rate")
            val ratio: Float,

            @SerializedName("vpl_count")
            val count: Int
    )

    /**
     * One detail row keyed by a time string, with a total and nine numbered type counts; nothing
     * here checks that total equals the sum of type1 through type9.
     */
    data class DetailItem(
            @SerializedName("time")
            val time: String,

            @SerializedName("total")
            val total: Int,

            @SerializedName("type1")
            val type1: Int,

            @SerializedName("type2")
            val type2: Int,

            @SerializedName("type3")
            val type3: Int,

            @SerializedName("type4")
            val type4: Int,

            @SerializedName("type5")
            val type5: Int,

            @SerializedName("type6")
            val type6: Int,

            @SerializedName("type7")
            val type7: Int,

            @SerializedName("type8")
            val type8: Int,

            @SerializedName("type9")
            val type9: Int
    )
}
