/*
 * Shows the detail screen for one goods record, whose id arrives in the intent. The work is
 * delegated to GoodsDetailPresenterImpl, which is built around an anonymous GoodsDetailViewBase
 * whose callbacks route back into the presenter. onCreate binds that view to the window's decor
 * view. onResume loads the record, and onDestroy releases the presenter's subscriptions.
 */
package com.dortatec.iop.profile.goods.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.dortatec.iop.R
import com.dortatec.iop.api.services.goods.objects.MyGoodsDetail
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class MyGoodsDetailActivity : GeneralToolbarActivity() {

    companion object {
        const val RECORD_ID = "records_id"
        const val OFFLINE_COUNT = "offline_count"

        fun start(context: Context, recordId: String,offlineCount: Int) {
            context.startActivity(Intent(context, MyGoodsDetailActivity::class.java).apply {
                putExtra(RECORD_ID, recordId)
                putExtra(OFFLINE_COUNT, offlineCount)
            })
        }
    }

    /**
     * This object refers to presenter, which is declared below it. That works because presenter is
     * read only when a callback runs, after construction has finished.
     */
    private val view: GoodsDetailView = object : GoodsDetailView.GoodsDetailViewBase() {
        override fun startAction(record: MyGoodsDetail,unit: Int,durationUnit: Int) {
            presenter.loadGoodsDetail(record,unit,durationUnit)
        }

        // A delete request loads the parking channel for the given parking code through the
        // presenter.
        override fun onDeleteRequested(parkingCode: String) {
            presenter.loadParkingChannel(parkingCode)
        }

        override fun getActivity(): GeneralToolbarActivity = this@MyGoodsDetailActivity
    }

    private val presenter = GoodsDetailPresenter.GoodsDetailPresenterImpl(view)
    private var recordId:String = ""
    var offline_count:Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        recordId = intent?.getStringExtra(RECORD_ID)?: ""
        setContentView(R.layout.activity_my_goods_detail)

        setTitle("商品详情")
        enableLeftBackAction()
        // A missing intent or extra leaves offline_count at 0.
        offline_count = intent?.getIntExtra(OFFLINE_COUNT,0)?: 0
        this.view.bindViews(window.decorView)
    }

    override fun onDestroy() {
        // The presenter's subscriptions are dropped before the activity itself is torn down.
        this.presenter.unsubscribeAll()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not just the first, so the record is fetched again each time
        // the screen returns. An empty id skips the load.
        if (!TextUtils.isEmpty(recordId)) {
            this.presenter.loadMyGoodsDetail(recordId)
        }
    }
}
