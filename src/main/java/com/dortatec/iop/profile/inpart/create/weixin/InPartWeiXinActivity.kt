/*
 * Hosts the pay-type step: params from the launching intent are bound to a BasePayTypeView, then
 * InPartCachePresenter loads cached in-part data for them. Snapshots emitted by the view are
 * written back with saveInPartCache3. The toolbar's right-hand text opens UserKnowActivity.
 */
package com.dortatec.iop.profile.inpart.create.weixin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.request.Params
import com.dortatec.iop.api.services.goods.objects.InPartParams
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.profile.inpart.create.UserKnowActivity

class InPartWeiXinActivity : GeneralToolbarActivity() {
    companion object {
        private var paramKey = "InPartParams"
        fun start(context: Context, param: InPartParams) {
            val intent = Intent(context, InPartWeiXinActivity::class.java)
            intent.putExtra(getExtraKey(), param)
            context.startActivity(intent)
        }

        fun getExtraKey() = paramKey
    }

    private val payTypeView: InPartPayTypeView = object : InPartPayTypeView.BasePayTypeView() {
        private val toolbarActivity = this@InPartWeiXinActivity

        override fun getActivity2() = toolbarActivity

        override fun showInPartParams(param: Params) {
            cachePresenter.saveInPartCache3(param)
        }
    }
    private val cachePresenter = InPartCachePresenter.InPartCachePresenterImpl(payTypeView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_in_part_weixin)
        setTitle("线上支付进件")

        enableLeftBackAction()
        setRightText("进件须知") { _ -> UserKnowActivity.start(this@InPartWeiXinActivity, 0) }
        // The views are bound and filled from the intent first, and only then is the cache
        // requested for the same params.
        val param = intent.getParcelableExtra<InPartParams>(getExtraKey())
        payTypeView.bindViews(window.decorView)
        payTypeView.setParams(param)
        cachePresenter.loadInPartCache(param)
    }

    override fun onDestroy() {
        cachePresenter.unsubscribeAll()
        super.onDestroy()
    }
}
