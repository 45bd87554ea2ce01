/*
 * Drives a coupon recharge form: the user picks a park, then a merchant of that park, then a
 * coupon type of that merchant, chooses the predefined or custom mode, fills in amounts and
 * optional validity dates and daily times, and submits. The interface lists the loading and submit
 * calls alongside the dialog and result callbacks. The abstract class implements the views and
 * dialogs and leaves the loading and submit calls to a subclass. bindViews must run first, because
 * it looks up every widget and installs every click listener. The selections and the mode live in
 * fields that each dialog callback updates; the confirm handler validates them into a Params map
 * and then calls submitPresetCoupon or submitCustomCoupon.
 */
package com.dortatec.iop.coupon.rechargerecord;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.services.coupon.objects.CouponDetail;
import com.dortatec.iop.api.services.coupon.objects.CouponPark;
import com.dortatec.iop.api.services.coupon.objects.Merchant;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.DateFormatter;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.LabelInputView;
import com.dortatec.iop.widgets.LabelView;
import com.dortatec.iop.widgets.dialog.BottomListDialog;
import com.dortatec.iop.widgets.dialog.DatePickerDialogWrapper;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public interface CouponRechargeView extends LoadingView {
    /**
     * Called from the park label's click listener; the abstract class below does not implement it.
     */
    void loadParks();

    /**
     * Implemented below: it stores the list and opens a single-choice dialog, or shows a toast
     * when the list is empty.
     */
    void showParkDialog(List<CouponPark> parks);

    /**
     * Called with the selected park's code when the merchant label is tapped and a park has
     * already been chosen.
     */
    void loadMerchants(String parkCode);

    /**
     * Opens a single-choice merchant dialog; an empty list only shows a toast.
     */
    void showMerchantDialog(ArrayList<Merchant> merchants);

    /**
     * Called with the selected merchant's id when the type label is tapped and a merchant has
     * already been chosen.
     */
    void loadCouponTypes(String merchantId);

    /**
     * Filters the types by id and by the current mode before offering them in a dialog.
     */
    void showTypeDialog(ArrayList<CouponDetail.Type> types);

    /**
     * Receives the parameters built by the confirm handler in predefined mode, which include the
     * count and any complete date and time ranges.
     */
    void submitPresetCoupon(Params params);

    /**
     * Receives the parameters built by the confirm handler in custom mode; count, dates and times
     * are left out.
     */
    void submitCustomCoupon(Params params);

    /**
     * Records an event, shows a success toast and closes the activity.
     */
    void showRechargeSuccess();

    /**
     * Only records an event; no toast is shown and no form state is reset here.
     */
    void onRechargeFailed();

    /**
     * Holds the form state and wires the widgets. Every view field below stays null until
     * bindViews assigns it, and each getter throws through Intrinsics if it is read before that.
     */
    abstract class AbstractCouponRechargeView extends LoadingView.BaseActivityLoadingView
            implements CouponRechargeView {
        private LabelView parkLabel;

        private LabelView merchantLabel;

        private LabelInputView moneyInput;

        private LabelView rltLabel;

        private LabelView typeLabel;

        private Button confirmButton;

        private LabelInputView faceValueInput;

        private TextView unitText;

        private LabelInputView numberInput;

        private TextView startDateText;

        private TextView endDateText;

        private TextView startTimeText;

        private TextView endTimeText;

        private LabelInputView memoInput;

        private RelativeLayout rangeLayout;

        private RelativeLayout endRangeLayout;

        /**
         * Converts a stored date string into epoch milliseconds, both for the picker's starting
         * value and for the range check; a string the date formatter cannot parse yields 0 instead
         * of an error.
         */
        private final long toEpochMillis(String dateText) {
            Date date = DateUtils.INSTANCE.getDateFormatter().parseDate(dateText);
            return date != null ? date.getTime() : 0L;
        }

        /**
         * The two mode names shown in the mode dialog. isPredefinedMode and the couponMode default
         * compare against the first entry, so those three literals must stay identical.
         */
        private final ArrayList<String> typeNames = CollectionsKt.arrayListOf(new String[] {"预定义",
                "自定义"});

        /**
         * Set only by the park dialog. The merchant and type listeners and the confirm handler
         * refuse to go on while it is null.
         */
        private CouponPark selectedPark;

        /**
         * Cleared whenever a new park is chosen, so it always belongs to the current park.
         */
        private Merchant selectedMerchant;

        /**
         * Replaced on each showParkDialog call; starts empty.
         */
        private List<CouponPark> parks = CollectionsKt.emptyList();

        /**
         * Null until a type is chosen. It is reset by a new park, by a new merchant, or by leaving
         * predefined mode while type "4" is selected.
         */
        private CouponDetail.Type selectedType;

        /**
         * Starts in predefined mode, matching the first entry of typeNames.
         */
        private String couponMode = "预定义";

        /**
         * Each of the four range strings uses empty to mean unset, and a range is only submitted
         * when both of its ends are non-empty. Dates are stored as zero-padded year, month and day
         * joined by dashes.
         */
        private String startDate = "";

        private String endDate = "";

        /**
         * Times are stored as a zero-padded hour and minute joined by a colon.
         */
        private String startTime = "";

        private String endTime = "";

        /**
         * Must run before any getter or listener is used. It assigns all view fields first, then
         * installs the time pickers and the click handlers for the mode, park, merchant, type and
         * confirm widgets.
         */
        @Override
        public void bindViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            // Each lookup is checked through Intrinsics, which throws with the given message if
            // findViewById returned null, so a layout missing one of these ids fails here instead
            // of later.
            View view8 = view.findViewById(R.id.lvv_park);
            Intrinsics.checkExpressionValueIsNotNull((Object) view8, "view.findViewById(R.id.lvv_park)");
            this.parkLabel = (LabelView) view8;
            View view9 = view.findViewById(R.id.lvv_merchant);
            Intrinsics.checkExpressionValueIsNotNull((Object) view9, "view.findViewById(R.id.lvv_merchant)");
            this.merchantLabel = (LabelView) view9;
            View view10 = view.findViewById(R.id.liv_money);
            Intrinsics.checkExpressionValueIsNotNull((Object) view10, "view.findViewById(R.id.liv_money)");
            this.moneyInput = (LabelInputView) view10;
            View view11 = view.findViewById(R.id.lvv_rlt);
            Intrinsics.checkExpressionValueIsNotNull((Object) view11, "view.findViewById(R.id.lvv_rlt)");
            this.rltLabel = (LabelView) view11;
            View view12 = view.findViewById(R.id.lvv_type);
            Intrinsics.checkExpressionValueIsNotNull((Object) view12, "view.findViewById(R.id.lvv_type)");
            this.typeLabel = (LabelView) view12;
            View view13 = view.findViewById(R.id.confirm);
            Intrinsics.checkExpressionValueIsNotNull((Object) view13, "view.findViewById(R.id.confirm)");
            this.confirmButton = (Button) view13;
            View view14 = view.findViewById(R.id.liv_miane);
            Intrinsics.checkExpressionValueIsNotNull((Object) view14, "view.findViewById(R.id.liv_miane)");
            this.faceValueInput = (LabelInputView) view14;
            View view15 = view.findViewById(R.id.tv_maine_unit);
            Intrinsics.checkExpressionValueIsNotNull((Object) view15, "view.findViewById(R.id.tv_maine_unit)");
            this.unitText = (TextView) view15;
            View view16 = view.findViewById(R.id.liv_number);
            Intrinsics.checkExpressionValueIsNotNull((Object) view16, "view.findViewById(R.id.liv_number)");
            this.numberInput = (LabelInputView) view16;
            View view17 = view.findViewById(R.id.tv_time_start);
            Intrinsics.checkExpressionValueIsNotNull((Object) view17, "view.findViewById(R.id.tv_time_start)");
            this.startDateText = (TextView) view17;
            View view18 = view.findViewById(R.id.tv_time_end);
            Intrinsics.checkExpressionValueIsNotNull((Object) view18, "view.findViewById(R.id.tv_time_end)");
            this.endDateText = (TextView) view18;
            View view19 = view.findViewById(R.id.tv_start);
            Intrinsics.checkExpressionValueIsNotNull((Object) view19, "view.findViewById(R.id.tv_start)");
            this.startTimeText = (TextView) view19;
            View view20 = view.findViewById(R.id.tv_end);
            Intrinsics.checkExpressionValueIsNotNull((Object) view20, "view.findViewById(R.id.tv_end)");
            this.endTimeText = (TextView) view20;
            View view21 = view.findViewById(R.id.liv_content);
            Intrinsics.checkExpressionValueIsNotNull((Object) view21, "view.findViewById(R.id.liv_content)");
            this.memoInput = (LabelInputView) view21;
            View view22 = view.findViewById(R.id.rl_time);
            Intrinsics.checkExpressionValueIsNotNull((Object) view22, "view.findViewById(R.id.rl_time)");
            this.rangeLayout = (RelativeLayout) view22;
            View view23 = view.findViewById(R.id.rl_time_1);
            Intrinsics.checkExpressionValueIsNotNull((Object) view23, "view.findViewById(R.id.rl_time_1)");
            this.endRangeLayout = (RelativeLayout) view23;
            // Runs after the date and time text views are assigned, because it attaches listeners
            // to them.
            initTimePickers();
            LabelView labelView = this.rltLabel;
            if (labelView == null)
                Intrinsics.throwUninitializedPropertyAccessException("lvv_rlt");
            // Tapping the mode label offers the two names from typeNames in a single-choice
            // dialog.
            labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    BottomListDialog.Builder builder = BottomListDialog.Companion;
                    BottomListDialog dialog = BottomListDialog.Builder.createSingle$default(builder,
                            (List) AbstractCouponRechargeView.this.getTypeNames(), 0, 2, null);
                    final class ModeSelectCallback extends Lambda implements Function1 {
                        ModeSelectCallback() {
                            super(1);
                        }

                        @Override
                        public Object invoke(Object item) {
                            invoke((String) item);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(String item) {
                            Intrinsics.checkParameterIsNotNull(item, "item");
                            // Mode changes keep selectedType unless the new mode does not offer it.
                            // The face value field is refreshed, because type "2" behaves
                            // differently per mode.
                            AbstractCouponRechargeView.this.couponMode = item;
                            // showTypeDialog only offers type "4" in predefined mode, so switching
                            // away from that mode drops such a selection and restores the
                            // placeholder label.
                            CouponDetail.Type current = AbstractCouponRechargeView.this.selectedType;
                            if (!AbstractCouponRechargeView.this.isPredefinedMode() && current != null
                                    && Intrinsics.areEqual(current.getTypeId(), "4")) {
                                AbstractCouponRechargeView.this.selectedType = null;
                                AbstractCouponRechargeView.this.getTypeLabel().setValueText((CharSequence) "请选择券类型");
                            }
                            AbstractCouponRechargeView.this.getRltLabel().setValueText((CharSequence) item);
                            // Count and validity ranges only apply to predefined coupons
                            int visibility = AbstractCouponRechargeView.this.isPredefinedMode() ? View.VISIBLE : View.GONE;
                            ((View) AbstractCouponRechargeView.this.getNumberInput()).setVisibility(visibility);
                            ((View) AbstractCouponRechargeView.this.getRangeLayout()).setVisibility(visibility);
                            ((View) AbstractCouponRechargeView.this.getEndRangeLayout()).setVisibility(visibility);
                            // Re-applies the face value rules for the kept type, because whether
                            // its field is editable depends on the new mode.
                            AbstractCouponRechargeView.this.updateFaceValueField();
                        }
                    }
                    dialog.setOnSingleSelect(new ModeSelectCallback());
                    dialog.show(AbstractCouponRechargeView.this.getActivity().getSupportFragmentManager());
                }
            });
            LabelView labelView1 = this.parkLabel;
            if (labelView1 == null)
                Intrinsics.throwUninitializedPropertyAccessException("lvv_park");
            // Tapping the park label always reloads the parks instead of reusing the stored list.
            labelView1.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    AbstractCouponRechargeView.this.loadParks();
                }
            });
            LabelView labelView2 = this.merchantLabel;
            if (labelView2 == null)
                Intrinsics.throwUninitializedPropertyAccessException("lvv_merchant");
            // Enforces park before merchant: the warning returns without loading anything.
            labelView2.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    if (AbstractCouponRechargeView.this.selectedPark == null) {
                        ToastManager.INSTANCE.showWarning("请先选择车场");
                        return;
                    }
                    AbstractCouponRechargeView rechargeView = AbstractCouponRechargeView.this;
                    CouponPark park = rechargeView.selectedPark;
                    if (park == null)
                        Intrinsics.throwNpe();
                    rechargeView.loadMerchants(park.getCode());
                }
            });
            LabelView labelView3 = this.typeLabel;
            if (labelView3 == null)
                Intrinsics.throwUninitializedPropertyAccessException("lvv_type");
            labelView3.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    // Enforces merchant before type; without a merchant only the warning is shown.
                    if (AbstractCouponRechargeView.this.selectedMerchant == null) {
                        ToastManager.INSTANCE.showWarning("请先选择商户名称");
                        return;
                    }
                    AbstractCouponRechargeView rechargeView = AbstractCouponRechargeView.this;
                    Merchant merchant = rechargeView.selectedMerchant;
                    if (merchant == null)
                        Intrinsics.throwNpe();
                    // A merchant whose getId returns null throws through throwNpe instead of
                    // showing a warning.
                    String merchantId = merchant.getId();
                    if (merchantId == null)
                        Intrinsics.throwNpe();
                    rechargeView.loadCouponTypes(merchantId);
                }
            });
            Button button1 = this.confirmButton;
            if (button1 == null)
                Intrinsics.throwUninitializedPropertyAccessException("submit");
            // Validates the form in a fixed order and stops at the first failure with a toast, so
            // earlier fields are reported before later ones. Nothing is submitted unless every
            // check passes.
            button1.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    // The event is recorded on every tap, before validation, so it counts failed
                    // attempts as well as submissions.
                    TCAgent.onEvent((Context)AbstractCouponRechargeView.this.getActivity(), "3000022");
                    Params params = new Params();
                    if (AbstractCouponRechargeView.this.selectedPark == null) {
                        ToastManager.INSTANCE.showText("请选择车场");
                        return;
                    }
                    if (AbstractCouponRechargeView.this.selectedMerchant == null) {
                        ToastManager.INSTANCE.showText("请选择商户");
                        return;
                    }
                    // The Params map is only handed on at the very end, so any early return below
                    // discards it.
                    String str1 = "clt_id_str";
                    Merchant merchant = AbstractCouponRechargeView.this.selectedMerchant;
                    if (merchant == null)
                        Intrinsics.throwNpe();
                    params.put(str1, merchant.getId());
                    // toIntOrNull returns null for empty, non-numeric or out-of-range text and for
                    // decimals such as "12.5", and all of these are rejected. Zero is accepted
                    // because only negatives fail the check.
                    Integer charge = StringsKt.toIntOrNull(AbstractCouponRechargeView.this.getMoneyInput().getValue());
                    if (charge == null || charge.intValue() < 0) {
                        ToastManager.INSTANCE.showText("请输入正确的缴费金额");
                        return;
                    }
                    // The amount is sent multiplied by 100: an input of 12 is sent as 1200.
                    params.put("charge_str", Integer.valueOf(charge.intValue() * 100));
                    if (AbstractCouponRechargeView.this.selectedType == null) {
                        ToastManager.INSTANCE.showText("请选择券类型");
                        return;
                    }
                    CouponDetail.Type type = AbstractCouponRechargeView.this.selectedType;
                    if (type == null)
                        Intrinsics.throwNpe();
                    // The type id is sent as is, and it also decides how face_value is built
                    // below.
                    params.put("type", type.getTypeId());
                    CouponDetail.Type type1 = AbstractCouponRechargeView.this.selectedType;
                    if (type1 == null)
                        Intrinsics.throwNpe();
                    // For every type except "2", the face value must parse as a float greater than
                    // zero, whatever the mode.
                    if (!Intrinsics.areEqual(type1.getTypeId(), "2")) {
                        Float f1 = StringsKt.toFloatOrNull(AbstractCouponRechargeView.this.getFaceValueInput().getValue());
                        if (f1 == null || f1.floatValue() <= 0.0F) {
                            ToastManager.INSTANCE.showText("请输入正确的面额");
                            return;
                        }
                        Number number = f1;
                        float f = f1.floatValue();
                        CouponDetail.Type type2 = AbstractCouponRechargeView.this.selectedType;
                        if (type2 == null)
                            Intrinsics.throwNpe();
                        // Type "0" scales the value by 60 and type "1" by 100; any other id is
                        // sent unscaled. For example, 1.5 with type "0" is sent as 90.0, and 2.5
                        // with type "1" is sent as 250.0.
                        if (Intrinsics.areEqual(type2.getTypeId(), "0")) {
                            number = Float.valueOf(f * 60);
                        } else {
                            type2 = AbstractCouponRechargeView.this.selectedType;
                            if (type2 == null)
                                Intrinsics.throwNpe();
                            if (Intrinsics.areEqual(type2.getTypeId(), "1"))
                                number = Float.valueOf(f * 100);
                        }
                        params.put("face_value", number);
                    } else if (AbstractCouponRechargeView.this.isPredefinedMode()) {
                        // In predefined mode, type "2" always sends the string "1" and ignores the
                        // field.
                        params.put("face_value", "1");
                    } else {
                        // In custom mode, type "2" needs a whole number above zero; "2.5" fails
                        // toIntOrNull and is rejected.
                        Integer integer = StringsKt.toIntOrNull(AbstractCouponRechargeView.this.getFaceValueInput().getValue());
                        if (integer == null || integer.intValue() <= 0) {
                            ToastManager.INSTANCE.showText("请输入正确的面额");
                            return;
                        }
                        params.put("face_value", integer);
                    }
                    // The memo is sent as typed, including when it is empty.
                    params.put("memo", AbstractCouponRechargeView.this.getMemoInput().getValue());
                    if (AbstractCouponRechargeView.this.isPredefinedMode()) {
                        // The count field is read only in predefined mode, which is also the only
                        // mode that shows it.
                        Integer integer = StringsKt.toIntOrNull(AbstractCouponRechargeView.this.getNumberInput().getValue());
                        // Non-numeric input, 0 or a negative count is rejected. The upper limit is
                        // checked separately below.
                        if (integer == null || integer.intValue() <= 0) {
                            ToastManager.INSTANCE.showText("请输入正确的张数");
                            return;
                        }
                        // The count must lie between 1 and 10000 inclusive: 10000 passes and 10001
                        // is rejected.
                        if (integer.intValue() > 10000) {
                            ToastManager.INSTANCE.showText("张数最大为10000张");
                            return;
                        }
                        params.put("count", integer);
                        // The date range is optional. If either end is empty, neither date is sent
                        // and no warning is shown.
                        if (!TextUtils.isEmpty((CharSequence)AbstractCouponRechargeView.this.startDate) &&
                                !TextUtils.isEmpty((CharSequence)AbstractCouponRechargeView.this.endDate)) {
                            // Equal start and end dates pass, because isStartDateValid compares
                            // with less-than-or-equal.
                            if (!AbstractCouponRechargeView.this.isStartDateValid()) {
                                ToastManager.INSTANCE.showWarning("开始时间必须小于等于结束时间");
                                return;
                            }
                            params.put("validbtime", AbstractCouponRechargeView.this.startDate);
                            params.put("validetime", AbstractCouponRechargeView.this.endDate);
                        }
                        // The daily time range follows the same rule as the dates: both ends are
                        // sent, or neither.
                        if (!TextUtils.isEmpty((CharSequence)AbstractCouponRechargeView.this.startTime) &&
                                !TextUtils.isEmpty((CharSequence)AbstractCouponRechargeView.this.endTime)) {
                            // The check reads the displayed texts of the time views, which
                            // onTimeSet keeps equal to startTime and endTime.
                            if (!AbstractCouponRechargeView.this.isTimeRangeValid()) {
                                ToastManager.INSTANCE.showWarning("可用时间段开始时间必须小于等于结束时间");
                                return;
                            }
                            params.put("stime", AbstractCouponRechargeView.this.startTime);
                            params.put("etime", AbstractCouponRechargeView.this.endTime);
                        }
                        AbstractCouponRechargeView.this.submitPresetCoupon(params);
                    } else {
                        // Custom mode submits without count, dates or times, even if the user
                        // picked some before switching modes.
                        AbstractCouponRechargeView.this.submitCustomCoupon(params);
                    }
                }
            });
        }

        /**
         * Returns the live list, so any change a caller makes shows up in the next mode dialog.
         */
        public final ArrayList<String> getTypeNames() {
            return this.typeNames;
        }

        /**
         * Each getter below returns its view, or throws an uninitialized-property exception naming
         * the layout id if bindViews has not run yet.
         */
        public final LabelInputView getMoneyInput() {
            LabelInputView labelInputView = this.moneyInput;
            if (labelInputView == null)
                Intrinsics.throwUninitializedPropertyAccessException("liv_money");
            return labelInputView;
        }

        public final LabelInputView getFaceValueInput() {
            LabelInputView labelInputView = this.faceValueInput;
            if (labelInputView == null)
                Intrinsics.throwUninitializedPropertyAccessException("liv_miane");
            return labelInputView;
        }

        public final LabelInputView getNumberInput() {
            LabelInputView labelInputView = this.numberInput;
            if (labelInputView == null)
                Intrinsics.throwUninitializedPropertyAccessException("liv_number");
            return labelInputView;
        }

        public final LabelInputView getMemoInput() {
            LabelInputView labelInputView = this.memoInput;
            if (labelInputView == null)
                Intrinsics.throwUninitializedPropertyAccessException("liv_content");
            return labelInputView;
        }

        public final RelativeLayout getRangeLayout() {
            RelativeLayout relativeLayout = this.rangeLayout;
            if (relativeLayout == null)
                Intrinsics.throwUninitializedPropertyAccessException("rl_time");
            return relativeLayout;
        }

        public final RelativeLayout getEndRangeLayout() {
            RelativeLayout relativeLayout = this.endRangeLayout;
            if (relativeLayout == null)
                Intrinsics.throwUninitializedPropertyAccessException("rl_time_1");
            return relativeLayout;
        }

        public final LabelView getParkLabel() {
            LabelView labelView = this.parkLabel;
            if (labelView == null)
                Intrinsics.throwUninitializedPropertyAccessException("lvv_park");
            return labelView;
        }

        public final LabelView getMerchantLabel() {
            LabelView labelView = this.merchantLabel;
            if (labelView == null)
                Intrinsics.throwUninitializedPropertyAccessException("lvv_merchant");
            return labelView;
        }

        public final LabelView getTypeLabel() {
            LabelView labelView = this.typeLabel;
            if (labelView == null)
                Intrinsics.throwUninitializedPropertyAccessException("lvv_type");
            return labelView;
        }

        public final LabelView getRltLabel() {
            LabelView labelView = this.rltLabel;
            if (labelView == null)
                Intrinsics.throwUninitializedPropertyAccessException("lvv_rlt");
            return labelView;
        }

        public final TextView getUnitText() {
            TextView textView = this.unitText;
            if (textView == null)
                Intrinsics.throwUninitializedPropertyAccessException("tv_maine_unit");
            return textView;
        }

        public final TextView getStartDateText() {
            TextView textView = this.startDateText;
            if (textView == null)
                Intrinsics.throwUninitializedPropertyAccessException("tv_time_start");
            return textView;
        }

        public final TextView getEndDateText() {
            TextView textView = this.endDateText;
            if (textView == null)
                Intrinsics.throwUninitializedPropertyAccessException("tv_time_end");
            return textView;
        }

        @Override
        public void showParkDialog(List<CouponPark> record) {
            Intrinsics.checkParameterIsNotNull(record, "record");
            // The list is stored before the size check, so even an empty result replaces the
            // previous parks.
            this.parks = record;
            if (this.parks.size() == 0) {
                ToastManager.INSTANCE.showText("暂无可进件车场");
            } else {
                BottomListDialog.Builder builder = BottomListDialog.Companion;
                BottomListDialog dialog = BottomListDialog.Builder.createSingle$default(builder, this.parks, 0, 2, null);
                final class ParkSelectCallback extends Lambda implements Function1 {
                    ParkSelectCallback() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object item) {
                        invoke((CouponPark) item);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CouponPark item) {
                        Intrinsics.checkParameterIsNotNull(item, "item");
                        // Choosing a park resets both dependent selections and their labels, so a
                        // later submit cannot pair the new park with a merchant or type from the
                        // old one.
                        AbstractCouponRechargeView.this.selectedPark = item;
                        AbstractCouponRechargeView.this.getParkLabel().setValueText((CharSequence) item.getName());
                        // A new park invalidates the merchant and coupon type chosen before
                        AbstractCouponRechargeView.this.getMerchantLabel().setValueText((CharSequence) "请选择商户");
                        AbstractCouponRechargeView.this.selectedMerchant = null;
                        AbstractCouponRechargeView.this.getTypeLabel().setValueText((CharSequence) "请选择券类型");
                        AbstractCouponRechargeView.this.selectedType = null;
                    }
                }
                dialog.setOnSingleSelect(new ParkSelectCallback());
                dialog.show(getActivity().getSupportFragmentManager());
            }
        }

        @Override
        public void showMerchantDialog(ArrayList<Merchant> record) {
            Intrinsics.checkParameterIsNotNull(record, "record");
            // An empty list leaves the current merchant and type untouched.
            if (record.size() == 0) {
                ToastManager.INSTANCE.showText("暂无可选商户");
            } else {
                BottomListDialog.Builder builder = BottomListDialog.Companion;
                BottomListDialog dialog = BottomListDialog.Builder.createSingle$default(builder, (List) record, 0, 2, null);
                final class MerchantSelectCallback extends Lambda implements Function1 {
                    MerchantSelectCallback() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object item) {
                        invoke((Merchant) item);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Merchant item) {
                        Intrinsics.checkParameterIsNotNull(item, "item");
                        // A new merchant drops the type, because types are loaded per merchant id.
                        AbstractCouponRechargeView.this.selectedMerchant = item;
                        AbstractCouponRechargeView.this.getMerchantLabel().setValueText((CharSequence) item.getName());
                        AbstractCouponRechargeView.this.getTypeLabel().setValueText((CharSequence) "请选择券类型");
                        AbstractCouponRechargeView.this.selectedType = null;
                    }
                }
                dialog.setOnSingleSelect(new MerchantSelectCallback());
                dialog.show(getActivity().getSupportFragmentManager());
            }
        }

        @Override
        public void showTypeDialog(ArrayList<CouponDetail.Type> record) {
            Intrinsics.checkParameterIsNotNull(record, "record");
            // The filtered types go into a new list, and the received list is only read.
            ArrayList<CouponDetail.Type> newRecord = new ArrayList<>();
            // Filtering uses the mode at the moment the list arrives. A later mode change is
            // handled by the mode callback instead.
            for (CouponDetail.Type it : record) {
                // Type "3" is never offered; type "4" only in predefined mode
                if (!Intrinsics.areEqual(it.getTypeId(), "3") && (isPredefinedMode() || !Intrinsics.areEqual(it.getTypeId(), "4")))
                    newRecord.add(it);
            }
            // The toast also covers lists whose only types were filtered out.
            if (newRecord.size() == 0) {
                ToastManager.INSTANCE.showText("该商户暂无可充值优惠券类型");
            } else {
                BottomListDialog.Builder builder = BottomListDialog.Companion;
                BottomListDialog dialog = BottomListDialog.Builder.createSingle$default(builder, (List) newRecord, 0, 2, null);
                final class TypeSelectCallback extends Lambda implements Function1 {
                    TypeSelectCallback() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object item) {
                        invoke((CouponDetail.Type) item);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CouponDetail.Type item) {
                        Intrinsics.checkParameterIsNotNull(item, "item");
                        AbstractCouponRechargeView.this.selectedType = item;
                        // The label shows the type's toString, and the unit text beside the face
                        // value comes from getUnit.
                        AbstractCouponRechargeView.this.getTypeLabel().setValueText((CharSequence) item.toString());
                        TextView unitView = AbstractCouponRechargeView.this.getUnitText();
                        CouponDetail.Type type = AbstractCouponRechargeView.this.selectedType;
                        if (type == null)
                            Intrinsics.throwNpe();
                        unitView.setText((CharSequence) type.getUnit());
                        // Applies the type-specific input rules to the face value field.
                        AbstractCouponRechargeView.this.updateFaceValueField();
                    }
                }
                dialog.setOnSingleSelect(new TypeSelectCallback());
                dialog.show(getActivity().getSupportFragmentManager());
            }
        }

        @Override
        public void showRechargeSuccess() {
            TCAgent.onEvent((Context)getActivity(), "3000023");
            ToastManager.INSTANCE.showSuccess("充值成功");
            // Finishing the activity ends the form, so no state is reset after a success.
            getActivity().finish();
        }

        @Override
        public void onRechargeFailed() {
            TCAgent.onEvent((Context)getActivity(), "3000024");
        }

        /**
         * Attaches a date picker to each of the two date views and one shared time handler to both
         * time views; bindViews calls it once those views are assigned.
         */
        public final void initTimePickers() {
            TextView textView1 = this.startDateText;
            if (textView1 == null)
                Intrinsics.throwUninitializedPropertyAccessException("tv_time_start");
            textView1.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    DatePickerDialogWrapper datePicker = new DatePickerDialogWrapper((Context)AbstractCouponRechargeView.this.getActivity());
                    // The picker opens on the current time unless a date was already chosen, in
                    // which case it opens on that date.
                    long defaultValue = System.currentTimeMillis();
                    final class StartDateCallback extends Lambda implements Function3 {
                        StartDateCallback() {
                            super(3);
                        }

                        @Override
                        public Object invoke(Object year, Object month, Object day) {
                            invoke(((Number) year).intValue(), ((Number) month).intValue(), ((Number) day).intValue());
                            return Unit.INSTANCE;
                        }

                        public final void invoke(int year, int month, int day) {
                            // The received month is stored plus one, and every part is
                            // zero-padded, so a callback with month 0 and day 5 stores month 01
                            // and day 05.
                            AbstractCouponRechargeView.this.startDate = String.format("%04d-%02d-%02d", Arrays.copyOf(new Object[] { Integer.valueOf(year), Integer.valueOf(month + 1), Integer.valueOf(day) }, 3));
                            AbstractCouponRechargeView.this.getStartDateText().setText((CharSequence)AbstractCouponRechargeView.this.startDate);
                        }
                    }
                    // Reopening the picker starts it at the stored date, converted with
                    // toEpochMillis.
                    datePicker.initialize(!TextUtils.isEmpty((CharSequence)AbstractCouponRechargeView.this.startDate) ? AbstractCouponRechargeView.this.toEpochMillis(AbstractCouponRechargeView.this.startDate) : defaultValue, new StartDateCallback());
                    datePicker.show();
                }
            });
            TextView textView2 = this.endDateText;
            if (textView2 == null)
                Intrinsics.throwUninitializedPropertyAccessException("tv_time_end");
            textView2.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    DatePickerDialogWrapper datePicker = new DatePickerDialogWrapper((Context)AbstractCouponRechargeView.this.getActivity());
                    long defaultValue = System.currentTimeMillis();
                    final class EndDateCallback extends Lambda implements Function3 {
                        EndDateCallback() {
                            super(3);
                        }

                        @Override
                        public Object invoke(Object year, Object month, Object day) {
                            invoke(((Number) year).intValue(), ((Number) month).intValue(), ((Number) day).intValue());
                            return Unit.INSTANCE;
                        }

                        public final void invoke(int year, int month, int day) {
                            // Uses the same formatting and month offset as the start date.
                            AbstractCouponRechargeView.this.endDate = String.format("%04d-%02d-%02d", Arrays.copyOf(new Object[] { Integer.valueOf(year), Integer
                                    .valueOf(month + 1), Integer.valueOf(day) }, 3));
                            AbstractCouponRechargeView.this.getEndDateText().setText((CharSequence)AbstractCouponRechargeView.this.endDate);
                        }
                    }
                    datePicker.initialize(!TextUtils.isEmpty((CharSequence)AbstractCouponRechargeView.this.endDate) ? AbstractCouponRechargeView.this.toEpochMillis(AbstractCouponRechargeView.this.endDate) : defaultValue, new EndDateCallback());
                    datePicker.show();
                }
            });
            // Serves both time views; the tapped view's id decides whether the start time or the
            // end time is read and written.
            final class TimeClickHandler extends Lambda implements Function1 {
                TimeClickHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object view) {
                    invoke((View) view);
                    return Unit.INSTANCE;
                }

                public final void invoke(final View view) {
                    Intrinsics.checkParameterIsNotNull(view, "view");
                    // A click on anything other than a TextView is ignored.
                    if (!(view instanceof TextView))
                        return;
                    List parts;
                    // The stored time, or "00:00" when unset, is split at the colon to seed the
                    // picker: "09:30" gives the parts "09" and "30".
                    if (((TextView)view).getId() == R.id.tv_start) {
                        parts = StringsKt.split((CharSequence)(TextUtils.isEmpty((CharSequence) AbstractCouponRechargeView.this.startTime) ? "00:00" : AbstractCouponRechargeView.this.startTime), new char[]{ ':' }, false, 0);
                    } else {
                        parts = StringsKt.split((CharSequence)(TextUtils.isEmpty((CharSequence) AbstractCouponRechargeView.this.endTime) ? "00:00" : AbstractCouponRechargeView.this.endTime), new char[]{ ':' }, false, 0);
                    }
                    // The first part becomes the hour and the last part the minute, each converted
                    // with AndroidExtensionsKt.toInt and defaulting to 0 if missing. The final
                    // true opens the dialog in 24-hour mode.
                    new TimePickerDialog((Context)AbstractCouponRechargeView.this.getActivity(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
                            if (((TextView)view).getId() == R.id.tv_start) {
                                // The chosen time is stored and displayed in the same zero-padded
                                // form, so hour 9 and minute 5 become "09:05" in both the field
                                // and the view.
                                AbstractCouponRechargeView.this.startTime = String.format("%02d:%02d", Arrays.copyOf(new Object[] { Integer.valueOf(hour), Integer.valueOf(minute) }, 2));
                            } else {
                                AbstractCouponRechargeView.this.endTime = String.format("%02d:%02d", Arrays.copyOf(new Object[] { Integer.valueOf(hour), Integer.valueOf(minute) }, 2));
                            }
                            ((TextView)view).setText((CharSequence) String.format("%02d:%02d", Arrays.copyOf(new Object[] { Integer.valueOf(hour), Integer.valueOf(minute) }, 2)));
                        }
                    }, CollectionsKt.firstOrNull(parts) != null ? AndroidExtensionsKt.toInt((String)CollectionsKt.firstOrNull(parts)) : 0, CollectionsKt.lastOrNull(parts) != null ? AndroidExtensionsKt.toInt((String)CollectionsKt.lastOrNull(parts)) : 0, true).show();
                }
            }
            // One handler instance is shared by both time views through FunctionClickListener.
            Function1 clickHandler = new TimeClickHandler();
            TextView textView3 = this.startTimeText;
            if (textView3 == null)
                Intrinsics.throwUninitializedPropertyAccessException("tv_start");
            textView3.setOnClickListener(new FunctionClickListener(clickHandler));
            TextView textView4 = this.endTimeText;
            if (textView4 == null)
                Intrinsics.throwUninitializedPropertyAccessException("tv_end");
            textView4.setOnClickListener(new FunctionClickListener(clickHandler));
        }

        /**
         * Returns true when the start time is not later than the end time. "08:30" against "17:00"
         * gives a smaller start and passes, and equal times pass too.
         */
        private final boolean isTimeRangeValid() {
            // Both clock times are parsed on the same fixed day so only hours and minutes are compared
            DateFormatter dateFormatter = DateUtils.INSTANCE.getMinuteFormatter();
            StringBuilder stringBuilder1 = new StringBuilder();
            stringBuilder1.append("2020-05-08 ");
            TextView textView2 = this.startTimeText;
            if (textView2 == null)
                Intrinsics.throwUninitializedPropertyAccessException("tv_start");
            stringBuilder1.append(AndroidExtensionsKt.getTextString((TextView) textView2));
            Date date3 = dateFormatter.parseDate(stringBuilder1.toString());
            long l2 = 0L;
            // A start text that does not parse counts as 0 milliseconds, and so does an
            // unparseable end text below.
            long l1 = (date3 != null) ? date3.getTime() : l2;
            DateFormatter dateFormatter1 = DateUtils.INSTANCE.getMinuteFormatter();
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("2020-05-08 ");
            TextView textView1 = this.endTimeText;
            if (textView1 == null)
                Intrinsics.throwUninitializedPropertyAccessException("tv_end");
            stringBuilder2.append(AndroidExtensionsKt.getTextString((TextView) textView1));
            Date date4 = dateFormatter1.parseDate(stringBuilder2.toString());
            if (date4 != null)
                l2 = date4.getTime();
            return (l1 <= l2);
        }

        /**
         * Equal dates return true, and a string that fails to parse is compared as 0.
         */
        private final boolean isStartDateValid() {
            return (toEpochMillis(this.startDate) <= toEpochMillis(this.endDate));
        }

        public final boolean isPredefinedMode() {
            // Any value other than the first mode name counts as custom mode.
            return Intrinsics.areEqual(this.couponMode, "预定义");
        }

        /**
         * Called after a type is chosen and after a mode change; with no type selected it does
         * nothing.
         */
        public final void updateFaceValueField() {
            if (this.selectedType == null)
                return;
            CouponDetail.Type type = this.selectedType;
            if (type == null)
                Intrinsics.throwNpe();
            // Type "2" forces the value to "1". The field is editable only in custom mode and uses
            // number input.
            if (Intrinsics.areEqual(type.getTypeId(), "2")) {
                LabelInputView labelInputView1 = this.faceValueInput;
                if (labelInputView1 == null)
                    Intrinsics.throwUninitializedPropertyAccessException("liv_miane");
                // Writing "1" into the field keeps it consistent with the value that predefined
                // mode sends for this type, and in custom mode it gives a starting value that
                // passes the whole-number check.
                labelInputView1.setValue("1");
                LabelInputView labelInputView2 = this.faceValueInput;
                if (labelInputView2 == null)
                    Intrinsics.throwUninitializedPropertyAccessException("liv_miane");
                labelInputView2.getInputView().setEnabled(!isPredefinedMode());
                LabelInputView labelInputView3 = this.faceValueInput;
                if (labelInputView3 == null)
                    Intrinsics.throwUninitializedPropertyAccessException("liv_miane");
                labelInputView3.setNumberInputType();
            } else {
                LabelInputView labelInputView = this.faceValueInput;
                if (labelInputView == null)
                    Intrinsics.throwUninitializedPropertyAccessException("liv_miane");
                // All other types use decimal input, as the submit path parses them as floats.
                labelInputView.setDecimalInputType();
            }
        }
    }
}
