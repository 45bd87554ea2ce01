/*
 * Declares the Retrofit interface for coupon operations. The POST calls send a Params object as
 * the request body and get back a bare Response with no typed payload. The GET calls pass their
 * filters as query parameters and get a DataResponse holding parks, merchants, records or
 * statistics. The two record-listing calls are paged: they take a page number and page size and
 * return PageData2.
 */
package com.dortatec.iop.api.services.coupon

import com.dortatec.iop.api.converter.AppHeader
import com.dortatec.iop.api.converter.AuthRequired
import com.dortatec.iop.api.request.Params
import com.dortatec.iop.api.response.DataResponse
import com.dortatec.iop.api.response.PageData2
import com.dortatec.iop.api.response.Response
import com.dortatec.iop.api.services.coupon.objects.CouponDetail
import com.dortatec.iop.api.services.coupon.objects.CouponPark
import com.dortatec.iop.api.services.coupon.objects.IssueRecord
import com.dortatec.iop.api.services.coupon.objects.IssueUseStat
import com.dortatec.iop.api.services.coupon.objects.IssueUseSummary
import com.dortatec.iop.api.services.coupon.objects.IssueUseTrend
import com.dortatec.iop.api.services.coupon.objects.Merchant
import com.dortatec.iop.api.services.coupon.objects.MerchantStat
import com.dortatec.iop.api.services.coupon.objects.RechargeRecord

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import rx.Observable

import java.util.ArrayList

/**
 * Coupon endpoints, all under iop/ecp/. Each call returns an Observable wrapping the parsed response type.
 */
interface CouponService {

   /**
    * Revokes a recharge. The Params body is serialized by the configured converter, and the
    * Response reports only the outcome.
    */
   @AuthRequired
   @POST("iop/ecp/recharge_revocation")
   fun delOrClose(@Body params: Params): Observable<Response>

   /**
    * Takes the same body and returns the same result shape as selfRecharge; only the endpoint
    * differs.
    */
   @AuthRequired
   @POST("iop/ecp/fixed_recharge")
   fun fixRecharge(@Body params: Params): Observable<Response>

   @AppHeader("dropdown")
   @GET("iop/ecp/available_parks")
   fun getAvailableParks(): Observable<DataResponse<List<CouponPark>>>

   /**
    * Returns an ArrayList rather than a List, for the merchants under the given park code.
    */
   @AppHeader("dropdown")
   @GET("iop/ecp/shop_dropdown")
   fun getMerchants(@Query("park_code") parkCode: String): Observable<DataResponse<ArrayList<Merchant>>>

   @GET("iop/ecp/shop_detail")
   fun getShopDetail(@Query("id") id: String): Observable<DataResponse<CouponDetail>>

   /**
    * Retrofit leaves out any query parameter whose value is null, so null cltId, exType or type
    * drop that parameter from the URL. vplNumber defaults to null and is sent only when a plate is
    * passed. page and pageItems are always sent.
    */
   @GET("iop/ecp/coupon_records")
   fun issueRecords(@Query("park_code")
                    parkCode: String, @Query("clt_id")
                    cltId: String?, @Query("ex_type")
                    exType: Int?, @Query("type")
                    type: Int?, @Query("page")
                    page: Int, @Query("page_items")
                    pageItems: Int, @Query("vpl_number")
                    vplNumber: String? = null): Observable<DataResponse<PageData2<IssueRecord>>>

   /**
    * A null cltId omits clt_id, and the dates go as plain strings. Returns a list, where
    * issueUseSummary returns one object for the same four parameters.
    */
   @AppHeader("stat_table")
   @GET("iop/ecp/issue_use_stat")
   fun issueUseStat(@Query("park_code")
                    parkCode: String, @Query("clt_id")
                    cltId: String?, @Query("query_date_begin")
                    queryDateBegin: String, @Query("query_date_end")
                    queryDateEnd: String): Observable<DataResponse<List<IssueUseStat>>>

   /**
    * Takes the same parameters as issueUseStat but returns a single IssueUseSummary.
    */
   @GET("iop/ecp/issue_stat")
   fun issueUseSummary(@Query("park_code")
                       parkCode: String, @Query("clt_id")
                       cltId: String?, @Query("query_date_begin")
                       queryDateBegin: String, @Query("query_date_end")
                       queryDateEnd: String): Observable<DataResponse<IssueUseSummary>>

   /**
    * Takes the same filters again and returns one IssueUseTrend.
    */
   @GET("iop/ecp/issue_mode_trend")
   fun issueUseTrend(@Query("park_code")
                     parkCode: String, @Query("clt_id")
                     cltId: String?, @Query("query_date_begin")
                     queryDateBegin: String, @Query("query_date_end")
                     queryDateEnd: String): Observable<DataResponse<IssueUseTrend>>

   /**
    * Unlike the other statistics calls, this one has no clt_id filter.
    */
   @AppHeader("detail_table")
   @GET("iop/ecp/shop_issue_stat")
   fun merchantIssueStat(@Query("park_code")
                         parkCode: String, @Query("query_date_begin")
                         queryDateBegin: String, @Query("query_date_end")
                         queryDateEnd: String): Observable<DataResponse<List<MerchantStat>>>

   /**
    * Uses the query_time_begin/query_time_end names instead of query_date. It takes type and
    * exType as nullable Strings, while issueRecords takes them as Int?; null values are left out
    * of the URL.
    */
   @GET("iop/ecp/recharge_records")
   fun rechargeRecords(@Query("park_code")
                       parkCode: String, @Query("query_time_begin")
                       queryTimeBegin: String, @Query("query_time_end")
                       queryTimeEnd: String, @Query("clt_id")
                       cltId: String?, @Query("type")
                       type: String?, @Query("ex_type")
                       exType: String?, @Query("page")
                       page: Int, @Query("page_items")
                       pageItems: Int): Observable<DataResponse<PageData2<RechargeRecord>>>

   /**
    * Same Params body and bare Response as fixRecharge.
    */
   @AuthRequired
   @POST("iop/ecp/self_recharge")
   fun selfRecharge(@Body params: Params): Observable<Response>

}
