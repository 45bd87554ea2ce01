/*
 * Defines the report list screen contract and a base view that shows report messages in a
 * RecyclerView. createAdapter builds an adapter whose holders inflate item_park_report, bind one
 * ReportMessage each and forward clicks, with the row position and its message, to a listener that
 * must be set through setOnItemClickListener. markAsRead and markAllAsRead update hasRead on the
 * adapter's own message objects and then notify the adapter so the rows rebind. addDivider also
 * sets the top padding and the empty-list text.
 */
package com.dortatec.iop.report.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.message.objects.ReportMessage;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

public interface ReportListView extends PageListView<ReportMessage> {
    void markAllAsRead();

    void markAsRead(int i);

    public static abstract class BaseReportListView extends BasePageListView<ReportMessage> implements ReportListView {
        /**
         * Must be set before any row is clicked; it stays null until setOnItemClickListener runs.
         */
        private Function2<? super Integer, ? super ReportMessage, Unit> onItemClickListener;

        public static final Function2 getItemClickListener(BaseReportListView view) {
            Function2 listener = view.onItemClickListener;
            // Reading the listener while it is unset throws an uninitialized property exception
            // instead of returning null.
            if (listener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onItemClickListener");
            }
            return listener;
        }

        @Override
        protected BaseDataAdapter<? extends RecyclerView.ViewHolder, ReportMessage> createAdapter(Context context, LayoutInflater layoutInflater) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
            final LayoutInflater layoutInflater2 = layoutInflater;
            return (BaseDataAdapter) new BaseDataAdapter(null, 1, null) {
                public ReportViewHolder createItemHolder(ViewGroup viewGroup, int i) {
                    Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
                    View inflate = layoutInflater2.inflate(R.layout.item_park_report, viewGroup, false);
                    Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
                    ReportViewHolder holder = new ReportViewHolder(inflate);
                    // Each holder gets its click handler once, at creation; the handler reads the
                    // position at click time, so recycled holders still report the right row.
                    holder.itemView.setOnClickListener(new HolderClickListener(holder, this));
                    return holder;
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
                    bindReportItem((ReportViewHolder) viewHolder, i);
                }

                public void bindReportItem(ReportViewHolder holder, int i) {
                    Intrinsics.checkParameterIsNotNull(holder, "holder");
                    // The item at position i is cast to ReportMessage and drawn by the holder.
                    holder.bind((ReportMessage) getItem(i));
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                    return (RecyclerView.ViewHolder) createItemHolder(viewGroup, i);
                }
            };
        }

        // Passes the clicked position and its message to the item click listener.
        final class HolderClickListener implements View.OnClickListener {

            final ReportViewHolder holder;

            final BaseDataAdapter adapter;

            HolderClickListener(ReportViewHolder holder, BaseDataAdapter adapter) {
                this.holder = holder;
                this.adapter = adapter;
            }

            @Override
            public final void onClick(View view) {
                int e = this.holder.getAdapterPosition();
                // A holder being removed or not yet laid out has no adapter position, so the click
                // is ignored rather than reading a wrong item.
                if (e == RecyclerView.NO_POSITION) {
                    return;
                }
                BaseReportListView.getItemClickListener(BaseReportListView.this).invoke(Integer.valueOf(e), this.adapter.getItem(e));
            }
        }

        @Override
        public void markAsRead(int position) {
            // A position at or past the item count is ignored, e.g. a read reply for row 40
            // arriving after a refresh cut the list to 30 rows.
            if (position < getAdapter().getItemCount()) {
                ReportMessage message = (ReportMessage) getAdapter().getItem(position);
                // The message object in the adapter is changed in place; notifyItemChanged then
                // rebinds the row so its unread marker hides.
                message.setHasRead(true);
                getAdapter().notifyItemChanged(position);
            }
        }

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
            super.addDivider(context, recyclerView);
            // The base divider is added first, then the top padding and the empty-list text are
            // set as part of the same setup step.
            super.setTopPadding(context, recyclerView);
            setEmptyTextRes(R.string.empty_report);
        }

        public void setOnItemClickListener(Function2<? super Integer, ? super ReportMessage, Unit> listener) {
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            this.onItemClickListener = listener;
        }

        @Override
        public void markAllAsRead() {
            // Every loaded message is marked read, then one full refresh redraws all rows.
            for (ReportMessage message : getAdapter().getItems()) {
                message.setHasRead(true);
            }
            getAdapter().notifyDataSetChanged();
        }
    }
}
