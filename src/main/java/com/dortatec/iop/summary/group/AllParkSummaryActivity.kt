/*
 * Shows the summary list for all parks by running an anonymous SummaryFragment directly on the
 * activity's own window. The fragment's loadData asks the presenter for the summary. The
 * presenter's subscriptions are dropped when the activity is destroyed.
 */
package com.dortatec.iop.summary.group

import android.app.Activity
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity

/**
 * 全部车场数据
 *
 */
class AllParkSummaryActivity : GeneralToolbarActivity() {

    /**
     * loadData reads presenter only when it is called, so declaring the fragment before the
     * presenter works as long as nothing loads during construction.
     */
    private val fragment = object : SummaryView.SummaryFragment() {
        override fun loadData() {
            presenter.loadSummary()
        }

        override fun getActivity(): Activity {
            return this@AllParkSummaryActivity
        }
    }
    private val presenter: ParkSummaryPresenter = ParkSummaryPresenter.ParkSummaryPresenterImpl(fragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_list)
        title = "全部车场"
        enableLeftBackAction()
        val rootView = window.decorView
        fragment.initView(rootView)
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

}
