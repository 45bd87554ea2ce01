/*
 * Hosts the identity-image step: the launching InPartParams are bound to an InPartWeiXinFormView.
 * Image results from that view go to OcrPresenter for recognition, and param snapshots are saved
 * through the same presenter's cache. The presenter's subscriptions are cancelled in onDestroy.
 */
package com.dortatec.iop.profile.inpart.create.weixin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.request.Params
import com.dortatec.iop.api.services.goods.objects.InPartParams
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class InPartWeiXin24Activity : GeneralToolbarActivity() {
    companion object {
        private var paramKey = "InPartParams"
        fun start(context: Context, param: InPartParams) {
            val intent = Intent(context, InPartWeiXin24Activity::class.java)
            intent.putExtra(getExtraKey(), param)
            context.startActivity(intent)
        }

        fun getExtraKey() = paramKey
    }

    /**
     * The anonymous view refers to ocrPresenter, which is declared after it. This works because
     * that field is read only when a callback runs, after construction has finished.
     */
    private val weixinView: InPartWeiXinView = object : InPartWeiXinView.InPartWeiXinFormView() {
        private val toolbarActivity = this@InPartWeiXin24Activity

        override fun getActivity2() = toolbarActivity

        override fun onImageResult(type: Int, isFront: Boolean, imageUrl: String) {
            ocrPresenter.recognizeUserId(type, isFront, imageUrl)
        }

        override fun showInPartParams(param: Params) {
            ocrPresenter.saveInPartCache2(param)
        }
    }
    private val ocrPresenter = OcrPresenter.OcrPresenterImpl(weixinView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_in_part_weixin2_4)
        setTitle("线上支付进件")
        enableLeftBackAction()
        val param = intent.getParcelableExtra<InPartParams>(getExtraKey())
        weixinView.bindViews(window.decorView)
        weixinView.bindParams(param)
    }

    override fun onDestroy() {
        ocrPresenter.unsubscribeAll()
        super.onDestroy()
    }
}
