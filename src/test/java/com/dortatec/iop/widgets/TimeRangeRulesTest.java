/*
 * Checks TimeRangePopup by showing it over a set-up activity, confirming the start date dialog and
 * reading the dates and times it then shows. The main looper is idled after the confirm so that
 * anything the confirm posted has run before the texts are read.
 */
package com.dortatec.iop.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.support.date.DateUtils;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The record searches' time range popup: a newly picked start pulls the end into the allowed range. */
@RunWith(RobolectricTestRunner.class)
public class TimeRangeRulesTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  private static String day(Calendar calendar) {
    // Dates are written with the app's own date formatter, so they can be compared with the
    // popup's texts.
    return DateUtils.INSTANCE.getDateFormatter().format(calendar.getTimeInMillis());
  }

  private static Calendar today(int field, int amount) {
    Calendar calendar = Calendar.getInstance();
    calendar.add(field, amount);
    return calendar;
  }

  /** Opens the popup on the range, taps the start date and confirms the day it shows; returns the popup's views. */
  private View pickSameStart(TimeRangePopup popup, String start, String end) {
    popup.show2(activity.findViewById(android.R.id.content), start, end);
    // The popup is found as the application's latest popup window, not through the popup object.
    PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    View content = window.getContentView();
    content.findViewById(R.id.start_date).performClick();
    Dialog picker = ShadowDialog.getLatestDialog();
    ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return content;
  }

  private static String text(View content, int id) {
    return ((TextView) content.findViewById(id)).getText().toString();
  }

  @Test public void defaultRangeEndsTwoMonthsLessADayAfterTheStart() {
    String start = day(today(Calendar.MONTH, -3));
    View content = pickSameStart(new TimeRangePopup(activity), start + " 08:00", day(today(Calendar.DATE, 0)) + " 20:00");
    Calendar limit = Calendar.getInstance();
    // The limit is computed from the start day as the popup shows it, then moved two months on,
    // less one day.
    limit.setTime(DateUtils.INSTANCE.getDateFormatter().parse(text(content, R.id.start_date)));
    limit.add(Calendar.MONTH, 2);
    limit.add(Calendar.DATE, -1);
    assertEquals(day(limit), text(content, R.id.end_date));
    // Picking a start also resets the times to cover the whole day.
    assertEquals("00:00", text(content, R.id.start_time));
    assertEquals("23:59", text(content, R.id.end_time));
  }

  @Test public void setRangeEndNeverPassesTheMaxTime() {
    TimeRangePopup popup = new TimeRangePopup(activity);
    // The third argument is the text the tip shows.
    popup.setRangeLimit(0, 30, "最长支持查找一个月记录");
    Calendar endOfToday = today(Calendar.DATE, 0);
    endOfToday.set(Calendar.HOUR_OF_DAY, 23);
    endOfToday.set(Calendar.MINUTE, 59);
    popup.setMaxTime(endOfToday.getTimeInMillis());
    // The end passed in lies five days before the start.
    View content = pickSameStart(popup, day(endOfToday) + " 00:00", day(today(Calendar.DATE, -5)) + " 23:59");
    // The end is held at the day of the max time, today, rather than running past it.
    assertEquals(day(endOfToday), text(content, R.id.end_date));
    assertEquals("最长支持查找一个月记录", text(content, R.id.tip));
  }
}
