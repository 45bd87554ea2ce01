package com.dortatec.iop.api.services.traffic

import com.dortatec.iop.api.converter.AppHeader
import com.dortatec.iop.api.converter.AuthRequired
import com.dortatec.iop.api.request.Params
import com.dortatec.iop.api.response.DataResponse
import com.dortatec.iop.api.response.ListResponse
import com.dortatec.iop.api.services.traffic.objects.ChargeListData
import com.dortatec.iop.api.services.traffic.objects.ParkRecord
import com.dortatec.iop.api.services.traffic.objects.ParkRecordsData
import com.dortatec.iop.api.services.traffic.objects.ParkVehicle
import com.dortatec.iop.api.services.traffic.objects.VehicleBasicInfo
import com.dortatec.iop.api.services.traffic.params.ParkRecordsParams
import com.dortatec.iop.record.traffic.feereason.FreeReasonInfo

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import rx.Observable

/**
 * 交通服务
 */
interface TrafficService {

    /**
     * 停车详细记录（包含费用信息）
     */
    @POST("iop/traffic/park_records")
    @AuthRequired
    fun parkDetail(@Body params: Params): Observable<DataResponse<ParkRecordsData>>

    /**
     * 停车详细记录（包含费用信息）
     */
    @POST("iop/traffic/park_records")
    @AuthRequired
    fun parkRecords(@Body params: ParkRecordsParams): Observable<ListResponse<ParkRecord>>

    /**
     * 预查询车牌匹配信息
     */
    @POST("iop/record/match_vpl")
    @AuthRequired
    fun getVehicleList(@Body params: Params): Observable<DataResponse<List<ParkVehicle>>>

    /**
     * 查询车辆基本信息
     */
    @GET("iop/traffic/vpl_trace")
    fun queryBasicInfo(
            @Query("park_code") parkCode: String,
            @Query("vpl_number") vplNumber: String,
            @Query("query_date_begin") start: String,
            @Query("query_date_end") end: String,
            @Query("is_app_new_verson") isNewVersion: String = "1"
    ): Observable<DataResponse<List<VehicleBasicInfo>>>

    /**
     * 通过车牌号关键字模糊查询车牌号
     */
    @AppHeader("vpl_number_list")
    @GET("iop/traffic/vpl_match")
    fun matchVehicle(
            @Query("park_code") parkCode: String,
            @Query("vpl") vpl: String
    ): Observable<DataResponse<List<String>>>

    /**
     * 查询费用更改原因列表
     */
    @POST("iop/traffic/fee_reason")
    @AuthRequired
    fun getFeeReason(@Body params: Params): Observable<DataResponse<FreeReasonInfo>>
    /**
     * 收费记录列表
     */
    @GET("v2/api/web/pay/record")
    @AuthRequired
    fun chargeRecordsList(
            @Query("park_code") parkCode: String,
            @Query("page") page: Int,
            @Query("limit") limit: Int,
            @Query("start_time") startTime: String,
            @Query("end_time") endTime: String,
            @Query("business_type") businessType: String = "1",
            @Query("pay_cid[]") payCid: String = "1000008"
    ): Observable<DataResponse<ChargeListData>>

}
