/*
 * Fills one park's summary row with its name, online state, paid-in and receivable amounts, pay,
 * abnormal and free counts, and a space saturation ratio shown as a capped percentage. All views
 * are looked up once in the constructor, and bind sets every one of them, so a recycled holder
 * keeps nothing from its previous park.
 */
package com.dortatec.iop.summary.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.ParkSummary;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.date.MoneyFormatter;

public final class ParkSummaryHolder extends RecyclerView.ViewHolder {
    private final TextView abnormalView;
    private final TextView amountReceivableView;
    private final TextView freeTimesView;
    private final TextView parkNameView;
    private final TextView payTimesView;
    private final TextView saturationView;
    private final TextView todayPaidInView;

    public ParkSummaryHolder(View view) {
        super(view);
        this.parkNameView = (TextView) view.findViewById(R.id.park_name);
        this.todayPaidInView = (TextView) view.findViewById(R.id.today_paid_in);
        this.payTimesView = (TextView) view.findViewById(R.id.pay_times);
        this.amountReceivableView = (TextView) view.findViewById(R.id.amount_receivable);
        this.abnormalView = (TextView) view.findViewById(R.id.abnormal);
        this.freeTimesView = (TextView) view.findViewById(R.id.free_times);
        this.saturationView = (TextView) view.findViewById(R.id.saturation);
    }

    public final void bind(ParkSummary parkSummary) {
        TextView textView = this.parkNameView;
        textView.setText(parkSummary.getParkName());
        // An offline park shows its name in the disabled state, which leaves its look to the
        // view's state styling.
        textView.setEnabled(parkSummary.isOnline());
        this.todayPaidInView.setText(MoneyFormatter.formatYuanWithSign$default(MoneyFormatter.INSTANCE, parkSummary.getRealRecharge(), "", null, 4, null));
        this.payTimesView.setText(String.valueOf(parkSummary.getPayTimes()));
        this.amountReceivableView.setText(MoneyFormatter.formatYuanWithSign$default(MoneyFormatter.INSTANCE, parkSummary.getCalcCharge(), "", null, 4, null));
        this.abnormalView.setText(String.valueOf(parkSummary.getAbnormalTimes()));
        this.freeTimesView.setText(String.valueOf(parkSummary.getFreeTimes()));
        // Saturation is the occupied share of spaces: a total of 200 with 20 empty gives 180/200 =
        // 0.9. A total of 0 yields 0 instead of dividing by zero.
        float saturation = parkSummary.getTotalSpace() == 0 ? 0.0f : (float) (parkSummary.getTotalSpace() - parkSummary.getEmpty_space()) / parkSummary.getTotalSpace();
        // At 0.9 or above, as in the example, the figure turns red; lower values use the default
        // black text color.
        this.saturationView.setTextColor(AndroidExtensionsKt.getColor(saturation >= 0.9f ? R.color.text_red : R.color.text_default_black));
        this.saturationView.setText(MoneyFormatter.INSTANCE.formatCapped(MoneyFormatter.INSTANCE.getPercentFormat(), saturation));
    }
}
