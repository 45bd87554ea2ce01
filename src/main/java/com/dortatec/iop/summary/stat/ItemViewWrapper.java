/*
 * Builds the item view for a stat row. Header mode inflates the given layout directly. Otherwise
 * the layout is inflated into a ViewStub inside a wrapper that also carries the enter icon. The
 * mode flag then picks between a selectable foreground with a visible icon and a plain row whose
 * icon space stays empty.
 */
package com.dortatec.iop.summary.stat;

import android.content.res.TypedArray;
import android.support.design.internal.ForegroundLinearLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.dortatec.iop.R;

public final class ItemViewWrapper {

    public final View getItemView() {
        return itemView;
    }

    private final View itemView;

    public ItemViewWrapper(LayoutInflater inflater, ViewGroup container, int layoutId,
                           boolean isHeaderMode, boolean isText3ColorMode) {
        if (isHeaderMode) {
            View view = inflater.inflate(layoutId, container, false);
            itemView = view;
        } else {
            View view = inflater.inflate(R.layout.stub_enter_icon_wrapper, container, false);
            itemView = view;

            final View viewContainer = itemView.findViewById(R.id.view_stub_target);
            ((ViewStub) viewContainer).setLayoutResource(layoutId);
            View contentView = ((ViewStub) viewContainer).inflate();
            // The wrapper takes over the content's background, so the background also covers the
            // icon area.
            itemView.setBackground(contentView.getBackground());
            if (isText3ColorMode) {
                if (itemView instanceof ForegroundLinearLayout) {
                    final TypedArray array = ((ForegroundLinearLayout) itemView).getContext()
                            .obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
                    ((ForegroundLinearLayout) itemView).setForeground(array.getDrawable(0));
                    // The TypedArray must be recycled after the drawable is read.
                    array.recycle();
                }
            } else {
                // Left in place, the same background would be drawn both on the wrapper and on the
                // content.
                contentView.setBackground(null);

            }

            final View view2 = itemView.findViewById(R.id.enter_icon);
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            view2.setVisibility(isText3ColorMode ? View.VISIBLE : View.INVISIBLE);
        }
    }


}
