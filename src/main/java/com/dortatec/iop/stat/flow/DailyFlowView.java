/*
 * Provides a list fragment base for daily traffic items, with StatAdapter placing them under month
 * group headers. createAdapter builds a DailyFlowAdapter, giving it isEnterIconHidden as its
 * group-mode supplier and a click callback that leads to the abstract onItemClick. initViews sets
 * the empty-state text and the three column headers. Each row shows the day, the in and out totals
 * and the holiday and weekend labels. Each header shows the month taken from the item's MonthFlow,
 * so items must already carry that data, as the presenter's groupByMonth supplies.
 */
package com.dortatec.iop.stat.flow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.DailyTraffic;
import com.dortatec.iop.api.services.stat.objects.MonthFlow;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.summary.stat.ChildViewHolder;
import com.dortatec.iop.summary.stat.HeaderViewHolder;
import com.dortatec.iop.summary.stat.StatAdapter;
import com.dortatec.iop.summary.stat.StatPullListFragment;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import java.util.List;

public interface DailyFlowView extends PageListView<DailyTraffic.Item> {

    abstract class DailyFlowListBase extends StatPullListFragment<DailyTraffic.Item>
            implements DailyFlowView {

        /**
         * Returns false for every list, whatever its size.
         */
        @Override
        protected boolean isFullPage(List<? extends DailyTraffic.Item> items) {
            return false;
        }

        @Override
        protected BaseDataAdapter<? extends RecyclerView.ViewHolder, DailyTraffic.Item> createAdapter(
                Context context, LayoutInflater layoutInflater) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");

            // The method reference is read by the adapter each time it is invoked, not fixed when
            // the adapter is built; the click lambda returns Unit.INSTANCE because Function1 needs
            // a return value.
            return new DailyFlowAdapter(layoutInflater, this::isEnterIconHidden, (it) -> {
                Intrinsics.checkParameterIsNotNull(it, "it");
                onItemClick(it);
                return Unit.INSTANCE;
            });
        }

        public abstract void onItemClick(DailyTraffic.Item item);

        @Override
        public void initViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            super.initViews(view);
            setEmptyTextRes(R.string.empty_data);
            setHeaderTexts(R.string.date, R.string.enter_flow, R.string.exit_flow);
        }

        /**
         * The adapter is an inner class, so bindItem can call the enclosing fragment's
         * isEnterIconHidden directly.
         */
        public final class DailyFlowAdapter extends StatAdapter<MonthFlow, DailyTraffic.Item> {

            public DailyFlowAdapter(LayoutInflater inflater,
                                    Function0<Boolean> isGroupMode,
                                    Function1<? super DailyTraffic.Item, Unit> onItemClickListener) {
                super(inflater, isGroupMode, onItemClickListener);
            }

            @Override
            protected void bindItem(ChildViewHolder holder, DailyTraffic.Item value, int position) {
                Intrinsics.checkParameterIsNotNull(holder, "holder");
                Intrinsics.checkParameterIsNotNull(value, "value");
                //日
                holder.bind(
                        DateUtils.INSTANCE.convertFormat(
                                value.getTime(),
                                DateUtils.INSTANCE.getDateTimeFormatter(),
                                DateUtils.INSTANCE.getDayFormatter()),
                        String.valueOf(value.getTotalIn()),
                        String.valueOf(value.getTotalOut()),
                        value.getHoliday(),
                        value.getWeekend()
                );
                // Holders are recycled, so both branches set clickability and icon visibility
                // explicitly, and a reused row never keeps the previous row's state.
                if (isEnterIconHidden()) {
                    holder.getContentLayout().setClickable(false);
                    holder.getEnterIcon().setVisibility(View.GONE);
                } else {
                    holder.getContentLayout().setClickable(true);
                    holder.getEnterIcon().setVisibility(View.VISIBLE);
                    holder.getContentLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            // The item is looked up at click time from the position bound here,
                            // not captured as the bound value.
                            getOnItemClickListener().invoke(getItem(position));
                        }
                    });
                }
            }

            @Override
            protected void bindGroupHeader(HeaderViewHolder holder, DailyTraffic.Item value) {
                Intrinsics.checkParameterIsNotNull(holder, "holder");
                Intrinsics.checkParameterIsNotNull(value, "value");
                // getMonthFlow must be non-null or this throws, which is why items need month
                // grouping before display; the two empty strings leave the header's flow columns
                // blank.
                holder.bind(value.getMonthFlow().getMonth(), "", "");
            }
        }
    }

}
