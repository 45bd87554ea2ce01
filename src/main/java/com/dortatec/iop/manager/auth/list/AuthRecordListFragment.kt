/*
 * Shows one tab of paged AuthRecords, filtered by the query type stored in its arguments. The park
 * code arrives only through a sticky AuthParkEvent, and no page is requested before it does. The
 * inner callback serves both as the paged list view the RecyclerFragment pulls from and as the
 * view for AuthListPresenter, which runs the queries and deletions.
 */
package com.dortatec.iop.manager.auth.list

import android.os.Bundle
import android.view.View
import com.dortatec.iop.api.services.auth.objects.AuthRecord
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.fragment.RecyclerFragment
import com.dortatec.iop.base.mvp.PageListView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

internal class AuthRecordListFragment : RecyclerFragment<AuthRecord>() {

    companion object Factory {

        /**
         * The type is stored in the arguments under "query-type", so it survives recreation, and
         * onViewCreated reads it back.
         */
        fun newInstance(type: String): AuthRecordListFragment {
            return AuthRecordListFragment().apply {
                val params = Bundle(2)
                params.putString("query-type", type)
                arguments = params
            }
        }
    }

    private inner class RecordListCallbackImpl : AuthListView.AuthListViewImpl(), PageListView<AuthRecord> {

        override fun requestPage(isRefresh: Boolean) {
            // While no park has been received, page requests are ignored.
            if (parkCode != null) {
                presenter.queryRecords2(parkCode!!, isRefresh, queryType)
            }
        }

        override fun getActivity(): BaseActivity {
            // The cast throws if the host activity is not a BaseActivity.
            return this@AuthRecordListFragment.activity as BaseActivity
        }

        override fun onDeleteRecord(record: AuthRecord) {
            presenter.deleteAuth2(record)
        }
    }

    private val listCallback = RecordListCallbackImpl()
    private val presenter = AuthListPresenter.AuthListPresenterImpl(listCallback)
    private val dataSource: PageListView<AuthRecord> = listCallback
    private var parkCode: String? = null
    private var autoLoad: Boolean = true

    private var queryType: String = ""

    override fun getListView(): PageListView<AuthRecord> {
        return dataSource
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        presenter.unsubscribeAll()
        super.onDestroyView()
    }

    @Subscribe(sticky = true)
    fun onParkSelected(event: AuthParkEvent) {
        // A repeated code, such as "A" delivered again after "A", causes no reload.
        if (event.parkCode != parkCode) {
            parkCode = event.parkCode

            // When the header is at the top, refresh() is used; otherwise the first page is
            // requested directly.
            if (listCallback.isHeaderAtTop()) {
                listCallback.refresh()
            } else {
                listCallback.requestPage(true)
            }
        }
    }

    /**
     * Because the subscription is sticky, an earlier marker is delivered again on register and
     * refreshes the new view too.
     */
    @Subscribe(sticky = true)
    fun onRefreshEvent(event: AuthListMarker) {
        listCallback.refresh()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // queryType must be set before register(), because registering delivers the sticky park
        // event at once and that request uses queryType.
        queryType = arguments?.getString("query-type") ?: ""
        EventBus.getDefault().register(this)
    }
}
