/*
 * Contract for a paged list of IncomeItem, plus a base implementation on StatPullListFragment. The
 * implementation builds an IncomeAdapter that checks the enter-icon state through a callback on
 * every bind and sends row clicks to the abstract onItemClick. Subclasses supply onItemClick and
 * the page requests. Rows appear under month headers with three columns.
 */
package com.dortatec.iop.stat.income;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.summary.stat.ChildViewHolder;
import com.dortatec.iop.summary.stat.HeaderViewHolder;
import com.dortatec.iop.summary.stat.StatAdapter;
import com.dortatec.iop.summary.stat.StatPullListFragment;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface IncomeListView extends PageListView<IncomeItem> {

    abstract class IncomeListViewImpl extends StatPullListFragment<IncomeItem> implements IncomeListView {
        @Nullable
        @Override
        protected BaseDataAdapter<? extends RecyclerView.ViewHolder, IncomeItem> createAdapter(@NonNull Context context,
                                                                                               @NonNull LayoutInflater inflater) {
            // Passing lambdas instead of values lets the adapter see later changes to the hidden
            // state on its next bind. The click lambda returns Unit to fit Kotlin's Function1.
            return new IncomeAdapter(inflater, () -> isEnterIconHidden(), it -> {
                this.onItemClick(it);
                return Unit.INSTANCE;
            });
        }

        @Override
        protected boolean isFullPage(@Nullable List list) {
            return false;
        }

        @Override
        public void initViews(@NonNull View view) {
            super.initViews(view);
            setEmptyTextRes(R.string.empty_data);
            // The three column titles line up with the three values each child row shows: date,
            // payment count and paid amount.
            setHeaderTexts(R.string.date, R.string.pay_times, R.string.paid_in_amount);
        }

        public abstract void onItemClick(@NonNull IncomeItem dayIncome);

        public final class IncomeAdapter extends StatAdapter<IncomeMonth, IncomeItem> {
            public IncomeAdapter(@NonNull LayoutInflater inflater, @NonNull Function0<Boolean> isGroupMode, @NonNull Function1<? super IncomeItem, Unit> onItemClickListener) {
                super(inflater, isGroupMode, onItemClickListener);
            }

            @Override
            protected void bindHeader(@NonNull HeaderViewHolder holder, @NonNull IncomeItem value) {
                // Month headers fill only the first column; the other two are blank.
                holder.bind(value.getMonth().getMonth(), "", "");
            }

            @Override
            protected void bindChild(ChildViewHolder holder, IncomeItem value, int position) {
                holder.bind(value.getCnDate(), value.getPayTimes(), value.getPayAmounts(),
                        value.getWeekday(), value.getWeekdayCn());
                // Both branches set clickability and icon visibility, so a recycled holder does
                // not keep the state of its previous row.
                if (isEnterIconHidden()) {
                    holder.getContentLayout().setClickable(false);
                    holder.getEnterIcon().setVisibility(View.GONE);
                } else {
                    holder.getContentLayout().setClickable(true);
                    holder.getEnterIcon().setVisibility(View.VISIBLE);
                    holder.getContentLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The item is fetched by the position captured at bind time, not from
                            // value.
                            getOnItemClickListener().invoke(
                                    getItem(position)
                            );
                        }
                    });
                }
            }
        }
    }
}
