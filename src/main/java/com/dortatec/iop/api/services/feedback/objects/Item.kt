/*
 * Holds one feedback entry as read-only values with generated equality, copy and toString.
 */
package com.dortatec.iop.api.services.feedback.objects

data class Item(
    val create_at: Long,
    val create_channel: String,
    val create_user: String,
    val id: Long,
    val is_reader: Int,
    val park_name: String,
    val state: Int,
    val title: String
)
