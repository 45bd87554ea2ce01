/*
 * RecyclerView adapter that shows each plate string of an AuthRecord as a DetailView row,
 * inflating one item layout per holder and labelling rows by position.
 */
package com.dortatec.iop.manager.auth.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

public final class PlateAdapter extends BaseDataAdapter<AuthDetailViewHolder, String> {
    final LayoutInflater inflater;

    PlateAdapter(LayoutInflater layoutInflater) {
        super(null, 1, null);
        this.inflater = layoutInflater;
    }

    @Override
    public AuthDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Attached to the parent only for layout params (attachToRoot false), since the
        // RecyclerView adds the view itself.
        View inflate = this.inflater.inflate(R.layout.item_recycler_auth_detail, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou…th_detail, parent, false)");
        return new AuthDetailViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(AuthDetailViewHolder authDetailViewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(authDetailViewHolder, "holder");
        // The first plate uses the plain plate-number label; later ones are numbered from position
        // + 1, so position 1 is labelled as the second plate.
        if (position == 0) {
            authDetailViewHolder.getDetailView().setLabel(R.string.colon_plate_number);
        } else {
            authDetailViewHolder.getDetailView().setLabel(AndroidExtensionsKt.getFormattedString(R.string.format_colon_plate_number, Integer.valueOf(position + 1)));
        }
        // Mask 2 makes an empty plate string hide its row.
        DetailView.setValueText$default(authDetailViewHolder.getDetailView(), (String) getItem(position), false, 2, null);
    }
}
