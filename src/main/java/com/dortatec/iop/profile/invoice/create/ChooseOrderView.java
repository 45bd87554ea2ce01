/*
 * Implements an order-picking screen for invoicing: a paged list of orders grouped under sticky
 * headers, a checkbox per row, a select-all checkbox, a running count and total, and a confirm
 * button. Row checkbox listeners add or remove orders in the shared selectedOrders set, then call
 * updateCheckAll, which syncs the select-all box and the summary. The select-all listener in turn
 * fills or clears that set and rebinds the rows. The suppressCheck and selectingAll flags,
 * together with each holder's binding flag, keep these listeners from undoing each other. Confirm
 * joins the selected order numbers, sums their amounts and starts the create-invoice screen.
 */
package com.dortatec.iop.profile.invoice.create;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.InvoiceOrderList;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.header.HeaderViewHolder;
import com.dortatec.iop.widgets.header.StickyHeaderAdapter;
import com.dortatec.iop.widgets.header.StickyHeaderItem;

import java.util.HashSet;
import java.util.Set;

public interface ChooseOrderView extends PageListView<InvoiceOrderList.Order> {


    abstract class ChooseOrderBase extends BasePageListView<InvoiceOrderList.Order>
            implements ChooseOrderView {

        /**
         * Each bind reads row checkbox state from this set, so it is the only record of what is
         * selected across row recycling; contains and remove depend on Order's equals and
         * hashCode.
         */
        private final Set<InvoiceOrderList.Order> selectedOrders = new HashSet<InvoiceOrderList.Order>();
        private CheckBox cbAll;
        private TextView tvNumber;
        private TextView tvPriceTip;
        private TextView btnConfirm;
        /**
         * Set only while updateCheckAll changes the select-all box from code, so that the box's
         * unchecked branch does not wipe the whole selection.
         */
        private boolean suppressCheck = false;
        /**
         * True inside updateCheckAll when the change came from a user action rather than from
         * bind; it lets the unchecked branch rebind the rows without doing so from inside a bind.
         */
        private boolean selectingAll = false;

        @Override
        protected BaseDataAdapter<? extends RecyclerView.ViewHolder, InvoiceOrderList.Order> createAdapter(Context context, LayoutInflater inflater) {
            return new OrderListAdapter(context, inflater);
        }

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            super.addDivider(context, recyclerView);
            setEmptyTextRes(R.string.empty_data);
        }

        public abstract BaseActivity getActivity();

