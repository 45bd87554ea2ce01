/*
 * A ViewPager whose paging is driven only by its GestureDetector. onInterceptTouchEvent feeds
 * every event to the detector, and neither touch override calls ViewPager's own handling. As a
 * result, pages change only when a qualifying horizontal fling calls flipPage with a smooth
 * scroll.
 */
package com.dortatec.iop.widgets.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * @description 自定义{@link ViewPager}
 */
public class FlingViewPager extends ViewPager {

    /**
     * Static and read once from the unscaled ViewConfiguration default, shared by every instance.
     */
    private static int minFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
    private GestureDetector gestureDetector;
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float distanceX = e2.getX() - e1.getX();
            float distanceY = e2.getY() - e1.getY();
            float absDistanceX = Math.abs(distanceX);
            float absDistanceY = Math.abs(distanceY);
            float absVelocityX = Math.abs(velocityX);
            float absVelocityY = Math.abs(velocityY);

            // Flings that are mostly vertical, or whose travel and velocity point in opposite
            // directions, are consumed without a page change.
            if ((absDistanceX < absDistanceY) ||
                    (absVelocityX < absVelocityY) ||
                    (distanceX * velocityX < 0)) {
                return true;

            } else {
                if (absVelocityX > minFlingVelocity) {
                    // A positive X velocity means the finger moved right, which shows the previous
                    // page; e.g. velocityX 1200 over a 300 px rightward move goes back one page.
                    // ViewPager clamps the index at either end.
                    boolean gotoPrevious = velocityX > 0;
                    flipPage(gotoPrevious);

                    return true;
                } else {
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A mostly horizontal scroll asks the parent not to intercept, keeping the gesture in
            // this pager.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            return false;
        }
    };

    public FlingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    private void flipPage(boolean isPrevious) {
        if (isPrevious) {
            setCurrentItem(getCurrentItem() - 1, true);
        } else {
            setCurrentItem(getCurrentItem() + 1, true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
