/*
 * Shows the detail of one order, whose code arrives as an intent extra, and handles a sticky
 * EventBus payment event. The anonymous OrderDetailViewImpl is bound to the decor view and filled
 * by OrderDetailPresenterImpl. The presenter loads the detail only when the code is non-empty.
 * Registering with EventBus after initViews lets a sticky event, delivered at registration, reach
 * views that are already bound. onDestroy unregisters, stops the presenter's subscriptions and
 * releases the view before calling super.
 */
package com.dortatec.iop.manager.goods.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.wxapi.PayWeiXinEvent
import com.dortatec.iop.wxapi.WXPayEntryActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PayOrderActivity : GeneralToolbarActivity() {

    private var orderCode: String = ""

    // 详情预览
    private val orderView: OrderDetailView = object : OrderDetailView.OrderDetailViewImpl() {
        // Captures the outer activity, because inside this object `this` is the view.
        val hostActivity: GeneralToolbarActivity = this@PayOrderActivity

        override fun getActivity(): BaseActivity = hostActivity
    }

    /**
     * Built during field initialisation, so orderView must stay declared above it.
     */
    private val orderPresenter = OrderDetailPresenter.OrderDetailPresenterImpl(orderView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes "", which skips the load below.
        orderCode = intent?.getStringExtra(ORDER_CODE) ?:""
        setContentView(R.layout.activity_pay_order)
        title = "确认订单"
        enableLeftBackAction()
        orderView.initViews(window.decorView)
        if (!TextUtils.isEmpty(orderCode)) {
            orderPresenter.loadOrderDetail(orderCode)
        }
        // 注册订阅
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        orderPresenter.unsubscribeAll()
        orderView.release()
        super.onDestroy()
    }

    // 处理支付结果
    @Subscribe(sticky = true)
    fun onPayWeiXin(message: PayWeiXinEvent) {
        // Events with any other code are ignored.
        if (333 == message.code) {
            val intent = WXPayEntryActivity.getResultIntent()
            if (intent != null) {
                // Replaces the activity's intent, so later getIntent calls see the payment result.
                setIntent(intent)
                orderView.handleIntent(intent)
            }
        }
    }


    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {

        const val ORDER_CODE = "order_code"

        /**
         * Stores the order number under ORDER_CODE, the key onCreate reads.
         */
        fun start(context: Context, orderno: String) {
            val i = Intent(context, PayOrderActivity::class.java)
            i.putExtra(ORDER_CODE, orderno)
            context.startActivity(i)
        }
    }
}
