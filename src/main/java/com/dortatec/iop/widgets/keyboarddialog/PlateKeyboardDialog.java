/*
 * Shows a plate-entry dialog that links a KeyboardView to an InputView through a
 * KeyboardInputController and reports input to a PlateCallback. Settings are held in fields and
 * applied only when the view is built, so they must be set before showing: the province keyboard
 * flag and normal mode in onCreateView, the starting number in onViewCreated. The callback is read
 * at each event, so it can be set at any time. onStart pins the window to the bottom of the
 * screen. Completing entry confirms the plate and then dismisses the dialog, which also reports
 * onDismissed.
 */
package com.dortatec.iop.widgets.keyboarddialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.keyboard.KeyboardInputController;
import com.dortatec.keyboard.OnInputChangedListener;
import com.dortatec.keyboard.view.InputView;
import com.dortatec.keyboard.view.KeyboardView;

import java.util.HashMap;

public final class PlateKeyboardDialog extends DialogFragment {
    private HashMap _$_findViewCache;
    private Button btnNewEnergy;
    /**
     * May stay null; every use is guarded, so events with no callback set are simply dropped.
     */
    private PlateCallback callback;
    private TextView btn_back;
    private InputView mInputView;
    private KeyboardInputController mController;
    private KeyboardView mVplKeyboard;
    /**
     * Read once in onCreateView, so a change made afterwards only takes effect when the view is
     * recreated.
     */
    private boolean normalModeEnabled = true;
    /**
     * Passed to the keyboard engine's province keyboard switch in onCreateView; defaults to true.
     */
    private boolean cnKeyboardEnabled = true;
    /**
     * Starting text given to the controller in onViewCreated; empty unless setNumber ran before
     * the view was created.
     */
    private String number = "";

    public final void showDialog(FragmentManager manager) {
        Intrinsics.checkParameterIsNotNull(manager, "manager");
        // Uses the fragment's own current tag as the transaction tag.
        super.show(manager, getTag());
    }

    public final void setCallback(PlateCallback keyboardCallback) {
        Intrinsics.checkParameterIsNotNull(keyboardCallback, "keyboardCallback");
        this.callback = keyboardCallback;
    }

    public final void setNumber(String number) {
        Intrinsics.checkParameterIsNotNull(number, "number");
        this.number = number;
    }

    public final void setCnKeyboardEnabled(boolean enabled) {
        this.cnKeyboardEnabled = enabled;
    }

    public final void setNormalModeEnabled(boolean enabled) {
        this.normalModeEnabled = enabled;
    }

