/*
 * Android view that holds the lines, one x axis, at most one y axis and one axis render per side,
 * and the renders, and lays them out and draws them. refresh computes the axis ranges and starts
 * the reveal animation. onDraw then runs layoutRenders on every frame, which sizes each render's
 * rect and converts each line's data points into pixel points through valueToPixelX and
 * valueToPixelY, before the renders draw in a fixed order. Touches pick the nearest pixel point
 * and pass it through highlight to the listener and, through the highlight indices, to the marker
 * render.
 */
package com.dortatec.hichart.view;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dortatec.hichart.axis.Axis;
import com.dortatec.hichart.axis.AxisRender;
import com.dortatec.hichart.axis.AxisSide;
import com.dortatec.hichart.axis.XAxisRender;
import com.dortatec.hichart.data.DataPoint;
import com.dortatec.hichart.data.DataRender;
import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.data.LineRender;
import com.dortatec.hichart.listener.OnHighlightListener;
import com.dortatec.hichart.marker.MarkerRender;
import com.dortatec.hichart.render.ChartRenderBase;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Line chart. Layout (inside the view padding plus the chart padding): the x axis band of the x
 * axis render's height at the bottom, a y axis render on each side as wide as its labels, and the
 * data area in between. Lines are plotted against the y axis on their side (or, if that side has
 * none, the left and then the right one). Touching highlights the nearest non-empty point.
 */
