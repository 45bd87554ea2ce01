/*
 * Abstract fragment that lists paired bars in a RecyclerView, above a legend row and with a
 * no-data placeholder. Items reach the shared adapter through setData, and the adapter calls the
 * subclass's bindItem for each row. Every view field is looked up in onViewCreated, so
 * updateVisibility and setLegends need the view to exist. getCachedView memoizes findViewById
 * results by id, and onDestroyView clears them.
 */
package com.dortatec.iop.widgets.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.base.fragment.BaseFragment;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Double bar view.
 */
public abstract class BarFragment<T extends Object> extends BaseFragment {

    private TextView leftLegendView;
    private TextView rightLegendView;

    private RecyclerView recyclerView;
    private View noDataView;
    private View barLegendsView;

    /**
     * Raw map from view id to the view found for it. It holds views of the current hierarchy only,
     * so it is cleared when the view is destroyed; otherwise a recreated view would get stale
     * views back.
     */
    private HashMap viewCache;

    /**
     * Created with the fragment rather than the view, so items stored before onCreateView, or
     * across view recreation, are kept and shown when the adapter is attached.
     */
    private BaseDataAdapter<BarViewHolder, T> adapter = new BaseDataAdapter<BarViewHolder, T>(null, 1, null) {
        @NonNull
        @Override
        public BarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Object companion = BarViewHolder.Companion;
            // attachToRoot is false because the RecyclerView adds each row itself.
            View inflate = getLayoutInflater().inflate(R.layout.item_recycler_bars, parent, false);
            return new BarViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull BarViewHolder holder, int position) {
            T obj = getItem(position);
            bindItem(holder, obj, position);
        }
    };

    /**
     * An empty adapter shows the placeholder and hides the legends, and a non-empty one does the
     * reverse. Both views are null until onViewCreated has run.
     */
    private void updateVisibility() {
        if (adapter.isEmpty2()) {
            noDataView.setVisibility(View.VISIBLE);
            barLegendsView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            barLegendsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both arguments are string resource ids. This only works after onViewCreated has filled the
     * legend fields.
     */
    public final void setLegends(int leftLegend, int rightLegend) {
        leftLegendView.setText(leftLegend);
        rightLegendView.setText(rightLegend);
    }

    public abstract void bindItem(@NonNull BarViewHolder holder, T item, int pos);

    /**
     * Before the view is created, only the items are stored; onViewCreated then applies the
     * matching visibility.
     */
    public void setData(@NonNull List<? extends T> data) {
        adapter.setItems(data);
        if (getView() != null) {
            updateVisibility();
        }
    }

    @Override
    public View getCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A lookup that found nothing is cached as null, so the next call searches the view again.
        View view2 = (View) viewCache.get(i);
        if (view2 == null) {
            View view3 = getView();
            // With no view, before creation or after destruction, the result is null and nothing
            // is cached.
            if (view3 == null) {
                return null;
            }
            view2 = view3.findViewById(i);
            viewCache.put(i, view2);
        }
        return view2;
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_double_bar, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View findViewById = view.findViewById(R.id.bar_legends);
        this.barLegendsView = findViewById;

        findViewById = view.findViewById(R.id.bar_legend_left);
        this.leftLegendView = (TextView) findViewById;

        findViewById = view.findViewById(R.id.bar_legend_right);
        this.rightLegendView = (TextView) findViewById;

        findViewById = view.findViewById(R.id.recycler_view_bars);
        this.recyclerView = (RecyclerView) findViewById;

        findViewById = view.findViewById(R.id.no_data);
        this.noDataView = findViewById;

        // Turned off so this list does not take part in nested scrolling with a scrolling parent.
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Both checks make a missing divider drawable or a detached context fail here instead of
        // later inside the decoration.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_height_20dp_transparent, null);
        if (drawable == null) {
            throw new NullPointerException();
        }
        Context context = getContext();
        if (context == null) {
            throw new NullPointerException();
        }
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
        dividerItemDecoration.setDrawable2(drawable);

        this.recyclerView.addItemDecoration(dividerItemDecoration);
        this.recyclerView.setFocusableInTouchMode(false);
        this.recyclerView.setAdapter(adapter);

        updateVisibility();
    }
}
