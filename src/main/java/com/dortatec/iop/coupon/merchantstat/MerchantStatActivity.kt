/*
 * Shows merchant statistics for a park picked from a selection list of all stored parks. Picking
 * an option casts it to a park and goes through onParkSelected, which calls refreshStats, and the
 * stat view's refresh callback calls it too. refreshStats takes the selected park and the view's
 * start and end dates, clears earlier presenter subscriptions and loads new stats. Views are bound
 * before the selection options are set up, and subscriptions are dropped on destroy.
 */
package com.dortatec.iop.coupon.merchantstat

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.dortatec.iop.R
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.database.ParkRepository
import com.tendcloud.tenddata.TCAgent

class MerchantStatActivity : ParkSelectionActivity() {

    override fun onParkSelected(selected: User.ParkInfo, position: Int) {
        super.onParkSelected(selected, position)
        refreshStats()
    }

    /**
     * The presenter's view gives this activity as host and sends refresh requests to refreshStats.
     */
    private val callbacks = object : MerchantStatView.BaseMerchantStatView() {
        val activity: MerchantStatActivity = this@MerchantStatActivity

        override fun getHostActivity(): AppCompatActivity {
            return activity
        }

        override fun refresh() {
            refreshStats()
        }
    }

    private val presenter = MerchantStatPresenter.MerchantStatPresenterImpl(callbacks)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_merchant_stat)
        enableLeftBackAction()

        callbacks.bindViews(window.decorView)

        // the second option argument is left at its default
        initSelectionOptions("select_all", parks = ParkRepository.instance.getAllParks())
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    override fun onOptionSelected(selected: Any?, position: Int) {
        @Suppress("UNCHECKED_CAST")
        onParkSelected(selected as User.ParkInfo, position)
    }

    private fun refreshStats() {
        // With no selection yet, nothing is loaded.
        val parkInfo = selectedItem as User.ParkInfo?
        if (parkInfo != null) {
            val parkCode = parkInfo.code
            val start = callbacks.startDate
            val end = callbacks.endDate

            // Subscriptions are cleared before each load, so only the newest request stays
            // subscribed.
            presenter.unsubscribeAll()
            presenter.loadStats(parkCode, start, end)
        }
    }

    /**
     * The page-tracking start and end calls pair up across onResume and onPause under the same
     * page name.
     */
    override fun onPause() {
        super.onPause()
        TCAgent.onPageEnd(this, "商户统计")
    }

    override fun onResume() {
        super.onResume()
        TCAgent.onPageStart(this, "商户统计")
    }

}
