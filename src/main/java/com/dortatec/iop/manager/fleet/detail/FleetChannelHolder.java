/*
 * Holds the item view of one channel row and looks up its channel TextView once, at construction,
 * so binding can set text without searching the view tree again.
 */
package com.dortatec.iop.manager.fleet.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;

/**
 * 描述：车队管理-通道 ViewHolder
 */
public final class FleetChannelHolder extends RecyclerView.ViewHolder {
    private final TextView channelView;

    public FleetChannelHolder(View view) {
        super(view);

        View findViewById = view.findViewById(R.id.channel_view);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.channel_view)");
        channelView = (TextView) findViewById;
    }

    //region 访问

    public final TextView getChannelView() {
        return channelView;
    }

    //endregion
}
