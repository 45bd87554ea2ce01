/*
 * Singleton facade over FleetParamModule. It null-checks the three arguments of createAddChannel,
 * then forwards them to an implementation obtained once from ApiFactory when the class
 * initializes.
 */
package com.dortatec.iop.api.services.advanced.params;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.request.ApiFactory;
import com.dortatec.iop.api.request.ParamName;
import com.dortatec.iop.api.request.Params;

import java.util.List;

public final class ParamModules implements FleetParamModule {

    /**
     * Building INSTANCE runs the private constructor during static initialization, which also
     * fills the delegate field, so callers always see a fully built object.
     */
    public static final ParamModules INSTANCE = new ParamModules();

    private final FleetParamModule delegate = ApiFactory.Instance.create(FleetParamModule.class);

    private ParamModules() {
    }

    @Override
    public Params createAddChannel(@ParamName("park_code") String parkCode,
                                   @ParamName("in_channel") List<String> inChannel,
                                   @ParamName("out_channel") List<String> outChannel) {
        // The park code and both channel lists are checked before delegating, so a null fails here
        // with an exception naming the argument. Empty lists are not rejected and pass straight
        // through.
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(inChannel, "inChannel");
        Intrinsics.checkParameterIsNotNull(outChannel, "outChannel");
        return delegate.createAddChannel(parkCode, inChannel, outChannel);
    }
}
