/*
 * Declares the Retrofit endpoints for messages, launch ads, the park report, push tags and park
 * tips, each returning an RxJava Observable of a response wrapper. Calls under iop/ are POSTs
 * whose body is a Params or a params object, while the v2/api/ calls pass values as query
 * parameters or, for markAllRead, a PUT body. Every method except getReport carries @AuthRequired.
 */
package com.dortatec.iop.api.services.message

import com.dortatec.iop.api.converter.AuthRequired
import com.dortatec.iop.api.request.Params
import com.dortatec.iop.api.response.DataResponse
import com.dortatec.iop.api.response.ListResponse
import com.dortatec.iop.api.response.Response
import com.dortatec.iop.api.services.message.objects.HomeMessage
import com.dortatec.iop.api.services.message.objects.LaunchAD
import com.dortatec.iop.api.services.message.objects.Message
import com.dortatec.iop.api.services.message.objects.MessageDetail
import com.dortatec.iop.api.services.message.objects.ParkTip
import com.dortatec.iop.api.services.message.objects.ReportMessage
import com.dortatec.iop.api.services.message.objects.UnreadMessage
import com.dortatec.iop.api.services.message.params.AllReadParams
import com.dortatec.iop.api.services.message.params.ReadParams

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

import rx.Observable

interface MessageService {

    /**
     * Paged results come back as ListResponse, single objects as DataResponse, and calls with no
     * payload as a plain Response.
     */
    @AuthRequired
    @POST("iop/message_list")
    fun getMessageList(@Body params: Params): Observable<ListResponse<Message>>

    @AuthRequired
    @POST("iop/message_detail")
    fun getMessageDetail(@Body params: Params): Observable<DataResponse<MessageDetail>>

    /**
     * 获取未读消息数
     */
    @AuthRequired
    @POST("iop/unread_messages")
    fun getUnreadMessageCount(@Body params: Params): Observable<DataResponse<UnreadMessage>>


    /**
     * 标记消息为已读
     */
    @AuthRequired
    @POST("iop/read_message")
    fun markMessageRead(@Body params: ReadParams): Observable<Response>

    /**
     * 标记全部消息为已读
     */
    @AuthRequired
    @PUT("v2/api/app/messages/setReadAll")
    fun markAllRead(@Body params: AllReadParams): Observable<Response>

    /**
     * Called with no arguments, this sends type=0, is_unread=1 and limit=2.
     */
    @AuthRequired
    @GET("v2/api/web/messages")
    fun getUnreadMessage(@Query("type") type: Int = 0, @Query("is_unread") is_unread: Int = 1, @Query("limit") limit: Int = 2): Observable<DataResponse<HomeMessage>>

    /**
     * 开机广告
     */
    @AuthRequired
    @POST("iop/message_effective")
    fun getLaunchAD(@Body params: Params): Observable<DataResponse<LaunchAD>>

    @GET("v2/api/app/park/report")
    fun getReport(@Query("start_time") startTime: String, @Query("end_time") endTime: String, @Query("page") page: Int, @Query("limit") limit: Int): Observable<ListResponse<ReportMessage>>

    /**
     * Posts the Params body and gets back only a Response with no data.
     */
    @AuthRequired
    @POST("iop/save_user_jpush_tag")
    fun sendJPush(@Body params: Params): Observable<Response>

    /**
     * 车场小提示
     */
    @AuthRequired
    @GET("v2/api/app/workbench/userParksTips")
    fun getParkTip(): Observable<DataResponse<ParkTip>>
}
