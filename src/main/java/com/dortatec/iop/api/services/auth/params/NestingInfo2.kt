/*
 * Builds the parameter set for one nested authentication entry, of the kind passed in the
 * nesting_info array. The constructor may seed depot_id from the park info. Each builder method
 * then passes this instance, a fixed wire key and the value to putParams and returns whatever
 * putParams returns.
 */
package com.dortatec.iop.api.services.auth.params

import com.dortatec.iop.api.request.Params
import com.dortatec.iop.api.services.park.objects.ParkInfo

/**
 * Extends Params, so an instance can go straight into the nesting_info array of addOld and
 * editOld.
 */
class NestingInfo2(info: ParkInfo?) : Params() {

    init {
        // Only the first nesting park's depotId is used; a null info, null nestingParks or an
        // empty list puts no depot_id.
        info?.nestingParks?.takeIf { it.isNotEmpty() }?.let { park ->
            put("depot_id", park[0].depotId)
        }
    }

    /**
     * 停车场编号
     */
    fun parkCode(parkCode: String) = putParams(this, "park_code", parkCode)

    /**
     * 认证类型
     */
    fun authType(authType: String) = putParams(this, "auth_type", authType)

    /**
     * 认证id
     */
    fun authId(authId: String) = putParams(this, "auth_id", authId)

    /**
     * 认证开始时间
     */
    fun startDate(startDate: String) = putParams(this, "validbtime", startDate)

    /**
     * 认证结束时间
     */
    fun endDate(endDate: String) = putParams(this, "validetime", endDate)

    /**
     * The renewal count goes under the recharge key, which AuthParams documents as a number of
     * months.
     */
    fun recharge(recharge: Int) = putParams(this, "recharge", recharge)

    /**
     * 【选填】时段
     */
    fun timeSlot(timeSlot: List<String>? = null) = putParams(this, "time_range", timeSlot)

    /**
     * 【选填】星期
     */
    fun week_type(week_type: List<Int>? = null) = putParams(this, "week_type", week_type)

    /**
     * 【选填】认证地点类型
     */
    fun parkLocation(parkLocation: String? = null) = putParams(this, "park_location", parkLocation)

    /**
     * 【选填】入场分区信息数组
     */
    fun inArea(inArea: List<String>? = null) = putParams(this, "in_area", inArea)

    /**
     * 【选填】出场分区信息数组
     */
    fun outArea(outArea: List<String>? = null) = putParams(this, "out_area", outArea)

    /**
     * 【选填】分时段认证，默认为1
     */
    fun share(share: Int? = 1) = putParams(this, "share_park", share)

    /**
     * 每轮封顶金额
     */
    fun capAmount(amount: Int?) = putParams(this, "cap_amount", amount)

    /**
     * 封顶周期
     */
    fun capCycle(cycle: Int?) = putParams(this, "cap_cycle", cycle)

    /**
     * 封顶规则
     */
    fun capRule(rule: Int?) = putParams(this, "cap_rule", rule)

    /**
     * 折扣，默认为100
     */
    fun discount(discount: Int = 100) = putParams(this, "discount", discount)

}
