/*
 * Declares builders that turn loose arguments into a Params object; each @ParamName names the key
 * for its argument, such as park_code for parkCode.
 */
package com.dortatec.iop.api.services.traffic.params;

import com.dortatec.iop.api.request.ParamName;
import com.dortatec.iop.api.request.Params;

public interface TrafficParamModule {

    Params createFeeReason(@ParamName(value = "park_code") String parkCode, @ParamName(value = "record_id") String recordId);

    Params createVehicleList(
            @ParamName(value = "park_code") String parkCode,
            @ParamName(value = "key_words") String keyWords,
            @ParamName(value = "limit") String limit);
}
