/*
 * Holds an hourly saturation report that Gson maps from JSON keys such as series and table_data.
 * LineChartData carries two numeric series for a chart, and each Item is one hourly table row.
 * Every field that holds an array or a nested object is nullable.
 */
package com.dortatec.iop.api.services.stat.objects

import com.google.gson.annotations.SerializedName

/**
 * 时段饱和度报表
 *
 */
class HourlySaturation(
        @SerializedName("series")
        val lines: LineChartData?,
        @SerializedName("table_data")
        val item: Array<Item>?
) {

    class LineChartData(@SerializedName("in_amount")
                        val inAmount: IntArray?,
                        @SerializedName("saturation")
                        val saturation: FloatArray?)

    data class Item(
            @SerializedName("auth_amount")
            val authAmount: Int,
            @SerializedName("hour")
            val hour: String,
            @SerializedName("temp_amount")
            val tempAmount: Int,
            @SerializedName("total_amount")
            val totalAmount: Int
    )
}
