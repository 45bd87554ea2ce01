/*
 * Reviews one ApplyRecord from "extra-data", along with an optional "extra-list" of records
 * waiting for review. ApplyDetailPage passes approve and reject actions, together with that list,
 * to ApplyRecordPresenterImpl. showRecord switches the current record and loads its detail.
 * refresh closes the screen. The detail is requested in onCreate and again on every onResume.
 */
package com.dortatec.iop.manager.mall.detail

import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.services.mall.objects.ApplyRecord
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class ReviewDetailActivity : GeneralToolbarActivity() {

    private lateinit var applyRecord: ApplyRecord
    /**
     * Stays null when the "extra-list" extra is absent, and is passed on to the presenter
     * unchanged.
     */
    private var waitReviewList: List<ApplyRecord>? = null

    private var detailView: ApplyDetailView = object : ApplyDetailView.ApplyDetailPage() {
        val hostActivity: ReviewDetailActivity = this@ReviewDetailActivity

        override fun showRecord(record: ApplyRecord) {
            // Updating the field makes a later onResume reload the newly shown record.
            applyRecord = record
            presenter.loadDetail(applyRecord.id)
        }

        override fun approve(id: String) {
            presenter.approve(id, waitReviewList)
        }

        override fun getActivity(): BaseActivity = hostActivity

        override fun reject(id: String) {
            presenter.reject(id, waitReviewList)
        }

        // Ends the screen instead of reloading it.
        override fun refresh() {
            finish()
        }
    }

    private val presenter: ApplyRecordPresenter = ApplyRecordPresenter.ApplyRecordPresenterImpl(detailView)



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review_detail)
        enableLeftBackAction()
        setTitle(R.string.title_review_detail)

        intent?.run {
            applyRecord = getParcelableExtra("extra-data")
            waitReviewList = getParcelableArrayListExtra("extra-list")
            // The qualified this is needed because inside intent.run the receiver is the Intent.
            this@ReviewDetailActivity.detailView.initViews(this@ReviewDetailActivity.window.decorView)
            this@ReviewDetailActivity.presenter.loadDetail(this@ReviewDetailActivity.applyRecord.id)
        } ?: run {
            this@ReviewDetailActivity.finish()
        }
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        presenter.loadDetail(applyRecord.id)
    }
}
