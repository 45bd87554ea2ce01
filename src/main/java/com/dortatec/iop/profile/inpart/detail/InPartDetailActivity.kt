/*
 * Shows the detail of one in-part record: start packs the record id, status and reason into the
 * intent, and onCreate reads them back. The view object then binds the layout and shows the status
 * reason, and the presenter fetches the detail by id. The presenter's subscriptions are released
 * in onDestroy.
 */
package com.dortatec.iop.profile.inpart.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.profile.inpart.detail.InPartDetailPresenter.InPartDetailPresenterImpl
import com.dortatec.iop.profile.inpart.detail.InPartDetailView.AbstractInPartDetailView

class InPartDetailActivity : GeneralToolbarActivity() {

    companion object {

        const val RECORD_ID = "records_id"
        const val STATUS_KEY = "status_key"
        const val REASON = "reason"

        fun start(context: Context, recordId: String, status: Int, reason: String) {
            val intent = Intent(context, InPartDetailActivity::class.java)
            intent.putExtra(RECORD_ID, recordId)
            intent.putExtra(STATUS_KEY, status)
            intent.putExtra(REASON, reason)
            context.startActivity(intent)
        }
    }

    private var recordId = ""
    private var status = 0
    /**
     * This anonymous view holds this activity so the view base can reach it through getActivity.
     * It must be initialised before loader, which takes it in its constructor.
     */
    private val presenter: InPartDetailView = object : AbstractInPartDetailView() {
        private val activity: GeneralToolbarActivity = this@InPartDetailActivity
        override fun getActivity() = activity
    }
    private val loader = InPartDetailPresenterImpl(presenter)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to an empty id and status 0. An empty id skips the fetch below,
        // so only the status reason is shown.
        recordId = intent?.getStringExtra(RECORD_ID) ?: ""
        status = intent?.getIntExtra(STATUS_KEY, 0) ?: 0
        val reason = intent?.getStringExtra(REASON) ?: ""
        setContentView(R.layout.activity_in_part_detail)
        setTitle("进件详情")
        enableLeftBackAction()
        // Runs after setContentView so the decor view already contains the inflated layout.
        presenter.initViews(window.decorView)
        presenter.showStatusReason(status, reason)
        if (!TextUtils.isEmpty(recordId)) {
            loader.fetchDetail(recordId)
        }
    }

    override fun onDestroy() {
        loader.unsubscribeAll()
        super.onDestroy()
    }
}
