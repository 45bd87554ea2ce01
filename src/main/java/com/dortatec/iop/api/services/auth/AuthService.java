package com.dortatec.iop.api.services.auth;

import com.dortatec.iop.api.converter.AppHeader;
import com.dortatec.iop.api.converter.AuthRequired;
import com.dortatec.iop.api.request.ParkParams;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.ListResponse;
import com.dortatec.iop.api.response.PageData2;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.auth.objects.AuthInPark;
import com.dortatec.iop.api.services.auth.objects.AuthLog;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.auth.objects.AuthTypeSupport;
import com.dortatec.iop.api.services.auth.objects.CardConfig;
import com.dortatec.iop.api.services.auth.objects.ChannelInfo;
import com.dortatec.iop.api.services.auth.objects.NestingCheckResult;
import com.dortatec.iop.api.services.auth.objects.ParkAuthConfig;
import com.dortatec.iop.api.services.auth.objects.PowerParkSupport;
import com.dortatec.iop.api.services.auth.objects.PowerVplStatus;
import com.dortatec.iop.api.services.auth.objects.VplCheckResult;
import com.dortatec.iop.api.services.auth.objects.VplType;
import com.dortatec.iop.api.services.auth.params.AddNewAuthParams;
import com.dortatec.iop.api.services.auth.params.CheckValidParams;
import com.dortatec.iop.api.services.auth.params.EditNewAuthParams;
import com.dortatec.iop.api.services.auth.params.QueryRecordParams;
import com.dortatec.iop.api.services.auth.params.RechargeNewAuthParams;

import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权相关API
 */
public interface AuthService {

    /**
     * 授权列表
     *
     * @param parkCode   车场Id
     * @param vplNumbers 车牌号码
     */
    @retrofit2.http.GET(value = "iop/authorization/logs")
    Observable<ListResponse<AuthLog>> authLog(@Query(value = "page") int page,
                                       @Query(value = "page_items") int pageItems,
                                       @Query(value = "park_code") String parkCode,
                                       @Query(value = "vpl_number") String vplNumbers);


    /**
     * 查询单个车场可使用的授权方式
     *
     * @param parkCode 车场编号
     * @param auth_id  授权Id
     */
    @retrofit2.http.GET(value = "v2/api/app/park/auth/support")
    Observable<DataResponse<AuthTypeSupport>> getAuthTypeSupport(@Query(value = "park_code") String parkCode,
                                                          @Query(value = "auth_id") String auth_id);

    /**
     * 授权列表
     *
     * @param cardno 车牌号码
     */
    @retrofit2.http.GET(value = "iop/authorization/logs")
    Observable<ListResponse<AuthLog>> authLogByAuth(@Query(value = "page") int page,
                                             @Query(value = "page_items") int pageItems,
                                             @Query(value = "park_code") String parkCode,
                                             @Query(value = "cardno") String cardno);

    /**
     * 查询授权车牌在场情况
     *
     * @param auth_id   授权Id
     * @param park_code 车场编码
     */
    @retrofit2.http.GET(value = "iop/authorization/auth_vpl_inpark")
    Observable<DataResponse<ArrayList<AuthInPark>>> authInPark(@Query(value = "auth_id") String auth_id,
                                                        @Query(value = "park_code") String park_code);

    /**
     * 车场授权配置
     *
     * @param park_code 车场编号
     */
    @retrofit2.http.GET(value = "v2/api/web/parkAuthConfig/{park_code}")
    Observable<DataResponse<ParkAuthConfig>> parkAuthConfig(@Path(value = "park_code") String park_code);


    /**
     * 嵌套授权-检查车牌是否有效
     *
     * @see NestingCheckResult
     */
    @AuthRequired
    @AppHeader("error_info")
    @POST(value = "iop/nesting_authorization/nest_check_valid")
    Observable<DataResponse<List<NestingCheckResult>>> checkNestingValidVpl(@retrofit2.http.Body CheckValidParams params);


