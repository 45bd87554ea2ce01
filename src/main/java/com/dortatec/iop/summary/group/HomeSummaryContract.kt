/*
 * Declares the home-screen presenter contract and its implementation, which fetch summary
 * statistics, unread messages, a park tip and the unread count from services created by
 * ServiceProvider. Each load builds a request, applies the base presenter's scheduler transformer,
 * subscribes a BaseResponseHandler and registers the subscription with addSubscription. Results go
 * to the SummaryGroupView, except the unread count, which is broadcast as a sticky EventBus event.
 */
package com.dortatec.iop.summary.group

import com.dortatec.iop.api.ServiceProvider
import com.dortatec.iop.api.request.Params
import com.dortatec.iop.api.response.DataResponse
import com.dortatec.iop.api.services.message.MessageService
import com.dortatec.iop.api.services.message.objects.HomeMessage
import com.dortatec.iop.api.services.message.objects.ParkTip
import com.dortatec.iop.api.services.message.objects.UnreadMessage
import com.dortatec.iop.api.services.stat.StatService
import com.dortatec.iop.api.services.stat.objects.HomeSummary
import com.dortatec.iop.base.error.BaseResponseHandler
import com.dortatec.iop.base.mvp.Presenter
import com.dortatec.iop.user.login.LoginActivity
import org.greenrobot.eventbus.EventBus

/**
 * 首页数据统计接口类
 *
 */
interface HomeSummaryContract : Presenter<SummaryGroupView> {
    fun loadSummary(parkCode: String)

    fun loadUnreadMessage()

    fun loadParkTip()

    fun loadUnreadCount()

    class HomeSummaryPresenter(view: SummaryGroupView) : Presenter.BasePresenter<SummaryGroupView>(view), HomeSummaryContract {

        // The view's showSummary receives the response data asserted non-null.
        override fun loadSummary(parkCode: String) {
            val action = ServiceProvider.instance.create(StatService::class.java)
                    .getHomeSummary(parkCode)
                    .compose(getSchedulerTransformer())
                    .subscribe(object : BaseResponseHandler<DataResponse<HomeSummary>>() {
                        override fun onSuccess(body: DataResponse<HomeSummary>) {
                            view.showSummary(body.data!!)
                        }

                        // view.refresh is called after the base handler's own finish work.
                        override fun onFinish() {
                            super.onFinish()
                            view.refresh()
                        }
                    })
            // Registered so that the presenter's unsubscribeAll can cancel the request when the
            // screen is destroyed.
            addSubscription(action)
        }

        override fun loadUnreadMessage() {
            val action = ServiceProvider.instance.create(MessageService::class.java)
                    .getUnreadMessage()
                    .compose(getSchedulerTransformer())
                    .subscribe(object : BaseResponseHandler<DataResponse<HomeMessage>>() {
                        override fun onSuccess(body: DataResponse<HomeMessage>) {
                            view.showHomeMessage(body.data!!)
                        }

                    })
            addSubscription(action)
        }

        override fun loadParkTip() {
            val action = ServiceProvider.instance.create(MessageService::class.java)
                    .getParkTip()
                    .compose(getSchedulerTransformer())
                    .subscribe(object : BaseResponseHandler<DataResponse<ParkTip>>() {
                        override fun onSuccess(body: DataResponse<ParkTip>) {
                            // Unlike the other loads, the tip data is passed on even when it is
                            // null.
                            view.showParkTip(body.data)
                        }

                        // Hooks the handler's error-code logging. After the base logging runs,
                        // either of the two codes below sends the user back to login.
                        override fun log(code: Int, message: String) {
                            super.log(code, message)
                            if (code == 10201 || code == 10202) {
                                //重新登录
                                LoginActivity.relogin()
                            }
                        }
                    })
            addSubscription(action)
        }

        override fun loadUnreadCount() {
            val action = ServiceProvider.instance.create(MessageService::class.java)
                    .getUnreadMessageCount(Params())
                    .compose(getSchedulerTransformer())
                    .subscribe(UnreadMessageCallback())

            addSubscription(action)
        }

        // Nested and public, so the count is delivered through EventBus rather than to one view.
        class UnreadMessageCallback : BaseResponseHandler<DataResponse<UnreadMessage>>() {

            override fun onSuccess(body: DataResponse<UnreadMessage>) {
                // Posted sticky, so EventBus keeps the latest UnreadMessage and also delivers it
                // to subscribers that register later.
                EventBus.getDefault().postSticky(body.data!!)
            }
        }
    }
}
