/*
 * Adds the park_codes parameter, taken either as a ready string or as a list.
 */
package com.dortatec.iop.api.services.mall.params;

import android.text.TextUtils;

import com.dortatec.iop.api.request.Params;

import java.util.List;

/**
 * 商城请求参数
 *
 */

public final class MallParkParams extends Params {

    /**
     * 当前停场 直接传停场编码【字符串】
     *
     */
    public final MallParkParams parkCodes(String parkCodes) {
        return putParams(this, "park_codes", parkCodes);
    }

    /**
     * 当前停场 逗号分割停场编码【数组】
     *
     */
    public final MallParkParams parkCodes(List<String> parkCodes) {
        // The list is joined with commas and routed through the string overload; for example, [A1,
        // B2] becomes A1,B2.
        String join = TextUtils.join(",", parkCodes);
        return parkCodes(join);
    }
}
