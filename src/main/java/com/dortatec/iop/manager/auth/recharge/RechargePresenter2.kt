/*
 * Lets RechargeView2 load the in-park records for an authorization and submit a recharge for it.
 * Each call builds a request through AuthApi and applies the base presenter's scheduler
 * transformer. It then subscribes a BaseResponseHandler that shows loading on start and hides it
 * on finish. On success the handler either passes the records to the view or asks the view to
 * refresh. rechargeOld builds its parameters with AuthParamsCreator and adds a start time only
 * when one is given.
 */
package com.dortatec.iop.manager.auth.recharge

import android.text.TextUtils
import com.dortatec.iop.api.response.DataResponse
import com.dortatec.iop.api.response.Response
import com.dortatec.iop.api.services.auth.AuthApi.INSTANCE as AuthApi
import com.dortatec.iop.api.services.auth.objects.AuthInPark
import com.dortatec.iop.api.services.auth.params.AuthParamsCreator.INSTANCE as AuthParamsCreator
import com.dortatec.iop.base.error.BaseResponseHandler
import com.dortatec.iop.base.mvp.Presenter
import com.dortatec.iop.support.toFloat

/**
 * Contract for the recharge screen: each method starts one request whose outcome is reported only
 * through RechargeView2.
 */
interface RechargePresenter2 : Presenter<RechargeView2> {

    fun authInPark(authId: String, parkCode: String)

    fun rechargeOld(
            phone: String?,
            authId: String,
            parkCode: String,
            upload: Int,
            startTime: String,
            endTime: String,
            paymentAmount: String,
            isCollect: Boolean
    )

    /**
     * Both methods follow the same pattern: the request is registered through addSubscription, and
     * the loading indicator is tied to the handler's start and finish callbacks.
     */
    class RechargePresenterImpl(view: RechargeView2) : Presenter.BasePresenter<RechargeView2>(view), RechargePresenter2 {
        override fun authInPark(authId: String, parkCode: String) {
            addSubscription(
                    AuthApi.authInPark(authId, parkCode)
                            .compose(getSchedulerTransformer())
                            .subscribe(object : BaseResponseHandler<Response>() {
                                override fun onStart() {
                                    super.onStart()
                                    view.showLoading()
                                }

                                override fun onFinish() {
                                    super.onFinish()
                                    view.hideLoading()
                                }

                                override fun onSuccess(response: Response) {
                                    // The generic Response is cast to a DataResponse holding a
                                    // list of AuthInPark, and its data goes straight to the view.
                                    view.showInParkRecords((response as DataResponse<ArrayList<AuthInPark>>).data)
                                }
                            })
            )
        }

        override fun rechargeOld(
                upDatePhone: String?,
                authId: String,
                parkCode: String,
                upDateUpload: Int,
                startTime: String,
                endTime: String,
                paymentAmount: String,
                isCash: Boolean
        ) {
            // The amount goes out in hundredths, rounded to the nearest whole unit, so "12.5" is
            // sent as 1250.
            val params = AuthParamsCreator.rechargeOld(parkCode, authId, upDateUpload, endTime, Math.round(paymentAmount.toFloat() * 100))
            // An empty startTime leaves the "start_time" key out of the request instead of sending
            // an empty value.
            if (!TextUtils.isEmpty(startTime)) {
                params.put("start_time", startTime)
            }
            addSubscription(
                    AuthApi.rechargeOldAuth(params)
                            .compose(getSchedulerTransformer())
                            .subscribe(object : BaseResponseHandler<Response>() {
                                override fun onStart() {
                                    super.onStart()
                                    view.showLoading()
                                }

                                override fun onFinish() {
                                    super.onFinish()
                                    view.hideLoading()
                                }

                                override fun onSuccess(response: Response) {
                                    // Nothing is read from the response here; the view reloads its
                                    // own state.
                                    view.refreshView()
                                }
                            })
            )
        }
    }

}
