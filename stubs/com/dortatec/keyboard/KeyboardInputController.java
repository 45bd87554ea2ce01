// Stand-in for the maker's plate keyboard library (com.dortatec.keyboard), which no registry serves: links the keyboard to the plate cells.
package com.dortatec.keyboard;

import android.view.View;
import android.widget.Button;

import com.dortatec.keyboard.view.InputView;
import com.dortatec.keyboard.view.KeyboardView;

import java.util.ArrayList;
import java.util.List;

/**
 * Links a KeyboardView to an InputView and applies the plate rules of KeyboardEngine. A typed key
 * goes into the selected cell (replacing its character, or appending at the end) and the
 * selection moves to the next cell; delete removes the last character. In normal mode the
 * plate is 7 characters, 8 for a new-energy plate, and is completed when full; outside normal
 * mode it is up to the input view's special maximum length and completed when not empty.
 */
public class KeyboardInputController {
    private final KeyboardView keyboardView;
    private final InputView inputView;
    private final List<OnInputChangedListener> listeners = new ArrayList<>();
    private boolean normalMode = true;
    private boolean newEnergy;
    private boolean newEnergySwitchEnabled;
    private NewEnergyButtonProxy newEnergyButton;
    private Boolean showBack;

    private KeyboardInputController(KeyboardView keyboardView, InputView inputView) {
        this.keyboardView = keyboardView;
        this.inputView = inputView;
    }

    public static KeyboardInputController with(KeyboardView keyboardView, InputView inputView) {
        return new KeyboardInputController(keyboardView, inputView);
    }

    /**
     * Sends key presses to this controller and shows the keys of each newly selected cell.
     */
    public KeyboardInputController attachDefaultHandlers() {
        keyboardView.setOnKeyPressedListener(new KeyboardView.OnKeyPressedListener() {
            @Override
            public void onKeyPressed(String key) {
                if (KeyboardView.KEY_DELETE.equals(key)) {
                    deleteLast();
                } else if (KeyboardView.KEY_CONFIRM.equals(key)) {
                    confirm();
                } else {
                    inputKey(key);
                }
            }
        });
        inputView.setOnCellSelectedListener(new InputView.OnCellSelectedListener() {
            @Override
            public void onCellSelected(int index) {
                showKeys(index);
            }
        });
        inputView.setNumber(getNumber(), getMaxLength());
        showKeys(inputView.getSelectedIndex());
        return this;
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        listeners.add(listener);
        return this;
    }

    public void setNormalModeEnabled(boolean enabled) {
        this.normalMode = enabled;
        inputView.setNumber(getNumber(), getMaxLength());
        showKeys(inputView.getSelectedIndex());
    }

    /**
     * Allows switching to new-energy plates; turning it off also goes back to a normal plate.
     */
    public KeyboardInputController setNewEnergySwitchEnabled(boolean enabled) {
        if (!enabled) {
            setNewEnergy(false);
        }
        this.newEnergySwitchEnabled = enabled;
        return this;
    }

    /**
     * Clicking the proxy's button toggles new energy; the proxy is told of every change.
     */
    public KeyboardInputController bindNewEnergyButton(NewEnergyButtonProxy proxy) {
        this.newEnergyButton = proxy;
        proxy.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNewEnergy(!newEnergy);
            }
        });
        proxy.onNumberTypeChanged(newEnergy);
        return this;
    }

    /**
     * Switches between a normal and a new-energy plate (only while switching is enabled); going
     * back to normal cuts the number to 7 characters.
     */
    public void setNewEnergy(boolean newEnergy) {
        if (!newEnergySwitchEnabled || this.newEnergy == newEnergy) {
            return;
        }
        this.newEnergy = newEnergy;
        if (newEnergyButton != null) {
            newEnergyButton.onNumberTypeChanged(newEnergy);
        }
        update(getNumber(), inputView.getSelectedIndex());
    }

    public int getMaxLength() {
        if (!normalMode) {
            return inputView.getSpecialMaxLength();
        }
        return newEnergy ? KeyboardEngine.NEW_ENERGY_LENGTH : KeyboardEngine.NORMAL_LENGTH;
    }

    public String getNumber() {
        return inputView.getNumber();
    }

    public boolean isCompleted() {
        final int length = getNumber().length();
        return normalMode ? length == getMaxLength() : length > 0;
    }

    /**
     * Shows number (an 8-character number switches to new energy while switching is enabled) and
     * selects the cell after its last character. A number set so is no input: the listeners hear of typed keys only.
     */
    public void setCurrentNumber(String number) {
        if (normalMode && newEnergySwitchEnabled) {
            final boolean eight = number.length() == KeyboardEngine.NEW_ENERGY_LENGTH;
            if (eight != newEnergy) {
                newEnergy = eight;
                if (newEnergyButton != null) {
                    newEnergyButton.onNumberTypeChanged(eight);
                }
            }
        }
        inputView.setNumber(number, getMaxLength());
        inputView.selectCell(number.length());
    }

    /**
     * Types key into the selected cell if that cell takes it.
     */
    public void inputKey(String key) {
        final String number = getNumber();
        final int index = inputView.getSelectedIndex();
        if (!keyboardView.getKeyboardEngine().isKeyEnabled(index, key, normalMode)) {
            return;
        }
        if (index < number.length()) {
            update(number.substring(0, index) + key + number.substring(index + 1), index + 1);
        } else if (number.length() < getMaxLength()) {
            update(number + key, index + 1);
        }
    }

    public void deleteLast() {
        final String number = getNumber();
        if (!number.isEmpty()) {
            update(number.substring(0, number.length() - 1), number.length() - 1);
        }
    }

    /**
     * Back action: returns to the first cell (and the province keyboard).
     */
    public void performBack() {
        inputView.selectFirstCell();
    }

    public void confirm() {
        for (OnInputChangedListener listener : listeners) {
            listener.onCompleted(getNumber(), isCompleted());
        }
    }

    private void update(String number, int selection) {
        inputView.setNumber(number, getMaxLength());
        inputView.selectCell(selection);
        for (OnInputChangedListener listener : listeners) {
            listener.onChanged(getNumber(), isCompleted());
        }
    }

    private void showKeys(int index) {
        keyboardView.showKeys(index, normalMode);
        final boolean back = index > 0;
        if (showBack == null || showBack != back) {
            showBack = back;
            for (OnInputChangedListener listener : listeners) {
                listener.onKeyboardChanged(back);
            }
        }
    }

    /**
     * The button that switches new energy; override onNumberTypeChanged to restyle it.
     */
    public static class NewEnergyButtonProxy {
        private final Button button;

        public NewEnergyButtonProxy(Button button) {
            this.button = button;
        }

        public Button getButton() {
            return button;
        }

        public void onNumberTypeChanged(boolean newEnergy) {
            button.setSelected(newEnergy);
        }
    }
}
