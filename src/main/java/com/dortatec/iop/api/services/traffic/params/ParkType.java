/*
 * Lists the vehicle filters a park-record query can ask for, each carrying the numeric code
 * returned by getValue.
 */
package com.dortatec.iop.api.services.traffic.params;

import com.dortatec.iop.api.json.EnumValue;

public enum ParkType implements EnumValue {

    /**
     * 所有车辆
     */
    ALL(0),

    /**
     * 进场车辆
     */
    IN_PARK(1),

    /**
     * 正常出场车辆
     */
    OUT_PARK(2),

    /**
     * 所有异常出场车辆
     */
    ALL_ABNORMAL(3),

    /**
     * 无进场记录车辆
     */
    ONLY_OUT(5),

    /**
     * 超时停放车辆
     */
    STAY_LONGTIME(6),

    /**
     * 免费放行车辆
     */
    FREE(7),

    /**
     * 异常出场车辆
     */
    ABNORMAL(8);

    /**
     * Each constant sets its own code, which differs from its ordinal: ONLY_OUT is declared fifth
     * (ordinal 4) but has value 5, and no constant uses 4.
     */
    private final int value;

    ParkType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
