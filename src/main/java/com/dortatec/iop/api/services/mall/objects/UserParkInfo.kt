/*
 * Plain value holder for a user's parking space entry, its type code and label, and phone.
 */
package com.dortatec.iop.api.services.mall.objects

data class UserParkInfo(
        val name: String,
        val parking_space_number: String,
        val remark: String,
        val type: Int,
        val type_name: String,
        val phone: String
)
