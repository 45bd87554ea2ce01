/*
 * Holds the views of a daily summary row and fills them from a DailySummary. It chooses between an
 * animated and a plain update for the income figure, while the pay count and the receivable amount
 * are always set directly. Views are looked up once in the constructor and reused on every bind.
 */
package com.dortatec.iop.summary.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.DailySummary;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.TextHelper;

public class DailySummaryHolder extends RecyclerView.ViewHolder {
    private TextView amountReceivableView;
    private TextView message1View;
    private TextView message2View;
    private LinearLayout messageLayout;
    private TextView payTimesView;
    private TextView todayIncomeView;

    public DailySummaryHolder(View view) {
        super(view);
        this.todayIncomeView = (TextView) view.findViewById(R.id.today_income);
        this.payTimesView = (TextView) view.findViewById(R.id.pay_times);
        this.amountReceivableView = (TextView) view.findViewById(R.id.amount_receivable);
        this.messageLayout = (LinearLayout) view.findViewById(R.id.ll_message);
        this.message1View = (TextView) view.findViewById(R.id.tv_message_1);
        this.message2View = (TextView) view.findViewById(R.id.tv_message_2);
    }

    /**
     * The one-argument form always animates the income figure; callers that rebind without
     * animation use the two-argument form.
     */
    public void bind(DailySummary dailySummary) {
        bind(dailySummary, true);
    }

    public final void bind(DailySummary dailySummary, boolean animate) {
        if (animate) {
            TextHelper.INSTANCE.animateNumber(this.todayIncomeView, dailySummary.getRealCharge());
        } else {
            // Without animation, the real charge is formatted as a yuan amount with an empty
            // string passed as the sign argument.
            this.todayIncomeView.setText(MoneyFormatter.formatYuanWithSign$default(MoneyFormatter.INSTANCE, dailySummary.getRealCharge(), "", null, 4, null));
        }
        this.payTimesView.setText(String.valueOf(dailySummary.getPayTimes()));
        this.amountReceivableView.setText(MoneyFormatter.INSTANCE.formatYuanFromCents(dailySummary.getCalcCharge()));
    }
}
