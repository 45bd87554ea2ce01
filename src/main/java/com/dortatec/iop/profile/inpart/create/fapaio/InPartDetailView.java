/*
 * Collects the invoice issuer's details from a form of labelled input widgets and hands them on to
 * the next screen. bindViews looks up every widget by layout id and attaches the confirm handler,
 * and setParams supplies the shared InPartParams object that the handler fills in place. On each
 * click the required fields are checked in a fixed order, stopping at the first empty one with a
 * toast, and the optional fields are copied as they stand. Once every required field passes, the
 * same params object goes to InPartFaPiao1Activity, so setParams and bindViews must both have run
 * before the button is pressed.
 */
package com.dortatec.iop.profile.inpart.create.fapaio;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.InPartParams;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.widgets.LabelInputView;

import kotlin.jvm.internal.Intrinsics;

public interface InPartDetailView extends LoadingView {

    /**
     * Abstract base for the detail screen: a subclass supplies the rest of the activity behaviour,
     * while this class owns the widget references and the params object that the confirm handler
     * reads and writes.
     */
    abstract class InPartDetailViewImpl extends BaseActivityLoadingView implements InPartDetailView {

        /**
         * Confirm button, assigned in bindViews and given the click handler there.
         */
        private Button submit;

        /**
         * This and every LabelInputView field below stays null until bindViews assigns it; the
         * static accessors further down throw if one is read earlier.
         */
        private LabelInputView invoicingName;

        private LabelInputView tiNumber;

        private LabelInputView sellerAddress;

        private LabelInputView sellerTelephone;

        private LabelInputView sellerBank;

        private LabelInputView sellerBankAccount;

        private LabelInputView payee;

        private LabelInputView reviewer;

        private LabelInputView drawer;

        private LabelInputView taxRate;

        private LabelInputView taxCode;

        /**
         * Shared form state, null until setParams runs. The click handler changes this object
         * directly rather than building a new one, so the values entered here are visible to any
         * other holder of the same reference, including the screen it is launched into.
         */
        private InPartParams params;

        /**
         * Returns the stored object as is, which is null if setParams was never called.
         */
        public final InPartParams getParams() {
            return params;
        }

        /**
         * Must run before any click, because it assigns every widget field and then installs the
         * handler that reads them. Each lookup is checked for null, so a layout missing one of
         * these ids fails here rather than later in the handler.
         */
        @Override
        public void bindViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");

            View inflate = view.findViewById(R.id.liv_invoicing_name);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view.findViewById(R.id.liv_invoicing_name)");
            this.invoicingName = (LabelInputView) inflate;
            inflate = view.findViewById(R.id.liv_ti_number);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view.findViewById(R.id.liv_ti_number)");
            this.tiNumber = (LabelInputView) inflate;
            inflate = view.findViewById(R.id.liv_seller_address);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view.findViewById(R.id.liv_seller_address)");
            this.sellerAddress = (LabelInputView) inflate;
            inflate = view.findViewById(R.id.liv_seller_telephone);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view.findViewById(R.id.liv_seller_telephone)");
            this.sellerTelephone = (LabelInputView) inflate;
            inflate = view.findViewById(R.id.liv_seller_bank);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view.findViewById(R.id.liv_seller_bank)");
            this.sellerBank = (LabelInputView) inflate;

            // The confirm button is looked up in the middle of the field lookups; its place in the
            // sequence does not matter because the listener is only attached after every lookup
            // has finished.
            inflate = view.findViewById(R.id.confirm);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view.findViewById(R.id.confirm)");
            this.submit = (Button) inflate;
            inflate = view.findViewById(R.id.liv_seller_bank_account);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view.findViewById(R.id.liv_seller_bank_account)");
            this.sellerBankAccount = (LabelInputView) inflate;
            inflate = view.findViewById(R.id.liv_payee);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view.findViewById(R.id.liv_payee)");
            this.payee = (LabelInputView) inflate;
            inflate = view.findViewById(R.id.liv_reviewer);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view.findViewById(R.id.liv_reviewer)");
            this.reviewer = (LabelInputView) inflate;
            inflate = view.findViewById(R.id.liv_drawer);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view.findViewById(R.id.liv_drawer)");
            this.drawer = (LabelInputView) inflate;
            inflate = view.findViewById(R.id.liv_tax_rate);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view.findViewById(R.id.liv_tax_rate)");
            this.taxRate = (LabelInputView) inflate;
            inflate = view.findViewById(R.id.liv_tax_code);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view.findViewById(R.id.liv_tax_code)");
            this.taxCode = (LabelInputView) inflate;

