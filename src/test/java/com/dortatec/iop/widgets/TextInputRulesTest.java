/*
 * Checks the character filters of InputView. Each test builds the view from an attribute set with
 * a text type and a maximum length, then sets text on its inner field.
 */
package com.dortatec.iop.widgets;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import com.dortatec.iop.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Form input rows (InputView): the Chinese-only and mixed character rules, each with the row's length limit. */
@RunWith(RobolectricTestRunner.class)
public class TextInputRulesTest {
  private final Context context = RuntimeEnvironment.getApplication();

  private EditText input(String textType, String maxLength) {
    AttributeSet attrs = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.inputTextType, textType)
        .addAttribute(R.attr.inputMaxLength, maxLength)
        .build();
    return new InputView(context, attrs).findViewById(R.id.et_content);
  }

  @Test public void chineseOnlyRowDropsAnyChunkWithOtherCharacters() {
    // Type "1" is the Chinese-only row here, capped at 4 characters.
    EditText name = input("1", "4");
    name.setText("张三");
    assertEquals("张三", name.getText().toString());
    name.setText("张a");
    // A mixed chunk is dropped whole, not just its letter.
    assertEquals("", name.getText().toString());
    name.setText("张三丰五六");
    // Five characters are cut to the first four by the length limit.
    assertEquals("张三丰五", name.getText().toString());
  }

  @Test public void mixedRowAcceptsChineseLettersAndDigitsOnly() {
    EditText plate = input("5", "30");
    plate.setText("粤B12345");
    assertEquals("粤B12345", plate.getText().toString());
    plate.setText("B-123");
    // The hyphen makes the whole text rejected.
    assertEquals("", plate.getText().toString());
  }
}
