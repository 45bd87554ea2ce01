/*
 * Singleton that null-checks the coupon id and forwards it to a CouponModule implementation, which
 * ApiFactory creates when the instance is constructed.
 */
package com.dortatec.iop.api.services.coupon;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.request.ApiFactory;
import com.dortatec.iop.api.request.ParamName;
import com.dortatec.iop.api.request.Params;

public final class ParamModules implements CouponModule {

    public static final ParamModules INSTANCE = new ParamModules();

    private ParamModules() {
    }

    private final CouponModule delegate = ApiFactory.Instance.create(CouponModule.class);

    @Override
    public Params createDelOrClose(@ParamName("id") String id) {
        // A null id throws here, before the delegate is reached.
        Intrinsics.checkParameterIsNotNull(id, "id");

        return delegate.createDelOrClose(id);
    }
}
