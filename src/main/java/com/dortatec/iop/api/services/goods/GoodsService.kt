/*
 * Declares a Retrofit interface in which each method maps to an HTTP POST and returns an RxJava
 * Observable of the parsed reply. Most methods send a Params object as the JSON body to a path
 * relative to the configured base URL, and are marked @AuthRequired. Together they cover goods
 * listing and details, bills (add, check, pay, close, list), in-part records and caches, invoices,
 * park status, consultations and stepped-billing price calculation. Two OCR methods instead send
 * form-encoded fields and carry no @AuthRequired. Replies with a payload are typed as
 * DataResponse<T>, while calls that only report an outcome use Response.
 */
package com.dortatec.iop.api.services.goods

import com.google.gson.JsonObject
import com.dortatec.iop.api.converter.AuthRequired
import com.dortatec.iop.api.request.Params
import com.dortatec.iop.api.response.DataResponse
import com.dortatec.iop.api.response.Response
import com.dortatec.iop.api.services.goods.objects.GoodsDetail
import com.dortatec.iop.api.services.goods.objects.GoodsList
import com.dortatec.iop.api.services.goods.objects.GoodsMessage
import com.dortatec.iop.api.services.goods.objects.InPartCacheVO
import com.dortatec.iop.api.services.goods.objects.InPartDetail
import com.dortatec.iop.api.services.goods.objects.InPartList
import com.dortatec.iop.api.services.goods.objects.InPartPark
import com.dortatec.iop.api.services.goods.objects.InPartType
import com.dortatec.iop.api.services.goods.objects.InvoiceOrderList
import com.dortatec.iop.api.services.goods.objects.MyGoodsDetail
import com.dortatec.iop.api.services.goods.objects.MyGoodsList
import com.dortatec.iop.api.services.goods.objects.OrderDetail
import com.dortatec.iop.api.services.goods.objects.OrderList
import com.dortatec.iop.api.services.goods.objects.ParkStatus
import rx.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Retrofit builds the implementation from these annotations at runtime, so the path strings and
 * parameter annotations are the whole contract. Changing a path or a reply type changes what is
 * sent or parsed without any compile-time check against the server.
 */
interface GoodsService {

    /*** 商品列表 */
    @AuthRequired
    @POST("iop/saas_goods/goods_list")
    fun goodsList(@Body params: Params):
            Observable<DataResponse<ArrayList<GoodsList>>>

    /**
     * The expiry-tips reply is a single GoodsMessage object, not a list like the goods_list reply
     * above.
     */
    @AuthRequired
    @POST("iop/saas_goods/expire_tips")
    fun getGoodsMessage(@Body params: Params): Observable<DataResponse<GoodsMessage>>

    @AuthRequired
    @POST("iop/saas_goods/goods_detail")
    fun getGoodsDetail(@Body params: Params): Observable<DataResponse<GoodsDetail>>

    @AuthRequired
    @POST("iop/saas_goods/record_lists")
    fun getMyGoodsList(@Body params: Params): Observable<DataResponse<MyGoodsList>>

    @AuthRequired
    @POST("iop/saas_goods/record_detail")
    fun getMyGoodsDetail(@Body params: Params): Observable<DataResponse<MyGoodsDetail>>

    /**
     * addBill, checkBill and pay return an untyped JsonObject payload, so callers read fields by
     * name, and a renamed server field fails only at runtime.
     */
    @AuthRequired
    @POST("iop/bill/add")
    fun addBill(@Body params: Params): Observable<DataResponse<JsonObject>>

    @AuthRequired
    @POST("iop/bill/check")
    fun checkBill(@Body params: Params): Observable<DataResponse<JsonObject>>

    /**
     * Returns plain Response with no payload type, so only the status part of the reply is parsed.
     */
    @AuthRequired
    @POST("iop/bill/exit")
    fun delOrClose(@Body params: Params): Observable<Response>

    @AuthRequired
    @POST("iop/bill/pay")
    fun pay(@Body params: Params): Observable<DataResponse<JsonObject>>

    @AuthRequired
    @POST("iop/bill/list")
    fun getOrderList(@Body params: Params): Observable<DataResponse<OrderList>>

    @AuthRequired
    @POST("iop/bill/detail")
    fun getOrderDetail(@Body params: Params): Observable<DataResponse<OrderDetail>>

    /**
     * The leading slash makes Retrofit resolve the path against the host root of the base URL,
     * dropping any path segment the base URL has. Every field, including Signature, is sent
     * exactly as the caller passes it.
     */
    @FormUrlEncoded
    @POST("/")
    fun getUserIdOCR(
            @Field("Action") action: String,
            @Field("ImageUrl") imageUrl: String,
            @Field("Nonce") nonce: String,
            @Field("Region") region: String,
            @Field("SecretId") secretId: String,
            @Field("Timestamp") timestamp: String,
            @Field("Version") version: String,
            @Field("Signature") signature: String
    ): Observable<JsonObject>

