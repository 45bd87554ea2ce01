/*
 * Shows the detail of one invoice record. start passes the record id, status and reason as intent
 * extras, and onCreate reads them back. The host receives the window's views and shows the reason
 * for the status. The presenter, built from the host when the activity is constructed, loads the
 * detail only when the id is non-empty. Its subscriptions are dropped in onDestroy before the
 * superclass teardown.
 */
package com.dortatec.iop.profile.invoice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class InvoiceDetailActivity : GeneralToolbarActivity() {

    companion object {

        const val RECORD_ID = "records_id"
        const val STATUS_KEY = "status_key"
        const val REASON = "reason"

        /**
         * Extras go under the keys above, and onCreate reads them back with defaults of "" and 0.
         */
        fun start(context: Context, recordId: String, status: Int, reason: String) {
            val intent = Intent(context, InvoiceDetailActivity::class.java)
            intent.putExtra(RECORD_ID, recordId)
            intent.putExtra(STATUS_KEY, status)
            intent.putExtra(REASON, reason)
            context.startActivity(intent)
        }
    }

    private var recordId = ""
    private var status = 0
    /**
     * The host is an anonymous subclass whose getActivity returns this activity.
     */
    private val host = object : InvoiceDetailView.InvoiceDetailViewImpl() {
        override fun getActivity(): GeneralToolbarActivity {
            return this@InvoiceDetailActivity
        }
    }
    private val presenter = InvoiceDetailPresenter.InvoiceDetailPresenterImpl(host)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent or extra gives an empty id, which skips loading further down.
        recordId = intent?.getStringExtra(RECORD_ID) ?: ""
        status = intent?.getIntExtra(STATUS_KEY, 0) ?: 0
        val reason = intent?.getStringExtra(REASON) ?: ""
        setContentView(R.layout.activity_invoice_detail)
        setTitle("发票详情")
        enableLeftBackAction()
        // The host looks up its views in the window's decor view, so this must come after
        // setContentView.
        host.bindViews(window.decorView)
        host.setReason(status, reason)

        if (!TextUtils.isEmpty(recordId)) {
            presenter.loadInvoiceDetail(recordId)
        }
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }
}
