/*
 * Declares the charging-service HTTP API as a Retrofit interface. Each call returns an RxJava
 * Observable that sends the request when subscribed and emits the parsed response body. Every
 * endpoint sits under v2/api/app/charging and is marked @AuthRequired. The reads are GETs, mostly
 * keyed by park_code, and wrap their results in DataResponse. The one write is a POST that takes a
 * Params body and returns a plain Response.
 */
package com.dortatec.iop.api.services.electric;

import com.dortatec.iop.api.converter.AuthRequired;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.electric.objects.ElectricData;
import com.dortatec.iop.api.services.electric.objects.ElectricDetail;
import com.dortatec.iop.api.services.electric.objects.ElectricPark;
import com.dortatec.iop.api.services.electric.objects.ElectricPrice;
import com.dortatec.iop.api.services.electric.objects.ElectricRecord;
import com.dortatec.iop.api.services.electric.objects.ElectricStatChart;
import com.dortatec.iop.api.services.electric.objects.ElectricStatPark;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public interface ElectricService {

    /**
     * Fetches the pile data for one park. Retrofit leaves a null parkCode out of the query string
     * rather than sending an empty value.
     */
    @AuthRequired
    @GET("v2/api/app/charging/pile")
    Observable<DataResponse<ElectricData>> getElectricPile(@Query("park_code") String parkCode);

    /**
     * Needs both a park code and an order id. Either one passed as null is dropped from the query.
     */
    @AuthRequired
    @GET("v2/api/app/charging/show")
    Observable<DataResponse<ElectricDetail>> getElectricDetail(@Query("park_code") String parkCode, @Query("order_id") String orderId);

    /**
     * Each element of startTimeList is sent as its own start_time[] pair, so a list of two times
     * produces start_time[]=a&start_time[]=b, and an empty list adds none. page and limit are
     * ints, so they are always sent.
     */
    @AuthRequired
    @GET("v2/api/app/charging/record")
    Observable<DataResponse<ElectricRecord>> getElectricList(@Query("start_time[]") List<String> startTimeList, @Query("park_code") String parkCode,
                                                          @Query("vpl_number") String vplNumber, @Query("page") int pageIndex,
                                                          @Query("limit") int pageRow);


    /**
     * 获取全局支持充电枪管理的车场列表
     */
    @AuthRequired
    @GET("v2/api/app/charging/support/park")
    Observable<DataResponse<ArrayList<ElectricPark>>> getSupportElectricPark();

    /**
     * 获取充电服务统计图数据Api
     */
    @AuthRequired
    @GET("v2/api/app/charging/statistic")
    Observable<DataResponse<ElectricStatChart>> getElectricStatChart(@Query("park_code") String parkCode);

    /**
     * 获取充电服务收费统计列表数据
     */
    @AuthRequired
    @GET("v2/api/app/charging/park")
    Observable<DataResponse<ElectricStatPark>> getElectricStatPark(@Query("park_code") String parkCode);

    /**
     * 获取充电枪价格设置表
     */
    @AuthRequired
    @GET("v2/api/app/charging/price")
    Observable<DataResponse<ArrayList<ElectricPrice>>> getElectricPrice(@Query("park_code") String parkCode);

    /**
     * Unlike the reads, this sends the Params object in the request body, serialized by whatever
     * converter Retrofit was built with. The reply carries no typed data, only a Response.
     */
    @AuthRequired
    @POST("v2/api/app/charging/zkControl")
    Observable<Response> zkElectricControl(@Body Params params);

}
