/*
 * Shows a header with total, normal and abnormal counts, followed by three-column rows, in a
 * RecyclerView with a background resource. The anonymous ItemBinder supplies both parts. The
 * header reads the counts stored by setCounts, and each row passes its left, middle and right
 * strings to a TrafficViewHolder. The adapter exists from construction, so counts and rows can be
 * set before the view is created. getCachedView and onDestroyView manage an id-to-view cache as in
 * ParkNumberFragment.
 */
package com.dortatec.iop.stat.summary;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.base.fragment.BaseFragment;
import com.dortatec.iop.summary.SummaryAdapter;
import com.dortatec.iop.summary.SummaryHeaderHolder;
import com.dortatec.iop.summary.incomebypaytype.TrafficViewHolder;
import com.dortatec.iop.widgets.DividerItemDecoration;

import java.util.HashMap;
import java.util.List;

public final class SummaryListFragment extends BaseFragment
{
    private final SummaryAdapter.ItemBinder<SummaryRow> binder;
    private final SummaryAdapter<SummaryRow> adapter;
    private int totalCount;
    private int normalCount;
    private int abnormalCount;
    private HashMap viewCache;
    
    public SummaryListFragment() {
        this.binder = new SummaryAdapter.ItemBinder<SummaryRow>() {
            @Override
            public void bindHeader(final SummaryHeaderHolder summaryHeaderHolder) {
                Intrinsics.checkParameterIsNotNull(summaryHeaderHolder, "holder");
                summaryHeaderHolder.bindHeader(SummaryListFragment.this.totalCount, SummaryListFragment.this.normalCount, SummaryListFragment.this.abnormalCount);
            }
            
            @Override
            public void bindItem(final TrafficViewHolder trafficViewHolder, final SummaryRow summaryRow) {
                Intrinsics.checkParameterIsNotNull(trafficViewHolder, "holder");
                Intrinsics.checkParameterIsNotNull(summaryRow, "data");
                trafficViewHolder.bindRow(summaryRow.getLeft(), summaryRow.getMiddle(), summaryRow.getRight());
            }
        };
        // The inflater is supplied as a function, so it is fetched from the fragment when the
        // adapter needs it rather than during construction.
        this.adapter = new SummaryAdapter<SummaryRow>(this.binder, new Function0<LayoutInflater>() {
            @Override
            public LayoutInflater invoke() {
                final LayoutInflater layoutInflater = SummaryListFragment.this.getLayoutInflater();
                Intrinsics.checkExpressionValueIsNotNull(layoutInflater, "layoutInflater");
                return layoutInflater;
            }
        });
    }
    
    /**
     * Only stores the counts. bindHeader reads them when the adapter next binds the header, so
     * this call alone redraws nothing.
     */
    public final void setCounts(final int totalCount, final int normalCount, final int abnormalCount) {
        this.totalCount = totalCount;
        this.normalCount = normalCount;
        this.abnormalCount = abnormalCount;
    }
    
    /**
     * The list is handed to the adapter without a null check.
     */
    public final void setRows(final List<SummaryRow> list) {
        this.adapter.setItems(list);
    }
    
    @Override
    public View getCachedView(final int n) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View viewById;
        // A null result is cached but treated as a miss, so absent ids are looked up again.
        if ((viewById = (View)this.viewCache.get(n)) == null) {
            final View view = this.getView();
            if (view == null) {
                // With no view yet, or after it is destroyed, nothing is cached and null is
                // returned.
                return null;
            }
            viewById = view.findViewById(n);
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
        // Drops the views of the destroyed layout so that a re-created view is searched afresh.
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
        // Without a context the adapter is not attached and nothing shows.
        if (context != null) {
            recyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
            // Nested scrolling is off, so an enclosing scrolling parent moves the list with the
            // page.
            recyclerView.setNestedScrollingEnabled(false);
            // The background is set on the RecyclerView itself, so it spans the header and all
            // rows.
            recyclerView.setBackgroundResource(R.drawable.round_2dp_stroke_1px);
            recyclerView.setAdapter(this.adapter);
        }
    }
    
    public static final class SummaryRow
    {
        private final String left;
        private final String middle;
        private final String right;
        
        /**
         * Middle and right throw if null; left is stored as given and may be null.
         */
        public SummaryRow(final String left, final String middle, final String right) {
            Intrinsics.checkParameterIsNotNull(middle, "middle");
            Intrinsics.checkParameterIsNotNull(right, "right");
            this.left = left;
            this.middle = middle;
            this.right = right;
        }
        
        public final String getLeft() {
            return this.left;
        }
        
        public final String getMiddle() {
            return this.middle;
        }
        
        public final String getRight() {
            return this.right;
        }
    }
}
