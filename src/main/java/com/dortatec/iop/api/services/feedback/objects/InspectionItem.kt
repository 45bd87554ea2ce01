package com.dortatec.iop.api.services.feedback.objects

/**
 * 巡检列表项
 */
data class InspectionItem(
    val id: Long,
    val title: String,
    val create_at: Long,
    val state: Int,
    val is_read: Int

)
