/*
 * Shows a start~end date-time range and lets the user choose a new one from a popup that is
 * created on first use. Confirming in the popup stores both strings, redraws the text and then
 * calls the optional change listener. The range starts as today from 00:00 to 23:59. markChosen
 * switches the display to a compact date-only form and hides the popup's time pickers. Setting the
 * times through the setters does not refresh the text, so updateText must follow.
 */
package com.dortatec.iop.widgets;

import com.dortatec.iop.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import com.dortatec.iop.support.date.DateUtils;

/**
 * 时间选择
 *
 */
public final class TimeRangeView extends RelativeLayout {

    private final TextView timeRangeText;
    private final TextView chooseTimeView;

    /**
     * Each default is today's date, a space, then a fixed clock time; updateText's compact form
     * cuts at that space.
     */
    private String endTime = DateUtils.INSTANCE.formatDaysAgo(0) + " 23:59";
    private String startTime = DateUtils.INSTANCE.formatDaysAgo(0) + " 00:00";

    /**
     * 为 true 时使用紧凑格式显示时间范围
     */
    private boolean chosen = false;

    @Nullable
    private Function0<Unit> timeRangeChangedListener;

    /**
     * The popup is built on the first getTimeRangePopup call, not when the view is constructed.
     */
    private final Lazy popupLazy = LazyKt.lazy(new Function0<TimeRangePopup>() {
        @Override
        public TimeRangePopup invoke() {
            TimeRangePopup popup = new TimeRangePopup(getContext());
            popup.setConfirmListener(new Function2<String, String, Unit>() {
                @Override
                public Unit invoke(String startDateTime, String endDateTime) {
                    // Both times are stored and the text redrawn before the listener runs, so the
                    // listener reads the new range through the getters.
                    set_startTime(startDateTime);
                    set_endTime(endDateTime);
                    updateText();
                    Function0<Unit> listener = getTimeRangeChangedListener();
                    if (null != listener) {
                        listener.invoke();
                    }
                    return Unit.INSTANCE;
                }
            });
            return popup;
        }
    });

    public TimeRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_time_range, this);

        timeRangeText = findViewById(R.id.time_range);
        chooseTimeView = findViewById(R.id.choose_time);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TimeRangeView);
        String text = attributes.getString(0);
        attributes.recycle();

        chooseTimeView.setText(text);

        // Because chosen starts false, the first text is the full form, such as "D 00:00 ~ D
        // 23:59".
        updateText();

        chooseTimeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the range text and opens with the current start and
                // end.
                getTimeRangePopup().show2(timeRangeText, getStartTime(), getEndTime());
            }
        });
    }

    public final void updateText() {
        if (chosen) {
            // substringBefore returns the whole string when there is no space, so "D1 00:00" and
            // "D2 23:59" give "D1~D2", and a value without a time is shown unchanged.
            timeRangeText.setText(StringsKt.substringBefore(startTime, " ", startTime) +
                    "~" +
                    StringsKt.substringBefore(endTime, " ", endTime));
        } else {
            timeRangeText.setText(startTime + " ~ " + endTime);
        }
    }

    public final void markChosen() {
        // This call creates the popup if it does not exist yet, so the time pickers are hidden
        // before it is ever shown.
        getTimeRangePopup().hideTimeViews();
        chosen = true;
        updateText();
    }

    public final TimeRangePopup getTimeRangePopup() {
        return (TimeRangePopup) popupLazy.getValue();
    }

    @Nullable
    public final Function0<Unit> getTimeRangeChangedListener() {
        return timeRangeChangedListener;
    }

    public final void setTimeRangeChangedListener(@Nullable Function0<Unit> timeRangeChangedListener) {
        this.timeRangeChangedListener = timeRangeChangedListener;
    }

    public final String getStartTime() {
        return startTime;
    }

    /**
     * Only the field changes; the shown text stays stale until updateText is called.
     */
    public final void set_startTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns the same field as getStartTime.
     */
    public final String get_startTime() {
        return startTime;
    }

    public final String getEndTime() {
        return endTime;
    }

    public final void set_endTime(String endTime) {
        this.endTime = endTime;
    }

    public final String get_endTime() {
        return this.endTime;
    }
}
