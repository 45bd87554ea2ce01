package com.dortatec.iop.api.services.message.params;

import com.dortatec.iop.api.request.Params;

/**
 * Marks messages read by type; the codes are MessageType ordinals, fixed here.
 */
public final class AllReadParams extends Params {

    /**
     * Reordering the MessageType constants changes what "1,2,5" refers to.
     */
    public AllReadParams(final MessageType type) {
        // weekly, daily and monthly report types
        putParams(this, "type", "1,2,5");
    }

}
