/*
 * Gson-mapped charge record that can also be parceled and listed under a section header. Parceling
 * writes the nested Business fields first, then four strings. CREATOR reads them back in the same
 * order. The header fields are set through setters after parsing and are not parceled.
 * isOutTimeInvalid checks the business out_time for a missing or placeholder value.
 */
package com.dortatec.iop.api.services.traffic.objects

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import com.dortatec.iop.widgets.header.HeaderItem

class ChargeListRecord(
        @SerializedName("business") val business: Business,
        @SerializedName("pay_time") val charge_time: String?,
        @SerializedName("vpl_number") val plateNumber: String,
        @SerializedName("business_id") val recordId: String?,
        //收费方式
        val s_pay_cid: String
) : Parcelable, HeaderItem {
    @Transient
    private var headerId: Long = 0
    @Transient
    private var headerValue: String? = null

    override fun getHeaderId() = headerId

    override fun getHeaderValue() = headerValue

    fun setHeaderId(id: Long) { headerId = id }

    fun setHeaderValue(value: String?) { headerValue = value }

    /**
     * deduction is the only nullable numeric field. Its parcel form carries a presence flag.
     */
    data class Business(
            @SerializedName("parking_charge") val shishou: Int,
            @SerializedName("total_charge") val yingshou: Int,
            @SerializedName("in_time") val in_time: String?,
            @SerializedName("out_time") val out_time: String?,
            val deduction: Long?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order of writes must match the order of reads in CREATOR.createFromParcel: two ints,
         * two strings, a flag, then an optional long. For example, deduction 500 writes 1 and then
         * 500, while null writes only 0.
         */
        override fun writeToParcel(parcel: Parcel, i: Int) {
            val writeToParcel = parcel
            writeToParcel.writeInt(this.shishou)
            writeToParcel.writeInt(this.yingshou)
            writeToParcel.writeString(this.in_time)
            writeToParcel.writeString(this.out_time)
            if (this.deduction != null) {
                writeToParcel.writeInt(1)
                writeToParcel.writeLong(this.deduction)
                // Returning here keeps the absent-value flag 0 from being written after a present
                // value.
                return
            }
            writeToParcel.writeInt(0)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Business?> = object : Parcelable.Creator<Business?> {
                override fun createFromParcel(parcel: Parcel): Business? {
                    val createFromParcel = parcel
                    return Business(
                            createFromParcel.readInt(),
                            createFromParcel.readInt(),
                            createFromParcel.readString(),
                            createFromParcel.readString(),
                            if (parcel.readInt() == 0) null else parcel.readLong())
                }

                override fun newArray(size: Int): Array<Business?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        val writeToParcel = parcel
        // Business is written inline, with no class header, so the reader must call
        // Business.CREATOR directly before reading the strings.
        this.business.writeToParcel(writeToParcel, 0)
        writeToParcel.writeString(this.charge_time)
        writeToParcel.writeString(this.plateNumber)
        writeToParcel.writeString(this.recordId)
        writeToParcel.writeString(this.s_pay_cid)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ChargeListRecord?> = object : Parcelable.Creator<ChargeListRecord?> {
            override fun createFromParcel(parcel: Parcel): ChargeListRecord? {
                val createFromParcel = parcel
                return ChargeListRecord(
                        Business.CREATOR.createFromParcel(createFromParcel) as Business,
                        createFromParcel.readString(),
                        createFromParcel.readString(),
                        createFromParcel.readString(),
                        createFromParcel.readString())
            }

            override fun newArray(size: Int): Array<ChargeListRecord?> {
                return arrayOfNulls(size)
            }
        }
    }

    class ChargeItem(
            @SerializedName("account") val account: String,
            @SerializedName("charge_type") val chargeType: String
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes account and then chargeType, the same order createFromParcel reads them.
         */
        override fun writeToParcel(parcel: Parcel, i: Int) {
            val writeToParcel = parcel
            writeToParcel.writeString(this.account)
            writeToParcel.writeString(this.chargeType)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ChargeItem?> = object : Parcelable.Creator<ChargeItem?> {
                override fun createFromParcel(parcel: Parcel): ChargeItem? {
                    val createFromParcel = parcel
                    return ChargeItem(
                            createFromParcel.readString(),
                            createFromParcel.readString())
                }

                override fun newArray(size: Int): Array<ChargeItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Returns true when out_time is null, empty or exactly "0". Any other string, such as "1",
     * gives false.
     */
    fun isOutTimeInvalid(): Boolean {
        if (TextUtils.isEmpty(this.business.out_time)) return true
        return "0" == this.business.out_time
    }
}