        /**
         * Calls super first, then looks up the footer controls; each Intrinsics check throws at
         * once if an id is missing from the layout.
         */
        @Override
        public void initViews(View view) {
            super.initViews(view);
            View findViewById = view.findViewById(R.id.cb_all);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.cb_all)");
            this.cbAll = (CheckBox) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_number);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.tv_number)");
            this.tvNumber = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_price_tip);
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.tv_price_tip)");
            this.tvPriceTip = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.confirm);
            Intrinsics.checkExpressionValueIsNotNull(findViewById4, "view.findViewById(R.id.confirm)");
            this.btnConfirm = (TextView) findViewById4;

            CheckBox access$getCbAll$p = this.cbAll;
            if (access$getCbAll$p == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cb_all");
            }
            access$getCbAll$p.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // A check by the user selects every loaded item; adding items that are already
                    // selected does nothing, since the target is a set, and the rebind makes every
                    // row checkbox show the new state.
                    if (isChecked) {
                        ChooseOrderBase.this.getSelectedOrders().addAll(ChooseOrderBase.this.getAdapter().getItems());
                        ChooseOrderBase.this.getAdapter().notifyDataSetChanged();

                    } else {
                        // Example: with three orders all selected, unchecking one row removes it
                        // and calls updateCheckAll(true), which sets this box to false while
                        // suppressCheck is true, so the other two stay selected; only a direct
                        // user uncheck, with suppressCheck false, clears everything.
                        if (!ChooseOrderBase.this.suppressCheck) {
                            ChooseOrderBase.this.getSelectedOrders().clear();
                            ChooseOrderBase.this.getAdapter().notifyDataSetChanged();
                        }
                        // When the uncheck came from the user toggling a row, the rows are
                        // rebound; when it came from bind, selectingAll is false and no rebind
                        // starts in the middle of a bind.
                        if (ChooseOrderBase.this.selectingAll) {
                            ChooseOrderBase.this.getAdapter().notifyDataSetChanged();
                        }
                    }
                    // Reset so that the next user click on the box is treated as a real uncheck.
                    ChooseOrderBase.this.suppressCheck = false;
                    ChooseOrderBase.this.updateSummary();
                }
            });

            TextView access$getBtnConfirm$p = this.btnConfirm;
            if (access$getBtnConfirm$p == null) {
                Intrinsics.throwUninitializedPropertyAccessException("confirm");
            }
            access$getBtnConfirm$p.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (ChooseOrderBase.this.getSelectedOrders().size() == 0) {
                        ToastManager.INSTANCE.showWarning("请选择需要开票的订单");
                        return;
                    }
                    // Builds a comma-separated list of order numbers and sums their amounts; for
                    // example, orders A1 (100) and B2 (250) give "A1,B2" and 350. HashSet
                    // iteration order is unspecified, so the numbers need not follow the list
                    // order.
                    String orderNos = "";
                    int amount = 0;

                    int i = 0;
                    for (InvoiceOrderList.Order order : ChooseOrderBase.this.getSelectedOrders()) {
                        if (i != 0) {
                            orderNos = orderNos + ',';
                        }
                        orderNos = orderNos + order.getOrder_no();
                        amount += order.getAmount();
                        i++;
                    }
                    // The summed amount is passed on raw, not formatted, together with the joined
                    // order numbers.
                    CreateInvoiceActivity.Companion.start((Context) ChooseOrderBase.this.getActivity(), orderNos, amount);
                }
            });
        }

        public final Set<InvoiceOrderList.Order> getSelectedOrders() {
            return selectedOrders;
        }

        /**
         * Called after every row checkbox change. The select-all box is checked only when the
         * selection size equals getItemCount. For example, 3 of 3 selected sets it true, which
         * re-adds all items and rebinds the rows, while 2 of 3 sets it false without clearing the
         * selection. The flags are set before setChecked because the box's listener runs inside
         * that call, and they are cleared afterwards. The summary is refreshed here as well
         * because setChecked calls the listener only when the state actually changes.
         */
        public final void updateCheckAll(boolean checked) {
            this.suppressCheck = true;
            this.selectingAll = checked;
            CheckBox access$getCbAll$p = this.cbAll;
            if (access$getCbAll$p == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cb_all");
            }
            access$getCbAll$p.setChecked(this.selectedOrders.size() == getAdapter().getItemCount());
            this.selectingAll = false;
            this.suppressCheck = false;
            updateSummary();
        }

        /**
         * Recomputes the count and total from the whole selection each time rather than tracking
         * changes, so the result stays correct after addAll or clear; for example, amounts 120 and
         * 30 show a count of 2 and the formatted 150.
         */
        public final void updateSummary() {
            int amount = 0;
            for (InvoiceOrderList.Order order : this.selectedOrders) {
                amount += order.getAmount();
            }
            TextView textView = this.tvNumber;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv_number");
            }
            textView.setText((CharSequence) String.valueOf(this.selectedOrders.size()));
            TextView textView2 = this.tvPriceTip;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv_price_tip");
            }


            StringBuilder sb = new StringBuilder();
            sb.append('\u00A5');

            MoneyFormatter moneyFormatter = MoneyFormatter.INSTANCE;
            sb.append(moneyFormatter.formatTenthsInt(amount));
            textView2.setText((CharSequence) sb.toString());
        }

        /**
         * Holds one order row; the binding flag marks the moment when bind itself sets the
         * checkbox, so OrderCheckListener can tell that change apart from a user tap.
         */
        public final class OrderViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvGoodsName;
            private final CheckBox cbChoose;
            private final TextView tvTime;
            private final TextView tvParkingName;
            private final TextView tvPrice;
            private final RelativeLayout rlContent;
            private boolean binding;

            public OrderViewHolder(View itemView) {
                super(itemView);
                View findViewById = itemView.findViewById(R.id.tv_goods_name);
                Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.tv_goods_name)");
                this.tvGoodsName = (TextView) findViewById;
                View findViewById2 = itemView.findViewById(R.id.cb_choose);
                Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.cb_choose)");
                this.cbChoose = (CheckBox) findViewById2;
                View findViewById3 = itemView.findViewById(R.id.tv_time);
                Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.tv_time)");
                this.tvTime = (TextView) findViewById3;
                View findViewById4 = itemView.findViewById(R.id.tv_parking_name);
                Intrinsics.checkExpressionValueIsNotNull(findViewById4, "itemView.findViewById(R.id.tv_parking_name)");
                this.tvParkingName = (TextView) findViewById4;
                View findViewById5 = itemView.findViewById(R.id.tv_price);
                Intrinsics.checkExpressionValueIsNotNull(findViewById5, "itemView.findViewById(R.id.tv_price)");
                this.tvPrice = (TextView) findViewById5;
                View findViewById6 = itemView.findViewById(R.id.rl_content);
                Intrinsics.checkExpressionValueIsNotNull(findViewById6, "itemView.findViewById(R.id.rl_content)");
                this.rlContent = (RelativeLayout) findViewById6;
            }

            public final CheckBox getCheckBox() {
                return this.cbChoose;
            }

            public final RelativeLayout getContentLayout() {
                return this.rlContent;
            }

            public final boolean isBinding() {
                return this.binding;
            }

            /**
             * Fills the row from the record, then syncs the checkbox to selectedOrders with
             * binding set, so any check listener that fires passes false to updateCheckAll.
             */
            public final void bind(InvoiceOrderList.Order record) {
                boolean payTimeEmpty;
                String goodsName;
                Intrinsics.checkParameterIsNotNull(record, "record");
                TextView textView = this.tvGoodsName;


                // Shows the name of the first goods entry, or "-" when the goods list is null, is
                // empty, or its first name is null.
                if (record.getGoods_list() == null || record.getGoods_list().isEmpty()) {
                    goodsName = "-";
                } else {
                    String name = record.getGoods_list().get(0).getGoods_name();
                    if (name == null) {
                        name = "-";
                    }
                    goodsName = name;
                }
                textView.setText((CharSequence) goodsName);

                if (record.getPay_time() != null) {
                    CharSequence payTime = (CharSequence) record.getPay_time();
                    if (payTime == null || payTime.length() == 0) {
                        payTimeEmpty = true;
                    } else {
                        payTimeEmpty = false;
                    }
                } else {
                    payTimeEmpty = true;
                }
                // Appending "000" before parsing multiplies the value by 1000, so "1234" becomes
                // 1234000; a null or empty pay_time becomes 0, and a non-numeric one makes
                // Long.parseLong throw.
                long payTimeMillis = payTimeEmpty ? 0L : Long.parseLong(Intrinsics.stringPlus(record.getPay_time(), (Object) "000"));

                this.tvTime.setText((CharSequence) DateUtils.INSTANCE.formatTime(payTimeMillis, DateUtils.INSTANCE.getDateTimeFormatter()));
                this.tvParkingName.setText(record.getParking_name());
                TextView textView2 = this.tvPrice;
                StringBuilder sb = new StringBuilder();
                sb.append('\u00A5');

                MoneyFormatter moneyFormatter = MoneyFormatter.INSTANCE;
                sb.append(moneyFormatter.formatTenthsInt(record.getAmount()));
                textView2.setText((CharSequence) sb.toString());
                // The flag must be set before setChecked, because the listener runs inside that
                // call; it fires only if the recycled checkbox's state differs from the selection.
                this.binding = true;
                this.cbChoose.setChecked(ChooseOrderBase.this.getSelectedOrders().contains(record));
                this.binding = false;
            }
        }

        /**
         * Sticky-header adapter whose items are orders and whose headers show each order's
         * precomputed headerValue; the generic bindHeader and bindItem cast their arguments and
         * delegate to the order-specific methods.
         */
        public final class OrderListAdapter extends StickyHeaderAdapter {
            private final LayoutInflater inflater;
            private final Context context;

            public OrderListAdapter(Context context, LayoutInflater layoutInflater) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
                this.context = context;
                this.inflater = layoutInflater;
            }

            // The owning view, reached by the item listeners.
            final ChooseOrderBase getOwner() {
                return ChooseOrderBase.this;
            }

            /**
             * Each new holder gets its three listeners once: a row click, a checkbox change that
             * updates the selection, and a content-area click that toggles the checkbox, which in
             * turn fires the change listener.
             */
            public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                Intrinsics.checkParameterIsNotNull(parent, "parent");
                View inflate = this.inflater.inflate(R.layout.item_choose_order_list, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou\u2026rder_list, parent, false)");
                final OrderViewHolder holder = ChooseOrderBase.this.new OrderViewHolder(inflate);
                holder.itemView.setOnClickListener((View.OnClickListener) new OrderItemClickListener(holder, this));
                holder.getCheckBox().setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) new OrderCheckListener(holder, this));
                holder.getContentLayout().setOnClickListener((View.OnClickListener) new ItemCheckToggleListener(holder));
                return holder;
            }

            public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
                Intrinsics.checkParameterIsNotNull(parent, "parent");
                View inflate = this.inflater.inflate(R.layout.item_recycler_record_date_header, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou\u2026te_header, parent, false)");
                return new HeaderViewHolder(inflate);
            }

            protected void bindOrderItem(OrderViewHolder holder, InvoiceOrderList.Order record, int position) {
                Intrinsics.checkParameterIsNotNull(holder, "holder");
                Intrinsics.checkParameterIsNotNull(record, "record");
                holder.bind(record);
            }

            protected void bindHeaderItem(HeaderViewHolder holder, InvoiceOrderList.Order record) {
                Intrinsics.checkParameterIsNotNull(holder, "holder");
                Intrinsics.checkParameterIsNotNull(record, "record");
                holder.bindTitle(record.getHeaderValue());
            }

            @Override
            public void bindHeader(RecyclerView.ViewHolder viewHolder, StickyHeaderItem item) {
                // The cast assumes that every StickyHeaderItem given to this adapter is an Order,
                // as the list is typed.
                bindHeaderItem((HeaderViewHolder) viewHolder, (InvoiceOrderList.Order) item);
            }

            @Override
            public void bindItem(RecyclerView.ViewHolder viewHolder, StickyHeaderItem item, int position) {
                bindOrderItem((OrderViewHolder) viewHolder, (InvoiceOrderList.Order) item, position);
            }
        }
    }
}
