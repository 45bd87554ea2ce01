package com.dortatec.iop.api.services.mall;

import com.dortatec.iop.api.converter.AppHeader;
import com.dortatec.iop.api.converter.AuthRequired;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.request.RequestParams;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.ListResponse;
import com.dortatec.iop.api.response.PageData;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.mall.objects.ApplyDetail;
import com.dortatec.iop.api.services.mall.objects.ApplyRecord;
import com.dortatec.iop.api.services.mall.objects.MallPark;
import com.dortatec.iop.api.services.mall.objects.Order;
import com.dortatec.iop.api.services.mall.objects.OwnerDetail;
import com.dortatec.iop.api.services.mall.objects.OwnerRecord;
import com.dortatec.iop.api.services.mall.params.AllRecordParams;
import com.dortatec.iop.api.services.mall.params.MallParkParams;
import com.dortatec.iop.api.services.mall.params.ModifyParams;
import com.dortatec.iop.api.services.mall.params.OrderParams;

import f.b.o;
import f.b.p;
import f.b.s;
import f.b.t;

import g.e_2;

import java.util.List;

/**
 * 停车卡服务
 */
public interface MallService {

    /**
     * Returns a bare Response, so no ApplyDetail comes back from this edit.
     */
    @AuthRequired
    @o(a = "iop/card/apply_detail_edit")
    e_2<Response> applyEdit(@f.b.a_2 Params params);

    /**
     * 获取订单列表
     */
    @AuthRequired
    @o(a = "iop/card/orders")
    e_2<DataResponse<PageData<Order>>> orders(@f.b.a_2 OrderParams params);

    /**
     * 编辑申请
     */
    @AuthRequired
    @o(a = "iop/card/modify_apply")
    e_2<Response> modifyApply(@f.b.a_2 ModifyParams params);

    /**
     * 获取待审批的申请记录
     */
    @AuthRequired
    @o(a = "iop/card/waite_for_apply")
    e_2<ListResponse<ApplyRecord>> queryWaitReviewRecords(@f.b.a_2 RequestParams params);

    /**
     * 获取申请记录
     */
    @AuthRequired
    @o(a = "iop/card/apply_records")
    e_2<ListResponse<ApplyRecord>> queryAllApplyRecords(@f.b.a_2 AllRecordParams params);

    /**
     * 获取详细的申请表信息
     */
    @AuthRequired
    @o(a = "iop/card/apply_record_detail")
    e_2<DataResponse<ApplyDetail>> queryApplyRecordDetail(@f.b.a_2 Params params);

    /**
     * The only call here that carries AppHeader. Its list comes wrapped in a DataResponse, not in
     * a ListResponse like the other list calls.
     */
    @AppHeader(value = "use")
    @AuthRequired
    @o(a = "iop/setting/use_parking_mall")
    e_2<DataResponse<List<MallPark>>> getMallParks(@f.b.a_2 MallParkParams params);

    /**
     * The "{id}" in the path and the "id" on caseId must keep the same name. The owner
     * certification calls use the v2/api/app paths, not iop/card.
     */
    @AuthRequired
    @p(a = "v2/api/app/certificationsApply/{id}")
    e_2<Response> modifyOwnerApply(@s(a = "id") String caseId, @f.b.a_2 Params params);

    /**
     * page and pageItems are int, so both are always sent and can never be left out.
     */
    @AuthRequired
    @f.b.f_2(a = "v2/api/app/certificationsApply")
    e_2<ListResponse<OwnerRecord>> queryOwnerRecords(@t(a = "page") int page, @t(a = "page_items") int pageItems, @t(a = "park_code") String parkCode);

    /**
     * Same "{id}" path as modifyOwnerApply. The name on recordId must match the placeholder.
     */
    @AuthRequired
    @f.b.f_2(a = "v2/api/app/certificationsApply/{id}")
    e_2<DataResponse<OwnerDetail>> queryOwnerDetail(@s(a = "id") String recordId);
}
