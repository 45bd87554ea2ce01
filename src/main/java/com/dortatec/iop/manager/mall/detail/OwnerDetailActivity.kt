/*
 * Shows the review detail for an OwnerRecord passed as the "extra-data" parcelable. An
 * OwnerDetailPanel forwards approve and reject actions, with an id and reason, to
 * OwnerApplyPresenterImpl. The detail is loaded in onResume, so it reloads each time the screen
 * returns to the foreground.
 */
package com.dortatec.iop.manager.mall.detail

import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.services.mall.objects.OwnerRecord
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class OwnerDetailActivity : GeneralToolbarActivity() {

    private lateinit var applyRecord: OwnerRecord

    /**
     * The overrides reach presenter only when a user acts, after construction has finished.
     */
    private var detailView: OwnerDetailView = object : OwnerDetailView.OwnerDetailPanel() {
        val hostActivity: OwnerDetailActivity = this@OwnerDetailActivity

        override fun submitApproval(id: String, reason: String) {
            presenter.approve(id, reason)
        }
        override fun getActivity(): BaseActivity = hostActivity
        override fun submitRejection(id: String, reason: String) {
            presenter.reject(id, reason)
        }
    }

    /**
     * Takes detailView, which must be initialised first and so is declared above.
     */
    private val presenter: OwnerApplyPresenter = OwnerApplyPresenter.OwnerApplyPresenterImpl(detailView)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_owner_detail)
        enableLeftBackAction()
        setTitle(R.string.title_review_detail)

        // Without an intent the activity finishes instead of binding views.
        intent?.run {
            applyRecord = getParcelableExtra("extra-data")
            detailView.bindViews(window.decorView)
        } ?: run {
            this.finish()
        }


    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reloads by the record id on every resume.
        presenter.loadDetail(applyRecord.id)
    }
}
