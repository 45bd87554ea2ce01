package com.dortatec.iop.support;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatec.iop.IopApplication;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every helper here reads resources through IopApplication, so they are usable only once that
 * application object has its resources.
 */
public final class AndroidExtensionsKt {

    /**
     * Follows the user's font scale: 14sp with density 2 and font scale 1.5 gives 14 * 3 = 42px.
     */
    public static final float spToPx(float $receiver) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, $receiver, IopApplication.Companion.getResources().getDisplayMetrics());
    }

    /**
     * Scales by screen density only: 16dp at density 2.0 gives 32.0px.
     */
    public static final float dpToPx(float $receiver) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, $receiver, IopApplication.Companion.getResources().getDisplayMetrics());
    }

    public static final int getColor(int $receiver) {
        return ResourcesCompat.getColor(IopApplication.Companion.getResources(), $receiver, null);
    }

    public static final int getDimensionPixel(int $receiver) {
        return IopApplication.Companion.getResources().getDimensionPixelSize($receiver);
    }

    public static final String getResString(int $receiver) {
        String string = IopApplication.Companion.getResources().getString($receiver);
        Intrinsics.checkExpressionValueIsNotNull(string, "IopApplication.RESOURCES.getString(this)");
        return string;
    }

    public static final String[] getStringArray2(int $receiver) {
        String[] stringArray = IopApplication.Companion.getResources().getStringArray($receiver);
        Intrinsics.checkExpressionValueIsNotNull(stringArray, "IopApplication.RESOURCES.getStringArray(this)");
        return stringArray;
    }

    public static final String getFormattedString(int $receiver, Object... argument) {
        Intrinsics.checkParameterIsNotNull(argument, "argument");
        String string = IopApplication.Companion.getResources().getString($receiver, Arrays.copyOf(argument, argument.length));
        Intrinsics.checkExpressionValueIsNotNull(string, "IopApplication.RESOURCES\u2026etString(this, *argument)");
        return string;
    }

    /**
     * ResourcesCompat may return null; this turns that into a NullPointerException instead of
     * handing null to the caller.
     */
    public static final Drawable getDrawable(int $receiver) {
        Drawable drawable = ResourcesCompat.getDrawable(IopApplication.Companion.getResources(), $receiver, null);
        if (drawable == null) {
            Intrinsics.throwNpe();
        }
        return drawable;
    }

    public static final String getTextString(TextView $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        return $receiver.getText().toString();
    }

    /**
     * Only the empty string maps to 0: "" gives 0, "12" gives 12, while " 1" or "1.5" throw
     * NumberFormatException.
     */
    public static final int toInt(String $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        return $receiver.length() == 0 ? 0 : Integer.parseInt($receiver);
    }

    public static final float toFloat(String $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        return $receiver.length() == 0 ? 0.0f : Float.parseFloat($receiver);
    }

    public static final int boolToInt(boolean $receiver) {
        return $receiver ? 1 : 0;
    }

    public static final int getYear(Calendar $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        return $receiver.get(Calendar.YEAR);
    }

    /**
     * Calendar.MONTH is zero-based: January gives 0, December gives 11.
     */
    public static final int getMonth(Calendar $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        return $receiver.get(Calendar.MONTH);
    }

    public static final int getDayOfMonth(Calendar $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        return $receiver.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * These three change the receiver itself and return the same instance; copy first to keep the
     * original. Overflow rolls over: Jan 31 plusMonths(1) lands on the last day of February.
     */
    public static final Calendar plusYears(Calendar $receiver, int years) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        $receiver.add(Calendar.YEAR, years);
        return $receiver;
    }

    public static final Calendar plusMonths(Calendar $receiver, int months) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        $receiver.add(Calendar.MONTH, months);
        return $receiver;
    }

    public static final Calendar plusDays(Calendar $receiver, int days) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        $receiver.add(Calendar.DATE, days);
        return $receiver;
    }

    /**
     * Uses the default time zone and locale of the device.
     */
    public static final Calendar toCalendar(Date $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar");
        calendar.setTime($receiver);
        return calendar;
    }

    public static final String formatDate(Calendar $receiver, DateFormatter formatter) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(formatter, "formatter");
        return formatter.formatMillis($receiver.getTimeInMillis());
    }

    /**
     * The button is updated only after the next edit, never at binding time, so set its initial
     * state separately. One shared watcher re-evaluates isEnabled on an edit in any of the fields.
     */
    public static final void bindEnabled(final Button $receiver, EditText[] editTexts, final Function0<Boolean> isEnabled) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(editTexts, "editTexts");
        Intrinsics.checkParameterIsNotNull(isEnabled, "isEnabled");
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkParameterIsNotNull(s, "s");
                $receiver.setEnabled(isEnabled.invoke().booleanValue());
            }
        };
        for (EditText editText : editTexts) {
            editText.addTextChangedListener((TextWatcher) watcher);
        }
    }

    /**
     * Enabled only when every view has text; whitespace counts as filled. As above, nothing
     * happens until the first edit.
     */
    public static final void enableWhenFilled(final Button $receiver, final TextView... editTexts) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(editTexts, "editTexts");
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkParameterIsNotNull(s, "s");
                // Stops at the first empty view, so later views are not checked once one is empty.
                for (TextView edit : editTexts) {
                    boolean empty;
                    CharSequence text = edit.getText();
                    Intrinsics.checkExpressionValueIsNotNull(text, "edit.text");
                    if (text.length() == 0) {
                        empty = true;
                    } else {
                        empty = false;
                    }
                    if (empty) {
                        $receiver.setEnabled(false);
                        return;
                    }
                }
                $receiver.setEnabled(true);
            }
        };
        for (TextView textView : editTexts) {
            textView.addTextChangedListener((TextWatcher) watcher);
        }
    }
}
