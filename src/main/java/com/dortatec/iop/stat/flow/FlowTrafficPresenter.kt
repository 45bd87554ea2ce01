/*
 * Loads one park's daily traffic for a date range and passes the response data to the view.
 * loadDailyTraffic cancels every earlier subscription before it starts, so a slower earlier
 * response cannot overwrite a newer one. It registers the new request with addSubscription so that
 * it can be cancelled in turn. The method is declared only on the implementation, not on the
 * interface.
 */
package com.dortatec.iop.stat.flow

import com.dortatec.iop.api.ServiceProvider
import com.dortatec.iop.api.response.DataResponse
import com.dortatec.iop.api.services.stat.StatService
import com.dortatec.iop.api.services.stat.objects.Traffic
import com.dortatec.iop.base.error.BaseResponseHandler
import com.dortatec.iop.base.mvp.Presenter

/**
 *
 * 流量统计
 */
interface FlowTrafficPresenter : Presenter<TrafficFlowView> {

    class FlowTrafficPresenterImpl(view: TrafficFlowView)
        : Presenter.BasePresenter<TrafficFlowView>(view), FlowTrafficPresenter {

        fun loadDailyTraffic(parkCode: String, startDate: String, endDate: String) {
            unsubscribeAll()
            val wrapped = ServiceProvider.instance.create(StatService::class.java)
                    .dailyTraffic(parkCode = parkCode, begin = startDate, end = endDate)
                    .compose(getSchedulerTransformer())
                    .subscribe(object : BaseResponseHandler<DataResponse<Traffic>>() {
                        override fun onResponse(response: DataResponse<Traffic>) {
                            // 处理返回的数据
                            view.showTraffic2(response.data)
                        }
                    })

            addSubscription(wrapped)
        }

    }
}
