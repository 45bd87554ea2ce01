// Stand-in for AndroidSnippet (com.githang.android.snippet, not served): a ListView adapter whose rows
// are checkable views, so a ListView in single or multiple choice mode marks the chosen rows.
package com.githang.android.snippet.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ChoiceListAdapter<T, H extends ChoiceListAdapter.AbstractChoiceView> extends BaseAdapter {
    private final List<T> data = new ArrayList<>();
    private final ItemCreator<T, H> creator;

    public ChoiceListAdapter(ItemCreator<T, H> creator) {
        this.creator = creator;
    }

    public ChoiceListAdapter(List<? extends T> data, ItemCreator<T, H> creator) {
        this.creator = creator;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void updateData(List<? extends T> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder = convertView == null ? creator.createHolder(position, parent) : (H) convertView;
        creator.bindData(position, holder, getItem(position));
        return holder;
    }

    /**
     * A row that wraps the item view and passes its checked state on to the child views named by
     * setChoiceId (Checkable children are checked, others activated).
     */
    public abstract static class AbstractChoiceView extends FrameLayout implements Checkable, ItemHolder {
        private int[] choiceIds = new int[0];
        private boolean checked;

        public AbstractChoiceView(Context context, View itemView) {
            super(context);
            addView(itemView);
        }

        public void setChoiceId(int... ids) {
            choiceIds = ids;
            setChecked(checked);
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
            for (int id : choiceIds) {
                View view = findViewById(id);
                if (view instanceof Checkable) {
                    ((Checkable) view).setChecked(checked);
                } else if (view != null) {
                    view.setActivated(checked);
                }
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }

    /** A choice row that also keeps the child views it was asked to hold. */
    public static class DefaultChoiceView extends AbstractChoiceView {
        private final SparseArray<View> views = new SparseArray<>();

        public DefaultChoiceView(Context context, View itemView) {
            super(context, itemView);
        }

        public void hold(int id) {
            views.put(id, findViewById(id));
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V get(int id) {
            View view = views.get(id);
            return (V) (view != null ? view : findViewById(id));
        }
    }
}
