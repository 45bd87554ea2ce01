/*
 * Models the charger statistics reply as a ListResponse of per-charger Item rows plus one Summary.
 * The Flatten annotation from gson-flatten reads that Summary from the nested path data then
 * total, not from the top level of the JSON. Gson maps the snake_case JSON keys onto the renamed
 * properties, and money amounts are held as Ints.
 */
package com.dortatec.iop.api.services.bill.objects

import com.google.gson.annotations.SerializedName
import com.dortatec.iop.api.response.ListResponse
import org.itishka.gsonflatten.Flatten

class ChargerStatResponse(code: Int, message: String, items: ListResponse.Items<Item>,
                          @Flatten("data::total")
                          val summary: Summary)
    : ListResponse<ChargerStatResponse.Item>(code, message, items) {

    data class Item(
        @SerializedName("total_charge")
        val calcCharge: Int,
        // 实收
        @SerializedName("parking_charge")
        val actualPaidIn: Int,
        @SerializedName("charger")
        val chargerAccount: String,
        @SerializedName("charger_name")
        val chargerName: String,
        @SerializedName("start_time")
        val startTime: String,
        @SerializedName("end_time")
        val endTime: String,
        @SerializedName("free_times")
        val freeTimes: Int,
        // 停车数（车次）
        @SerializedName("parking_times")
        val vplCount: Int
    )

    /**
     * Summary reads the same total_charge and parking_charge keys as Item but names total_charge
     * receivable here, where Item calls it calcCharge.
     */
    data class Summary(
            // 免费次数
            @SerializedName("free_times")
            val freeTimes: Int,
            // 计算
            @SerializedName("total_charge")
            val receivable: Int,
            @SerializedName("parking_charge")
            val actualPaidIn: Int
    )

}
