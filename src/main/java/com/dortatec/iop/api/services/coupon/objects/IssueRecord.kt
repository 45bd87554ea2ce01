/*
 * Holds one coupon issue record mapped from JSON by its SerializedName keys. It is Parcelable so
 * it can travel in Android bundles, and it is a HeaderItem whose header is derived from issueTime.
 * getHeaderValue reformats issueTime into the FormatJ pattern, and getHeaderId parses that string
 * back to milliseconds; both are cached on first call. Nullable enums are parcelled as a presence
 * flag plus the constant name.
 */
package com.dortatec.iop.api.services.coupon.objects

import com.dortatec.iop.api.services.coupon.objects.DenominationValue.INSTANCE as DenominationValue


import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dortatec.iop.R
import com.dortatec.iop.api.json.EnumValue
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import com.dortatec.iop.widgets.header.HeaderItem

/**
 * Constructor order is the read order in CREATOR. A new field must be added at the same position
 * there and in writeToParcel.
 */
data class IssueRecord(
  // 数据ID
  @SerializedName("id")
  val id: String,
  // 发放时间
  @SerializedName("ctime")
  val issueTime: String,
  // 面值
  @SerializedName("face_value")
  val denomination: Long,

  // 折扣率
  @SerializedName("derate")
  val derate: Int,
  // 入场时间
  @SerializedName("in_time")
  val inTime: String?,
  // 出场时间
  @SerializedName("out_time")
  val outTime: String?,
  @SerializedName("memo1")
  val memo1: String?,
  @SerializedName("memo2")
  val memo2: String?,
  @SerializedName("memo3")
  val memo3: String?,
  // 类型
  @SerializedName("mode")
  val mode: IssueMode?,
  // 发放商户
  @SerializedName("send_people")
  val merchant: String,
  // 使用状态
  @SerializedName("status")
  val status: Status?,
  // 时长（单位：分钟）
  @SerializedName("stay_time")
  val stayMinutes: Int,
  // 分类
  @SerializedName("ex_type")
  val category: Category?,
  // 用途
  @SerializedName("type")
  val usageType: UsageType?,
  // 车牌
  @SerializedName("vpl")
  val vehicle: String?,

  @SerializedName("validbtime")
  val validStartTime: String?,
  @SerializedName("validetime")
  val validEndTime: String?

) : Parcelable, HeaderItem {

  /**
   * Calls getHeaderValue first, so the string exists before it is parsed. A null parse result
   * gives 0, and that 0 is cached too.
   */
  override fun getHeaderId(): Long {
    if (headerId == null) {
      val date = DateUtils.getFormatJ().parseDate(getHeaderValue())
      headerId = date?.time ?: 0
    }
    return headerId!!
  }

  /**
   * Declared in the body, so equals, hashCode, copy and the parcel ignore it. Copied or
   * unparcelled records recompute it.
   */
  private var headerId: Long? = null

  override fun getHeaderValue(): String {
    if (headerString == null) {
      // Converts issueTime from the date-time pattern to FormatJ once; later calls reuse the
      // cached string.
      headerString =
        DateUtils.convertFormat(this.issueTime, DateUtils.getDateTimeFormatter(), DateUtils.getFormatJ())
    }
    return headerString!!
  }

  private var headerString: String? = null

  /**
   * value is the ordinal, so order fixes the numbers: NOT_ISSUED 0, HAD_ISSUED 1, HAD_USED 2,
   * ISSUE_FAILED 3. Inserting a constant shifts all later ones.
   */
  enum class Status(val text: Int) : EnumValue {
    NOT_ISSUED(R.string.not_used),//未发券
    HAD_ISSUED(R.string.not_used), //已发券
    HAD_USED(R.string.has_used), //已使用
    ISSUE_FAILED(R.string.issue_failed); //发券失败

    override val value: Int = ordinal
  }

  /**
   * value is the ordinal here too, from VEHICLE 0 to PAY_FIRST 4.
   */
  enum class IssueMode(val testId: Int) : EnumValue {
    VEHICLE(R.string.vehicle_coupon),//车辆
    QR_CODE(R.string.qr_code_coupon), //二维码
    MEETING(R.string.meeting_coupon), //会议
    GUEST_ROOM(R.string.guest_room_coupon), //客房
    PAY_FIRST(R.string.pay_first_coupon);

    override val value: Int = ordinal
  }

  /**
   * Not cached. Each read calls toText with the usage type, face value and validity window, and a
   * null result becomes an empty string.
   */
  val readableDenomination: String
    get() {
      return DenominationValue.toText(this.usageType, this.denomination, this.validStartTime, this.validEndTime) ?: ""
    }


  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<IssueRecord> = object : Parcelable.Creator<IssueRecord> {
      // Reads in exactly the order writeToParcel writes. For each nullable enum it reads the flag
      // int, and only if that is non-zero reads the name for valueOf, which throws on an unknown
      // name.
      override fun createFromParcel(source: Parcel): IssueRecord = IssueRecord(
        source.readString(),
        source.readString(),
        source.readLong(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() != 0) IssueMode.valueOf(source.readString()) else null,
        source.readString(),
        if (source.readInt() != 0) Status.valueOf(source.readString()) else null,
        source.readInt(),
        if (source.readInt() != 0) Category.valueOf(source.readString()) else null,
        if (source.readInt() != 0) UsageType.valueOf(source.readString()) else null,
        source.readString(),
        source.readString(),
        source.readString()
      )

      override fun newArray(size: Int): Array<IssueRecord?> = arrayOfNulls(size)
    }
  }

  /**
   * Returns 0 because the parcel carries no file descriptors.
   */
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(issueTime)
    dest.writeLong(denomination)
    dest.writeInt(derate)
    dest.writeString(inTime)
    dest.writeString(outTime)
    dest.writeString(memo1)
    dest.writeString(memo2)
    dest.writeString(memo3)
    // The local copy lets the null check smart-cast. A present value writes 1 then its name, and a
    // null writes 0 alone.
    val tmpMode = this.mode
    if (tmpMode != null) {
      dest.writeInt(1)
      dest.writeString(tmpMode.name)
    } else {
      dest.writeInt(0)
    }
    dest.writeString(merchant)
    val tmpStatus = this.status
    if (tmpStatus != null) {
      dest.writeInt(1)
      dest.writeString(tmpStatus.name)
    } else {
      dest.writeInt(0)
    }
    dest.writeInt(stayMinutes)
    val tmpCategory = this.category
    if (tmpCategory != null) {
      dest.writeInt(1)
      dest.writeString(tmpCategory.name)
    } else {
      dest.writeInt(0)
    }
    val tmpUsageType = this.usageType
    if (tmpUsageType != null) {
      dest.writeInt(1)
      dest.writeString(tmpUsageType.name)
    } else {
      dest.writeInt(0)
    }
    dest.writeString(vehicle)
    dest.writeString(validStartTime)
    dest.writeString(validEndTime)
  }
}
