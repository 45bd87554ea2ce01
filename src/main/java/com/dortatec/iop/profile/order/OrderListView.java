/*
 * Defines the order list view contract and an abstract base that builds the recycler adapter for
 * order rows. Each row shows goods name, status, order type, time, a group label and a price. Pay,
 * close and delete buttons appear according to payment status. Close and delete first ask for
 * confirmation, then call onItemAction with type 1 or 2. Pay opens the payment screen, and tapping
 * a row calls onItemClick. Subclasses supply the hosting fragment through getBaseView, which
 * showCount and reset use for the loading dialog.
 */
package com.dortatec.iop.profile.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.OrderList;
import com.dortatec.iop.base.fragment.BaseFragment;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.manager.goods.order.PayOrderActivity;
import com.dortatec.iop.support.format.NumberFormatter;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;
import com.dortatec.iop.widgets.dialog.ConfirmDialog;

/**
 * 订单列表
 */
public interface OrderListView extends PageListView<OrderList.OrderItem> {

    void showCount(int resId);

    void reset();

    static abstract class OrderListViewBase extends BasePageListView<OrderList.OrderItem>
            implements OrderListView {

        /**
         * The hosting fragment; showCount and reset call it to show and dismiss the loading
         * dialog.
         */
        protected abstract BaseFragment getBaseView();

        protected DataClickableAdapter<OrderList.OrderItem> newOrderAdapter(
                final Context context, LayoutInflater inflater) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(inflater, "inflater");

            DataClickableAdapter<OrderList.OrderItem> adapter = new DataClickableAdapter<OrderList.OrderItem>(inflater, R.layout.item_order_list, null, 4, null) {
                @Override
                public void bindItem(final ItemViewHolder holder, int index, final OrderList.OrderItem record) {
                    Intrinsics.checkParameterIsNotNull(holder, "holder");
                    Intrinsics.checkParameterIsNotNull(record, "record");

                    holder.setText(R.id.tv_goods_name, record.getGoodName());
                    holder.setText(R.id.tv_status, record.getPayStatusStr());
                    holder.setText(R.id.tv_order_type, record.getOrderTypeStr());
                    holder.setText(R.id.tv_order_time, record.getCreateTime());
                    // Uses the company name when the park code is empty or "0", and the parking
                    // name otherwise; a row with park code "0" shows its cname.
                    holder.setText(R.id.tv_order_group, TextUtils.isEmpty(record.getParkCode())
                            || Intrinsics.areEqual(record.getParkCode(), "0") ? record.getCname()
                            : record.getParking_name());
                    StringBuilder append;
                    String string;
                    // The price is hidden as "--" only when hidePrice is set and payment is not
                    // allowed. If hidePrice is set but payment is allowed, or hidePrice is clear,
                    // the row shows "¥" followed by the formatted amount.
                    if (record.isHidePrice()) {
                        string = !record.isAllowPayment() ? "--" : (append = new StringBuilder()).append("¥").append(NumberFormatter.INSTANCE.formatTenthsInt(record.getAmount())).toString();
                    } else {
                        append = new StringBuilder();
                        string = append.append("¥").append(NumberFormatter.INSTANCE.formatTenthsInt(record.getAmount())).toString();
                    }
                    holder.setText(R.id.tv_price, string);

                    final Button btnPay = (Button) holder.findView(R.id.btn_buy);
                    final Button btnClose = (Button) holder.findView(R.id.btn_close);
                    final Button btnDelete = (Button) holder.findView(R.id.btn_delete);

                    // Enabled state follows allowPayment alone; visibility is chosen separately
                    // below.
                    btnPay.setEnabled(record.isAllowPayment());
                    // Pay status 0 shows pay and close, 2 shows only delete, and any other value
                    // hides all three. Each branch sets all three buttons because recycled holders
                    // would otherwise keep visibility from an earlier row.
                    if (record.getPayStatus() == 0) {
                        btnPay.setVisibility(View.VISIBLE);
                        btnClose.setVisibility(View.VISIBLE);
                        btnDelete.setVisibility(View.GONE);
                    } else if (record.getPayStatus() == 2) {
                        btnPay.setVisibility(View.GONE);
                        btnClose.setVisibility(View.GONE);
                        btnDelete.setVisibility(View.VISIBLE);
                    } else {
                        btnPay.setVisibility(View.GONE);
                        btnClose.setVisibility(View.GONE);
                        btnDelete.setVisibility(View.GONE);
                    }

                    // Listeners are set on every bind and replace earlier ones, so a reused holder
                    // acts on the record it is now showing.
                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            // Wraps the close action as a Function0 for ConfirmDialog; invoking it
                            // calls onItemAction with type 1 for this row.
                            final class CloseConfirmAction extends Lambda implements Function0 {
                                CloseConfirmAction() {
                                    super(0);
                                }

                                public final void confirm() {
                                    OrderListViewBase.this.onItemAction(record, 1);
                                }

                                @Override
                                public Object invoke() {
                                    confirm();
                                    return Unit.INSTANCE;
                                }
                            }
                            new ConfirmDialog(context, "确认关闭订单？")
                                    .showConfirm((Function0) new CloseConfirmAction());
                        }
                    });
                    btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            // Same as the close wrapper, but confirming sends type 2, the delete
                            // action.
                            final class DeleteConfirmAction extends Lambda implements Function0 {
                                DeleteConfirmAction() {
                                    super(0);
                                }

