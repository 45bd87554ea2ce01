package com.dortatec.iop.api.services.auth;

import b.f.b.i;

import com.dortatec.iop.api.ServiceProvider;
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
 * Single shared instance. The private constructor keeps INSTANCE the only AuthApi, so
 * ServiceProvider builds the delegate just once. Each override repeats the annotations of the
 * matching AuthService method, so a path, header or auth marker changed in one file must change in
 * the other.
 */
public final class AuthApi implements AuthService {

    public static final AuthApi INSTANCE = new AuthApi();

    private final AuthService delegate = ServiceProvider.Companion.create(AuthService.class);

    private AuthApi() {
    }

    /**
     * addNewAuth posts to iop/authorization_new/add, while editNewAuth and rechargeNewAuth use
     * iop/auth_new, so these paths do not share one prefix.
     */
    @AuthRequired
    @o(a = "iop/authorization_new/add")
    @Override
    public e_2<Response> addNewAuth(@f.b.a_2 AddNewAuthParams params) {
        // Every override works the same way: each reference argument goes to i.b under its own
        // parameter name, then the call is handed to delegate unchanged.
        i.b(params, "params");
        return delegate.addNewAuth(params);
    }

    @AuthRequired
    @o(a = "iop/auth/add")
    @Override
    public e_2<Response> addOldAuth(@f.b.a_2 Params params) {
        i.b(params, "params");
        return delegate.addOldAuth(params);
    }

    /**
     * No method here annotated with f_2 carries AuthRequired, while every method annotated with o
     * does. Keep this split matching AuthService.
     */
    @f.b.f_2(a = "iop/authorization/auth_vpl_inpark")
    @Override
    public e_2<DataResponse<ArrayList<AuthInPark>>> authInPark(@t(a = "auth_id") String auth_id,
                                                               @t(a = "park_code") String park_code) {
        i.b(auth_id, "auth_id");
        i.b(park_code, "park_code");
        return delegate.authInPark(auth_id, park_code);
    }

    @f.b.f_2(a = "iop/authorization/logs")
    @Override
    public e_2<ListResponse<AuthLog>> authLog(@t(a = "page") int page,
                                              @t(a = "page_items") int pageItems,
                                              @t(a = "park_code") String parkCode,
                                              @t(a = "vpl_number") String plateNumber) {
        // page and pageItems are ints and are never passed to i.b. The query key for plateNumber
        // is vpl_number, whatever the Java name is.
        i.b(parkCode, "parkCode");
        i.b(plateNumber, "plateNumber");
        return delegate.authLog(page, pageItems, parkCode, plateNumber);
    }

    /**
     * This uses the same path as authLog but filters by cardno instead of vpl_number, and both
     * share one response type.
     */
    @f.b.f_2(a = "iop/authorization/logs")
    @Override
    public e_2<ListResponse<AuthLog>> authLogByAuth(@t(a = "page") int page,
                                                    @t(a = "page_items") int pageItems,
                                                    @t(a = "park_code") String parkCode,
                                                    @t(a = "cardno") String cardno) {
        i.b(parkCode, "parkCode");
        i.b(cardno, "cardno");
        return delegate.authLogByAuth(page, pageItems, parkCode, cardno);
    }

    /**
     * Each AppHeader value here (error_info, and tags and validetime below) matches the one on the
     * same AuthService method. Change them together.
     */
    @AuthRequired
    @AppHeader("error_info")
    @o(a = "iop/nesting_authorization/nest_check_valid")
    @Override
    public e_2<DataResponse<List<NestingCheckResult>>> checkNestingValidVpl(@f.b.a_2 CheckValidParams params) {
        i.b(params, "params");
        return delegate.checkNestingValidVpl(params);
    }

    @f.b.f_2(a = "iop/authorization/check_valid_vpl")
    @Override
    public e_2<DataResponse<VplCheckResult>> checkValidVpl(@t(a = "auth_model")
                                                           int authModel,
                                                           @t(a = "card_id") String cardId,
                                                           @t(a = "cardno") String cardNo,
                                                           @t(a = "park_code") String parkCode,
                                                           @t(a = "validbtime") String startTime,
                                                           @t(a = "validetime") String endTime,
                                                           @t(a = "vpl_number_list") String vplList) {
        // cardId and cardNo are not passed to i.b, while the other four strings are. authModel is
        // an int.
        i.b(parkCode, "parkCode");
        i.b(startTime, "startTime");
        i.b(endTime, "endTime");
        i.b(vplList, "vplList");
        return delegate.checkValidVpl(authModel, cardId, cardNo, parkCode, startTime, endTime, vplList);
    }

    /**
     * Only the old iop/auth family has a delete call, and AuthService declares no new-style
     * counterpart.
     */
    @AuthRequired
    @o(a = "iop/auth/delete")
    @Override
    public e_2<Response> deleteAuth(@f.b.a_2 Params params) {
        i.b(params, "params");
        return delegate.deleteAuth(params);
    }

