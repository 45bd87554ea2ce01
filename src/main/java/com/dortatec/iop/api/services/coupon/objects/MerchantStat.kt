/*
 * Per-name figures filled by Gson, where the JSON keys issue_rate and use_rate land in the float
 * fields issueRatio and useRatio, beside integer totals.
 */
package com.dortatec.iop.api.services.coupon.objects

import com.google.gson.annotations.SerializedName

data class MerchantStat(
        @field:SerializedName("name")
        val name: String,

        @field:SerializedName("issue_rate")
        val issueRatio: Float,

        @field:SerializedName("issue_total")
        val issueTotal: Int,

        @field:SerializedName("use_rate")
        val useRatio: Float,

        @field:SerializedName("use_total")
        val useTotal: Int
)
