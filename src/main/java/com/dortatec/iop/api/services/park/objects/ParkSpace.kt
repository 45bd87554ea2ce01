/*
 * Holds one depot's total fixed and temporary spaces and their free counts, filled by Gson from
 * the JSON keys named in SerializedName.
 */
package com.dortatec.iop.api.services.park.objects

import com.google.gson.annotations.SerializedName

/**
 * 停车场剩余车位
 *
 */
data class ParkSpace(
        @SerializedName("depot")
        val depot_id: String,
        @SerializedName("name")
        val depot_name: String,
        @SerializedName("fixed") //总车位
        val fixed: Int,
        @SerializedName("temp") // 临时车位
        val temp: Int,
        @SerializedName("empty_fixed")
        val empty_fixed: Int,
        @SerializedName("empty_temp")
        val empty_temp: Int,
        @SerializedName("is_split_parkno_type")
        val is_split_parkno_type: Int //是否区分车位类型
) {
    /**
     * Only 1 means split; 0 or any other number gives false.
     */
    fun isSplit() = is_split_parkno_type == 1
}
