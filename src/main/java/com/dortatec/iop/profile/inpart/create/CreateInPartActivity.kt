/*
 * Hosts the in-part creation form. The anonymous listener binds the views and forwards submit and
 * park-loading requests to the presenter, which receives the listener as its constructor argument.
 * onCreate binds the views before asking the presenter for the flow, and onDestroy cancels the
 * presenter's subscriptions before the activity is torn down.
 */
package com.dortatec.iop.profile.inpart.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.services.goods.objects.InPartParams
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class CreateInPartActivity : GeneralToolbarActivity() {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, CreateInPartActivity::class.java))
        }
    }


    private val listener: InPartCreateView = object : InPartCreateView.BaseInPartCreateView() {
        // Captures the outer activity, because this inside the object refers to the listener
        // itself; getActivity returns it.
        val toolbarActivity: GeneralToolbarActivity = this@CreateInPartActivity

        override fun submitParams(inPartParams: InPartParams) {
            presenter.submitInPart(inPartParams)
        }

        override fun loadParks(process: String) {
            presenter.loadInPartParks(process)
        }

        override fun getActivity(): BaseActivity =
            toolbarActivity

        override fun loadNextParks(process: String) {
            presenter.loadInPartCopyParks(process)
        }
    }

    private val presenter = InPartCreatePresenter.InPartCreatePresenterImpl(listener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_in_part)
        setTitle("创建进件")
        enableLeftBackAction()
        listener.initViews(window.decorView)
        // Called after initViews, so the views exist when the flow request is issued.
        presenter.loadInPartFlow()
    }


    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

}
