package com.dortatec.iop.profile.invoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.InPartDetail;
import com.dortatec.iop.api.services.goods.objects.InPartList;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

public final class InvoiceItemAdapter extends DataClickableAdapter<InPartList.InPart> {

    final Context context;
    final LayoutInflater inflater;

    /**
     * The inflater handed to the superclass inflates rows with resId, while the stored context
     * supplies colours during binding.
     */
    InvoiceItemAdapter(Context context, LayoutInflater inflater, LayoutInflater layoutInflater, int resId) {
        super(layoutInflater, resId, null, 4, null);
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position, InPartList.InPart record) {
        holder.setText(R.id.tv_invoice_park, record.getInvoice_rise());
        TextView tvInvoiceStatus = (TextView) holder.findView(R.id.tv_status);
        TextView tvInvoiceType = (TextView) holder.findView(R.id.tv_invoice_type);
        tvInvoiceStatus.setText(InPartDetail.Companion.getInvoiceStatusStr(record.getStatus()));
        // Status 3 is shown in light grey, status 2 in red, and any other value in the text_close
        // colour, including an unknown one; the label text comes from getInvoiceStatusStr.
        if (record.getStatus() == 3) {
            tvInvoiceStatus.setTextColor(context.getResources().getColor(R.color.text_light_grey));
        } else if (record.getStatus() == 2) {
            tvInvoiceStatus.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            tvInvoiceStatus.setTextColor(context.getResources().getColor(R.color.text_close));
        }
        // A null invoice type, or a null price below, is treated as 0 before formatting, so a row
        // with missing fields still renders instead of throwing on unboxing.
        Integer invoiceType = record.getInvoice_type();
        tvInvoiceType.setText(InPartDetail.Companion.getInvoiceTypeStr(
                invoiceType != null ? invoiceType.intValue() : 0));

        holder.setText(R.id.tv_time, DateUtils.INSTANCE.formatTimestamp(
                record.getCreatTime(), DateUtils.INSTANCE.getDateTimeFormatter())
        );

        Integer invoicePrice = record.getInvoice_price();
        holder.setText(R.id.tv_price,
                '\u00A5' + MoneyFormatter.INSTANCE.formatTenthsInt(invoicePrice != null ? invoicePrice.intValue() : 0)
                        + "");
    }
}
