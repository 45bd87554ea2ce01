/*
 * Hosts the final submit step: the view set up from the launching InPartParams calls back into
 * submit, which hands off to InPartCreatePresenter to post the request. The presenter's
 * subscriptions are cancelled in onDestroy.
 */
package com.dortatec.iop.profile.inpart.create.weixin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.services.goods.objects.InPartParams
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class InPartWeiXin25Activity : GeneralToolbarActivity() {
    companion object {
        private var paramKey = "InPartParams"
        fun start(context: Context, param: InPartParams) {
            val intent = Intent(context, InPartWeiXin25Activity::class.java)
            intent.putExtra(getExtraKey(), param)
            context.startActivity(intent)
        }

        fun getExtraKey() = paramKey
    }

    /**
     * presenter is declared below this object but read only inside submit, which runs after the
     * activity is constructed, so the forward reference holds.
     */
    private val createView: InPartCreateView = object : InPartCreateView.InPartCreateViewImpl() {
        private val toolbarActivity = this@InPartWeiXin25Activity

        override fun getActivity2() = toolbarActivity

        override fun submit(inPartParams: InPartParams) {
            presenter.submit(inPartParams)
        }
    }
    private val presenter = InPartCreatePresenter.InPartCreatePresenterImpl(createView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_in_part_weixin2_5)
        setTitle("线上支付进件")

        enableLeftBackAction()
        val param = intent.getParcelableExtra<InPartParams>(getExtraKey())
        createView.initView(window.decorView)
        createView.setParams(param)
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }
}
