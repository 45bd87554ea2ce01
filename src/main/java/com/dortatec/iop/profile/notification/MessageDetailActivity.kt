package com.dortatec.iop.profile.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class MessageDetailActivity : GeneralToolbarActivity() {

    private var recordId: String = ""

    /**
     * The presenter reads recordId through getMessageId on each call, so it sees the value
     * assigned in onCreate rather than the empty initial one.
     */
    private val presenter = object : MessageDetailView.MessageDetailViewImpl() {
        private val activity: GeneralToolbarActivity = this@MessageDetailActivity
        override fun getActivity(): BaseActivity {
            return activity
        }

        override fun getMessageId(): String {
            return recordId
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra becomes "", which the emptiness checks below treat as absent.
        recordId = intent?.getStringExtra(RECORD_ID) ?: ""
        val messageUrl = intent?.getStringExtra(MESSAGE_URL) ?: ""
        setContentView(R.layout.activity_system_message_detail)
        setTitle("详情")
        enableLeftBackAction()

        presenter.initViews(window.decorView)
        // A record id wins over a URL when both are present. With neither, nothing is loaded and
        // the view stays as initialised.
        if (!TextUtils.isEmpty(recordId)) {
            presenter.loadMessage(recordId)
        } else if (!TextUtils.isEmpty(messageUrl)) {
            presenter.loadUrl(messageUrl)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        const val RECORD_ID = "records_id"
        const val MESSAGE_URL = "message_url"

        fun startByRecordId(context: Context, recordId: String) {
            val intent = Intent(context, MessageDetailActivity::class.java)
            intent.putExtra(RECORD_ID, recordId)
            context.startActivity(intent)
        }

        fun startByUrl(context: Context, messageUrl: String) {
            val intent = Intent(context, MessageDetailActivity::class.java)
            intent.putExtra(MESSAGE_URL, messageUrl)
            context.startActivity(intent)

        }
    }
}
