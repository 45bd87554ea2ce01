/*
 * Retrofit interface for the problem-vehicle endpoints. Each method sends its parameter object as
 * the POST body to a path under iop/unhealthy_cars and returns an RxJava Observable of the parsed
 * response. The three list calls share ParkPageParams and each yields a ListResponse of a
 * different item type, while removeCar and addCar return a plain Response. Every call is marked
 * @AuthRequired, and the request runs only when the Observable is subscribed.
 */
package com.dortatec.iop.api.services.unhealthy;

import com.dortatec.iop.api.converter.AuthRequired;
import com.dortatec.iop.api.response.ListResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.unhealthy.objects.SuspiciousCar;
import com.dortatec.iop.api.services.unhealthy.objects.TrafficRecord;
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar;
import com.dortatec.iop.api.services.unhealthy.params.AddUnhealthyCarParams;
import com.dortatec.iop.api.services.unhealthy.params.DeleteParams;
import com.dortatec.iop.api.services.unhealthy.params.ParkPageParams;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UnhealthyCarService {

    /**
     * 假免记录列表
     */
    @POST("iop/unhealthy_cars/records")
    @AuthRequired
    Observable<ListResponse<TrafficRecord>> parkRecords(@Body ParkPageParams params);

    /**
     * 可疑车辆列表
     */
    @POST("iop/unhealthy_cars/suspicious_cars")
    @AuthRequired
    Observable<ListResponse<SuspiciousCar>> suspiciousCarList(@Body ParkPageParams params);

    /**
     * 不良车列表
     */
    @POST("iop/unhealthy_cars/car_list")
    @AuthRequired
    Observable<ListResponse<UnhealthyCar>> unhealthyCarList(@Body ParkPageParams params);

    /**
     * 移除不良车
     */
    @POST("iop/unhealthy_cars/remove_car")
    @AuthRequired
    Observable<Response> removeCar(@Body DeleteParams params);

    /**
     * 添加不良车
     */
    @POST("iop/unhealthy_cars/add_car")
    @AuthRequired
    Observable<Response> addCar(@Body AddUnhealthyCarParams params);
}
