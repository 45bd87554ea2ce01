/*
 * Lists the three reasons a plate check can fail. Each constant pairs a numeric code from 1 to 3
 * with an Android string resource id for its message, and getValue exposes that code through
 * EnumValue.
 */
package com.dortatec.iop.api.services.auth.objects;

import com.dortatec.iop.R;
import com.dortatec.iop.api.json.EnumValue;

public enum FailType implements EnumValue {

    TIME_OVERLAP(1, R.string.error_vpl_overlay_time),
    CARD_TYPE_DIFFERENT(2, R.string.error_vpl_card_different),
    END_TIME_EXPIRED(3, R.string.error_vpl_expired);


    private final int value;
    private final int msgResId;

    FailType(int value, int msgResId) {
        this.value = value;
        this.msgResId = msgResId;
    }

    public final int getMsgResId() {
        return msgResId;
    }

    @Override
    public int getValue() {
        return value;
    }
}
