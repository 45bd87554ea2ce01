/*
 * A ViewPager that can be locked against dragging, turns single taps into calls to its stored
 * click listener, and reports page movement through IopPageChangeCallback. Both constructors run
 * init, which builds a GestureDetectorCompat and routes touches to it through an OnTouchListener.
 * They then register the internal page listener, which forwards events and adds a directional
 * onPageSettled call when scrolling goes idle.
 */
package com.dortatec.iop.widgets.uis;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * @description ViewPager扩展增加了{@link IopPageChangeCallback}的接口
 */
public class IopViewPager extends ViewPager {
    /**
     * While true, both touch overrides return true without reaching ViewPager, so dragging never
     * happens; false hands events to ViewPager.
     */
    private boolean scrollable = true;    // 为true时拦截并消费所有触摸事件，左右不能滑动
    private IopPageChangeCallback pageChangeListener;    // 自定义page切换监听器
    private android.support.v4.view.GestureDetectorCompat  gestureDetector;
    private OnClickListener clickListener;    // OnClick事件

    // 页面滚动时，偏移量由大到小，和由小到大的状态
    private float lastOffset;
    /**
     * lastOffset holds the previous nonzero offset; the moved flags say whether the latest change
     * shrank or grew it.
     */
    private boolean offsetChanged = false, movedRight = false, movedLeft = false;

    // ViewPager的监听器
    private ViewPager.OnPageChangeListener internalPageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (positionOffset != 0) {
                // For example, 0.2 then 0.7 leaves movedRight set, 0.7 then 0.4 leaves movedLeft
                // set, and equal values clear both. Zero offsets skip this whole block.
                if (lastOffset > positionOffset) {
                    movedRight = false;
                    movedLeft = true;
                } else if (lastOffset < positionOffset) {
                    movedRight = true;
                    movedLeft = false;
                } else if (lastOffset == positionOffset) {
                    movedRight = movedLeft = false;
                }

                lastOffset = positionOffset;
                offsetChanged = true;

                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);

                // After a scroll, SCROLL_STATE_IDLE sends onPageSettled(1) for a shrinking offset
                // or 2 for a growing one; other states just clear offsetChanged, and with no
                // callback the flag stays set.
                if (offsetChanged) {
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        if (movedLeft) {
                            pageChangeListener.onPageSettled(1);
                        } else if (movedRight) {
                            pageChangeListener.onPageSettled(2);
                        }
                    }
                    offsetChanged = false;
                }
            }
        }
    };

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    };

    public IopViewPager(Context context) {
        super(context);
        init(context);
        initPageListener();
    }

    public IopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

        // Page callbacks are wired here and in the one-argument constructor.
        initPageListener();
    }

    private void init(Context context) {
        // A confirmed single tap waits out the double-tap window, so a click is sent only for a
        // tap not followed by a second one.
        gestureDetector = new android.support.v4.view.GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (null != clickListener) {
                    clickListener.onClick(IopViewPager.this);
                    return true;
                }

                return false;
            }
        });

        // Because the detector's result is returned, View dispatch skips onTouchEvent for every
        // event the detector reports as handled.
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    private void initPageListener() {
        setOnPageChangeListener(internalPageListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting takes events from child views, so taps over children still reach the
        // detector through this view's touch listener.
        if (scrollable) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent (MotionEvent ev) {
        return scrollable ? true : super.onTouchEvent(ev);
    }

    /**
     * The listener is kept in a field for the tap detector instead of being registered with View,
     * so ordinary View click handling never calls it.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setPageChangeListener(IopPageChangeCallback callback) {
        pageChangeListener = callback;
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Adds no methods to the IncomePieViewPager callback, so one implementation can be given to
     * either pager.
     */
    public static interface IopPageChangeCallback extends IncomePieViewPager.PageChangeCallback {

        @Override
        void onPageSelected(int position);

        @Override
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        @Override
        void onPageSettled(int state);

        @Override
        void onPageScrollStateChanged(int state);
    }
}