    public void clearCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_vehicle, container, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) view, "inflater.inflate(R.layou…ehicle, container, false)");
        View newEnergyView = view.findViewById(R.id.btn_change_new_energy);
        Intrinsics.checkExpressionValueIsNotNull((Object) newEnergyView, "view.findViewById(R.id.btn_change_new_energy)");
        this.btnNewEnergy = (Button) newEnergyView;
        View keyboardLayout = view.findViewById(R.id.vpl_keyboard);
        Intrinsics.checkExpressionValueIsNotNull((Object) keyboardLayout, "view.findViewById(R.id.vpl_keyboard)");
        this.mVplKeyboard = (KeyboardView) keyboardLayout;
        View inputLayout = view.findViewById(R.id.input_view);
        Intrinsics.checkExpressionValueIsNotNull((Object) inputLayout, "view.findViewById(R.id.input_view)");
        this.mInputView = (InputView) inputLayout;
        View backView = view.findViewById(R.id.btn_back);
        Intrinsics.checkExpressionValueIsNotNull((Object) backView, "view.findViewById(R.id.btn_back)");
        this.btn_back = (TextView) backView;
        // Each read of a view or controller field below re-checks it and throws
        // UninitializedPropertyAccessException if it is null. None can fire here, because each
        // field was just assigned from a checked findViewById result.
        KeyboardView keyboardView = this.mVplKeyboard;
        if (keyboardView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mVplKeyboard");
        }
        keyboardView.setCNTextSize(14.0F);
        KeyboardView enKeyboardView = this.mVplKeyboard;
        if (enKeyboardView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mVplKeyboard");
        }
        enKeyboardView.setENTextSize(14.0F);
        KeyboardView boundKeyboardView = this.mVplKeyboard;
        if (boundKeyboardView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mVplKeyboard");
        }
        InputView inputView = this.mInputView;
        if (inputView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInputView");
        }
        // The controller ties keyboard and input view together, so it must exist before the mode,
        // new-energy and listener setup that follow.
        KeyboardInputController controller = KeyboardInputController.with(boundKeyboardView, inputView);
        Intrinsics.checkExpressionValueIsNotNull((Object) controller, "KeyboardInputController.…mVplKeyboard, mInputView)");
        this.mController = controller;
        KeyboardInputController initController = this.mController;
        if (initController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mController");
        }
        initController.attachDefaultHandlers();
        InputView setupInputView = this.mInputView;
        if (setupInputView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInputView");
        }
        setupInputView.selectFirstCell();
        KeyboardView engineKeyboardView = this.mVplKeyboard;
        if (engineKeyboardView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mVplKeyboard");
        }
        engineKeyboardView.getKeyboardEngine().setProvinceKeyboardEnabled(this.cnKeyboardEnabled);
        KeyboardInputController modeController = this.mController;
        if (modeController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mController");
        }
        // Uses the value from setNormalModeEnabled, defaulting to true.
        modeController.setNormalModeEnabled(this.normalModeEnabled);
        InputView limitedInputView = this.mInputView;
        if (limitedInputView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInputView");
        }
        limitedInputView.setSpecialMaxLength(20);
        KeyboardInputController proxyController = this.mController;
        if (proxyController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mController");
        }
        // setNewEnergySwitchEnabled returns a controller, and the button proxy is bound on that
        // returned object.
        KeyboardInputController newEnergyController = proxyController.setNewEnergySwitchEnabled(true);
        Button newEnergyButton = this.btnNewEnergy;
        if (newEnergyButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBtnNewEnergy");
        }
        newEnergyController.bindNewEnergyButton(new KeyboardInputController.NewEnergyButtonProxy(newEnergyButton) {
            @Override
            public void onNumberTypeChanged(boolean newEnergy) {
                // The base handling runs first; then the button background shows the state: true
                // selects ic_new_energy_on, false ic_new_energy_off.
                super.onNumberTypeChanged(newEnergy);
                Button button = btnNewEnergy;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBtnNewEnergy");
                }
                int background;
                if (newEnergy) {
                    background = R.drawable.ic_new_energy_on;
                } else {
                    background = R.drawable.ic_new_energy_off;
                }
                button.setBackgroundResource(background);
            }
        });
        TextView textView = this.btn_back;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btn_back");
        }
        // The back button does nothing itself; it delegates to the controller's performBack.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                KeyboardInputController clickController = mController;
                if (clickController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mController");
                }
                clickController.performBack();
            }
        });
        KeyboardInputController listenerController = this.mController;
        if (listenerController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mController");
        }
        listenerController.addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean completed) {
                // The listener passes (number, completed), while PlateCallback.onPlateChanged
                // takes them in the reverse order, (completed, number).
                Intrinsics.checkParameterIsNotNull(number, "number");
                PlateCallback plateCallback = callback;
                if (plateCallback != null) {
                    plateCallback.onPlateChanged(completed, number);
                }
            }

            // Swaps the new-energy toggle for the back button
            @Override
            public void onKeyboardChanged(boolean showBack) {
                Button button = btnNewEnergy;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBtnNewEnergy");
                }
                // 8 is View.GONE and 0 is View.VISIBLE. For example, showBack true hides the
                // new-energy button and shows back; false does the opposite, so exactly one of the
                // two is visible.
                button.setVisibility(showBack ? 8 : 0);
                TextView back = btn_back;
                if (back == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btn_back");
                }
                back.setVisibility(!showBack ? 8 : 0);
            }

            @Override
            public void onCompleted(String number, boolean completed) {
                Intrinsics.checkParameterIsNotNull(number, "number");
                PlateCallback plateCallback = callback;
                if (plateCallback != null) {
                    // The confirmation is reported before dismiss(), so a completed entry gives
                    // the callback onPlateConfirmed first and then onDismissed from onDismiss.
                    plateCallback.onPlateConfirmed(number);
                }
                PlateKeyboardDialog.this.dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs on every dismissal, whether after completion or not, and always passes true before
        // the base handling.
        PlateCallback plateCallback = this.callback;
        if (plateCallback != null) {
            plateCallback.onDismissed(true);
        }
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied here because the dialog and its window exist once
        // super.onStart() has run.
        Dialog dialog = getDialog();
        Intrinsics.checkExpressionValueIsNotNull((Object) dialog, "dialog");
        Window window = dialog.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }
        // Color 0 is fully transparent, so only the inflated layout's own drawing is visible
        // behind the content.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull((Object) activity, "activity!!");
        WindowManager windowManager = activity.getWindowManager();
        Intrinsics.checkExpressionValueIsNotNull((Object) windowManager, "activity!!.windowManager");
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 80 is Gravity.BOTTOM, -1 MATCH_PARENT and -2 WRAP_CONTENT: a full-width panel at the
        // bottom, as tall as its content.
        attributes.gravity = 80;
        attributes.width = -1;
        attributes.height = -2;
        window.setAttributes(attributes);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // onViewCreated follows onCreateView, so the controller exists here and the preset number
        // is shown once the view is ready.
        KeyboardInputController controller = this.mController;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mController");
        }
        controller.setCurrentNumber(this.number);
    }
}
