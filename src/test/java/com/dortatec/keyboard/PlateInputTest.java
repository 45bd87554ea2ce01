package com.dortatec.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import com.dortatec.keyboard.view.InputView;
import com.dortatec.keyboard.view.KeyboardView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Typing a plate on the keyboard as the plate dialog wires it: province first, then a letter, then letters and digits. */
@RunWith(RobolectricTestRunner.class)
public class PlateInputTest {
  private KeyboardView keyboard;
  private KeyboardInputController controller;
  private final List<String> completed = new ArrayList<>();

  @Before public void setUp() {
    Application app = RuntimeEnvironment.getApplication();
    keyboard = new KeyboardView(app);
    InputView input = new InputView(app);
    controller = KeyboardInputController.with(keyboard, input).attachDefaultHandlers().setNewEnergySwitchEnabled(true)
        .addOnInputChangedListener(new OnInputChangedListener() {
          @Override public void onChanged(String number, boolean done) {}
          @Override public void onKeyboardChanged(boolean showBack) {}
          @Override public void onCompleted(String number, boolean done) {
            completed.add(number + (done ? " done" : " open"));
          }
        });
  }

  private void press(String... keys) {
    for (String key : keys) {
      View view = find(keyboard, key);
      if (view == null) throw new AssertionError("no key " + key);
      view.performClick();
    }
  }

  private static View find(View v, String text) {
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = find(((ViewGroup) v).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  @Test public void aNormalPlateTakesAProvinceALetterAndFiveMore() {
    controller.inputKey("A");
    assertEquals("", controller.getNumber());
    press("粤");
    controller.inputKey("1");
    press("B", "1", "2", "3", "4", "5");
    assertEquals("粤B12345", controller.getNumber());
    assertTrue(controller.isCompleted());
    press("确定");
    assertEquals("粤B12345 done", completed.get(0));
  }

  @Test public void newEnergyPlatesTakeOneMoreAndDeleteTakesTheLast() {
    press("京", "A", "1", "2", "3", "4");
    controller.setNewEnergy(true);
    press("5");
    assertEquals("京A12345", controller.getNumber());
    assertFalse(controller.isCompleted());
    press("D");
    assertEquals("京A12345D", controller.getNumber());
    assertTrue(controller.isCompleted());
    press("删除");
    assertFalse(controller.isCompleted());
    controller.setNewEnergy(false);
    assertTrue(controller.isCompleted());
    controller.setCurrentNumber("沪A12345D");
    assertTrue(controller.isNewEnergy());
  }

  @Test public void newEnergyButtonTogglesOnlyWhileSwitchingIsOn() {
    Button button = new Button(RuntimeEnvironment.getApplication());
    controller.bindNewEnergyButton(new KeyboardInputController.NewEnergyButtonProxy(button));
    button.performClick();
    assertTrue(controller.isNewEnergy());
    assertTrue(button.isSelected());
    controller.setNewEnergySwitchEnabled(false);
    assertFalse(controller.isNewEnergy());
    button.performClick();
    assertFalse(controller.isNewEnergy());
  }
}