    @AuthRequired
    @o(a = "iop/auth_new/edit")
    @Override
    public e_2<Response> editNewAuth(@f.b.a_2 EditNewAuthParams params) {
        i.b(params, "params");
        return delegate.editNewAuth(params);
    }

    @AuthRequired
    @o(a = "iop/auth/edit")
    @Override
    public e_2<Response> editOldAuth(@f.b.a_2 Params params) {
        i.b(params, "params");
        return delegate.editOldAuth(params);
    }

    @f.b.f_2(a = "v2/api/app/park/auth/support")
    @Override
    public e_2<DataResponse<AuthTypeSupport>> getAuthTypeSupport(@t(a = "park_code") String parkCode,
                                                                 @t(a = "auth_id") String auth_id) {
        i.b(parkCode, "parkCode");
        i.b(auth_id, "auth_id");
        return delegate.getAuthTypeSupport(parkCode, auth_id);
    }

    @AuthRequired
    @o(a = "iop/card_confs")
    @Override
    public e_2<DataResponse<PageData2<CardConfig>>> getCardConfigs(@f.b.a_2 ParkParams params) {
        i.b(params, "params");
        return delegate.getCardConfigs(params);
    }

    @AuthRequired
    @o(a = "iop/park/channel_info")
    @Override
    public e_2<DataResponse<PageData2<ChannelInfo>>> getChannelInfoList(@f.b.a_2 ParkParams params) {
        i.b(params, "params");
        return delegate.getChannelInfoList(params);
    }

    @AuthRequired
    @o(a = "iop/park/vpl_types")
    @Override
    public e_2<DataResponse<PageData2<VplType>>> getOriginalVplTypes(@f.b.a_2 ParkParams params) {
        i.b(params, "params");
        return delegate.getOriginalVplTypes(params);
    }

    @f.b.f_2(a = "v2/api/app/bossPrivilege/freePass")
    @Override
    public e_2<DataResponse<PowerParkSupport>> getPowerParkSupport(@t(a = "park_code") String parkCode) {
        i.b(parkCode, "parkCode");
        return delegate.getPowerParkSupport(parkCode);
    }

    @f.b.f_2(a = "v2/api/app/park/vplStatus")
    @Override
    public e_2<DataResponse<PowerVplStatus>> getPowerVplStatus(@t(a = "park_code") String parkCode,
                                                               @t(a = "vpl") String vpl) {
        i.b(parkCode, "parkCode");
        i.b(vpl, "vpl");
        return delegate.getPowerVplStatus(parkCode, vpl);
    }

    @AuthRequired
    @AppHeader("tags")
    @o(a = "iop/authorization/tags")
    @Override
    public e_2<DataResponse<String>> getTags(@f.b.a_2 ParkParams params) {
        i.b(params, "params");
        return delegate.getTags(params);
    }

    @AppHeader("validetime")
    @f.b.f_2(a = "iop/auth_new/show_validetime")
    @Override
    public e_2<DataResponse<String>> getValidEndTime(@t(a = "card_id") String id,
                                                     @t(a = "card_amount") int cardAmount,
                                                     @t(a = "validbtime") String startTime,
                                                     @t(a = "park_code") String parkCode) {
        // cardAmount is an int and is not passed to i.b. Only id, startTime and parkCode are.
        i.b(id, "id");
        i.b(startTime, "startTime");
        i.b(parkCode, "parkCode");
        return delegate.getValidEndTime(id, cardAmount, startTime, parkCode);
    }

    /**
     * The name given to s must stay equal to the {park_code} placeholder in the path above, so
     * rename both together.
     */
    @f.b.f_2(a = "v2/api/web/parkAuthConfig/{park_code}")
    @Override
    public e_2<DataResponse<ParkAuthConfig>> parkAuthConfig(@s(a = "park_code") String park_code) {
        i.b(park_code, "park_code");
        return delegate.parkAuthConfig(park_code);
    }

    @AuthRequired
    @o(a = "iop/authorization/records")
    @Override
    public e_2<DataResponse<PageData2<AuthRecord>>> queryRecords(@f.b.a_2 QueryRecordParams params) {
        i.b(params, "params");
        return delegate.queryRecords(params);
    }

    @AuthRequired
    @o(a = "iop/auth_new/recharge")
    @Override
    public e_2<Response> rechargeNewAuth(@f.b.a_2 RechargeNewAuthParams params) {
        i.b(params, "params");
        return delegate.rechargeNewAuth(params);
    }

    @AuthRequired
    @o(a = "iop/auth/recharge")
    @Override
    public e_2<Response> rechargeOldAuth(@f.b.a_2 Params params) {
        i.b(params, "params");
        return delegate.rechargeOldAuth(params);
    }
}
