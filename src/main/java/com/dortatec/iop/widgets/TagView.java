/*
 * RecyclerView that lays out its items as wrapping chips, with column and row gaps read from XML,
 * and that exposes its adapter as a SelectableAdapter.
 */
package com.dortatec.iop.widgets;

import com.dortatec.iop.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;

/**
 * 标签视图
 */
public final class TagView extends RecyclerView {

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TagView);
        // Missing attributes default to 0 px, which gives no gap between chips and no padding
        // shift.
        int columnSpaceSize = attributes.getDimensionPixelSize(0, 0);
        int rowSpaceSize = attributes.getDimensionPixelSize(1, 0);
        attributes.recycle();

        ChipsLayoutManager layoutManager = ChipsLayoutManager.newBuilder(context).build();
        addItemDecoration(new SpacingItemDecoration(columnSpaceSize, rowSpaceSize));
        setLayoutManager(layoutManager);

        // Half of each gap is applied as negative padding on the matching edges, using integer
        // division: a column gap of 15 and a row gap of 12 give padding -7, -6, -7, -6.
        setPadding(-columnSpaceSize / 2, -rowSpaceSize / 2, -columnSpaceSize / 2, -rowSpaceSize / 2);
    }

    public SelectableAdapter<?> getSelectableAdapter() {
        // The cast holds only if the adapter was set through setAdapter(SelectableAdapter); any
        // other adapter type fails here with ClassCastException.
        return (SelectableAdapter<?>) super.getAdapter();
    }

    public void setAdapter(SelectableAdapter<?> adapter) {
        super.setAdapter(adapter);
    }
}
