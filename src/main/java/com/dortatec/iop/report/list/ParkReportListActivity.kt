/*
 * Lists park report messages of one MessageType received as a serializable extra, and hands paging
 * and read-state changes to a ReportListPresenter. adapterListener is both the view the presenter
 * fills and the source of page requests, which it forwards together with the stored type. Tapping
 * an item opens its detail screen and marks it read if needed. Analytics page events are labelled
 * daily or weekly from the type.
 */
package com.dortatec.iop.report.list

import android.os.Bundle

import com.dortatec.iop.R
import com.dortatec.iop.api.services.message.params.MessageType
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.report.ReportRouterImpl
import com.tendcloud.tenddata.TCAgent

class ParkReportListActivity : GeneralToolbarActivity() {


    private lateinit var type: MessageType

    /**
     * presenter is declared after this object but is read only when a page is requested, after
     * construction has finished.
     */
    private val adapterListener = object : ReportListView.BaseReportListView() {
        override fun requestPage(reset: Boolean) {
            presenter.loadReports(type, reset)
        }
    }

    /**
     * Built with adapterListener, so loaded pages and read updates go back to that same view.
     */
    private val presenter: ReportListPresenter = ReportListPresenter.ReportListPresenterImpl(adapterListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.getSerializableExtra("extra-data")?.also {
            type = it as MessageType

            setContentView(R.layout.activity_park_report)
            setTitle("车场报表")
            enableLeftBackAction()
            setRightText(R.string.all_read) {
                presenter.markAllRead(type)
            }

            adapterListener.initViews(window.decorView)
            adapterListener.setOnItemClickListener { position, item ->
                startActivity(ReportRouterImpl.instance.reportDetailIntent(this, item))
                // Only unread items are marked, together with their list position.
                if (!item.hasRead) {
                    presenter.markMessageRead(item.id, position)
                }
            }
        }
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // DAILY_REPORT gives the daily label and any other type gives the weekly label, the same
        // choice as the page start in onResume.
        TCAgent.onPageEnd(this, if (type == MessageType.DAILY_REPORT) "车场日报" else "车场周报")
    }

    override fun onResume() {
        super.onResume()
        TCAgent.onPageStart(this, if (type == MessageType.DAILY_REPORT) "车场日报" else "车场周报")
    }


}
