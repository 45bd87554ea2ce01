package com.dortatec.iop.api.services.coupon;

import com.dortatec.iop.api.request.ParamName;
import com.dortatec.iop.api.request.Params;

/**
 * One call builds the parameters for both deleting and closing a coupon, keyed "id".
 */
public interface CouponModule {

    /**
     * 优惠券
     * 删除/关闭
     *
     * @param id 优惠券id
     * @return Params
     */
    Params createDelOrClose(@ParamName("id") String id);
}
