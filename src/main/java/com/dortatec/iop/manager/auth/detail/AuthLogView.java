/*
 * Defines the list view used for authorization operation logs. AuthLogListView supplies the
 * adapter, spacing and empty-state text to the shared paged list base and leaves requestPage to
 * subclasses. Its adapter fills one row per AuthLog with type, time, operator, status and remarks,
 * and shows a payment amount only for one operation type.
 */
package com.dortatec.iop.manager.auth.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.auth.objects.AuthLog;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public interface AuthLogView extends PageListView<AuthLog> {
    /**
     * Abstract because requestPage is not implemented here; the fragment supplies it and routes it
     * to its presenter.
     */
    abstract class AuthLogListView extends PageListView.BasePageListView<AuthLog> implements AuthLogView {

        @Override
        public DataClickableAdapter<AuthLog> createAdapter(Context context, LayoutInflater inflater) {
            return createLogAdapter(context, inflater);
        }

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            addSpaceDivider(context, recyclerView);
            setTopPadding(context, recyclerView);
        }

        @Override
        public void initViews(View containerView) {
            super.initViews(containerView);
            setEmptyTextRes(R.string.empty_data);
        }

        /**
         * Kept separate from createAdapter so a subclass can swap the row adapter while keeping
         * the rest of the list setup.
         */
        protected DataClickableAdapter<AuthLog> createLogAdapter(Context context, LayoutInflater inflater) {
            return new AuthLogView.AuthLogListView.AuthLogAdapter(inflater, inflater, R.layout.item_auth_operation_log);
        }

        private static final class AuthLogAdapter extends DataClickableAdapter<AuthLog> {
            final LayoutInflater capturedInflater;

            AuthLogAdapter(LayoutInflater inflater, LayoutInflater inflater2, int layoutId) {
                // 4 is the default-argument mask: the click listener is left at its default
                super(inflater2, layoutId, null, 4, null);
                this.capturedInflater = inflater;
            }

            @Override
            public void bindItem(ItemViewHolder holder, int position, AuthLog record) {
                TextView tvType = (TextView) holder.findView(R.id.tv_type);
                TextView tvTime = (TextView) holder.findView(R.id.tv_time);
                TextView tvUser = (TextView) holder.findView(R.id.tv_user);
                TextView tvStatus = (TextView) holder.findView(R.id.tv_status);
                TextView tvOther = (TextView) holder.findView(R.id.tv_other);
                TextView tvMoney = (TextView) holder.findView(R.id.tv_money);
                tvType.setText(record.getOperationType());
                tvTime.setText(record.getCreateTime());
                // A missing operator or missing remarks is shown as a dash pair after its label
                // rather than as the text null.
                tvUser.setText("操作员：" + (record.getOperator() != null ? record.getOperator() : "--"));
                tvStatus.setText(record.getStatusStr());
                tvOther.setText("备注：" + (record.getRemarks() != null ? record.getRemarks() : "--"));
                // Rows are recycled, so both branches set the amount view's visibility (0 is
                // View.VISIBLE, 8 is View.GONE). Without this, a row reused from a matching record
                // would keep showing an old amount.
                if (Intrinsics.areEqual(record.getOperationType(), "充值")) {
                    tvMoney.setVisibility(0);
                    String chargeMoney = record.getCharge_money();
                    // A null or non-numeric charge_money becomes 0, so such a record shows a
                    // formatted zero amount. A value of "125", for example, reaches
                    // formatTenthsInt as the integer 125.
                    int money = chargeMoney != null ? StringsKt.toIntOrNull(chargeMoney) != null ? StringsKt.toIntOrNull(chargeMoney) : 0 : 0;
                    tvMoney.setText("缴费金额：" + MoneyFormatter.INSTANCE.formatTenthsInt(money) + "元");
                } else {
                    tvMoney.setVisibility(8);
                }
            }
        }
    }
}
