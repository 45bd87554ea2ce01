/*
 * Shows electric statistics for the park picked in the title selector and opens related screens
 * for that park. The anonymous view forwards menu actions to other activities using the code from
 * bindTitleCheckBox(). The presenter is built around that view and fills the cached parks list
 * through showParkList. On each park selection the list is fetched while parks is still null;
 * otherwise the current selection is checked against the cached list. A match stops updates on the
 * view, and a miss clears the view and shows a no-permission toast.
 */
package com.dortatec.iop.manager.electric.stat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.services.electric.objects.ElectricPark
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.manager.electric.ElectricRecordActivity
import com.dortatec.iop.manager.electric.stat.ElectricStatContract.ElectricStatPresenter

class ElectricStatActivity : ParkSelectionActivity() {

    companion object {
        /**
         * A null selection is still stored under "extra-park-code". onCreate reads it back as the
         * default choice passed to initSelectionOptions.
         */
        fun start(context: Context, selection: String? = null) {
            val intent = Intent(context, ElectricStatActivity::class.java)
            intent.putExtra("extra-park-code", selection)
            context.startActivity(intent)
        }

    }

    private val menu: ElectricStatView = object : ElectricStatView.ElectricStatViewBase() {

        override fun openManager() {
            // The !! throws if no park code is selected. The same holds for openPrice and
            // openRecord.
            ElectricPileActivity.start(this@ElectricStatActivity, bindTitleCheckBox()!!)
        }

        override fun openPrice() {
            ElectricPriceActivity.start(this@ElectricStatActivity, bindTitleCheckBox()!!)
        }

        override fun openRecord() {
            ElectricRecordActivity.start(this@ElectricStatActivity, bindTitleCheckBox()!!)
        }

        // Calls loadStatData once for each cached park whose park_code equals the selection, so
        // duplicate codes load more than once. A null or unmatched list calls onResume directly.
        override fun checkParkList() {
            var hasPark = false
            parks?.forEach {
                if (it.park_code == bindTitleCheckBox()) {
                    hasPark = true
                    parkPresenter.loadStatData(bindTitleCheckBox()!!)
                }
            }
            if (!hasPark) { onResume() }
        }
    }

    /**
     * Null means the list has not arrived yet, which onParkSelected uses to decide whether to
     * fetch. An empty list counts as loaded.
     */
    private var parks: ArrayList<ElectricPark>? = null

    /**
     * This initializer needs menu, so menu must stay declared above it; properties initialize in
     * declaration order.
     */
    private val parkPresenter: ElectricStatPresenter = object : ElectricStatPresenter.ElectricStatPresenterImpl(menu) {
        override fun showParkList(parks: ArrayList<ElectricPark>) {
            this@ElectricStatActivity.parks = parks
            checkPark()
        }
    }

    override fun onParkSelected(selected: User.ParkInfo, index: Int) {
        super.onParkSelected(selected, index)
        // The fetch result later reaches checkPark through showParkList, so both paths end in the
        // same check.
        if (parks == null) {
            parkPresenter.loadParkList()
        } else {
            checkPark()
        }
    }

    /**
     * Example: with cached codes A and B, selecting B stops updates, while selecting C clears the
     * data and shows the toast. A null parks also takes the toast path.
     */
    fun checkPark() {
        var hasPark = false
        parks?.forEach {
            if (it.park_code == bindTitleCheckBox()) {
                hasPark = true
                menu.stopUpdates()
            }
        }
        if (!hasPark) {
            menu.clearData()
            ToastManager.showText(getString(R.string.tip_electric_no_limits))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_electric_stat)
        val defSelection = intent.getStringExtra("extra-park-code")
        enableLeftBackAction()
        setRightHidden(true)
        initSelectionOptions("select_all", defSelection)
        menu.initView(window.decorView)
    }

    override fun onDestroy() {
        // The view is paused and presenter subscriptions are dropped before the base class tears
        // down.
        menu.onPause()
        parkPresenter.unsubscribeAll()
        super.onDestroy()
    }


}
