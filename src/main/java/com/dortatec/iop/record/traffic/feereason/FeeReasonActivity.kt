/*
 * Shows the fee details for one parking record: it reads the record id and park code from the
 * launching intent, asks the presenter to load the fee reason, and binds the layout to a view
 * object that reports this activity as its host. The presenter's subscriptions are released in
 * onDestroy.
 */
package com.dortatec.iop.record.traffic.feereason

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity

/**
 * 费用原因
 */
class FeeReasonActivity : GeneralToolbarActivity() {

    private val view: FeeReasonView = object : FeeReasonView.FeeReasonViewImpl() {
        override fun getActivity(): GeneralToolbarActivity = this@FeeReasonActivity
    }
    private val presenter = FeeReasonPresenter.FeeReasonPresenterImpl(view)
    private lateinit var recordId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If either extra is missing, onCreate returns here, before any load request, content view
        // or view binding happens.
        this.recordId = intent?.getStringExtra("record_id") ?: return
        val parkCode = intent?.getStringExtra("parkCode") ?: return
        presenter.loadFeeReason(recordId, parkCode)

        setContentView(R.layout.activity_fee_reason)
        enableLeftBackAction()
        title = "报费明细"
        view.bindViews(window.decorView)
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    companion object {
        /**
         * The extra keys must match the ones read in onCreate.
         */
        fun start(context: Context, recordId: String, parkCode: String) {
            context.startActivity(Intent(context, FeeReasonActivity::class.java).apply {
                putExtra("record_id", recordId)
                putExtra("parkCode", parkCode)
            })
        }
    }
}
