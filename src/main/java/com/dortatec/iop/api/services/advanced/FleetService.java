package com.dortatec.iop.api.services.advanced;

import com.dortatec.iop.api.converter.AuthRequired;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.ListResponse;
import com.dortatec.iop.api.services.advanced.objects.FleetChannelsList;
import com.dortatec.iop.api.services.advanced.objects.FleetPark;
import com.dortatec.iop.api.services.advanced.objects.FleetRecord;

import f.b.a_2;
import f.b.o;
import f.b.p;
import f.b.s;
import f.b.t;

import g.e_2;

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
    @o(a = "v2/api/app/fleetMode")
    e_2<DataResponse<String>> addRecord(@a_2 Params params);

    /**
     * 车队模式-停用/启用记录
     *
     * @param id 车队Id
     */
    @AuthRequired
    @p(a = "v2/api/app/fleetMode/{id}")
    e_2<DataResponse<String>> changeStatus(@s(a = "id") String id);

    /**
     * 车队模式-获取记录列表
     *
     * @param page     页数
     * @param parkCode 车场编码
     */
    @f.b.f_2(a = "v2/api/app/fleetMode")
    e_2<ListResponse<FleetRecord>> queryRecords(@t(a = "page") int page,
                                                @t(a = "page_items") int pageItems,
                                                @t(a = "park_code") String parkCode);

    /**
     * 车队模式-获取车场列表
     */
    @AuthRequired
    @o(a = "iop/fleet_mode/parks_channel")
    e_2<DataResponse<ArrayList<FleetPark>>> queryParks(@a_2 Params params);


    /**
     * 车队模式-获取进、出场通道列表
     *
     * @param parkCode 车场编码
     */
    @f.b.f_2(a = "v2/api/app/fleetMode/channels")
    e_2<DataResponse<FleetChannelsList>> queryChannels(@t(a = "park_code") String parkCode);

}
