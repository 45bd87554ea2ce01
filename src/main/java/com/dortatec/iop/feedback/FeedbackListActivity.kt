/*
 * Shows the paged feedback work-order list and reloads it on request. listView asks presenter for
 * pages, passing its own inputText. onRefreshList reloads with isRefresh true whenever a
 * WorkOrderRefreshEvent arrives between registration in onCreate and unregistration in onDestroy.
 */
package com.dortatec.iop.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.feedback.event.WorkOrderRefreshEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 *
 * 反馈列表
 */
class FeedbackListActivity : GeneralToolbarActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackListActivity::class.java))
        }
    }

    private val listView = object : FeedbackView2.FeedbackViewImpl() {
        override fun requestPage(isRefresh: Boolean) {
            presenter.loadWorkOrders(isRefresh, inputText)
        }

        override fun getActivity(): BaseActivity {
            return this@FeedbackListActivity
        }
    }
    /**
     * Declared after listView because properties initialize in order and the presenter takes the
     * listener at construction.
     */
    private val presenter: WorkOrderPresenter.WorkOrderPresenterImpl = WorkOrderPresenter.WorkOrderPresenterImpl(listView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_list)
        setTitle(R.string.feed_back)
        enableLeftBackAction()
        setRightText("+新增反馈") {
            AddFeedbackActivity.start(this)
        }
        listView.initViews(window.decorView)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * Sticky delivery also hands over the last posted event at registration. Values 1 to 4 all
     * trigger the same refresh; any other value is ignored.
     */
    @Subscribe(sticky = true)
    fun onRefreshList(event: WorkOrderRefreshEvent) {
        when (event.refresh) {
            1 -> {
                listView.requestPage(true)
            }
            2 -> {
                listView.requestPage(true)
            }
            3 -> {
                listView.requestPage(true)
            }
            4 -> {
                listView.requestPage(true)
            }
        }
    }
}
