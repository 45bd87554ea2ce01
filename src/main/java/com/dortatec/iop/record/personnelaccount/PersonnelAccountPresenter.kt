/*
 * Loads charger statistics page by page from BillService, with a page size of 30, and pushes the
 * results into a ChargerStatView. A refresh starts again at page 1, and a load-more asks for the
 * page after the last one that loaded successfully. Both error paths report completion to the
 * view.
 */
package com.dortatec.iop.record.personnelaccount

import com.dortatec.iop.api.ServiceProvider.instance as ServiceProvider
import com.dortatec.iop.api.services.bill.BillService
import com.dortatec.iop.api.services.bill.objects.ChargerStatResponse
import com.dortatec.iop.base.error.BaseResponseHandler
import com.dortatec.iop.base.mvp.Presenter

interface PersonnelAccountPresenter : Presenter<ChargerStatView> {

    class PersonnelAccountPresenterImpl(view: ChargerStatView) :
            Presenter.BasePresenter<ChargerStatView>(view), PersonnelAccountPresenter {

        /**
         * Holds the last page that loaded successfully. It starts at 1 and changes only in
         * onResponse.
         */
        private var page = 1

        fun loadCharges(parkCode: String, startTime: String, endTime: String, isRefresh: Boolean) {
            // Cancels any request still in flight, so a late reply from an older query cannot
            // overwrite newer results.
            unsubscribeAll()

            // For example, with page = 3 a load-more requests page 4, and a refresh requests page
            // 1.
            val nextPage = if (isRefresh) 1 else page + 1

            addSubscription(ServiceProvider
                    .create(BillService::class.java)
                    .chargerStat(parkCode, nextPage, 30, startTime, endTime)
                    .compose(getSchedulerTransformer())
                    .subscribe(object : BaseResponseHandler<ChargerStatResponse>() {
                        // The view is told loading has finished even when the request fails.
                        override fun onError(t: Throwable) {
                            super.onError(t)
                            view.onLoadComplete(isRefresh)
                        }

                        override fun log(code: Int, message: String) {
                            super.log(code, message)
                            view.onLoadComplete(isRefresh)
                        }

                        override fun onResponse(response: ChargerStatResponse) {
                            // Because page is never below 1, nextPage is 1 only on a refresh, so
                            // only a refresh replaces the summary.
                            if (nextPage == 1) {
                                view.setSummary(response.summary)
                            }
                            view.showItems(response.list, isRefresh)
                            // A failed load-more leaves page unchanged, so the next attempt asks
                            // for the same page again.
                            page = nextPage
                        }
                    }))
        }
    }
}
