/*
 * Holds one charging-fee statement: a list of per-order items plus a summary of totals. Each item
 * turns its raw timestamps into display strings, and uses "- -" when a time is not positive. Each
 * item also acts as a header item, grouped by its start time formatted with
 * DateUtils.getFormatJ(). The summary shows empty amount strings as "0.00".
 */
package com.dortatec.iop.api.services.electric.objects

import android.text.TextUtils
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import com.dortatec.iop.widgets.header.HeaderItem
import java.util.ArrayList

/**
 * 电车收费统计单数据
 */

data class ElectricRecord(val records: Records, val summary: Summary) {

    data class Records(val list: ArrayList<Item>)

    data class Item(val charging_quantity: String?,
                    val end_time: Long,
                    val fee: String?,
                    val order_id: String,
                    val pay_status: Int,
                    val charge_status: Int,
                    val start_time: Long,
                    val vpl_number: String?,
                    val park_code: String) : HeaderItem {

        val duration: String
            get() {
                // Both ends must be positive. For example, start 1000 and end 4000 passes the
                // difference 3000 to the hours formatter.
                if (start_time > 0 && end_time > 0) {
                    return DateUtils.getDurationFormatterHours().format(end_time - start_time)
                }
                return "- -"
            }

        val startTimeStr: String
            get() {
                if (start_time <= 0) return "- -"
                return DateUtils.formatTimestamp(start_time, DateUtils.getDateTimeFormatter())
            }

        val endTimeStr: String
            get() {
                if (end_time <= 0) return "- -"
                return DateUtils.formatTimestamp(end_time, DateUtils.getDateTimeFormatter())
            }

        /**
         * These caches are declared in the class body, so the data class equals, hashCode and copy
         * ignore them. The first header call fills them.
         */
        private var headerString: String? = null
        private var headerId: Long? = null

        override fun getHeaderId(): Long {
            // A start time of -1 marks an item with no header, and the method returns before the
            // cache is touched.
            if (start_time == -1L) {
                return -1
            }
            // The id is parsed back from the formatted header string, so items that share a header
            // value also share an id.
            if (headerId == null) {
                // Falls back to 0 when the header value cannot be parsed
                headerId = DateUtils.getFormatJ().parseDate(getHeaderValue())?.time ?: 0L
            }
            return headerId!!
        }

        override fun getHeaderValue(): String {
            if (start_time == -1L) {
                return ""
            }
            if (headerString == null) {
                headerString = DateUtils.formatTimestamp(start_time, DateUtils.getFormatJ())
            }
            return headerString!!
        }

    }

    data class Summary(val charging_quantity: String,
                       val electricity_fee: String,
                       val fee: String,
                       val server_fee: String,
                       val time_consuming: Int) {
        val electricityFeeStr: String
            get() {
                // The field is a non-null String, so this check only catches an empty value.
                return if (TextUtils.isEmpty(electricity_fee)) {
                    "0.00"
                } else {
                    electricity_fee
                }
            }

        val feeStr: String
            get() {
                return if (TextUtils.isEmpty(fee)) {
                    "0.00"
                } else {
                    fee
                }
            }

        val serverFeeStr: String
            get() {
                return if (TextUtils.isEmpty(server_fee)) {
                    "0.00"
                } else {
                    server_fee
                }
            }

    }
}
