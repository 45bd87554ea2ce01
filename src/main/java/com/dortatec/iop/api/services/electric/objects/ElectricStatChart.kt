/*
 * Immutable data holders for charging statistics over three periods: now, week and yesterday. Each
 * period carries the same totals plus per-key breakdowns of income and pile power, and nothing
 * here computes values or needs calls in any order.
 */
package com.dortatec.iop.api.services.electric.objects

data class ElectricStatChart(
        val now: ElectricChartData,
        val week: ElectricChartData,
        val yesterday: ElectricChartData) {

    data class ElectricChartData(
            val charging_duration: Int,
            val charging_fee: Int,
            val charging_income: ChargingIncome,
            val charging_pile_power: ChargingPilePower,
            val charging_power: Float,
            val charging_times: Int)

    data class ChargingPilePower(
            val items: List<Item>) {

        /**
         * One power reading per key string; the income items below are keyed the same way.
         */
        data class Item(
                val charging_power: Float,
                val key: String)
    }

    data class ChargingIncome(
            val items: List<Item>) {

        data class Item(
                val charging_fee: Int,
                val electricity_fee: Int,
                val key: String,
                val server_fee: Int)
    }

}
