/*
 * This is the same shell as the receipt screen, but backed by InPartDetailPresenter and its own
 * layout. Params from the launching intent are given to the inner ViewHost after its views are
 * bound. ViewHost overrides only getActivity, so nothing in this file calls the presenter except
 * onDestroy, which ends its subscriptions.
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

class InPartFaPiaoActivity : GeneralToolbarActivity() {

    private val viewHolder = ViewHost()
    private val presenter = InPartDetailPresenter.InPartDetailPresenterImpl(viewHolder)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_in_part_fapiao)
        setTitle("电子发票进件")
        enableLeftBackAction()
        setRightText("查看须知") {
            UserKnowActivity.start(this, 1)
        }
        val params = intent.getParcelableExtra<InPartParams>(extraKey)

        viewHolder.bindViews(window.decorView)
        viewHolder.params = params
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    /**
     * All behaviour apart from supplying the host activity is inherited from InPartDetailViewImpl.
     */
    private inner class ViewHost : InPartDetailView.InPartDetailViewImpl() {

        override fun getActivity(): BaseActivity =
            this@InPartFaPiaoActivity

    }

    companion object {

        /**
         * launch and onCreate both read this key, so the two must keep using the same value.
         */
        val extraKey = "InPartParams"

        fun launch(context: Context, param: InPartParams) {
            context.startActivity(Intent(context, InPartFaPiaoActivity::class.java)
                .putExtra(extraKey, param))
        }
    }
}