public class LineChartView extends View {
    /**
     * The view's own list: setLineData copies the elements into it, so later changes to the
     * caller's list don't show, while the Line objects themselves are shared.
     */
    private final List<Line> lineData = new ArrayList<>();
    /**
     * EnumMap keeps one entry per side and iterates LEFT before RIGHT, which fixes the order the
     * axis renders draw in.
     */
    private final Map<AxisSide, Axis> axes = new EnumMap<>(AxisSide.class);
    private final Map<AxisSide, AxisRender> axisRenders = new EnumMap<>(AxisSide.class);
    /**
     * Set in the constructor and never null afterwards, since setXAxis calls attachView on its
     * argument; valueToPixelX relies on this.
     */
    private Axis xAxis;
    private XAxisRender xAxisRender;
    private DataRender dataRender;
    private ChartRenderBase overlayRender;
    private MarkerRender highlightRender;
    private OnHighlightListener highlightListener;
    private float paddingLeft;
    private float paddingTop;
    private float paddingRight;
    private float paddingBottom;
    /**
     * -1 means no highlight; the pair indexes lineData and that line's points.
     */
    private int highlightLine = -1;
    private int highlightPoint = -1;
    private boolean animated;
    private long animatorTime = 1000;
    private long animatorStartDelay;
    private TimeInterpolator interpolator;
    private ValueAnimator animator;
    /**
     * Fraction of the data area's width LineRender draws; 1 draws everything.
     */
    private float animatorProgress = 1f;
    private boolean interceptEventWhenHorizontalScroll;
    /**
     * Where the current touch went down, used to tell horizontal drags from vertical ones.
     */
    private float downX;
    private float downY;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default x axis and LineRender keep xAxis and dataRender non-null. No y axis or axis
        // render is added, so lines lie on the data area's bottom until a y axis is added.
        setXAxis(new Axis());
        setDataRender(new LineRender());
    }

    public List<Line> getLineData() {
        return lineData;
    }

    public void setLineData(List<Line> lines) {
        // Neither recomputes ranges nor redraws, and the highlight indices are kept; call refresh
        // afterwards.
        lineData.clear();
        lineData.addAll(lines);
    }

    /**
     * Recomputes every axis range from the current lines, restarts the animation when animated,
     * and redraws.
     */
    public void refresh() {
        if (xAxis != null) {
            xAxis.calcRange();
        }
        for (Axis axis : axes.values()) {
            axis.calcRange();
        }
        if (animator != null) {
            // Cancelled first so an earlier animation stops writing animatorProgress.
            animator.cancel();
        }
        if (animated && animatorTime > 0) {
            // Set before starting, so frames during the start delay draw no line at all rather
            // than the full chart.
            animatorProgress = 0f;
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(animatorTime);
            animator.setStartDelay(animatorStartDelay);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animatorProgress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            animatorProgress = 1f;
        }
        // Redraws also when not animated, so the new ranges show.
        invalidate();
    }

    /**
     * Sets the highlight without telling the listener; -1 clears it.
     */
    public void setHighlightPosition(int lineIndex, int pointIndex) {
        highlightLine = lineIndex;
        highlightPoint = pointIndex;
        invalidate();
    }

    /**
     * Sets the highlight and tells the listener: onHighlight with the data point when the position
     * exists, onHighlightCleared otherwise.
     */
    public void highlight(int lineIndex, int pointIndex) {
        setHighlightPosition(lineIndex, pointIndex);
        if (highlightListener == null) {
            return;
        }
        final DataPoint point = getHighlightedPoint();
        if (point != null) {
            // The listener gets the data point, not its pixel position.
            highlightListener.onHighlight(this, lineIndex, pointIndex, point);
        } else {
            highlightListener.onHighlightCleared();
        }
    }

    public int getHighlightLineIndex() {
        return highlightLine;
    }

    public int getHighlightPointIndex() {
        return highlightPoint;
    }

    /**
     * The highlighted data point, or null.
     */
    public DataPoint getHighlightedPoint() {
        // Reads the data list, unlike MarkerRender.getSelectedPoint, which reads the pixel list.
        if (highlightLine < 0 || highlightLine >= lineData.size() || highlightPoint < 0) {
            return null;
        }
        final Line line = lineData.get(highlightLine);
        return highlightPoint < line.getPointCount() ? line.getPoint(highlightPoint) : null;
    }

    public void setChartPadding(float left, float top, float right, float bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        // Layout runs in onDraw, so invalidating is enough for the new padding to apply.
        invalidate();
    }

    public void setAnimated(boolean animated) {
        // Takes effect at the next refresh, like the other animator settings.
        this.animated = animated;
    }

    public void setAnimatorTime(long time) {
        this.animatorTime = time;
    }

    public void setAnimatorStartDelay(long delay) {
        this.animatorStartDelay = delay;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * 1 when not animating.
     */
    public float getAnimatorProgress() {
        return animatorProgress;
    }

    /**
     * When true, a horizontal drag keeps the parent from taking over the touch.
     */
    public void setInterceptEventWhenHorizontalScroll(boolean intercept) {
        this.interceptEventWhenHorizontalScroll = intercept;
    }

    public void setOnChartValueSelectedListener(OnHighlightListener listener) {
        this.highlightListener = listener;
    }

    public void setOverlayRender(ChartRenderBase render) {
        // Its rect is the whole view, ignoring both the view padding and the chart padding (see
        // layoutRenders).
        this.overlayRender = render;
        if (render != null) {
            render.setChartView(this);
        }
    }

    public void setHighlightRender(MarkerRender render) {
        this.highlightRender = render;
        if (render != null) {
            render.attachView(this);
        }
    }

    public void setDataRender(DataRender render) {
        this.dataRender = render;
        // The render must not be null: it is attached at once and used by every layout and draw.
        render.attachView(this);
    }

    public DataRender getDataRender() {
        return dataRender;
    }

    public void setXAxis(Axis axis) {
        this.xAxis = axis;
        axis.attachView(this);
    }

    public Axis getXAxis() {
        return xAxis;
    }

    public void setXAxisRender(XAxisRender render) {
        this.xAxisRender = render;
        if (render != null) {
            render.attachView(this);
        }
    }

    public XAxisRender getXAxisRender() {
        return xAxisRender;
    }

    /**
     * Puts the axis on its side, replacing the axis there.
     */
    public void addAxis(Axis axis) {
        // Keyed by the axis's side at the time of adding, so changing the side later doesn't move
        // it; its range stays unset until refresh.
        axes.put(axis.getSide(), axis);
        axis.attachView(this);
    }

    public void removeAxis(AxisSide side) {
        axes.remove(side);
    }

    public Axis getAxis(AxisSide side) {
        return axes.get(side);
    }

    /**
     * The left axis, or else the right one, or null.
     */
    public Axis getYAxis() {
        final Axis left = axes.get(AxisSide.LEFT);
        return left != null ? left : axes.get(AxisSide.RIGHT);
    }

    /**
     * The axis lines on this side are plotted against: the side's own, or else getYAxis().
     */
    public Axis getAxisFor(AxisSide side) {
        final Axis axis = axes.get(side);
        // A RIGHT line with only a left axis is plotted against the left one; with no y axis at
        // all the result is null.
        return axis != null ? axis : getYAxis();
    }

    /**
     * Puts the render on its side, replacing the render there.
     */
    public void addAxisRender(AxisRender render) {
        axisRenders.put(render.getSide(), render);
        render.attachView(this);
    }

    public void removeAxisRender(AxisSide side) {
        axisRenders.remove(side);
    }

    /**
     * The left render, or else the right one, or null.
     */
    public AxisRender getYAxisRender() {
        final AxisRender left = axisRenders.get(AxisSide.LEFT);
        return left != null ? left : axisRenders.get(AxisSide.RIGHT);
    }

    public float valueToPixelX(float x) {
        final RectF data = dataRender.getRect();
        final float range = xAxis.getRange();
        // With x axis min 0, max 10, data left 40 and width 200, x = 5 maps to 40 + 0.5 * 200 =
        // 140. A zero range, as before the first refresh, puts every x at the left edge.
        return data.left + (range == 0 ? 0 : (x - xAxis.getMin()) / range * data.width());
    }

    public float valueToPixelY(Axis axis, float y) {
        final RectF data = dataRender.getRect();
        final float range = axis.getRange();
        // Subtracted from the bottom because pixel y grows downward: with min 0, max 100, bottom
        // 300 and height 200, y = 25 maps to 300 - 50 = 250.
        return data.bottom - (range == 0 ? 0 : (y - axis.getMin()) / range * data.height());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Lays out at once so pixel points exist for touch handling even before the next draw.
        layoutRenders();
    }

    /**
     * Gives every render its rect and places every line's points in pixels.
     */
    protected void layoutRenders() {
        final float left = getPaddingLeft() + paddingLeft;
        final float top = getPaddingTop() + paddingTop;
        final float right = getWidth() - getPaddingRight() - paddingRight;
        final float bottom = getHeight() - getPaddingBottom() - paddingBottom;
        // The x axis band is reserved only for an enabled x axis render.
        final float axisHeight = xAxisRender != null && xAxisRender.isEnabled() ? xAxisRender.getAxisHeight() : 0;
        final float leftWidth = sideWidth(AxisSide.LEFT);
        final float rightWidth = sideWidth(AxisSide.RIGHT);
        final float dataBottom = bottom - axisHeight;
        // The data area is set first because XAxisRender.setRect copies it, and valueToPixelX and
        // valueToPixelY read it for the points below. A 400 by 300 view with no padding, a left
        // render 40 wide, none on the right and a 48 high x band gives a data area of (40, 0, 400,
        // 252).
        dataRender.setRect(left + leftWidth, top, right - rightWidth, dataBottom);
        final AxisRender leftRender = axisRenders.get(AxisSide.LEFT);
        if (leftRender != null) {
            leftRender.setRect(left, top, left + leftWidth, dataBottom);
        }
        final AxisRender rightRender = axisRenders.get(AxisSide.RIGHT);
        if (rightRender != null) {
            rightRender.setRect(right - rightWidth, top, right, dataBottom);
        }
        if (xAxisRender != null) {
            // The x axis band spans both axis render widths, from the inner left edge to the inner
            // right edge.
            xAxisRender.setRect(left, dataBottom, right, bottom);
        }
        if (overlayRender != null) {
            overlayRender.setRect(0, 0, getWidth(), getHeight());
        }
        for (Line line : lineData) {
            final Axis axis = getAxisFor(line.getAxisSide());
            final List<DataPoint> points = line.getPoints();
            // The pixel list is rebuilt from scratch with new DataPoint objects on every layout,
            // so a pixel point held from an earlier layout is not updated.
            points.clear();
            for (DataPoint point : line) {
                // A line with no y axis to plot against is drawn along the data area's bottom.
                final float y = axis == null ? dataBottom : valueToPixelY(axis, point.y);
                // The empty flag is copied so that renders and touch handling skip placeholders in
                // pixel space too.
                points.add(new DataPoint(valueToPixelX(point.x), y, point.value, point.empty));
            }
        }
    }

    private float sideWidth(AxisSide side) {
        final AxisRender render = axisRenders.get(side);
        final Axis axis = getAxisFor(side);
        // A disabled render, or one on a side with no axis to plot against, takes no width;
        // otherwise its labels are measured with the axis that side uses.
        return render == null || !render.isEnabled() || axis == null ? 0 : render.getRequiredWidth(axis);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout runs on every frame so that label widths and pixel points follow ranges changed
        // by refresh.
        layoutRenders();
        // Axis renders draw first, so grid lines lie under the lines; the x labels, the overlay
        // and the highlight follow, with the highlight on top.
        for (AxisRender render : axisRenders.values()) {
            if (render.isEnabled()) {
                render.draw(canvas);
            }
        }
        dataRender.draw(canvas);
        if (xAxisRender != null && xAxisRender.isEnabled()) {
            xAxisRender.draw(canvas);
        }
        if (overlayRender != null) {
            overlayRender.draw(canvas);
        }
        if (highlightRender != null) {
            highlightRender.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Returning true for the down event is what makes the view receive the following move
            // events.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag counts as horizontal when its x distance from the down point is the
                // larger one: moving 30 across and 10 down stops the parent from intercepting.
                if (interceptEventWhenHorizontalScroll && getParent() != null
                        && Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                // Up, cancel and other actions change nothing, so the highlight stays after the
                // finger lifts.
                return true;
        }
        highlightNearest(event.getX(), event.getY());
        return true;
    }

    /**
     * Highlights the non-empty point nearest in x to (x, y) (ties: nearest in y), if it differs
     * from the current highlight.
     */
    private void highlightNearest(float x, float y) {
        int bestLine = -1;
        int bestPoint = -1;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int l = 0; l < lineData.size(); l++) {
            final List<DataPoint> points = lineData.get(l).getPoints();
            for (int i = 0; i < points.size(); i++) {
                final DataPoint point = points.get(i);
                if (point.empty) {
                    continue;
                }
                final float dx = Math.abs(point.x - x);
                final float dy = Math.abs(point.y - y);
                // Strict comparisons let the earlier line win exact ties. Touching at x = 115 with
                // points at 100 and 140 picks the one at 100 (15 against 25).
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestLine = l;
                    bestPoint = i;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        // Only a change is reported, so the listener isn't called again on every move over the
        // same point. Nothing is found before the first layout, and the highlight is never cleared
        // here.
        if (bestLine >= 0 && (bestLine != highlightLine || bestPoint != highlightPoint)) {
            highlight(bestLine, bestPoint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Stops updates that would keep invalidating a detached view; setting progress to 1
            // makes the next draw complete.
            animator.cancel();
            animator = null;
        }
        animatorProgress = 1f;
        super.onDetachedFromWindow();
    }
}
