/*
 * Holds one certification: driver, phone, vpl_number, its type and optional, nullable materials.
 */
package com.dortatec.iop.api.services.mall.objects

import java.util.ArrayList

data class Certification(
        val driver: String,
        val materials: ArrayList<Materials>?,
        val phone: String,
        val vpl_number: String,
        val certifications_type: CertificationType
)
