/*
 * Shows a merchant list for one park. On creation it reads a park code and scanned data from the
 * launching intent, binds the list view to the window's views and asks the presenter to load
 * merchants. The presenter's subscriptions are dropped when the window detaches.
 */
package com.dortatec.iop.coupon.merchant

import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class ChooseMerchantActivity : GeneralToolbarActivity() {

    /**
     * View callbacks give the presenter this activity as its host.
     */
    private val callbacks = object : MerchantListView.MerchantListViewImpl() {
        val activity: ChooseMerchantActivity = this@ChooseMerchantActivity

        override fun getActivity(): BaseActivity {
            return activity
        }
    }
    private val presenter = MerchantListPresenter.MerchantListPresenterImpl(callbacks)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_merchants)
        enableLeftBackAction()
        setTitle(R.string.choose_merchant)

        // Binding and loading only happen when an intent exists, and either extra is null when the
        // intent lacks it.
        intent?.let {
            val parkCode = it.getStringExtra("extra-park-code")
            val scanResult = it.getStringExtra("extra-data")
            callbacks.initView(window.decorView)
            presenter.loadMerchants(parkCode, scanResult)
        }
    }

    override fun onDetachedFromWindow() {
        presenter.unsubscribeAll()
        super.onDetachedFromWindow()
    }
}
