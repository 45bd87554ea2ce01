/*
 * Shows the details of one order whose number arrives as an intent extra written by start. An
 * anonymous view object is handed to the presenter, which loads the detail only when the number is
 * non-empty and is asked to close or delete the order when the view reports that action. The view
 * finishes the activity once the order is reported closed, and the presenter's subscriptions are
 * released in onDestroy before the superclass teardown.
 */
package com.dortatec.iop.profile.order.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class OrderDetailActivity : GeneralToolbarActivity() {

    companion object {
        const val ORDER_CODE = "order_code"

        /**
         * Packs the order number under ORDER_CODE so that onCreate can read it back from the
         * launching intent.
         */
        fun start(context: Context, orderno: String) {
            val intent = Intent(context, OrderDetailActivity::class.java)
            intent.putExtra(ORDER_CODE, orderno)
            context.startActivity(intent)
        }
    }

    private var orderNo: String = ""
    /**
     * Must be declared above presenter: property initializers run in order, so the presenter would
     * otherwise be built with a null view.
     */
    private val orderDetailView: OrderDetailView = object : OrderDetailView.AbstractOrderDetailView() {
        override fun getActivity(): GeneralToolbarActivity = this@OrderDetailActivity
        override fun closeOrDeleteOrder(orderNo: String, type: Int) {
            // The orderNo argument is not used here; the activity's field read in onCreate is the
            // number sent to the presenter.
            presenter.closeOrDeleteOrder(this@OrderDetailActivity.orderNo, type)
        }

        override fun onOrderClosed() {
            this@OrderDetailActivity.finish()
        }
    }
    private val presenter = OrderDetailPresenter.OrderDetailPresenterImpl(orderDetailView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null intent or an absent extra both give an empty string, which skips the load below.
        orderNo = intent?.getStringExtra(ORDER_CODE) ?: ""

        setContentView(R.layout.activity_order_detail)
        setTitle("订单详情")
        enableLeftBackAction()

        // Runs after setContentView so the decor view already holds the inflated layout.
        orderDetailView.bindViews(window.decorView)

        if (!TextUtils.isEmpty(orderNo)) {
            presenter.loadOrderDetail(orderNo)
        }
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }
}
