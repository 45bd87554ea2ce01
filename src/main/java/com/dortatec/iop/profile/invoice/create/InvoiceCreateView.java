/*
 * Defines the contract for an invoice-creation screen, plus an abstract activity that builds and
 * checks its form. initViews binds the widgets and switches between a company layout and a
 * personal layout with a radio group. It also lets the user pick the paper type from a bottom list
 * dialog. On submit it checks the required fields in a fixed order, then wraps the collected
 * fields in an outer Params and hands that to submitInvoice. setOrderInfo supplies the order id
 * and amount that submit sends, so before it is called those fields go out as an empty string and
 * 0.
 */
package com.dortatec.iop.profile.invoice.create;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import com.dortatec.iop.R;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.services.goods.objects.InPartType;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.LabelInputView;
import com.dortatec.iop.widgets.LabelView;
import com.dortatec.iop.widgets.dialog.BottomListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen's contract: the presenter pushes order data in through setOrderInfo, receives the
 * finished request through submitInvoice, and can ask for refresh.
 */
public interface InvoiceCreateView extends LoadingView {

    void setOrderInfo(String invoice_order, int money);

    /**
     * Receives the outer Params, which holds process_tab and the field map under inpart_list, not
     * the flat form fields.
     */
    void submitInvoice(Params params);

    void refresh();


    /**
     * Implements only initViews and setOrderInfo, so subclasses must supply submitInvoice and
     * refresh, along with anything else BaseActivityLoadingView requires.
     */
    abstract class AbstractInvoiceCreateView extends BaseActivityLoadingView implements InvoiceCreateView {

        /**
         * The order of this list is the order the dialog shows; its first entry is the same label
         * invoiceType starts with.
         */
        private ArrayList<String> paperTypes = CollectionsKt.arrayListOf("纸质普票", "纸质专票");

        /**
         * Holds the label the user picked, not a code; getInvoiceTypeCode maps it when the form is
         * submitted.
         */
        private String invoiceType = "纸质普票";
        private int invoiceMoney;
        /**
         * Starts true to match the initial check of rb_one; it chooses the validation branch and
         * the value of invoice_rise_type.
         */
        private boolean companySelected = true;
        /**
         * Stays empty, and invoiceMoney stays 0, until setOrderInfo runs.
         */
        private String invoiceOrder = "";
        private LinearLayout companyLayout;
        private LinearLayout personalLayout;
        private RelativeLayout moreLayout;
        private LinearLayout moreContainer;
        private ImageView moreIcon;

        private RadioGroup typeGroup;

        private LabelView typeView;

        private LabelView price;
        private LabelView personalPrice;

        private LabelInputView registeredAddress;
        private LabelInputView registeredPhone;
        private LabelInputView bankOfDeposit;
        private LabelInputView accountOpeningAccount;

        /**
         * The company and personal layouts each have their own title input; submit reads only the
         * one for the selected mode.
         */
        private LabelInputView invoiceRise;
        private LabelInputView personalInvoiceRise;
        private LabelInputView invoiceRiseCode;
        private LabelInputView addressee;
        private LabelInputView receivingAddress;
        private LabelInputView phone;
        private LabelInputView email;
        private LabelInputView memo;

        private Button submitButton;

