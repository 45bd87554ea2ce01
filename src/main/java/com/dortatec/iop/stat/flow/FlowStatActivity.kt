/*
 * Shows traffic statistics for a park as two tabbed fragments in one container, and passes the
 * chosen park and time range to them as sticky EventBus events. onCreate reads the intent extras
 * and binds the time-range handler to the window. It builds both fragments from the handler's
 * current start and end day, adds them in one transaction and shows the first. A tab's position is
 * used directly as an index into fragmentList, so the tab order and the list order must match. The
 * sticky ParkEvent and TimeRange stay posted until onDestroy removes them.
 */
package com.dortatec.iop.stat.flow

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.widget.TextView
import com.dortatec.iop.R
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.record.traffic.TimeRange
import com.dortatec.iop.record.traffic.list.ParkEvent
import com.dortatec.iop.summary.stat.TimeRangeFragment
import com.dortatec.iop.widgets.TabSelectedAdapter
import com.tendcloud.tenddata.TCAgent
import org.greenrobot.eventbus.EventBus
import solid.ren.skinlibrary.utils.SkinResourcesUtils

/**
 * 流量统计Activity
 */
class FlowStatActivity : ParkSelectionActivity() {

    private lateinit var tabLayout: TabLayout
    private lateinit var fragmentList: List<Fragment>

    /**
     * Created with the activity rather than through the fragment manager; onCreate binds it to the
     * window and reads its range as the starting range for both fragments.
     */
    private val summaryHandler = FlowSummaryHandler()

    class FlowSummaryHandler : TimeRangeFragment() {
        override fun shouldSelectDefault() = false

        // Posted sticky so a subscriber that registers later still gets the latest range; each
        // post replaces the previous TimeRange.
        override fun onRangeChanged() {
            EventBus.getDefault().postSticky(TimeRange(startDay, endDay))
        }
    }

    private fun createTab(drawable: Drawable, titleRes: Int): TabLayout.Tab {
        val tab = tabLayout.newTab()
        // The icon goes in the top slot, above the title; if customView is null, the tab is
        // returned with neither icon nor title.
        tab.setCustomView(R.layout.widget_tab_view)
        tab.customView?.let {
            val textView = it.findViewById<TextView>(R.id.tab_text)
            textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            textView.setText(titleRes)
        }
        return tab
    }

    private fun showFragments(vararg fragments: Fragment) {
        supportFragmentManager.beginTransaction().run {
            // The copies a recreated screen restores give way to these.
            supportFragmentManager.fragments.filter { it.id == R.id.fragment_container }.forEach { remove(it) }
            fragments.forEach {
                add(R.id.fragment_container, it)
            }
            // This commit does not throw after the state has been saved, but such a change can be
            // lost if the screen is later restored.
            commitAllowingStateLoss()
        }
    }

    /**
     * The index must be 0 or 1. The chosen fragment gets show() and every other fragment in
     * fragmentList gets hide(), so only one is ever treated as the selected one.
     */
    private fun selectFragment(index: Int) {
        val fragment = fragmentList[index]
        supportFragmentManager.beginTransaction().run {
            fragmentList.forEach {
                if (it == fragment) show(it) else hide(it)
            }
            commitAllowingStateLoss()
        }
    }

    /**
     * Tabs are added at positions 0 and 1 in the same order as fragmentList. The listener passes
     * the tab's position straight into selectFragment, so the two orders must stay the same.
     */
    private fun setupTabs() {
        run {
            val icon = SkinResourcesUtils.getDrawable(R.drawable.ic_tab_in_come_all)
            val tab = createTab(icon, R.string.stat_all)
            // Passing true selects this tab as it is added, before the listener exists, so this
            // selection never reaches selectFragment and onCreate calls selectFragment(0) itself.
            tabLayout.addTab(tab, 0, true)
        }
        run {
            val icon = SkinResourcesUtils.getDrawable(R.drawable.ic_tab_in_come_detail)
            val tab = createTab(icon, R.string.stat_detail)
            tabLayout.addTab(tab, 1)
        }
        tabLayout.addOnTabSelectedListener(object : TabSelectedAdapter() {
            override fun onTabSelected(tab: TabLayout.Tab) = selectFragment(tab.position)
        })
    }

    /// ActionBar区域的切换车场

    override fun onOptionSelected(option: Any?, which: Int) =
            onParkSelected(option as User.ParkInfo, which)

    /**
     * The parent handles the selection first, then the park code is posted sticky so fragments
     * that subscribe later still get the current park.
     */
    override fun onParkSelected(selected: User.ParkInfo, which: Int) {
        super.onParkSelected(selected, which)
        EventBus.getDefault().postSticky(ParkEvent(selected.code))
    }

    /// 生命周期事件回调

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stat_income)

        summaryHandler.bindView(window.decorView)
        enableLeftBackAction()

        // Null when the extra is missing; the fragments then get an empty code, while the non-home
        // branch passes the null to initSelectionOptions.
        val stringExtra = intent.getStringExtra("extra-park-code")
        val isHomeAllPark = intent.getBooleanExtra(IS_HOME_ALL_PARK, false)
        // Arriving from the home all-parks summary gives two empty strings; otherwise "select_all"
        // is paired with the park code.
        val value = when (isHomeAllPark) {
            true -> Pair("", "")
            else -> Pair("select_all", stringExtra)
        }
        initSelectionOptions(value.first, value.second)

        tabLayout = findViewById(R.id.tab_layout)
        val current = FlowStatFragment.companion.newInstance(summaryHandler.startDay, summaryHandler.endDay, stringExtra ?: "")
        val detail = IncomeListFragment.companion.newInstance(summaryHandler.startDay, summaryHandler.endDay, stringExtra ?: "")
        fragmentList = listOf(current, detail)
        setupTabs()
        // fragmentList is assigned before setupTabs, and the add transaction is queued before the
        // show and hide one, so selectFragment acts on fragments that are already added.
        showFragments(current, detail)
        selectFragment(0)
    }

    override fun onResume() {
        super.onResume()
        TCAgent.onPageStart(this, "流量统计")
    }

    override fun onPause() {
        super.onPause()
        TCAgent.onPageEnd(this, "流量统计")
    }

    override fun onDestroy() {
        // Sticky events outlive the activity; without these calls, the next screen that subscribes
        // would receive this screen's park and range.
        EventBus.getDefault().removeStickyEvent(ParkEvent::class.java)
        EventBus.getDefault().removeStickyEvent(TimeRange::class.java)
        super.onDestroy()
    }

    companion object {
        /**
         * 查看明细数据, 数据源为车流
         *
         * @param context Context
         * @param parkCode 车场CODE
         *  @param isHomeAllPark  是否从主页的所有车场统计点击过来 默认 false
         */
        fun start(context: android.content.Context, parkCode: String, isHomeAllPark : Boolean = false) {
            context.startActivity(Intent(context, FlowStatActivity::class.java)
                    .putExtra("extra-park-code", parkCode)
                    .putExtra(IS_HOME_ALL_PARK,isHomeAllPark)
            )
        }

        const val IS_HOME_ALL_PARK = "is_home_all_park"
    }
}
