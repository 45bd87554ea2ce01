/*
 * Shows a pageable list of park records for one park, one park type and one day, loaded through
 * AbnormalRecordPresenter. newInstance stores the park code, type and date in the fragment
 * arguments. onViewCreated reads them back into the lateinit fields before handing control to the
 * base class. From then on, each page request from the list passes those values to the presenter,
 * which is unsubscribed in onDestroy.
 */
package com.dortatec.iop.record.traffic.abnormal

import android.os.Bundle
import android.view.View
import com.dortatec.iop.api.services.traffic.objects.ParkRecord
import com.dortatec.iop.api.services.traffic.params.ParkType
import com.dortatec.iop.base.fragment.RecyclerFragment
import com.dortatec.iop.base.mvp.PageListView

/**
 * Description :异常记录
 *
 */

class AbnormalRecordFragment : RecyclerFragment<ParkRecord>() {

    /**
     * These are assigned only in onViewCreated, so reading them before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var parkCode: String
    private lateinit var parkType: ParkType
    private lateinit var exitStartTime: String
    private lateinit var exitEndTime: String

    companion object {
        fun newInstance(parkCode: String, parkType: ParkType, queryDate: String): AbnormalRecordFragment {
            val args = Bundle()
            args.putString("extra-park-code", parkCode)
            args.putSerializable("extra-type", parkType)
            args.putString("extra-date", queryDate)
            val fragment = AbnormalRecordFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each page request forwards isRefresh unchanged, so the presenter decides whether to start
     * again from the first page.
     */
    private val listView = object : AbnormalRecordList() {
        override fun requestPage(isRefresh: Boolean) {
            presenter.loadRecords(parkType, parkCode, exitStartTime, exitEndTime, isRefresh);
        }
    }

    /**
     * This must stay below listView, because property initializers run in declaration order and
     * the presenter needs the list view at construction.
     */
    private val presenter: AbnormalRecordPresenter = AbnormalRecordPresenter.AbnormalRecordPresenterImpl(listView)

    override fun getListView(): PageListView<ParkRecord> = listView

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        arguments?.apply {
            parkCode = getString("extra-park-code")
            parkType = getSerializable("extra-type") as ParkType
            val findDate = getString("extra-date")
            // A date string D becomes the range "D 00:00:00" to "D 23:59:59", covering the whole
            // day.
            exitStartTime = "$findDate 00:00:00"
            exitEndTime = "$findDate 23:59:59"
            // Called only after all four fields are assigned, so the base class sets up the list
            // with the query values already in place.
            super.onViewCreated(view, savedInstanceState)
        }
    }

}
