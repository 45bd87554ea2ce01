/*
 * Static helpers that add record filters to any AllRecordParams subclass. Each returns the
 * receiver cast back to its own type, so chained calls keep the subclass.
 */
package com.dortatec.iop.api.services.mall.params;

/**
 * 所有记录的请求参数的扩展方法
 *
 */

public final class AllRecordParamsKt {

    public static final <T extends AllRecordParams> T parkCodeList(T receiver, String parkCode) {
        return (T) receiver.putParams(receiver, "park_code_list", parkCode);
    }

    public static final <T extends AllRecordParams> T plate(T receiver, String plate) {
        return (T) receiver.putParams(receiver, "vpl", plate);
    }
}
