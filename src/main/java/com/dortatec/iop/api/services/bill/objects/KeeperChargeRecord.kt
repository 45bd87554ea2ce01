/*
 * Holds one parking-keeper collection row of the list that keeperChargeList returns; Gson fills
 * each property from its SerializedName key, with receivable and actual income held as Ints.
 */
package com.dortatec.iop.api.services.bill.objects

import com.google.gson.annotations.SerializedName

data class KeeperChargeRecord(
    @SerializedName("op_type")
    val operationType: String,
    // 员工帐号
    @SerializedName("parkeeper")
    val keeperAccount: String,
    // 员工名称
    @SerializedName("parkeeper_name")
    val keeperName: String,
    // 实收
    @SerializedName("real_income")
    val actualPaidIn: Int,
    @SerializedName("receivable")
    val receivable: Int,
    // 车牌
    @SerializedName("vpl")
    val plate: String
)
