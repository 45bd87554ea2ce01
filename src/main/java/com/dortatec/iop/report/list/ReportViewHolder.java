/*
 * Binds one report message to a list row: description text by report type, title, publish time and
 * an unread marker. The constructor finds the four child views once and fails at once if any is
 * missing. bind parses the publish time and compares it with today's year, month and day to choose
 * a formatter.
 */
package com.dortatec.iop.report.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.message.objects.ReportMessage;
import com.dortatec.iop.api.services.message.params.MessageType;
import com.dortatec.iop.support.date.DateUtils;

import java.util.Calendar;
import java.util.Date;

public final class ReportViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;

    private final TextView descriptionView;

    private final TextView timeView;

    private final View unreadView;

    public ReportViewHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "view");
        View findViewById = view.findViewById(R.id.title);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.title)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.description);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.description)");
        this.descriptionView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.time);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.time)");
        this.timeView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.unread);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "view.findViewById(R.id.unread)");
        this.unreadView = findViewById4;
    }

    public final void bind(ReportMessage reportMessage) {
        Intrinsics.checkParameterIsNotNull(reportMessage, "message");
        // The monthly check stands alone, but the weekly and daily checks that follow cannot match
        // a monthly report, so its text is kept; other types leave the description unchanged.
        if (reportMessage.getType() == MessageType.MONTHLY_REPORT) {
            this.descriptionView.setText(R.string.description_monthly_report);
        }
        if (reportMessage.getType() == MessageType.WEEKLY_REPORT) {
            this.descriptionView.setText(R.string.description_weekly_report);
        } else if (reportMessage.getType() == MessageType.DAILY_REPORT) {
            this.descriptionView.setText(R.string.description_daily_report);
        }
        this.titleView.setText(reportMessage.getTitle());
        Date parseDate = DateUtils.INSTANCE.getDateTimeFormatter().parseDate(reportMessage.getPublishTime());
        // Today's year, month and day are read before setTime overwrites the calendar with the
        // publish time.
        Calendar instance = Calendar.getInstance();
        int currentYear = instance.get(1);
        int currentMonth = instance.get(2);
        int currentDay = instance.get(5);
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");
        instance.setTime(parseDate);
        // Pick a shorter time format the closer the publish time is to today.
        if (currentYear == instance.get(1)) {
            // Both same-year branches use the minute formatter, so a report from today and one
            // from earlier this year are formatted alike.
            if (currentMonth != instance.get(2) || currentDay != instance.get(5)) {
                this.timeView.setText(DateUtils.INSTANCE.getMinuteFormatter().formatDate(parseDate));
            } else {
                this.timeView.setText(DateUtils.INSTANCE.getMinuteFormatter().formatDate(parseDate));
            }
        } else {
            // A publish time in another year, e.g. last December seen in January, uses the date
            // formatter.
            this.timeView.setText(DateUtils.INSTANCE.getDateFormatter().formatDate(parseDate));
        }
        // 8 is View.GONE and 0 is View.VISIBLE, so the unread marker shows only while hasRead is
        // false.
        this.unreadView.setVisibility((reportMessage.getHasRead() ? 8 : 0));
    }
}
