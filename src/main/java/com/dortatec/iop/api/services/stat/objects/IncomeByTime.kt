/*
 * Holds income grouped by time: an optional list of entries with a ctime string, pay amount and
 * count, plus one total. equals relies on ArrayList comparing entries in order, and null items
 * hash to 0.
 */
package com.dortatec.iop.api.services.stat.objects

data class IncomeByTime(
        val items: ArrayList<Item>?,
        val total: Total
) {

    data class Total(
            val pay_amount: Int,
            val times: Int
    )

    data class Item(
            val ctime: String,
            val pay_amount: Int,
            val times: Int
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IncomeByTime) return false

        if (items != other.items) return false
        if (total != other.total) return false

        return true
    }

    override fun hashCode(): Int {
        var result = items?.hashCode() ?: 0
        result = 31 * result + total.hashCode()
        return result
    }
}
