/*
 * Draws every line of the host chart from its pixel points, which the chart view fills during
 * layout, so nothing shows before the first layout. draw clips to the animated part of the data
 * area, then drawLine splits each line into runs of consecutive non-empty points. For each run it
 * builds one reusable Path with buildPath, fills it down to the data area's bottom when filling is
 * on, and strokes it; the points are drawn last. The paints and the path are shared by all lines,
 * so each colour and width is set again before use.
 */
package com.dortatec.hichart.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Collections;
import java.util.List;

/**
 * Default data render: each line through its non-empty points (straight or smooth), the area
 * under it when filling is on, and its points. While the chart animates, drawing is clipped to
 * the left part of the data area given by the animator progress.
 */
public class LineRender extends DataRender {
    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Refers to the same RectF object as the inherited rect, the data area the chart view sets;
     * the fill's bottom edge and the animation clip are taken from it.
     */
    protected final RectF mDrawRect = rect;
    protected final Rect mClipBounds = new Rect();
    private final Path path = new Path();

    public LineRender() {
        mLinePaint.setStyle(Paint.Style.STROKE);
        mFillPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setStyle(Paint.Style.FILL);
    }

    public List<Line> getData() {
        // Without an attached chart view there is nothing to draw.
        return getHost() == null ? Collections.<Line>emptyList() : getHost().getLineData();
    }

    public RectF getDrawRect() {
        return mDrawRect;
    }

    @Override
    public void draw(Canvas canvas) {
        final float progress = getHost() == null ? 1f : getHost().getAnimatorProgress();
        // Saved every time and restored at the end, so the animation clip never reaches the
        // renders the chart view draws after this one.
        canvas.save();
        if (progress < 1f) {
            // Starts from the canvas's current clip and moves only its right edge: with a data
            // area left of 40, a width of 200 and progress 0.5, drawing stops at x = 140.
            canvas.getClipBounds(mClipBounds);
            mClipBounds.right = (int) (mDrawRect.left + mDrawRect.width() * progress);
            canvas.clipRect(mClipBounds);
        }
        for (Line line : getData()) {
            drawLine(canvas, line);
        }
        canvas.restore();
    }

    private void drawLine(Canvas canvas, Line line) {
        final LineStyle style = line.getStyle();
        final List<DataPoint> points = line.getPoints();
        int start = 0;
        // Each pass handles one run of non-empty points. For points [a, empty, b, c] the runs are
        // 0..0 and 2..3, so a placeholder breaks the line instead of being bridged.
        while (start < points.size()) {
            if (points.get(start).empty) {
                start++;
                continue;
            }
            int end = start;
            while (end + 1 < points.size() && !points.get(end + 1).empty) {
                end++;
            }
            buildPath(points, start, end, style.isSmooth());
            if (style.isFillEnabled()) {
                // Closing down to the data area's bottom turns the run into the area under it; the
                // fill is drawn before the stroke so the line stays on top.
                path.lineTo(points.get(end).x, mDrawRect.bottom);
                path.lineTo(points.get(start).x, mDrawRect.bottom);
                path.close();
                mFillPaint.setColor(style.getFillColor());
                canvas.drawPath(path, mFillPaint);
                // Rebuilt because the fill added two vertical edges, a bottom edge and a close;
                // stroking that path would outline the whole area instead of just the line.
                buildPath(points, start, end, style.isSmooth());
            }
            mLinePaint.setColor(style.getColor());
            mLinePaint.setStrokeWidth(style.getLineWidth());
            canvas.drawPath(path, mLinePaint);
            start = end + 1;
        }
        // Points are drawn after all runs, so they sit above every segment of this line; a radius
        // of 0 or below skips them.
        if (style.getPointRadius() > 0) {
            for (DataPoint point : points) {
                if (point.empty) {
                    continue;
                }
                mPointPaint.setColor(style.getPointColor());
                canvas.drawCircle(point.x, point.y, style.getPointRadius(), mPointPaint);
                if (style.getPointInnerRadius() > 0) {
                    mPointPaint.setColor(Color.WHITE);
                    canvas.drawCircle(point.x, point.y, style.getPointInnerRadius(), mPointPaint);
                }
            }
        }
    }

    /**
     * Smooth segments are cubic curves with both control points at the segment's middle x.
     */
    private void buildPath(List<DataPoint> points, int start, int end, boolean smooth) {
        // One Path is reused for every run, so it must be cleared before each build.
        path.reset();
        DataPoint previous = points.get(start);
        path.moveTo(previous.x, previous.y);
        for (int i = start + 1; i <= end; i++) {
            final DataPoint point = points.get(i);
            if (smooth) {
                final float middle = (previous.x + point.x) / 2;
                // With previous (0, 10) and point (20, 30) the controls are (10, 10) and (10, 30):
                // the curve leaves and enters each point flat and, staying inside its controls'
                // hull, never goes above or below its two end y values.
                path.cubicTo(middle, previous.y, middle, point.y, point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
            previous = point;
        }
    }
}
