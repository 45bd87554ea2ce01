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

import g.e_2

interface MessageService {

    @AuthRequired
    @POST("iop/message_list")
    fun getMessageList(@Body params: Params): e_2<ListResponse<Message>>

    @AuthRequired
    @POST("iop/message_detail")
    fun getMessageDetail(@Body params: Params): e_2<DataResponse<MessageDetail>>

    /**
     * 获取未读消息数
     */
    @AuthRequired
    @POST("iop/unread_messages")
    fun getUnreadMessageCount(@Body params: Params): e_2<DataResponse<UnreadMessage>>


    /**
     * 标记消息为已读
     */
    @AuthRequired
    @POST("iop/read_message")
    fun markMessageRead(@Body params: ReadParams): e_2<Response>

    /**
     * 标记全部消息为已读
     */
    @AuthRequired
    @PUT("v2/api/app/messages/setReadAll")
    fun markAllRead(@Body params: AllReadParams): e_2<Response>

    /**
     * With the defaults, this asks for at most two messages of type 0 with is_unread=1. These are
     * query parameters rather than a Params body.
     */
    @AuthRequired
    @GET("v2/api/web/messages")
    fun getUnreadMessage(@Query("type") type: Int = 0, @Query("is_unread") is_unread: Int = 1, @Query("limit") limit: Int = 2): e_2<DataResponse<HomeMessage>>

    /**
     * 开机广告
     */
    @AuthRequired
    @POST("iop/message_effective")
    fun getLaunchAD(@Body params: Params): e_2<DataResponse<LaunchAD>>

    @GET("v2/api/app/park/report")
    fun getReport(@Query("start_time") startTime: String, @Query("end_time") endTime: String, @Query("page") page: Int, @Query("limit") limit: Int): e_2<ListResponse<ReportMessage>>

    @AuthRequired
    @POST("iop/save_user_jpush_tag")
    fun sendJPush(@Body params: Params): e_2<Response>

    /**
     * 车场小提示
     */
    @AuthRequired
    @GET("v2/api/app/workbench/userParksTips")
    fun getParkTip(): e_2<DataResponse<ParkTip>>
}
