package com.dortatec.iop.widgets;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.dialog.DatePickerDialogWrapper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 选择时间段
 */
public final class TimeRangePopup {
    private final TextView startDateView;
    private final TextView startTimeView;
    private final TextView endDateView;
    private final TextView endTimeView;
    private final TextView tipView;

    private final PopupWindow popupWindow;
    /**
     * Receives "date time" strings for start and end, each joined by a single space.
     */
    private Function2<? super String, ? super String, Unit> confirmListener;

    private boolean timeClickDisabled;
    /**
     * True until setRange is called. It selects the fixed two-month end limit in clampToRange.
     */
    private boolean defaultRange = true;
    /**
     * Added as months in clampToRange, with rangeAmount added as days.
     */
    private int rangeField;
    private int rangeAmount;
    /**
     * Upper bound for the end limit, used only after setRange. When null, the current time is used
     * instead.
     */
    private Long maxTimeMillis;

    public TimeRangePopup(final Context context) {

        // 填充界面内容
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.popup_time_range, new FrameLayout(context), false);
        startDateView = (TextView) view.findViewById(R.id.start_date);
        startTimeView = (TextView) view.findViewById(R.id.start_time);
        endDateView = (TextView) view.findViewById(R.id.end_date);
        endTimeView = (TextView) view.findViewById(R.id.end_time);
        tipView = (TextView) view.findViewById(R.id.tip);
        bindListeners(context);
        // 构建弹窗界面
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindowStyle);
        // Transparent background, so outside touches can dismiss the popup while the layout keeps
        // its own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        view.findViewById(R.id.cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        popupWindow.dismiss();
                    }
                }
        );

        view.findViewById(R.id.ok).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Function2<? super String, ? super String, Unit> listener = confirmListener;
                        if (listener != null) {
                            // Hidden time views still contribute their text here.
                            final Unit unit = listener.invoke(
                                    new StringBuilder().append(startDateView.getText()).append(' ')
                                            .append(startTimeView.getText()).toString(),
                                    new StringBuilder().append(endDateView.getText()).append(' ')
                                            .append(endTimeView.getText()).toString());
                        }

                        // Dismisses even when no listener is set.
                        popupWindow.dismiss();
                    }
                }
        );
    }

    private long parseRangeMillis(TextView dateTextView, TextView timeTextView) {
        final Date date = DateUtils.INSTANCE.getMinuteFormatter()
                .parse(AndroidExtensionsKt.getTextString(dateTextView) + " " + AndroidExtensionsKt.getTextString(timeTextView));
        // An unparsable date or time counts as 0, so comparisons treat it as the earliest instant.
        return date == null ? 0 : date.getTime();
    }

    private void bindListeners(final Context context) {
        this.startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                final DatePickerDialogWrapper dialog = new DatePickerDialogWrapper(context);
                // Start date cannot be in the future. The picker opens on the current start date,
                // or on that maximum if the text does not parse.
                dialog.setMaxDate(System.currentTimeMillis());
                final class StartDatePicked extends Lambda<Unit> implements Function3<Integer, Integer, Integer, Unit> {
                    StartDatePicked() {
                        super(3);
                    }

                    @Override
                    public final Unit invoke(Integer integer, Integer integer2, Integer integer3) {
                        onDateSet(integer, integer2, integer3);
                        return Unit.INSTANCE;
                    }

                    public void onDateSet(int year, int monthInYear, int dayOfMonth) {
                        final TextView sv = TimeRangePopup.this.startDateView;
                        // The picker month becomes 1–12 by adding one.
                        final Object[] args = {year, monthInYear + 1, dayOfMonth};
                        final String format = String.format("%04d-%02d-%02d", Arrays.copyOf(args, args.length));
                        ((Intrinsics) null).checkExpressionValueIsNotNull((Object) format, "java.lang.String.format(this, *args)");
                        sv.setText(format);
                        // Times are reset to the whole day before the end date is pulled into
                        // range, then the end time is checked against the new start.
                        TimeRangePopup.this.resetTimes();
                        TimeRangePopup.this.adjustEndDate();
                        TimeRangePopup.this.adjustEndTime();
                    }
                }

                final Long l = TimeRangePopup.this.parseStartMillis();
                final long startDate = l != null ? l.longValue() : dialog.getMaxDate();
                dialog.initialize(startDate, ((Function3) new StartDatePicked()));
                dialog.show();
            }
        });

        this.endDateView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                final DatePickerDialogWrapper dialog = new DatePickerDialogWrapper(context);
                // 结束日期不早于开始日期，最晚不超过允许的范围
                final Long minTimeMillis = TimeRangePopup.this.parseStartMillis();
                // End date is at least the start date, or today when the start does not parse. Its
                // maximum comes from clampToRange of that minimum.
                final long minMillis = minTimeMillis != null ? minTimeMillis : System.currentTimeMillis();
                dialog.setMinDate(minMillis);
                dialog.setMaxDate(clampToRange(dialog.getMinDate()));

                final class EndDatePicked extends Lambda<Unit>
                        implements Function3<Integer, Integer, Integer, Unit> {
                    EndDatePicked() {
                        super(3);
                    }

                    @Override
                    public final Unit invoke(Integer integer, Integer integer2, Integer integer3) {
                        onDateSet(integer, integer2, integer3);
                        return Unit.INSTANCE;
                    }

                    public void onDateSet(int year, int monthInYear, int dayOfMonth) {
                        final TextView ev = TimeRangePopup.this.endDateView;
                        final Object[] args = {year, monthInYear + 1, dayOfMonth};
                        final String format = String.format("%04d-%02d-%02d", Arrays.copyOf(args, args.length));
                        ((Intrinsics) null).checkExpressionValueIsNotNull((Object) format, "java.lang.String.format(this, *args)");
                        ev.setText(format);
                        TimeRangePopup.this.resetTimes();
                        // The end time is only re-checked after setRange, and only when the end
                        // date is not before today.
                        if (!TimeRangePopup.this.defaultRange && !DateUtils.INSTANCE.isBeforeToday(TimeRangePopup.this.endDateView.getText().toString(), DateUtils.INSTANCE.getDateFormatter())) {
                            TimeRangePopup.this.adjustEndTime();
                        }

                    }
                }

                final Long maxTimeMillis = TimeRangePopup.this.parseEndMillis();
                final long endMaxMillis = maxTimeMillis != null ? maxTimeMillis : dialog.getMaxDate();
                dialog.initialize(endMaxMillis, ((Function3) new EndDatePicked()));
                dialog.show();
            }
        });

        final class TimeFieldClick extends Lambda<Unit> implements Function1<View, Unit> {
            TimeFieldClick() {
                super(1);
            }

            @Override
            public final Unit invoke(View view) {
                this.showTimePicker(view);
                return Unit.INSTANCE;
            }

            public final void showTimePicker(final View view) {
                ((Intrinsics) null).checkParameterIsNotNull(view, "view");
                // Set through setLimitEnabled. Taps then open no picker.
                if (timeClickDisabled) {
                    return;
                }
                if (view instanceof TextView) {
                    // The current "HH:mm" text, split on ':', seeds the picker, and a missing part
                    // gives 0. The final true asks for a 24-hour picker.
                    final List<String> tvs = StringsKt.split((CharSequence) ((TextView) view).getText().toString(), new char[]{':'}, false, 0);
                    (new TimePickerDialog(context, ((TimePickerDialog.OnTimeSetListener) (new TimePickerDialog.OnTimeSetListener() {
                        public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                            final String time = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hourOfDay), Integer.valueOf(minute)}, 2));
                            ((Intrinsics) null).checkExpressionValueIsNotNull((Object) time, "java.lang.String.format(this, *args)");
                            ((TextView) view).setText((CharSequence) time);
                            // Runs after either time changes, so the end never stays before the
                            // start.
                            adjustEndTime();
                        }
                    })), ((String) CollectionsKt.firstOrNull(tvs)) != null ? AndroidExtensionsKt.toInt((String) CollectionsKt.firstOrNull(tvs)) : 0, (String) CollectionsKt.lastOrNull(tvs) != null ? AndroidExtensionsKt.toInt((String) CollectionsKt.lastOrNull(tvs)) : 0, true)).show();
                }
            }
        }
        // One instance serves both time views. The tapped view decides which text is overwritten.
        final Function1 click = (Function1) (new TimeFieldClick());
        startTimeView.setOnClickListener(new ClickForwarder(click));
        endTimeView.setOnClickListener(new ClickForwarder(click));
    }

    private long clampToRange(long millis) {
        final long time = System.currentTimeMillis();
        //默认只显示2个月的范围
        Calendar calendar;
        if (defaultRange) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            Intrinsics.checkExpressionValueIsNotNull(calendar, "Calendar.getInstance()\n \u2026nMillis = minDateMillis }");
            // Default limit is millis plus two months minus one day, never later than now. A
            // start on the 10th allows an end up to the 9th two months later.
            return Math.min(AndroidExtensionsKt.plusDays(AndroidExtensionsKt.plusMonths(calendar, 2), -1).getTimeInMillis(), time);
        }

        final long maxTime = maxTimeMillis != null ? maxTimeMillis : time;
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        Intrinsics.checkExpressionValueIsNotNull(calendar, "Calendar.getInstance()\n \u2026nMillis = minDateMillis }");
        calendar = AndroidExtensionsKt.plusMonths(calendar, rangeField);
        // Custom limit is millis plus rangeField months and rangeAmount days, never later than
        // maxTimeMillis, or now when unset.
        return Math.min(AndroidExtensionsKt.plusDays(calendar, rangeAmount).getTimeInMillis(), maxTime);
    }

    private Long parseStartMillis() {
        final Date date = DateUtils.INSTANCE.getDateFormatter().parse(startDateView.getText().toString());
        return date != null ? Long.valueOf(date.getTime()) : null;
    }

    private Long parseEndMillis() {
        final Date date = DateUtils.INSTANCE.getDateFormatter().parse(endDateView.getText().toString());
        return date != null ? Long.valueOf(date.getTime()) : null;
    }

    private void adjustEndDate() {
        // A missing start counts as 0. The end is replaced by the limit when it lies beyond it or
        // before the start.
        long startMillis = clampToRange(parseStartMillis() != null ? parseStartMillis() : 0);
        if ((parseEndMillis() != null ? parseEndMillis() : 0) > startMillis || ((parseStartMillis() != null ? parseStartMillis() : 0) > (parseEndMillis() != null ? parseEndMillis() : 0))) {
            this.endDateView.setText(DateUtils.INSTANCE.getDateFormatter().format(startMillis));
        }

    }

    private void adjustEndTime() {
        final long startDateTime = parseRangeMillis(startDateView, startTimeView);
        final long endDateTime = parseRangeMillis(this.endDateView, endTimeView);
        // Only the end time changes, so on the same day, start 10:00 and end 09:00 make the end
        // 10:00.
        if (startDateTime > endDateTime) {
            this.endTimeView.setText(startTimeView.getText());
        }

    }

    private void resetTimes() {
        startTimeView.setText("00:00");
        endTimeView.setText("23:59");
    }

    public final Function2<String, String, Unit> getConfirmListener() {
        return (Function2<String, String, Unit>) confirmListener;
    }

    public final void setConfirmListener(Function2<? super String, ? super String, Unit> confirmListener) {
        this.confirmListener = confirmListener;
    }

    // 设置可选范围及底部说明
    public final void setRange(int field, int amount, String tipStr) {
        this.defaultRange = false;
        this.rangeField = field;
        this.rangeAmount = amount;
        this.tipView.setText(tipStr);
    }

    // The name the record screens call setRange by
    public final void setRangeLimit(int field, int amount, String tipStr) {
        setRange(field, amount, tipStr);
    }


    public final void setMaxTime(long maxTimeMillis) {
        this.maxTimeMillis = maxTimeMillis;
    }

    public final void show2(View anchor, String startDateTime, String endDateTime) {
        Intrinsics.checkParameterIsNotNull(anchor, "anchor");
        Intrinsics.checkParameterIsNotNull(startDateTime, "startDateTime");
        Intrinsics.checkParameterIsNotNull(endDateTime, "endDateTime");
        popupWindow.showAsDropDown(anchor);

        // Both arguments are expected as date and time separated by a space, the same form the
        // confirm callback produces.
        this.startDateView.setText(StringsKt.substringBefore(startDateTime, " ", startDateTime));
        this.startTimeView.setText(StringsKt.substringAfter(startDateTime, " ", startDateTime));
        this.endDateView.setText(StringsKt.substringBefore(endDateTime, " ", endDateTime));
        this.endTimeView.setText(StringsKt.substringAfter(endDateTime, " ", endDateTime));
    }

    public final void setLimitEnabled(boolean timeClickDisabled) {
        this.timeClickDisabled = timeClickDisabled;
    }

    /**
     * Hidden views keep their text, which is still used by adjustEndTime and sent on confirm.
     */
    public final void hideTimeViews() {
        startTimeView.setVisibility(View.GONE);
        endTimeView.setVisibility(View.GONE);
    }
}
