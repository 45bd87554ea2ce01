/*
 * Keeps a selected time range as day-and-time strings, by default from seven days ago at 00:00 to
 * yesterday at 23:59. bindView wires a TimeRangeView: it caps the selectable span and the latest
 * time, seeds the view with the stored strings and registers a callback. When the range changes,
 * the callback copies the view's start and end back and then calls onRangeChanged. Subclasses then
 * read the new values through the day and timestamp getters.
 */
package com.dortatec.iop.summary.stat;

import android.view.View;

import kotlin.text.StringsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.TimeRangeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public abstract class TimeRangeFragment implements BaseView {
    private TimeRangeView timeRangeView;

    private String startTime = DateUtils.INSTANCE.formatDaysAgo(7) + " 00:00";
    private String endTime = DateUtils.INSTANCE.formatDaysAgo(1) + " 23:59";

    private String pendingStart = "";
    private String pendingEnd = "";

    private String lastQueryStart = "";
    private String lastQueryEnd = "";

    private String keyword = "";
    private String filterText = "";

    public final String getStartDay() {
        // Keeps the part before the first space, i.e. the day; a string with no space is returned
        // whole.
        return StringsKt.substringBefore(startTime, " ", startTime);
    }

    public final String getEndDay() {
        return StringsKt.substringBefore(endTime, " ", endTime);
    }

    public final String getStartTimestamp() {
        // Widens the stored day to the start of that day, with seconds, whatever time was stored.
        return getStartDay() + " 00:00:00";
    }

    public final String getEndTimestamp() {
        return getEndDay() + " 23:59:59";
    }

    /**
     * Subclasses return false to have the view marked as chosen in bindView.
     */
    public boolean shouldSelectDefault() {
        return true;
    }

    public abstract void onRangeChanged();

    @Override
    public void bindView(View view) {
        View view2 = view.findViewById(R.id.choose_time_range);
        timeRangeView = (TimeRangeView) view2;

        timeRangeView.getTimeRangePopup().setRangeLimit(0, 61 + 1, "最长支持查找两个月记录");
        timeRangeView.getTimeRangePopup().setLimitEnabled(true);
        // The latest selectable time is the end of the current day.
        timeRangeView.getTimeRangePopup()
                .setMaxTime(DateUtils.INSTANCE.parseTime(DateUtils.INSTANCE.formatDaysAgo(0) + " 23:59:59",
                        DateUtils.INSTANCE.getDateTimeFormatter()));
        timeRangeView.set_startTime(startTime);

        timeRangeView.set_endTime(endTime);
        timeRangeView.updateText();
        timeRangeView.setTimeRangeChangedListener(new RangeChangedCallback());
        if (!shouldSelectDefault()) {
            timeRangeView.markChosen();
        }
    }

    private final class RangeChangedCallback extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            onChanged();
            return Unit.INSTANCE;
        }

        public final void onChanged() {
            setStartTime(TimeRangeFragment.this, getTimeRangeView(TimeRangeFragment.this).getStartTime());
            setEndTime(TimeRangeFragment.this, getTimeRangeView(TimeRangeFragment.this).getEndTime());
            // Called after both times are stored, so the hook sees the new range.
            TimeRangeFragment.this.onRangeChanged();
        }

        RangeChangedCallback() {
            super(0);
        }
    }

    public static final TimeRangeView getTimeRangeView(TimeRangeFragment fragment) {
        return fragment.timeRangeView;
    }

    public static final void setStartTime(TimeRangeFragment fragment, String startTime) {
        fragment.startTime = startTime;
    }

    public static final void setEndTime(TimeRangeFragment fragment, String endTime) {
        fragment.endTime = endTime;
    }
}
