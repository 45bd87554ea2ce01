/*
 * Loads payment records from BillService in pages of 30 and pushes them to a PayListView. Each
 * query first cancels the previous one, so only the latest request can deliver results. pageNumber
 * advances only on success, so a failed "load more" asks for the same page again. In search mode
 * an empty vehicle skips the network and shows an empty list.
 */
package com.dortatec.iop.record.payment.list

import android.text.TextUtils
import com.dortatec.iop.R
import com.dortatec.iop.api.ServiceProvider
import com.dortatec.iop.api.response.DataResponse
import com.dortatec.iop.api.services.bill.BillService
import com.dortatec.iop.api.services.bill.objects.PayListRecord
import com.dortatec.iop.base.error.BaseResponseHandler
import com.dortatec.iop.base.mvp.Presenter
import com.dortatec.iop.base.mvp.Presenter.BasePresenter

interface PaymentRecordsPresenter : Presenter<PayListView> {

  fun queryRecords(startTime: String, endTime: String, parkCode: String, vehicle: String? = null, isRefresh: Boolean, isSearch: Boolean = false)

  class PaymentRecordsPresenterImpl(view: PayListView) : BasePresenter<PayListView>(view),
    PaymentRecordsPresenter{

    // The last page that loaded successfully.
    private var pageNumber = 1

    override fun queryRecords(startTime: String, endTime: String, parkCode: String, vehicle: String?, isRefresh: Boolean, isSearch: Boolean) {
      // Stops an older, slower request from delivering its page after a newer one.
      unsubscribeAll()

      // a search without a vehicle shows an empty list
      if (isSearch && TextUtils.isEmpty(vehicle)) {
        view.showItems(ArrayList(), isRefresh)
        return
      }

      // With pageNumber 3, "load more" asks for page 4. If that fails, pageNumber stays 3 and the
      // next attempt requests page 4 again.
      val page = if (isRefresh) 1 else pageNumber + 1

      // A null vehicle is sent as an empty string, meaning no vehicle filter.
      val subs = ServiceProvider.instance.create(BillService::class.java)
        .payRecords(startTime, endTime, parkCode, vehicle ?: "", page, 30)
        .compose(getSchedulerTransformer())
        .subscribe(object : BaseResponseHandler<DataResponse<PayListRecord>>() {
          override fun onStart() {
            super.onStart()
            if (isSearch) {
              // Only the search screen shows a loading message.
              view.showMessage(R.string.loading)
            }
          }

          override fun onResponse(response: DataResponse<PayListRecord>) {
            pageNumber = page
            // A missing data payload is shown as an empty page, not treated as an error.
            view.showItems(response.data?.data ?: ArrayList(), isRefresh)
          }

          override fun log(code: Int, message: String) {
            super.log(code, message)
            // Both failure paths end the view's loading state for the same refresh or load-more
            // mode.
            view.onLoadComplete(isRefresh)
          }

          override fun onError(t: Throwable) {
            super.onError(t)
            view.onLoadComplete(isRefresh)
          }

          override fun onFinish() {
            super.onFinish()
            // Runs after every request, and the search screen uses it to dismiss its loading
            // dialog.
            view.reload()
          }
        })

      addSubscription(subs)
    }
  }
}
