/*
 * Shows a vertical list of named rows, each with a text value and a progress bar, inside a
 * RecyclerView. The adapter is created with the fragment, so setItems can be called before or
 * after the view exists. onViewCreated attaches the layout manager, the spacing and the adapter.
 * getCachedView memoizes view lookups by id for the current view, and onDestroyView empties that
 * cache.
 */
package com.dortatec.iop.stat.summary;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.base.fragment.BaseFragment;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import java.util.HashMap;
import java.util.List;

public final class ParkNumberFragment extends BaseFragment
{
    /**
     * Lives as long as the fragment, across view re-creation, so whatever it holds is reused when
     * a new RecyclerView is given it.
     */
    private final BaseDataAdapter<NumberItemHolder, NumberItem> adapter;
    /**
     * Maps int view ids to found views; created on the first lookup.
     */
    private HashMap viewCache;
    
    public ParkNumberFragment() {
        // onCreateViewHolder uses the fragment's layout inflater, so the fragment must be attached
        // when the list first lays out.
        this.adapter = new BaseDataAdapter<NumberItemHolder, NumberItem>() {
            @Override
            public NumberItemHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
                Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
                // Not attached to the parent here, because RecyclerView adds the item view itself.
                final View inflate = ParkNumberFragment.this.getLayoutInflater().inflate(R.layout.item_recycler_duration_park_number, viewGroup, false);
                Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
                return new NumberItemHolder(inflate);
            }

            @Override
            public void onBindViewHolder(final NumberItemHolder holder, final int position) {
                Intrinsics.checkParameterIsNotNull(holder, "holder");
                holder.bind(getItem(position));
            }
        };
    }
    
    public final void setItems(final List<NumberItem> items) {
        Intrinsics.checkParameterIsNotNull(items, "list");
        this.adapter.setItems(items);
    }
    
    @Override
    public View getCachedView(final int n) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View viewById;
        // A cached null is not told apart from a miss, so ids absent from the layout are searched
        // again on each call.
        if ((viewById = (View)this.viewCache.get(n)) == null) {
            final View view = this.getView();
            // Returns null when there is no view yet or after it is destroyed.
            if (view == null) {
                return null;
            }
            viewById = view.findViewById(n);
            // Keys are boxed ints, so lookups with the same id hit the same entry.
            this.viewCache.put(n, viewById);
        }
        return viewById;
    }
    
    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.recycler_view, viewGroup, false);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache stops views from a destroyed layout being returned after re-creation.
        this.clearViewCache();
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        final View viewById = view.findViewById(R.id.recycler_view);
        Intrinsics.checkExpressionValueIsNotNull(viewById, "view.findViewById(R.id.recycler_view)");
        final RecyclerView recyclerView = (RecyclerView)viewById;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        final Context context = this.getContext();
        // Without a context, no divider or adapter is attached and the list stays empty.
        if (context != null) {
            final DividerItemDecoration divider = new DividerItemDecoration(context, 1);
            // The divider drawable is transparent, so the decoration only adds spacing between
            // rows.
            divider.setDrawable2(AndroidExtensionsKt.getDrawable(R.drawable.divider_height_20dp_transparent));
            recyclerView.addItemDecoration(divider);
            // Turning off nested scrolling lets an enclosing scrolling parent scroll the list with
            // the rest of the page.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(this.adapter);
        }
    }
    
    public static final class NumberItem
    {
        private final String name;
        /**
         * Passed straight to ProgressBar.setProgress, which clamps it to the bar's range.
         */
        private final int progress;
        private final String value;
        
        /**
         * Name and value must be non-null; progress is not checked here.
         */
        public NumberItem(final String name, final String value, final int progress) {
            Intrinsics.checkParameterIsNotNull(name, "name");
            Intrinsics.checkParameterIsNotNull(value, "value");
            this.name = name;
            this.value = value;
            this.progress = progress;
        }
        
        public final String getName() {
            return this.name;
        }
        
        public final int getProgress() {
            return this.progress;
        }
        
        public final String getValue() {
            return this.value;
        }
    }
    
    public static final class NumberItemHolder extends RecyclerView.ViewHolder
    {
        private final TextView nameView;
        private final TextView numberView;
        private final ProgressBar progressBar;
        
        public NumberItemHolder(final View view) {
            super(view);
            final View viewById = view.findViewById(R.id.name);
            Intrinsics.checkExpressionValueIsNotNull(viewById, "itemView.findViewById(R.id.name)");
            this.nameView = (TextView)viewById;
            final View viewById2 = view.findViewById(R.id.number);
            Intrinsics.checkExpressionValueIsNotNull(viewById2, "itemView.findViewById(R.id.number)");
            this.numberView = (TextView)viewById2;
            final View viewById3 = view.findViewById(R.id.bar);
            Intrinsics.checkExpressionValueIsNotNull(viewById3, "itemView.findViewById(R.id.bar)");
            this.progressBar = (ProgressBar)viewById3;
        }
        
        /**
         * Sets all three views on every bind, so a recycled holder never shows the previous row's
         * values.
         */
        public final void bind(final NumberItem numberItem) {
            Intrinsics.checkParameterIsNotNull(numberItem, "data");
            this.nameView.setText((CharSequence)numberItem.getName());
            this.numberView.setText((CharSequence)numberItem.getValue());
            this.progressBar.setProgress(numberItem.getProgress());
        }
    }
}
