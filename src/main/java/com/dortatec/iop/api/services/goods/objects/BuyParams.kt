/*
 * Holds the fields needed for a purchase or renewal, taken from a GoodsDetail, and passes them
 * between Android components as a Parcelable. createByGoodsDetail builds an instance and adds the
 * buy type, park code, park name and unit count that GoodsDetail lacks. writeToParcel and
 * Creator.createFromParcel must handle the fields in exactly the same order and encoding. Lists
 * are written as a size followed by each element, and nullable values as a 0/1 flag followed by
 * the value when present. Small helpers turn Int flags into Booleans.
 */
package com.dortatec.iop.api.services.goods.objects

import android.os.Parcel
import android.os.Parcelable

/**
 * 购买套餐所需字段
 */
class BuyParams(val goodId: String,
                var goodName: String,
                var unit: Int,
                var unit_name: String,
                val allowTrial: Int,
                var price: Long,
                var priceUnit: Int,
                var image: String?,
                var priceCycle: Int,
                var protocol: String?,
                val new_park_price: ArrayList<GoodsPrice>,
                val old_park_price: ArrayList<GoodsPrice>,

                // 购买套餐类型
                var type: Int,
                var parkCode: String,
                var parkName: String,
                var unitCount: Int,
                // 是否享受特惠价格
                var is_prince_goods: Int,
                // 是否隐藏套餐价格
                var hide_price: Int?,
                // 是否阶梯计费
                var charge_types: Int,
                var steppedBilling: GoodsDetail.SteppedBilling?
                ) : Parcelable {

    /**
     * TYPE_BUY and TYPE_RENEW are the values stored in type. isBuy checks only for TYPE_BUY, so
     * any other value, not just TYPE_RENEW, counts as not buying.
     */
    companion object {
        const val TYPE_BUY = 0
        const val TYPE_RENEW = 1

        @JvmField
        val CREATOR = Creator()

        /**
         * The defaults describe a fresh purchase with no park chosen: TYPE_BUY, an empty park code
         * and name, and unitCount 0.
         */
        fun createByGoodsDetail(data: GoodsDetail,
                                type: Int = TYPE_BUY,
                                parkCode: String = "",
                                parkName: String = "",
                                unitCount: Int = 0
                                ): BuyParams {
            // A null or empty images list gives a null image. For example, images [a, b] gives a.
            // A null unitName becomes "".
            return BuyParams(data.goodId,
                    data.goodName,
                    data.unit,
                    data.unitName ?: "",
                    data.allowTrial,
                    data.price,
                    data.priceUnit,
                    if (data.images != null && data.images!!.size > 0) data.images!![0] else null,
                    data.priceCycle,
                    data.protocol,
                    data.new_park_price,
                    data.old_park_price,
                    type,
                    parkCode,
                    parkName,
                    unitCount,
                    data.is_prince_goods,
                    data.hide_price,
                    data.charge_types,
                    data.steppedBilling
                    )
        }
    }

    fun isBuy() = type == TYPE_BUY

    /**
     * Only the value 1 enables the special price; 0 or any other value gives false.
     */
    fun isPrinceGoods(): Boolean {
        return is_prince_goods == 1
    }

    /**
     * A null hide_price gives false, the same as 0.
     */
    fun isHidePrice(): Boolean {
        return hide_price == 1
    }

    /**
     * Only charge_types 1 means stepped billing. steppedBilling can still be null, so callers must
     * check it separately.
     */
    fun isSteppedBilling(): Boolean {
        return charge_types == 1
    }
    
    /**
     * Reads values in the exact order writeToParcel writes them. Adding, removing or reordering a
     * field on one side but not the other shifts every later read.
     */
    class Creator : Parcelable.Creator<BuyParams> {
        override fun createFromParcel(parcel: Parcel): BuyParams {
            return BuyParams(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.run {
                        // The size is read first, then that many GoodsPrice entries; a size of 0
                        // yields an empty list.
                        val size = parcel.readInt()
                        val new_price = ArrayList<GoodsPrice>(size)
                        (0 until size).forEach {
                            new_price.add(GoodsPrice.CREATOR.createFromParcel(this))
                        }
                        new_price
                    },
                    parcel.run {
                        // This second block fills old_park_price, even though it reuses the
                        // new_price name.
                        val size = parcel.readInt()
                        val new_price = ArrayList<GoodsPrice>(size)
                        (0 until size).forEach {
                            new_price.add(GoodsPrice.CREATOR.createFromParcel(this))
                        }
                        new_price
                    },
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.run {
                        // A flag of 0 means hide_price was null; otherwise the next int holds its
                        // value.
                        if (readInt() != 0) readInt()
                        else null
                    },
                    parcel.readInt(),
                    parcel.run {
                        // Uses the same flag scheme for steppedBilling, whose own CREATOR reads
                        // its fields.
                        if (readInt() != 0) GoodsDetail.SteppedBilling.CREATOR.createFromParcel(this)
                        else null
                    }

            )
        }

        /**
         * Required by Parcelable.Creator for typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<BuyParams?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here defines the parcel format. For example, hide_price 1 writes the ints 1
     * then 1, while null writes a single 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(goodId)
        parcel.writeString(goodName)
        parcel.writeInt(unit)
        parcel.writeString(unit_name)
        parcel.writeInt(allowTrial)
        parcel.writeLong(price)
        parcel.writeInt(priceUnit)
        parcel.writeString(image)
        parcel.writeInt(priceCycle)
        parcel.writeString(protocol)
        // Writes the list size, then each element with flags 0, matching the size-then-elements
        // read in Creator.
        parcel.run {
            val size = new_park_price.size
            writeInt(size)
            (0 until size).forEach {
                new_park_price[it].writeToParcel(this, 0)
            }
        }
        parcel.run {
            val size = old_park_price.size
            writeInt(size)
            (0 until size).forEach {
                old_park_price[it].writeToParcel(this, 0)
            }
        }
        parcel.writeInt(type)
        parcel.writeString(parkCode)
        parcel.writeString(parkName)
        parcel.writeInt(unitCount)
        parcel.writeInt(is_prince_goods)
        parcel.run {
            hide_price?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
        }
        parcel.writeInt(charge_types)
        // Writes flag 1 followed by the object's own fields, or a lone 0 when steppedBilling is
        // null.
        parcel.run {
            steppedBilling?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
        }
        
    }


}
