/*
 * Declares Retrofit HTTP endpoints for account and password handling, registration, company and
 * parking setup, work-order and inspection feedback, bank and location lookups, and user
 * configuration. Each method gives a verb and a path relative to the Retrofit base URL. Each
 * returns an RxJava 1 Observable, which under Retrofit's RxJava adapter sends its request only
 * when subscribed. Paths fall into an iop/ family and a v2/api/ family. Calls with no typed
 * payload return Response, and the rest return DataResponse wrapping the decoded data. Some
 * methods carry the project annotations @AuthRequired or @AppHeader, so check them when adding an
 * endpoint.
 */
package com.dortatec.iop.api.services.user;

import com.google.gson.JsonObject;
import com.dortatec.iop.api.converter.AppHeader;
import com.dortatec.iop.api.converter.AuthRequired;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.feedback.objects.InspectionDetail;
import com.dortatec.iop.api.services.feedback.objects.InspectionList;
import com.dortatec.iop.api.services.feedback.objects.SignUpload;
import com.dortatec.iop.api.services.feedback.objects.Unread;
import com.dortatec.iop.api.services.feedback.objects.WorkOrder;
import com.dortatec.iop.api.services.feedback.objects.WorkOrderDetail;
import com.dortatec.iop.api.services.goods.objects.BankVO;
import com.dortatec.iop.api.services.user.objects.GroupDetail;
import com.dortatec.iop.api.services.user.objects.GroupStatus;
import com.dortatec.iop.api.services.user.objects.GroupUser;
import com.dortatec.iop.api.services.user.objects.RegisterUser;
import com.dortatec.iop.api.services.user.objects.UserPhone;
import com.dortatec.iop.api.services.user.params.BindPhoneParams;
import com.dortatec.iop.api.services.user.params.LoginParams;
import com.dortatec.iop.api.services.user.params.ModifyPasswordParams;
import com.dortatec.iop.api.services.user.params.PhoneParams;
import com.dortatec.iop.api.services.user.params.ResetInitialPasswordParams;
import com.dortatec.iop.api.services.user.params.RetrievePasswordParams;
import com.dortatec.iop.user.register.location.AreaVO;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import java.util.ArrayList;

public interface UserService {

    /**
     * Retrofit turns the two int flags into query strings as plain numbers. A null phone is left
     * out of the URL rather than sent empty.
     */
    @AppHeader(value = "nick")
    @GET("iop/auth/check_phone")
    Observable<DataResponse<String>> checkIfPhoneExists(@Query(value = "is_retrieve_password") int isRetrievePassword,
                                                     @Query(value = "is_used") int isUsed, @Query(value = "phone") String phone);

    /**
     * Both values are query parameters. A null park_code is dropped from the URL entirely, so the
     * server sees it as missing rather than blank.
     */
    @GET("iop/auth_menu/group_menu")
    @AuthRequired
    Observable<DataResponse<GroupStatus>> getGroupStatus(@Query(value = "menu_name") String menuName,
                                                      @Query(value = "park_code") String park_code);

    /**
     * sendCode and sendCodeV2 take the same PhoneParams body and differ only in path, iop/auth
     * versus the v2 SMS route. The caller chooses which server API to hit.
     */
    @POST("iop/auth/send_code")
    Observable<Response> sendCode(@Body PhoneParams params);

    @POST("v2/api/open/sms/sendCode")
    Observable<Response> sendCodeV2(@Body PhoneParams params);

    @POST("iop/auth/get_pass_check")
    Observable<DataResponse<UserPhone>> getUserPhone(@Body Params params);

    @POST("iop/auth/update_phone")
    @AuthRequired
    Observable<Response> bindPhone(@Body BindPhoneParams params);

    /**
     * Returns a String payload, whereas bindPhone and modifyPassword return a bare Response.
     */
    @POST("iop/auth/update_phone_and_password")
    @AuthRequired
    Observable<DataResponse<String>> changePhoneAndPassword(@Body ResetInitialPasswordParams params);

    @POST("iop/auth/change_pwd")
    @AuthRequired
    Observable<Response> modifyPassword(@Body ModifyPasswordParams params);

    @POST("iop/auth/update_password")
    Observable<DataResponse<String>> retrievePassword(@Body RetrievePasswordParams params);

    /**
     * The login payload stays a raw JsonObject, so callers read its fields by name. registerLogin
     * below does the same.
     */
    @POST("iop/auth/login")
    Observable<DataResponse<JsonObject>> login(@Body LoginParams params);

    @POST("iop/saas/register_login")
    Observable<DataResponse<JsonObject>> registerLogin(@Body Params params);

    @AuthRequired
    @POST("iop/auth/logout")
    Observable<Response> logout(@Body Params params);

    @AuthRequired
    @POST("iop/auth/logout_all")
    Observable<Response> logoutAll(@Body Params params);

    /**
     * Success is reported only through the bare Response, with no data payload.
     */
    @POST("iop/auth/consent_agree")
    @AuthRequired
    Observable<Response> consentAgree(@Body Params params);

