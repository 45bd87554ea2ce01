/*
 * A started, unbound service that asks MessageService for a launch message with msg_type 3 on each
 * start. If the current activity is an AppCompatActivity and the reply has a msg_id, it shows a
 * SystemMessageDialog there. The request's Subscription is kept so onDestroy can cancel it, and
 * the handler's onFinish stops the service.
 */
package com.dortatec.iop.home

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import com.githang.android.snippet.app.AppManager
import com.dortatec.iop.api.ServiceProvider.instance as ServiceProvider
import com.dortatec.iop.api.request.Params
import com.dortatec.iop.api.response.DataResponse
import com.dortatec.iop.api.services.message.MessageService
import com.dortatec.iop.api.services.message.objects.LaunchAD
import com.dortatec.iop.base.error.BaseResponseHandler
import com.dortatec.iop.home.SystemMessageDialog
import rx.Subscription

/**
 * 首页的消息服务
 */
class SystemMessageService : Service() {

    /**
     * The request in flight; onDestroy unsubscribes it so no callback reaches a destroyed service.
     */
    private var subscription: Subscription? = null

    /**
     * Returning null means clients cannot bind; the service is only started through start.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription?.unsubscribe()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val parameter: Params = Params()
        parameter.put("msg_type", 3)

        // The network call runs on the io scheduler, and the result is observed on the main thread
        // because the dialog is shown through a FragmentManager.
        subscription = ServiceProvider.create(MessageService::class.java)
                .getLaunchAD(parameter)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : BaseResponseHandler<DataResponse<LaunchAD>>() {
                    override fun onResponse(response: DataResponse<LaunchAD>) {
                        // The dialog is shown only when AppManager.currentActivity() yields an AppCompatActivity and
                        // the response has a non-empty msg_id.
                        if (AppManager.currentActivity() != null && AppManager.currentActivity() is AppCompatActivity) {
                            if (!TextUtils.isEmpty(response.data?.msg_id)) {
                                // The isEmpty check above ensures msg_id is non-null before the !!
                                // here.
                                SystemMessageDialog.newInstance(response.data?.msg_id!!)
                                        .show((AppManager.currentActivity()!! as AppCompatActivity).supportFragmentManager)
                            }
                        }
                    }

                    override fun onFinish() {
                        // Ends the service when the handler finishes, so it does not outlive this
                        // single request.
                        this@SystemMessageService.stopSelf()
                        super.onFinish()
                    }
                })

        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        /**
         * Any Context can start it; repeated calls rerun onStartCommand and send a new request.
         */
        fun start(context: Context) {
            context.startService(Intent(context, SystemMessageService::class.java))
        }
    }
}
