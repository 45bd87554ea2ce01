/*
 * Hosts three account fragments as tabs, along with a park selection and a time range picker. When
 * the selected option or the time range changes, it posts a sticky ChargeQuery on EventBus. The
 * query carries the bound title checkbox value and the picker's start and end times, so a
 * subscriber that registers later still receives the latest query. The sticky event is cleared in
 * onDestroy, and onResume/onPause mark the start and end of TCAgent page tracking.
 */
package com.dortatec.iop.record.personnelaccount

import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.record.traffic.TabLayoutBinder.instance as TabLayoutBinder
import com.dortatec.iop.widgets.TimeRangeView
import com.tendcloud.tenddata.TCAgent
import org.greenrobot.eventbus.EventBus

class PersonnelAccountActivity : ParkSelectionActivity() {

    /**
     * These pages are handed to setupTabsInActivity together with the personnel_account string
     * array.
     */
    private val pageProviders = mutableListOf<BaseAccountFragment<*>>(
            ChargerStatFragment(), ParkRecordFragment(), KeeperChargeFragment())

    private lateinit var chooseTimeRange: TimeRangeView

    /**
     * postSticky replaces any earlier ChargeQuery, so only the latest query remains stored. The !!
     * throws if bindTitleCheckBox returns null.
     */
    private fun submitQuery() {
        EventBus.getDefault().postSticky(ChargeQuery(
                bindTitleCheckBox()!!,
                chooseTimeRange.startTime,
                chooseTimeRange.endTime
        ))
    }

    override fun onOptionSelected(selected: Any?, position: Int) {
        super.onOptionSelected(selected, position)
        submitQuery()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personnel_account)
        enableLeftBackAction()

        // This is assigned before the listener is set, because submitQuery reads chooseTimeRange
        // whenever it runs.
        chooseTimeRange = findViewById(R.id.choose_time_range)
        chooseTimeRange.setTimeRangeChangedListener {
            submitQuery()
        }

        TabLayoutBinder.run {
            setupTabsInActivity(this@PersonnelAccountActivity, pageProviders, R.array.personnel_account)
        }

        initSelectionOptions("select_all")
    }

    override fun onDestroy() {
        // Clearing the sticky query stops a later screen from receiving this screen's last query.
        EventBus.getDefault().removeStickyEvent(ChargeQuery::class.java)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        TCAgent.onPageEnd(this, "人员交账")
    }

    override fun onResume() {
        super.onResume()
        TCAgent.onPageStart(this, "人员交账")
    }
}
