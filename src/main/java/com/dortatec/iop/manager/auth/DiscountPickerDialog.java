/*
 * Bottom-sheet dialog in which the user picks a discount from two number pickers, forming a string
 * such as "8.5". The left picker holds 0..10 but displays 10 minus its value. Its change listener
 * narrows the right (tenths) picker so that the choice stays between 0.1 and 10.0. OK builds the
 * string, passes it to the listener if one is set, and dismisses. Views are fetched through
 * findCachedView, whose map onDestroyView clears.
 */
package com.dortatec.iop.manager.auth;

import com.dortatec.iop.R;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;


import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 折扣选择器
 *
 */

public final class DiscountPickerDialog extends BottomSheetDialogFragment {

    /**
     * Maps view id to View. It is created on first lookup and emptied when the view is destroyed.
     */
    private HashMap viewCache;
    private Function1<? super String, Unit> listener;


    private void setRange(NumberPicker picker, int min, int max) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
    }

    /**
     * Returns null while the dialog has no view. Otherwise it reuses a cached View or looks one up
     * by id and stores it, including a null lookup result.
     */
    public View findCachedView(int viewId) {
        View cachedView;
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        cachedView = (View) viewCache.get(viewId);
        if (cachedView == null) {
            View containerView = getView();
            if (containerView == null) {
                return null;
            }
            View view = containerView.findViewById(viewId);
            viewCache.put(viewId, view);
            return view;
        } else {
            return cachedView;
        }
    }

    public void showDialog(@NotNull FragmentManager manager) {
        // The dialog's own getTag() is used as the fragment tag.
        show(manager, getTag());
    }

    public void setListener(@Nullable Function1<? super String, Unit> listener) {
        this.listener = listener;
    }

    /**
     * Same effect as setListener.
     */
    public void setOnDiscountPicked(@Nullable Function1<? super String, Unit> listener) {
        setListener(listener);
    }

    /**
     * Same as showDialog.
     */
    public void show(@NotNull FragmentManager manager) {
        showDialog(manager);
    }

    @Nullable
    public Function1<String, Unit> getListener() {
        return (Function1<String, Unit>) this.listener;
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_discount_picker, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without clearing, a later view hierarchy would get Views from the destroyed one.
        clearCache();
    }

    public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onViewCreated(@NotNull final View view, @Nullable Bundle savedInstanceState) {
        final NumberPicker leftPicker = (NumberPicker)findCachedView(R.id.number_picker_left);
        final NumberPicker rightPicker = (NumberPicker)findCachedView(R.id.number_picker_right);
        // Values 0..10 display as 10 down to 0.
        setRange(leftPicker, 0, 10);
        leftPicker.setFormatter(new NumberPicker.Formatter() {
            @NotNull
            @Override
            public final String format(int i) {
                // Example: value 2 displays "8".
                return String.valueOf(10 - i);
            }
        });
        leftPicker.setWrapSelectorWheel(false);
        leftPicker.setOnValueChangedListener((NumberPicker.OnValueChangeListener)(new NumberPicker.OnValueChangeListener() {
            @Override
            public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Value 0 shows 10, so tenths are fixed at 0 (max 10.0). Value 10 shows 0, so
                // tenths run 1..9, ruling out 0.0. Every other value allows 0..9.
                switch(newVal) {
                    case 0:
                    setRange(rightPicker, 0, 0);
                    break;
                    case 10:
                    setRange(rightPicker, 1, 9);
                    break;
                    default:
                    setRange(rightPicker, 0, 9);
                }

            }
        }));
        rightPicker.setWrapSelectorWheel(false);
        ((TextView)findCachedView(R.id.cancel)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DiscountPickerDialog.this.dismiss();
            }
        }));
        ((TextView)findCachedView(R.id.ok)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Function1 listener = DiscountPickerDialog.this.getListener();
                if (listener != null) {
                    NumberPicker picker = leftPicker;
                    // Example: left value 2 and right value 5 give "8.5". Left value 0 with right
                    // value 0 gives "10.0".
                    int integerPart = 10 - picker.getValue();
                    picker = rightPicker;
                    String discountValue = integerPart + "." + picker.getValue();
                    listener.invoke(discountValue);
                }

                // Dismisses whether or not a listener was set.
                DiscountPickerDialog.this.dismiss();
            }
        }));
    }
}
