/*
 * Renders the x-axis with the inherited label drawing shifted so labels sit vertically centred in
 * the axis band. It then paints a 1dp divider-coloured strip across the content width, at the draw
 * rect's bottom minus the axis height.
 */
package com.dortatec.iop.summary.saturation.chart;

import static com.dortatec.iop.support.AndroidExtensionsKt.dpToPx;
import static com.dortatec.iop.support.AndroidExtensionsKt.getColor;

import android.graphics.Canvas;

import com.dortatec.hichart.axis.XAxisRender;
import com.dortatec.iop.R;

public final class BottomDividerAxis extends XAxisRender {

    public BottomDividerAxis() {
        mBackgroundPaint.setColor(getColor(R.color.divider));
    }

    @Override
    public void draw(Canvas canvas) {

        // 标签文字居中显示
        final float textHeight = -(mLabelPaint.ascent() + mLabelPaint.descent());
        canvas.save();
        // Shifts by half the free space: an axis height of 40 and a text height of 12 give a 14px
        // offset.
        canvas.translate(0, (getAxisHeight() - textHeight) / 2);
        super.draw(canvas);
        canvas.restore();

        // 底部分隔线
        canvas.save();
        canvas.translate(0, getDrawRect().bottom - getAxisHeight());
        canvas.drawRect(mContentRect.left, 0, mContentRect.right, dpToPx(1), mBackgroundPaint);
        canvas.restore();
    }
}
