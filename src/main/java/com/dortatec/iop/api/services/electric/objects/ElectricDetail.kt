/*
 * Holds one charging order's detail and turns its raw fields into display text. Nested records
 * format their own fees with a currency sign. The order-level getters fall back to "0.00" for
 * empty fees and "-" for non-positive timestamps, and take date and duration text from DateUtils.
 */
package com.dortatec.iop.api.services.electric.objects

import android.text.TextUtils
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils

data class ElectricDetail(
        val charging_quantity: String,
        val charging_records: List<ChargingRecord>?,
        val charging_time: Long,
        val electricity_fee: String,
        val end_time: Long,
        val fee: String,
        val order_id: String,
        val park_code: String,
        val park_name: String,
        val server_fee: String,
        val sn: String,
        val start_time: Long,
        val pay_status: Int?,
        val vpl_number: String
) {
    /**
     * A record's fee shows "-" when empty and is otherwise prefixed with ¥, so "3.50" becomes
     * "¥3.50".
     */
    data class ChargingRecord(
            val charging_quantity: String,
            val elec_price: String,
            val electricity_fee: String,
            val end_time: String,
            val fee: String,
            val server_fee: String,
            val service_price: String,
            val start_time: String
    ) {
        val electricityFeeStr: String
            get() = if (TextUtils.isEmpty(electricity_fee)) "-" else "¥$electricity_fee"

        val serverFeeStr: String
            get() = if (TextUtils.isEmpty(server_fee)) "-" else "¥$server_fee"

    }

    /**
     * charging_time is passed unchanged to the hours duration formatter.
     */
    val duration: String
        get() = DateUtils.durationFormatterHours.format(charging_time)

    /**
     * Unlike ChargingRecord, order-level fees show "0.00" instead of "-" and carry no currency
     * sign.
     */
    val serverFeeStr: String
        get() = if (TextUtils.isEmpty(server_fee)) "0.00" else server_fee

    val electricityFeeStr: String
        get() = if (TextUtils.isEmpty(electricity_fee)) "0.00" else electricity_fee

    /**
     * A start_time of zero or below counts as unset and is shown as "-".
     */
    val startTimeStr: String
        get() = if (start_time <= 0) "-" else DateUtils.formatTimestamp(start_time, DateUtils.dateTimeFormatter)

    val feeStr: String
        get() = if (TextUtils.isEmpty(fee)) "0.00" else fee

    val endTimeStr: String
        get() = if (end_time <= 0) "-" else DateUtils.formatTimestamp(end_time, DateUtils.dateTimeFormatter)
}
