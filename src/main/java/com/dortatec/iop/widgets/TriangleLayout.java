package com.dortatec.iop.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tip: a text in a coloured box under a small triangle that points up at an anchor view. The
 * triangle sits under the anchor's left edge (gravity LEFT or START) or right edge (RIGHT or END),
 * kept inside this layout.
 */
public class TriangleLayout extends LinearLayout {

    private final ImageView triangleView;
    private final TextView textView;
    private View anchorView;
    private int triangleGravity = Gravity.START;

    public TriangleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        triangleView = new ImageView(context);
        addView(triangleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f,
                context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRectBackgroundColor(int color) {
        textView.setBackgroundColor(color);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public void setTriangleBitmap(Bitmap bitmap) {
        triangleView.setImageBitmap(bitmap);
    }

    public void setAnchorView(View anchor) {
        this.anchorView = anchor;
        requestLayout();
    }

    public View getAnchorTo() {
        return anchorView;
    }

    public void setAnchorTo(View anchor) {
        setAnchorView(anchor);
    }

    public void attachTo(View anchor) {
        setAnchorView(anchor);
    }

    public int getTriangleGravity() {
        return triangleGravity;
    }

    public void setTriangleGravity(int gravity) {
        this.triangleGravity = gravity;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (anchorView == null) {
            return;
        }
        int[] anchorLocation = new int[2];
        int[] ownLocation = new int[2];
        anchorView.getLocationInWindow(anchorLocation);
        getLocationInWindow(ownLocation);
        float anchorLeft = anchorLocation[0] - ownLocation[0];
        triangleView.setTranslationX(triangleOffset(anchorLeft, anchorView.getWidth(),
                triangleView.getWidth(), getWidth()));
    }

    /**
     * The triangle's x in this layout: at the anchor's left edge, or its right edge less the
     * triangle's width, clamped to [0, width - triangle width].
     */
    float triangleOffset(float anchorLeft, int anchorWidth, int triangleWidth, int width) {
        int horizontal = Gravity.getAbsoluteGravity(triangleGravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        float x = horizontal == Gravity.RIGHT ? anchorLeft + anchorWidth - triangleWidth : anchorLeft;
        return Math.max(0f, Math.min(x, width - triangleWidth));
    }
}