            Button button = this.submit;
            // submit was just assigned from a lookup already checked for null, so this guard does
            // not fire on the normal path.
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("submit");
            }
            button.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Without params there is nothing to fill in, so a click before setParams is
                    // ignored silently, with no toast.
                    if (InPartDetailViewImpl.getParams(InPartDetailViewImpl.this) == null) {
                        return;
                    }
                    String msg = "";
                    // Required fields are validated one at a time: each is checked, and only if it
                    // is non-empty is it written into params before moving on. A failed check
                    // shows its toast and returns, so fields checked earlier stay written. For
                    // example, with the name and identification number filled but the seller
                    // address empty, params gains those two values, the address toast appears and
                    // no screen is opened.
                    if (TextUtils.isEmpty((CharSequence) InPartDetailViewImpl.getInvoicingNameView(InPartDetailViewImpl.this).getValue())) {
                        msg = "请输入开票主体名称";
                        ToastManager.INSTANCE.showText(msg);
                        return;
                    }
                    // params is re-read from the field before each write; the null check throws
                    // only if params became null after the guard at the top of the handler.
                    InPartParams params = InPartDetailViewImpl.getParams(InPartDetailViewImpl.this);
                    if (params == null) {
                        Intrinsics.throwNpe();
                    }
                    params.setInvoicing_name(InPartDetailViewImpl.getInvoicingNameView(InPartDetailViewImpl.this).getValue());

                    if (TextUtils.isEmpty((CharSequence) InPartDetailViewImpl.getTiNumberView(InPartDetailViewImpl.this).getValue())) {
                        msg = "请输入纳税人识别号";
                        ToastManager.INSTANCE.showText(msg);
                        return;
                    }
                    params = InPartDetailViewImpl.getParams(InPartDetailViewImpl.this);
                    if (params == null) {
                        Intrinsics.throwNpe();
                    }
                    params.setTi_number(InPartDetailViewImpl.getTiNumberView(InPartDetailViewImpl.this).getValue());

                    if (TextUtils.isEmpty((CharSequence) InPartDetailViewImpl.getSellerAddressView(InPartDetailViewImpl.this).getValue())) {
                        msg = "请输入销货方地址";
                        ToastManager.INSTANCE.showText(msg);
                        return;
                    }
                    params = InPartDetailViewImpl.getParams(InPartDetailViewImpl.this);
                    if (params == null) {
                        Intrinsics.throwNpe();
                    }
                    params.setSeller_address(InPartDetailViewImpl.getSellerAddressView(InPartDetailViewImpl.this).getValue());

                    if (TextUtils.isEmpty((CharSequence) InPartDetailViewImpl.getSellerTelephoneView(InPartDetailViewImpl.this).getValue())) {
                        msg = "请输入销货方电话";
                        ToastManager.INSTANCE.showText(msg);
                        return;
                    }
                    params = InPartDetailViewImpl.getParams(InPartDetailViewImpl.this);
                    if (params == null) {
                        Intrinsics.throwNpe();
                    }
                    params.setSeller_telephone(InPartDetailViewImpl.getSellerTelephoneView(InPartDetailViewImpl.this).getValue());

                    // Seller bank, bank account, payee, reviewer and tax code are optional. Each
                    // is written on every click, so clearing one replaces the value set by an
                    // earlier click in params.
                    if(!TextUtils.isEmpty((CharSequence) InPartDetailViewImpl.getSellerBankView(InPartDetailViewImpl.this).getValue())){
                        // Both branches write the same widget value; the local params used in the
                        // else branch was already checked for null before the telephone write, so
                        // no re-read is needed there.
                        params = InPartDetailViewImpl.getParams(InPartDetailViewImpl.this);
                        if (params == null) {
                            Intrinsics.throwNpe();
                        }
                        params.setSeller_bank(InPartDetailViewImpl.getSellerBankView(InPartDetailViewImpl.this).getValue());
                    } else {
                        params.setSeller_bank(InPartDetailViewImpl.getSellerBankView(InPartDetailViewImpl.this).getValue());
                    }

