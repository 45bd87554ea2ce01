/*
 * Gives the app one shared TrafficParamModule. Each method null-checks its arguments and forwards
 * them unchanged to an implementation that ApiFactory creates once, when the class is first
 * loaded, and that implementation builds the Params. Callers use INSTANCE because the constructor
 * is private.
 */
package com.dortatec.iop.api.services.traffic.params;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.request.ApiFactory;
import com.dortatec.iop.api.request.ParamName;
import com.dortatec.iop.api.request.Params;

public final class ParamModules implements TrafficParamModule {

    public static final ParamModules INSTANCE = new ParamModules();
    /**
     * Created during class initialisation, before INSTANCE can be used; every call below goes
     * through this object.
     */
    private final /* synthetic */ TrafficParamModule $$delegate_0 = ApiFactory.Instance.create(TrafficParamModule.class);

    @Override
    public Params createFeeReason(@ParamName(value = "park_code") String parkCode, @ParamName(value = "record_id") String recordId) {
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(recordId, "recordId");
        return this.$$delegate_0.createFeeReason(parkCode, recordId);
    }

    @Override
    public Params createVehicleList(@ParamName(value = "park_code") String parkCode, @ParamName(value = "key_words") String keyWords, @ParamName(value = "limit") String limit) {
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(keyWords, "keyWords");
        Intrinsics.checkParameterIsNotNull(limit, "limit");
        return this.$$delegate_0.createVehicleList(parkCode, keyWords, limit);
    }

    private ParamModules() {
    }
}
