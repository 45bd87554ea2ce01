/*
 * Gson-mapped model of a traffic statistics response. It carries the in and out totals, chart
 * series per plate type and table rows. `series` and `table_data` are nullable, so a response that
 * omits either key leaves that property null.
 */
package com.dortatec.iop.api.services.stat.objects

import com.google.gson.annotations.SerializedName

class Traffic(
        @SerializedName("in_total") val `in_total`: Int,
        @SerializedName("out_total") val `out_total`: Int,
        @SerializedName("series") val lineCharts: Array<LineChartData>?,
        @SerializedName("table_data") val items: Array<Item>?) {

    data class Item(
            @SerializedName("in_amount") val inFlow: Int,
            @SerializedName("in_ratio") val inRatio: Float,
            @SerializedName("out_amount") val outFlow: Int,
            @SerializedName("out_ratio") val outRatio: Float,
            @SerializedName("vpl_type") val plateType: String)

    /**
     * Both flow arrays are nullable, so a series may lack either direction.
     */
    class LineChartData(
            @SerializedName("in_flow") val inFlow: IntArray?,
            @SerializedName("out_flow") val outFlow: IntArray?,
            @SerializedName("vpl_type") val plateType: String?)
}
