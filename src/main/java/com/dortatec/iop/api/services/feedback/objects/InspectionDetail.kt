package com.dortatec.iop.api.services.feedback.objects

import java.util.ArrayList

/**
 * 巡检详情
 */
data class InspectionDetail(
    val address: String,
    val create_at: Long,
    val evaluate_time: Long,
    val evaluate: String,
    val evaluate_user: String,
    val id: Int,
    val items: ArrayList<InspectionDetailItem>,
    val park_name: String,
    val point: Int,
    val suggestion: String,
    val title: String,
    val username: String
)
