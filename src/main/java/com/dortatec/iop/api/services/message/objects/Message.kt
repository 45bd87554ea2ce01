/*
 * Parcelable model of one message as Gson maps it from JSON, with two links derived from its
 * content fields. url and new_url are computed on first read and cached in their backing fields.
 * They are never written to the parcel, so after unparceling they are rebuilt from content and
 * new_content. writeToParcel and CREATOR must keep the same field order.
 */
package com.dortatec.iop.api.services.message.objects

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dortatec.iop.api.services.message.params.MessageType

class Message(
        @SerializedName("id") var id: String,
        @SerializedName("title") var title: String?,
        @SerializedName("publish_time") var publishTime: String,
        @SerializedName("msg_type") var type: MessageType?,
        @SerializedName("receive_status") var hasRead: Boolean,
        @SerializedName("content") var content: String?,
        @SerializedName("new_content") var new_content: String?
) : Parcelable {

    var url: String? = null
        get() {
            if (field == null) {
                field = resolveUrl(content)
            }
            return if (field!!.startsWith("http:") || field!!.startsWith("https:"))
                field
            else
                "https://portal.example/" + field
        }

    var new_url: String? = null
        get() {
            if (field == null) {
                field = resolveNewUrl(new_content)
            }
            return field
        }



    /**
     * Keeps everything from the first ? onward and appends it to the fixed monthly page, so
     * "x/y?id=5" becomes ...singlePark_app.html?id=5. When there is no ? after position 0, the
     * content is returned as is.
     */
    private fun resolveNewUrl(content: String?): String? {
        if (content == null) {
            return null
        }
        var url = content
        val index = url.indexOf("?")
        if (index > 0) {
            val params = url.substring(index)
            url = "https://portal.example/static/monthly/singlePark_app.html$params"
        }
        return url
    }

    private fun resolveUrl(content: String?): String? {
        if (content == null) {
            return null
        }
        // Trailing empty pieces are dropped, so "a,b," yields b.
        val list = content.split(",".toRegex()).dropLastWhile { it.isEmpty() }
        val array = list.toTypedArray()
        return array[array.size - 1]
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(publishTime)
        // The int flag tells the reader whether a type name string follows.
        if (type != null) {
            dest.writeInt(1)
            dest.writeString(type!!.name)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (hasRead) 1 else 0)
        dest.writeString(content)
        dest.writeString(new_content)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Message> = object : Parcelable.Creator<Message> {
            override fun createFromParcel(source: Parcel): Message {
                return Message(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() != 0) MessageType.valueOf(source.readString()) else null,
                        source.readInt() != 0,
                        source.readString(),
                        source.readString()
                )
            }

            override fun newArray(size: Int): Array<Message?> {
                return arrayOfNulls(size)
            }
        }
    }

}