    /**
     * 创建工单
     */
    @Headers(value = "apikey:YOUR_API_KEY")
    @POST("v2/api/app/workOrder/create")
    Observable<Response> createWorkOrder(@Body Params params);

    /**
     * 评价工单
     */
    @POST("v2/api/app/workOrder/{topic_id}/labels")
    Observable<Response> evaluate(@Path(value = "topic_id") long id, @Body Params params);

    /**
     * 评价巡检
     */
    @POST("v2/api/app/inspection/{id}/labels")
    Observable<Response> evaluateInspection(@Path(value = "id") long id, @Body Params params);

    @GET("iop/saas/company_get")
    Observable<DataResponse<GroupDetail>> getGroup(@QueryMap Params params);

    @POST("iop/saas/company_edit")
    Observable<Response> editGroup(@Body Params params);

    @POST("iop/saas/edit_park_info")
    Observable<Response> editParking(@Body Params params);

    /**
     * The response data decodes into an ArrayList of GroupUser inside DataResponse.
     */
    @POST("iop/saas/get_group_users")
    Observable<DataResponse<ArrayList<GroupUser>>> getGroupUser(@Body Params params);

    @POST("iop/saas/user_edit")
    Observable<Response> editUser(@Body Params params);

    @GET("iop/saas/getalltype")
    Observable<DataResponse<JsonObject>> getParkingTypes(@Query(value = "token") String token);

    /**
     * registerParking, registerGroup, register and getRegistStatus all decode to RegisterUser, so
     * changing that type affects every registration step.
     */
    @POST("iop/saas/park_add")
    Observable<DataResponse<RegisterUser>> registerParking(@Body Params params);

    @POST("iop/saas/company_add")
    Observable<DataResponse<RegisterUser>> registerGroup(@Body Params params);

    /**
     * 注册
     */
    @POST("iop/saas/register")
    Observable<DataResponse<RegisterUser>> register(@Body Params params);

    @GET("iop/saas/regist_status")
    Observable<DataResponse<RegisterUser>> getRegistStatus(@Query(value = "token") String token);

    /**
     * Agreement content comes back as a raw JsonObject, selected by whatever query pairs the
     * caller puts in Params.
     */
    @GET("iop/saas/agreement")
    Observable<DataResponse<JsonObject>> getAgreement(@QueryMap Params params);

    /**
     * 获取企业账户银行信息
     */
    @AuthRequired
    @GET("v2/api/web/getBank")
    Observable<DataResponse<ArrayList<BankVO>>> getBankList(@QueryMap Params params);

    /**
     * 获取企业账户开户行支行信息
     */
    @AuthRequired
    @GET("v2/api/web/getBranchBank")
    Observable<DataResponse<ArrayList<BankVO>>> getBankFetchList(@QueryMap Params params);

    /**
     * 获取地区信息
     */
    @GET("iop/saas/get_location")
    Observable<DataResponse<ArrayList<AreaVO>>> getLocation(@QueryMap Params params);

    /**
     * 获取密码密钥
     */
    @GET("v2/api/app/secure/pkey")
    Observable<DataResponse<JsonObject>> getPasswordKey();

    /**
     * 签名上传
     */
    @AuthRequired
    @POST("v2/api/web/sign/upload")
    Observable<DataResponse<SignUpload>> signUpload(@Body Params params);

    /**
     * 获取工单信息
     */
    @AuthRequired
    @GET("v2/api/app/workOrder")
    Observable<DataResponse<WorkOrder>> getWorkOrder(@QueryMap Params params);

    /**
     * 获取工单详情
     */
    @AuthRequired
    @GET("v2/api/app/workOrder/{topic_id}")
    Observable<DataResponse<WorkOrderDetail>> getWorkOrderDetail(@Path(value = "topic_id") long id);


    /**
     * 获取巡检列表
     */
    @AuthRequired
    @GET("v2/api/app/inspection")
    Observable<DataResponse<InspectionList>> getInspectionList(@QueryMap Params params);

    /**
     * 获取巡检详情
     */
    @AuthRequired
    @GET("v2/api/app/inspection/{id}")
    Observable<DataResponse<InspectionDetail>> getInspectionDetail(@Path(value = "id") long id);

    /**
     * 校验网络设置验证码
     */
    @AuthRequired
    @POST("v2/api/app/sms/netWorkSettingVerifyCode")
    Observable<Response> verifyCode(@Body Params params);

    /**
     * 评论工单
     */
    @POST("v2/api/app/workOrder/{topic_id}/comment")
    Observable<Response> comment(@Path("topic_id") long id, @Body Params params);

    /**
     * 获取未读工单数量
     */
    @AuthRequired
    @GET("v2/api/app/workOrder/unread")
    Observable<DataResponse<Unread>> getFeedbcakUnread(@QueryMap Params params);

    /**
     * 获取用户配置
     */
    @AuthRequired
    @GET("v2/api/web/userConfig/4")
    Observable<DataResponse<JsonObject>> getOperationConfig();

    /**
     * 保存用户配置
     */
    @AuthRequired
    @POST("v2/api/web/userConfig/4")
    Observable<Response> saveOperationConfig(@Body Params params);
}
