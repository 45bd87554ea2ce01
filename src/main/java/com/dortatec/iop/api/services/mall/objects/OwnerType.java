/*
 * Names the kind of owner application, with codes 1 to 4 exposed through getValue and a fixed
 * label for each returned by getText; nothing here reads resources.
 */
package com.dortatec.iop.api.services.mall.objects;

import com.dortatec.iop.api.json.EnumValue;

/**
 * 类型（1新增车主，2新增车辆，3编辑车主资料，4编辑车辆认证）
 *
 */
public enum OwnerType implements EnumValue {
    ADD_OWNER(1, "新增车主"),
    ADD_CAR(2, "新增车辆"),
    EDIT_OWNER(3, "编辑车主资料"),
    EDIT_CAR(4, "编辑车辆认证");

    private final int value;
    private final String text;

    private OwnerType(int value, String text) {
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
