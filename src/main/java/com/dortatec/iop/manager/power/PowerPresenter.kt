/*
 * Presenter behind the free-pass form. Each method builds an Rx request, applies the base
 * scheduler transformer, and handles the reply with a BaseResponseHandler that toggles loading UI
 * in onStart and onFinish. Each subscription is then registered through addSubscription.
 * loadParkSupport decides whether the form is editable, loadVplStatus fills in a plate's entry
 * time, and addFreePass submits the pass and tells the view to reset on success.
 */
package com.dortatec.iop.manager.power

import com.dortatec.iop.R
import com.dortatec.iop.api.ServiceProvider.instance as ServiceProvider
import com.dortatec.iop.api.response.DataResponse
import com.dortatec.iop.api.response.Response
import com.dortatec.iop.api.services.auth.AuthApi.INSTANCE as AuthApi
import com.dortatec.iop.api.services.auth.AuthService
import com.dortatec.iop.api.services.auth.objects.PowerParkSupport
import com.dortatec.iop.api.services.auth.objects.PowerVplStatus
import com.dortatec.iop.api.services.auth.params.AuthParamsCreator.INSTANCE as AuthParamsCreator
import com.dortatec.iop.api.services.auth.params.NestingInfo2
import com.dortatec.iop.base.error.BaseResponseHandler
import com.dortatec.iop.base.mvp.Presenter
import com.dortatec.iop.database.ParkRepository.instance as ParkRepository
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import rx.Subscription

interface PowerPresenter : Presenter<PowerEditView> {

    class Impl(view: PowerEditView)
        : Presenter.BasePresenter<PowerEditView>(view), PowerPresenter {


        fun loadParkSupport(parkCode: String) {
            val s: Subscription = ServiceProvider.create(AuthService::class.java)
                    .getPowerParkSupport(parkCode)
                    .compose(getSchedulerTransformer())
                    .subscribe(object : BaseResponseHandler<DataResponse<PowerParkSupport>>() {
                        override fun onStart() {
                            super.onStart()
                            view.showLoading2(R.string.requesting)
                        }

                        override fun onSuccess(response: DataResponse<PowerParkSupport>) {
                            // Only a non-null payload changes editability; a null payload leaves
                            // the form's editable state as it was.
                            if (response.data != null) {
                                view.setEditable(response.data.isBuy)
                            }
                        }

                        override fun onFinish() {
                            super.onFinish()
                            view.dismissLoading2()
                        }
                    })

            // Registered with the base presenter so the request can be cancelled with the others
            // through unsubscribeAll.
            addSubscription(s)
        }

        /**
         * Queries the plate's status at the given park; only its in_time is used.
         */
        fun loadVplStatus(parkCode: String, vpl: String) {
            val s: Subscription = ServiceProvider.create(AuthService::class.java)
                    .getPowerVplStatus(parkCode, vpl)
                    .compose(getSchedulerTransformer())
                    .subscribe(object : BaseResponseHandler<DataResponse<PowerVplStatus>>() {
                        override fun onStart() {
                            super.onStart()
                            view.showLoading2(R.string.requesting)
                        }

                        override fun log(position: Int, message: String) {
                            super.log(position, message)
                        }

                        override fun onSuccess(response: DataResponse<PowerVplStatus>) {
                            if (response.data != null) {
                                // Null and 0 both count as no entry time, so the field is cleared:
                                // in_time 0L gives an empty string, while a non-zero value is
                                // formatted by DateUtils.formatTime.
                                view.setInTime(if (response.data.in_time != null && response.data.in_time != 0L) {
                                    DateUtils.formatTime(response.data.in_time)
                                } else {
                                    ""
                                })
                            } else {
                                view.setInTime("")
                            }
                        }

                        override fun onFinish() {
                            super.onFinish()
                            view.dismissLoading2()
                        }
                    })

            addSubscription(s)
        }

        fun addFreePass(authType: String, parkCode: String, username: String, plate: String,
                        startDate: String, endDate: String, memo: String) {
            // The stored park info for this code seeds the nesting entry. The entry is then given
            // the auth type, park code, date range and a recharge of 0.
            var info = ParkRepository.findParkInfo(parkCode)
            val nestingInfo = NestingInfo2(info).authType(authType)
                    .parkCode(parkCode)
                    .startDate(startDate).endDate(endDate)
                    .recharge(0)

            // The pass is created as a zero-amount auth for a single plate, with a fixed prefix
            // added before the user's memo.
            val params = AuthParamsCreator.addOld(
                    parkCode = parkCode, username = username, amount = 0, vplNumber = listOf(plate),
                    memo = "【老板特权】$memo", nestingInfo = arrayOf(nestingInfo)
            )
            (params as MutableMap<String, Any?>)["src"] = "free_pass"
            val s: Subscription = AuthApi.addOldAuth(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(object : BaseResponseHandler<Response>() {
                        override fun onStart() {
                            super.onStart()
                            view.showLoading3()
                        }

                        // Handler messages go to the view's showError instead of the base logging.
                        override fun log(position: Int, message: String) {
                            view.showError(message)
                        }

                        override fun onFinish() {
                            view.dismissLoading2()
                        }

                        // The view's reset shows a success toast and closes the screen.
                        override fun onSuccess(response: Response) {
                            view.reset()
                        }
                    })
            addSubscription(s)
        }
    }
}
