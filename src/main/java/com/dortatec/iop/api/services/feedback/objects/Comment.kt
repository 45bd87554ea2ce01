package com.dortatec.iop.api.services.feedback.objects

import java.util.ArrayList

/**
 * 评论
 */
data class Comment(
    val annex: ArrayList<String>,
    val picture: ArrayList<String>,
    val video: ArrayList<String>,
    val content: String,
    val create_at: Long,
    val source: String,
    val username: String,
    val is_customer: Int
)
