/*
 * Enumerates coupon usage types, each with a display label, an optional numeric code from 0 to 4
 * and an optional chart color parsed from a hex string when the enum initializes. ALL has neither
 * a code nor a color.
 */
package com.dortatec.iop.api.services.coupon.objects;

import android.graphics.Color;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.json.EnumValue;

public enum UsageType implements EnumValue {

    ALL("全部类型", null, null),
    /**
     * 0 时长
     */
    HOUR("时长券", 0, Color.parseColor("#A1D74D")),
    /**
     * 1 金额
     */
    MONEY("金额券", 1, Color.parseColor("#FCD947")),
    /**
     * 2 次数
     */
    TIMES("次数券", 2, Color.parseColor("#4EC5EB")),
    /**
     * 3 时段
     */
    TIME("时段券", 3, Color.parseColor("#53CE7A")),
    /**
     * 4 折扣
     */
    DISCOUNT("折扣券", 4, Color.parseColor("#1194E0")),
    ;

    private final String typeName;

    private final Integer typeValue;

    /**
     * Null for ALL, so callers that unbox it must handle that case.
     */
    private final Integer color;

    private final int value;

    UsageType(String typeName, Integer typeValue, Integer color) {
        Intrinsics.checkParameterIsNotNull(typeName, "typeName");
        this.typeName = typeName;
        this.typeValue = typeValue;
        this.color = color;
        // ALL has no code, so its value is -1; HOUR gives 0.
        this.value = this.typeValue != null ? this.typeValue : -1;
    }

    public String getTypeName() {
        return typeName;
    }

    public Integer getTypeValue() {
        return typeValue;
    }

    public Integer getColor() {
        return color;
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
