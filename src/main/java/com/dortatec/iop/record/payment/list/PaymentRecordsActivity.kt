/*
 * Shows the online payment records of the selected park within a chosen time range. The anonymous
 * listener acts as both the list view and its page source, and the presenter sends its results
 * back to it. The time popup and a park change both reload from the first page, and the search
 * icon passes the current park and range on to the search screen. Minute-precision bounds get
 * seconds appended before every query.
 */
package com.dortatec.iop.record.payment.list

import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.services.bill.objects.PayListRecord
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.record.RecordRouter.INSTANCE as RecordRouter
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import com.dortatec.iop.widgets.TimeRangePopup
import com.tendcloud.tenddata.TCAgent

/**
 * 线上支付记录
 */
class PaymentRecordsActivity : ParkSelectionActivity() {

  private val listener = object : PayListView.PayListViewBase() {

    override fun showMessage(messageRes: Int) {
      // ignored
    }

    override fun onRecordClick(record: PayListRecord.PayRecord) {
      // The result of bindTitleCheckBox() is used as the park code, as in requestPage; !! throws
      // if it is null.
      RecordRouter.openPaymentDetail(this@PaymentRecordsActivity, record, bindTitleCheckBox()!!)
    }

    override fun requestPage(isRefresh: Boolean) {
      // Bounds are kept to the minute, so seconds are appended here: the default end "... 23:59"
      // is sent as "... 23:59:59".
      presenter.queryRecords(startTime + ":00", endTime + ":59", bindTitleCheckBox()!!, isRefresh = isRefresh)
    }

    override fun reload() {

    }
  }

  /**
   * Built during field initialization, before onCreate. This relies on listener being declared
   * above it, since property initializers run in order.
   */
  private val presenter: PaymentRecordsPresenter = PaymentRecordsPresenter.PaymentRecordsPresenterImpl(listener)

  /**
   * The default window runs from formatDaysAgo(7) at 00:00 to formatDaysAgo(0) at 23:59.
   */
  private var startTime = DateUtils.formatDaysAgo(7) + " 00:00"
  private var endTime = DateUtils.formatDaysAgo(0) + " 23:59"

  private val timeRangePopup by lazy {
    TimeRangePopup(this).apply {
      // The lambda parameters shadow the fields, so the qualified this is needed to store them.
      setConfirmListener { startTime, endTime ->
        this@PaymentRecordsActivity.startTime = startTime
        this@PaymentRecordsActivity.endTime = endTime
        // A new range always restarts at page one.
        listener.requestPage(true)
      }
    }
  }

  override fun onParkSelected(selected: User.ParkInfo, position: Int) {
    super.onParkSelected(selected, position)
    // Resets the list, then asks for page one with the newly bound park code.
    listener.refresh()
    listener.requestPage(true)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_payment_records)
    enableLeftBackAction()
    setRightIcon(R.drawable.ic_search) {
      RecordRouter.openPaymentSearch(
          this, bindTitleCheckBox()!!, startTime + ":00", endTime + ":59")
    }
    setRightTwoIcon(R.drawable.ic_time_choose) { timeRangePopup.show2(getToolbar()!!, startTime, endTime) }

    timeRangePopup.setRange(0, 30, "最长支持查找一个月记录")

    // Must follow setContentView so the list views exist in the decor view.
    listener.initViews(window.decorView)

    initSelectionOptions("select_all")
  }

  override fun onDestroy() {
    // Cancels any pending request before teardown so its callbacks no longer reach the views.
    presenter.unsubscribeAll()
    super.onDestroy()
  }

  override fun onOptionSelected(option: Any?, position: Int) {
    // Throws ClassCastException for any option that is not a ParkInfo.
    val it = option as User.ParkInfo
    onParkSelected(it, position)
  }

  override fun onPause() {
    super.onPause()
    TCAgent.onPageEnd(this, "线上支付")
  }

  override fun onResume() {
    super.onResume()
    TCAgent.onPageStart(this, "线上支付")
  }
}
