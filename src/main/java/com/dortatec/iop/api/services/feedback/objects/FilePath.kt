package com.dortatec.iop.api.services.feedback.objects

/**
 * 文件
 */
data class FilePath(
    val full_name: String,
    val name: String,
    val origin_name: String,
    val sign: String
)
