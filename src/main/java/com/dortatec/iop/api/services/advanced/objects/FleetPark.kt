/*
 * Describes a parking lot's entry and exit channels, code, name and software version, as read from
 * JSON and passed between Android components as a Parcelable. Fleet support comes from calling
 * isLowerThan on a fixed cutoff version with this lot's version.
 */
package com.dortatec.iop.api.services.advanced.objects

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dortatec.iop.api.services.park.objects.Version
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FleetPark(
  @SerializedName("in_channel")
  val inChannel: ArrayList<Channel>?,
  @SerializedName("out_channel")
  val outChannel: ArrayList<Channel>?,
  @SerializedName("park_code")
  val parkCode: String, //车场编号
  @SerializedName("parking_name")
  val parkName: String, //车场名称
  @SerializedName("version")
  val version: Version
) : Parcelable {

  override fun describeContents() = 0

  val isSupportFleet
    get() = MAX_UNSUPPORTED_VERSION.isLowerThan(version)

  @Parcelize
  data class Channel(
    @SerializedName("id")
    var id: String,
    @SerializedName("name")
    var name: String
  ) : Parcelable {
    override fun describeContents() = 0

    // Equality and hash use only id, so channels with equal ids but different names match in sets
    // and contains checks.
    override fun equals(other: Any?): Boolean {
      return other is Channel && this.id == other.id
    }

    override fun hashCode(): Int {
      return id.hashCode()
    }

    override fun toString(): String {
      return "Channel(id=$id, name=$name)"
    }
  }

  companion object {
    // 不支持车队的最高版本号，高于此版本才支持车队
    private val MAX_UNSUPPORTED_VERSION = Version.parse("3.5.4.0")!!
    val ALL_PARK = FleetPark(null, null, "", "全部车场",
      Version.parse("3.5.4.1")!!)
  }
}