                    if(!TextUtils.isEmpty((CharSequence) InPartDetailViewImpl.getSellerBankAccountView(InPartDetailViewImpl.this).getValue())){
                        params = InPartDetailViewImpl.getParams(InPartDetailViewImpl.this);
                        if (params == null) {
                            Intrinsics.throwNpe();
                        }
                        params.setSeller_bank_account(InPartDetailViewImpl.getSellerBankAccountView(InPartDetailViewImpl.this).getValue());
                    } else {
                        params.setSeller_bank_account(InPartDetailViewImpl.getSellerBankAccountView(InPartDetailViewImpl.this).getValue());
                    }
                    if(!TextUtils.isEmpty((CharSequence) InPartDetailViewImpl.getPayeeView(InPartDetailViewImpl.this).getValue())){
                        params = InPartDetailViewImpl.getParams(InPartDetailViewImpl.this);
                        if (params == null) {
                            Intrinsics.throwNpe();
                        }
                        params.setPayee(InPartDetailViewImpl.getPayeeView(InPartDetailViewImpl.this).getValue());
                    } else {
                        params.setPayee(InPartDetailViewImpl.getPayeeView(InPartDetailViewImpl.this).getValue());
                    }

                    if(!TextUtils.isEmpty((CharSequence) InPartDetailViewImpl.getReviewerView(InPartDetailViewImpl.this).getValue())){
                        params = InPartDetailViewImpl.getParams(InPartDetailViewImpl.this);
                        if (params == null) {
                            Intrinsics.throwNpe();
                        }
                        params.setReviewer(InPartDetailViewImpl.getReviewerView(InPartDetailViewImpl.this).getValue());
                    } else {
                        params.setReviewer(InPartDetailViewImpl.getReviewerView(InPartDetailViewImpl.this).getValue());
                    }

                    // Drawer is required, but the optional fields above were already written, so
                    // an empty drawer leaves params holding the new bank, account, payee and
                    // reviewer values without navigating.
                    if (TextUtils.isEmpty((CharSequence) InPartDetailViewImpl.getDrawerView(InPartDetailViewImpl.this).getValue())) {
                        msg = "请输入开票人";
                        ToastManager.INSTANCE.showText(msg);
                        return;
                    }
                    params = InPartDetailViewImpl.getParams(InPartDetailViewImpl.this);
                    if (params == null) {
                        Intrinsics.throwNpe();
                    }
                    params.setDrawer(InPartDetailViewImpl.getDrawerView(InPartDetailViewImpl.this).getValue());

                    // Tax rate is the last required field; it is stored as the widget's string
                    // value, with no numeric parsing here.
                    if (TextUtils.isEmpty((CharSequence) InPartDetailViewImpl.getTaxRateView(InPartDetailViewImpl.this).getValue())) {
                        msg = "请输入税率";
                        ToastManager.INSTANCE.showText(msg);
                        return;
                    }
                    params = InPartDetailViewImpl.getParams(InPartDetailViewImpl.this);
                    if (params == null) {
                        Intrinsics.throwNpe();
                    }
                    params.setTax_rate(InPartDetailViewImpl.getTaxRateView(InPartDetailViewImpl.this).getValue());

                    // Tax code is optional, like the earlier optional fields, and is written in
                    // either branch.
                    if(!TextUtils.isEmpty((CharSequence) InPartDetailViewImpl.getTaxCodeView(InPartDetailViewImpl.this).getValue())){
                        params = InPartDetailViewImpl.getParams(InPartDetailViewImpl.this);
                        if (params == null) {
                            Intrinsics.throwNpe();
                        }
                        params.setTax_code(InPartDetailViewImpl.getTaxCodeView(InPartDetailViewImpl.this).getValue());
                    } else {
                        params.setTax_code(InPartDetailViewImpl.getTaxCodeView(InPartDetailViewImpl.this).getValue());
                    }

