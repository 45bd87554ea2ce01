/*
 * Paged list screen for charging records. showRecord keeps the whole ElectricRecord response and
 * takes its record list. On a refresh that has at least one record, it puts a placeholder at index
 * 0 before passing the list to showItems. The adapter draws position 0 with a header layout filled
 * from the stored response's summary totals, and every other position as a record row. Tapping a
 * row opens the detail screen unless the row's charge_status is 1. getElectricData works only
 * after showRecord has stored a response. Subclasses supply getActivity for starting the detail
 * screen.
 */
package com.dortatec.iop.manager.electric;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.electric.objects.ElectricRecord;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;
import com.dortatec.iop.widgets.header.DateHeaderRecyclerAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public interface ElectricListView extends PageListView<ElectricRecord.Item> {

    void showRecord(@NotNull ElectricRecord electricData, boolean refresh);

    abstract class AbstractElectricListView extends PageListView.BasePageListView<ElectricRecord.Item> implements ElectricListView {

        /**
         * Last response passed to showRecord. The header row reads its summary through
         * getElectricData.
         */
        public ElectricRecord electricData;

        @Override
        public void initViews(@NotNull View contentView) {
            super.initViews(contentView);
        }

        @Override
        protected boolean shouldAutoRefresh() {
            return false;
        }

        @Override
        protected void addDivider(@NotNull Context context, @NotNull RecyclerView recyclerView) {
            // Uses a spacing divider plus top padding instead of a line divider. Also sets the
            // text shown when the list is empty.
            addSpaceDivider(context, recyclerView);
            super.setTopPadding(context, recyclerView);
            setEmptyTextRes(R.string.empty_electric_record);
        }

        @Override
        protected boolean isFullPage(@Nullable List items) {
            // A page counts as full when it has at least getPageSize() items. A null list counts
            // as not full.
            return items != null && items.size() >= getPageSize();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected BaseDataAdapter<? extends RecyclerView.ViewHolder, ElectricRecord.Item> createAdapter(@NotNull Context context, @NotNull LayoutInflater inflater) {
            // mask 4: the third constructor argument keeps its default value
            return new DateHeaderRecyclerAdapter<ElectricRecord.Item>(inflater, R.layout.item_electric_list, 0, 4, null) {

                @Override
                public int getItemViewType(int position) {
                    // Only position 0 gets header type 0, and every other position gets type 1.
                    // This assumes index 0 holds the placeholder that showRecord adds on a
                    // refresh.
                    return position == 0 ? 0 : 1;
                }

                @Override
                public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    // Routed through inflateHolder so both view types choose their layout in one
                    // place.
                    return inflateHolder(parent, viewType);
                }

                @Override
                public ItemViewHolder inflateHolder(ViewGroup parent, int viewType) {
                    final ItemViewHolder itemViewHolder;
                    if (viewType == 0) {
                        View inflate = inflater.inflate(R.layout.item_electric_list_header, parent, false);
                        itemViewHolder = new ItemViewHolder(inflate);
                    } else {
                        View inflate = inflater.inflate(R.layout.item_electric_list, parent, false);
                        itemViewHolder = new ItemViewHolder(inflate);
                    }

                    return itemViewHolder;
                }

                @Override
                public void onBindViewHolder(@NotNull ItemViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                }

                @Override
                public void bindItem(@NotNull ItemViewHolder holder, final int position, @NotNull final ElectricRecord.Item record) {
                    // The header row ignores taps, and so do rows with charge_status 1. Any other
                    // row opens the detail screen for its park code and order id. The position is
                    // the one captured when the row was bound.
                    holder.itemView.setOnClickListener(v -> {
                        if (position != 0) {
                            if (record.getCharge_status() == 1) return;
                            ElectricDetailActivity.Companion.start(getActivity(),
                                    record.getPark_code(),
                                    record.getOrder_id());
                        }
                    });
                    // The header takes its figures from the stored response's summary, not from
                    // the placeholder item it is bound to.
                    if (position == 0) {
                        holder.setText2(R.id.tv_charge_total, "¥" + getElectricData().getSummary().getFeeStr());
                        holder.setText2(R.id.tv_electric_charge, "¥" + getElectricData().getSummary().getElectricityFeeStr());
                        holder.setText2(R.id.tv_service_charge, "¥" + getElectricData().getSummary().getServerFeeStr());
                        // time_consuming is passed to the shared hours duration formatter from
                        // DateUtils.
                        holder.setText2(R.id.tv_electric_duration, DateUtils.INSTANCE.getDurationFormatterHours().format(getElectricData().getSummary().getTime_consuming()));
                        holder.setText2(R.id.tv_electric_num, getElectricData().getSummary().getCharging_quantity() + "(KWh)");
                    } else {
                        // The detail hint is hidden for the same status 1 that makes the row
                        // ignore taps.
                        holder.setVisible(R.id.tv_detail, record.getCharge_status() != 1);

                        final String vpl_number = record.getVpl_number();
                        // A missing plate shows "- -". A null or empty fee shows ¥0.00, because
                        // TextUtils.isEmpty is true for both.
                        holder.setText2(R.id.tv_vpl, vpl_number == null ? "- -" : vpl_number);
                        holder.setText2(R.id.tv_electric_charge,
                                TextUtils.isEmpty(record.getFee()) ? "¥0.00" : "¥" + record.getFee());
                        holder.setText2(R.id.tv_electric_start_time, record.getStartTimeStr());
                        holder.setText2(R.id.tv_electric_end_time, record.getEndTimeStr());
                        holder.setText2(R.id.tv_electric_duration, record.getDuration());
                        holder.setText2(R.id.tv_electric_num, record.getCharging_quantity() + "(KWh)");

                        final ImageView iv_charge_status = (ImageView) holder.findView(R.id.iv_charge_status);
                        // Status 1 hides the icon. Any other status shows it, picking the paid
                        // image when pay_status is 1 and the unpaid image otherwise.
                        if (record.getCharge_status() == 1) {
                            iv_charge_status.setVisibility(View.GONE);
                        } else {
                            iv_charge_status.setVisibility(View.VISIBLE);
                            iv_charge_status.setImageResource(record.getPay_status() == 1 ? R.drawable.ic_electric_charge_paid : R.drawable.ic_electric_charge_unpaid);
                        }
                    }

                }
            };
        }

        @Override
        public void showRecord(@NotNull ElectricRecord electricData, boolean refresh) {
            this.electricData = electricData;
            // Null records, or records with a null list, both end up as an empty list.
            ArrayList<ElectricRecord.Item> temp = electricData.getRecords() != null ? electricData.getRecords().getList() : null;
            temp = temp == null ? new ArrayList<ElectricRecord.Item>() : temp;
            // For example, a refresh with 5 records gives 6 items, with the placeholder first. A
            // refresh with none gives an empty list and no header row. Load-more pages never get a
            // placeholder and are passed on as they are.
            if (refresh && temp.size() > 0) {
                // Only used to take position 0. bindItem fills the header from the summary, so the
                // placeholder's field values are never shown.
                temp.add(0, new ElectricRecord.Item("", 0L, "", "", 0, 0, -1L, "", ""));
            }
            showItems(temp, refresh);
        }

        public abstract BaseActivity getActivity();

        public final ElectricRecord getElectricData() {
            ElectricRecord electricRecord = this.electricData;
            // Throws Kotlin's UninitializedPropertyAccessException if the header is bound before
            // showRecord has stored a response.
            if (electricRecord == null) {
                Intrinsics.throwUninitializedPropertyAccessException("electricData");
            }
            return electricRecord;
        }

        /**
         * Shared companion instance. It defines no members of its own.
         */
        public static final ElectricListCompanion Companion = new ElectricListCompanion(null);

        public static final class ElectricListCompanion {
            private ElectricListCompanion() {
            }

            public ElectricListCompanion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }
        }
    }
}
