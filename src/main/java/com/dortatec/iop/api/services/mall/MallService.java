/*
 * Declares the Retrofit endpoints for parking-card applications, orders, park lists and owner
 * certification requests. Each method returns an RxJava Observable that carries the server's reply
 * wrapped in Response, DataResponse or ListResponse. Most calls POST a params object as the
 * request body. The certificationsApply calls instead use PUT or GET, putting the record id in the
 * URL path or the paging values in the query string. Every method carries @AuthRequired.
 */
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

import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import java.util.List;

/**
 * 停车卡服务
 */
public interface MallService {

    /**
     * Returns the bare Response type, so the caller gets no typed data back from the edit.
     */
    @AuthRequired
    @POST(value = "iop/card/apply_detail_edit")
    Observable<Response> applyEdit(@retrofit2.http.Body Params params);

    /**
     * 获取订单列表
     */
    @AuthRequired
    @POST(value = "iop/card/orders")
    Observable<DataResponse<PageData<Order>>> orders(@retrofit2.http.Body OrderParams params);

    /**
     * 编辑申请
     */
    @AuthRequired
    @POST(value = "iop/card/modify_apply")
    Observable<Response> modifyApply(@retrofit2.http.Body ModifyParams params);

    /**
     * 获取待审批的申请记录
     */
    @AuthRequired
    @POST(value = "iop/card/waite_for_apply")
    Observable<ListResponse<ApplyRecord>> queryWaitReviewRecords(@retrofit2.http.Body RequestParams params);

    /**
     * 获取申请记录
     */
    @AuthRequired
    @POST(value = "iop/card/apply_records")
    Observable<ListResponse<ApplyRecord>> queryAllApplyRecords(@retrofit2.http.Body AllRecordParams params);

    /**
     * 获取详细的申请表信息
     */
    @AuthRequired
    @POST(value = "iop/card/apply_record_detail")
    Observable<DataResponse<ApplyDetail>> queryApplyRecordDetail(@retrofit2.http.Body Params params);

    @AppHeader(value = "use")
    @AuthRequired
    @POST(value = "iop/setting/use_parking_mall")
    Observable<DataResponse<List<MallPark>>> getMallParks(@retrofit2.http.Body MallParkParams params);

    /**
     * caseId fills the {id} path segment and params becomes the PUT body.
     */
    @AuthRequired
    @PUT(value = "v2/api/app/certificationsApply/{id}")
    Observable<Response> modifyOwnerApply(@Path(value = "id") String caseId, @retrofit2.http.Body Params params);

    /**
     * Paging and park travel as query parameters: page 2 with pageItems 20 and parkCode P1
     * requests certificationsApply?page=2&page_items=20&park_code=P1. Retrofit leaves a null
     * parkCode out of the query.
     */
    @AuthRequired
    @retrofit2.http.GET(value = "v2/api/app/certificationsApply")
    Observable<ListResponse<OwnerRecord>> queryOwnerRecords(@Query(value = "page") int page, @Query(value = "page_items") int pageItems, @Query(value = "park_code") String parkCode);

    /**
     * recordId fills the {id} path segment; the GET sends no body.
     */
    @AuthRequired
    @retrofit2.http.GET(value = "v2/api/app/certificationsApply/{id}")
    Observable<DataResponse<OwnerDetail>> queryOwnerDetail(@Path(value = "id") String recordId);
}
