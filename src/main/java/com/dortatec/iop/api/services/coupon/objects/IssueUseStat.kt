/*
 * Holds issue and use counts that Gson fills from issue_count and use_count, plus an optional
 * type.
 */
package com.dortatec.iop.api.services.coupon.objects

import com.google.gson.annotations.SerializedName

data class IssueUseStat(
        @field:SerializedName("issue_count")
        val issueCount: Int,

        @field:SerializedName("use_count")
        val useCount: Int,

        @field:SerializedName("type")
        val type: UsageType?
)
