/*
 * Checks the stepper views, the password strength label and the filter helper in TextHelper. Each
 * test clicks buttons or sets text, then reads what the views show and what their listeners
 * received.
 */
package com.dortatec.iop.widgets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.dortatec.iop.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The number steppers of the forms (months to buy, plates, counts), the new-password strength label and the filter helper. */
@RunWith(RobolectricTestRunner.class)
public class NumberInputRulesTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test public void monthStepperStaysWithinOneToTwelveAndReportsOnlyChanges() {
    NumberView months = new NumberView(context, null);
    final List<Integer> reported = new ArrayList<>();
    // The listener is a Kotlin function type, so the lambda returns Unit.INSTANCE.
    months.setOnNumberChangeListener(n -> {
      reported.add(n);
      return Unit.INSTANCE;
    });
    assertEquals(1, months.getNumber());
    // At 1 the decrease tap is a no-op and, as the final list shows, reports nothing.
    months.findViewById(R.id.decrease).performClick();
    months.findViewById(R.id.increase).performClick();
    // setNumber reports too, since 12 is in the list below; the increase tap at 12 then stays put
    // and is not reported.
    months.setNumber(12);
    months.findViewById(R.id.increase).performClick();
    assertEquals(12, months.getNumber());
    assertEquals("12", ((TextView) months.findViewById(R.id.number)).getText().toString());
    assertEquals(Arrays.asList(2, 12), reported);
  }

  @Test public void countStepperStopsAtItsMinimumAndOptionalMaximum() {
    ChooseNumberView count = new ChooseNumberView(context);
    final int[] changes = {0};
    count.setOnClickChangeListener(() -> {
      changes[0]++;
      return Unit.INSTANCE;
    });
    count.setMin(1);
    count.setNum(1);
    View add = count.findViewById(R.id.tv_add);
    View delete = count.findViewById(R.id.tv_delete);
    // At the minimum of 1, the delete tap leaves the count at 1.
    delete.performClick();
    assertEquals(1, count.getNumber());
    for (int i = 0; i < 5; i++) add.performClick();
    assertEquals(6, count.getNumber());
    // A maximum set when the count is already 6 blocks the next add, while delete still works.
    count.setMaxNumber(6);
    add.performClick();
    delete.performClick();
    assertEquals(5, count.getNumber());
    assertEquals("5", ((TextView) count.findViewById(R.id.label)).getText().toString());
    // Eight taps were made, two of them at a limit; the listener ran seven times in all.
    assertEquals(7, changes[0]);
  }

  @Test public void passwordStrengthLabelFollowsTheCharacterClasses() {
    PasswordInputView input = new PasswordInputView(context);
    EditText password = input.findViewById(R.id.password);
    TextView grade = input.findViewById(R.id.tv_pw_grade);
    password.setText("abcdefgh");
    // Letters alone give no grade: the label is hidden, not just empty.
    assertEquals(View.INVISIBLE, grade.getVisibility());
    password.setText("abcd1234");
    // Lower case with digits gives 弱 (weak), adding upper case gives 中, and a symbol on top gives
    // 强 (strong).
    assertEquals("弱", grade.getText().toString());
    password.setText("Abcd1234");
    assertEquals("中", grade.getText().toString());
    password.setText("Abcd123!");
    assertEquals("强", grade.getText().toString());
    assertEquals(View.VISIBLE, grade.getVisibility());
    // At 17 characters the label hides again, though all four character classes are present.
    password.setText("Abcd1234567890!xy");
    assertEquals(View.INVISIBLE, grade.getVisibility());
  }

  @Test public void addedFilterIsKeptOnceAndLast() {
    TextView text = new TextView(context);
    InputFilter length = new InputFilter.LengthFilter(6);
    InputFilter caps = new InputFilter.AllCaps();
    text.setFilters(new InputFilter[]{caps, length});
    // Adding a filter that is already set moves it to the end instead of adding it twice.
    TextHelper.INSTANCE.addInputFilter(text, caps);
    assertArrayEquals(new InputFilter[]{length, caps}, text.getFilters());
    // A null filter leaves the array as it was.
    TextHelper.INSTANCE.addInputFilter(text, null);
    assertArrayEquals(new InputFilter[]{length, caps}, text.getFilters());
  }
}
