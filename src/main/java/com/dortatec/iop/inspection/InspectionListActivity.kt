/*
 * Lists inspection reports. The view object asks for pages, and the presenter loads them using the
 * view's current inputText. A sticky InspectionRefreshEvent on the EventBus forces a full reload
 * with the same input text.
 */
package com.dortatec.iop.inspection

import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.feedback.event.InspectionRefreshEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class InspectionListActivity : GeneralToolbarActivity() {

    private val presenterView: InspectionView2 = object : InspectionView2.InspectionViewImpl() {
        // Gets the refresh flag from the view and passes it on together with the view's own
        // inputText, so every page request uses the latest input.
        override fun requestPage(refresh: kotlin.Boolean) {
            presenter.loadInspectionList(inputText, refresh)
        }

        override fun getHostActivity(): BaseActivity = this@InspectionListActivity
    }

    /**
     * Declared after presenterView so that the presenter receives an already-built view.
     */
    private val presenter = InspectionPresenter2.InspectionPresenterImpl(presenterView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inspection_list)
        setTitle(R.string.inspection_report)
        enableLeftBackAction()
        presenterView.initViews(window.decorView)
        // Because the subscriber is sticky, registering here at once delivers any sticky
        // InspectionRefreshEvent that was already posted, which triggers a refresh during
        // onCreate.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(sticky = true)
    fun onStateChange(event: InspectionRefreshEvent) {
        presenter.loadInspectionList(presenterView.inputText, true)
    }
}
