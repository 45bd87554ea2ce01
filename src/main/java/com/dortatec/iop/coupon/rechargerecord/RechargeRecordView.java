/*
 * Declares the contract for a paged list of RechargeRecord rows, plus a base view that supplies
 * its adapter and spacing. The base class builds a DateHeaderRecyclerAdapter whose bindItem fills
 * each row from one record. Taps on a row's content go to onRecordClick, which concrete views
 * implement.
 */
package com.dortatec.iop.coupon.rechargerecord;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.text.StringsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.coupon.objects.Category;
import com.dortatec.iop.api.services.coupon.objects.RechargeRecord;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;
import com.dortatec.iop.widgets.header.DateHeaderRecyclerAdapter;

/**
 * 购券记录
 */
public interface RechargeRecordView extends PageListView<RechargeRecord> {

    /**
     * 点击某条记录
     */
    void onRecordClick(RechargeRecord record);

    /**
     * Subclasses still supply onRecordClick. The paging itself comes from BasePageListView; this
     * class only picks the adapter and the divider.
     */
    abstract class AbstractRechargeRecordView extends BasePageListView<RechargeRecord>
            implements RechargeRecordView {

        /**
         * Delegates to createRecordAdapter, so a subclass can change the adapter without touching
         * the paging base.
         */
        @Override
        public BaseDataAdapter createAdapter(
                Context context, LayoutInflater layoutInflater) {
            return createRecordAdapter(context, layoutInflater);
        }

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            addSpaceDivider(context, recyclerView);
        }

        /**
         * Returns an anonymous adapter that uses the recharge row layout. bindItem runs for every
         * visible row, recycled ones included, so each field and the click listener are set again
         * on every bind.
         */
        protected DateHeaderRecyclerAdapter<RechargeRecord> createRecordAdapter(
                Context context,
                LayoutInflater inflater) {
            return new DateHeaderRecyclerAdapter<RechargeRecord>(inflater, R.layout.item_recycler_coupon_recharge, 0, 4, null) {

                @Override
                public void bindItem(ItemViewHolder holder, int position, final RechargeRecord record) {

                    holder.setText2(R.id.tv_merchant, record.getMerchant());
                    holder.setText2(R.id.tv_miane, record.getReadableDenomination());
                    holder.setText2(R.id.tv_time, DateUtils.INSTANCE.convertFormat(
                                    record.getRechargeTime(),
                                    DateUtils.INSTANCE.getDateTimeFormatter(),
                                    DateUtils.INSTANCE.getMinuteFormatter()));
                    // Custom-category records show "-" instead of a count. Any other category
                    // formats getCount with format_numbers.
                    holder.setText2(R.id.tv_count,
                            record.getCategory() == Category.CUSTOM ? "-" :
                                    AndroidExtensionsKt.getFormattedString(R.string.format_numbers, record.getCount()));

                    // Missing or non-numeric charge money is shown as 0
                    int money = 0;
                    // For example, "25" parses to 25, while "2.5", "" or null all leave money at
                    // 0, because toIntOrNull accepts only whole-number text.
                    String chargeMoney = record.getCharge_money();
                    if (chargeMoney != null) {
                        Integer parsed = StringsKt.toIntOrNull(chargeMoney);
                        if (parsed != null) {
                            money = parsed;
                        }
                    }
                    holder.setText2(R.id.tv_money,
                            MoneyFormatter.INSTANCE.formatTenthsInt(money));

                    ((LinearLayout) holder.findView(R.id.ll_content)).setOnClickListener(new View.OnClickListener() {
                        // The record is captured as a final parameter, so a tap reports the record
                        // most recently bound to this row.
                        @Override
                        public void onClick(View v) {
                            onRecordClick(record);
                        }
                    });
                }
            };
        }
    }
}
