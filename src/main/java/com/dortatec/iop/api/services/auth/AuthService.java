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

import f.b.o;
import f.b.s;
import f.b.t;

import g.e_2;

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
    @f.b.f_2(a = "iop/authorization/logs")
    e_2<ListResponse<AuthLog>> authLog(@t(a = "page") int page,
                                       @t(a = "page_items") int pageItems,
                                       @t(a = "park_code") String parkCode,
                                       @t(a = "vpl_number") String vplNumbers);


    /**
     * 查询单个车场可使用的授权方式
     *
     * @param parkCode 车场编号
     * @param auth_id  授权Id
     */
    @f.b.f_2(a = "v2/api/app/park/auth/support")
    e_2<DataResponse<AuthTypeSupport>> getAuthTypeSupport(@t(a = "park_code") String parkCode,
                                                          @t(a = "auth_id") String auth_id);

    /**
     * 授权列表
     *
     * @param cardno 车牌号码
     */
    @f.b.f_2(a = "iop/authorization/logs")
    e_2<ListResponse<AuthLog>> authLogByAuth(@t(a = "page") int page,
                                             @t(a = "page_items") int pageItems,
                                             @t(a = "park_code") String parkCode,
                                             @t(a = "cardno") String cardno);

    /**
     * 查询授权车牌在场情况
     *
     * @param auth_id   授权Id
     * @param park_code 车场编码
     */
    @f.b.f_2(a = "iop/authorization/auth_vpl_inpark")
    e_2<DataResponse<ArrayList<AuthInPark>>> authInPark(@t(a = "auth_id") String auth_id,
                                                        @t(a = "park_code") String park_code);

    /**
     * 车场授权配置
     *
     * @param park_code 车场编号
     */
    @f.b.f_2(a = "v2/api/web/parkAuthConfig/{park_code}")
    e_2<DataResponse<ParkAuthConfig>> parkAuthConfig(@s(a = "park_code") String park_code);


    /**
     * 嵌套授权-检查车牌是否有效
     *
     * @see NestingCheckResult
     */
    @AuthRequired
    @AppHeader("error_info")
    @o(a = "iop/nesting_authorization/nest_check_valid")
    e_2<DataResponse<List<NestingCheckResult>>> checkNestingValidVpl(@f.b.a_2 CheckValidParams params);


    /**
     * 检查车牌授权是否有效
     *
     * @param authModel 授权模式
     * @param id        用户卡ID
     * @param cardNo    车牌号
     */
    @f.b.f_2(a = "iop/authorization/check_valid_vpl")
    e_2<DataResponse<VplCheckResult>> checkValidVpl(@t(a = "auth_model") int authModel,
                                                    @t(a = "card_id") String id,
                                                    @t(a = "cardno") String cardNo,
                                                    @t(a = "park_code") String parkCode,
                                                    @t(a = "validbtime") String startTime,
                                                    @t(a = "validetime") String endTime,
                                                    @t(a = "vpl_number_list") String vplList);

    /**
     * 添加版本1、2授权
     */
    @AuthRequired
    @o(a = "iop/auth/add")
    e_2<Response> addOldAuth(@f.b.a_2 Params params);

    /**
     * 添加版本3授权
     */
    @AuthRequired
    @o(a = "iop/authorization_new/add")
    e_2<Response> addNewAuth(@f.b.a_2 AddNewAuthParams params);

    /**
     * 删除版本1、2授权
     */
    @AuthRequired
    @o(a = "iop/auth/delete")
    e_2<Response> deleteAuth(@f.b.a_2 Params params);

    /**
     * 编辑版本 1、2授权信息
     */
    @AuthRequired
    @o(a = "iop/auth/edit")
    e_2<Response> editOldAuth(@f.b.a_2 Params params);

    /**
     * 编辑版本 3授权信息
     */
    @AuthRequired
    @o(a = "iop/auth_new/edit")
    e_2<Response> editNewAuth(@f.b.a_2 EditNewAuthParams params);

    /**
     * 充值（新）
     */
    @AuthRequired
    @o(a = "iop/auth_new/recharge")
    e_2<Response> rechargeNewAuth(@f.b.a_2 RechargeNewAuthParams params);

    /**
     * 充值（老）
     */
    @AuthRequired
    @o(a = "iop/auth/recharge")
    e_2<Response> rechargeOldAuth(@f.b.a_2 Params params);

    /**
     * 查询授权记录
     */
    @AuthRequired
    @o(a = "iop/authorization/records")
    e_2<DataResponse<PageData2<AuthRecord>>> queryRecords(@f.b.a_2 QueryRecordParams params);

    /**
     * 车场授权卡类型
     */
    @AuthRequired
    @o(a = "iop/card_confs")
    e_2<DataResponse<PageData2<CardConfig>>> getCardConfigs(@f.b.a_2 ParkParams params);


    /**
     * 获取授权模式选项
     */
    @AuthRequired
    @o(a = "iop/park/vpl_types")
    e_2<DataResponse<PageData2<VplType>>> getOriginalVplTypes(@f.b.a_2 ParkParams params);


    /**
     * 车场通道信息
     */
    @AuthRequired
    @o(a = "iop/park/channel_info")
    e_2<DataResponse<PageData2<ChannelInfo>>> getChannelInfoList(@f.b.a_2 ParkParams params);


    /**
     * 车场授权管理-获取可用的授权标签集合
     */
    @AppHeader("tags")
    @AuthRequired
    @o(a = "iop/authorization/tags")
    e_2<DataResponse<String>> getTags(@f.b.a_2 ParkParams params);

    /**
     * 根据充值时长获取套餐结束时间
     */
    @f.b.f_2(a = "iop/auth_new/show_validetime")
    @AppHeader("validetime")
    e_2<DataResponse<String>> getValidEndTime(@t(a = "card_id") String id,
                                              @t(a = "card_amount") int cardAmount,
                                              @t(a = "validbtime") String startTime,
                                              @t(a = "park_code") String parkCode);

    /**
     * 查询车场免费放行支持情况
     */
    @f.b.f_2(a = "v2/api/app/bossPrivilege/freePass")
    e_2<DataResponse<PowerParkSupport>> getPowerParkSupport(@t(a = "park_code") String parkCode);

    /**
     * 查询车牌是否可开启/取消放行
     */
    @f.b.f_2(a = "v2/api/app/park/vplStatus")
    e_2<DataResponse<PowerVplStatus>> getPowerVplStatus(@t(a = "park_code") String parkCode,
                                                        @t(a = "vpl") String vpl);
}
