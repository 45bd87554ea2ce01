package com.dortatec.iop.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image that two fingers zoom between 1x and 4x about the pinch centre. One-finger taps reach
 * the click listener as usual.
 */
public class PinchImageView extends AppCompatImageView {

    static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        setPivotX(detector.getFocusX());
                        setPivotY(detector.getFocusY());
                        zoomBy(detector.getScaleFactor());
                        return true;
                    }
                });
    }

    /**
     * Multiplies the zoom by factor, kept within 1x..4x.
     */
    void zoomBy(float factor) {
        scale = Math.max(1f, Math.min(scale * factor, MAX_SCALE));
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (scaleDetector.isInProgress() || event.getPointerCount() > 1) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
