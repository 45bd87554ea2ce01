/*
 * Holds one owner record with its apply status, type, park name and string timestamps; info stays
 * an untyped JsonObject.
 */
package com.dortatec.iop.api.services.mall.objects

import com.google.gson.JsonObject

data class OwnerDetail(
        var apply_status: OwnerStatus,
        val apply_time: String?,
        val certifications_type: CertificationType,
        val created_at: String,
        val id: String,
        val info: JsonObject,
        val review_instructions: String,
        val type: OwnerType,
        val park_name: String,
        val type_name: String
)
