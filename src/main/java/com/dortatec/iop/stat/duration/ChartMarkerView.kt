/*
 * Draws the touch marker of a stacked line chart at the selected index. It paints a vertical guide
 * line, a ringed dot on each line, and a dark rounded tooltip listing the x label and then each
 * line's name and value. draw runs these three steps in that order, and only while a point is
 * selected, the marker is enabled and the host has line data. The paints and the tooltip rectangle
 * are created once and reused on every frame, and text and stroke colours are reset just before
 * each row or dot is drawn.
 */
package com.dortatec.iop.stat.duration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.dortatec.hichart.axis.label.LabelXAxis
import com.dortatec.hichart.data.DataPoint
import com.dortatec.hichart.data.Line
import com.dortatec.hichart.marker.MarkerRender
import com.dortatec.iop.R
import com.dortatec.iop.support.dpToPx
import com.dortatec.iop.support.spToPx
import solid.ren.skinlibrary.utils.SkinResourcesUtils

class ChartMarkerView : MarkerRender() {

    private val dotRadius = dpToPx(3.5f)
    private val lineWidth = dpToPx(1f)
    private val padding = dpToPx(10f)
    private val rowSpacing = dpToPx(6f)
    private val cornerRadius = dpToPx(2f)
    private val rect: RectF = RectF()

    private val dotFillPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    private val dotStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        strokeWidth = dpToPx(1f)
        style = Paint.Style.STROKE
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        color = SkinResourcesUtils.getColor(R.color.theme)
        strokeWidth = lineWidth
        style = Paint.Style.STROKE
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        textSize = spToPx(12f)
        textAlign = Paint.Align.LEFT
    }
    private val tooltipPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        // Semi-transparent black fill behind the tooltip text.
        color = Color.parseColor("#CC000000")
        style = Paint.Style.FILL
    }

    init {
        // draw checks this flag, so the marker draws from construction on.
        isEnabled = true
    }

    private fun drawGuideLine(
        canvas: Canvas,
        point: DataPoint,
        bottomY: Float
    ) {
        val yRender = host.yAxisRender
        // The line runs from the top of the y-axis render area down to the content bottom passed
        // in.
        canvas.drawLine(point.x, yRender.rect.top, point.x, bottomY, linePaint)
    }

    private fun drawDots(
        canvas: Canvas,
        oriBottomY: Float,
        lineData: MutableList<Line>
    ) {
        // Lines are walked last to first, and each point's offset from the bottom is added to a
        // running y. For example, with bottom 400, the last line's point at 350 and the next at
        // 380, the dots go at 350 and then at 350 + (380 - 400) = 330.
        var bottomY = oriBottomY
        val selectIndex = selectedIndex
        // 堆叠图：每个点的纵坐标在前面各线的偏移上累加
        lineData.asReversed().forEach { line ->
            val point = line.points[selectIndex]
            bottomY += (point.y - oriBottomY)
            canvas.drawCircle(point.x, bottomY, dotRadius, dotFillPaint)
            dotStrokePaint.color = line.style.color
            canvas.drawCircle(point.x, bottomY, dotRadius, dotStrokePaint)
        }
    }

    private fun drawTooltip(
        canvas: Canvas,
        lineData: MutableList<Line>
    ) {
        val index = selectedIndex
        val labels = (host.xAxis as LabelXAxis).labels
        // The tooltip is skipped when there are no x labels or the index is past the last label.
        if (labels.isEmpty() || labels.size <= index) return
        val label = labels[index]
        // The strings are used only to measure widths. The x label is put in front, so row 0 is
        // the label and each line's name plus value follows.
        val valuesData = lineData.map { "${it.name}${it.getPoint(index).value as Int}" }.toMutableList()
        valuesData.add(0, label)

        // Sorting ascending and taking the last entry gives the widest row.
        val contentWidth =
            valuesData.map { textPaint.measureText(it) }
                .sortedWith(Comparator<Float> { first, second -> first.compareTo(second) }).last()
        val validWidth = contentWidth + padding * 2
        // Despite its name, textDescent holds minus the ascent, i.e. the distance from the top to
        // the baseline. fontHeight adds the descent to get a full row height.
        val textDescent = -textPaint.ascent()
        val fontHeight = textPaint.descent() + textDescent
        // For example, a label plus two lines is 3 rows; with fontHeight 16, padding 10 and
        // rowSpacing 6 this gives 48 + 20 + 12 = 80.
        val validHeight =
            valuesData.size * fontHeight + padding * 2 + (valuesData.size - 1) * rowSpacing
        // The box is centred on the selected point, then clamped inside the content area. With
        // content 0..300 and width 100, a point at 20 gives -30, clamped to 0, and a point at 290
        // gives 240, clamped to 200.
        val posX = (selectedPoint.x - validWidth / 2)
            .coerceAtLeast(contentRect.left)
            .coerceAtMost(contentRect.right - validWidth)
        val posY = contentRect.top

        rect.set(posX, posY, posX + validWidth, posY + validHeight)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, tooltipPaint)

        val x = posX + padding
        // The first baseline sits one ascent below the top padding.
        var y = posY + padding + textDescent

        textPaint.color = Color.WHITE
        canvas.drawText(label, x, y, textPaint)

        lineData.forEach { line ->
            y += (fontHeight + rowSpacing)
            textPaint.color = Color.WHITE
            canvas.drawText(line.name, x, y, textPaint)
            val nameWidth = textPaint.measureText(line.name)
            textPaint.color = line.style.color
            canvas.drawText(line.getPoint(index).value.toString(), nameWidth + x, y, textPaint)
        }
    }

    override fun draw(canvas: Canvas) {
        val lineData = host.lineData
        // Nothing is drawn while no point is selected.
        selectedPoint?.let { point ->
            if (isEnabled
                && lineData.isNotEmpty()
            ) {
                val bottomY = contentRect.bottom.toFloat()
                drawGuideLine(canvas, point, bottomY)
                drawDots(canvas, bottomY, lineData)
                drawTooltip(canvas, lineData)
            }
        }
    }
}
