/*
 * Lists the suspicious cars of the selected park page by page and opens a detail screen for a
 * tapped car, with the presenter fetching each page.
 */
package com.dortatec.iop.manager.unhealthycar.suspisicous.list

import com.dortatec.iop.api.services.unhealthy.objects.SuspiciousCar
import com.dortatec.iop.base.mvp.PageListView
import com.dortatec.iop.manager.ManagerRouter
import com.dortatec.iop.manager.unhealthycar.UnhealthyCarBaseFragment

class SuspiciousCarListFragment : UnhealthyCarBaseFragment<SuspiciousCar>() {

    private val suspiciousListView = ListView()

    private val presenter: SuspiciousPresenter = SuspiciousPresenter.SuspiciousPresenterImpl(suspiciousListView)

    override fun getListView(): PageListView<SuspiciousCar> = suspiciousListView

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    inner class ListView : SuspiciousListView.SuspiciousListViewBase() {
        override fun requestPage(isRefresh: Boolean) {
            // Without a park code no request is made; in search mode the entered number is sent as
            // a filter, otherwise null.
            park?.code?.also { parkCode ->
                presenter.loadCars(parkCode, if (isForSearch) number else null, isRefresh)
            }
        }

        override fun onCarClick(record: SuspiciousCar) {
            park?.code?.also { parkCode ->
                startActivityWithCallback(ManagerRouter.instance.openSuspiciousCarDetail(context!!, parkCode, record, adapter.items as ArrayList<SuspiciousCar>)) {
                    requestPage(true)
                }
            }
        }

        /**
         * In search mode, an empty result counts as no data only once a number has been entered.
         */
        override fun hasNoData(): Boolean = super.hasNoData() && (!isForSearch || hasNumber())

        override fun shouldAutoRefresh(): Boolean = super.shouldAutoRefresh() && !isForSearch
    }
}
