/*
 * Lists the review outcome of an owner application, with integer codes 1 to 3 for EnumValue. Only
 * WAIT takes its label from string resources; the other two labels are fixed literals.
 */
package com.dortatec.iop.api.services.mall.objects;

import com.dortatec.iop.R;
import com.dortatec.iop.api.json.EnumValue;
import com.dortatec.iop.support.AndroidExtensionsKt;

/**
 * 车主状态(1等待审核，2通过，3驳回)
 *
 */
public enum OwnerStatus implements EnumValue {
    WAIT(1, AndroidExtensionsKt.getResString(R.string.wait_review)),
    ADOPT(2, "通过"),
    REJECT(3, "驳回");

    private final int value;
    private final String text;

    private OwnerStatus(int value, String text) {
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
