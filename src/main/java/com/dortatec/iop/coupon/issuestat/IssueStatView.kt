/*
 * Defines the coupon issue statistics screen contract and a base view holder that owns its
 * widgets. A date-range switch calls onDateRangeChanged on every update. A summary item and a
 * trend fragment show presenter results. A three-button radio group swaps the radio fragment
 * container between an IssueUseStatAdapter fragment and two pie chart fragments. showStats gives
 * one list to the adapter and builds parallel entry, color and row lists for the issue and use
 * charts. bindViews must run before any show method or date getter, because they read lateinit
 * fields. Subclasses supply getActivity and onDateRangeChanged.
 */
package com.dortatec.iop.coupon.issuestat

import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.github.mikephil.charting.data.PieEntry
import com.dortatec.iop.R
import com.dortatec.iop.api.services.coupon.objects.IssueUseStat
import com.dortatec.iop.api.services.coupon.objects.IssueUseSummary
import com.dortatec.iop.api.services.coupon.objects.IssueUseTrend
import com.dortatec.iop.base.mvp.BaseView
import com.dortatec.iop.stat.summary.SummaryListFragment
import com.dortatec.iop.summary.stat.DateRangeSwitchView
import com.dortatec.iop.support.date.NumberFormat
import com.dortatec.iop.widgets.PieChartFragment
import com.dortatec.iop.widgets.SummaryItemView

interface IssueStatView : BaseView {

    fun showSummary(summary: IssueUseSummary)

    fun showTrend(trend: IssueUseTrend, labelCount: Int)

    fun showStats(stat: List<IssueUseStat>?)

    fun getActivity(): AppCompatActivity

    fun onDateRangeChanged()

    abstract class AbstractIssueStatView : IssueStatView {
        private lateinit var dateRangeView: DateRangeSwitchView
        private lateinit var issueUseItemHolder: SummaryItemView
        private lateinit var issueUseTrendFragment: IssueUseTrendFragment
        private lateinit var radioGroup: RadioGroup

        // These getters read dateRangeView directly, so they fail until bindViews has set it.
        val startDate get() = dateRangeView.startDate
        val endDate get() = dateRangeView.endDate
        val showLabelCount get() = dateRangeView.showLabelCount

        private val calculator = IssueUseStatAdapter()
        // Both chart fragments are created once with the holder and reused on every radio switch
        // and every showStats call. Only the string resources for their table headers differ.
        private val issueChart = PieChartFragment().apply {
            setTableCounts(R.string.coupon_type, R.string.issue_count, R.string.issue_ratio)
        }
        private val useChart = PieChartFragment().apply {
            setTableCounts(R.string.coupon_type, R.string.use_count, R.string.use_ratio)
        }

        private fun replaceFragment(fragment: Fragment) {
            getActivity().supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.radio_fragment_container, fragment)
                    .commitAllowingStateLoss()
        }

        private fun updateIssueChart(pieEntries: List<PieEntry>, colors: List<Int>, rows: List<SummaryListFragment.SummaryRow>) {
            issueChart.setPieData(pieEntries, colors)
            issueChart.setTableRows(rows)
        }

        private fun updateUseChart(pieEntries: List<PieEntry>, colors: List<Int>, rows: List<SummaryListFragment.SummaryRow>) {
            useChart.setPieData(pieEntries, colors)
            useChart.setTableRows(rows)
        }

        override fun bindViews(view: View) {
            dateRangeView = view.findViewById(R.id.date_range_layout)
            dateRangeView.setOnDateRangeUpdated { onDateRangeChanged() }

            issueUseItemHolder = view.findViewById(R.id.issue_use_item)
            // The trend fragment must already be declared in the layout under this id. If it is
            // missing or of another type, the cast throws.
            issueUseTrendFragment = getActivity().supportFragmentManager.findFragmentById(R.id.issue_use_trend) as IssueUseTrendFragment
            radioGroup = view.findViewById(R.id.radio_group)

            val leftRadio = view.findViewById<RadioButton>(R.id.radio_left)
            val middleRadio = view.findViewById<RadioButton>(R.id.radio_middle)
            val rightRadio = view.findViewById<RadioButton>(R.id.radio_right)

            leftRadio.setText(R.string.issue_use)
            middleRadio.setText(R.string.issue_ratio)
            rightRadio.setText(R.string.use_ratio)

            radioGroup.setOnCheckedChangeListener { _, checkedId ->
                val newFragment = when (checkedId) {
                    R.id.radio_left -> calculator
                    R.id.radio_middle -> issueChart
                    R.id.radio_right -> useChart
                    else -> return@setOnCheckedChangeListener
                }
                replaceFragment(newFragment)
            }
            // Checking the left button fires the listener above, so the adapter fragment is shown
            // first.
            radioGroup.check(R.id.radio_left)
        }

        override fun showSummary(summary: IssueUseSummary) {
            issueUseItemHolder.setValues(summary.issueCount, summary.useCount)
        }

        override fun showTrend(trend: IssueUseTrend, labelCount: Int) {
            issueUseTrendFragment.showTrend(trend, labelCount)
        }

        override fun showStats(list: List<IssueUseStat>?) {
            // setData must come first, because the totals read below are computed by the adapter
            // from this list.
            calculator.setData(list)

            // Build issue stat data.
            val issueTotal = calculator.getIssueTotal()
            val useTotal = calculator.getUseTotal()

            // A null list gives size 0 and empty lists, so both charts get empty data rather than
            // keeping old entries.
            val size = list?.size ?: 0
            val issueEntries = ArrayList<PieEntry>(size)
            val issueColors = ArrayList<Int>(size)
            val issueRows = ArrayList<SummaryListFragment.SummaryRow>(size)

            val useEntries = ArrayList<PieEntry>(size)
            val useColors = ArrayList<Int>(size)
            val useRows = ArrayList<SummaryListFragment.SummaryRow>(size)

            list?.forEach { item ->
                val color = item.type?.color ?: 0

                // Issue stat.
                issueEntries.add(PieEntry(item.issueCount.toFloat(), item.type?.typeName))
                issueColors.add(color)
                // A zero total gives a ratio of 0 instead of a float division by zero. For
                // example, an issue count of 3 against a total of 12 gives 0.25, which PERCENT2
                // then formats.
                val issueRatio = if (issueTotal == 0f) 0f else (item.issueCount.toFloat() / issueTotal)
                issueRows.add(SummaryListFragment.SummaryRow(item.type?.typeName, "${item.issueCount}", NumberFormat.PERCENT2.format(issueRatio)))

                // Use stat.
                useEntries.add(PieEntry(item.useCount.toFloat(), item.type?.typeName))
                useColors.add(color)
                // Same calculation as the issue ratio, but using use counts against the use total.
                val useRatio = if (useTotal == 0f) 0f else (item.useCount.toFloat() / useTotal)
                useRows.add(SummaryListFragment.SummaryRow(item.type?.typeName, "${item.useCount}", NumberFormat.PERCENT2.format(useRatio)))
            }

            // Both charts are updated even when neither is on screen, so switching tabs later
            // shows current data.
            updateIssueChart(issueEntries, issueColors, issueRows)
            updateUseChart(useEntries, useColors, useRows)
        }
    }
}
