/*
 * Loads a park's daily income for a date range and turns it into grouped list rows for the view.
 * loadIncome widens the dates to whole-day times and sends the request. On success the data goes
 * to groupItems, and both failure callbacks end the view's loading state. groupItems builds the
 * rows on the computation scheduler, tags weekend days and puts runs of items with the same label
 * into one shared group. It then delivers the list on the main thread, and both subscriptions are
 * registered with addSubscription.
 */
package com.dortatec.iop.stat.income

import com.dortatec.iop.stat.income.IncomeMonth as IncomeGroup
import android.text.TextUtils
import com.dortatec.iop.api.ServiceProvider
import com.dortatec.iop.api.response.DataResponse
import com.dortatec.iop.api.services.stat.StatService
import com.dortatec.iop.api.services.stat.objects.IncomeByTime
import com.dortatec.iop.base.error.BaseResponseHandler
import com.dortatec.iop.base.error.ErrorSubscriber
import com.dortatec.iop.base.mvp.Presenter
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import com.dortatec.iop.support.date.MoneyFormatter.INSTANCE as MoneyFormatter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 *
 * 收入统计
 */
interface IncomeStatPresenter : Presenter<IncomeListView> {

    fun loadIncome(parkCode: String?, refresh: Boolean, startDate: String, endDate: String)

    class IncomeStatPresenterImpl(view: IncomeListView)
        : Presenter.BasePresenter<IncomeListView>(view), IncomeStatPresenter {

        override fun loadIncome(parkCode: String?, refresh: Boolean, startDate: String, endDate: String) {
            // A startDate d becomes "d 00:00:00" and an endDate e becomes "e 23:59:59", so both
            // end days are fully covered.
            val start = startDate + " 00:00:00"
            val end = endDate + " 23:59:59"
            // Both null and an empty string are sent as null.
            val code = if (TextUtils.isEmpty(parkCode)) null else parkCode
            val wrapped = ServiceProvider.instance.create(StatService::class.java)
                    .incomeByTime(parkCodes = code, startTime = start, endTime = end, type = "day")
                    .compose(getSchedulerTransformer())
                    .subscribe(object : BaseResponseHandler<DataResponse<IncomeByTime>>() {
                        override fun onResponse(response: DataResponse<IncomeByTime>) {
                            groupItems(response.data, refresh)
                        }

                        // No items reach the view on this path or in onError, so onLoadComplete
                        // ends its loading state here; the success path goes through showItems
                        // instead.
                        override fun log(code: Int, message: String) {
                            super.log(code, message)
                            view.onLoadComplete(refresh);
                        }

                        override fun onError(t: Throwable) {
                            super.onError(t)
                            view.onLoadComplete(refresh)
                        }
                    })

            addSubscription(wrapped)
        }

        private fun groupItems(time: IncomeByTime?, refresh: Boolean) {
            // A null response or a null item list gives an empty list, which still reaches
            // showItems.
            val items = time?.items ?: arrayListOf()
            val wrapped = Observable.just(items)
                    .subscribeOn(Schedulers.computation())
                    .map { list ->
                        val dataList = list as ArrayList<IncomeByTime.Item>?
                        val count = dataList?.size ?: 0
                        val convertList = arrayListOf<IncomeItem>()
                        // 相邻且分组标签相同的条目共用同一个分组
                        var group: IncomeGroup? = null
                        dataList?.forEachIndexed { _, item ->
                            val ctimeStamp = DateUtils.parseTime(item.ctime, DateUtils.getDateFormatter())
                            val groupLabel = DateUtils.formatTime(ctimeStamp, DateUtils.getFormatM())
                            // Labels A, A, B, A give three groups: the first two items share one,
                            // and the last A gets a new one because only the previous item's group
                            // is compared.
                            if (group == null) {
                                group = IncomeGroup(groupLabel)
                            } else if (group!!.month != groupLabel) {
                                group = IncomeGroup(groupLabel)
                            }
                            val ctimeLabel = DateUtils.formatTime(ctimeStamp, DateUtils.getFormatK())
                            val totalParks = item.times
                            val incomeAmount = MoneyFormatter.formatYuanWithSign(item.pay_amount, "", "")
                            val paidCount = item.ctime
                            val topTag = weekLabel(ctimeStamp)
                            // group is non-null here because the branch above always assigns it.
                            convertList.add(IncomeItem(totalParks.toString(), incomeAmount,
                                    paidCount, ctimeLabel, null, topTag, group!!))
                        }
                        return@map convertList
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ErrorSubscriber<List<IncomeItem>>() {
                        override fun onNext(list: List<IncomeItem>) {
                            view.showItems(list, refresh)
                        }
                    });

            addSubscription(wrapped)
        }

        private fun weekLabel(time: Long): String? {
            // 1 and 7 get the Sunday and Saturday tags; any other value gives null, so weekday
            // rows carry no tag.
            return when (DateUtils.getDayOfWeek(time)) {
                1 -> "(周日)"
                7 -> "(周六)"
                else -> null
            }
        }

    }
}
