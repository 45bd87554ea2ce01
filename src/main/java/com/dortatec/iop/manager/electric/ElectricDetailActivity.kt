/*
 * Opens the detail screen for one electric record. start() puts the park code and order id into
 * the intent extras. onCreate inflates the layout, binds the view wrapper to the window's decor
 * view, and then asks the presenter to load the record using those two extras. The presenter is
 * built together with the activity around the view binder, and onDestroy unsubscribes its work
 * before teardown.
 */
package com.dortatec.iop.manager.electric

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class ElectricDetailActivity : GeneralToolbarActivity() {

    companion object {
        const val PARK_CODE = "park_code"
        const val ORDER_ID = "order_id"

        fun start(context: Context, parkCode: String, orderId: String) {
            val intent = Intent(context, ElectricDetailActivity::class.java)
            intent.putExtra(PARK_CODE, parkCode)
            intent.putExtra(ORDER_ID, orderId)
            context.startActivity(intent)
        }
    }

    private val activityBinder: ElectricDetailView = object : ElectricDetailView.ElectricDetailViewImpl() {
        override fun getActivity(): GeneralToolbarActivity = this@ElectricDetailActivity
    }
    private val presenter = ElectricDetailPresenter.ElectricDetailPresenterImpl(activityBinder)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_electric_detail)
        setTitle(R.string.title_record_detail)
        enableLeftBackAction()
        // This must run after setContentView so that the decor view already holds the inflated
        // layout the binder looks up.
        activityBinder.bindViews(window.decorView)
        val recordId = intent.getStringExtra(ORDER_ID)
        val parkCode = intent.getStringExtra(PARK_CODE)
        // Both extras are nullable if the activity was started without start(); they are passed on
        // unchanged.
        presenter.loadElectricDetail(recordId, parkCode)
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }
}
