/*
 * Declares Retrofit HTTP endpoints for billing data: payment records, on-site charger statistics
 * and parking-keeper collection records. Each call returns an RxJava Observable, so the request is
 * set up when the method is called and its result goes to subscribers. The two GET calls pass
 * filters and paging as query parameters, while the POST sends a params object as its body.
 */
package com.dortatec.iop.api.services.bill

import com.dortatec.iop.api.converter.AuthRequired
import com.dortatec.iop.api.response.DataResponse
import com.dortatec.iop.api.response.ListResponse
import com.dortatec.iop.api.services.bill.objects.ChargerStatResponse
import com.dortatec.iop.api.services.bill.objects.KeeperChargeRecord
import com.dortatec.iop.api.services.bill.objects.PayListRecord
import com.dortatec.iop.api.services.bill.params.KeeperChargeParams
import rx.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Default values apply only when a Kotlin caller leaves the argument out: payRecords then sends
 * business_type=1 and chargerStat sends src=0. keeperChargeList is the only call marked
 * AuthRequired.
 */
interface BillService {

    // v2/api/web/pay/record
    // 支付记录
    @GET("v2/api/web/pay/record")
    fun payRecords(
        @Query("start_time") startTime: String,
        @Query("end_time") endTime: String,
        @Query("park_code") parkCode: String,
        @Query("vpl_number") vplNumber: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("business_type") businessType: String = "1"
    ): Observable<DataResponse<PayListRecord>>

    /**
     * 现场收费统计明细
     * 参数：?park_codes=%s&page=1&limit=%d&start_time=%s&end_time=%s&src=0
     */
    @GET("v2/api/web/charger/record")
    fun chargerStat(
        @Query("park_codes") parkCodes: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("start_time") startTime: String,
        @Query("end_time") endTime: String,
        @Query("src") src: Int = 0
    ): Observable<ChargerStatResponse>

    // 车场员收缴流水
    @AuthRequired
    @POST("iop/parkeeper_charge/charge_list")
    fun keeperChargeList(@Body params: KeeperChargeParams): Observable<ListResponse<KeeperChargeRecord>>
}
