package com.dortatec.iop.api.services.boss;

import com.dortatec.iop.api.converter.AuthRequired;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.boss.objects.PoleUpChannel;

import f.b.o;
import f.b.t;

import g.e_2;

import java.util.ArrayList;

public interface BossPowerService {
    @AuthRequired
    @f.b.f_2(a = "v2/api/app/bossPrivilege/channels")
    e_2<DataResponse<ArrayList<PoleUpChannel>>> getChannelList(@t(a = "park_code") String parkCode);

    @AuthRequired
    @o(a = "v2/api/app/bossPrivilege/channel")
    e_2<Response> poleUp(@f.b.a_2 Params params);
}
