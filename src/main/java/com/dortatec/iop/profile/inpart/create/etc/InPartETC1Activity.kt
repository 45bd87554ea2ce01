/*
 * Creates an ETC in-part for one order. onCreate reads the order id from the start intent, binds
 * the form views and hands the id to the listener. The listener forwards submissions to the
 * presenter. When an agreement is clicked, it lets the user pick a PDF through ChoosePdfActivity
 * and asks the presenter to upload it under that agreement type.
 */
package com.dortatec.iop.profile.inpart.create.etc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.dortatec.iop.R
import com.dortatec.iop.api.request.Params
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.profile.inpart.file.ChoosePdfActivity

class InPartETC1Activity : GeneralToolbarActivity() {

    companion object {

        /**
         * Intent extra key shared by start and onCreate.
         */
        val orderIdKey: String = "orderId"

        fun start(context: Context, orderId: String) {
            val intent = Intent(context, InPartETC1Activity::class.java)
            intent.putExtra(orderIdKey, orderId)
            context.startActivity(intent)
        }
    }

    private val listener: EtcInPartView = object : EtcInPartView.EtcInPartViewImpl() {
        // Captures the outer activity, because this inside the object is the listener; it is used
        // as the launching context and returned by getActivity.
        val toolbarActivity: GeneralToolbarActivity = this@InPartETC1Activity

        override fun submitInPart(inPartParams: Params) {
            presenter.submitInPart(inPartParams)
        }

        override fun getActivity(): BaseActivity =
            toolbarActivity

        override fun onAgreementClicked(agreementType: Int) {
            val intent = Intent(toolbarActivity,ChoosePdfActivity::class.java)
            // The callback runs only for an OK result; a null intent, or a missing or empty
            // extra-data path, ends it without uploading.
            toolbarActivity.startActivityForOkResult(intent) { data: Intent? ->
                if (data == null) {
                    return@startActivityForOkResult
                }
                val path: String? = data.getStringExtra("extra-data")
                if (path == null || TextUtils.isEmpty(path)) {
                    return@startActivityForOkResult
                }
                presenter.uploadImage(agreementType, path)
            }
        }
    }

    private val presenter = EtcInPartPresenter.EtcInPartPresenterImpl(listener)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_in_part_etc1)

        setTitle("创建进件")
        enableLeftBackAction()
        // getStringExtra yields null when the extra is absent, and that null is passed to
        // setOrderId unchanged.
        val orderId = intent.getStringExtra(orderIdKey)

        listener.bindViews(window.decorView)
        listener.setOrderId(orderId)

    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

}
