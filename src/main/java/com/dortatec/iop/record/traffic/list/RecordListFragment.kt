/*
 * Lists parking records for one park type and passes the current filters to the presenter. The
 * filters are the selected park, plate search, time window and numeric range. Filters arrive three
 * ways: fragment arguments at view creation, setter methods called by the host, and sticky
 * EventBus events for park and time choices. Each change triggers either a full refresh or an
 * appended page request on the loader. The presenter reports back through the loader and the
 * loading dialog.
 */
package com.dortatec.iop.record.traffic.list

import android.os.Bundle
import android.view.View
import com.dortatec.iop.api.services.traffic.objects.ParkRecord
import com.dortatec.iop.api.services.traffic.params.ParkType
import com.dortatec.iop.base.fragment.RecyclerFragment
import com.dortatec.iop.base.mvp.PageListView
import com.dortatec.iop.record.traffic.TimeRange
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 停车记录列表
 */
class RecordListFragment : RecyclerFragment<ParkRecord>() {

    /**
     * Set from arguments in onViewCreated or by setRangeAndType, and read by every request.
     */
    private lateinit var parkType: ParkType
    private var selectedParkCode: String? = null
    private var selectedParkFlag: Boolean = false
    private var searchNumber: String? = null
    private var searching: Boolean = false
    private var rangeStart: Int = 0
    private var rangeEnd: Int = 0
    /**
     * When false, pull-to-refresh and auto refresh are off, park events are ignored, and searches
     * need more than two characters.
     */
    private var refresh = true

    private var startTime: String = ""
    private var endTime: String = ""

    /**
     * Page loader that the base RecyclerFragment drives. It gets its auto-refresh switch and its
     * request parameters from this fragment's fields.
     */
    private val loader = object : TrafficRecordListFragment() {

        override fun shouldAutoRefresh(): Boolean {
            return refresh
        }

        override fun requestPage(append: Boolean) {
            // No request is sent until a park has been selected through onParkSelected.
            presenter.queryParkRecords(parkType, selectedParkCode ?: return, searchNumber, append, startTime, endTime, rangeStart, rangeEnd, searching, selectedParkFlag)
        }
    }

    /**
     * Sends results into the loader. It also closes or updates this fragment's loading dialog when
     * a request finishes or a total count arrives.
     */
    private val presenter: ParkRecordContract = object : ParkRecordContract.ParkRecordPresenter(loader) {

        override fun onRequestFinished() {
            this@RecordListFragment.dismissLoading()
        }

        override fun showTotalCount(count: Int) {
            this@RecordListFragment.showLoadingWithMessage(count)
        }
    }

    override fun getListView(): PageListView<ParkRecord> = loader

    fun setRange(start: Int, end: Int) {
        this.rangeStart = start
        this.rangeEnd = end
        loader.refresh()
    }

    fun setRangeAndType(start: Int, end: Int, type: ParkType) {
        this.parkType = type
        this.rangeStart = start
        this.rangeEnd = end
        loader.refresh()
    }

    /**
     * The search flag is true only for the request issued inside this call and is reset right
     * after. With refresh off, "AB" shows an empty list without a request, while "ABC" sends one.
     */
    fun searchByNumber(number: String) {
        this.searchNumber = number
        this.searching = true
        if (refresh) {
            loader.requestPage(true)
        } else if ((searchNumber?.length ?: 0) > 2) {
            loader.requestPage(true)
        } else {
            loader.showItems(null, true)
        }
        this.searching = false
    }

    override fun onDestroyView() {
        // Pairs with the register call in onViewCreated so that events stop once the view is gone.
        EventBus.getDefault().unregister(this)
        presenter.unsubscribeAll()
        super.onDestroyView()
    }

    /**
     * Sticky, so the last park event posted before registration is delivered as soon as register
     * runs.
     */
    @Subscribe(sticky = true)
    fun onParkSelected(event: ParkEvent) {
        // 这里判断同一停车场不再触发。
        if (event.parkCode != selectedParkCode) {
            selectedParkCode = event.parkCode
            this.selectedParkFlag = event.isUnLoadMore
            // A scrolled list gets an appended page request instead of a full refresh.
            if (refresh) {
                if (loader.isHeaderAtTop) {
                    loader.refresh()
                } else {
                    loader.requestPage(true)
                }
            }
        }
    }

    /**
     * Unlike park selection, a time change reloads even when refresh is disabled.
     */
    @Subscribe(sticky = true)
    fun onTimeChoose(event: TimeRange) {
        startTime = event.startTime
        endTime = event.endTime
        if (loader.isHeaderAtTop) {
            loader.refresh()
        } else {
            loader.requestPage(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments are read before super.onViewCreated so these fields hold their values before
        // base setup runs. Without the "extra-data" argument, this cast fails.
        parkType = arguments?.getSerializable("extra-data") as ParkType
        refresh = arguments?.getBoolean("extra-refresh") ?: true
        startTime = arguments?.getString("extra-start-time") ?: ""
        endTime = arguments?.getString("extra-end-time") ?: ""
        super.onViewCreated(view, savedInstanceState)
        loader.setRefreshEnabled(refresh)
        // Registered last, so sticky events find the loader already configured.
        EventBus.getDefault().register(this)
    }

    companion object Factory {
        fun newInstance(startTime: String, endTime: String, type: ParkType, refresh: Boolean = true): RecordListFragment {
            return RecordListFragment().apply {
                // The 2 is only an initial capacity; the bundle holds four entries.
                arguments = Bundle(2).apply {
                    putSerializable("extra-data", type)
                    putBoolean("extra-refresh", refresh)
                    putString("extra-start-time", startTime)
                    putString("extra-end-time", endTime)
                }
            }
        }
    }
}
