/*
 * Recycler adapter that shows one row per BankVO by writing its bank name into the R.id.text view
 * of the item layout passed in; item clicks come from DataClickableAdapter.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import android.view.LayoutInflater;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.BankVO;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class BankListAdapter extends DataClickableAdapter<BankVO> {
    final LayoutInflater capturedInflater;

    BankListAdapter(LayoutInflater capturedInflater, LayoutInflater inflater, int layoutId) {
        super(inflater, layoutId, null, 4, null);
        this.capturedInflater = capturedInflater;
    }

    @Override
    public void bindItem(@NotNull ItemViewHolder holder, int position, @NotNull BankVO record) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(record, "record");
        // A null bank name is passed straight to setText; this adapter substitutes no fallback
        // text.
        holder.setText(R.id.text, record.getBank_name());
    }
}
