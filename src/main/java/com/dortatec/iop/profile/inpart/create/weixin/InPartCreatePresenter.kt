/*
 * Builds and sends the final in-part request: submit fills the inpart_list JSON object in the map
 * from getFourthParams with the is_free, free_type and is_copy flags and any certificate images,
 * then posts the map through GoodsService.inPartWechat. The response handler drives the view: a
 * loading dialog while the request runs, then openInPartList on success. The subscription is
 * registered with the presenter so the owning activity can cancel it through unsubscribeAll.
 */
package com.dortatec.iop.profile.inpart.create.weixin

import android.text.TextUtils
import com.google.gson.JsonObject
import com.dortatec.iop.R
import com.dortatec.iop.api.ServiceProvider
import com.dortatec.iop.api.response.Response
import com.dortatec.iop.api.services.goods.GoodsService
import com.dortatec.iop.api.services.goods.objects.InPartParams
import com.dortatec.iop.base.error.BaseResponseHandler
import com.dortatec.iop.base.mvp.Presenter

interface InPartCreatePresenter : Presenter<InPartCreateView> {
    class InPartCreatePresenterImpl(view: InPartCreateView) : Presenter.BasePresenter<InPartCreateView>(view), InPartCreatePresenter {

        /**
         * Precondition: getFourthParams must hold a JsonObject under inpart_list, or the cast
         * throws before any request is made.
         */
        fun submit(inPartParams: InPartParams) {
            val params = inPartParams.getFourthParams()
            val `object` = params["inpart_list"] as JsonObject
            val isFree = if (inPartParams.is_free) "1" else "0"
            // Image fields are added only for free submissions, and only when non-empty, so a
            // non-free submission never carries them even if they were set.
            if (inPartParams.is_free) {
                if (!TextUtils.isEmpty(inPartParams.getCertificate_img())) {
                    `object`.addProperty("certificate_img", inPartParams.getCertificate_img())
                }
                if (!TextUtils.isEmpty(inPartParams.getRecord_certificate_img())) {
                    `object`.addProperty("record_certificate_img", inPartParams.getRecord_certificate_img())
                }
            }
            `object`.addProperty("is_free", isFree)
            `object`.addProperty("free_type", inPartParams.getFree_type())
            `object`.addProperty("is_copy", if (inPartParams.is_copy) "1" else "0")
            params["inpart_list"] = `object`
            val payTypeCall = ServiceProvider.instance.create(GoodsService::class.java).inPartWechat(params)

            val subscription = payTypeCall.compose(getSchedulerTransformer<Response>()).subscribe(object : BaseResponseHandler<Response>() {
                override fun onStart() {
                    super.onStart()
                    view.showLoading2(R.string.requesting)
                }

                override fun onFinish() {
                    super.onFinish()
                    view.dismissLoading2()
                }

                override fun onSuccess(bean: Response) {
                    view.dismissLoading2()
                    view.openInPartList()
                }
            })
            // Registering the subscription lets the owner's unsubscribeAll in onDestroy cancel a
            // request that is still pending.
            addSubscription(subscription)
        }
    }
}
