/*
 * Singleton wrapper that implements AuthService by forwarding every call to a second AuthService,
 * which ServiceProvider builds once when the class initializes. Each method first rejects null
 * object arguments with Kotlin's parameter checks, then returns the delegate's Observable as is,
 * so this class adds no request work of its own. The route, query, header and AuthRequired
 * annotations repeat the ones on AuthService, and the two declarations need to stay in step when
 * an endpoint changes. Callers reach it only through INSTANCE, since the constructor is private.
 */
package com.dortatec.iop.api.services.auth;

import kotlin.jvm.internal.Intrinsics;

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

import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public final class AuthApi implements AuthService {

    /**
     * Static initialization runs the private constructor, and that constructor fills the delegate
     * field, so INSTANCE is complete before any caller can read it.
     */
    public static final AuthApi INSTANCE = new AuthApi();

    /**
     * One delegate serves every call, so ServiceProvider's create step runs once per class load
     * rather than once per request.
     */
    private final AuthService delegate = ServiceProvider.instance.create(AuthService.class);

    private AuthApi() {
    }

    @AuthRequired
    @POST(value = "iop/authorization_new/add")
    @Override
    public Observable<Response> addNewAuth(@retrofit2.http.Body AddNewAuthParams params) {
        // A null body fails here with an exception that names the argument, and the delegate is
        // never called. The same guard opens every method below that takes a body.
        Intrinsics.checkParameterIsNotNull(params, "params");
        return delegate.addNewAuth(params);
    }

    /**
     * This uses the generic Params body, while addNewAuth takes the dedicated AddNewAuthParams
     * type. Callers pick the method by which authorization version they are adding.
     */
    @AuthRequired
    @POST(value = "iop/auth/add")
    @Override
    public Observable<Response> addOldAuth(@retrofit2.http.Body Params params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return delegate.addOldAuth(params);
    }

    /**
     * No method here annotated with GET carries AuthRequired, while every method annotated with POST
     * does. Keep this split matching AuthService.
     */
    @retrofit2.http.GET(value = "iop/authorization/auth_vpl_inpark")
    @Override
    public Observable<DataResponse<ArrayList<AuthInPark>>> authInPark(@Query(value = "auth_id") String auth_id,
                                                               @Query(value = "park_code") String park_code) {
        // Both query values are required. auth_id is checked first, so when both are null the
        // exception names auth_id.
        Intrinsics.checkParameterIsNotNull(auth_id, "auth_id");
        Intrinsics.checkParameterIsNotNull(park_code, "park_code");
        return delegate.authInPark(auth_id, park_code);
    }

    @retrofit2.http.GET(value = "iop/authorization/logs")
    @Override
    public Observable<ListResponse<AuthLog>> authLog(@Query(value = "page") int page,
                                              @Query(value = "page_items") int pageItems,
                                              @Query(value = "park_code") String parkCode,
                                              @Query(value = "vpl_number") String plateNumber) {
        // page and pageItems are primitives and need no check. Only the two strings are guarded,
        // so an empty plate number still reaches the delegate.
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(plateNumber, "plateNumber");
        return delegate.authLog(page, pageItems, parkCode, plateNumber);
    }

    /**
     * This hits the same logs endpoint as authLog but sends the search value under cardno instead
     * of vpl_number. That query key is the only difference between the two methods.
     */
    @retrofit2.http.GET(value = "iop/authorization/logs")
    @Override
    public Observable<ListResponse<AuthLog>> authLogByAuth(@Query(value = "page") int page,
                                                    @Query(value = "page_items") int pageItems,
                                                    @Query(value = "park_code") String parkCode,
                                                    @Query(value = "cardno") String cardno) {
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(cardno, "cardno");
        return delegate.authLogByAuth(page, pageItems, parkCode, cardno);
    }

    /**
     * Only two POST methods here carry an AppHeader: this one with error_info and getTags with
     * tags. Both values are copied from AuthService.
     */
    @AuthRequired
    @AppHeader("error_info")
    @POST(value = "iop/nesting_authorization/nest_check_valid")
    @Override
    public Observable<DataResponse<List<NestingCheckResult>>> checkNestingValidVpl(@retrofit2.http.Body CheckValidParams params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return delegate.checkNestingValidVpl(params);
    }

    /**
     * Of the seven query values, only parkCode, startTime, endTime and vplList are null-checked.
     * cardId and cardNo go to the delegate unchecked, so either may be null, and authModel is a
     * primitive.
     */
    @retrofit2.http.GET(value = "iop/authorization/check_valid_vpl")
    @Override
    public Observable<DataResponse<VplCheckResult>> checkValidVpl(@Query(value = "auth_model")
                                                           int authModel,
                                                           @Query(value = "card_id") String cardId,
                                                           @Query(value = "cardno") String cardNo,
                                                           @Query(value = "park_code") String parkCode,
                                                           @Query(value = "validbtime") String startTime,
                                                           @Query(value = "validetime") String endTime,
                                                           @Query(value = "vpl_number_list") String vplList) {
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(startTime, "startTime");
        Intrinsics.checkParameterIsNotNull(endTime, "endTime");
        Intrinsics.checkParameterIsNotNull(vplList, "vplList");
        return delegate.checkValidVpl(authModel, cardId, cardNo, parkCode, startTime, endTime, vplList);
    }

    /**
     * deleteAuth, editOldAuth and rechargeOldAuth all take the untyped Params body. Their
     * new-version counterparts take typed parameter classes instead.
     */
    @AuthRequired
    @POST(value = "iop/auth/delete")
    @Override
    public Observable<Response> deleteAuth(@retrofit2.http.Body Params params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return delegate.deleteAuth(params);
    }

    /**
     * This is the typed counterpart of editOldAuth, with its own route under auth_new. Both return
     * a bare Response with no data payload.
     */
    @AuthRequired
    @POST(value = "iop/auth_new/edit")
    @Override
    public Observable<Response> editNewAuth(@retrofit2.http.Body EditNewAuthParams params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return delegate.editNewAuth(params);
    }

    @AuthRequired
    @POST(value = "iop/auth/edit")
    @Override
    public Observable<Response> editOldAuth(@retrofit2.http.Body Params params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return delegate.editOldAuth(params);
    }

    /**
     * The park code goes here as a park_code query value. parkAuthConfig, by contrast, places it
     * in the route path.
     */
    @retrofit2.http.GET(value = "v2/api/app/park/auth/support")
    @Override
    public Observable<DataResponse<AuthTypeSupport>> getAuthTypeSupport(@Query(value = "park_code") String parkCode,
                                                                 @Query(value = "auth_id") String auth_id) {
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(auth_id, "auth_id");
        return delegate.getAuthTypeSupport(parkCode, auth_id);
    }

    /**
     * getCardConfigs, getChannelInfoList and getOriginalVplTypes share the ParkParams body type.
     * Each wraps its items in PageData2 inside a DataResponse.
     */
    @AuthRequired
    @POST(value = "iop/card_confs")
    @Override
    public Observable<DataResponse<PageData2<CardConfig>>> getCardConfigs(@retrofit2.http.Body ParkParams params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return delegate.getCardConfigs(params);
    }

    @AuthRequired
    @POST(value = "iop/park/channel_info")
    @Override
    public Observable<DataResponse<PageData2<ChannelInfo>>> getChannelInfoList(@retrofit2.http.Body ParkParams params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return delegate.getChannelInfoList(params);
    }

    @AuthRequired
    @POST(value = "iop/park/vpl_types")
    @Override
    public Observable<DataResponse<PageData2<VplType>>> getOriginalVplTypes(@retrofit2.http.Body ParkParams params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return delegate.getOriginalVplTypes(params);
    }

    @retrofit2.http.GET(value = "v2/api/app/bossPrivilege/freePass")
    @Override
    public Observable<DataResponse<PowerParkSupport>> getPowerParkSupport(@Query(value = "park_code") String parkCode) {
        // The park code is the only argument, and a null stops here instead of reaching the
        // delegate.
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        return delegate.getPowerParkSupport(parkCode);
    }

    @retrofit2.http.GET(value = "v2/api/app/park/vplStatus")
    @Override
    public Observable<DataResponse<PowerVplStatus>> getPowerVplStatus(@Query(value = "park_code") String parkCode,
                                                               @Query(value = "vpl") String vpl) {
        // Both the park code and the plate string are required, and each is checked before the
        // single delegated call.
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(vpl, "vpl");
        return delegate.getPowerVplStatus(parkCode, vpl);
    }

    /**
     * The result is a DataResponse holding a String rather than a typed list. The tags AppHeader
     * is declared beside AuthRequired, matching AuthService.
     */
    @AuthRequired
    @AppHeader("tags")
    @POST(value = "iop/authorization/tags")
    @Override
    public Observable<DataResponse<String>> getTags(@retrofit2.http.Body ParkParams params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return delegate.getTags(params);
    }

    @AppHeader("validetime")
    @retrofit2.http.GET(value = "iop/auth_new/show_validetime")
    @Override
    public Observable<DataResponse<String>> getValidEndTime(@Query(value = "card_id") String id,
                                                     @Query(value = "card_amount") int cardAmount,
                                                     @Query(value = "validbtime") String startTime,
                                                     @Query(value = "park_code") String parkCode) {
        // cardAmount is a primitive int and goes unchecked, so zero or negative amounts reach the
        // delegate. id, startTime and parkCode must all be non-null.
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(startTime, "startTime");
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        return delegate.getValidEndTime(id, cardAmount, startTime, parkCode);
    }

    /**
     * park_code fills the {park_code} route segment rather than a query value, so this method
     * needs a non-null code to form its route.
     */
    @retrofit2.http.GET(value = "v2/api/web/parkAuthConfig/{park_code}")
    @Override
    public Observable<DataResponse<ParkAuthConfig>> parkAuthConfig(@Path(value = "park_code") String park_code) {
        Intrinsics.checkParameterIsNotNull(park_code, "park_code");
        return delegate.parkAuthConfig(park_code);
    }

    /**
     * This pages through a POST body of QueryRecordParams and returns PageData2, whereas authLog
     * and authLogByAuth take page and pageItems as query integers and return a ListResponse.
     */
    @AuthRequired
    @POST(value = "iop/authorization/records")
    @Override
    public Observable<DataResponse<PageData2<AuthRecord>>> queryRecords(@retrofit2.http.Body QueryRecordParams params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return delegate.queryRecords(params);
    }

    /**
     * The new recharge takes a typed RechargeNewAuthParams body. rechargeOldAuth below takes
     * generic Params on a separate auth route.
     */
    @AuthRequired
    @POST(value = "iop/auth_new/recharge")
    @Override
    public Observable<Response> rechargeNewAuth(@retrofit2.http.Body RechargeNewAuthParams params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return delegate.rechargeNewAuth(params);
    }

    @AuthRequired
    @POST(value = "iop/auth/recharge")
    @Override
    public Observable<Response> rechargeOldAuth(@retrofit2.http.Body Params params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        return delegate.rechargeOldAuth(params);
    }
}
