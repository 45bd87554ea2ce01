/*
 * Collects the recipient's name, address and phone for the invoice and passes the filled
 * InPartParams on. bindViews finds the three input widgets and the confirm button, then installs a
 * handler that validates each field in order and writes it into the object given by setParams.
 * When all three are non-empty the handler calls showParams, which a subclass implements.
 * openInPartList is the navigation the presenter triggers after a successful submission.
 */
package com.dortatec.iop.profile.inpart.create.fapaio;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.InPartParams;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.profile.inpart.InPartListActivity;
import com.dortatec.iop.widgets.LabelInputView;

import kotlin.jvm.internal.Intrinsics;

public interface InPartReceiptView extends LoadingView {

    /**
     * Abstract: showParams is declared by the interface but left to a subclass, so this class only
     * gathers input and handles navigation.
     */
    abstract class InPartReceiptViewImpl extends BaseActivityLoadingView implements InPartReceiptView {

        private Button submit;

        private LabelInputView receipter;

        private LabelInputView receiptAddress;

        private LabelInputView receiptPhone;

        /**
         * Shared form state set by setParams; the handler writes the recipient fields into it in
         * place, and it stays null until setParams runs.
         */
        private InPartParams params;

        public final InPartParams getParams() {
            return params;
        }

        @Override
        public void bindViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");

            // Each lookup is checked for null, so a layout missing one of these ids fails during
            // binding.
            View inflate = view.findViewById(R.id.liv_receipter);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view.findViewById(R.id.liv_receipter)");
            this.receipter = (LabelInputView) inflate;
            inflate = view.findViewById(R.id.liv_receipt_address);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view.findViewById(R.id.liv_receipt_address)");
            this.receiptAddress = (LabelInputView) inflate;
            inflate = view.findViewById(R.id.liv_receipt_phone);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view.findViewById(R.id.liv_receipt_phone)");
            this.receiptPhone = (LabelInputView) inflate;

            inflate = view.findViewById(R.id.confirm);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view.findViewById(R.id.confirm)");
            this.submit = (Button) inflate;

            Button button = this.submit;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("submit");
            }
            button.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // A click before setParams is ignored, with no toast.
                    if (InPartReceiptViewImpl.getParams(InPartReceiptViewImpl.this) == null) {
                        return;
                    }
                    String msg = "";
                    // Fields are checked in the order name, address, phone. The first empty one
                    // shows its toast and stops the handler, leaving the earlier fields already
                    // written into params.
                    if (TextUtils.isEmpty((CharSequence) InPartReceiptViewImpl.getReceipterView(InPartReceiptViewImpl.this).getValue())) {
                        msg = "请输入收件人";
                        ToastManager.INSTANCE.showText(msg);
                        return;
                    }
                    InPartParams params = InPartReceiptViewImpl.getParams(InPartReceiptViewImpl.this);
                    if (params == null) {
                        Intrinsics.throwNpe();
                    }
                    params.setReceipter(InPartReceiptViewImpl.getReceipterView(InPartReceiptViewImpl.this).getValue());

                    if (TextUtils.isEmpty((CharSequence) InPartReceiptViewImpl.getReceiptAddressView(InPartReceiptViewImpl.this).getValue())) {
                        msg = "请输入收件地址";
                        ToastManager.INSTANCE.showText(msg);
                        return;
                    }
                    params = InPartReceiptViewImpl.getParams(InPartReceiptViewImpl.this);
                    if (params == null) {
                        Intrinsics.throwNpe();
                    }
                    params.setReceipt_address(InPartReceiptViewImpl.getReceiptAddressView(InPartReceiptViewImpl.this).getValue());

                    if (TextUtils.isEmpty((CharSequence) InPartReceiptViewImpl.getReceiptPhoneView(InPartReceiptViewImpl.this).getValue())) {
                        msg = "请输入收件人联系方式";
                        ToastManager.INSTANCE.showText(msg);
                        return;
                    }
                    params = InPartReceiptViewImpl.getParams(InPartReceiptViewImpl.this);
                    if (params == null) {
                        Intrinsics.throwNpe();
                    }
                    params.setReceipt_phone(InPartReceiptViewImpl.getReceiptPhoneView(InPartReceiptViewImpl.this).getValue());

                    // All three recipient fields are now in params; the completed object goes to
                    // showParams, whose subclass implementation decides what happens next.
                    InPartReceiptViewImpl param = InPartReceiptViewImpl.this;
                    InPartParams params2 = InPartReceiptViewImpl.getParams(InPartReceiptViewImpl.this);
                    if (params2 == null) {
                        Intrinsics.throwNpe();
                    }
                    param.showParams(params2);
                }
            });

        }

        @Override
        public void setParams(InPartParams param) {
            // Rejects null and keeps the caller's object so the handler can fill it.
            Intrinsics.checkParameterIsNotNull(param, "param");
            this.params = param;
        }

        /**
         * Called by the presenter after the invoice request succeeds.
         */
        @Override
        public void openInPartList() {
            Intent intent = new Intent((Context) getActivity2(), InPartListActivity.class);
            getActivity2().startActivity(intent);
            // Finishing removes this form from the back stack, so pressing back from the list does
            // not return to it.
            getActivity2().finish();
        }

        /**
         * Accessor used by the handler; throws an uninitialized-property error naming the layout
         * id if bindViews has not assigned the widget.
         */
        public static final LabelInputView getReceipterView(InPartReceiptViewImpl $receiver) {
            if ($receiver.receipter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("liv_receipter");
            }

            return $receiver.receipter;
        }

        public static final LabelInputView getReceiptAddressView(InPartReceiptViewImpl $receiver) {
            if ($receiver.receiptAddress == null) {
                Intrinsics.throwUninitializedPropertyAccessException("liv_receipt_address");
            }

            return $receiver.receiptAddress;
        }

        public static final LabelInputView getReceiptPhoneView(InPartReceiptViewImpl $receiver) {
            if ($receiver.receiptPhone == null) {
                Intrinsics.throwUninitializedPropertyAccessException("liv_receipt_phone");
            }

            return $receiver.receiptPhone;
        }

        /**
         * Returns the stored object with no check, so it is null before setParams.
         */
        public static final InPartParams getParams(InPartReceiptViewImpl $receiver) {
            return $receiver.params;
        }
    }

    /**
     * Receives the params object once every recipient field is filled; implemented outside this
     * class.
     */
    void showParams(InPartParams params);

    void setParams(InPartParams params);

    void openInPartList();
}
