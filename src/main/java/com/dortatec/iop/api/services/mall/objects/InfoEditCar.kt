/*
 * Records a car edit as before and after certifications plus the related UserParkInfo.
 */
package com.dortatec.iop.api.services.mall.objects

data class InfoEditCar(val user_park_info: UserParkInfo, val after_certification: Certification, val before_certification: Certification)
