/*
 * RecyclerView adapter for the suspicious-car list. Each row shows the plate and four counters;
 * click handling comes from DataClickableAdapter.
 */
package com.dortatec.iop.manager.unhealthycar.suspisicous.list;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.unhealthy.objects.SuspiciousCar;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

import org.jetbrains.annotations.NotNull;

/**
 * 隐患车列表适配器。
 */
final class SuspiciousCarAdapter extends DataClickableAdapter<SuspiciousCar> {

    /**
     * Rows are inflated from layoutResId with the given inflater.
     */
    SuspiciousCarAdapter(@NotNull LayoutInflater capturedInflater, @NotNull LayoutInflater inflater,
                         @LayoutRes int layoutResId) {
        // 第三个参数使用默认值
        super(inflater, layoutResId, null, 4, null);
    }

    /**
     * The layout must contain a SuspiciousCountView under each of the four ids, or the casts fail;
     * each counter picks its own color in setCount.
     */
    @Override
    public void bindItem(ItemViewHolder holder, int position, SuspiciousCar record) {
        holder.setText(R.id.plate, record.getPlate());

        ((SuspiciousCountView) holder.findView(R.id.free_access)).setCount(record.getFreeAccess());
        ((SuspiciousCountView) holder.findView(R.id.free_open)).setCount(record.getFreeOpen());
        ((SuspiciousCountView) holder.findView(R.id.no_in)).setCount(record.getNoIn());
        ((SuspiciousCountView) holder.findView(R.id.no_out)).setCount(record.getNoOut());
    }
}
