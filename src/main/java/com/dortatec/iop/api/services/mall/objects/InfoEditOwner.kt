/*
 * Holds UserParkInfo as it was before and after an owner edit.
 */
package com.dortatec.iop.api.services.mall.objects

data class InfoEditOwner (
        val after_user_park_info: UserParkInfo,
        val before_user_park_info: UserParkInfo
)
