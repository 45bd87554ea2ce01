/*
 * Defines the view for a paged list of park records, with a base list class and the row view
 * holder. The base class turns off automatic refresh so loading waits for an explicit request. It
 * builds a clickable ParkRecordAdapter whose taps open the record detail, and it pads the
 * RecyclerView and adds dividers. Each row shows the plate, a charge label chosen from the
 * record's state and charges, the formatted exit time, and the receivable and paid amounts.
 */
package com.dortatec.iop.record.personnelaccount;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.support.file.ClipboardUtils;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.adapter.BaseViewHolder;

public interface ParkRecordView extends PageListView<ParkRecord> {

    abstract class ParkRecordListBase extends PageListView.BasePageListView<ParkRecord> implements ParkRecordView {

        @Override
        protected boolean shouldAutoRefresh() {
            // Returning false leaves the first load to the owning fragment, which fetches once a
            // query event supplies the park and time range.
            return false;
        }

        @Override
        protected BaseDataAdapter<? extends RecyclerView.ViewHolder, ParkRecord> createAdapter(final Context context, final LayoutInflater inflater) {
            final ParkRecordAdapter adapter = new ParkRecordAdapter(inflater, inflater, R.layout.item_recycler_charge);
            // The handler needs the Context to open the detail page.
            adapter.setOnItemClickListener(new ParkRecordClickHandler(context));
            return adapter;
        }

        @Override
        protected void addDivider(final Context context, final RecyclerView recyclerView) {
            final int top = (int) AndroidExtensionsKt.dpToPx(12);
            // The same 12 dp value pads the top and bottom; with clipToPadding off, rows scroll
            // through the padding instead of being cut at it.
            recyclerView.setPadding(0, top, 0, top);
            recyclerView.setClipToPadding(false);
            final DividerItemDecoration decoration = new DividerItemDecoration(context, 1);
            final Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_height_1px);
            if (dividerDrawable == null) {
                // A missing divider drawable throws NullPointerException instead of adding a
                // decoration without one.
                Intrinsics.throwNpe();
            }
            decoration.setDrawable2(dividerDrawable);
            recyclerView.addItemDecoration(decoration);
        }

        @Override
        public void initViews(View view) {
            super.initViews(view);
            // The empty-list text is set after the superclass builds the views.
            setEmptyTextRes(R.string.empty_charge_record);
        }

    }

    final class ParkRecordViewHolder extends BaseViewHolder {

        private final TextView vehicle;
        private final TextView chargeType;
        private final TextView labelAccount;
        private final TextView account;
        private final TextView amountReceivable;
        private final TextView paidIn;

        public ParkRecordViewHolder(final View itemView) {
            super(itemView);

            vehicle = itemView.findViewById(R.id.vehicle);
            chargeType = itemView.findViewById(R.id.charge_type);
            labelAccount = itemView.findViewById(R.id.label_account);
            account = itemView.findViewById(R.id.account);
            amountReceivable = itemView.findViewById(R.id.amount_receivable);
            paidIn = itemView.findViewById(R.id.paid_in);

            // The account label is hidden on every row; only the account value with its icon is
            // shown.
            labelAccount.setVisibility(View.GONE);
            Drawable icon = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_record_out);
            if (icon == null) {
                Intrinsics.throwNpe();
            }
            // Tint the exit icon with the current skin's theme colour.
            int color = solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.theme);
            com.githang.android.snippet.graphics.DrawableTint.tint(icon, PorterDuff.Mode.SRC_IN, color);
            // The tinted icon sits at the left of the account text, which holds the exit time.
            account.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }

        public void bindRecord(final ParkRecord record) {
            // Plates rejected by isInvalidLength show the unlicensed-car label.
            if (ClipboardUtils.isInvalidLength(record.getPlateNumber())) {
                vehicle.setText(R.string.unlicensed_car);
            } else {
                vehicle.setText(record.getPlateNumber());
            }
            // Only records in the OUT state get a computed label; any other state shows its
            // authorisation type text as it is.
            if (record.getState() == ParkRecord.ParkState.OUT) {
                // Free departure takes priority. Otherwise a record with zero calculated and zero
                // actual charge gets the fixed literal label, and any charge at all gives the
                // normal-charge label. For example, calc 0 and actual 500 is labelled normal
                // charge.
                if (record.isFreeLeft()) {
                    chargeType.setText(R.string.free_leave_park);
                } else if (record.getCalcCharge() == 0 && record.getActualCharge() == 0) {
                    chargeType.setText("正常出车");
                } else {
                    chargeType.setText(R.string.normal_charge);
                }
            } else {
                chargeType.setText(record.getAuthType());
            }
            // The exit time is reparsed from the date-time format and rewritten with the formatH
            // pattern.
            account.setText(DateUtils.INSTANCE.convertFormat(record.getOutTime(),
                    DateUtils.INSTANCE.getDateTimeFormatter(), DateUtils.INSTANCE.getFormatH()));
            // Charges are divided by 100.0 before formatting, so a stored 1250 is formatted from
            // 12.5.
            amountReceivable.setText(MoneyFormatter.INSTANCE.getYuanFixedFormat().format(record.getCalcCharge() / 100.0));
            paidIn.setText(MoneyFormatter.INSTANCE.getYuanFixedFormat().format(record.getActualCharge() / 100.0));
        }

        @Override
        public void bind(final Object o) {
            // The cast throws ClassCastException for items that are not a ParkRecord.
            bindRecord((ParkRecord) o);
        }
    }
}
