/*
 * Holds one charging gun from the electric service, with an optional electronic lock (zk_sn,
 * zk_status), and maps its integer codes onto categories, labels and UI hints. The is* checks
 * group the status codes, getStatusStr and getZkStatusStr turn codes into display text, and the
 * zk* predicates decide lock actions and tip colours. All of these read only constructor values,
 * so results never change for an instance. The object crosses Android component boundaries as a
 * Parcelable, so writeToParcel and Creator.createFromParcel must keep the same field order.
 */
package com.dortatec.iop.api.services.electric.objects

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dortatec.iop.R
import com.dortatec.iop.support.file.ResourceUtils.INSTANCE as ResourceUtils
data class ElectricItem(val park_code: String,
  val sn: String,
  val status: Int,
  val charging_near_info: String,
  val charging_time: Int,
  val vpl_number: String,
  val remark: String,
  val zk_sn: String?,
  val zk_status: Int?,

  ) : Parcelable {

  /**
   * 未接入，停用，异常
   */
  fun isNoConnect() = status == STATUS_NO_ACTIVE || status == STATUS_NO_CONNECT || status == STATUS_OFF_LINE

  /**
   * 故障
   */
  fun isFail() = status == STATUS_FAULT

  /**
   * 正在充电，已充电未拔枪，未充电已插枪
   */
  fun isUsed() = status == STATUS_CHARGING || status == STATUS_NO_CHARGE_DRAW || status == STATUS_CHARGED_NO_DRAW

  /**
   * 空闲
   */
  fun isFree() = status == STATUS_FREE

  /**
   * 充电中
   */
  fun isCharging() = status == STATUS_CHARGING


  /**
   * 枪编号
   */
  fun getGunNickname(): String {
    // Parses remark as a JSON object and reads gun_nickname as a string, so remark must be a JSON
    // object with that key, otherwise parsing or the member read throws.
    return Gson().fromJson(remark, JsonObject::class.java).get("gun_nickname").asString
  }

  /**
   * Only the free and charging labels come from string resources; codes 0, 1 and 11 share one
   * label, and unlisted codes such as STATUS_CHARGED give an empty string.
   */
  fun getStatusStr() = when (status) {
    STATUS_NO_CHARGE_DRAW -> "未充电已插枪"
    STATUS_CHARGED_NO_DRAW -> "已充完未拔枪"
    STATUS_FREE -> ResourceUtils.getString2(R.string.electric_status_free)
    STATUS_NO_CONNECT, STATUS_NO_ACTIVE, STATUS_OFF_LINE -> "未接入"
    STATUS_CHARGING -> ResourceUtils.getString2(R.string.electric_status_charging)
    STATUS_FAULT -> "故障"
    else -> ""
  }

  /**
   * 电子锁状态
   */
  fun getZkStatusStr() = when (zk_status) {
    // A null zk_status, ZK_STATUS_HITCH_LOCK (12) and any unknown code all reach the else branch
    // and show the fault-lock label.
    ZK_STATUS_NO_ACTIVE -> "未接入"
    ZK_STATUS_NO_CONNECT -> "离线"
    ZK_STATUS_USER_CLOSE -> "手动关闸"
    ZK_STATUS_KEY_CLOSE -> "按键关闸"
    ZK_STATUS_RANGE_CLOSE -> "远程关闸"
    ZK_STATUS_USER_OPEN -> "手动开闸"
    ZK_STATUS_KEY_OPEN -> "按键开闸"
    ZK_STATUS_RANGE_OPEN -> "远程开闸"
    ZK_STATUS_VOLUNTARILY_OPEN -> "自动恢复开闸"
    ZK_STATUS_HITCH_CLOSE -> "故障关闸"
    ZK_STATUS_LOCAL_LOCK -> "本地锁定"
    else -> "故障锁定"
  }

  /**
   * 电子锁是否可以关闭
   */
  fun zkIsCanClose(): Boolean {
    // Literals 6 to 9 are the four open states, so closing is offered only while the lock is open;
    // zkTipIsGreen tests the same set.
    return zk_status == 6 || zk_status == 7 || zk_status == 8 || zk_status == 9
  }

  /**
   * 电子锁是否可以打开
   */
  fun zkIsCanOpen(): Boolean {
    // Only key close (4) and remote close (5) allow opening; user close (3) and codes 10 to 12 do
    // not.
    return zk_status == 4 || zk_status == 5
  }

  /**
   * 灰色提示
   */
  fun zkTipIsGray(): Boolean {
    // A null zk_status matches none of the three colour checks.
    return zk_status == 1 || zk_status == 2
  }

  /**
   * 红色提示
   */
  fun zkTipIsRed(): Boolean {
    // Every closed or locked state, 3 to 5 and 10 to 12, gets a red tip.
    return zk_status == 3 || zk_status == 4 || zk_status == 5 || zk_status == 10 || zk_status == 11 || zk_status == 12
  }

  /**
   * 绿色提示
   */
  fun zkTipIsGreen(): Boolean {
    return zk_status == 6 || zk_status == 7 || zk_status == 8 || zk_status == 9
  }

  /**
   * createFromParcel reads fields back by position, so adding or reordering one must change both
   * methods.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(park_code)
    parcel.writeString(sn)
    parcel.writeInt(status)
    parcel.writeString(charging_near_info)
    parcel.writeInt(charging_time)
    parcel.writeString(vpl_number)
    parcel.writeString(remark)
    parcel.writeString(zk_sn)
    // 先写是否为空的标记，再写值
    if (zk_status != null) {
      // For zk_status 7 the parcel ends with 1 then 7; for null it ends with a single 0 and the
      // reader skips the second readInt.
      parcel.writeInt(1)
      parcel.writeInt(zk_status)
    } else {
      parcel.writeInt(0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<ElectricItem> {
    override fun createFromParcel(parcel: Parcel): ElectricItem {
      // The !! calls throw if a non-null String field reads back as null; zk_sn stays nullable.
      return ElectricItem(parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readString()!!,
        parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null)
    }

    override fun newArray(size: Int): Array<ElectricItem?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ElectricItem> = Creator()

    /**
     * 全部
     */
    const val LIST_TYPE_ALL: Int = 0

    /**
     * 占用
     */
    const val LIST_TYPE_USED: Int = 1

    /**
     * 空闲
     */
    const val LIST_TYPE_FREE: Int = 2

    /**
     * 故障
     */
    const val LIST_TYPE_FAIL: Int = 3

    /**
     * 停用or未接入
     */
    const val LIST_TYPE_NO_CONNECT: Int = 4

    /**
     * 未激活
     */
    const val STATUS_NO_ACTIVE = 0

    /**
     * 未接入
     */
    const val STATUS_NO_CONNECT = 1

    /**
     * 已连接
     */
    const val STATUS_CONNECT = 2

    /**
     * 空闲
     */
    const val STATUS_FREE = 3

    /**
     * 准备
     */
    const val STATUS_PREPARE = 4

    /**
     * 充电中
     */
    const val STATUS_CHARGING = 5

    /**
     * 已充满
     */
    const val STATUS_CHARGED = 6

    /**
     * 停止中
     */
    const val STATUS_STOP = 7

    /**
     * 启动中
     */
    const val STATUS_STARTING = 8

    /**
     * 启动失败
     */
    const val STATUS_START_FAIL = 9

    //充电桩枪状态：
    /**
     * 故障
     */
    const val STATUS_FAULT = 10

    /**
     * 离线
     */
    const val STATUS_OFF_LINE = 11

    /**
     * 未充电已插枪
     */
    const val STATUS_NO_CHARGE_DRAW = 12

    /**
     * 已充完未拔枪
     */
    const val STATUS_CHARGED_NO_DRAW = 13

    /**
     * Lock codes 1 to 12 are tested as literals in the zk* predicates, so renumbering them means
     * editing those methods too.
     */
    const val ZK_STATUS_NO_ACTIVE = 1//未激活
    const val ZK_STATUS_NO_CONNECT = 2//离线
    const val ZK_STATUS_USER_CLOSE = 3//手动关闸
    const val ZK_STATUS_KEY_CLOSE = 4//按键关闸
    const val ZK_STATUS_RANGE_CLOSE = 5//远程关闸
    const val ZK_STATUS_USER_OPEN = 6//手动开闸
    const val ZK_STATUS_KEY_OPEN = 7//按键开闸
    const val ZK_STATUS_RANGE_OPEN = 8//远程开闸
    const val ZK_STATUS_VOLUNTARILY_OPEN = 9//自动恢复开闸
    const val ZK_STATUS_HITCH_CLOSE = 10//故障关闸
    const val ZK_STATUS_LOCAL_LOCK = 11//本地锁定
    const val ZK_STATUS_HITCH_LOCK = 12//故障锁定
  }
}
