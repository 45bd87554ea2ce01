/*
 * Stores a message type's ordinal, converted to text, under the msg_type request key.
 */
package com.dortatec.iop.api.services.message.params;

import com.dortatec.iop.api.request.BaseParams;

public final class MessageParams extends BaseParams {

    public final MessageParams type(final MessageType type) {
        return putParams(this, "msg_type", String.valueOf(type.ordinal()));
    }

}
