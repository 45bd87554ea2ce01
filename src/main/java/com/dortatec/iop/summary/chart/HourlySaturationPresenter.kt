/*
 * Draws the hourly chart that pairs the number of vehicles in the park, on the left axis, with
 * saturation in percent, on the right axis. The constructor sets the overlay units. bindChart
 * wires units, legends and the highlight listener into the wrapper chart. showSaturation rebuilds
 * the inherited lines list from a HourlySaturation. When a point is touched, the nested listener
 * writes the hour and both values back into the DoubleYAxisLineChart header.
 */
package com.dortatec.iop.summary.chart

import com.dortatec.hichart.axis.AxisSide
import com.dortatec.hichart.data.DataPoint
import com.dortatec.hichart.listener.OnHighlightListener
import com.dortatec.hichart.view.LineChartView
import com.dortatec.iop.R
import com.dortatec.iop.api.services.stat.objects.HourlySaturation
import com.dortatec.iop.support.date.MoneyFormatter.INSTANCE as MoneyFormatter
import com.dortatec.iop.widgets.chart.doubleline.DoubleLineChartBase
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart
import com.dortatec.iop.widgets.chart.doubleline.ChartTheme.LineStyles
import solid.ren.skinlibrary.utils.SkinResourcesUtils

/**
 * 在场车辆与饱和度折线图
 */

class HourlySaturationPresenter(chart: DoubleYAxisLineChart) : DoubleLineChartBase(chart) {

    /**
     * Created once per presenter and registered in bindChart, so every highlight writes into the
     * same wrapper chart.
     */
    private val highlightListener = ChartHighlightListener(chart)

    init {
        setOverlayText("(辆)", "(%)")
        setRightAxisMin(100f)
    }

    override fun bindChart(lineChart: LineChartView) {
        getChart().setLeftUnit(R.string.in_the_park)
        getChart().setRightUnit(R.string.saturation)
        getChart().setLeftLegend(R.string.in_park_amount)
        getChart().setRightLegend(R.string.saturation)
        getChart().setHighlightListener(highlightListener)
        // The base class gets the view only after units, legends and the listener are set on the
        // wrapper.
        super.bindChart(lineChart)
    }

    fun showSaturation(saturation: HourlySaturation?) {
        // Cleared first, so a null saturation, null lines or two null series leave no lines rather
        // than stale ones.
        lines.clear()

        if (saturation != null) {
            val dataset = saturation.lines
            if (dataset != null) {
                if (dataset.inAmount != null) {
                    val inLine = parseToLine(dataset.inAmount, 1f, 24)
                    LineStyles.leftStyle().color = SkinResourcesUtils.getColor(R.color.theme)
                    LineStyles.leftStyle().fillColor = LineStyles.leftStyle().fillColor
                    inLine.setStyle(LineStyles.leftStyle())
                    // The highlight listener shows left-axis values as raw counts.
                    inLine.setAxisSide(AxisSide.LEFT)
                    lines.add(inLine)
                }

                if (dataset.saturation != null) {
                    LineStyles.rightStyle().color = SkinResourcesUtils.getColor(R.color.theme_secondary)
                    LineStyles.rightStyle().fillColor = LineStyles.rightStyle().fillColor
                    val satLine = parseToLine(dataset.saturation)
                    // The highlight listener formats any line not on the left axis as a percent.
                    satLine.setAxisSide(AxisSide.RIGHT)
                    satLine.setStyle(LineStyles.rightStyle())
                    lines.add(satLine)
                }
            }
        }
    }

    private class ChartHighlightListener(private val chart: DoubleYAxisLineChart) : OnHighlightListener {
        override fun onHighlightCleared() {
            chart.setTime(null)
            chart.setLeftValue(null)
            chart.setRightValue(null)
        }

        override fun onHighlight(lineChart: LineChartView?, dataSetIndex: Int, entryIndex: Int, entry: DataPoint?) {
            if (lineChart != null && lineChart.lineData != null) {
                val set = lineChart.lineData
                for (line in set) {
                    // Each line fills the header slot for its own axis at the touched entryIndex.
                    if (line.getAxisSide() == AxisSide.LEFT) {
                        chart.setLeftValue(line.getPoint(entryIndex).value.toString())
                    } else {
                        // Values are whole percents, so they are divided by 100 before percent
                        // formatting, e.g. 85 becomes 0.85.
                        chart.setRightValue(MoneyFormatter.formatCapped(
                                MoneyFormatter.getPercentFormat(),
                                line.getPoint(entryIndex).value as Float / 100))
                    }
                }
            }
            // This runs even when the chart or its data is null. %2d pads single digits, so index
            // 7 shows as " 7:00" and 13 as "13:00".
            chart.setTime(String.format("%2d:00", entryIndex))
        }
    }
}
