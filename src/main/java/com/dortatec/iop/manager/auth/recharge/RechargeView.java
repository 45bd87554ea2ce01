/*
 * Defines the recharge screen's contract and a base activity view that holds the chosen
 * AuthRecord, shows its remaining days, card type and price, and lets the user pick a month count.
 * showRecord must run before any getter, count change or payment display, since all of them read
 * authRecord. Changing the count calls onNumberSelected and shows the monthly price times the
 * count. The presenter's end-time answer returns through showEndTime, which displays it, keeps the
 * raw value and calls onEndTimeChanged. Submit passes the current count to submitCount only once
 * an end time is showing, and a failed check disables submit.
 */
package com.dortatec.iop.manager.auth.recharge;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.manager.auth.AuthListener;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.NumberView;

import java.text.MessageFormat;
import java.util.List;

public interface RechargeView extends LoadingView, AuthListener {
    void onRechargeSuccess();
    void showEndTime(String endTime);
    void submitCount(int count);

    String getCardNo();

    String getEndTime();

    String getParkCode();

    String getMallCardId();

    void bindViews(View view);

    /**
     * A check's message, or null when the recharge may go on.
     */
    void showError(String msg, int code);

    /**
     * Routing AuthListener failures to showError means a null message re-enables submit and any
     * other message disables it.
     */
    @Override
    default void onCheckFailed(String message, int code) {
        showError(message, code);
    }

    abstract class RechargeViewBase extends LoadingView.BaseActivityLoadingView implements RechargeView {
        private TextView remainDaysView;
        private TextView cardTypeView;
        private NumberView numberView;
        private TextView endTimeView;
        private TextView payMoneyView;
        private Button submitButton;
        /**
         * The raw server value from showEndTime, kept for getCalcEndTime; it stays empty until the
         * first answer.
         */
        private String endTime = "";
        private AuthRecord authRecord;

        @Override
        public void bindViews(View view) {
            View findViewById = view.findViewById(R.id.remain_days);
            remainDaysView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.card_type);
            cardTypeView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.number_view);
            numberView = (NumberView) findViewById3;
            View findViewById4 = view.findViewById(R.id.end_time);
            endTimeView = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.pay_money);
            payMoneyView = (TextView) findViewById5;
            View findViewById6 = view.findViewById(R.id.submit);
            submitButton = (Button) findViewById6;

            // Each count change flows through selectNumber, so subclasses hear about it and the
            // total is redrawn together.
            numberView.setOnNumberChangeListener(new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer integer) {
                    selectNumber(integer);
                    return Unit.INSTANCE;
                }

                private void selectNumber(int number) {
                    onNumberSelected(number);
                    // The total is price times months: a price of 300 with 3 months passes 900.
                    showPayMoney(getAuthRecord().getMallCardPrice() * number);
                }
            });

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button does nothing until an end time has been displayed, so a count is
                    // never submitted without a calculated end.
                    if (TextUtils.isEmpty(endTimeView.getText().toString())) {
                        return;
                    }
                    submitCount(numberView.getNumber());
                }
            });
        }


        private void showPayMoney(int eachMonthPrice) {
            // The amount is formatted with an empty prefix and then placed into the format_money
            // string.
            payMoneyView.setText(payMoneyView.getContext().getString(R.string.format_money,
                    MoneyFormatter.format$default(MoneyFormatter.INSTANCE, eachMonthPrice, "", null, 4, null)));
        }

        public void showRecord(AuthRecord records) {
            authRecord = records;
            remainDaysView.setText(String.valueOf(authRecord.getRemainDays()));
            cardTypeView.setText(authRecord.getCardTypeName());

            // A newly shown record starts from one month's price, matching the count set just
            // below.
            showPayMoney(authRecord.getMallCardPrice());

            numberView.setNumber(1);
        }

        @Override
        public void showEndTime(String endTime) {
            this.endTime = endTime;
            // The displayed text is converted from the date formatter's pattern to the FormatJ
            // pattern, while the field keeps the unconverted value.
            endTimeView.setText(DateUtils.INSTANCE.convertFormat(endTime, DateUtils.INSTANCE.getDateFormatter()
                    , DateUtils.INSTANCE.getFormatJ()));
            onEndTimeChanged(endTime);
        }

        public abstract void onNumberSelected(int num);

        @Override
        public void showError(String msg, int code) {
            // A null message means the check passed; any message is shown as a toast and the
            // button stays disabled until a later call passes null.
            boolean isValid = msg == null;
            if (msg != null) {
                ToastManager.INSTANCE.showText(msg);
            }
            submitButton.setEnabled(isValid);
        }

        @Override
        public String getCardNo() {
            return authRecord.getCardNo();
        }

        @Override
        public String getEndTime() {
            String endTime = authRecord.getEndTime();
            if (endTime == null) {
                // Throws when the record has no end time rather than returning null; getStartTime
                // below follows the same rule.
                Intrinsics.throwNpe();
            }
            return endTime;
        }

        @Override
        public String getParkCode() {
            return authRecord.getParkCode();
        }

        @Override
        public String getMallCardId() {
            return authRecord.getMallCardId();
        }

        public final AuthRecord getAuthRecord() {
            return authRecord;
        }

        public String getStartTime() {
            String startTime = authRecord.getStartTime();
            if (startTime == null) {
                Intrinsics.throwNpe();
            }
            return startTime;
        }

        public List<String> getPlateList() {
            return authRecord.getPlateList();
        }

        public abstract void onEndTimeChanged(String endTime);


        public final String getCalcEndTime() {
            String calcEndTime = endTime;

            // A value that parses as a plain date gets " 23:59:59" appended so it covers the whole
            // last day; anything else, including the initial empty string, is returned unchanged.
            if (DateUtils.INSTANCE.isValidDate(endTime, DateUtils.INSTANCE.getDateFormatter())) {
                calcEndTime = MessageFormat.format("{0} 23:59:59", endTime);
            }

            return calcEndTime;
        }
    }

}
