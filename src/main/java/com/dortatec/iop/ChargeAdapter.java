/*
 * Shows charge rows beneath any number of header views in one RecyclerView. Headers fill the first
 * positions in the order they were added. Each header gets its own view type so onCreateViewHolder
 * can hand back that exact view, while all rows share one type and inflate the row layout.
 * onBindViewHolder skips headers and fills a row's four text views from the item at the position
 * minus the header count.
 */
package com.dortatec.iop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortatec.iop.data.model.ChargeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The other version's today's-charges rows (car number, money, pay time, pay type), below the header views added to
 * it.
 */
public class ChargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Header views take the view types 1, 2, ...; rows take 0. */
    private static final int TYPE_ITEM = 0;

    private final List<View> headers = new ArrayList<>();
    /**
     * Held as given and never copied; it must not be null, since getItemCount and onBindViewHolder
     * read it without a check.
     */
    private List<ChargeItem> items;

    public ChargeAdapter(List<ChargeItem> items) {
        this.items = items;
    }

    public void setItems(List<ChargeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with two headers: positions 0 and 1 give types 1 and 2, and every later position
        // gives 0.
        return position < headers.size() ? position + 1 : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == TYPE_ITEM
                ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_realtime_charge, parent, false)
                : headers.get(viewType - 1);
        // A header view may still be attached from an earlier holder, and Android refuses to add a
        // view that already has a parent, so it is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Headers that carry no layout params get full width and wrapped height; rows get theirs
        // from being inflated against the parent.
        if (viewType != TYPE_ITEM && view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < headers.size()) {
            return;
        }
        // With two headers, position 2 binds items.get(0).
        ChargeItem item = items.get(position - headers.size());
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tv_carNumber)).setText(item.carNumber);
        ((TextView) row.findViewById(R.id.tv_money)).setText(item.money);
        ((TextView) row.findViewById(R.id.tv_payTime)).setText(item.payTime);
        ((TextView) row.findViewById(R.id.tv_payType)).setText(item.payType);
    }
}
