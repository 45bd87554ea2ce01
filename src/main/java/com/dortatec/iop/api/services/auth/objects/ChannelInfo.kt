/*
 * Holds a channel's name with its entrance and exit names, mapped from JSON keys by Gson.
 */
package com.dortatec.iop.api.services.auth.objects

import com.google.gson.annotations.SerializedName

data class ChannelInfo(
    @SerializedName("channel_name")
    val channel: String,
    @SerializedName("entrance_name")
    val entrance: String,
    @SerializedName("exit_name")
    val exit: String
)
