package com.dortatec.iop.manager.mall.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.githang.android.snippet.a.a_2;
import com.githang.android.snippet.a.b_2;
import com.githang.android.snippet.a.c_2;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.mall.objects.MallPark;

import org.jetbrains.annotations.NotNull;

/**
 * MallParkAdapter 停车场列表
 */
public final class MallParkAdapter implements b_2 {

    public MallParkAdapter(@NotNull Context context) {
        this.context = context;
    }

    @Override
    public c_2 a(int position, @NotNull ViewGroup parent) {
        return createViewHolder(position, parent);
    }

    @Override
    public void a(int position, @NotNull c_2 holder, Object obj) {
        // The holder must be the one built by createViewHolder and the item must be a MallPark,
        // otherwise the casts throw.
        bindPark(position, (a_2.b_2) holder, (MallPark) obj);
    }

    public void bindPark(int position, @NotNull a_2.b_2 holder, MallPark s) {
        View notRentable = holder.b(R.id.not_rentable);
        TextView name = holder.b(R.id.name);
        TextView badge = holder.b(R.id.badge);
        // Visibility and enabled state are reset on every bind because holders are reused.
        // not_rentable is always hidden and the name always enabled.
        notRentable.setVisibility(View.GONE);
        name.setText((CharSequence) s.getParkName());
        name.setEnabled(true);
        // The badge shows the pending review count only when it is positive; zero or a negative
        // value hides it.
        if (s.getWaitReview() > 0) {
            badge.setText(String.valueOf(s.getWaitReview()));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    public a_2.b_2 createViewHolder(int position, @NotNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_mall_choose, parent, false);
        final a_2.b_2 v = new a_2.b_2(context, view);
        v.a(R.id.not_rentable);
        v.a(R.id.name);
        v.a(R.id.badge);
        v.setChoiceId(R.id.name);
        return v;
    }

    private final Context context;
}
