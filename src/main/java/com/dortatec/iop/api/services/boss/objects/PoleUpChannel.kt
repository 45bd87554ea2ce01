/*
 * One parking-lot lane: type 1 marks an entrance, and the placeholder lane sets isEmpty to true.
 */
package com.dortatec.iop.api.services.boss.objects

data class PoleUpChannel(
    /**
     * 通道名称
     */
    val name: String,
    /**
     * 通道类型，1、入口
     */
    val type: Int,
    /**
     * 车场编码
     */
    val park_code: String,
    /**
     * 通道编号
     */
    val id: String,
    /**
     * 是否为空通道
     */
    var isEmpty: Boolean? = false
) {

    fun isEntrance() = type == 1

    companion object {
        /**
         * Type -1 keeps isEntrance() false for the placeholder.
         */
        fun getEmptyChannel() = PoleUpChannel("", -1, "", "", true)
    }
}
