/*
 * Base class for double-axis summary charts, with an amount line on the left axis and a count line
 * on the right. makeLeftLine and makeRightLine turn int arrays into styled lines. bindChart sets
 * units, legends and the highlight listener on the wrapper. The listener copies the touched
 * point's values into the wrapper's readouts, then hands the index to the subclass's
 * onIndexSelected.
 */
package com.dortatec.iop.summary

import com.dortatec.hichart.axis.AxisSide
import com.dortatec.hichart.data.Line
import com.dortatec.hichart.data.DataPoint
import com.dortatec.hichart.listener.OnHighlightListener
import com.dortatec.hichart.view.LineChartView
import com.dortatec.iop.R
import com.dortatec.iop.support.date.MoneyFormatter.INSTANCE as MoneyFormatter
import com.dortatec.iop.widgets.chart.doubleline.ChartTheme
import com.dortatec.iop.widgets.chart.doubleline.DoubleLineChartBase
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart
import solid.ren.skinlibrary.utils.SkinResourcesUtils

abstract class SummaryChartPresenter<T>(chartWrapper: DoubleYAxisLineChart) : DoubleLineChartBase(chartWrapper) {

    private val highlightListener = object : OnHighlightListener {
        override fun onHighlight(chartView: LineChartView?, lineIndex: Int, valueIndex: Int, e: DataPoint?) {
            chartView?.lineData?.apply {
                // Every line is read at the same valueIndex, so each line is expected to have a
                // point at that index.
                for (line in this) {
                    // 左轴金额达到百万时以万为单位缩写，右轴为原数值
                    if (line.getAxisSide() == AxisSide.RIGHT) {
                        // 根据索引获取数值
                        val value = line.getPoint(valueIndex).value
                        chartWrapper.setRightValue(value.toString())
                    } else {
                        // Left-axis values must be Int, and the cast fails for any other type.
                        // From 1,000,000 up, the value is divided by 10,000 with integer division
                        // and suffixed with 万, so 2,345,678 becomes 234 with 万; below that it is
                        // shown whole.
                        val value = line.getPoint(valueIndex).value as Int
                        val formatValue = if (value >= 1000000) MoneyFormatter.formatYuanWithSign(value / 10000, "", "万")
                        else MoneyFormatter.formatYuanWithSign(value, "", "")
                        chartWrapper.setLeftValue(formatValue)
                    }

                }
            }

            // Runs even when chartView or its data is null, so subclasses get the index
            // regardless.
            onIndexSelected(valueIndex)
        }

        override fun onHighlightCleared() {
            // Clearing resets the time and sets both readouts to "0" rather than leaving the last
            // touched values.
            chartWrapper.setTime(null)
            chartWrapper.setLeftValue("0")
            chartWrapper.setRightValue("0")
        }
    }

    init {
        setOverlayText("", "")
    }

    abstract fun onIndexSelected(index: Int)

    protected fun makeRightLine(data: IntArray): Line {
        val line = parseToLine(data, 1f, (labelCount))
        ChartTheme.LineStyles.rightLineStyle().setColor(SkinResourcesUtils.getColor(R.color.theme_secondary))
        ChartTheme.LineStyles.rightLineStyle().setFillColor(ChartTheme.LineStyles.rightLineStyle().getFillColor())
        line.setAxisSide(AxisSide.RIGHT)
        line.setStyle(ChartTheme.LineStyles.rightLineStyle())
        return line
    }

    protected fun makeLeftLine(data: IntArray): Line {
        val line = parseToLine(data, 100f, (labelCount))
        ChartTheme.LineStyles.leftLineStyle().setColor(SkinResourcesUtils.getColor(R.color.theme))
        ChartTheme.LineStyles.leftLineStyle().setFillColor(ChartTheme.LineStyles.leftLineStyle().getFillColor())
        line.setStyle(ChartTheme.LineStyles.leftLineStyle())
        line.setAxisSide(AxisSide.LEFT)
        return line
    }

    override fun bindChart(chart: LineChartView) {
        // Configures the wrapper's units, legends and listener before the base class binds the
        // view.
        this.chart.apply {
            setLeftUnit(R.string.money)
            setRightUnit(R.string.transactions)
            setLeftLegend(R.string.paid_in_amount)
            setRightLegend(R.string.payments)
            setHighlightListener(this@SummaryChartPresenter.highlightListener)
        }
        super.bindChart(chart)
    }
}
