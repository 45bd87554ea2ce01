// Stand-in for hi-loadmore (com.githang.hiloadmore, not served): the load-more container around a
// RecyclerView (its first child); with auto load on, scrolling to the end starts a load.
package com.githang.hiloadmore.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.githang.hiloadmore.LoadMoreLayout;

public class LoadMoreRecyclerViewContainer extends LoadMoreLayout {

    public LoadMoreRecyclerViewContainer(Context context) {
        super(context);
    }

    public LoadMoreRecyclerViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView && getChildAt(0) == child) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (isAutoLoadMore()) {
                        tryLoadMore();
                    }
                }
            });
        }
    }
}
