/*
 * Form input row with a tip icon that opens a confirm dialog, plus an optional enter icon that
 * turns the row into a click target. The dialog is built lazily from a builder whose title and
 * content come from setTipDialogTitle and setTipsContent. It is built once, on the first tap of
 * the tip. Each text change refreshes the need-fill marker through isInputEmpty.
 */
package com.dortatec.iop.manager.auth.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.dortatec.iop.R;
import com.dortatec.iop.support.SimpleTextWatcher;
import com.dortatec.iop.widgets.ConfirmDialog;

public final class FormIconInputView extends FormLabelInputView {
    private final View enterIcon;

    private final Lazy tipDialogLazy;
    private final Lazy tipDialogBuilderLazy;

    private ConfirmDialog getTipDialog() {
        return (ConfirmDialog) tipDialogLazy.getValue();
    }

    private ConfirmDialog.Builder getTipDialogBuilder() {
        return (ConfirmDialog.Builder) tipDialogBuilderLazy.getValue();
    }

    @Override
    protected int getLayout() {
        // Read by the parent constructor, so it must return a constant.
        return R.layout.view_form_icon_input;
    }

    public FormIconInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both lazies defer work until first use. The dialog lazy reaches the builder lazy, which
        // is assigned on the next line, before any tap can occur.
        tipDialogLazy = LazyKt.lazy(() -> getTipDialogBuilder().build());
        tipDialogBuilderLazy = LazyKt.lazy(() -> new ConfirmDialog.Builder(context));

        View view = this.findViewById(R.id.enter_icon);
        this.enterIcon = view;

        View tipView = this.findViewById(R.id.tip);
        tipView.setOnClickListener(v -> getTipDialog().show());
        listenInputChange();
    }

    private void listenInputChange() {
        final EditText cacheInputView = getInputView();
        cacheInputView.addTextChangedListener((TextWatcher) (new SimpleTextWatcher() {
            public void afterTextChanged(Editable s) {
                // Called for its side effect on the need-fill marker; the result is ignored.
                isInputEmpty();
            }
        }));
    }

    public final void setOnItemClickListener(Function1<? super View, Unit> listener) {
        setOnClickListener(listener != null ? new OnItemClickWrapper(listener) : null);
        getInputView().setOnClickListener(listener != null ? new OnItemClickWrapper(listener) : null);
        // Typing is turned off whenever this is called, even with a null listener, so the row acts
        // as a picker.
        getInputView().setInputType(InputType.TYPE_NULL);

        enterIcon.setVisibility(listener != null ? View.VISIBLE : View.GONE);
    }

    public final void setTipDialogTitle(int titleRes) {
        getTipDialogBuilder().setTitleRes(titleRes);
    }

    public final void setTipsContent(int msg) {
        getTipDialogBuilder().setContentRes(msg);
    }
}
