package com.dortatec.iop.operation;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of the operation grids (the tab and the shortcut configuration): one dp around each
 * cell, so the cells stand apart as tiles.
 */
final class OperationItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = Math.round(view.getResources().getDisplayMetrics().density);
        outRect.set(space, space, space, space);
    }
}
