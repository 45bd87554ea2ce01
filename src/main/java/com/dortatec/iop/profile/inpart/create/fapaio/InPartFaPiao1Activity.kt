/*
 * Takes an InPartParams from the launching intent and hands it to the inner ViewHost, which is
 * bound to the window's views first. When the ViewHost's showParams hook fires, it forwards the
 * params to InPartReceiptPresenter.submit. onDestroy ends the presenter's subscriptions before the
 * base teardown runs.
 */
package com.dortatec.iop.profile.inpart.create.fapaio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.services.goods.objects.InPartParams
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.profile.inpart.create.UserKnowActivity

class InPartFaPiao1Activity : GeneralToolbarActivity() {

    private val viewHolder = ViewHost()
    /**
     * Created after viewHolder because it takes that instance; ViewHost reads this field only when
     * showParams runs, by which point it is set.
     */
    private val presenter = InPartReceiptPresenter.InPartReceiptPresenterImpl(viewHolder)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_in_part_fapiao1)
        setTitle("电子发票进件")
        enableLeftBackAction()
        setRightText("查看须知") {
            UserKnowActivity.start(this, 1)
        }
        // This is null if the intent lacks the extra that launch puts under extraKey.
        val params = intent.getParcelableExtra<InPartParams>(extraKey)

        viewHolder.bindViews(window.decorView)
        viewHolder.params = params
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    private inner class ViewHost : InPartReceiptView.InPartReceiptViewImpl() {

        override fun getActivity(): BaseActivity =
            this@InPartFaPiao1Activity

        override fun showParams(params: InPartParams) {
            // Submission is started by this view hook, not by onCreate.
            presenter.submit(params)
        }
    }

    companion object {

        val extraKey = "InPartParams"

        fun launch(context: Context, param: InPartParams) {
            context.startActivity(Intent(context, InPartFaPiao1Activity::class.java)
                .putExtra(extraKey, param))
        }
    }
}