    @FormUrlEncoded
    @POST
    fun getBizLicenseOCR(
            @Url url: String = "https://ocr.tencentcloudapi.com/",
            @Field("Action") action: String,
            @Field("ImageUrl") imageUrl: String,
            @Field("Nonce") nonce: String,
            @Field("Region") region: String,
            @Field("SecretId") secretId: String,
            @Field("Timestamp") timestamp: String,
            @Field("Version") version: String,
            @Field("Signature") signature: String
    ): Observable<JsonObject>

    /**
     * These two go to the app's own backend under iop/ocr and return an untyped JsonObject
     * payload, unlike the form-encoded OCR calls above.
     */
    @AuthRequired
    @POST("iop/ocr/id_card_img")
    fun getUserIdOCRParams(@Body params: Params): Observable<DataResponse<JsonObject>>

    @AuthRequired
    @POST("iop/ocr/business_license_img")
    fun getBizLicenseOCRParams(@Body params: Params): Observable<DataResponse<JsonObject>>
    
    /**
     * get_cache returns an InPartCacheVO, while its counterpart set_cache below returns only a
     * status Response.
     */
    @AuthRequired
    @POST("iop/inpart/get_cache")
    fun getInPartCache(@Body params: Params): Observable<DataResponse<InPartCacheVO>>
    
    @AuthRequired
    @POST("iop/inpart/set_cache")
    fun saveInPartCache(@Body params: Params): Observable<Response>

    /**
     * The payload here is a bare list of InPartType rather than a wrapper object.
     */
    @AuthRequired
    @POST("iop/inpart/flow")
    fun getInPartFlow(@Body params: Params): Observable<DataResponse<ArrayList<InPartType>>>

    @AuthRequired
    @POST("iop/inpart/lists")
    fun getInPartList(@Body params: Params): Observable<DataResponse<InPartList>>

    @AuthRequired
    @POST("iop/inpart/detail")
    fun getInPartDetail(@Body params: Params): Observable<DataResponse<InPartDetail>>

    /**
     * parks and copy_parks hit different paths but both yield a list of InPartPark.
     */
    @AuthRequired
    @POST("iop/inpart/parks")
    fun getInPartParks(@Body params: Params): Observable<DataResponse<ArrayList<InPartPark>>>

    @AuthRequired
    @POST("iop/inpart/copy_parks")
    fun getInPartCopyParks(@Body params: Params): Observable<DataResponse<ArrayList<InPartPark>>>

    /**
     * The ETC, wechat and invoice in-part submissions below all return only a status Response.
     */
    @AuthRequired
    @POST("iop/inpart/etc_inpart")
    fun inPartETC(@Body params: Params): Observable<Response>

    @AuthRequired
    @POST("iop/inpart/etc_submit_files")
    fun inPartETCSubmit(@Body params: Params): Observable<Response>

    @AuthRequired
    @POST("iop/inpart/wechat")
    fun inPartWechat(@Body params: Params): Observable<Response>

    @AuthRequired
    @POST("iop/inpart/invoice")
    fun inPartInvoice(@Body params: Params): Observable<Response>

    /*** 商品开具发票 */
    @AuthRequired
    @POST("iop/invoice")
    fun orderInvoice(@Body params: Params): Observable<Response>

    /*** 可开票订单列表 */
    @AuthRequired
    @POST("iop/bill/invoice_list")
    fun getInvoiceOrderList(@Body params: Params): Observable<DataResponse<InvoiceOrderList>>

    /*** 获取定制商品类型 */
    @AuthRequired
    @POST("iop/park/code_status")
    fun getParkStatus(@Body params: Params): Observable<DataResponse<ParkStatus>>

    /*** 计费系统提交意见*/
    @AuthRequired
    @POST("iop/consultation/add")
    fun commiteConsult(@Body params: Params): Observable<Response>



    /**
     * These two use a v2/api/app prefix instead of iop/, still relative to the same base URL, and
     * both return an untyped JsonObject payload.
     */
    @AuthRequired
    @POST("v2/api/app/good/expansion")
    fun getMySteppedBillingShowPay(@Body params: Params): Observable<DataResponse<JsonObject>>

    @AuthRequired
    @POST("v2/api/app/good/compute")
    fun getSteppedBillingShowPay(@Body params: Params): Observable<DataResponse<JsonObject>>


}
