/*
 * Binds one owner record to a list row, showing its type, its name, its creation time up to the
 * first space, and a review status label whose color and background follow the status. Row
 * inflation and item click handling come from DataClickableAdapter, which receives the layout
 * inflater and the layout id.
 */
package com.dortatec.iop.manager.mall.list;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.mall.objects.OwnerRecord;
import com.dortatec.iop.api.services.mall.objects.OwnerStatus;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class OwnerRecordAdapter extends DataClickableAdapter<OwnerRecord> {

    private final Context context;
    private final LayoutInflater inflater;

    OwnerRecordAdapter(@NotNull Context context, @NotNull LayoutInflater inflater, @NotNull LayoutInflater layoutInflater, int layoutId) {
        super(layoutInflater, layoutId, null, 4, null);
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public void bindItem(@NotNull ItemViewHolder holder, int position, @NotNull OwnerRecord record) {
        holder.setText2(R.id.tv_type, record.getType_name());
        holder.setText2(R.id.tv_name, record.getName());
        String createdAt = record.getCreated_at();
        // Keeps the text before the first space, so "day time" becomes "day". When there is no
        // space, the whole string is kept because it is also passed as the fallback.
        String substringBefore = StringsKt.substringBefore(createdAt, " ", createdAt);
        holder.setText2(R.id.tv_time, substringBefore);
        // The status view is fetched directly because it needs color and background changes, not
        // only text.
        TextView textView = (TextView) holder.findView(R.id.tv_status);
        textView.setText((CharSequence) record.getApply_status_name());

        // Statuses are compared by their numeric values. Waiting and adopted each get their own
        // color and background, and any other value falls through to the reject styling.
        if (record.getApply_status().getValue() == OwnerStatus.WAIT.getValue()) {
            // 待审核
            textView.setTextColor(ContextCompat.getColor(context, R.color.mall_wait));
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_coner_2_wait));
        } else if (record.getApply_status().getValue() == OwnerStatus.ADOPT.getValue()) {
            // 审核通过
            textView.setTextColor(ContextCompat.getColor(context, R.color.mall_adopt));
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_coner_2_adopt));
        } else {
            // 驳回
            textView.setTextColor(ContextCompat.getColor(context, R.color.mall_reject));
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_coner_2_reject));
        }
    }
}
