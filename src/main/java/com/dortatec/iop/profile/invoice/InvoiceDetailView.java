/*
 * Fills an invoice detail screen from a record's labels and a status. setReason stores a status
 * code and a reason text, and showDetail reads them later, so setReason must come first for the
 * status line to match the record. bindViews looks up every row view once, and it must run before
 * showDetail, which writes into those fields. showDetail colours the status, shows the reason only
 * for status 2, and fills each row with setTextWithDefault. It also makes the order row open
 * InvoiceOrderDetailActivity with the record's order list.
 */
package com.dortatec.iop.profile.invoice;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.InPartDetail;
import com.dortatec.iop.api.services.goods.objects.InvoiceOrderList;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.DetailItemView;

import java.util.ArrayList;

public interface InvoiceDetailView extends LoadingView {

    void setReason(int status, String reason);

    void showDetail(InPartDetail record);

    abstract class InvoiceDetailViewImpl extends BaseActivityLoadingView
        implements InvoiceDetailView {
        /**
         * These fields are null until bindViews assigns them.
         */
        private TextView tvReason;
        private TextView tvStatus;

        private DetailItemView dvInvoiceRise;
        private DetailItemView dvInvoiceType;
        private DetailItemView dvContent;
        private DetailItemView dvInvoiceRiseCode;
        private DetailItemView dvCreateAt;
        private DetailItemView dvRegisteredAddress;
        private DetailItemView dvRegisteredPhone;
        private DetailItemView dvBankOfDeposit;
        private DetailItemView dvAccountOpeningAccount;
        private DetailItemView dvAddressee;
        private DetailItemView dvReceivingAddress;
        private DetailItemView dvPhone;
        private DetailItemView dvOrder;

        private InPartDetail invoiceDetail;
        /**
         * These start as an empty reason and status 0. So showDetail without an earlier setReason
         * hides the reason and colours the status text_close.
         */
        private String reason = "";
        private int invoiceStatus;

        @Override
        public void setReason(int status, String reason) {
            Intrinsics.checkParameterIsNotNull(reason, "reason");
            invoiceStatus = status;
            this.reason = reason;
        }

        @Override
        public void bindViews(View view) {
            // Every lookup is checked for null, so a layout that lacks any of these ids throws
            // here, before the remaining fields are set.
            Intrinsics.checkParameterIsNotNull(view, "view");

            View findViewById = view.findViewById(R.id.tv_reason);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.tv_reason)");
            tvReason = (TextView) findViewById;
            findViewById = view.findViewById(R.id.tv_status);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.tv_status)");
            tvStatus = (TextView) findViewById;

