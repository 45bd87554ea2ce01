/*
 * Sets a legendSpacing bottom offset on items whose adapter position is below 6, the first two
 * rows of the three-column legend grid, and none on later rows. A view with no adapter position
 * gives -1 and so also gets the offset.
 */
package com.dortatec.iop.stat.duration;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class LegendSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        // 前两行图例下方留出间距
        outRect.bottom = parent.getChildAdapterPosition(view) < 6
                ? DurationView.AbstractDurationView.legendSpacing : 0;
    }
}
