/*
 * Adds the park_code key to ParkParams and its subclasses such as RequestParams, then returns the
 * same object. A null parkCode is rejected before anything is stored.
 */
package com.dortatec.iop.api.request;

import kotlin.jvm.internal.Intrinsics;

/** 车场代码 */
public final class ParkCodeKt {

    /**
     * 车场代码
     */
    public static final <T extends ParkParams> T withParkCode(T t, String parkCode) {
        Intrinsics.checkParameterIsNotNull(t, "$receiver");
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        return t.putParams(t, "park_code", parkCode);
    }
}
