/*
 * Shows a park's charging piles in five tabs: all, occupied, free, faulty and not connected.
 * onCreate reads the park code extra, builds the pager and hands the window to PileRefreshHandler.
 * Loads go through dataPresenter, whose showElectricData splits the items, rewrites the tab counts
 * and posts one sticky EventBus event per fragment. A pull, a park change, an
 * ElectricPileEventRefresh event or the handler's 60-second timer all lead to
 * summaryHandler.loadData, and the handler schedules and cancels that timer through
 * timingSubscription and timingRefresh.
 */
package com.dortatec.iop.manager.electric.stat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import com.dortatec.iop.R
import com.dortatec.iop.api.services.electric.objects.ElectricData
import com.dortatec.iop.api.services.electric.objects.ElectricItem
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.manager.electric.stat.ElectricPilePresenter.ElectricPilePresenterImpl
import com.dortatec.iop.summary.PullRefreshBase
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ElectricPileActivity
    : ParkSelectionActivity()
{
    private lateinit var tabLayout: TabLayout
    internal lateinit var viewPager: ViewPager
    // Pending delayed reload set by PileRefreshHandler.startTiming; cancelTiming ends it.
    internal var timingSubscription: rx.Subscription? = null
    // Cleared in onDestroy so startTiming schedules nothing after the screen is gone.
    internal var timingRefresh = true
    var fragmentList = ArrayList<ElectricStatFragment>()
    // Must stay above dataPresenter, because properties initialize in declaration order and
    // dataPresenter's initializer passes summaryHandler.
    private val summaryHandler: PullRefreshBase = PileRefreshHandler(this)
    // Page titles used before the first data arrive; showElectricData later sets tab text directly
    // and leaves this list unchanged.
    private val mFragmentTitleList: ArrayList<String> by lazy {
        arrayListOf("全部(0)", "占用(0)", "空闲(0)", "故障(0)", "未接入(0)")
    }
    internal val dataPresenter = object : ElectricPilePresenterImpl(summaryHandler) {
        override fun showElectricData(electricData: ElectricData) {
            val usedList = ArrayList<ElectricItem>()
            val freeList = ArrayList<ElectricItem>()
            val failList = ArrayList<ElectricItem>()
            val nocontect = ArrayList<ElectricItem>()

            // The checks are independent, so an item passing several is added to each matching
            // list, and the category counts need not add up to the total.
            electricData.items.forEach {
                if (it.isUsed()) {
                    usedList.add(it)
                }
                if (it.isFree()) {
                    freeList.add(it)
                }
                if (it.isFail()) {
                    failList.add(it)
                }
                if (it.isNoConnect()) {
                    nocontect.add(it)
                }
            }

            // Tab index matches the pileId order from setupViewPager; e.g. 12 items with 3
            // occupied gives tab 0 the count (12) and tab 1 the count (3).
            tabLayout.getTabAt(0)?.setText("${TAB_TITLE_ALL}(${electricData.items.size})")
            tabLayout.getTabAt(1)?.setText("${TAB_TITLE_USED}(${usedList.size})")
            tabLayout.getTabAt(2)?.setText("${TAB_TITLE_FREE}(${freeList.size})")
            tabLayout.getTabAt(3)?.setText("${TAB_TITLE_FAULT}(${failList.size})")
            tabLayout.getTabAt(4)?.setText("${TAB_TITLE_NO_CONNECT}(${nocontect.size})")

            // postSticky keeps the latest event of each type, so a fragment that registers after
            // this call still receives its list; a pileId outside 0..4 gets nothing.
            fragmentList.forEach {
                when (it.pileId) {
                    0 -> EventBus.getDefault().postSticky(ElectricPileEventAll(electricData.items))
                    1 -> EventBus.getDefault().postSticky(ElectricPileEventUsed(usedList))
                    2 -> EventBus.getDefault().postSticky(ElectricPileEventFree(freeList))
                    3 -> EventBus.getDefault().postSticky(ElectricPileEventFail(failList))
                    4 -> EventBus.getDefault().postSticky(ElectricPileEventNoConnect(nocontect))
                }
            }
        }
    }
    // Delivered on the main thread; each ElectricPileEventRefresh triggers a full reload.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(event: ElectricPileEventRefresh) {
        summaryHandler.loadData()
    }

    companion object {
        fun start(context: Context, parkCode: String) {
            val intent = Intent(context, ElectricPileActivity::class.java)
            intent.putExtra("extra-park-code", parkCode)
            context.startActivity(intent)
        }

        const val TAB_TITLE_ALL: String = "全部"
        const val TAB_TITLE_USED: String = "占用"
        const val TAB_TITLE_FREE: String = "空闲"
        const val TAB_TITLE_FAULT: String = "故障"
        const val TAB_TITLE_NO_CONNECT: String = "未接入"
    }

    private fun setupViewPager() {
        // Fragment i gets pileId i, which both the tab indexes and the event routing in
        // showElectricData rely on.
        fragmentList = ArrayList()
        fragmentList.add(ElectricStatFragment().setPileId(0))
        fragmentList.add(ElectricStatFragment().setPileId(1))
        fragmentList.add(ElectricStatFragment().setPileId(2))
        fragmentList.add(ElectricStatFragment().setPileId(3))
        fragmentList.add(ElectricStatFragment().setPileId(4))
        val pagerAdapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getPageTitle(position: Int) = mFragmentTitleList[position]
            override fun getCount() = fragmentList.size
            override fun getItem(position: Int) = fragmentList[position]
        }
        viewPager.setAdapter(pagerAdapter)

        tabLayout.setupWithViewPager(viewPager)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_electric_pile)
        // Registered before any load starts and unregistered in onDestroy.
        EventBus.getDefault().register(this)
        val parkCode = intent.getStringExtra("extra-park-code")
        enableLeftBackAction()

        setRightHidden(true)
        initSelectionOptions("select_all", parkCode)

        // Both must be bound before setupViewPager and before any data arrives, because
        // showElectricData and the handler read these lateinit fields.
        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.view_pager)
        setupViewPager()

        val window = getWindow()
        val decorView = window.getDecorView()
        // Runs last, once the layout and the pager exist.
        summaryHandler.initView(decorView)
    }

    override fun onOptionSelected(model: Any?, position: Int) {
        // A model that is not a User.ParkInfo throws ClassCastException here.
        onParkSelected(model as User.ParkInfo, position)
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Cleared before cancelling so a refresh that completes later cannot start a new timer.
        timingRefresh = false
        cancelTiming()
        dataPresenter.unsubscribeAll()
        super.onDestroy()
    }

    override fun onParkSelected(selected: User.ParkInfo, position: Int) {
        super.onParkSelected(selected, position)
        // Reloads for the new selection; loadData also cancels any pending timed reload.
        summaryHandler.loadData()
    }

    override fun onResume() {
        super.onResume()
    }

    internal fun cancelTiming() {
        // Does nothing when no timer was started or it has already finished.
        timingSubscription?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
        }
    }
}
