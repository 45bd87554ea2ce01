/*
 * Holds a parking lot's charging status and derives display values from it. The getters read fixed
 * numeric slots of Group as counts for charging, free, failed and other states, and the
 * not-connected count sums three slots. The slow-charger free and total counts are formatted as
 * Chinese labels.
 */
package com.dortatec.iop.api.services.electric.objects

data class ElectricStatPark(
        val address: String,
        val charging_info: List<ChargingInfo>,
        val charging_near_info: String,
        val group: Group,
        val now_charging_price: Float) {

    data class ChargingInfo(
            val charging_type: Int,
            val free: Int,
            val total: Int)

    // Property names match the numeric keys of the server's group counts
    data class Group(
            val `0`: Int,
            val `1`: Int,
            val `10`: Int,
            val `11`: Int,
            val `12`: Int,
            val `13`: Int,
            val `2`: Int,
            val `3`: Int,
            val `4`: Int,
            val `5`: Int,
            val `6`: Int,
            val `7`: Int,
            val `8`: Int,
            val `9`: Int)

    val chargedNoDraw: Int
        get() = group.`13`
    val charging: Int
        get() = group.`5`
    val fail: Int
        get() = group.`10`
    val free: Int
        get() = group.`3`
    val noChargeDraw: Int
        get() = group.`12`
    /**
     * Sums slots 0, 1 and 11, so counts of 2, 1 and 0 give 3.
     */
    val noConnect: Int
        get() = group.`0` + group.`1` + group.`11`
    val slowFree: String
        get() {
            // Uses the first entry of type 1, so free 4 shows as 空4, and a missing slow entry
            // shows as 空0.
            val item = charging_info.firstOrNull { it.charging_type == CHARGING_TYPE_SLOW }
            return "空${item?.free ?: 0}"
        }
    val slowTotal: String
        get() {
            val item = charging_info.firstOrNull { it.charging_type == CHARGING_TYPE_SLOW }
            // The leading space and slash let this string follow slowFree, giving for example 空4 /
            // 总10.
            return " / 总${item?.total ?: 0}"
        }

    companion object {
        /** 快充 */
        const val CHARGING_TYPE_FAST = 2

        /** 慢充 */
        const val CHARGING_TYPE_SLOW = 1
    }
}
