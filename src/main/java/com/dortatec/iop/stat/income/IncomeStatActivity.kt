/*
 * Shows income statistics for a park as a summary tab and a detail-list tab in one container, and
 * passes park and time-range changes to them as sticky EventBus events. onCreate binds the
 * time-range handler to the window. It builds the summary fragment from the handler's start and
 * end timestamps and the list fragment from its start and end days. It then adds both in one
 * transaction and shows the first. Tab positions are used as indices into fragmentList, and
 * onDestroy clears the sticky events.
 */
package com.dortatec.iop.stat.income

import android.content.Context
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
 * 收入统计Activity
 */
class IncomeStatActivity : ParkSelectionActivity() {

    private lateinit var tabLayout: TabLayout
    private lateinit var fragmentList: List<Fragment>

    /**
     * Bound to the window in onCreate instead of being added through the fragment manager; its
     * values at that point seed both fragments.
     */
    private val summaryHandler = IncomeSummaryHandler()

    class IncomeSummaryHandler : TimeRangeFragment() {
        override fun shouldSelectDefault() = false

        // Each change replaces the sticky TimeRange, so a late subscriber gets only the newest
        // range.
        override fun onRangeChanged() {
            EventBus.getDefault().postSticky(TimeRange(startDay, endDay))
        }
    }

    private fun createTab(drawable: Drawable, titleRes: Int): TabLayout.Tab {
        val tab = tabLayout.newTab()
        tab.setCustomView(R.layout.widget_tab_view)
        // With no custom view, the tab gets neither the top icon nor the title.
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
            // This commit does not throw after the state has been saved, but the change may not
            // survive a restore.
            commitAllowingStateLoss()
        }
    }

    /**
     * The index must be 0 or 1. The chosen fragment gets show() and every other fragment gets hide().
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
     * The tab order must match fragmentList, because the listener passes the tab's position as
     * the list index.
     */
    private fun setupTabs() {
        run {
            val icon = SkinResourcesUtils.getDrawable(R.drawable.ic_tab_in_come_all)
            val tab = createTab(icon, R.string.in_come_all)
            // The tab is selected as it is added, before the listener exists, so onCreate calls
            // selectFragment(0) itself.
            tabLayout.addTab(tab, 0, true)
        }
        run {
            val icon = SkinResourcesUtils.getDrawable(R.drawable.ic_tab_in_come_detail)
            val tab = createTab(icon, R.string.in_come_detail)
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
     * The parent handles the selection first, then the park code is posted sticky for current and
     * later subscribers.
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

        // Null when the extra is missing; both fragments then receive an empty code.
        val stringExtra = intent.getStringExtra("extra-park-code")
        val isHomeAllPark = intent.getBooleanExtra(IS_HOME_ALL_PARK, false)
        // The third argument is true in both branches; only the first two differ.
        if (isHomeAllPark) initSelectionOptions("", "", true) else initSelectionOptions("select_all", stringExtra, true)

        tabLayout = findViewById(R.id.tab_layout)
        // The two fragments take the range in different forms: timestamps for the summary, day
        // values for the list.
        val current = IncomeHomeFragment.FACTORY.newInstance(summaryHandler.startTimestamp, summaryHandler.endTimestamp, stringExtra ?: "")
        val detail = IncomeListFragment.FACTORY.newInstance(summaryHandler.startDay, summaryHandler.endDay, stringExtra ?: "")
        fragmentList = listOf(current, detail)
        setupTabs()
        // The add transaction is queued before the show and hide one, so the selection applies to
        // fragments that are already added.
        showFragments(current, detail)
        selectFragment(0)
    }

    override fun onResume() {
        super.onResume()
        TCAgent.onPageStart(this, "收入统计")
    }

    override fun onPause() {
        super.onPause()
        TCAgent.onPageEnd(this, "收入统计")
    }

    override fun onDestroy() {
        // Clearing both sticky events keeps this screen's park and range from reaching a later
        // subscriber.
        EventBus.getDefault().removeStickyEvent(ParkEvent::class.java)
        EventBus.getDefault().removeStickyEvent(TimeRange::class.java)
        super.onDestroy()
    }

    companion object {
        /**
         *
         *
         * @param context Context
         * @param parkCode 车场CODE
         */
        fun start(context: Context, parkCode: String, isHomeAllPark : Boolean = false) {
            context.startActivity(Intent(context, IncomeStatActivity::class.java)
                    .putExtra("extra-park-code", parkCode)
                    .putExtra(IS_HOME_ALL_PARK,isHomeAllPark)
            )
        }

        const val IS_HOME_ALL_PARK = "is_home_all_park"
    }
}
