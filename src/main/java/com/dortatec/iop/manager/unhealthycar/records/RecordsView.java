/*
 * Defines the view side of the records screen and a base list for it. RecordsViewBase builds an
 * adapter whose rows are RecordViewHolders and whose clicks go to onRecordClick. It wires the time
 * range picker so that a change reloads page one, and on each page request it reads the picker's
 * times and passes them, with the page flag, to onTimeRangeSearch. Subclasses supply the search
 * and the plate-search flag, and may narrow refresh and load-more through the two hooks that
 * initViews reads once. initViews must run before requestPage, because it sets the picker field.
 */
package com.dortatec.iop.manager.unhealthycar.records;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.githang.hiloadmore.LoadMoreLayout;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.api.services.unhealthy.objects.TrafficRecord;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.widgets.TimeRangeView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.adapter.BaseViewHolder;
import com.dortatec.iop.widgets.header.DateHeaderAdapter;

/**
 * 车辆进出详情
 */
public interface RecordsView extends LoadingView, PageListView<TrafficRecord> {

    boolean isPlateSearch();

    /**
     * Opens the full park record that the detail lookup returned.
     */
    void showRecordDetail(ParkRecord parkRecord);

    // The names by which the records presenter hands the list a page, or its failure.
    default void onPageLoaded(java.util.List<? extends TrafficRecord> items, boolean firstPage) {
        showItems(items, firstPage);
    }

    default void onPageFailed(boolean firstPage) {
        // A failed page only ends the loading state and leaves the items already shown in place.
        onLoadComplete(firstPage);
    }

    abstract class RecordsViewBase extends PageListView.BasePageListView<TrafficRecord> implements RecordsView {
        private TimeRangeView timeRangeView;

        public abstract void onRecordClick(TrafficRecord trafficRecord);

        // Whether the list may be pulled to refresh, and may load more pages; the records tab
        // narrows both for a plate search.
        protected boolean isRefreshEnabled() {
            return true;
        }

        protected boolean isLoadMoreEnabled() {
            return true;
        }

        public abstract void onTimeRangeSearch(String startTime, String endTime, boolean isFirstPage);

        final class RecordAdapter extends DateHeaderAdapter<TrafficRecord> {
            final LayoutInflater inflater;

            RecordAdapter(LayoutInflater layoutInflater, LayoutInflater layoutInflater2, int layoutId) {
                // Rows are inflated from the given layout through the second inflater. The first
                // inflater is only kept in the field.
                super(layoutInflater2, layoutId, 0, 4, null);
                this.inflater = layoutInflater;
            }

            public RecordViewHolder newRecordViewHolder(View view) {
                Intrinsics.checkParameterIsNotNull(view, "itemView");
                return new RecordViewHolder(view);
            }

            @Override
            public BaseViewHolder createViewHolder(View view) {
                return newRecordViewHolder(view);
            }
        }

        @Override
        protected BaseDataAdapter<? extends RecyclerView.ViewHolder, TrafficRecord> createAdapter(Context context, LayoutInflater layoutInflater) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
            RecordAdapter recordAdapter = new RecordAdapter(layoutInflater, layoutInflater, R.layout.item_park_record);
            // The click position is ignored; only the clicked record is passed on.
            recordAdapter.setOnItemClickListener((Function2) (position, data) -> {
                onRecordClick((TrafficRecord) data);
                return Unit.INSTANCE;
            });
            return (BaseDataAdapter) recordAdapter;
        }

        @Override
        public void initViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            View findViewById = view.findViewById(R.id.choose_time_range);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.choose_time_range)");
            // The picker must be found before it is wired and before any page is requested;
            // requestPage throws if this field is still unset.
            this.timeRangeView = (TimeRangeView) findViewById;
            TimeRangeView timeRangeView2 = this.timeRangeView;
            if (timeRangeView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chooseTimeRange");
            }
            // a changed time range reloads from the first page
            timeRangeView2.setTimeRangeChangedListener((Function0) () -> {
                requestPage(true);
                return Unit.INSTANCE;
            });
            TimeRangeView timeRangeView3 = this.timeRangeView;
            if (timeRangeView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chooseTimeRange");
            }
            // On a plate search the picker is GONE (8) so it takes no space; otherwise it is
            // VISIBLE (0).
            timeRangeView3.setVisibility(isPlateSearch() ? 8 : 0);
            super.initViews(view);
            // The refresh and load-more hooks are read only here, so they reflect the state at the
            // time the views are set up.
            setRefreshEnabled(isRefreshEnabled());
            ((LoadMoreLayout) view.findViewById(R.id.load_more_layout)).setLoadMoreHandler(isLoadMoreEnabled() ? this : null);
        }

        @Override
        public void requestPage(boolean isFirstPage) {
            TimeRangeView timeRangeView2 = this.timeRangeView;
            if (timeRangeView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chooseTimeRange");
            }
            // The picker's current range is sent with every request, both refresh and load-more. A
            // plate search receives it too and decides for itself whether to use it.
            String startTime = timeRangeView2.getStartTime();
            TimeRangeView timeRangeView3 = this.timeRangeView;
            if (timeRangeView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chooseTimeRange");
            }
            onTimeRangeSearch(startTime, timeRangeView3.getEndTime(), isFirstPage);
        }
    }
}
