/*
 * Fills one list row with the all-parks summary totals. The constructor looks up seven text views
 * once and keeps them, and bind writes an AllParkSummary into them each time the row is shown. The
 * income and count figures depend on the daily-statistics permission of the current session, while
 * the in and out flow counts are shown whatever the permission.
 */
package com.dortatec.iop.summary.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.AllParkSummary;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.operation.OperationFunction;
import com.dortatec.iop.support.date.MoneyFormatter;

public class AllParkSummaryViewHolder extends RecyclerView.ViewHolder {
    private TextView electricCount;
    private TextView electricRate;
    private TextView flowIn;
    private TextView flowOut;
    private TextView parkRate;
    private TextView paymentCount;
    private TextView totalIncome;

    /**
     * Money fields go through MoneyFormatter.formatMoney and counts through formatCount. A null
     * summary throws at the parameter check before any view is touched.
     */
    public void bind(AllParkSummary allParkSummary) {
        Intrinsics.checkParameterIsNotNull(allParkSummary, "summary");
        // The permission is read again on each bind, so a row rebound after the session's
        // permissions change shows the matching form.
        if (UserConfig.SessionHolder.isPermissionGranted(OperationFunction.DAILY_STAT.getPermission())) {
            this.totalIncome.setText(MoneyFormatter.INSTANCE.formatMoney(allParkSummary.getPay_amount()));
            this.parkRate.setText(MoneyFormatter.INSTANCE.formatMoney(allParkSummary.getParking_charge()));
            this.paymentCount.setText(MoneyFormatter.INSTANCE.formatCount(allParkSummary.getParking_times()));
            this.electricRate.setText(MoneyFormatter.INSTANCE.formatMoney(allParkSummary.getCharging_fee()));
            this.electricCount.setText(MoneyFormatter.INSTANCE.formatCount(allParkSummary.getCharging_times()));
        } else {
            // Without the permission each of the five gated fields shows two asterisks instead of
            // its value. A recycled row therefore never keeps figures from an earlier bind.
            this.totalIncome.setText("**");
            this.parkRate.setText("**");
            this.paymentCount.setText("**");
            this.electricRate.setText("**");
            this.electricCount.setText("**");
        }
        // Both flow counts sit outside the permission branch and are written in either case.
        this.flowIn.setText(MoneyFormatter.INSTANCE.formatCount(allParkSummary.getTotal_in_metric()));
        this.flowOut.setText(MoneyFormatter.INSTANCE.formatCount(allParkSummary.getTotal_out_metric()));
    }

    /**
     * Each lookup is checked right away, so a layout that lacks one of these ids fails here, with
     * the id named in the message, rather than later in bind. A view of another type fails on the
     * TextView cast.
     */
    public AllParkSummaryViewHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "view");
        View findViewById = view.findViewById(R.id.tv_all_income);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.tv_all_income)");
        this.totalIncome = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.park_rate);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.park_rate)");
        this.parkRate = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.payment_count);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.payment_count)");
        this.paymentCount = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.electric_rate);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "view.findViewById(R.id.electric_rate)");
        this.electricRate = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.electric_count);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "view.findViewById(R.id.electric_count)");
        this.electricCount = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.tv_flow_in);
        Intrinsics.checkExpressionValueIsNotNull(findViewById6, "view.findViewById(R.id.tv_flow_in)");
        this.flowIn = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.tv_flow_out);
        Intrinsics.checkExpressionValueIsNotNull(findViewById7, "view.findViewById(R.id.tv_flow_out)");
        this.flowOut = (TextView) findViewById7;
    }
}
