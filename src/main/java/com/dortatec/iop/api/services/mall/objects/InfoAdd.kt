/*
 * Pairs a list of certifications with one UserParkInfo value.
 */
package com.dortatec.iop.api.services.mall.objects

data class InfoAdd(val certifications: List<Certification>, val user_park_info: UserParkInfo)
