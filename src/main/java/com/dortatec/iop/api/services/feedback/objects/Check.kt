package com.dortatec.iop.api.services.feedback.objects

import java.util.ArrayList

/**
 * 巡检check详情
 */
data class Check(
    val details: ArrayList<String>,
    val key_words: String,
    val name: String,
    val status: Int,
    val status_name: String
)
