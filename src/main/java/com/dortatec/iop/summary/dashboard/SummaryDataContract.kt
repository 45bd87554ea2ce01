/*
 * Loads the hourly dashboard data for one park and one day and pushes each result to a
 * StatChartView. Income combines a by-time and a by-pay-type request, while traffic and saturation
 * are single requests. All subscriptions go into the presenter's shared set. loadIncome clears
 * that set when it starts, so it has to be called before the other two.
 */
package com.dortatec.iop.summary.dashboard

import android.text.TextUtils
import com.dortatec.iop.api.ServiceProvider
import com.dortatec.iop.api.response.DataResponse
import com.dortatec.iop.api.services.stat.StatService
import com.dortatec.iop.api.services.stat.objects.HourlySaturation
import com.dortatec.iop.api.services.stat.objects.IncomeByPayType
import com.dortatec.iop.api.services.stat.objects.IncomeByTime
import com.dortatec.iop.api.services.stat.objects.Traffic
import com.dortatec.iop.base.error.BaseResponseHandler
import com.dortatec.iop.base.mvp.Presenter
import rx.Observable

interface SummaryDataContract : Presenter<StatChartView> {

    fun loadIncome(parkCode: String, date: String)

    fun loadTraffic(parkCode: String, date: String)

    fun loadSaturation(parkCode: String, date: String)

    class SummaryDataPresenter(view: StatChartView) : Presenter.BasePresenter<StatChartView>(view), SummaryDataContract {

        override fun loadIncome(parkCode: String, date: String) {
            // This also cancels traffic and saturation loads still in flight, so a caller must
            // start the income load first, as the summary fragment does.
            unsubscribeAll()
            // Start and end are both the given date, so the query spans that single day and is
            // requested with the "hour" granularity.
            val current = date + ""
            val end = "$date"
            val park = if (TextUtils.isEmpty(parkCode)) null else parkCode
            // concat delivers the by-time result before the pay-type one, and the handler
            // dispatches on the runtime type of data.
            val subscription = Observable.concat(
                    ServiceProvider.instance.create(StatService::class.java)
                            .incomeByTime(park, current, end, "hour"),
                    ServiceProvider.instance.create(StatService::class.java)
                            .incomeByPayType(park, current, end, "hour"))
                    .compose(getSchedulerTransformer())
                    .subscribe(object : BaseResponseHandler<DataResponse<out Any>>() {

                        override fun onResponse(response: DataResponse<out Any>) {
                            val data = response.data
                            if (data is IncomeByPayType) view.showIncomeByPayType(data)
                            if (data is IncomeByTime) view.showIncomeByTime(data)
                        }

                        override fun onFinish() {
                            super.onFinish()
                            // refresh is tied to the income stream only; traffic and saturation
                            // results do not trigger it.
                            view.refresh()
                        }
                    })
            addSubscription(subscription)
        }

        override fun loadTraffic(parkCode: String, date: String) {
            // Unlike loadIncome, parkCode is passed as given, so blank codes are not turned into
            // null. Earlier subscriptions are not cancelled either, so repeated calls run side by
            // side.
            val subscription = ServiceProvider.instance.create(StatService::class.java)
                    .hourlyTraffic(parkCode = parkCode, queryDate = date)
                    .compose(getSchedulerTransformer())
                    .subscribe(object : BaseResponseHandler<DataResponse<Traffic>>() {
                        override fun onResponse(response: DataResponse<Traffic>) {
                            val result = response.data
                            view.showTraffic(result)
                        }
                    })
            addSubscription(subscription)
        }

        override fun loadSaturation(parkCode: String, date: String) {
            val subscription = ServiceProvider.instance.create(StatService::class.java)
                    .hourlySaturation(parkCode, date)
                    .compose(getSchedulerTransformer())
                    .subscribe(object : BaseResponseHandler<DataResponse<HourlySaturation>>() {
                        override fun onResponse(response: DataResponse<HourlySaturation>) {
                            val result = response.data
                            view.showSaturation(result)
                        }
                    })
            addSubscription(subscription)
        }

    }
}
