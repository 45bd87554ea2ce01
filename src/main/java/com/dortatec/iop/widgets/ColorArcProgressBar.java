/*
 * Draws a square 275-degree arc gauge with a percentage label in its centre. Stroke widths and
 * colours come from styled attributes in the constructor. onDraw lays a track arc and a progress
 * arc over the same inset rectangle; the progress arc's length is proportional to currentStep over
 * maxStep, and its colour switches at fixed step thresholds. setCurrentStep triggers a redraw,
 * while setMaxStep only takes effect on the next draw.
 */
package com.dortatec.iop.widgets;

import com.dortatec.iop.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;


public class ColorArcProgressBar extends View {

    //进度最大值
    private int maxStep = 100;
    //进度当前值
    private int currentStep = 0;

    //圆弧背景颜色
    private int backgroundColor;
    //圆弧背景线宽
    private int backgroundStrokeWidth;

    //进度颜色
    private int progressColor;
    //进度线宽
    private int progressStrokeWidth;

    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint textPaint;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index: 2 and 3 give the track colour and width, 0 and 1 the
        // progress colour and width, with 10px and 5px as the width defaults.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.QQStepView);
        backgroundColor = mTypedArray.getColor(2,
                ContextCompat.getColor(getContext(), R.color.bg_grey));
        backgroundStrokeWidth = mTypedArray.getDimensionPixelSize(3, 10);
        progressColor = mTypedArray.getColor(0,
                ContextCompat.getColor(getContext(), R.color.theme));
        progressStrokeWidth = mTypedArray.getDimensionPixelSize(1, 5);

        mTypedArray.recycle();

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(backgroundStrokeWidth);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);// 圆角

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);// 圆角
        progressPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(spToPx(16));
    }

    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF bgRect = new RectF();
        // Insetting by half the track stroke keeps the stroke inside the view; with a width of 10
        // the bounds run from 5 to size minus 5. The division is integer, so an odd width loses
        // half a pixel.
        bgRect.left = backgroundStrokeWidth / 2;
        bgRect.right = getWidth() - backgroundStrokeWidth / 2;
        bgRect.top = backgroundStrokeWidth / 2;
        bgRect.bottom = getHeight() - backgroundStrokeWidth / 2;
        // Angles run clockwise from the positive x axis, so the arc goes from 135 to 410 degrees,
        // leaving an 85-degree gap around the bottom.
        canvas.drawArc(bgRect, 135, 275, false, backgroundPaint);

        RectF proRect = new RectF();
        proRect.left = backgroundStrokeWidth / 2;
        proRect.right = getWidth() - backgroundStrokeWidth / 2;
        proRect.top = backgroundStrokeWidth / 2;
        proRect.bottom = getHeight() - backgroundStrokeWidth / 2;

        // Casting before dividing keeps the fraction: 50 of 100 gives 0.5 * 275 = 137.5 degrees.
        float sweep = (float) currentStep / maxStep * 275f;
        float start = 135f;

        if (currentStep < 0) {
            sweep = 0f;
        }

        // The colour is reset on every draw, so a step that drops below the thresholds returns to
        // the theme colour. Steps 90 to 94 draw orange and 95 or more draw red, compared against
        // the raw step rather than the fraction.
        progressPaint.setColor(ContextCompat.getColor(getContext(), R.color.theme));
        if (currentStep >= 90 && currentStep < 95) {
            progressPaint.setColor(ContextCompat.getColor(getContext(), R.color.orange_fd));
        }

        if (currentStep >= 95) {
            progressPaint.setColor(ContextCompat.getColor(getContext(), R.color.red_ff));
        }

        canvas.drawArc(proRect, start, sweep, false, progressPaint);
        String text = currentStep + "%";
        // A negative step is shown as two asterisks instead of a percentage, matching the
        // zero-length arc above.
        if (currentStep < 0) {
            text = "**";
        }

        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        int dx = getWidth() / 2 - bounds.width() / 2;

        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Shifts the baseline so the text's font-metric box is centred on the view's middle row:
        // half the top-to-bottom height minus the descent below the baseline.
        int dy = (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom;
        int baseLine = getHeight() / 2 + dy;

        canvas.drawText(text, dx, baseLine, textPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int measuredWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int measuredHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only the sizes are used: the smaller of the offered width and height is taken for both
        // sides, so the gauge is always square.
        if (measuredWidth < measuredHeight) {
            setMeasuredDimension(measuredWidth, measuredWidth);
        } else {
            setMeasuredDimension(measuredHeight, measuredHeight);
        }
    }

    /**
     * postInvalidate schedules the redraw on the UI thread, so this may be called from a worker
     * thread.
     */
    public synchronized void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        postInvalidate();
    }

    public synchronized void setMaxStep(int maxStep) {
        this.maxStep = maxStep;
    }

}
