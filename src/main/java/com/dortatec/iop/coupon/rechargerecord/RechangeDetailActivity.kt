/*
 * Shows the details of one recharge record, which arrives as a parcelable in the intent along with
 * its park code. open builds that intent, and onCreate reads both extras, binds the detail view to
 * the window and shows the record if one is present. The view's revoke action calls the
 * presenter's deleteRecord, and closePage finishes the activity. Presenter subscriptions are
 * dropped on destroy.
 */
package com.dortatec.iop.coupon.rechargerecord

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.services.coupon.objects.RechargeRecord
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.coupon.rechargerecord.DetailView2 as DetailView

class RechangeDetailActivity : GeneralToolbarActivity() {

    private var rechargeRecord: RechargeRecord? = null
    /**
     * Stays empty when the intent has no park code, so showRecord always gets a non-null string.
     */
    private var parkCode: String = ""

    companion object {

        const val ORDER_CODE = "order_code"
        const val PARK_CODE = "park_code"

        /**
         * 打开一个目标页面
         */
        fun open(context: Context, parkCode: String, orderno: RechargeRecord) {
            val intent = Intent(context, RechangeDetailActivity::class.java)
            // The whole RechargeRecord is stored under ORDER_CODE, and onCreate reads it back as a
            // parcelable.
            intent.putExtra(ORDER_CODE, orderno)
            intent.putExtra(PARK_CODE, parkCode)
            context.startActivity(intent)
        }
    }

    /**
     * presenter is declared after this object but is only used inside its methods, so it is set by
     * the time they run.
     */
    private val callbacks: DetailView = object : DetailView.AbstractDetailView() {
        val hostActivity: GeneralToolbarActivity = this@RechangeDetailActivity

        override fun getActivity(): BaseActivity {
            return hostActivity as BaseActivity
        }

        override fun revokeRecord(id: String) {
            presenter.deleteRecord(id)
        }

        override fun closePage() {
            finish()
        }

    }
    private val presenter = DetailPresenter.DetailPresenterImpl(callbacks)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rechargeRecord = intent?.getParcelableExtra(ORDER_CODE)
        parkCode = intent?.getStringExtra(PARK_CODE) ?: ""
        setContentView(R.layout.activity_coupon_rechange_detail)
        title = "订单详情"
        enableLeftBackAction()

        callbacks.initViews(window.decorView)
        // Nothing is shown if the record extra is missing.
        rechargeRecord?.let { callbacks.showRecord(parkCode, it) }
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

}
