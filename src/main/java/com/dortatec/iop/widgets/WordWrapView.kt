/*
 * Lays out children left to right and wraps to a new row when the next child would pass the width
 * less one spacing. onMeasure gives each child fixed padding, measures it without limits and
 * counts rows to get the total height. onLayout repeats the same walk to place the children. It
 * shortens any TextView that is wider than a whole row. Each child's vertical position uses its
 * own height, so rows line up only when children share one height.
 */
package com.dortatec.iop.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class WordWrapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {
    private val itemPaddingHorizontal: Int
    private val itemPaddingVertical: Int
    private val horizontalSpacing: Int
    private val verticalSpacing: Int
    /**
     * Number of characters kept before "..." when a TextView is too wide for a row.
     */
    private var truncateLength = 10

    init {
        itemPaddingHorizontal = dpToPx(context, 6)
        itemPaddingVertical = dpToPx(context, 2)

        horizontalSpacing = dpToPx(context, 12)
        verticalSpacing = dpToPx(context, 5)
    }

    /**
     * dp转为px
     */
    fun dpToPx(context: Context, dp: Int): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to nearest: 6dp at density 2.625 gives 15.75 + 0.5 =
        // 16.25, so 16px.
        return (dp * density + 0.5f).toInt()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val childCount = this.childCount
        var x = 0
        var line = 1
        val maxWidth = right - left
        for (i in 0..childCount - 1) {
            val child = getChildAt(i)
            var childWidth = child.measuredWidth
            val childHeight = child.measuredHeight

            // x is the right edge of the current child. Each child is preceded by one
            // horizontalSpacing, so the first child starts at horizontalSpacing, not at 0.
            x += childWidth + horizontalSpacing
            if (x > maxWidth - horizontalSpacing) {
                // The first child never starts a new row, because there is no earlier row for it
                // to leave.
                if (i != 0) {
                    x = childWidth + horizontalSpacing
                    line++
                }

                // The child is still too wide on a row of its own. It is stretched or squeezed to
                // span horizontalSpacing to maxWidth - horizontalSpacing, and a TextView is cut to
                // truncateLength characters plus "...".
                if (x > maxWidth - horizontalSpacing) {
                    if (child is TextView) {
                        if (truncateLength == 0) {
                            truncateLength = child.text.toString().length * (maxWidth - horizontalSpacing * 2) / childWidth - 1
                        }
                        val textView = child
                        val s = textView.text.toString()
                        textView.text = s.substring(0, truncateLength.coerceAtMost(s.length)) + "..."
                    }
                    x = maxWidth - horizontalSpacing
                    childWidth = maxWidth - horizontalSpacing * 2
                }
            }
            // Bottom edge for the current row: with a child height of 40 and spacing of 5, row 1
            // spans 5 to 45 and row 2 spans 50 to 90.
            val y = (childHeight + verticalSpacing) * line
            child.layout(x - childWidth, y - childHeight, x, y)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var measureHeight = 0
        val measureWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val childCount = this.childCount

        var x = 0
        var line = 1
        for (i in 0..childCount - 1) {
            val child = getChildAt(i)
            child.setPadding(itemPaddingHorizontal, itemPaddingVertical, itemPaddingHorizontal, itemPaddingVertical)
            // Measured without limits, so each child reports its natural size and wrapping is
            // decided here rather than by the child.
            child.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            x += childWidth + horizontalSpacing
            if (x > measureWidth - horizontalSpacing) {
                if (i != 0) {
                    x = childWidth + horizontalSpacing
                    line++
                }
            }
            // Only the last child's height and row count set the total. The verticalSpacing added
            // below leaves a gap at the bottom, and with no children the height is that one
            // spacing.
            measureHeight = (childHeight + verticalSpacing) * line
        }
        setMeasuredDimension(measureWidth, measureHeight + verticalSpacing)
    }
}
