/*
 * Fills one day's summary panel from a DailySummaryDetail and the queried date string. bindViews
 * looks up every label, every item view and the weekday label array. It must run before
 * showSummary or setTrafficClickListener, because both use those fields without null checks.
 * showSummary binds the header, then shows two ratios next to the dates 7 days and 1 day before
 * the query date, then the flow and traffic counts.
 */
package com.dortatec.iop.stat.daily;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.DailySummary;
import com.dortatec.iop.api.services.stat.objects.DailySummaryDetail;
import com.dortatec.iop.stat.summary.ActualIncomeHolder;
import com.dortatec.iop.summary.dashboard.DailySummaryView;
import com.dortatec.iop.summary.group.DailySummaryHolder;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.SummaryItemView;

import java.util.Calendar;
import java.util.Date;

public final class DailySummaryBinder implements DailySummaryView
{
    private TextView loopRatio;
    private TextView loopRatioDate;
    private SummaryItemView flowItemView;
    private TextView relativeRatio;
    /**
     * Weekday labels indexed by Calendar.DAY_OF_WEEK minus one, so index 0 belongs to Sunday and
     * the array needs at least seven entries.
     */
    private String[] loopRatioLabels;
    private TextView relativeRatioLabel;
    private DailySummaryHolder summaryHeader;
    private SummaryItemView trafficItemView;

    private TextView relativeRatioDate;
    
    @SuppressLint({ "SetTextI18n" })
    private final void showRatio(final TextView textView, final float n) {
        final String formatted = MoneyFormatter.INSTANCE.getPercentFixedFormat().format(n / 100);
        if (n > 0) {
            textView.setTextColor(AndroidExtensionsKt.getColor(R.color.text_red));
            textView.setText((CharSequence)("+" + formatted));
        }
        else {
            textView.setTextColor(AndroidExtensionsKt.getColor((n < 0) ? R.color.text_green : R.color.text_default_black));
            textView.setText((CharSequence)formatted);
        }
    }
    
    @Override
    public void bindViews(final View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // The header is an ActualIncomeHolder, which also adjusts its own top padding and income
        // label.
        this.summaryHeader = new ActualIncomeHolder(view);
        final View viewById = view.findViewById(R.id.relative_ratio_label);
        Intrinsics.checkExpressionValueIsNotNull(viewById, "view.findViewById(R.id.relative_ratio_label)");
        this.relativeRatioLabel = (TextView)viewById;
        final View viewById2 = view.findViewById(R.id.relative_ratio_date);
        Intrinsics.checkExpressionValueIsNotNull(viewById2, "view.findViewById(R.id.relative_ratio_date)");
        this.relativeRatioDate = (TextView)viewById2;
        final View viewById3 = view.findViewById(R.id.relative_ratio);
        Intrinsics.checkExpressionValueIsNotNull(viewById3, "view.findViewById(R.id.relative_ratio)");
        this.relativeRatio = (TextView)viewById3;
        final View viewById4 = view.findViewById(R.id.loop_ratio_date);
        Intrinsics.checkExpressionValueIsNotNull(viewById4, "view.findViewById(R.id.loop_ratio_date)");
        this.loopRatioDate = (TextView)viewById4;
        final View viewById5 = view.findViewById(R.id.loop_ratio);
        Intrinsics.checkExpressionValueIsNotNull(viewById5, "view.findViewById(R.id.loop_ratio)");
        this.loopRatio = (TextView)viewById5;
        final View viewById6 = view.findViewById(R.id.flow_item);
        Intrinsics.checkExpressionValueIsNotNull(viewById6, "view.findViewById(R.id.flow_item)");
        this.flowItemView = (SummaryItemView)viewById6;
        final View viewById7 = view.findViewById(R.id.record_item);
        Intrinsics.checkExpressionValueIsNotNull(viewById7, "view.findViewById(R.id.record_item)");
        this.trafficItemView = (SummaryItemView)viewById7;
        final String[] stringArray = view.getResources().getStringArray(R.array.loop_ratio_labels);
        Intrinsics.checkExpressionValueIsNotNull(stringArray, "view.resources.getString\u2026.array.loop_ratio_labels)");
        this.loopRatioLabels = stringArray;
    }
    
    public final void setTrafficClickListener(final Function1<? super View, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        // Throws a NullPointerException if bindViews has not run yet.
        this.trafficItemView.setOnClickListener((View.OnClickListener)new FunctionClickListener(listener));
    }
    
    @SuppressLint({ "SetTextI18n" })
    @Override
    public void showSummary(final DailySummaryDetail dailySummaryDetail, final String s) {
        Intrinsics.checkParameterIsNotNull(dailySummaryDetail, "summary");
        Intrinsics.checkParameterIsNotNull(s, "queryDate");
        // The header is bound even when the date below fails to parse.
        this.summaryHeader.bind((DailySummary)dailySummaryDetail, false);
        final Date date = DateUtils.INSTANCE.getDateFormatter().parse(s);
        // If the query date does not parse or convert, the ratios, dates and counts keep their old
        // text.
        if (date != null) {
            final Calendar calendar = AndroidExtensionsKt.toCalendar(date);
            if (calendar != null) {
                // Field 7 is DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, so a Wednesday
                // query gives 4 and label index 3.
                final int value = calendar.get(7);
                this.relativeRatioLabel.setText((CharSequence)this.loopRatioLabels[value - 1]);
                // Field 6 is DAY_OF_YEAR. Stepping back 7 days lands on the same weekday a week
                // earlier, and that date sits beside the relative ratio.
                calendar.add(6, -7);
                this.relativeRatioDate.setText((CharSequence)(" " + DateUtils.INSTANCE.getFormatE().format(calendar.getTime())));
                this.showRatio(this.relativeRatio, dailySummaryDetail.getRelativeRatio());
                // Adding 6 back leaves the calendar one day before the query date, so for a
                // Wednesday query the loop ratio is dated Tuesday.
                calendar.add(6, 6);
                this.loopRatioDate.setText((CharSequence)(" " + DateUtils.INSTANCE.getFormatE().format(calendar.getTime())));
                this.showRatio(this.loopRatio, dailySummaryDetail.getLoopRatio());
                // The flow item shows in and out amounts, and the traffic item shows abnormal and
                // free counts.
                this.flowItemView.setValues(dailySummaryDetail.getInAmount(), dailySummaryDetail.getOutAmount());
                this.trafficItemView.setValues(dailySummaryDetail.getAbnormalTimes(), dailySummaryDetail.getFreeTimes());
            }
        }
    }
}
