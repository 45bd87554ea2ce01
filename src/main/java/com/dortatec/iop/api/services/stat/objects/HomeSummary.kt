/*
 * Holds the app home-screen statistics as one immutable value: space and saturation figures,
 * charging-pile totals, alarm and application counts, plus two nested lists. AuthLogGroupTypeCount
 * entries break down authorized vehicles by type, and Traffic entries give in and out counts per
 * hour. The only logic is in two helpers, which derive a connection flag from is_connected and a
 * total from the per-type counts.
 */
package com.dortatec.iop.api.services.stat.objects

/**
 * APP首页统计数据
 */
data class HomeSummary(
        /**
         * 授权车辆总数
         */
        val auth_log_group_type_count: ArrayList<AuthLogGroupTypeCount>,
        /**
         * 卡单
         */
        val card_apply_count: Int,
        /**
         * 认证凭证
         */
        val certifications_apply_count: Int,
        /**
         * 已用充电口
         */
        val ecp_count_use: Int,
        /**
         * 今日订单
         */
        val ecp_total_count: Int,

        /**
         * 空车位数
         */
        val empty_space: Int,

        /**
         * 访客车辆
         */
        val free_times: Int,

        /**
         * 统计数据日期
         */
        val date: String,

        val parkingCharge: Int,

        /**
         * 饱和度
         */
        val saturation: Float,

        val total_out_metric: Int,

        /**
         * 车位总数
         */
        val total_space: Int,

        /**
         * 车流趋势
         */
        val traffic: ArrayList<Traffic>,

        /**
         * 告警数量
         */
        val work_order_count: Int,
        /**
         * 充电桩数量
         */
        val charging_pile_num: Int,
        /**
         * 充电桩联接状态，0：断开 其它：connected
         */
        val is_connected: Int,
        /**
         * 当日充电费用
         */
        val charging_fee: Int,
        val charging_power: Float,
        /**
         * 当日充电时长
         */
        val charging_duration: Long

) {

    companion object {
        const val AUTH_TYPE_ADD = 1
        const val AUTH_TYPE_EDIT = 2
        const val AUTH_TYPE_DELETE = 3
        const val AUTH_TYPE_RECHARGE = 4
    }

    /**
     * Represents one authorization type; getAuthTotal reads only count, while ratio and type_name
     * are carried as given.
     */
    data class AuthLogGroupTypeCount(val count: Int,
                                     val ratio: Float,
                                     val type: Int,
                                     val type_name: String)

    /**
     * hour is a String, so its format and the order of entries come from whoever builds the list.
     */
    data class Traffic(val hour: String,
                       val in_metric: Int,
                       val out_metric: Int)

    /**
     * 是否连接
     */
    fun getParkIsConnected(): Boolean {
        /**
         * Only positive values count as connected, so 1 gives true while both 0 and -1 give false.
         */
        return is_connected > 0
    }

    /**
     * 授权车辆总数
     */
    fun getAuthTotal(): Int {
        // Adds count over every entry; an empty list returns 0, and counts 3 and 5 give 8. Int
        // addition wraps silently if the sum overflows.
        var total = 0
        auth_log_group_type_count.forEach {
            total += it.count
        }
        return total
    }

}
