/*
 * Sets up the auth-record list screen: it supplies the record adapter, spaces rows with a
 * transparent divider and top padding, and installs an empty view with the no-records text.
 * Subclasses supply setupLoadMore and the hosting activity.
 */
package com.dortatec.iop.manager.auth.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.base.mvp.ListContract;
import com.dortatec.iop.manager.auth.list.AuthRecordAdapter;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

public abstract class AuthSearchView extends ListContract.AbstractListView {

    public abstract void setupLoadMore();

    @Override
    public BaseDataAdapter createAdapter(LayoutInflater inflater) {
        return newAdapter(inflater);
    }

    /**
     * Separate from createAdapter so callers can get the AuthRecordAdapter type.
     */
    public AuthRecordAdapter newAdapter(LayoutInflater inflater) {
        return new AuthRecordAdapter(inflater);
    }

    @Override
    public void setupRecyclerViewLayout(Context ctx, RecyclerView view) {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(ctx, R.drawable.divider_height_8dp_transparent);

        dividerItemDecoration.setDrawable(drawable);
        view.addItemDecoration(dividerItemDecoration);
        // With clipToPadding off, rows scroll through the top padding instead of being cut at it.
        view.setPadding(0, getHostActivity().getResources().getDimensionPixelSize(R.dimen.dp8), 0, 0);
        view.setClipToPadding(false);
    }

    public void setEmptyView(View view) {
        super.initView(view);
        showEmptyText(R.string.empty_auth_record);
    }
}
