/*
 * Asks the goods service for a payment order and hands the returned token either to the Alipay SDK
 * (payType 5) or to WeChat through WxPayHelper, reporting loading state and outcome through
 * PayCallback. Server calls run on the io scheduler and deliver on the main thread. Alipay's
 * blocking payV2 runs on a fresh thread, and its result map is posted to mHandler so the callback
 * runs on the handler's thread. Subscriptions are held weakly so that unsubscribeAll can cancel
 * any request still pending.
 */
package com.dortatec.iop.support.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dortatec.iop.api.ServiceProvider
import com.dortatec.iop.api.response.DataResponse
import com.dortatec.iop.api.services.goods.GoodsService
import com.dortatec.iop.api.services.goods.ParamModules.INSTANCE as ParamModules
import com.dortatec.iop.base.error.BaseResponseHandler
import com.dortatec.iop.support.pay.WxPayHelper.INSTANCE as WxPayHelper
import com.tencent.mm.opensdk.openapi.IWXAPI
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.net.URLDecoder

/**
 * 支付管理类
 */
class PayManager(private val activity: Activity, private val callBack: PayCallback) {

    /**
     * Weak references let finished subscriptions be collected, and entries whose target is gone or
     * already unsubscribed are pruned on each add.
     */
    private val subscriptions = ArrayList<WeakReference<Subscription>>()

    fun addSubscription(subscription: Subscription) {
        removeUnsubscribed()
        subscriptions.add(WeakReference<Subscription>(subscription))
    }

    private fun removeUnsubscribed() {
        val iterator = subscriptions.iterator()
        while (iterator.hasNext()) {
            val weakReference = iterator.next()
            val element = weakReference.get()
            if (element == null || element.isUnsubscribed) {
                iterator.remove()
            }
        }
    }

    /**
     * payV2 blocks until the user finishes, so it runs off the calling thread, and its result
     * returns as a message tagged payResultWhat.
     */
    fun payAlipay(orderInfo: String) {
        val payRunnable = Runnable {
            val alipay = PayTask(activity)
            val result = alipay.payV2(orderInfo, true)
            val msg = Message()
            msg.what = payResultWhat
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * payType 5 selects Alipay and every other value is treated as WeChat; showLoading5 runs in
     * onStart and hideLoading in onFinish.
     */
    fun pay(orderno: String, payType: Int) {
        addSubscription(ServiceProvider.instance.create(GoodsService::class.java)
                .pay(ParamModules.createPay(orderno, payType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseResponseHandler<DataResponse<JsonObject>>() {
                    override fun onStart() {
                        super.onStart()
                        callBack.showLoading5()
                    }

                    override fun onSuccess(response: DataResponse<JsonObject>) {
                        // When data is null, no success or failure callback is made here.
                        if (response.data != null) {
                            val tn = response.data["tn"]
                            // tn is URL-decoded for both branches, but only the WeChat branch uses
                            // decodeTn; the Alipay branch parses the raw tn as JSON and passes its
                            // "sign" field as the order info.
                            val decodeTn = URLDecoder.decode(tn.asString, "UTF-8")
                            if (payType == 5) {
                                val result1 = response.data["tn"].asString
                                val parser = JsonParser()
                                val `object` = parser.parse(result1).asJsonObject
                                val sign = `object`["sign"]
                                payAlipay(sign.asString) //调用alipay支付sdk
                            } else {
                                if (WxPayHelper.isWxAvailable(wxApi)) {
                                    WxPayHelper.sendPayRequest(wxApi, decodeTn)
                                } else {
                                    // WeChat failures report type 4, while Alipay results report
                                    // type 5.
                                    callBack.onFailure(4, "手机不支持微信支付")
                                }
                            }
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        callBack.hideLoading()
                    }
                }))
    }

    /**
     * Handler() with no looper argument binds to the looper of the thread that constructs
     * PayManager, so handleMessage runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                payResultWhat -> {
                    // The unchecked cast relies on payAlipay putting the payV2 result map in
                    // msg.obj.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultInfo = payResult.getResult()// 同步返回需要验证的信息
                    val resultStatus = payResult.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        callBack.onSuccess(5)
                    } else {
                        callBack.onFailure(5, resultInfo)
                    }
                }
                retryWhat -> {
                }
            }
        }
    }

    interface PayCallback {

        fun onSuccess(type: Int)

        fun onFailure(type: Int, msg: String)

        fun showLoading5()

        fun hideLoading()
    }

    /**
     * Cancels every subscription that is still live and empties the list; addSubscription can
     * still add to the same list afterwards.
     */
    fun unsubscribeAll() {
        subscriptions.forEach {
            val element = it.get()
            if (element != null && element.isUnsubscribed.not()) {
                element.unsubscribe()
            }
        }
        subscriptions.clear()
    }

    private val retryWhat = 2

    /**
     * Tag for the Alipay result message that payAlipay sends and mHandler matches.
     */
    private val payResultWhat = 1

    companion object

    /**
     * Created once when PayManager is constructed and reused by every WeChat payment.
     */
    val wxApi: IWXAPI = WxPayHelper.createWxApi(activity)

}
