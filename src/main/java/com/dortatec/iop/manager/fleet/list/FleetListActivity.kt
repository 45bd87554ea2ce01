/*
 * Shows the fleet records of one park at a time, with the park chosen from the toolbar's selection
 * list. On start, presenter loads the parks and dataView.showParks picks the starting park and
 * hands the list to setOptionsAndSelect. A selection reaches onParkSelected, which remembers the
 * park, updates the title and selectedCode, and has dataLoader reload records into controller.
 * Opening or adding a record starts another screen, and an OK result reloads the first page.
 */
package com.dortatec.iop.manager.fleet.list

import android.content.Intent
import android.os.Bundle
import com.githang.android.snippet.adapter.ChoiceListAdapter
import com.githang.android.snippet.adapter.ItemCreator
import com.dortatec.iop.R
import com.dortatec.iop.api.services.advanced.objects.FleetPark
import com.dortatec.iop.api.services.advanced.objects.FleetRecord
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.SelectionToolbarActivity
import com.dortatec.iop.database.ParkPreference
import com.dortatec.iop.database.ParkRepository.instance as ParkRepository
import com.dortatec.iop.manager.ManagerRouter.instance as ManagerRouter

/**
 * 月租车管理
 */
class FleetListActivity : SelectionToolbarActivity<Any>() {

    /**
     * Receives loaded records and user actions; page requests read selectedCode, so they follow
     * whichever park was selected last.
     */
    private val controller: FleetRecordListView = object : FleetRecordListView.RecordListViewBase() {

        override fun onRecordClick(fleetRecord: FleetRecord) {
            val intent = ManagerRouter.openFleetDetail(this@FleetListActivity, fleetRecord)
            startActivityForOkResult(intent, onResult)
        }

        override fun requestPage(isRefresh: Boolean) {
            dataLoader.loadRecords(selectedCode, isRefresh)
        }

        override fun onAddClick() {
            // Adding needs a current park; with nothing selected the tap does nothing.
            val parkInfo: FleetPark? = selectedItem as FleetPark?
            if (parkInfo != null) {
                val intent = ManagerRouter.openFleetAdd(this@FleetListActivity, parkInfo)
                startActivityForOkResult(intent, onResult)
            }
        }

        // Any OK result reloads from the first page, so edits and additions made on the other
        // screen appear.
        private val onResult = { intent: Intent? -> requestPage(true) }
    }

    /**
     * Empty until the first park is selected.
     */
    private var selectedCode: String = ""

    private val dataView: FleetListView = object : FleetListView.FleetListViewBase() {
        override fun getActivity2(): BaseActivity {
            return this@FleetListActivity
        }

        override fun showParks(list: ArrayList<FleetPark>) {
            val preference: ParkPreference? = ParkRepository.getPreference("select_all")
            // Starts at the first park that supports fleets, or at 0 when none does, since
            // indexOfFirst gives -1. A remembered park that also supports fleets then takes over:
            // for [A no, B yes, C yes] and a saved code of C, the index moves from 1 to 2.
            var selectedIndex: Int = list.indexOfFirst { it.isSupportFleet }.coerceAtLeast(0)
            list.forEachIndexed { i, it ->
                if (preference != null && it.parkCode == preference.code && it.isSupportFleet) {
                    selectedIndex = i
                    return@forEachIndexed
                }
            }
            setOptionsAndSelect(list, selectedIndex, ParkAdapter(this@FleetListActivity))
        }
    }

    /**
     * Declared after controller and dataView because Kotlin runs property initializers in order;
     * placed earlier, these constructors would receive null.
     */
    private val dataLoader: FleetListPresenter = FleetListPresenter.FleetListPresenterImpl(controller)

    private val presenter: ParkPresenter = ParkPresenter.ParkPresenterImpl(dataView)

    override fun onOptionSelected(option: Any?, position: Int) {
        onParkSelected(option as FleetPark, position)
    }

    private var initialSelection: Boolean = true

    /**
     * 车辆管理功能页面停车场选择逻辑
     * 当前选中的停车场必须具有车辆管理功能
     */
    protected fun onParkSelected(selected: FleetPark, index: Int) {
        // The first call comes from the automatic initial selection, so it leaves the saved
        // preference alone. Later calls store the park in selectedItem under "select_all", the key
        // showParks reads.
        if (!initialSelection) {
            (selectedItem as FleetPark?)?.apply {
                ParkRepository.savePreference("select_all", User.ParkInfo(parkCode, parkName))
            }
        }
        initialSelection = false
        setTitle(selected.parkName)
        selectedCode = selected.parkCode
        controller.refresh()
        dataLoader.loadRecords(selected.parkCode, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fleet_list)
        enableLeftBackAction()
        controller.initViews(window.decorView)
        presenter.loadParks()
    }

    override fun onDestroy() {
        // Both presenters are unsubscribed before the activity is torn down.
        presenter.unsubscribeAll()
        dataLoader.unsubscribeAll()
        super.onDestroy()
    }

    class FleetParkAdapter(
            options: List<Any>,
            itemCreator: ItemCreator<Any, ChoiceListAdapter.DefaultChoiceView>) : ChoiceListAdapter<Any, ChoiceListAdapter.DefaultChoiceView>(options, itemCreator) {
        /**
         * Parks without fleet support are listed but reported as disabled, so they cannot be
         * chosen.
         */
        override fun isEnabled(position: Int): Boolean {
            return (getItem(position) as FleetPark).isSupportFleet
        }
    }

    override fun createAdapter(options: List<Any>, itemCreator: ItemCreator<Any, ChoiceListAdapter.DefaultChoiceView>): ChoiceListAdapter<Any, ChoiceListAdapter.DefaultChoiceView> {
        return FleetParkAdapter(options, itemCreator)
    }

}
