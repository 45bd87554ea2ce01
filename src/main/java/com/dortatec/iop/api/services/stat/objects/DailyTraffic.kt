/*
 * Models a Gson-parsed daily traffic table with per-day entry and exit counts by car type and an
 * optional holiday map. Each row also carries @Transient fields that Gson skips, so code must fill
 * them after parsing. Rows implement StickyHeaderItem and expose their MonthFlow as the header
 * value.
 */
package com.dortatec.iop.api.services.stat.objects

import com.google.gson.annotations.SerializedName
import com.dortatec.iop.widgets.header.StickyHeaderItem

data class DailyTraffic(
    /**
     * 节假日
     */
    @SerializedName("holidays") val holidays: Map<String, String>?,
    @SerializedName("table_data") val items: List<Item>?
) {
    /**
     * Counts default to 0, so a row built in code needs only time and the four transient fields.
     */
    data class Item(
        @SerializedName("fee_car_in") val feeCarIn: Int = 0,
        @SerializedName("fee_car_out") val feeCarOut: Int = 0,
        @SerializedName("free_car_in") val freeCarIn: Int = 0,
        @SerializedName("free_car_out") val freeCarOut: Int = 0,
        @SerializedName("hours_car_in") val hoursCarIn: Int = 0,
        @SerializedName("hours_car_out") val hoursCarOut: Int = 0,
        @SerializedName("in") val totalIn: Int = 0,
        @SerializedName("month_car_in") val monthCarIn: Int = 0,
        @SerializedName("month_car_out") val monthCarOut: Int = 0,
        @SerializedName("other_car_in") val otherCarIn: Int = 0,
        @SerializedName("other_car_out") val otherCarOut: Int = 0,
        @SerializedName("out") val totalOut: Int = 0,
        @SerializedName("parking_name") val parkName: String? = null,
        @SerializedName("tempory_car_in") val temporaryCarIn: Int = 0,
        @SerializedName("tempory_car_out") val temporaryCarOut: Int = 0,
        @SerializedName("time") val time: String,
        // 月车辆统计
        @Transient var monthFlow: MonthFlow,
        // 节假日
        @Transient var holiday: String?,
        // 周末
        @Transient var weekend: String?,
        // 日期毫秒数
        @Transient var millis: Long,
    ) : StickyHeaderItem<MonthFlow> {

        /**
         * Grouping keys on monthFlow.id, so rows whose MonthFlow shares an id fall under one
         * sticky header.
         */
        override fun getHeaderId(): Long {
            return monthFlow.id
        }

        override fun getHeaderValue(): MonthFlow {
            return monthFlow
        }
    }


    companion object {
        /**
         * Builds a placeholder row for a date with no data: all counts 0, no holiday or weekend
         * label, and a fresh MonthFlow(null, 0, 0) on each call.
         */
        fun defaultValue(time: String, millis: Long): Item {
            return Item(
                time = time,
                monthFlow = MonthFlow(null, 0, 0),
                holiday = null,
                weekend = null,
                millis = millis
            )
        }
    }
}
