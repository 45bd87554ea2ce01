/*
 * Loads a vehicle's basic info records for one park code and time window through TrafficService
 * and hands them to a BasicInfoListBase view. The request goes through the base presenter's
 * scheduler transformer and is registered with addSubscription. A successful response is pushed to
 * the view in one call. Error codes and thrown errors both end the view's loading state.
 */
package com.dortatec.iop.record.tracking.detail.basic

import com.dortatec.iop.api.ServiceProvider.instance as ServiceProvider
import com.dortatec.iop.api.response.DataResponse
import com.dortatec.iop.api.services.traffic.TrafficService
import com.dortatec.iop.api.services.traffic.objects.VehicleBasicInfo
import com.dortatec.iop.base.error.BaseResponseHandler
import com.dortatec.iop.base.mvp.Presenter
import com.dortatec.iop.base.mvp.Presenter.BasePresenter

interface BasicInfoPresenter : Presenter<BasicInfoListBase> {
    /**
     * 获取车辆记录
     */
    fun loadBasicInfo(parkCode: String, vehicle: String, startTime: String, endTime: String)

    /**
     * Presenter基础实现
     */
    class BasicInfoPresenterImpl(view: BasicInfoListBase) : BasePresenter<BasicInfoListBase>(view), BasicInfoPresenter{

        override fun loadBasicInfo(parkCode: String, vehicle: String, startTime: String, endTime: String) {
            // The service is created on every call, and the subscription is kept by the base
            // presenter rather than stored here.
            addSubscription(ServiceProvider.create(TrafficService::class.java)
                    .queryBasicInfo(parkCode, vehicle, startTime, endTime)
                    .compose(getSchedulerTransformer())
                    .subscribe(object: BaseResponseHandler<DataResponse<List<VehicleBasicInfo>>>() {
                        override fun onResponse(response: DataResponse<List<VehicleBasicInfo>>) {
                            // The entire list arrives in one response, so this query does no
                            // paging.
                            view.showItems(response.data, true)
                        }

                        // The super call keeps the base error handling, and onLoadComplete then
                        // stops the view waiting after a response that carries an error code.
                        override fun log(errorCode: Int, message: String) {
                            super.log(errorCode, message)
                            view.onLoadComplete(true)
                        }

                        // Same as log: base handling runs first, then the view is told loading
                        // ended so it does not stay in its loading state after a network or
                        // parsing failure.
                        override fun onError(throwable: Throwable) {
                            super.onError(throwable)
                            view.onLoadComplete(true)
                        }
                    }))
        }

    }
}
