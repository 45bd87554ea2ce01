/*
 * Builds and fills rows of a choice list of parking lots. createHolder inflates the row layout and
 * registers the not_rentable, name and badge views with the holder. bindData later reads those
 * views back to show the lot name and its pending-review count. The name view is set as the choice
 * target, so selection is tied to it. The three views must be held in createViewHolder before
 * bindPark can fetch them.
 */
package com.dortatec.iop.manager.mall.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.githang.android.snippet.adapter.ChoiceListAdapter;
import com.githang.android.snippet.adapter.ItemCreator;
import com.githang.android.snippet.adapter.ItemHolder;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.mall.objects.MallPark;

import org.jetbrains.annotations.NotNull;

/**
 * MallParkAdapter 停车场列表
 */
public final class MallParkAdapter implements ItemCreator<MallPark, ChoiceListAdapter.DefaultChoiceView> {

    public MallParkAdapter(@NotNull Context context) {
        this.context = context;
    }

    @Override
    public ChoiceListAdapter.DefaultChoiceView createHolder(int position, @NotNull ViewGroup parent) {
        return createViewHolder(position, parent);
    }

    @Override
    public void bindData(int position, @NotNull ChoiceListAdapter.DefaultChoiceView holder, MallPark data) {
        bindPark(position, holder, data);
    }

    /**
     * Every bind resets the whole row, because holders are reused: the not-rentable marker is
     * hidden and the name is re-enabled each time. The badge appears only when the pending count
     * is above zero, so 3 shows "3", while 0 or a negative count hides it.
     */
    public void bindPark(int position, @NotNull ChoiceListAdapter.DefaultChoiceView holder, MallPark s) {
        View notRentable = holder.get(R.id.not_rentable);
        TextView name = holder.get(R.id.name);
        TextView badge = holder.get(R.id.badge);
        notRentable.setVisibility(View.GONE);
        name.setText((CharSequence) s.getParkName());
        name.setEnabled(true);
        if (s.getWaitReview() > 0) {
            badge.setText(String.valueOf(s.getWaitReview()));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    public ChoiceListAdapter.DefaultChoiceView createViewHolder(int position, @NotNull ViewGroup parent) {
        // Inflating with attachToRoot false lets the list attach the row itself while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_mall_choose, parent, false);
        final ChoiceListAdapter.DefaultChoiceView v = new ChoiceListAdapter.DefaultChoiceView(context, view);
        v.hold(R.id.not_rentable);
        v.hold(R.id.name);
        v.hold(R.id.badge);
        v.setChoiceId(R.id.name);
        return v;
    }

    private final Context context;
}
