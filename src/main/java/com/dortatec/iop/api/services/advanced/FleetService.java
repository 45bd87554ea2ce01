package com.dortatec.iop.api.services.advanced;

import com.dortatec.iop.api.converter.AuthRequired;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.ListResponse;
import com.dortatec.iop.api.services.advanced.objects.FleetChannelsList;
import com.dortatec.iop.api.services.advanced.objects.FleetPark;
import com.dortatec.iop.api.services.advanced.objects.FleetRecord;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import java.util.ArrayList;

/**
 * 车队API
 */
public interface FleetService {

    /**
     * 车队模式-添加车队记录
     *
     * @param params 参数
     */
    @AuthRequired
    @POST(value = "v2/api/app/fleetMode")
    Observable<DataResponse<String>> addRecord(@Body Params params);

    /**
     * 车队模式-停用/启用记录
     *
     * @param id 车队Id
     */
    @AuthRequired
    @PUT(value = "v2/api/app/fleetMode/{id}")
    Observable<DataResponse<String>> changeStatus(@Path(value = "id") String id);

    /**
     * 车队模式-获取记录列表
     *
     * @param page     页数
     * @param parkCode 车场编码
     */
    @retrofit2.http.GET(value = "v2/api/app/fleetMode")
    Observable<ListResponse<FleetRecord>> queryRecords(@Query(value = "page") int page,
                                                @Query(value = "page_items") int pageItems,
                                                @Query(value = "park_code") String parkCode);

    /**
     * 车队模式-获取车场列表
     */
    @AuthRequired
    @POST(value = "iop/fleet_mode/parks_channel")
    Observable<DataResponse<ArrayList<FleetPark>>> queryParks(@Body Params params);


    /**
     * 车队模式-获取进、出场通道列表
     *
     * @param parkCode 车场编码
     */
    @retrofit2.http.GET(value = "v2/api/app/fleetMode/channels")
    Observable<DataResponse<FleetChannelsList>> queryChannels(@Query(value = "park_code") String parkCode);

}
