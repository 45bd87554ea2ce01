package com.dortatec.iop.api.services.feedback.objects

/**
 * 评价
 */
data class Evaluate(
    val created_at: Long,
    val describe: String,
    val point: Int,
    val username: String
)