                                public final void confirm() {
                                    OrderListViewBase.this.onItemAction(record, 2);
                                }

                                @Override
                                public Object invoke() {
                                    confirm();
                                    return Unit.INSTANCE;
                                }
                            }
                            new ConfirmDialog(context, "确认删除订单？")
                                    .showConfirm((Function0) new DeleteConfirmAction());
                        }
                    });
                    btnPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            PayOrderActivity.Companion.start(context, record.getOrderno());
                        }
                    });
                }
            };
            // Adapts the adapter's two-argument click callback (index, item) to onItemClick; the
            // index is ignored.
            final class ItemClickAction extends Lambda implements Function2 {
                ItemClickAction() {
                    super(2);
                }

                @Override
                public Object invoke(Object arg1, Object arg2) {
                    // Bridge from the untyped Function2 call: unboxes the index and casts the item
                    // before calling the typed overload.
                    invoke(((Number) arg1).intValue(), (OrderList.OrderItem) arg2);
                    return Unit.INSTANCE;
                }

                public final void invoke(int index, OrderList.OrderItem data) {
                    Intrinsics.checkParameterIsNotNull(data, "data");
                    OrderListViewBase.this.onItemClick(data);
                }
            }
            adapter.setOnItemClickListener((Function2) new ItemClickAction());

            return adapter;
        }

        public abstract void onItemClick(OrderList.OrderItem record);

        public abstract void onItemAction(OrderList.OrderItem record, int actionType);

        @Override
        public BaseDataAdapter<? extends RecyclerView.ViewHolder, OrderList.OrderItem> createAdapter(Context context, LayoutInflater inflater) {
            // The base list class gets its adapter here, so every order list built on this class
            // uses the row binding above.
            return newOrderAdapter(context, inflater);
        }

        @Override
        public void showCount(int resId) {
            // Despite the name, this shows the fragment's loading dialog with the given message
            // resource.
            getBaseView().showLoadingWithMessage(resId);
        }

        @Override
        public void reset() {
            getBaseView().dismissLoading();
        }


        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");

            addSpaceDivider(context, recyclerView);
            // Rows get space dividers, and the list gets top padding.
            setTopPadding(context, recyclerView);
        }

        @Override
        public void initViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            super.initViews(view);

            // Set after super.initViews so this empty-list text replaces any the base class set.
            setEmptyTextRes(R.string.empty_data);
        }

    }


}
