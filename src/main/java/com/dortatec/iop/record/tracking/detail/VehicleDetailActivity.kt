/*
 * Shows four vehicle detail fragments as tabs that share one time window. By default the window
 * runs from seven days ago at 00:00 to today at 23:59. Times are stored to the minute, and seconds
 * are appended wherever they are passed on: ":00" on the start and ":59" on the end. The fragments
 * first get the window through their arguments. Later changes made in the popup arrive as a sticky
 * TimeRange event on EventBus. The toolbar's right icon opens the popup and is hidden for every
 * tab except the first two.
 */
package com.dortatec.iop.record.tracking.detail

import android.os.Bundle
import android.support.design.widget.TabLayout
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.record.traffic.TabLayoutBinder.instance as TabLayoutBinder
import com.dortatec.iop.record.traffic.TimeRange
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import com.dortatec.iop.widgets.TimeRangePopup
import com.dortatec.iop.record.tracking.detail.authlog.AuthLogFragment
import com.dortatec.iop.record.tracking.detail.consumption.ConsumptionFragment
import com.dortatec.iop.record.tracking.detail.basic.BasicInfoListFragment
import com.dortatec.iop.record.tracking.detail.records.ParkRecordTabsFragment
import org.greenrobot.eventbus.EventBus
import solid.ren.skinlibrary.base.SkinBaseFragment

class VehicleDetailActivity : GeneralToolbarActivity() {

    /**
     * Stored in the form "date HH:mm" without seconds, because the popup is shown with these
     * values and seconds are added only when the values are passed on.
     */
    private var startTime = "${DateUtils.formatDaysAgo(7)} 00:00"
    private var endTime = "${DateUtils.formatDaysAgo(0)} 23:59"

    /**
     * Created on first use, which happens in onCreate when setRange is called.
     */
    private val timeRangePopup by lazy {
        TimeRangePopup(this).apply {
            // Storing the picked times means the next show2 opens with them. The sticky post lets
            // fragments that are already running, or that register later, pick up the new window.
            setConfirmListener { startDateTime, endDateTime ->
                this@VehicleDetailActivity.startTime = startDateTime
                this@VehicleDetailActivity.endTime = endDateTime
                EventBus.getDefault().postSticky(TimeRange("${this@VehicleDetailActivity.startTime}:00",
                        "${this@VehicleDetailActivity.endTime}:59"))
            }
        }
    }

    private fun setupTabs(bundle: Bundle) {
        // Every fragment is given this same Bundle object as its arguments.
        bundle.putString("extra-start-time", "$startTime:00")
        bundle.putString("extra-end-time", "$endTime:59")
        val providers = arrayListOf<SkinBaseFragment>(
                ParkRecordTabsFragment(),
                BasicInfoListFragment(),
                ConsumptionFragment(),
                AuthLogFragment()
        ).apply {
            forEach { it.arguments = bundle }
        }

        findViewById<TabLayout>(R.id.tab_layout).apply {
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Only the first two tabs keep the right toolbar action
                    setRightHidden(!(tab != null && tab.position == 0 || tab != null && tab.position == 1))
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })
        }

        TabLayoutBinder.run {
            setupTabsInActivity(this@VehicleDetailActivity, providers, R.array.tracking_detail_tabs)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tracking_vehicle_detail)
        enableLeftBackAction()

        setRightIcon(R.drawable.ic_time_choose) {
            // The !! throws if the activity has no toolbar.
            timeRangePopup.show2(getToolbar()!!, startTime, endTime)
        }

        timeRangePopup.setRange(0, 30, "最长支持查找一个月记录")

        // Without extras, neither the title nor the tabs are set up.
        intent.extras?.run {
            title = getString("extra-data")

            setupTabs(this)
        }

    }

    override fun onDestroy() {
        // Removing the sticky TimeRange stops a later screen from receiving this screen's last
        // window.
        EventBus.getDefault().removeStickyEvent(TimeRange::class.java)
        super.onDestroy()
    }

}
