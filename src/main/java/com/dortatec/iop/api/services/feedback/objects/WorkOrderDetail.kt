/*
 * Holds one work order's detail, including annex, picture and video string lists and nested
 * Comment and Evaluate values.
 */
package com.dortatec.iop.api.services.feedback.objects

data class WorkOrderDetail(
    val annex: ArrayList<String>,
    val comments: ArrayList<Comment>,
    val contact: String,
    val submit_user: String,
    val create_at: Long,
    val create_channel: String,
    val describe: String,
    val evaluate: Evaluate,
    val id: Long,
    val park_name: String,
    val phone: String,
    val picture: ArrayList<String>,
    val video: ArrayList<String>,
    val state: String,
    val time_of_occurrence: String,
    val title: String,
    val vpl_number: String
)
