/*
 * Request parameters carrying a single message id under the message_id key.
 */
package com.dortatec.iop.api.services.message.params;

import com.dortatec.iop.api.request.Params;

public final class ReadParams extends Params {


    public ReadParams(final String id) {
        putParams(this, "message_id", id);
    }

}
