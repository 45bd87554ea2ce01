/*
 * Shows a final result page for an order code and amount passed as intent extras. A positive
 * amount gives the payment-success title and text. Zero or a negative amount gives the generic
 * operation-success wording.
 */
package com.dortatec.iop.manager.goods.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.support.date.MoneyFormatter.INSTANCE as MoneyFormatter
import com.dortatec.iop.widgets.DetailItemView

class PayResultActivity : GeneralToolbarActivity() {
    private var orderCode: String = ""
    private var orderMoney: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderCode = intent?.getStringExtra(ORDER_CODE) ?: ""
        // A missing extra yields 0. For example, a missing amount makes the screen show "操作结果" and
        // "操作成功".
        orderMoney = intent?.getIntExtra(ORDER_MONEY, 0)  ?: 0
        setContentView(R.layout.activity_pay_result)
        // The if-expression sets the title as a side effect and yields the text for tv_result.
        findViewById<TextView>(R.id.tv_result).text = if(orderMoney >0) {
            setTitle("支付结果")
            "支付成功"
        } else {
            setTitle("操作结果")
            "操作成功"
        }

        enableLeftBackAction()
        findViewById<DetailItemView>(R.id.dv_order_code)
                .setTextWithDefault(orderCode)
        // The amount row is filled even when the amount is 0.
        findViewById<DetailItemView>(R.id.dv_order_money)
                .setTextWithDefault(MoneyFormatter.formatTenthsInt(orderMoney) +"元")

    }


    companion object {

        const val ORDER_CODE = "order_code"
        const val ORDER_MONEY = "order_money"

        /**
         * Writes both extras under the keys read back in onCreate.
         */
        fun start(context: Context, orderno: String, orderMoney: Int) {
            val i = Intent(context, PayResultActivity::class.java)
            i.putExtra(ORDER_CODE, orderno)
            i.putExtra(ORDER_MONEY, orderMoney)
            context.startActivity(i)
        }
    }
}
