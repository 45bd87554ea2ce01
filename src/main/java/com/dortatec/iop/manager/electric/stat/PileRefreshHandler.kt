/*
 * Drives pull-to-refresh for ElectricPileActivity and a timed reload. Each completed refresh
 * schedules loadData again after 60 seconds unless the activity has cleared timingRefresh. Both
 * loadData and startTiming cancel the pending timer first, so at most one timed reload is waiting.
 */
package com.dortatec.iop.manager.electric.stat

import android.view.View
import com.dortatec.iop.base.error.ErrorSubscriber
import com.dortatec.iop.summary.PullRefreshBase
import java.util.concurrent.TimeUnit
import rx.android.schedulers.AndroidSchedulers
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

/**
 * Description：充电桩页面的下拉刷新，刷新完成后每 60 秒重新加载一次
 */
class PileRefreshHandler(private val activity: ElectricPileActivity)
    : PullRefreshBase() {

    override fun loadData() {
        activity.cancelTiming()
        val selectedParkCode = activity.bindTitleCheckBox()
        activity.dataPresenter.loadElectricPile(selectedParkCode!!)
    }

    override fun initView(view: View) {
        super.initView(view)
    }

    /**
     * Allows a pull only when the content of the fragment on the pager's current page is scrolled
     * to the top.
     */
    override fun checkCanDoRefresh(layout: PtrFrameLayout, content: View, header: View): Boolean {
        //内容区有滚动则，禁用下拉刷新
        return PtrDefaultHandler.checkContentCanBePulledDown(layout, activity.fragmentList[activity.viewPager.currentItem].contentView, header) &&
                super.checkCanDoRefresh(layout, content, header)
    }

    override fun refreshComplete() {
        startTiming()
        super.refreshComplete()
    }

    private fun startTiming() {
        if (!activity.timingRefresh) {
            return
        }
        activity.cancelTiming()
        activity.timingSubscription = rx.Observable
                .just(0)
                .delay(60, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TimingSubscriber())
    }

    inner class TimingSubscriber : ErrorSubscriber<Int>() {
        override fun onNext(value: Int) {
            // Fires once, on the main thread, and loadData then restarts the cycle.
            loadData()
        }
    }


}
