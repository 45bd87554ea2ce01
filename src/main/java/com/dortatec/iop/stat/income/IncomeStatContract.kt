/*
 * Loads a park's income statistics for a date range and hands them to a PayTypeView. loadIncome
 * chains the by-time and the by-pay-type requests into one stream. A single handler tells the two
 * results apart by their type and wraps the whole load in the view's loading indicator.
 */
package com.dortatec.iop.stat.income

import android.text.TextUtils
import com.dortatec.iop.api.ServiceProvider
import com.dortatec.iop.api.response.DataResponse
import com.dortatec.iop.api.services.stat.StatService
import com.dortatec.iop.api.services.stat.objects.IncomeByPayType
import com.dortatec.iop.api.services.stat.objects.IncomeByTime
import com.dortatec.iop.base.error.BaseResponseHandler
import com.dortatec.iop.base.mvp.Presenter
import rx.Observable

interface IncomeStatContract : Presenter<PayTypeView> {

    class IncomePresenter(view: PayTypeView) : Presenter.BasePresenter<PayTypeView>(view), IncomeStatContract {

        fun loadIncome(parkCode: String?, startDate: String, endDate: String) {
            // Cancels any earlier load first, so results for an earlier range stop being delivered
            // to the view.
            unsubscribeAll()
            // Both null and "" become null, so an empty code and a missing code reach the service
            // the same way.
            val park = if (TextUtils.isEmpty(parkCode)) null else parkCode
            // concat subscribes to the pay-type request only after the by-time one completes, so
            // showIncome runs before showPayTypes.
            val subscription = Observable.concat(
                    ServiceProvider.instance.create(StatService::class.java)
                            .incomeByTime(park, startDate, endDate, "day"),
                    ServiceProvider.instance.create(StatService::class.java)
                            .incomeByPayType(park, startDate, endDate, "day"))
                    .compose(getSchedulerTransformer())
                    .subscribe(object : BaseResponseHandler<DataResponse<out Any>>() {

                        override fun onStart() {
                            super.onStart()
                            view.showLoading()
                        }

                        override fun onResponse(response: DataResponse<out Any>) {
                            val data = response.data
                            if (data is IncomeByPayType) view.showPayTypes(data)
                            if (data is IncomeByTime) view.showIncome(data)
                        }

                        override fun onFinish() {
                            super.onFinish()
                            view.dismissLoading()
                        }
                    })
            addSubscription(subscription)
        }
    }
}
