/*
 * Pairs a date-range label with a switch: checked sets the start to 30 days ago, unchecked to 7
 * days ago, while the end stays at the day before construction. Each switch change recomputes the
 * start, rewrites the label and passes the checked state to the listener. A listener set later is
 * called at once with the current state, so it still learns the initial range.
 */
package com.dortatec.iop.summary.stat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.dortatec.iop.R;
import com.dortatec.iop.support.date.DateUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DateRangeSwitchView extends RelativeLayout {
    public static final Companion COMPANION = new Companion(null);

    /**
     * Computed once in the constructor, so it does not move if the view outlives the day.
     */
    private final String endDate;
    private final TextView dateText;
    private final SwitchButton switchButton;

    /**
     * Public and settable from outside, but updateRange overwrites it on every switch change.
     */
    public String startDate;

    private Function1<? super Boolean, Unit> onDateRangeUpdatedListener;

    private void updateRange(boolean longRange, Context context) {
        // Checked gives formatDaysAgo(30); unchecked gives formatDaysAgo(7).
        startDate = DateUtils.INSTANCE.formatDaysAgo(longRange ? 30 : 7);
        dateText.setText(context.getString(R.string.format_from_to, startDate, endDate));
        if (onDateRangeUpdatedListener != null) {
            onDateRangeUpdatedListener.invoke(longRange);
        }
    }

    private boolean isSwitchChecked() {
        return switchButton.isChecked();
    }

    public final Function1<Boolean, Unit> getOnDateRangeUpdated() {
        return (Function1<Boolean, Unit>) onDateRangeUpdatedListener;
    }

    public final int getShowLabelCount() {
        // Six labels for the 30-day range, seven for the 7-day one.
        return isSwitchChecked() ? 6 : 7;
    }

    public final void setOnDateRangeUpdated(Function1<? super Boolean, Unit> listener) {
        onDateRangeUpdatedListener = listener;
        if (listener != null) {
            listener.invoke(isSwitchChecked());
        }
    }

    public final String getEndDate() {
        return endDate;
    }

    public final String getStartDate() {
        return startDate;
    }

    public final void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public DateRangeSwitchView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        endDate = DateUtils.INSTANCE.formatDaysAgo(1);
        if (endDate == null) {
            // Fails fast if the date helper returns null.
            Intrinsics.throwNpe();
        }

        inflate(context, R.layout.view_date_range_switch, this);

        final View view = findViewById(R.id.date_range);
        dateText = (TextView) view;
        final View view2 = findViewById(R.id.switch_range);
        switchButton = (SwitchButton) view2;
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                updateRange(isChecked, context);
            }
        });
        // Sets the initial label; no listener is attached yet at this point, so nothing is
        // notified.
        updateRange(isSwitchChecked(), context);
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
