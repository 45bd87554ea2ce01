/*
 * Binds fleet parks into text choice items: each item shows the park's name, and its text is
 * enabled only when the park supports fleets.
 */
package com.dortatec.iop.manager.fleet.list;

import android.content.Context;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.advanced.objects.FleetPark;
import com.dortatec.iop.base.activity.TextItemCreator;

/**
 * 描述：车队管理- 车场适配器
 */
public final class ParkAdapter extends TextItemCreator<FleetPark> {

    public ParkAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(int position, com.githang.android.snippet.adapter.ChoiceListAdapter.DefaultChoiceView holder, FleetPark item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        TextView text = (TextView) holder.get(R.id.text);
        Intrinsics.checkExpressionValueIsNotNull(text, "text");
        text.setText((CharSequence) item.getParkName());
        // Only the TextView's enabled state changes here; parks that do not support fleets are
        // still bound and listed.
        text.setEnabled(item.isSupportFleet());
    }
}
