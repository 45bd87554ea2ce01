/*
 * Loads charge-voucher records page by page from the traffic service for one park and time window,
 * and passes them to a ChargeListLoader view. Each call first cancels the previous request. A
 * refresh resets the page counter, and each request asks for 30 items. When a response arrives,
 * every item with a charge time gets a header value and header id derived from it before the list
 * goes to the view. The page counter advances after each response, so later non-refresh calls
 * fetch the following pages.
 */
package com.dortatec.iop.record.traffic.abnormal

import android.text.TextUtils
import com.dortatec.iop.api.ServiceProvider
import com.dortatec.iop.api.response.DataResponse
import com.dortatec.iop.api.services.traffic.TrafficService
import com.dortatec.iop.api.services.traffic.objects.ChargeListData
import com.dortatec.iop.base.error.BaseResponseHandler
import com.dortatec.iop.base.mvp.Presenter
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import rx.Subscription

/**
 * Description :异常记录-收缴凭证
 *
 */
interface AbnormalRecordPresenter2 : Presenter<ChargeListLoader> {

    fun loadRecords(parkCode: String, exitStartTime: String, exitEndTime: String, isRefresh: Boolean)

    class AbnormalRecordPresenterImpl internal constructor(view: ChargeListLoader)
        : Presenter.BasePresenter<ChargeListLoader>(view), AbnormalRecordPresenter2 {

        // Holds the latest request so the next loadRecords call can cancel it.
        private var subscription: Subscription? = null
        // One-based number of the page the next request asks for.
        private var curPage = 1

        override fun loadRecords(parkCode: String, exitStartTime: String, exitEndTime: String, isRefresh: Boolean) {
            // Cancelling first keeps a slower, older response from reaching the view after a newer
            // query has started.
            unsubscribeSubscription(subscription)
            if (isRefresh) {
                curPage = 1
            }
            subscription = ServiceProvider.instance
                    .create(TrafficService::class.java)
                    .chargeRecordsList(parkCode, curPage, 30, exitStartTime, exitEndTime)
                    .compose(getSchedulerTransformer())
                    .subscribe(object : BaseResponseHandler<DataResponse<ChargeListData>>() {
                        override fun onResponse(response: DataResponse<ChargeListData>) {
                            val list = response.data?.data
                            // This advances on every response, so the next non-refresh call asks
                            // for the following page.
                            curPage++
                            if (null != list && list.isNotEmpty()) {
                                list.forEach {
                                    // Items with an empty charge_time get no header value or
                                    // header id.
                                    if (!TextUtils.isEmpty(it.charge_time)) {
                                        // The charge time is converted from the date-time format
                                        // to format J. The header id is parsed from that converted
                                        // string, so items whose converted times are equal share a
                                        // header id.
                                        val chargeTime = DateUtils.convertFormat(it.charge_time, DateUtils.getDateTimeFormatter(), DateUtils.getFormatJ())
                                        it.setHeaderValue(chargeTime)
                                        it.setHeaderId(DateUtils.parseTime(chargeTime, DateUtils.getFormatJ()))
                                    }
                                }
                            }
                            // The list, which may be null or empty, goes to the view with the same
                            // isRefresh flag the call received.
                            view.showItems(list, isRefresh)
                        }

                        override fun log(code: Int, message: String) {
                            super.log(code, message)
                            // On a logged failure, showItems is not called, so the view is told
                            // here that the load ended.
                            view.onLoadComplete(isRefresh)
                        }

                        override fun onError(t: Throwable) {
                            super.onError(t)
                            view.onLoadComplete(isRefresh)
                        }
                    })
            // Registering the request lets unsubscribeAll cancel it.
            addSubscription(subscription!!)
        }
    }

}
