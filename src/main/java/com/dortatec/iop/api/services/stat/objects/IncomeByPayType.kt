/*
 * Carries income statistics split by payment type: a nullable array of per-type items, read by
 * Gson from JSON keys such as pay_cid and pay_amount, and one total. initRatio must be called
 * after loading to fill each item's amountRatio and timesRatio from the total. equals and hashCode
 * are written out so that the items array is compared by content rather than by reference.
 */
package com.dortatec.iop.api.services.stat.objects

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class IncomeByPayType(
        val items: Array<Item>?,
        val total: Total
) {
    fun initRatio() {
        // With null items there is nothing to fill, and an empty array gives the loop no work.
        items ?: return
        var amountTotalRatio = 0f
        var timesTotalRatio = 0f
        items.forEachIndexed { index, item ->
            if (index == items.size - 1) {
                // The running sum goes through its decimal string into BigDecimal, so the
                // subtraction works on the printed value and not the binary float.
                item.amountRatio = BigDecimal.valueOf(100).subtract(BigDecimal(amountTotalRatio.toString())).toFloat()
                item.timesRatio = BigDecimal.valueOf(100).subtract(BigDecimal(timesTotalRatio.toString())).toFloat()
            } else {
                if (total.pay_amount > 0 && item.payAmount > 0)
                    // Truncates rather than rounds to two decimals: 1/3 times 10000 is 3333.33,
                    // cut to 3333, then 33.33.
                    item.amountRatio = ((item.payAmount.toFloat() / total.pay_amount * 10000).toInt()) / 100f
                else
                    item.amountRatio = 0f
                if (total.times > 0 && item.payTimes > 0)
                    item.timesRatio = ((item.payTimes.toFloat() / total.times * 10000).toInt()) / 100f
                else
                    item.timesRatio = 0f
                amountTotalRatio += item.amountRatio
                timesTotalRatio += item.timesRatio
            }
        }
    }

    data class Total(
            val pay_amount: Long, val times: Int
    )

    data class Item(
            @SerializedName("pay_cid") val payTypeId: String,
            @SerializedName("s_pay_cid") val payTypeName: String,
            @SerializedName("pay_amount") val payAmount: Int,
            @SerializedName("times") val payTimes: Int,
            var amountRatio: Float,
            var timesRatio: Float
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false

            if (payTypeId != other.payTypeId) return false
            if (payTypeName != other.payTypeName) return false
            if (payAmount != other.payAmount) return false
            if (payTimes != other.payTimes) return false
            if (amountRatio.compareTo(other.amountRatio) != 0) return false
            if (timesRatio.compareTo(other.timesRatio) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            var result = payTypeId.hashCode()
            result = 31 * result + payTypeName.hashCode()
            result = 31 * result + payAmount
            result = 31 * result + payTimes
            result = 31 * result + amountRatio.hashCode()
            result = 31 * result + timesRatio.hashCode()
            return result
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IncomeByPayType) return false

        // Arrays need contentEquals, since != on arrays compares references.
        if (!items.contentEquals(other.items)) return false
        if (total != other.total) return false

        return true
    }

    override fun hashCode(): Int {
        var result = items.contentHashCode()
        result = 31 * result + total.hashCode()
        return result
    }

    companion object ChannelId {
        const val CASH = "channel-1000001"//现金
        const val WALLET = "channel-0"//钱包
        const val WECHAT = "channel-1"//微信
        const val WECHAT_OFFICIAL_ACCOUNTS = "channel-2"//微信公众号支付
        const val WECHAT_THIRD_PARTY = "channel-1000053"//微信第三方
        const val ALIPTY = "channel-3"//支付宝
        const val UNION_PAY = "channel-5"//银联
    }
}
