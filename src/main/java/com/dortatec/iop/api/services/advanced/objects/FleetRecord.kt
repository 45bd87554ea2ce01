/*
 * Holds one fleet record, filled from JSON by Gson field names, and lets it pass between Android
 * components as a Parcelable. FleetRecord writes its five strings, then its status by constant
 * name, then hands the same parcel to the nested ChannelList, which appends the entry and exit
 * channel lists. The secondary constructors read everything back in exactly that order, so writer
 * and reader must change together. Status pairs each numeric value with a string and a color
 * resource for display.
 */
package com.dortatec.iop.api.services.advanced.objects

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dortatec.iop.R
import com.dortatec.iop.api.json.EnumValue
import kotlinx.android.parcel.Parcelize

/**
 * 功能：车队记录
 */

data class FleetRecord constructor(
        @SerializedName("id") var id: String,
        @SerializedName("operator") var opName: String,
        @SerializedName("end_date") var endTime: String,
        @SerializedName("start_date") var startTime: String,
        @SerializedName("park_name") var parkingName: String,
        @SerializedName("status") val status: Status,
        @SerializedName("channels") val channel: ChannelList
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; reordering either side shifts
     * every later read. Status is restored by constant name, so renaming a constant breaks parcels
     * written under the old name.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            Status.valueOf(source.readString()),
            ChannelList.CREATOR.createFromParcel(source)
    )

    enum class Status constructor(
            override var value: Int,//状态值
            var resId: Int,//对应显示的string id
            var colorId: Int//对应显示的color id
    ) : EnumValue {
        NO_START(0, R.string.fleet_status_no_start, R.color.text_default_black),//未生成
        APPROVED(1, R.string.fleet_status_approved, R.color.theme),//已生成
        OVER(2, R.string.fleet_status_over, R.color.text_default_black)//已过期
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(opName)
        writeString(endTime)
        writeString(startTime)
        writeString(parkingName)
        // Written as the constant name, not its numeric value, so Status.valueOf in the reading
        // constructor can restore it.
        writeString(status.name)
        channel.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FleetRecord> = object : Parcelable.Creator<FleetRecord> {
            override fun createFromParcel(source: Parcel): FleetRecord = FleetRecord(source)
            override fun newArray(size: Int): Array<FleetRecord?> = arrayOfNulls(size)
        }
    }

    /**
     * 功能：通道名
     */
    @Parcelize
    data class Channel constructor(@SerializedName("name") var name: String) : Parcelable

    /**
     * 功能：入口、出口通道列表
     */

    data class ChannelList constructor(
            @SerializedName("in_channel") var inChannel: ArrayList<Channel>?,
            @SerializedName("out_channel") var outChannel: ArrayList<Channel>?
    ) : Parcelable {
        // 每个列表：标记位（0 表示 null），随后为数量和各通道
        constructor(source: Parcel) : this(
                if (source.readInt() != 0) {
                    val count = source.readInt()
                    // Each channel is read back as a single name string; for example, a list of
                    // two channels is read as 1, 2, then two names.
                    ArrayList<Channel>(count).apply { repeat(count) { add(Channel(source.readString())) } }
                } else null,
                if (source.readInt() != 0) {
                    val count = source.readInt()
                    ArrayList<Channel>(count).apply { repeat(count) { add(Channel(source.readString())) } }
                } else null
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                // A null list writes only 0, while an empty list writes 1 then 0, so the reader
                // can tell null from empty.
                inChannel?.apply {
                    writeInt(1)
                    writeInt(size)
                    forEach { it.writeToParcel(dest, 0) }
                } ?: writeInt(0)
                outChannel?.apply {
                    writeInt(1)
                    writeInt(size)
                    forEach { it.writeToParcel(dest, 0) }
                } ?: writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ChannelList> = object : Parcelable.Creator<ChannelList> {
                override fun createFromParcel(source: Parcel): ChannelList = ChannelList(source)
                override fun newArray(size: Int): Array<ChannelList?> = arrayOfNulls(size)
            }
        }

    }
}
