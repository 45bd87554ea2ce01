/*
 * Lists invoices page by page and lets the user open one or start a new application. The list
 * object and the presenter refer to each other: requestPage delegates to
 * refreshPresenter.loadInvoices, and the presenter is constructed with the list. Choosing a record
 * opens InvoiceDetailActivity with that record's fields. The toolbar's right text opens
 * ChooseOrderListActivity, and presenter subscriptions end in onDestroy.
 */
package com.dortatec.iop.profile.invoice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.services.goods.objects.InPartList
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.profile.invoice.create.ChooseOrderListActivity

/**
 * 发票管理
 */
class InvoiceListActivity : GeneralToolbarActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, InvoiceListActivity::class.java))
        }
    }

    private val listPresenter: InvoiceList = object : InvoiceList.InvoiceListBase() {

        // refreshPresenter is declared below this object and is only read when requestPage runs,
        // so requestPage must not be called before that property is set.
        override fun requestPage(isRefresh: Boolean) {
            refreshPresenter.loadInvoices(isRefresh)
        }

        // topicsId becomes the detail screen's record id and describe becomes its reason.
        override fun onRecordSelected(fleetRecord: InPartList.InPart) {
            InvoiceDetailActivity.start(this@InvoiceListActivity, fleetRecord.topicsId, fleetRecord.status, fleetRecord.describe)
        }
    }
    private val refreshPresenter = InvoiceListPresenter.InvoiceListPresenterImpl(listPresenter)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_refresh_list)
        setTitle("发票管理")
        enableLeftBackAction()
        setRightText("申请开票") {
            ChooseOrderListActivity.start(this)
        }
        // This runs after setContentView so the views can be found in the decor view.
        listPresenter.initViews(window.decorView)
    }

    override fun onDestroy() {
        refreshPresenter.unsubscribeAll()
        super.onDestroy()
    }
}