    /**
     * 检查车牌授权是否有效
     *
     * @param authModel 授权模式
     * @param id        用户卡ID
     * @param cardNo    车牌号
     */
    @retrofit2.http.GET(value = "iop/authorization/check_valid_vpl")
    Observable<DataResponse<VplCheckResult>> checkValidVpl(@Query(value = "auth_model") int authModel,
                                                    @Query(value = "card_id") String id,
                                                    @Query(value = "cardno") String cardNo,
                                                    @Query(value = "park_code") String parkCode,
                                                    @Query(value = "validbtime") String startTime,
                                                    @Query(value = "validetime") String endTime,
                                                    @Query(value = "vpl_number_list") String vplList);

    /**
     * 添加版本1、2授权
     */
    @AuthRequired
    @POST(value = "iop/auth/add")
    Observable<Response> addOldAuth(@retrofit2.http.Body Params params);

    /**
     * 添加版本3授权
     */
    @AuthRequired
    @POST(value = "iop/authorization_new/add")
    Observable<Response> addNewAuth(@retrofit2.http.Body AddNewAuthParams params);

    /**
     * 删除版本1、2授权
     */
    @AuthRequired
    @POST(value = "iop/auth/delete")
    Observable<Response> deleteAuth(@retrofit2.http.Body Params params);

    /**
     * 编辑版本 1、2授权信息
     */
    @AuthRequired
    @POST(value = "iop/auth/edit")
    Observable<Response> editOldAuth(@retrofit2.http.Body Params params);

    /**
     * 编辑版本 3授权信息
     */
    @AuthRequired
    @POST(value = "iop/auth_new/edit")
    Observable<Response> editNewAuth(@retrofit2.http.Body EditNewAuthParams params);

    /**
     * 充值（新）
     */
    @AuthRequired
    @POST(value = "iop/auth_new/recharge")
    Observable<Response> rechargeNewAuth(@retrofit2.http.Body RechargeNewAuthParams params);

    /**
     * 充值（老）
     */
    @AuthRequired
    @POST(value = "iop/auth/recharge")
    Observable<Response> rechargeOldAuth(@retrofit2.http.Body Params params);

    /**
     * 查询授权记录
     */
    @AuthRequired
    @POST(value = "iop/authorization/records")
    Observable<DataResponse<PageData2<AuthRecord>>> queryRecords(@retrofit2.http.Body QueryRecordParams params);

    /**
     * 车场授权卡类型
     */
    @AuthRequired
    @POST(value = "iop/card_confs")
    Observable<DataResponse<PageData2<CardConfig>>> getCardConfigs(@retrofit2.http.Body ParkParams params);


    /**
     * 获取授权模式选项
     */
    @AuthRequired
    @POST(value = "iop/park/vpl_types")
    Observable<DataResponse<PageData2<VplType>>> getOriginalVplTypes(@retrofit2.http.Body ParkParams params);


    /**
     * 车场通道信息
     */
    @AuthRequired
    @POST(value = "iop/park/channel_info")
    Observable<DataResponse<PageData2<ChannelInfo>>> getChannelInfoList(@retrofit2.http.Body ParkParams params);


    /**
     * 车场授权管理-获取可用的授权标签集合
     */
    @AppHeader("tags")
    @AuthRequired
    @POST(value = "iop/authorization/tags")
    Observable<DataResponse<String>> getTags(@retrofit2.http.Body ParkParams params);

    /**
     * 根据充值时长获取套餐结束时间
     */
    @retrofit2.http.GET(value = "iop/auth_new/show_validetime")
    @AppHeader("validetime")
    Observable<DataResponse<String>> getValidEndTime(@Query(value = "card_id") String id,
                                              @Query(value = "card_amount") int cardAmount,
                                              @Query(value = "validbtime") String startTime,
                                              @Query(value = "park_code") String parkCode);

    /**
     * 查询车场免费放行支持情况
     */
    @retrofit2.http.GET(value = "v2/api/app/bossPrivilege/freePass")
    Observable<DataResponse<PowerParkSupport>> getPowerParkSupport(@Query(value = "park_code") String parkCode);

    /**
     * 查询车牌是否可开启/取消放行
     */
    @retrofit2.http.GET(value = "v2/api/app/park/vplStatus")
    Observable<DataResponse<PowerVplStatus>> getPowerVplStatus(@Query(value = "park_code") String parkCode,
                                                        @Query(value = "vpl") String vpl);
}
