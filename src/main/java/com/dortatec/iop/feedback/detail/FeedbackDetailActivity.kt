/*
 * Shows the detail of one feedback record and lets the user download an attached file once storage
 * permission is granted. The anonymous view delegate sends download requests back to this
 * activity, which caches the URL and asks for permission. The annotated grant callback then hands
 * that cached URL to the presenter. A sticky EventBus subscription reloads the detail while the
 * screen is registered.
 */
package com.dortatec.iop.feedback.detail

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.feedback.event.WorkOrderRefreshEvent
import com.dortatec.iop.support.Logger
import com.dortatec.permission.annotation.PermissionGranted
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FeedbackDetailActivity : GeneralToolbarActivity() {

    private var feedbackId: Long = 0L
    /**
     * Must stay declared before downloadPresenter: property initializers run top to bottom, and
     * the presenter receives this object in its constructor.
     */
    private val downloadDelegate: FeedbackDetailView = object : FeedbackDetailView.AbstractFeedbackDetailView() {
        override fun getActivity(): BaseActivity {
            return this@FeedbackDetailActivity
        }

        // The download is deferred. The URL is kept in caheDownloadUrl and only used once the
        // permission grant callback fires.
        override fun downloadFile(downloadUrl: String) {
            caheDownloadUrl = downloadUrl
            requestStoragePermission()
        }
    }
    private var caheDownloadUrl = ""
    private val downloadPresenter = FeedbackDetailPresenter
        .FeedbackDetailPresenterImpl(downloadDelegate)

    /**
     * 申请文件权限
     */
    private fun requestStoragePermission() {
        requestPermission(REQUEST_CODE_STORAGE, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_feedback_detail)
        setTitle("问题详情")
        enableLeftBackAction()

        downloadDelegate.initViews(window.decorView)

        // A missing extra yields 0L, which is passed on to the load calls unchanged.
        feedbackId = intent.getLongExtra("data", 0L)
        downloadPresenter.loadWorkOrderDetail(feedbackId, true)

        // Registration happens after the first load. Because the subscriber is sticky, an already
        // posted WorkOrderRefreshEvent is delivered right away and can cause a second load.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Reached through the request code 77 permission flow, so caheDownloadUrl holds the last URL
     * passed to downloadFile.
     */
    @PermissionGranted(requestCode = REQUEST_CODE_STORAGE)
    fun onFileStoragePermissionGranted() {
        downloadPresenter.downloadFile(caheDownloadUrl)
        Logger.log("文件权限已获取")
    }

    @Subscribe(sticky = true)
    fun onStateChange(event: WorkOrderRefreshEvent) {
        // Any other refresh value is ignored.
        if (event.refresh == 2 || event.refresh == 3) {
            downloadPresenter.loadWorkOrderDetail(feedbackId, false)
        }
    }

    companion object {

        const val REQUEST_CODE_STORAGE = 77

        fun start(feedbackId: Long, context: Context) {
            context.startActivity(Intent(context, FeedbackDetailActivity::class.java).apply {
                putExtra("data", feedbackId)
            })
        }

    }
}
