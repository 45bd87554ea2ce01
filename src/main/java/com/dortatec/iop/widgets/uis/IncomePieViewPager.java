/*
 * A ViewPager for an income pie chart that can be locked against dragging and that reports page
 * movement through its own PageChangeCallback. The two-argument constructor registers an inner
 * ViewPager listener. That listener forwards scroll, selection and state events to the callback
 * and tracks whether the page offset is rising or falling. When scrolling returns to idle it adds
 * an onPageSettled call carrying that direction.
 */
package com.dortatec.iop.widgets.uis;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dortatec.iop.support.Logger;

/**
 * @description 收入饼图ViewPager
 */
public class IncomePieViewPager extends ViewPager {
    /**
     * While true, both touch overrides return true without reaching ViewPager, so the pager takes
     * every touch and never drags; false restores normal ViewPager handling and feeds the gesture
     * detector.
     */
    private boolean scrollable = true;    // 为true时拦截并消费所有触摸事件，左右不能滑动
    private PageChangeCallback pageChangeListener;    // 自定义page切换监听器
    private View.OnClickListener clickListener;    // OnClick事件

    // 页面滚动时，偏移量由大到小，和由小到大的状态
    private float lastOffset;
    /**
     * lastOffset keeps the previous nonzero offset, the moved flags record whether the latest
     * change made it smaller or larger, and offsetChanged marks that a nonzero offset arrived
     * since the last state change.
     */
    private boolean offsetChanged = false, movedRight = false, movedLeft = false;

    /**
     * Set only in the two-argument constructor from the scaled double-tap slop; it is the minimum
     * horizontal travel for a fling to be logged as left or right.
     */
    private float touchSlop;
    private GestureDetector gestureDetector;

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
            // Offsets of exactly zero are dropped: they neither update the direction flags nor
            // reach the callback.
            if (positionOffset != 0) {
                // For example, 0.3 after 0.6 sets movedLeft and 0.6 after 0.3 sets movedRight.
                // Since lastOffset starts at 0, the first nonzero offset always counts as moving
                // right.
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

                // On reaching SCROLL_STATE_IDLE after a nonzero offset, onPageSettled gets 1 if
                // the offset was last shrinking and 2 if growing; nothing is sent if the last two
                // offsets were equal.
                if (offsetChanged) {
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        if (movedLeft) {
                            pageChangeListener.onPageSettled(1);
                        } else if (movedRight) {
                            pageChangeListener.onPageSettled(2);
                        }
                    }
                    // Cleared on every state change that follows a scroll, not only idle. With no
                    // callback set this block is skipped and the flag stays set.
                    offsetChanged = false;
                }
            }
        }
    };

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is signed, so only a positive vertical step larger than the horizontal
            // magnitude stops the parent from intercepting later events.
            if (Math.abs(distanceX) < distanceY) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Logger.log("----->>>onFling");

            if (e1.getX() - e2.getX() > touchSlop) {
                // 左滑
                Logger.log("----->>>左边");
            }

            if (e2.getX() - e1.getX() > touchSlop) {
                // 右滑
                Logger.log("------>>右边");
            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }
    };

    public IncomePieViewPager(Context context) {
        super(context);
        init(context);
    }

    /**
     * Only this constructor creates the gesture detector, sets touchSlop and registers the
     * internal page listener.
     */
    public IncomePieViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledDoubleTapSlop();

        gestureDetector = new GestureDetector(context, gestureListener);

        initPageListener();
    }

    private void init(Context context) {

    }

    private void initPageListener() {
        setOnPageChangeListener(internalPageListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable) {
            return true;
        } else {
            /**
             * feed the event to the {@link GestureDetector} here, otherwise it
             * will miss the "onFling" action
             */
            gestureDetector.onTouchEvent(ev);

            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent (MotionEvent ev) {
        return scrollable ? true : super.onTouchEvent(ev);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setPageChangeListener(PageChangeCallback callback) {
        pageChangeListener = callback;
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * onPageSettled receives 1 or 2, the direction code chosen in onPageScrollStateChanged.
     */
    public static interface PageChangeCallback {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);

        void onPageSettled(int state);
    }
}
