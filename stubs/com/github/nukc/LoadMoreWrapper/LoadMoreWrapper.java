// Stand-in for nukc LoadMoreWrapper (com.github.nukc.LoadMoreWrapper, not served): sets up a
// LoadMoreAdapter and puts it into a RecyclerView.
package com.github.nukc.LoadMoreWrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LoadMoreWrapper {
    private final LoadMoreAdapter adapter;

    public LoadMoreWrapper(LoadMoreAdapter adapter) {
        this.adapter = adapter;
    }

    public LoadMoreWrapper setFooterView(View footerView) {
        adapter.setFooterView(footerView);
        return this;
    }

    public LoadMoreWrapper setListener(LoadMoreAdapter.OnLoadMoreListener listener) {
        adapter.setListener(listener);
        return this;
    }

    public LoadMoreAdapter into(RecyclerView recyclerView) {
        recyclerView.setAdapter(adapter);
        return adapter;
    }
}
