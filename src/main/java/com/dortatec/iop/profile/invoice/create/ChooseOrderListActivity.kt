/*
 * Shows a list of orders to choose from, with paging driven by the view. The anonymous
 * ChooseOrderBase forwards each page request to an InvoicePresenter that holds this view. onCreate
 * binds the view to the inflated layout, and onDestroy drops the presenter's subscriptions before
 * the activity is torn down.
 */
package com.dortatec.iop.profile.invoice.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.profile.invoice.create.InvoiceCreate.InvoicePresenter

class ChooseOrderListActivity : GeneralToolbarActivity() {

    private val chooseOrderView = object : ChooseOrderView.ChooseOrderBase() {
        override fun requestPage(isFirst: Boolean) {
            presenter.loadOrders(isFirst)
        }

        override fun getActivity(): BaseActivity {
            return this@ChooseOrderListActivity
        }
    }
    /**
     * Built after chooseOrderView, which reads presenter only inside requestPage, so no page
     * request can reach it before construction ends.
     */
    private val presenter: InvoicePresenter = InvoicePresenter(chooseOrderView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_order_list)
        setTitle("选择订单")
        enableLeftBackAction()
        chooseOrderView.initViews(window.decorView)
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }



    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ChooseOrderListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
