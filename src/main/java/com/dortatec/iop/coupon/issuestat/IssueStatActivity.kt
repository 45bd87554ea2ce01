/*
 * Shows coupon issue statistics for the selected park and merchant over a date range. An anonymous
 * view holder handles the widgets and passes date-range changes back here. Park selection,
 * merchant changes and date changes all end in loadStat, which sends three presenter requests. In
 * onCreate, bindViews and bindChooseMerchant run before initSelectionOptions, because loadStat
 * reads the holder's dates and the merchant view.
 */
package com.dortatec.iop.coupon.issuestat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.services.coupon.objects.Merchant
import com.dortatec.iop.api.services.user.objects.User.ParkInfo
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.coupon.ChooseMerchantView
import com.dortatec.iop.database.ParkRepository.instance as ParkRepository
import com.tendcloud.tenddata.TCAgent

class IssueStatActivity : ParkSelectionActivity() {

    private lateinit var chooseMerchantView: ChooseMerchantView
    private val viewHolder = object : IssueStatView.AbstractIssueStatView() {
        override fun getActivity(): IssueStatActivity = this@IssueStatActivity

        override fun onDateRangeChanged() = loadStat()
    }
    /**
     * Built with the holder during construction; the holder's getActivity returns this activity,
     * so the presenter reaches the screen only through it.
     */
    private val presenter: IssueStatPresenter = IssueStatPresenter.IssueStatPresenterImpl(viewHolder)

    private fun bindChooseMerchant() {
        chooseMerchantView = findViewById(R.id.choose_merchant)
        // The first lambda gives the picker the title check box, and the second reloads statistics
        // through loadStat.
        chooseMerchantView.chooseMerchant(this, { bindTitleCheckBox()!! }, { loadStat() })
    }

    /**
     * Does nothing while no park is selected. Earlier subscriptions are dropped before the
     * summary, trend and per-type requests go out, all with the same park, merchant and dates.
     */
    private fun loadStat() {
        (getSelectedItem() as ParkInfo?)?.let { park ->
            val parkCode = park.code
            val merchantId = chooseMerchantView.merchant.id
            val startDate = viewHolder.startDate
            val endDate = viewHolder.endDate
            presenter.unsubscribeAll()
            presenter.loadIssueSummary(parkCode, merchantId, startDate, endDate)
            presenter.loadIssueTrend(parkCode, merchantId, startDate, endDate, viewHolder.showLabelCount)
            presenter.loadIssueStat(parkCode, merchantId, startDate, endDate)
        }
    }

    override fun onParkSelected(selected: ParkInfo, index: Int) {
        super.onParkSelected(selected, index)
        // Resets to Merchant.ALL before reloading, so the query does not use a merchant picked
        // under the previous park.
        chooseMerchantView.merchant = Merchant.ALL
        loadStat()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon_issue_stat)
        enableLeftBackAction()
        viewHolder.bindViews(window.decorView)
        bindChooseMerchant()
        initSelectionOptions("select_all", parks = ParkRepository.getAllParks())
    }

    override fun onDestroy() {
        // Subscriptions are cancelled before super so results stop reaching this activity once it
        // is destroyed.
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    override fun onOptionSelected(option: Any?, position: Int) {
        onParkSelected(option as ParkInfo, position)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, IssueStatActivity::class.java))
        }
    }

    override fun onPause() {
        super.onPause()
        // Ends TCAgent page timing under the same label that onResume starts it with.
        TCAgent.onPageEnd(this, "发券统计")
    }

    override fun onResume() {
        super.onResume()
        TCAgent.onPageStart(this, "发券统计")
    }
}
