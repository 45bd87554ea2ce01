/*
 * Shows one park's daily statistics for a chosen date. A date picker, a summary panel and a tabbed
 * chart feed two presenters, and choosing a date or a park runs loadStat, which reloads every
 * panel with the current park code and date. onCreate binds all views to the window's decor view,
 * selects the starting tab and sets the starting date, which is yesterday unless the intent gives
 * one. Both presenters unsubscribe in onDestroy, before super.
 */
package com.dortatec.iop.stat.daily

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.dortatec.iop.R
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.Power
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.base.config.UserConfig.INSTANCE as SessionHolder
import com.dortatec.iop.record.RecordRouter.INSTANCE as RecordRouter
import com.dortatec.iop.summary.dashboard.DailySummaryContract
import com.dortatec.iop.summary.dashboard.StatChartView
import com.dortatec.iop.summary.dashboard.SummaryDataContract
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import com.dortatec.iop.support.formatDate
import com.dortatec.iop.support.plusDays
import java.util.Calendar

class DailyStatActivity : ParkSelectionActivity() {

    /**
     * Picker callbacks: picking a date reloads every panel for that date with the currently bound
     * park code.
     */
    private val dateListener = object : DailyStatView.DatePickerViewBase() {
        val activity = this@DailyStatActivity

        override fun getContext(): Context = activity

        override fun onDateSelected(date: String) {
            loadStat(date)
        }
    }
    private val dailySummaryView = DailySummaryBinder()
    private val dailySummaryPresenter = DailySummaryContract.DailySummaryPresenter(dailySummaryView)
    private val statChartView = object : StatChartView.StatChartViewImpl() {
        override fun getLayoutInflater(): LayoutInflater = this@DailyStatActivity.layoutInflater
    }
    private val summaryDataPresenter: SummaryDataContract =
        SummaryDataContract.SummaryDataPresenter(statChartView)


    /**
     * When bindTitleCheckBox yields null, nothing is requested. Otherwise the summary and the
     * income, traffic and saturation charts are all requested with the same code and date, so
     * every panel shows the same park and day.
     */
    private fun loadStat(date: String) {
        bindTitleCheckBox()?.let { code ->
            dailySummaryPresenter.loadSummary(code, date)
            summaryDataPresenter.loadIncome(code, date)
            summaryDataPresenter.loadTraffic(code, date)
            summaryDataPresenter.loadSaturation(code, date)
        }
    }

    override fun onParkSelected(park: User.ParkInfo, oldSelection: Int) {
        super.onParkSelected(park, oldSelection)
        // After a park switch, the panels reload only if the picker already holds a date. When
        // getDate returns null, nothing loads.
        dateListener.getDate()?.let(::loadStat)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stat_daily)
        enableLeftBackAction()
        // The intent may omit the park code; defCode is then null and is passed on as is.
        val defCode = intent.getStringExtra("extra-park-code")
        initSelectionOptions("select_all", defCode)
        // Binding must follow setContentView, since the views are looked up under the decor view.
        window.decorView.let { root ->
            dailySummaryView.bindViews(root)
            statChartView.onViewCreated(root)
            dateListener.bindViews(root)
            // 有异常权限时，绑定点击事件
            if (SessionHolder.hasPermission(Power.SingleParkPower.EXCEPTION)) {
                dailySummaryView.setTrafficClickListener {
                    // The !! expects a park code to be bound when the traffic panel is tapped. The
                    // abnormal records then open for that code and the picker's current date, and
                    // a tap while no date is set does nothing.
                    val code = bindTitleCheckBox()!!
                    dateListener.getDate()?.let { date ->
                        RecordRouter.openAbnormalRecords(this@DailyStatActivity, code, date)
                    }
                }
            }
        }
        // The tab index comes from the intent and defaults to 0.
        statChartView.selectTab(intent.getIntExtra("extra-int", 0))
        var date = intent.getStringExtra("extra-date")
        // With no date in the intent, the start date is yesterday in the shared formatter's
        // format. For example, opened on the 10th, the picker starts on the 9th.
        if (null == date) {
            date = Calendar.getInstance().plusDays(-1).formatDate(DateUtils.getDateFormatter())
        }
        dateListener.setDate(date)
    }

    override fun onDestroy() {
        // Both presenters release their subscriptions before the activity is torn down.
        dailySummaryPresenter.unsubscribeAll()
        summaryDataPresenter.unsubscribeAll()
        super.onDestroy()
    }

}
