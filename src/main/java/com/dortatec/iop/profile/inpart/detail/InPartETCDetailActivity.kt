/*
 * Shows the detail of one in-part record through a presenter that can also download files. The
 * anonymous view object passes template-open requests to the presenter's downloadFile, so the view
 * and the presenter refer to each other. onCreate binds the layout, shows the reject reason and
 * asks for storage read and write permission. The detail itself is fetched in onResume. A denied
 * request shows a prompt dialog, and onDestroy releases the presenter's subscriptions.
 */
package com.dortatec.iop.profile.inpart.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.profile.inpart.detail.InPartDetailDownloadPresenter.InPartDetailDownloadPresenterImpl
import com.dortatec.iop.profile.inpart.detail.InPartDetailView2 as InPartETCDetailView
import com.dortatec.iop.profile.inpart.detail.InPartDetailView2.InPartDetailViewBase
import com.dortatec.iop.widgets.ConfirmDialog
import com.dortatec.permission.annotation.PermissionDenied
import com.dortatec.permission.annotation.PermissionGranted

class InPartETCDetailActivity : GeneralToolbarActivity() {

    companion object {

        const val RECORD_ID = "records_id"
        const val STATUS_KEY = "status_key"
        const val REASON = "reason"
        const val ACCESS_FINE_LOCATION_CODE = 44

        fun start(context: Context, recordId: String, status: Int, reason: String) {
            val intent = Intent(context, InPartETCDetailActivity::class.java)
            intent.putExtra(RECORD_ID, recordId)
            intent.putExtra(STATUS_KEY, status)
            intent.putExtra(REASON, reason)
            context.startActivity(intent)
        }
    }

    private var recordId = ""
    private var status = 0
    private val presenter: InPartETCDetailView = object : InPartDetailViewBase() {
        // loader is declared after this object, but this body only runs when the view opens a
        // template, and by then the activity's fields are initialised.
        override fun openTemplate(url: String, show: Boolean) {
            loader.downloadFile(url, show)

        }

        private val activity: GeneralToolbarActivity = this@InPartETCDetailActivity
        override fun getActivity() = activity
    }
    private val loader = InPartDetailDownloadPresenterImpl(presenter)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recordId = intent?.getStringExtra(RECORD_ID) ?: ""
        status = intent?.getIntExtra(STATUS_KEY, 0) ?: 0
        val reason = intent?.getStringExtra(REASON) ?: ""
        setContentView(R.layout.activity_in_part_etc_detail)
        setTitle("进件详情")
        enableLeftBackAction()
        presenter.initViews(window.decorView)
        // Shown once from the intent extras. A missing reason arrives as an empty string and
        // status defaults to 0.
        presenter.setRejectReason(status, reason)
        // The result is not returned here. It is delivered to the method whose PermissionGranted
        // or PermissionDenied annotation carries the same request code.
        requestPermission(
                ACCESS_FINE_LOCATION_CODE,
                arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        );
    }

    override fun onDestroy() {
        loader.unsubscribeAll()
        super.onDestroy()
    }

    @PermissionGranted(requestCode = ACCESS_FINE_LOCATION_CODE)
    fun onPermissionGranted() {
    }

    /**
     * Because the fetch sits here and not in onCreate, the detail is reloaded every time the
     * screen returns to the foreground. An empty record id never triggers a fetch.
     */
    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(recordId)) {
            loader.fetchDetail(recordId)
        }
    }

    @PermissionDenied(requestCode = ACCESS_FINE_LOCATION_CODE)
    fun onWRITEPermissionDenied() {
        // Building the dialog inside runOnUiThread keeps it on the main thread, whichever thread
        // delivers the denial callback.
        runOnUiThread {
            ConfirmDialog.Builder(this@InPartETCDetailActivity)
                    .setContent("拒绝权限会导致文件下载异常，请在应用管理中开启文件读写权限。")
                    .setTitle("提示")
                    .build().show()
        }
    }
}
