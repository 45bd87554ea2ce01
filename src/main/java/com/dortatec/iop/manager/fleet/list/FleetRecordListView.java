/*
 * Provides the paged fleet record list screen. The base class supplies the adapter, divider, empty
 * text and add button to BasePageListView, and leaves add clicks and item clicks to subclasses.
 * Each row shows the parking name, a coloured status and a start-to-end time span. Item clicks
 * flow from the adapter through OnRecordClick to onRecordClick, carrying only the record. The add
 * button gets a listener only when the session holds the fleet add permission.
 */
package com.dortatec.iop.manager.fleet.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.advanced.objects.FleetRecord;
import com.dortatec.iop.base.Power;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;
import com.phillipcalvin.iconbutton.IconButton;

/**
 * 描述：车队列表
 */
public interface FleetRecordListView extends PageListView<FleetRecord> {

    abstract class RecordListViewBase extends BasePageListView<FleetRecord> implements FleetRecordListView {

        @Override
        protected BaseDataAdapter<? extends RecyclerView.ViewHolder, FleetRecord>
        createAdapter(Context context, LayoutInflater inflater) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(inflater, "inflater");
            // Rows are inflated from item_recycler_fleet_record, and every row click goes to an
            // OnRecordClick bound to this view.
            RecordAdapter adapter = new RecordAdapter(inflater, inflater, R.layout.item_recycler_fleet_record);
            adapter.setOnItemClickListener(new OnRecordClick());
            return adapter;
        }

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
            super.addDivider(context, recyclerView);
            // Top padding and the record-specific empty message are set in this same hook, after
            // the base divider.
            super.setTopPadding(context, recyclerView);
            setEmptyTextRes(R.string.empty_motorcade_record);
        }

        /**
         * 禁用自动刷新
         */
        @Override
        protected boolean shouldAutoRefresh() {
            return false;
        }

        /**
         * 按钮点击
         */
        public abstract void onAddClick();

        /**
         * 条目点击
         */
        public abstract void onRecordClick(FleetRecord record);

        @Override
        public void initViews(final View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            super.initViews(view);
            // The layout must contain an IconButton with the id add_fleet, or the null check
            // fails.
            View findViewById = view.findViewById(R.id.add_fleet);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.add_fleet)");
            IconButton btnAdd = (IconButton) findViewById;
            // 权限判断
            boolean addHasPower = UserConfig.SessionHolder.hasPermission(Power.FleetModePower.ADD);
            // Without the permission, the button is GONE and gets no listener, so onAddClick is
            // only reached in a permitted session.
            btnAdd.setVisibility(addHasPower ? View.VISIBLE : View.GONE);
            if (addHasPower) {
                btnAdd.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        RecordListViewBase.this.onAddClick();
                    }
                });
            }
        }

        private static final class RecordAdapter extends DataClickableAdapter<FleetRecord> {

            private final LayoutInflater recordInflater;

            RecordAdapter(LayoutInflater recordInflater, LayoutInflater inflater, int layoutId) {
                super(inflater, layoutId);
                this.recordInflater = recordInflater;
            }

            @Override
            public void bindItem(ItemViewHolder holder, int position, FleetRecord item) {
                Intrinsics.checkParameterIsNotNull(holder, "holder");
                Intrinsics.checkParameterIsNotNull(item, "record");
                // The status label and its colour both come from the record's status, so each
                // status brings its own text and colour resources.
                holder.setText2(R.id.park_name, item.getParkingName());
                TextView statusTextView = (TextView) holder.findView(R.id.status);
                statusTextView.setText(item.getStatus().getResId());
                statusTextView.setTextColor(AndroidExtensionsKt.getColor(item.getStatus().getColorId()));
                // Start and end times are joined with a tilde through concatNonEmpty.
                holder.setText2(R.id.fleet_time, com.githang.android.snippet.util.TextUtil.concatNonEmpty("~", item.getStartTime(), item.getEndTime()));
            }
        }

        /**
         * 条目点击事件
         */
        private final class OnRecordClick extends Lambda<Unit>
                implements Function2<Integer, FleetRecord, Unit> {
            OnRecordClick() {
                // The 2 passed to Lambda is the function's argument count, matching the two
                // parameters of invoke.
                super(2);
            }

            @Override
            public Unit invoke(Integer integer, FleetRecord fleetEntry) {
                // Unboxes the position, which onRecord then ignores; only the record reaches
                // onRecordClick.
                onRecord(integer.intValue(), fleetEntry);
                return Unit.INSTANCE;
            }

            public final void onRecord(int position, FleetRecord record) {
                Intrinsics.checkParameterIsNotNull(record, "record");
                onRecordClick(record);
            }
        }
    }
}