                    // Reaching this point means every required field was non-empty and has been
                    // written into params.
                    params = InPartDetailViewImpl.getParams(InPartDetailViewImpl.this);
                    if (params == null) {
                        Intrinsics.throwNpe();
                    }
                    // The same params instance, now complete, is passed to the next screen, with
                    // the hosting activity as the launch context.
                    InPartFaPiao1Activity.Companion.launch((Context) InPartDetailViewImpl.this.getActivity2(), params);
                    return;
                }
            });
        }

        /**
         * Called before the form is used: it rejects a null argument and keeps the caller's
         * object, which later clicks fill in.
         */
        @Override
        public void setParams(InPartParams param) {
            Intrinsics.checkParameterIsNotNull(param, "param");
            this.params = param;
        }

        /**
         * These static accessors give the click handler the widget fields. Each throws an
         * uninitialized-property error named after the layout id when bindViews has not yet
         * assigned the field.
         */
        public static final LabelInputView getInvoicingNameView(InPartDetailViewImpl $receiver) {
            if ($receiver.invoicingName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("liv_invoicing_name");
            }

            return $receiver.invoicingName;
        }

        public static final LabelInputView getTiNumberView(InPartDetailViewImpl $receiver) {
            if ($receiver.tiNumber == null) {
                Intrinsics.throwUninitializedPropertyAccessException("liv_ti_number");
            }

            return $receiver.tiNumber;
        }

        public static final LabelInputView getSellerAddressView(InPartDetailViewImpl $receiver) {
            if ($receiver.sellerAddress == null) {
                Intrinsics.throwUninitializedPropertyAccessException("liv_seller_address");
            }

            return $receiver.sellerAddress;
        }

        public static final LabelInputView getSellerTelephoneView(InPartDetailViewImpl $receiver) {
            if ($receiver.sellerTelephone == null) {
                Intrinsics.throwUninitializedPropertyAccessException("liv_seller_telephone");
            }

            return $receiver.sellerTelephone;
        }

        public static final LabelInputView getSellerBankView(InPartDetailViewImpl $receiver) {
            if ($receiver.sellerBank == null) {
                Intrinsics.throwUninitializedPropertyAccessException("liv_seller_bank");
            }

            return $receiver.sellerBank;
        }

        public static final LabelInputView getSellerBankAccountView(InPartDetailViewImpl $receiver) {
            if ($receiver.sellerBankAccount == null) {
                Intrinsics.throwUninitializedPropertyAccessException("liv_seller_bank_account");
            }

            return $receiver.sellerBankAccount;
        }

        public static final LabelInputView getPayeeView(InPartDetailViewImpl $receiver) {
            if ($receiver.payee == null) {
                Intrinsics.throwUninitializedPropertyAccessException("liv_payee");
            }
            return $receiver.payee;
        }

        public static final LabelInputView getReviewerView(InPartDetailViewImpl $receiver) {
            if ($receiver.reviewer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("liv_reviewer");
            }
            return $receiver.reviewer;
        }

        public static final LabelInputView getDrawerView(InPartDetailViewImpl $receiver) {
            if ($receiver.drawer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("liv_drawer");
            }

            return $receiver.drawer;
        }

        public static final LabelInputView getTaxRateView(InPartDetailViewImpl $receiver) {
            if ($receiver.taxRate == null) {
                Intrinsics.throwUninitializedPropertyAccessException("liv_tax_rate");
            }

            return $receiver.taxRate;
        }

        public static final LabelInputView getTaxCodeView(InPartDetailViewImpl $receiver) {
            if ($receiver.taxCode == null) {
                Intrinsics.throwUninitializedPropertyAccessException("liv_tax_code");
            }

            return $receiver.taxCode;
        }

        /**
         * Unlike the widget accessors, this one performs no check and returns null when setParams
         * has not run; the handler tests for that itself.
         */
        public static final InPartParams getParams(InPartDetailViewImpl $receiver) {
            return $receiver.params;
        }
    }

    /**
     * Stores the object the form writes into; it must be called before the confirm button is
     * pressed for a click to have any effect.
     */
    void setParams(InPartParams params);
}
