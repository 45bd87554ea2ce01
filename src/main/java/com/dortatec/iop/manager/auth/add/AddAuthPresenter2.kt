/*
 * Declares the presenter for adding a vehicle authorization, plus an implementation that makes
 * three independent network calls and reports each result to an AddAuthView3. submitTemporaryAuth
 * builds nested auth parameters from the locally stored park info. It wraps them in an add request
 * with a marked remark and drives the view's loading, success and error callbacks. loadAuthSupport
 * turns the form on or off depending on whether the park supports the auth type. loadParkVersion
 * tells the view whether the park's arm version passes the version check. Each method hands its
 * subscription to addSubscription so it can be managed along with the presenter's other
 * subscriptions.
 */
package com.dortatec.iop.manager.auth.add

import com.dortatec.iop.api.ServiceProvider.instance as ServiceProvider
import com.dortatec.iop.api.response.DataResponse
import com.dortatec.iop.api.response.Response
import com.dortatec.iop.api.services.auth.AuthApi.INSTANCE as AuthApi
import com.dortatec.iop.api.services.auth.AuthService
import com.dortatec.iop.api.services.auth.objects.AuthTypeSupport
import com.dortatec.iop.api.services.auth.params.AuthParamsCreator.INSTANCE as AuthParamsCreator
import com.dortatec.iop.api.services.auth.params.NestingInfo2
import com.dortatec.iop.api.services.park.ParkService
import com.dortatec.iop.api.services.park.objects.ParkInfo
import com.dortatec.iop.api.services.park.objects.Version
import com.dortatec.iop.base.error.BaseResponseHandler
import com.dortatec.iop.base.mvp.Presenter
import com.dortatec.iop.database.ParkRepository.instance as ParkRepository
import com.dortatec.iop.support.file.VersionChecker.INSTANCE as VersionChecker

/**
 * 添加 Presenter 2
 */
interface AddAuthPresenter2 : Presenter<AddAuthView3> {

    // 添加临时车辆授权
    fun submitTemporaryAuth(
            authType: String, parkCode: String,
            username: String, plate: String,
            startDate: String, endDate: String,
            memo: String
    )

    // 加载授权支持情况
    fun loadAuthSupport(parkCode: String, authId: String)

    // 加载车场版本
    fun loadParkVersion(parkCode: String)

    class AddAuthPresenterImpl(view: AddAuthView3) : Presenter.BasePresenter<AddAuthView3>(view), AddAuthPresenter2 {

        override fun submitTemporaryAuth(
                authType: String, parkCode: String,
                username: String, plate: String,
                startDate: String, endDate: String,
                memo: String
        ) {
            // This method uses the AuthApi singleton directly, while the two load methods create
            // their services through ServiceProvider.
            val service = AuthApi
            // The park is read from the local repository by code and passed as-is into
            // NestingInfo2, so the nested params carry whatever is stored locally for this code.
            val park = ParkRepository.findParkInfo(parkCode)

            // 充值金额固定为 0
            val authParams = NestingInfo2(park)
                    .authType(authType)
                    .parkCode(parkCode)
                    .startDate(startDate)
                    .endDate(endDate)
                    .recharge(0)

            // 备注加上临时授权前缀
            val authRemark = "【临时授权】${memo}"
            // Only the park code, username, the single plate (wrapped in a list), the prefixed
            // remark and the one-element array of nested params carry caller data here; every
            // other position is fixed to 0 or null.
            val params = AuthParamsCreator.addOld(
                    parkCode, username, 0,
                    listOf(plate), null, null,
                    authRemark, null, 0, 0, arrayOf(authParams)
            )

            val subscription = service.addOldAuth(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(object : BaseResponseHandler<Response>() {

                        // Loading is shown when the request starts and is dismissed in onFinish,
                        // so the spinner is tied to the request's lifetime.
                        override fun onStart() {
                            super.onStart()
                            view.showLoading()
                        }

                        override fun onSuccess(response: Response) {
                            view.onAuthorizeSuccess()
                        }

                        // The error path is hooked through log: the view is told first, and then
                        // the base handler's logging still runs.
                        override fun log(code: Int, message: String) {
                            view.onAuthorizeError()
                            super.log(code, message)
                        }

                        override fun onFinish() {
                            view.dismissLoading2()
                        }
                    })
            addSubscription(subscription)
        }

        override fun loadAuthSupport(parkCode: String, authId: String) {
            val service = ServiceProvider.create(AuthService::class.java)
            val subscription = service.getAuthTypeSupport(parkCode, authId)
                    .compose(getSchedulerTransformer())
                    .subscribe(object : BaseResponseHandler<DataResponse<AuthTypeSupport>>() {
                        override fun onSuccess(response: DataResponse<AuthTypeSupport>) {
                            // A missing data body or a null isSupport counts as unsupported. For
                            // example, a response with data == null disables the form rather than
                            // leaving it enabled.
                            view.setFormEnabled(response.data?.isSupport ?: false)
                        }
                    })
            addSubscription(subscription)
        }

        override fun loadParkVersion(parkCode: String) {
            val service = ServiceProvider.create(ParkService::class.java)

            val subscription = service.parkInfo(parkCode)
                    .compose(getSchedulerTransformer())
                    .subscribe(object : BaseResponseHandler<DataResponse<ParkInfo>>() {
                        override fun onSuccess(response: DataResponse<ParkInfo>) {
                            // If either data or armVersion is null, setVip is never called and the
                            // view keeps its current state.
                            response.data?.armVersion?.let {
                                val version = Version.parse(it)
                                // The threshold the version is compared against lives inside
                                // VersionChecker; this call passes only the parsed park version.
                                val vip = VersionChecker.isAtLeast(version)
                                view.setVip(vip)
                            }
                        }
                    })
            addSubscription(subscription)
        }
    }
}
