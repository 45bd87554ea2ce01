/*
 * Hosts the merchant recharge screen, where view callbacks turn the view's requests into presenter
 * calls. The steps run from loading parks, to the merchants of a chosen park, to coupon types
 * through a shop's detail, and finally to submitting either a custom or a preset coupon. Views are
 * bound in onCreate before the presenter is touched, and all subscriptions are dropped on destroy.
 */
package com.dortatec.iop.coupon.rechargerecord

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.request.Params
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class RechargeActivity : GeneralToolbarActivity() {

    companion object {
        /**
         * Starts the screen with no extras.
         */
        fun open(context: Context) {
            context.startActivity(Intent(context, RechargeActivity::class.java))
        }
    }

    /**
     * Each override only forwards to presenter, which is set by the time these methods are called.
     */
    private val callbacks: CouponRechargeView = object : CouponRechargeView.AbstractCouponRechargeView() {
        val hostActivity: GeneralToolbarActivity = this@RechargeActivity

        override fun getActivity(): BaseActivity {
            return hostActivity
        }

        override fun loadParks() {
            presenter.loadAvailableParks()
        }

        override fun loadMerchants(parkCode: String) {
            presenter.loadMerchants(parkCode)
        }

        override fun loadCouponTypes(merchantId: String) {
            presenter.loadShopDetail(merchantId)
        }

        // Custom coupons go to fixRecharge2 and preset ones to selfRecharge2.
        override fun submitCustomCoupon(params: Params) {
            presenter.fixRecharge2(params)
        }

        override fun submitPresetCoupon(params: Params) {
            presenter.selfRecharge2(params)
        }
    }
    private val presenter = RechargePresenter.RechargePresenterImpl(callbacks)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        title = "商户充值"
        enableLeftBackAction()

        callbacks.bindViews(window.decorView)

        presenter.removeUnsubscribed()
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

}
