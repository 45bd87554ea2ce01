/*
 * Builds and fills the rows of a choice list in which each row is a single text view showing an
 * item as a string. createHolder inflates item_list_choose and registers its text view both as the
 * held view and as the choice marker. bindData hands each item to bindItem, which writes
 * String.valueOf(item), so a null item shows as "null".
 */
package com.dortatec.iop.base.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.githang.android.snippet.adapter.ChoiceListAdapter;
import com.githang.android.snippet.adapter.ItemCreator;
import com.githang.android.snippet.adapter.ItemHolder;
import com.dortatec.iop.R;

import kotlin.jvm.internal.Intrinsics;

public class TextItemCreator<T> implements ItemCreator<Object, ChoiceListAdapter.DefaultChoiceView> {
    private final Context context;

    public TextItemCreator(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    @Override
    public void bindData(int position, ChoiceListAdapter.DefaultChoiceView holder, Object item) {
        // Because T is erased, this cast never fails at this point; bindItem only needs the item's
        // string form.
        bindItem(position, (ChoiceListAdapter.DefaultChoiceView) holder, (T) item);
    }

    public void bindItem(int position, ChoiceListAdapter.DefaultChoiceView holder, T item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        ((TextView) holder.get(R.id.text)).setText(String.valueOf(item));
    }

    public ChoiceListAdapter.DefaultChoiceView createHolder(int position, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        ChoiceListAdapter.DefaultChoiceView holder = new ChoiceListAdapter.DefaultChoiceView(this.context, LayoutInflater.from(this.context).inflate(R.layout.item_list_choose, parent, false));
        holder.hold(R.id.text);
        holder.setChoiceId(R.id.text);
        return holder;
    }
}
