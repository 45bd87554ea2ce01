/*
 * Holds a list of messages read by Gson, with the JSON key messages mapped to msg_item and each
 * entry's title key mapped to Message.content.
 */
package com.dortatec.iop.api.services.message.objects;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class HomeMessage {
    /**
     * 消息内容
     */
    @SerializedName(value = "messages")
    private final ArrayList<Message> msg_item;

    public HomeMessage(ArrayList<Message> msg_item) {
        // The list is stored and returned as given, without copying, and may be null.
        this.msg_item = msg_item;
    }

    public final ArrayList<Message> getMsg_item() {
        return this.msg_item;
    }

    public static final class Message {
        @SerializedName(value = "title")
        private final String content;

        public Message(String content) {
            Intrinsics.checkParameterIsNotNull(content, "content");
            this.content = content;
        }

        public final String getContent() {
            return this.content;
        }
    }
}
