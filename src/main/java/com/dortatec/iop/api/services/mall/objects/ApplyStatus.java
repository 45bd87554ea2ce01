/*
 * Enumerates the review state of an application. Each constant pairs the integer code exposed
 * through EnumValue (0 through 3) with a display label looked up from string resources.
 */
package com.dortatec.iop.api.services.mall.objects;

import com.dortatec.iop.R;
import com.dortatec.iop.api.json.EnumValue;
import com.dortatec.iop.support.AndroidExtensionsKt;

/**
 * 申请的审核状态
 *
 */
public enum ApplyStatus implements EnumValue {
    /**
     * Each label is fetched once, when the enum class initializes, and is then kept in a final
     * field.
     */
    NO_APPROVAL(0, AndroidExtensionsKt.getResString(R.string.wait_review)),
    APPROVED(1, AndroidExtensionsKt.getResString(R.string.approved)),
    BE_REJECTED(2, AndroidExtensionsKt.getResString(R.string.be_rejected)),
    EXPIRED(3, AndroidExtensionsKt.getResString(R.string.expired));

    private final int value;
    private final String text;

    private ApplyStatus(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
