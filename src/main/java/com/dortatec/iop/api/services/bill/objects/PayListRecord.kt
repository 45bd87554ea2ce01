/*
 * Holds a list of payment records that Gson fills from JSON by the serialized names, and moves it
 * between Android components through a Parcel. The list writes its size and then each record. Each
 * record writes its fields in a fixed order, with its Business block nested in the middle.
 * Nullable Int, enum and Long values get a 0/1 presence flag first. Each Creator reads the fields
 * back in exactly that order, so a change to a writeToParcel must be matched in the paired
 * createFromParcel.
 */
package com.dortatec.iop.api.services.bill.objects

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import com.dortatec.iop.widgets.header.HeaderItem

class PayListRecord(
        @SerializedName("list") val data: ArrayList<PayRecord>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayListRecord> = Creator()
    }

    data class PayRecord(
            @SerializedName("id") val id: String?,
            @SerializedName("arm_ack") val isAck: Int?,
            @SerializedName("trade_no") val channelOrder: String,
            @SerializedName("pay_type") val chargeType: ChargeType?,
            @SerializedName("business") val business: PayRecord.Business,
            @SerializedName("s_channel") val s_channel: String?,
            @SerializedName("s_pay_cid") val s_pay_cid: String?,
            @SerializedName("s_fee_value") val s_fee_value: String,
            @SerializedName("pay_time") val payTime: String?,
            @SerializedName("vpl_number") val vehicle: String
    ) : Parcelable, HeaderItem {
        /**
         * These caches are declared in the class body, so they are left out of the data class
         * equals, hashCode and copy and are never parcelled; an unparcelled record computes them
         * again on first use.
         */
        private var _headerId: Long? = null
        private var _headerString: String? = null

        /**
         * The id is the epoch milliseconds of the header label parsed back with format J, or 0
         * when parsing yields null.
         */
        override fun getHeaderId(): Long {
            if (_headerId == null) {
                val date = DateUtils.getFormatJ().parseDate(getHeaderValue())
                _headerId = date?.time ?: 0
            }
            // Assigned just above when null, so the !! cannot throw here.
            return _headerId!!
        }

        override fun getHeaderValue(): String
            {
                if (_headerString == null) {
                    // Reformats payTime from the date-time formatter's pattern into format J; if
                    // convertFormat returns null, the field stays null and the !! below throws.
                    _headerString = DateUtils.convertFormat(payTime, DateUtils.getDateTimeFormatter(), DateUtils.getFormatJ())
                }
                return _headerString!!
            }

        fun isArmAck(): Boolean {
            // A null flag, or any value other than 1, counts as not acknowledged.
            return isAck == 1
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            // A 1 followed by the value, or a single 0 when null; the Creator reads the flag first
            // to decide whether a value follows.
            isAck?.let {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: parcel.writeInt(0)
            parcel.writeString(channelOrder)
            chargeType?.let {
                parcel.writeInt(1)
                // The enum travels by its constant name and is rebuilt with ChargeType.valueOf, so
                // the name must still match a constant when read.
                parcel.writeString(it.name)
            } ?: parcel.writeInt(0)
            // Business has no presence flag and is written inline, so the reader must parse it at
            // exactly this point, between chargeType and s_channel.
            business.writeToParcel(parcel, 0)
            parcel.writeString(s_channel)
            parcel.writeString(s_pay_cid)
            parcel.writeString(s_fee_value)
            parcel.writeString(payTime)
            parcel.writeString(vehicle)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PayRecord> = Creator()
        }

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

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(shishou)
                parcel.writeInt(yingshou)
                parcel.writeString(in_time)
                parcel.writeString(out_time)
                // Same 0/1 presence scheme as isAck, here for a Long.
                deduction?.let {
                    parcel.writeInt(1)
                    parcel.writeLong(it)
                } ?: parcel.writeInt(0)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Business> = Creator()
            }

            class Creator : Parcelable.Creator<Business> {
                override fun createFromParcel(parcel: Parcel): Business {
                    return Business(
                            shishou = parcel.readInt(),
                            yingshou = parcel.readInt(),
                            in_time = parcel.readString(),
                            out_time = parcel.readString(),
                            deduction = if (0 != parcel.readInt()) parcel.readLong() else null
                    )
                }

                override fun newArray(size: Int): Array<Business?> {
                    return arrayOfNulls(size)
                }
            }
        }

        class Creator : Parcelable.Creator<PayRecord> {
            override fun createFromParcel(parcel: Parcel): PayRecord {
                // Fields are consumed in the same order writeToParcel produced them; reordering
                // either side shifts every later read.
                return PayRecord(
                        id = parcel.readString(),
                        isAck = if (0 != parcel.readInt()) parcel.readInt() else null,
                        channelOrder = parcel.readString(),
                        chargeType = if (0 != parcel.readInt()) ChargeType.valueOf(parcel.readString()) else null,
                        business = PayRecord.Business.CREATOR.createFromParcel(parcel),
                        s_channel = parcel.readString(),
                        s_pay_cid = parcel.readString(),
                        s_fee_value = parcel.readString(),
                        payTime = parcel.readString(),
                        vehicle = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PayRecord?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Creator : Parcelable.Creator<PayListRecord> {
        override fun createFromParcel(parcel: Parcel): PayListRecord {
            val list = arrayListOf<PayRecord>()
            // The count comes from data.size written first by writeToParcel; for example, 3 makes
            // the loop read three records and then stop at 0.
            var count = parcel.readInt()
            while (count != 0) {
                list.add(PayRecord.CREATOR.createFromParcel(parcel))
                count--
            }
            return PayListRecord(data = list)
        }

        override fun newArray(size: Int): Array<PayListRecord?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so the Creator knows how many records follow.
        parcel.writeInt(data.size)
        data.forEach { it.writeToParcel(parcel, 0) }
    }
}
