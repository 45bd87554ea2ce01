/*
 * Shows the details of one park record and can be opened in two ways. When started through start()
 * with a record id, it loads the record by id, park code and time window. Otherwise it expects a
 * ParkRecord parcel under "extra-data", shows it at once and also loads it by plate number. Both
 * paths load the park's menu status, and onDestroy cancels the presenter's requests.
 */
package com.dortatec.iop.record.traffic.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.services.traffic.objects.ParkRecord
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class RecordDetailActivity : GeneralToolbarActivity() {

    private lateinit var record: ParkRecord
    /**
     * This is false unless the intent sets "is-show-reason", and it is passed to both the
     * presenter and the view.
     */
    private var isShowReason = false

    /**
     * This is declared before the presenter, whose constructor takes it.
     */
    private val viewHelper = object : RecordDetailView.RecordDetailViewImpl() {

        override fun getActivity(): GeneralToolbarActivity = this@RecordDetailActivity

    }
    private val presenter = ParkRecordDetailPresenter.ParkRecordDetailPresenterImpl(viewHelper)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_park_record_detail)
        setTitle(R.string.title_record_detail)
        enableLeftBackAction()
        // The views are set up before any load starts, so results have views to fill.
        viewHelper.initViews(window.decorView)

        // The record-id path returns early, so the parcel path never runs and record stays
        // uninitialized there.
        if (intent != null && intent.hasExtra(RECORD_ID)){
            val recordId = intent.getStringExtra(RECORD_ID)
            val parkCode = intent.getStringExtra(PARK_CODE)
            val startTime = intent.getStringExtra(START_TIME)
            val endTime = intent.getStringExtra(END_TIME)
            presenter.loadParkRecord(recordId,parkCode,startTime, endTime)
            presenter.loadMenuStatus(parkCode)
            return
        }

        // If the intent or the parcel is missing, onCreate returns without loading anything.
        val intent: Intent = intent ?: return
        record = intent.getParcelableExtra("extra-data") ?: return
        isShowReason = intent.getBooleanExtra("is-show-reason", false)
        val unique = record.id
        val pkCode = record.parkCode
        presenter.loadParkRecordByPlate(unique, pkCode, record.plateNumber, isShowReason)
        // The parcel's own data is shown immediately, while the plate-based load is still pending.
        viewHelper.showRecord(record, isShowReason)

        presenter.loadMenuStatus(record.parkCode)
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    companion object {
        const val RECORD_ID = "record_id"
        const val PARK_CODE = "park_code"
        const val START_TIME = "start_time"
        const val END_TIME = "end_time"

        /**
         * Puts exactly the extras that onCreate's record-id path reads, so activities started here
         * always take that path.
         */
        fun start(context: Context, parkCode: String, recordId: String, startTime: String, endTime: String) {
            val intent = Intent(context, RecordDetailActivity::class.java)
            intent.putExtra(PARK_CODE, parkCode)
            intent.putExtra(RECORD_ID, recordId)
            intent.putExtra(START_TIME, startTime)
            intent.putExtra(END_TIME, endTime)
            context.startActivity(intent)
        }
    }
}
