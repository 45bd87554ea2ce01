/*
 * Describes one billing period of a gun: charging and service fees between start_time and
 * end_time, with flag marking the billing scheme.
 */
package com.dortatec.iop.api.services.electric.objects

data class ElectricPrice(
        /**
         * 充电费
         */
        val charge_fee: Float,
        /**
         * 计费结束时间
         */
        val end_time: String,
        /**
         * 枪计费方案标识
         */
        val flag: Int,
        /**
         * 服务费
         */
        val server_fee: Float,
        /**
         * 计费开始时间
         */
        val start_time: String
)
