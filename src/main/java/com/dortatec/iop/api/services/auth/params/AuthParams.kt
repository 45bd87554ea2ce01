package com.dortatec.iop.api.services.auth.params

import com.dortatec.iop.api.request.ParamName
import com.dortatec.iop.api.request.Params

/**
 * Each method describes one request, and ParamName gives the server key for each argument. Amounts
 * are in fen, so 1500 means 15.00 yuan. editOld takes phone, address and extra as non-null
 * strings, while addOld defaults them to null.
 */
interface AuthParams {

    /**
     * 认证失效
     * auth_id	String		认证id
     * park_code	String		停车场编号
     */
    fun delete(@ParamName(value = "park_code") parkCode: String,
               @ParamName(value = "auth_id") auth_id: String): Params

    /**
     * 续费
     * park_code	String		停车场编号
     * auth_id	String		认证id
     * end_time	String		结束时间
     * amount	Integer		实收金额【分单位】
     * recharge	Integer		续费月份
     * pay_type	Integer		【选填】缺省：1【1：现金】
     */
    fun rechargeOld(@ParamName(value = "park_code") parkCode: String,
                    @ParamName(value = "auth_id") auth_id: String,
                    @ParamName(value = "recharge") recharge: Int,
                    @ParamName(value = "end_time") endTime: String,
                    @ParamName(value = "amount") amount: Int,
                    @ParamName(value = "pay_type") payType: Int = TYPE_CASH
    ): Params

    /**
     * 添加认证信息
     * park_code	String		停车场编号
     * username	String		认证别名
     * amount	Integer		实收金额【分单位】
     * phone	String		【选填】认证电话
     * vpl_number	JSONArray		认证车牌
     * address	String		【选填】认证地址
     * memo	String		认证备注
     * priority	Integer		【选填】优先车资源 缺省2【2：车牌】
     * pay_type	Integer		【选填】缺省：1【1：现金】
     * extra	String		【选填】默认为null
     * nesting_info		【必填】嵌套认证信息
     */
    fun addOld(@ParamName(value = "park_code") parkCode: String,
               @ParamName(value = "username") username: String,
               @ParamName(value = "amount") amount: Int,
               @ParamName(value = "vpl_number") vplNumber: List<String>,
               @ParamName(value = "phone") phone: String? = null,
               @ParamName(value = "address") address: String? = null,
               @ParamName(value = "memo") memo: String,
               @ParamName(value = "extra") extra: String? = null,
               @ParamName(value = "priority") priority: Int = PRIORITY_VEHICLE,
               @ParamName(value = "pay_type") payType: Int = TYPE_CASH,
               @ParamName(value = "nesting_info") nestingInfo: Array<NestingInfo2>
    ): Params


    /**
     * 修改认证信息
     * 同添加,但不需要amount、priority和payType
     */
    fun editOld(@ParamName(value = "park_code") parkCode: String,
                @ParamName(value = "username") username: String,
                @ParamName(value = "vpl_number") vplNumber: List<String>,
                @ParamName(value = "nesting_info") nestingInfo: Array<NestingInfo2>,
                @ParamName(value = "phone") phone: String,
                @ParamName(value = "address") address: String,
                @ParamName(value = "memo") memo: String,
                @ParamName(value = "extra") extra: String): Params

    /**
     * These are the defaults used when callers omit priority and pay_type in addOld and
     * rechargeOld.
     */
    companion object {
        /**
         * Priority 2 selects the vehicle plate as the preferred resource, per the addOld notes.
         */
        const val PRIORITY_VEHICLE = 2
        /**
         * Pay type 1 is cash, per the parameter notes.
         */
        const val TYPE_CASH = 1
    }
}
