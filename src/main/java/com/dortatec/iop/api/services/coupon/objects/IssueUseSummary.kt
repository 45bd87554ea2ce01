/*
 * Gson fills issueCount from the JSON key total_count, not issue_count, next to use_count.
 */
package com.dortatec.iop.api.services.coupon.objects

import com.google.gson.annotations.SerializedName

data class IssueUseSummary(
        @field:SerializedName("total_count")
        val issueCount: Int,

        @field:SerializedName("use_count")
        val useCount: Int
)
