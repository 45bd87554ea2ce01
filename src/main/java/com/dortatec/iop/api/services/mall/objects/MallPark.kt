/*
 * Describes a park row stored in table t_mall_park and read from JSON; parkName is marked
 * @Transient, so Gson skips it by default.
 */
package com.dortatec.iop.api.services.mall.objects

import com.google.gson.annotations.SerializedName
import com.litesuits.orm.db.annotation.Column
import com.litesuits.orm.db.annotation.Table

@Table("t_mall_park")
class MallPark(
    @Column("_id") var id: Long = 0,
    @Column("park_code")
    @SerializedName("park_code")
    val parkCode: String,

    @SerializedName("rentable")
    @Column("rentable")
    val rentable: Boolean,

    @SerializedName("waite_apply")
    @Column("wait_apply")
    val waitReview: Int,

    @Transient
    var parkName: String?

) {
    /**
     * Equality uses only parkCode, ignoring id, rentable, waitReview and parkName; hashCode below
     * hashes the same field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MallPark

        return parkCode == other.parkCode
    }

    override fun hashCode(): Int {
        return parkCode.hashCode()
    }
}
