package com.dortatec.iop.api.services.feedback.objects

import java.util.ArrayList

/**
 * 巡检item
 */
data class InspectionDetailItem(
    val check_list: ArrayList<Check>,
    val name: String

)
