/*
 * Shows a paged list of apply records for one park, in one of two modes set by a boolean argument:
 * true requests all records, false requests the records waiting for review. The park code arrives
 * in a sticky ParkCodeHolder event on the default EventBus, and until one arrives every page
 * request does nothing. A MallEvent or a new park code refreshes the list and requests the first
 * page again. The listener object is both the page list view returned to the base class and the
 * view passed to the presenter.
 */
package com.dortatec.iop.manager.mall.list

import android.os.Bundle
import android.view.View
import com.dortatec.iop.api.services.mall.objects.ApplyRecord
import com.dortatec.iop.base.fragment.RecyclerFragment
import com.dortatec.iop.base.mvp.PageListView
import com.dortatec.iop.manager.ManagerRouter
import com.dortatec.iop.manager.mall.MallEvent
import com.dortatec.iop.manager.mall.list.ApplyRecordListPresenter.ApplyRecordListPresenterImpl
import com.dortatec.iop.manager.mall.list.ApplyRecordListView.ApplyRecordListViewBase
import com.dortatec.iop.support.BundleFactory.INSTANCE as BundleFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ApplyListFragment : RecyclerFragment<ApplyRecord>() {

    companion object Factory {
        fun newInstance(queryType: Boolean): ApplyListFragment {
            val fragment = ApplyListFragment()
            // The "query-type" key must match the one read back in onViewCreated.
            val arguments = BundleFactory.createBooleanBundle("query-type", queryType)
            fragment.arguments = arguments
            return fragment
        }
    }

    private var queryType: Boolean = false

    private var selectedParkCode: String? = null

    private val listener = object : ApplyRecordListViewBase() {
        override fun requestPage(reset: Boolean) {
            if (queryType) {
                selectedParkCode?.apply {
                    presenter.queryAllRecords(this, reset)
                }
            } else {
                selectedParkCode?.let {
                    presenter.queryWaitReviewRecords(it, reset)
                }
            }
        }

        override fun onItemClick(record: ApplyRecord) {
            // In wait-review mode the detail screen receives the adapter's current items, cast to
            // ArrayList. In all-records mode it receives null.
            val data = if (queryType) null else {
                adapter.items as ArrayList<ApplyRecord>
            }
            context?.let {
                ManagerRouter.instance.openReviewDetail(it, record, data)
            }
        }
    }
    private val presenter: ApplyRecordListPresenter = ApplyRecordListPresenterImpl(listener)

    override fun getListView(): PageListView<ApplyRecord> {
        return listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read before super.onViewCreated runs, so queryType is already set for the rest of the
        // view setup.
        queryType = arguments?.getBoolean("query-type") ?: false
        super.onViewCreated(view, savedInstanceState)
        // Registering delivers any ParkCodeHolder already posted as sticky right away, which sets
        // the park and loads the first page.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        // Presenter subscriptions end with the view, so late results do not reach a destroyed
        // list.
        presenter.unsubscribeAll()
        super.onDestroyView()
    }

    @Subscribe
    fun onParkChanged(event: MallEvent) {
        listener.refresh()
        listener.requestPage(true)
    }

    /**
     * Sticky, so a park chosen before this fragment registered is still received.
     */
    @Subscribe(sticky = true)
    fun onParkChanged(event: ParkCodeHolder) {
        selectedParkCode = event.parkCode
        listener.refresh()
        listener.requestPage(true)
    }

}
