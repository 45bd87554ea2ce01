/*
 * Searches payment records by vehicle for one park and a fixed time range, all received as intent
 * extras. Without a park code the screen finishes at once. Pull-to-refresh is disabled, so new
 * searches come only through search(). The listener brackets each request with a loading dialog
 * through showMessage and reload.
 */
package com.dortatec.iop.record.payment.search

import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.services.bill.objects.PayListRecord
import com.dortatec.iop.base.activity.SearchVehicleActivity
import com.dortatec.iop.record.RecordRouter.INSTANCE as RecordRouter
import com.dortatec.iop.record.payment.list.PayListView
import com.dortatec.iop.record.payment.list.PaymentRecordsPresenter

class SearchPayRecordActivity : SearchVehicleActivity() {

  companion object {

    /**
     * These values arrive with seconds already appended by the list screen, so none are added
     * here.
     */
    const val END_TIME = "extra-end-time"

    const val START_TIME = "extra-start-time"
  }

  /**
   * Set in onCreate before any request can use it. If it is missing, the activity finishes before
   * the list is initialized.
   */
  private lateinit var parkCode: String
  private var startTime = ""
  private var endTime = ""

  private val listener = object : PayListView.PayListViewBase() {

    override fun showMessage(messageRes: Int) {
      showLoading(messageRes)
    }

    override fun onRecordClick(record: PayListRecord.PayRecord) {
      RecordRouter.openPaymentDetail(this@SearchPayRecordActivity, record, parkCode)
    }

    override fun requestPage(isRefresh: Boolean) {
      // Paging reuses whatever text is currently in the input field.
      presenter.queryRecords(startTime, endTime, parkCode, getInputText(), isRefresh, isSearch = true)
    }

    override fun hasNoData(): Boolean {
      // With a blank input, an empty result does not count as "no data".
      return super.hasNoData() && hasInputText()
    }

    override fun reload() {
      dismissLoading()
    }
  }

  private val presenter: PaymentRecordsPresenter = PaymentRecordsPresenter.PaymentRecordsPresenterImpl(listener)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The let block evaluates to Unit, which is not null, so run only executes when the extra is
    // missing. Its return skips the rest of onCreate.
    intent?.getStringExtra("extra-park-code")?.let {
      parkCode = it
    } ?: run {
      finish()
      return
    }

    startTime = intent?.getStringExtra(START_TIME).orEmpty()
    endTime = intent?.getStringExtra(END_TIME).orEmpty()

    listener.initViews(inflateViewStub(R.layout.fragment_recycler_view))
    listener.setRefreshEnabled(false)
  }

  override fun onDestroy() {
    presenter.unsubscribeAll()
    super.onDestroy()
  }

  override fun search(vehicle: String, isRefresh: Boolean) {
    if (isRefresh) {
      presenter.queryRecords(startTime, endTime, parkCode, vehicle, isRefresh, isSearch = true)
    } else {
      // Load-more is not queried here; null items are shown as a refresh instead.
      listener.showItems(null, true)
    }
  }
}
