/*
 * Singleton facade over an ApiFactory-generated MallParamModule, passing each call's arguments
 * through unchanged.
 */
package com.dortatec.iop.api.services.mall.params;

import com.dortatec.iop.api.request.ParamName;
import com.dortatec.iop.api.request.ApiFactory;
import com.dortatec.iop.api.request.Params;

public final class ParamModules implements MallParamModule {
    /**
     * Creating this instance during class initialization also runs the delegate's field
     * initializer, so ApiFactory is first called when ParamModules is first used.
     */
    public static final ParamModules INSTANCE = new ParamModules();

    private ParamModules() {
    }

    /**
     * Built once per instance; since the constructor is private, INSTANCE holds the only one.
     */
    private final MallParamModule delegate = ApiFactory.Instance.create(MallParamModule.class);

    @Override
    public Params createApplyDetailEdit(
            @ParamName("id") String id,
            @ParamName("parking_no") String parkNo,
            @ParamName("owner_name") String ownerName,
            @ParamName("mobile") String ownerMobile,
            @ParamName("address") String ownerAddress,
            @ParamName("email") String ownerEmail
    ) {
        return delegate.createApplyDetailEdit(id, parkNo, ownerName, ownerMobile, ownerAddress, ownerEmail);
    }

    @Override
    public Params createApplyDetailParam(@ParamName("id") String id) {
        return delegate.createApplyDetailParam(id);
    }

}
