/*
 * Holds a Gson-mapped summary of parking and charging totals across all parks, plus a per-park
 * list whose entries report connection state and charging-pile counts.
 */
package com.dortatec.iop.api.services.stat.objects

import com.google.gson.annotations.SerializedName

data class AllParkSummary(
    @SerializedName("pay_amount") val pay_amount: Long,
    @SerializedName("parking_charge") val parking_charge: Long,
    @SerializedName("parking_times") val parking_times: Int,
    // 总计：出口车流
    @SerializedName("total_out_metric") val total_out_metric: Int,
    // 总计：入口车流
    @SerializedName("total_in_metric") val total_in_metric: Int,
    @SerializedName("charging_fee") val charging_fee: Long,
    @SerializedName("charging_times") val charging_times: Int,
    // 停车场数据
    @SerializedName("list") val itemParks: ArrayList<ItemPark>
) {
    /**
     * One park's entry in the list; its pile count is an Int while its offline pile count is a
     * Long.
     */
    data class ItemPark(
        @SerializedName("park_code") val park_code: String,
        @SerializedName("name") val name: String,
        @SerializedName("is_connected") val is_connected: Int,
        @SerializedName("charging_pile_nums") val charging_pile_nums: Int, // 充电桩数量
        @SerializedName("charging_pile_offline_nums") val charging_pile_offline_nums: Long,// 充电桩离线数量
    ) {
        /**
         * Treats any positive is_connected as online, so 1 gives true and 0 or a negative value
         * gives false.
         */
        fun getIsOnline(): Boolean = is_connected > 0
    }
}
