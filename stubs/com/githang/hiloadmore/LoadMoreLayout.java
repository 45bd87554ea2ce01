// Stand-in for hi-loadmore (com.githang.hiloadmore, not served): a container around scrolling content
// that asks for the next page. With auto load on, subclasses start a load when the content reaches
// its end; either way a pull up past the end by at least 48dp starts one.
package com.githang.hiloadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public abstract class LoadMoreLayout extends FrameLayout {
    private LoadMoreHandler loadMoreHandler;
    private LoadMoreUIHandler loadMoreUIHandler;
    private boolean autoLoadMore = true;
    private boolean hasMore;
    private boolean loading;
    private float downY;
    private boolean pulling;

    public LoadMoreLayout(Context context) {
        super(context);
    }

    public LoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreHandler(LoadMoreHandler loadMoreHandler) {
        this.loadMoreHandler = loadMoreHandler;
    }

    public void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler) {
        this.loadMoreUIHandler = loadMoreUIHandler;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    protected boolean isAutoLoadMore() {
        return autoLoadMore;
    }

    /** Whether more pages may follow; a load still running counts as finished. */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (loading) {
            loadMoreComplete(hasMore);
        }
    }

    public void loadMoreComplete(boolean hasMore) {
        this.hasMore = hasMore;
        loading = false;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onComplete(hasMore);
        }
    }

    /** The scrolling content: the first child. */
    public View getContentView() {
        return getChildAt(0);
    }

    /** Starts a load when more pages may follow, none is running and the content is at its end. */
    protected void tryLoadMore() {
        View content = getContentView();
        if (!hasMore || loading || loadMoreHandler == null || content == null
                || content.canScrollVertically(1)) {
            return;
        }
        loading = true;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onBegin();
        }
        loadMoreHandler.onLoadMore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int threshold = (int) (48 * getResources().getDisplayMetrics().density);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int offset = (int) (downY - event.getY());
                View content = getContentView();
                if (offset > 0 && hasMore && !loading && content != null && !content.canScrollVertically(1)) {
                    if (!pulling) {
                        pulling = true;
                        if (loadMoreUIHandler != null) {
                            loadMoreUIHandler.onPrepare();
                        }
                    }
                    if (loadMoreUIHandler != null) {
                        loadMoreUIHandler.onPositionChange(offset, threshold);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulling && downY - event.getY() >= threshold) {
                    tryLoadMore();
                }
                pulling = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