        @Override
        public void initViews(View view) {
            companyLayout = (LinearLayout) view.findViewById(R.id.ll_company);
            personalLayout = (LinearLayout) view.findViewById(R.id.ll_personal);
            invoiceRise = (LabelInputView) view.findViewById(R.id.liv_invoice_rise);
            personalInvoiceRise = (LabelInputView) view.findViewById(R.id.liv_invoice_rise_1);
            typeView = (LabelView) view.findViewById(R.id.lvv_type);
            price = (LabelView) view.findViewById(R.id.liv_price);
            personalPrice = (LabelView) view.findViewById(R.id.liv_price_1);
            invoiceRiseCode = (LabelInputView) view.findViewById(R.id.liv_invoice_rise_code);
            submitButton = (Button) view.findViewById(R.id.confirm);
            moreLayout = (RelativeLayout) view.findViewById(R.id.rl_more);
            moreIcon = (ImageView) view.findViewById(R.id.iv_more);
            moreContainer = (LinearLayout) view.findViewById(R.id.ll_more);

            registeredAddress = (LabelInputView) view.findViewById(R.id.liv_registered_address);
            registeredPhone = (LabelInputView) view.findViewById(R.id.liv_registered_phone);
            bankOfDeposit = (LabelInputView) view.findViewById(R.id.liv_bank_of_deposit);
            accountOpeningAccount= (LabelInputView) view.findViewById(R.id.liv_account_opening_account);

            addressee = (LabelInputView) view.findViewById(R.id.liv_addressee);
            receivingAddress = (LabelInputView) view.findViewById(R.id.liv_receiving_address);
            phone = (LabelInputView) view.findViewById(R.id.liv_phone);
            email = (LabelInputView) view.findViewById(R.id.liv_email);
            memo = (LabelInputView) view.findViewById(R.id.liv_memo);
            typeGroup = (RadioGroup) view.findViewById(R.id.rg_type);
            // Registered before the check call below, so that call can reach this listener when it
            // changes the selection.
            typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_one:
                            companyLayout.setVisibility(View.VISIBLE);
                            personalLayout.setVisibility(View.GONE);
                            companySelected = true;
                            break;
                        case R.id.rb_one_no:
                            companyLayout.setVisibility(View.GONE);
                            personalLayout.setVisibility(View.VISIBLE);
                            companySelected = false;
                            break;
                        // Any other id leaves the current layout and mode unchanged.
                        default:
                            break;
                    }
                }
            });
            // Visibility is set directly because RadioGroup.check does not fire the listener when
            // rb_one is already checked, so the layouts would otherwise be left as the XML set
            // them.
            companyLayout.setVisibility(View.VISIBLE);
            personalLayout.setVisibility(View.GONE);
            typeGroup.check(R.id.rb_one);

            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mask 2 leaves the selected index at its default
                    final BottomListDialog singleDialog = BottomListDialog.Builder.createSingle(BottomListDialog.Companion, (List) paperTypes, 0, 2, null);
                    // The callback stores the picked item and shows it; the cast to String holds
                    // because the dialog was given paperTypes.
                    singleDialog.setOnItemSelected(new Function1() {

                        @Override
                        public Object invoke(Object o) {
                            invoiceType = (String) o;
                            typeView.setValueText((CharSequence) o);
                            return Unit.INSTANCE;
                        }
                    });
                    // A new dialog is built and shown on the host activity's fragment manager on
                    // every tap.
                    singleDialog.show(getActivity2().getSupportFragmentManager());
                }
            });


            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fields are added one by one; the first empty required field shows a toast
                    // naming it and returns, so submitInvoice is never called and the partly
                    // filled params are discarded.
                    Params params = new Params();

                    // Company mode requires six fields in this order: title, taxpayer id,
                    // registered address, registered phone, bank and account number. Personal mode
                    // requires only the title, which goes under the same invoice_rise key.
                    if (companySelected) {
                        if (TextUtils.isEmpty(invoiceRise.getValue())) {
                            ToastManager.INSTANCE.showText("请输入发票抬头");
                            return;
                        } else {
                            params.put("invoice_rise", invoiceRise.getValue());
                        }

                        if (TextUtils.isEmpty(invoiceRiseCode.getValue())) {
                            ToastManager.INSTANCE.showText("请输入纳税人识别号");
                            return;
                        } else {
                            params.put("invoice_rise_code", invoiceRiseCode.getValue());
                        }

                        if (TextUtils.isEmpty(registeredAddress.getValue())) {
                            ToastManager.INSTANCE.showText("请输入注册地址");
                            return;
                        } else {
                            params.put("registered_address", registeredAddress.getValue());
                        }

                        if (TextUtils.isEmpty(registeredPhone.getValue())) {
                            ToastManager.INSTANCE.showText("请输入注册电话");
                            return;
                        } else {
                            params.put("registered_phone", registeredPhone.getValue());
                        }

                        if (TextUtils.isEmpty(bankOfDeposit.getValue())) {
                            ToastManager.INSTANCE.showText("请输入开户银行");
                            return;
                        } else {
                            params.put("bank_of_deposit", bankOfDeposit.getValue());
                        }

                        if (TextUtils.isEmpty(accountOpeningAccount.getValue())) {
                            ToastManager.INSTANCE.showText("请输入银行账号");
                            return;
                        } else {
                            params.put("account_opening_account", accountOpeningAccount.getValue());
                        }
                    } else {
                        if (TextUtils.isEmpty(personalInvoiceRise.getValue())) {
                            ToastManager.INSTANCE.showText("请输入发票抬头");
                            return;
                        } else {
                            params.put("invoice_rise", personalInvoiceRise.getValue());
                        }

                    }


                    // The recipient, delivery address and contact phone are required in both modes
                    // and are checked only after the mode-specific fields pass.
                    if (TextUtils.isEmpty(addressee.getValue())) {
                        ToastManager.INSTANCE.showText("请输入收件人");
                        return;
                    } else {
                        params.put("addressee", addressee.getValue());
                    }

                    if (TextUtils.isEmpty(receivingAddress.getValue())) {
                        ToastManager.INSTANCE.showText("请输入收件地址");
                        return;
                    } else {
                        params.put("receiving_address", receivingAddress.getValue());
                    }

                    if (TextUtils.isEmpty(phone.getValue())) {
                        ToastManager.INSTANCE.showText("请输入联系方式");
                        return;
                    } else {
                        params.put("phone", phone.getValue());
                    }

                    // Email and memo are optional and are added even when empty.
                    params.put("email", email.getValue());
                    params.put("memo", memo.getValue());

                    params.put("invoice_order", invoiceOrder);
                    // The raw int passed to setOrderInfo is sent, not the formatted text shown in
                    // the price labels.
                    params.put("invoice_money", invoiceMoney);
                    params.put("process_tab", InPartType.Companion.getORDER_INVOICE());
                    params.put("invoice_type", getInvoiceTypeCode());
                    // 1 marks a company title and 0 a personal one.
                    params.put("invoice_rise_type", companySelected ? 1 : 0);

                    // The outer map repeats process_tab next to the inner map. For example, a
                    // personal title on the special paper type gives an inner map with
                    // invoice_rise_type 0 and invoice_type 3.
                    Params result = new Params();
                    result.put("process_tab", InPartType.Companion.getORDER_INVOICE());
                    result.put("inpart_list", params);

                    submitInvoice(result);
                }
            });
        }

        // special paper invoice is type 3, everything else type 1
        public final int getInvoiceTypeCode() {
            // Putting the constant first keeps a null invoiceType from throwing; any label other
            // than this one, including the default, returns 1.
            if ("纸质专票".equals(invoiceType)) {
                return 3;
            }
            return 1;
        }

        @Override
        public void setOrderInfo(String invoice_order, int money) {
            // Stored for the submit handler, which reads these fields when it builds the request.
            invoiceOrder = invoice_order;
            invoiceMoney = money;
            // Both price labels are updated because only one of the two layouts is visible at a
            // time, so switching modes still shows the amount.
            price.setValueText("¥" + MoneyFormatter.INSTANCE.formatTenthsInt(money));
            personalPrice.setValueText("¥" + MoneyFormatter.INSTANCE.formatTenthsInt(money));
        }


    }
}
