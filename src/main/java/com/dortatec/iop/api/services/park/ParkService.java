/*
 * Declares the park-related HTTP endpoints as a Retrofit interface whose calls return RxJava
 * Observables. Reads use GET with park_code or sn as a query parameter, while writes and the paged
 * park list send a Params or SortedParksParams object as the request body. Every endpoint except
 * parkInfo carries @AuthRequired.
 */
package com.dortatec.iop.api.services.park;

import com.dortatec.iop.api.converter.AuthRequired;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.park.objects.ParkInfo;
import com.dortatec.iop.api.services.park.objects.ParkSpace;
import com.dortatec.iop.api.services.park.objects.ParkingChannelList;
import com.dortatec.iop.api.services.park.objects.ParkingDetail;
import com.dortatec.iop.api.services.park.objects.ParkingDeviceList;
import com.dortatec.iop.api.services.park.objects.ParkingList;
import com.dortatec.iop.api.services.park.params.SortedParksParams;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import java.util.ArrayList;

public interface ParkService {

    @GET("iop/park_info")
    public Observable<DataResponse<ParkInfo>> parkInfo(@Query("park_code") String parkCode);

    @AuthRequired
    @POST("iop/setting/parks_order")
    public Observable<Response> saveSortedParks(@Body SortedParksParams params);

    @AuthRequired
    @GET("iop/saas/get_park_channel")
    public Observable<DataResponse<ParkingChannelList>> getParkingChannel(@Query("park_code") String parkCode);

    @AuthRequired
    @GET("iop/saas/get_park_device")
    public Observable<DataResponse<ParkingDeviceList>> getParkingDevice(@Query("park_code") String parkCode);

    @AuthRequired
    @GET("iop/saas/park_info_detail")
    public Observable<DataResponse<ParkingDetail>> getParkingDetail(@Query("park_code") String parkCode);

    /**
     * Uses POST although it reads data, so page, page_item and name travel in the body;
     * ParamModules.getParkingList builds Params under those names.
     */
    @AuthRequired
    @POST("iop/saas/park_mgmt")
    public Observable<DataResponse<ParkingList>> getParkingList(@Body Params params);

    @AuthRequired
    @POST("iop/saas/park_tag_bin")
    public Observable<Response> editParkingTag(@Body Params params);

    /**
     * These two paths start with v2/api rather than iop and return an untyped JsonObject payload,
     * so callers read its fields by name.
     */
    @AuthRequired
    @GET("v2/api/app/sn/iotStatus")
    public Observable<DataResponse<com.google.gson.JsonObject>> getCatIPIsConnected(@Query("sn") String sn);

    @AuthRequired
    @GET("v2/api/app/sn/getPark")
    public Observable<DataResponse<com.google.gson.JsonObject>> getIsBindPark(@Query("sn") String sn);

    /**
     * Returns the nested spaces as a bare ArrayList of ParkSpace inside the data wrapper.
     */
    @AuthRequired
    @GET("iop/saas/get_park_nesting")
    public Observable<DataResponse<ArrayList<ParkSpace>>> querySpace(@Query("park_code") String parkCode);

    @AuthRequired
    @POST("iop/saas/update_park_space")
    public Observable<Response> modifyEmptySpace(@Body Params params);

}
