/*
 * Fills in and submits an electronic invoice for one order. start() puts the order string and
 * price into the intent, and onCreate reads them back, binds the form and hands it the order info.
 * The form's submitInvoice goes to InvoiceSubmitPresenter, and refresh shows a success toast and
 * opens the invoice list. The presenter's subscriptions are dropped in onDestroy.
 */
package com.dortatec.iop.profile.invoice.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.request.Params
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.profile.invoice.InvoiceListActivity
import com.dortatec.iop.profile.invoice.create.InvoiceSubmitView.InvoiceSubmitPresenter

class CreateInvoiceActivity : GeneralToolbarActivity() {

    private val invoiceView = object : InvoiceCreateView.AbstractInvoiceCreateView(){
        override fun submitInvoice(params: Params) {
            presenter.submitInvoice(params)
        }

        override fun getActivity(): GeneralToolbarActivity = this@CreateInvoiceActivity

        override fun refresh() {
            ToastManager.showSuccess("提交成功")
            // Opens the invoice list without finishing this activity.
            InvoiceListActivity.start(this@CreateInvoiceActivity)
        }

    }
    private val presenter: InvoiceSubmitPresenter = InvoiceSubmitPresenter(invoiceView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_invoice)
        setTitle("开具电子发票")
        enableLeftBackAction()
        // Read with the same key that start() wrote the order string under; it is null if the
        // activity was launched without that extra.
        val partnerId = intent.getStringExtra(invoiceOrderKey)
        // Falls back to 0 when no price extra is present.
        val price = intent.getIntExtra(priceKey,0)
        invoiceView.initViews(window.decorView)
        invoiceView.setOrderInfo(partnerId,price)
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    companion object {
        val invoiceOrderKey = "InPartParams"
        val priceKey = "price"
        fun start(context: Context, invoice_order: String, price : Int) {
            val intent = Intent(context, CreateInvoiceActivity::class.java)
            intent.putExtra(invoiceOrderKey, invoice_order)
            intent.putExtra(priceKey,price)
            context.startActivity(intent)
        }
    }
}
