/*
 * Holds the channels parsed from the "channels" JSON field; each parcelable Channel counts as an
 * entrance only when its type code is 1.
 */
package com.dortatec.iop.api.services.advanced.objects

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

data class FleetChannelsList(
  @SerializedName("channels")
  val list: List<Channel>?
) {

  @Parcelize
  data class Channel(
    @SerializedName("id")
    var id: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("type")
    var type: Int,
    @SerializedName("enable")
    var enable: Boolean
  ) : Parcelable {
    override fun describeContents() = 0

    val isEntrance
      get() = type == 1
  }
}
