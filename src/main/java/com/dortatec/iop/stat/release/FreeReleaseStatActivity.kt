/*
 * Shows free-release statistics for one selected park over a chosen day range. Both the range
 * panel and the park selector end in refreshStats. It reads the panel's start day, end day and
 * column count, then starts a trend load and a stat load on two presenters, each writing into its
 * own view object. Both presenters are unsubscribed in onDestroy.
 */
package com.dortatec.iop.stat.release

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentManager
import com.dortatec.iop.R
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.tendcloud.tenddata.TCAgent

/**
 * 免费放行
 *
 */
class FreeReleaseStatActivity : ParkSelectionActivity() {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, FreeReleaseStatActivity::class.java))
        }
    }

    private val selectionCallback = object : FreeTrendView.FreeTrendPanel() {
        override fun onRangeChanged() {
            refreshStats()
        }
    }

    /**
     * Declared after selectionCallback because property initializers run in declaration order, and
     * the presenter needs the panel instance.
     */
    private val chartPresenter = DailyFreeTrendPresenter.DailyFreeTrendPresenterImpl(selectionCallback)

    private fun refreshStats() {
        // A null selection means no park is chosen yet, and then nothing is loaded.
        val park = selectedItem as User.ParkInfo?
        if (park != null) {
            val start = selectionCallback.startDay
            val end = selectionCallback.endDay
            chartPresenter.loadFreeTrend(park.code, start, end, selectionCallback.columnCount)
            releasePresenter.loadFreeStat(park.code, start, end)
        }
    }

    override fun onParkSelected(selected: User.ParkInfo, position: Int) {
        super.onParkSelected(selected, position)
        refreshStats()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stat_free_release)
        enableLeftBackAction()

        // Binds the panel and the radio group to the inflated layout before the selection options
        // are set up, so any refresh that follows reads a bound panel.
        selectionCallback.bindView(window.decorView)

        fragmentProvider.initRadioGroup(window.decorView)
        initSelectionOptions("select_all")
    }

    private val fragmentProvider = object : FreeStatView.AbstractFreeStatView() {

        private val manager = supportFragmentManager

        override fun getFragmentManager(): FragmentManager {
            return manager
        }
    }

    private val releasePresenter = FreeStatPresenter.FreeStatPresenterImpl(fragmentProvider)

    override fun onDestroy() {
        chartPresenter.unsubscribeAll()
        releasePresenter.unsubscribeAll()
        super.onDestroy()
    }

    override fun onOptionSelected(item: Any?, position: Int) {
        // Every option is expected to be a User.ParkInfo; any other item fails the cast.
        onParkSelected(item as User.ParkInfo, position)
    }

    override fun onPause() {
        super.onPause()
        TCAgent.onPageEnd(this, "")
    }

    override fun onResume() {
        super.onResume()
        TCAgent.onPageStart(this, "")
    }
}