            findViewById = view.findViewById(R.id.dv_invoice_rise);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.dv_invoice_rise)");
            dvInvoiceRise = (DetailItemView) findViewById;
            findViewById = view.findViewById(R.id.dv_invoice_type);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.dv_invoice_type)");
            dvInvoiceType = (DetailItemView) findViewById;
            findViewById = view.findViewById(R.id.dv_content);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.dv_content)");
            dvContent = (DetailItemView) findViewById;
            findViewById = view.findViewById(R.id.dv_invoice_rise_code);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.dv_invoice_rise_code)");
            dvInvoiceRiseCode = (DetailItemView) findViewById;
            findViewById = view.findViewById(R.id.dv_create_at);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.dv_create_at)");
            dvCreateAt = (DetailItemView) findViewById;
            findViewById = view.findViewById(R.id.dv_registered_address);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.dv_registered_address)");
            dvRegisteredAddress = (DetailItemView) findViewById;
            findViewById = view.findViewById(R.id.dv_registered_phone);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.dv_registered_phone)");
            dvRegisteredPhone = (DetailItemView) findViewById;
            findViewById = view.findViewById(R.id.dv_bank_of_deposit);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.dv_bank_of_deposit)");
            dvBankOfDeposit = (DetailItemView) findViewById;
            findViewById = view.findViewById(R.id.dv_account_opening_account);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.dv_account_opening_account)");
            dvAccountOpeningAccount = (DetailItemView) findViewById;
            findViewById = view.findViewById(R.id.dv_addressee);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.dv_addressee)");
            dvAddressee = (DetailItemView) findViewById;
            findViewById = view.findViewById(R.id.dv_receiving_address);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.dv_receiving_address)");
            dvReceivingAddress = (DetailItemView) findViewById;
            findViewById = view.findViewById(R.id.dv_phone);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.dv_phone)");
            dvPhone = (DetailItemView) findViewById;
            findViewById = view.findViewById(R.id.dv_order);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.dv_order)");
            dvOrder = (DetailItemView) findViewById;
        }

        @Override
        public void showDetail(InPartDetail record) {
            Intrinsics.checkParameterIsNotNull(record, "record");
            // The record is kept in a field, but the click listener below reads the local labels
            // of this call.
            invoiceDetail = record;
            Resources resources;
            int colorId;
            tvReason.setText(reason);
            // The status text comes from InPartDetail's status mapping, so it follows the stored
            // status and not any field of the record.
            tvStatus.setText(InPartDetail.Companion.getInvoiceStatusStr(invoiceStatus));
            // The status value selects both the reason's visibility and the colour. For example,
            // status 3 hides the reason and uses the theme colour, and status 2 shows the reason
            // in red. Any other value, 0 included, hides the reason and uses text_close.
            tvReason.setVisibility(invoiceStatus == 2 ? View.VISIBLE : View.GONE);
            if (invoiceStatus == 3) {
                tvStatus.setTextColor(getActivity2().getResources().getColor(R.color.theme));
            } else {
                if (invoiceStatus == 2) {
                    resources = getActivity2().getResources();
                    colorId = R.color.red;
                } else {
                    resources = getActivity2().getResources();
                    colorId = R.color.text_close;
                }
                tvStatus.setTextColor(resources.getColor(colorId));
            }

            // labels is used without a null check. Each of its values goes through
            // setTextWithDefault, which receives them as they are.
            InPartDetail.Labels labels = record.getLabels();
            dvInvoiceRise.setTextWithDefault(labels.getInvoice_rise());
            // A null invoice type is looked up as 0.
            dvInvoiceType.setTextWithDefault(InPartDetail.Companion.getInvoiceTypeStr(labels.getInvoice_type() != null ? labels.getInvoice_type() : 0));
            // The content row holds a fixed text that does not come from the record.
            dvContent.setTextWithDefault("软件服务");
            dvInvoiceRiseCode.setTextWithDefault(labels.getInvoice_rise_code());
            dvCreateAt.setTextWithDefault(DateUtils.INSTANCE.formatTimestamp(record.getCreate_at(), DateUtils.INSTANCE
            .getDateTimeFormatter()));
            dvRegisteredAddress.setTextWithDefault(labels.getRegistered_address());
            dvRegisteredPhone.setTextWithDefault(labels.getRegistered_phone());
            dvBankOfDeposit.setTextWithDefault(labels.getBank_of_deposit());
            dvAccountOpeningAccount.setTextWithDefault(labels.getAccount_opening_account());
            dvAddressee.setTextWithDefault(labels.getAddressee());
            dvReceivingAddress.setTextWithDefault(labels.getReceiving_address());
            dvPhone.setTextWithDefault(labels.getPhone());
            dvOrder.setTextWithDefault("查看");
            DetailItemView dvItemView = dvOrder;
            // The order row's label is built from the order count. With an order list whose total
            // count is 3, the label reads 1张发票，含3个订单, and with no order list the count shown is 0.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("1张发票，含");
            InvoiceOrderList invoice_order = labels.getInvoice_order();
            stringBuilder.append(invoice_order != null ? Integer.valueOf(invoice_order.getTotalCount()) : Integer.valueOf(0));
            stringBuilder.append("个订单");
            dvItemView.setLabel(stringBuilder.toString());
            // Each showDetail call replaces this listener, so a tap opens the orders of the record
            // shown last.
            dvOrder.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    InvoiceOrderDetailActivity.Companion launcher = InvoiceOrderDetailActivity.Companion;
                    Context activity2 = getActivity2();
                    InvoiceOrderList invoice_order = labels.getInvoice_order();
                    ArrayList lists;
                    // A missing order list, or a list object whose lists is null, opens the order
                    // screen with a new empty list instead of null.
                    if (invoice_order == null || (lists = invoice_order.getLists()) == null) {
                        lists = new ArrayList();
                    }
                    launcher.start(activity2, lists);
                }
            });
        }
    }
}
