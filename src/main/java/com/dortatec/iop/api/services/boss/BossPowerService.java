/*
 * Retrofit endpoints that return RxJava Observables: getChannelList fetches the channels for a
 * park code passed as a query parameter, and poleUp posts a Params body to the channel endpoint.
 * Both are marked AuthRequired.
 */
package com.dortatec.iop.api.services.boss;

import com.dortatec.iop.api.converter.AuthRequired;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.boss.objects.PoleUpChannel;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import java.util.ArrayList;

public interface BossPowerService {
    @AuthRequired
    @retrofit2.http.GET(value = "v2/api/app/bossPrivilege/channels")
    Observable<DataResponse<ArrayList<PoleUpChannel>>> getChannelList(@Query(value = "park_code") String parkCode);

    @AuthRequired
    @POST(value = "v2/api/app/bossPrivilege/channel")
    Observable<Response> poleUp(@retrofit2.http.Body Params params);
}
