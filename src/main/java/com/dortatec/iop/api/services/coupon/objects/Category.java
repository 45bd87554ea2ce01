/*
 * Enumerates coupon categories, each with a display label and an optional numeric code; ALL has no
 * code, while CUSTOM and PREDEFINE carry 1 and 2.
 */
package com.dortatec.iop.api.services.coupon.objects;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.json.EnumValue;

public enum Category implements EnumValue {

    ALL("全部类别", null),
    /**
     * 1 自定义劵
     */
    CUSTOM("自定义", 1),
    /**
     * 2 预定义劵
     */
    PREDEFINE("预定义", 2),
    ;

    private final String typeName;

    private final Integer typeValue;

    private final int value;

    Category(String typeName, Integer typeValue) {
        Intrinsics.checkParameterIsNotNull(typeName, "typeName");
        this.typeName = typeName;
        this.typeValue = typeValue;
        // ALL has a null code, so its value falls back to -1; CUSTOM yields 1.
        this.value = this.typeValue != null ? this.typeValue : -1;
    }

    public String getTypeName() {
        return typeName;
    }

    public Integer getTypeValue() {
        return typeValue;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return typeName;
    }
}
