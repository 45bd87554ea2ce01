/*
 * Loads issue records from CouponService in pages of 30 and hands them to an IssueRecordHost. Each
 * load first drops earlier subscriptions. It then picks page 1 on reset, or the page after the
 * last one loaded, and keeps the new subscription so it can be released later.
 */
package com.dortatec.iop.coupon.issuerecord

import com.dortatec.iop.api.ServiceProvider.instance as ServiceProvider
import com.dortatec.iop.api.response.DataResponse
import com.dortatec.iop.api.response.PageData2
import com.dortatec.iop.api.services.coupon.CouponService
import com.dortatec.iop.api.services.coupon.objects.IssueRecord
import com.dortatec.iop.base.error.BaseResponseHandler
import com.dortatec.iop.base.mvp.Presenter
import com.dortatec.iop.base.mvp.Presenter.BasePresenter

interface IssueRecordsPresenter : Presenter<IssueRecordHost> {

    fun loadRecords(
        parkCode: String,
        merchantId: String?,
        category: Int?,
        type: Int?,
        isReset: Boolean
    )

    class IssueRecordsPresenterImpl(view: IssueRecordHost) :
        BasePresenter<IssueRecordHost>(view), IssueRecordsPresenter {

        // The last page that loaded successfully; it moves only on a response, so if page 4 fails
        // after page 3 loaded, the next request asks for page 4 again.
        private var pageIndex: Int = 1

        override fun loadRecords(
            parkCode: String,
            merchantId: String?,
            category: Int?,
            type: Int?,
            isReset: Boolean
        ) {
            unsubscribeAll()
            val page = if (isReset) 1 else pageIndex + 1
            val subscription = ServiceProvider
                .create(CouponService::class.java)
                .issueRecords(
                    parkCode,
                    merchantId,
                    category,
                    type,
                    page,
                    30
                )
                .compose(getSchedulerTransformer())
                .subscribe(object : BaseResponseHandler<DataResponse<PageData2<IssueRecord>>>() {

                    override fun onResponse(response: DataResponse<PageData2<IssueRecord>>) {
                        // isReset is passed on so the host can tell a first page from a later one;
                        // null data or a null list is passed through as null.
                        view.showItems(response.data?.list, isReset)
                        pageIndex = page
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Errors always report completion with false, whatever isReset was.
                        view.onLoadComplete(false)
                    }

                    override fun log(code: Int, message: String) {
                        super.log(code, message)
                        view.onLoadComplete(isReset)
                    }

                })
            addSubscription(subscription)
        }
    }

}
