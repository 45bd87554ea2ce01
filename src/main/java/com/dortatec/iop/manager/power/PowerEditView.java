/*
 * Drives a form for granting a plate privileged parking in one park. The user picks a park and its
 * eligibility is checked, then a plate is entered, then start and end dates are picked, and the
 * order is submitted after a confirm dialog. The interface lists the callbacks that pass between
 * the screen and its caller. The nested abstract class builds the UI and forwards several of those
 * callbacks to methods a subclass supplies: updateParkAndPlate, submitOrder, the one-argument
 * setInTimeText, showError, reset and bindView. bindView must run first, because every other
 * method uses the views it looks up; the inputs then unlock in stages as setEditable(true) and
 * then setInTime are called.
 */
package com.dortatec.iop.manager.power;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.auth.objects.V3VplType;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.BaseConfig;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.LabelInputView;
import com.dortatec.iop.widgets.LabelView;
import com.dortatec.iop.widgets.dialog.BottomListDialog;
import com.dortatec.iop.widgets.dialog.DatePickerDialogWrapper;
import com.dortatec.iop.widgets.toast.CustomToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 老板特权编辑
 */
public interface PowerEditView extends LoadingView {

    void onSubmitFailed(String message);

    /**
     * Called by the park dialog after it stores the picked park as pending; the base class
     * forwards it to the one-argument setInTimeText, and setEditable then accepts or rejects that
     * pending park.
     */
    void checkParkPower(String parkCode);

    /**
     * Shows the plate and looks up its status in the committed park, so a park must already have
     * been accepted through setEditable(true).
     */
    void setPlateNumber(String plateNumber);

    void setInTimeText(String parkCode, String vpl);

    /**
     * true makes the pending park the committed one and unlocks only the plate field; false
     * changes no state and shows a long toast.
     */
    void setEditable(boolean editable);

    void onSubmitSuccess();

    /**
     * Takes the vehicle's entry time, empty when there is none; it sets the date-picker limits and
     * unlocks the remaining inputs.
     */
    void setInTime(String inTime);

    void submit(String type, String parkCode, String userId, String vpl, String startTime, String endTime, String remarks);

    /**
     * The names the power screen and PowerPresenter use for the steps above: the plate's status
     * lookup, the submit, the park check, and the failure and success answers.
     */
    void updateParkAndPlate(String parkCode, String vpl);

    void submitOrder(String type, String parkCode, String userId, String vpl, String startTime, String endTime, String remarks);

    /**
     * One-argument park check that subclasses implement; it is separate from the two-argument
     * overload, which looks up a plate.
     */
    void setInTimeText(String parkCode);

    void showError(String message);

    void reset();

    void bindViews(View view);

    /**
     * Owns the form's views and selection state. It leaves the park check, plate lookup, plate
     * picking, submit, error and reset steps to subclasses through the forwarding overrides below.
     */
    abstract class BasePowerEditView extends LoadingView.BaseActivityLoadingView implements PowerEditView {
        private LabelInputView livRemarks;
        private Button confirm;
        private LabelView lvPark;
        private LabelView lvVpl;
        private LabelView lvStartTime;
        private LabelView lvEndTime;
        /**
         * Date part of the vehicle's entry time, or null when it has none. When set, it is the
         * start picker's lower bound and switches the end picker to its now-based range.
         */
        private String startTime;
        /**
         * Committed park, set only by setEditable(true); checkInput, the confirm dialog and the
         * plate lookups all read it.
         */
        private User.ParkInfo parkInfo;
        /**
         * Park picked in the dialog but not yet accepted by the eligibility check.
         */
        private User.ParkInfo parkInfoTemp;
        /**
         * Rebuilt on each park click and kept so that setEditable(true) can close it.
         */
        private BottomListDialog<User.ParkInfo> inDialog;
        /**
         * Loaded once, when the object is constructed; every park dialog lists this same list.
         */
        private final ArrayList<User.ParkInfo> dataList = DatabaseManager.instance.queryAll(User.ParkInfo.class);

        /**
         * Receives the plate row's current text, which is empty before any plate is set.
         */
        public abstract void onPlateSelected(String plateNumber);

        @Override
        public void setInTimeText(String parkCode, String vpl) {
            updateParkAndPlate(parkCode, vpl);
        }

        @Override
        public void submit(String type, String parkCode, String userId, String vpl, String startTime, String endTime, String remarks) {
            submitOrder(type, parkCode, userId, vpl, startTime, endTime, remarks);
        }

        @Override
        public void checkParkPower(String parkCode) {
            setInTimeText(parkCode);
        }

        @Override
        public void onSubmitFailed(String message) {
            showError(message);
        }

        @Override
        public void onSubmitSuccess() {
            reset();
        }

        @Override
        public void bindViews(View view) {
            bindView(view);
        }

        public final ArrayList<User.ParkInfo> getDataList() {
            return this.dataList;
        }

        public final User.ParkInfo getParkInfo() {
            return this.parkInfo;
        }

        public final void setParkInfoTemp(User.ParkInfo parkinfo) {
            this.parkInfoTemp = parkinfo;
        }

        public final String getStartTime() {
            return this.startTime;
        }

        public final BottomListDialog<User.ParkInfo> getInDialog() {
            return this.inDialog;
        }

        public final void setInDialog(BottomListDialog<User.ParkInfo> dialog) {
            this.inDialog = dialog;
        }

        @Override
        public void bindView(View view) {
            // The casts assume the layout has these ids with these widget types; all later methods
            // rely on these fields being assigned here.
            View findViewById = view.findViewById(R.id.lv_park);
            this.lvPark = (LabelView) findViewById;
            View findViewById2 = view.findViewById(R.id.lv_vpl);
            this.lvVpl = (LabelView) findViewById2;
            View findViewById3 = view.findViewById(R.id.lv_start_time);
            this.lvStartTime = (LabelView) findViewById3;
            View findViewById4 = view.findViewById(R.id.lv_end_time);
            this.lvEndTime = (LabelView) findViewById4;
            View findViewById5 = view.findViewById(R.id.liv_remarks);
            this.livRemarks = (LabelInputView) findViewById5;
            View findViewById6 = view.findViewById(R.id.confirm);
            this.confirm = (Button) findViewById6;
            LabelView labelView = this.lvVpl;
            labelView.setImageVisible(false);
            // Everything except the park row starts disabled; the park row is never disabled in
            // this class, so a park can be re-picked at any time.
            disableInputs();
            LabelView labelView2 = this.lvPark;
            labelView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 定位当前已选车场在列表中的位置
                    int selectedIndex = -1;
                    if (getParkInfo() != null) {
                        int index = 0;
                        for (User.ParkInfo item : getDataList()) {
                            if (TextUtils.equals(getParkInfo().getCode(), item.getCode())) {
                                selectedIndex = index;
                            }
                            index++;
                        }
                    }
                    setInDialog(BottomListDialog.Companion.newInstance(getDataList(), selectedIndex));
                    BottomListDialog<User.ParkInfo> dialog = getInDialog();
                    if (dialog != null) {
                        // Kotlin Function1 object: the generic invoke casts the item, runs the
                        // typed invoke, and returns Unit as Kotlin requires.
                        final class ParkSelectedCallback extends Lambda implements Function1 {
                            ParkSelectedCallback() {
                                super(1);
                            }

                            @Override
                            public Object invoke(Object item) {
                                invoke((User.ParkInfo) item);
                                return Unit.INSTANCE;
                            }

                            public final void invoke(User.ParkInfo item) {
                                // Only the pending park is stored here, so a rejected park never
                                // replaces the committed one.
                                setParkInfoTemp(item);
                                checkParkPower(item.getCode());
                            }
                        }
                        dialog.setOnItemSelected(new ParkSelectedCallback());
                    }
                    BottomListDialog<User.ParkInfo> dialog2 = getInDialog();
                    if (dialog2 != null) {
                        dialog2.show(getActivity2().getSupportFragmentManager());
                    }
                }
            });
            LabelView labelView3 = this.lvVpl;
            labelView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plate picking is left to the subclass, which is expected to answer through
                    // setPlateNumber.
                    onPlateSelected(lvVpl.getValueText());
                }
            });
            bindTimePickers();
            Button button = this.confirm;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No confirm dialog opens while any required field is missing; checkInput has
                    // already shown the warning.
                    if (!checkInput()) {
                        return;
                    }
                    final PowerConfirmDialog dialog = new PowerConfirmDialog(getActivity2());
                    User.ParkInfo info = getParkInfo();
                    final class ConfirmCallback extends Lambda implements Function0 {
                        ConfirmCallback() {
                            super(0);
                        }

                        /**
                         * The field values are read again when the user confirms, not taken from
                         * what the dialog showed when it opened.
                         */
                        public final void onConfirm() {
                            dialog.dismiss();
                            // Each submit from this form uses the INTERNAL plate type; the user id
                            // is sent as its decimal string.
                            String typeValue = V3VplType.INSTANCE.getINTERNAL().getTypeValue();
                            User.ParkInfo current = getParkInfo();
                            submit(typeValue, current.getCode(), String.valueOf(UserConfig.INSTANCE.getUserId()),
                                    lvVpl.getValueText(), lvStartTime.getValueText(),
                                    lvEndTime.getValueText(), livRemarks.getValue());
                        }

                        @Override
                        public Object invoke() {
                            onConfirm();
                            return Unit.INSTANCE;
                        }
                    }
                    // The builder calls fill the dialog with the values as they are when it opens,
                    // then attach the confirm callback and show it.
                    dialog.setParkName(info.getName()).setVpl(lvVpl.getValueText())
                            .setStartTime(lvStartTime.getValueText()).setEndTime(lvEndTime.getValueText())
                            .setRemarks(livRemarks.getValue()).setListener(new ConfirmCallback()).show();
                }
            });
        }

        private final void bindTimePickers() {
            LabelView labelView = this.lvStartTime;
            labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialogWrapper picker = new DatePickerDialogWrapper(getActivity2());
                    String valueText = lvStartTime.getValueText();
                    long selectedTime;
                    // The picker opens on the current start value, or on now when the row is
                    // empty.
                    if (valueText.length() == 0) {
                        selectedTime = System.currentTimeMillis();
                    } else {
                        Date date = DateUtils.INSTANCE.getDateFormatter().parse(valueText);
                        selectedTime = date.getTime();
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    // The lower bound is the vehicle's entry date when known, otherwise the
                    // current time.
                    picker.setMinDate(!TextUtils.isEmpty(getStartTime())
                            ? DateUtils.INSTANCE.parseTime(getStartTime(), DateUtils.INSTANCE.getDateFormatter())
                            : currentTimeMillis);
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
                            // The picker's month is zero-based, so month 0 becomes "01"; fields
                            // are zero-padded to match the date formatter that the comparison
                            // below parses with.
                            String date = String.format("%04d-%02d-%02d", year, month + 1, day);
                            lvStartTime.setValueText(date);
                            String endText = lvEndTime.getValueText();
                            // 开始日期晚于结束日期时，结束日期随之调整
                            if (!TextUtils.isEmpty(endText)
                                    && DateUtils.INSTANCE.parseTime(date, DateUtils.INSTANCE.getDateFormatter())
                                    > DateUtils.INSTANCE.parseTime(endText, DateUtils.INSTANCE.getDateFormatter())) {
                                lvEndTime.setValueText(date);
                            }
                        }
                    }
                    picker.setDate(selectedTime, new StartDateCallback());
                    picker.show();
                }
            });
            LabelView labelView2 = this.lvEndTime;
            labelView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialogWrapper picker = new DatePickerDialogWrapper(getActivity2());
                    long currentTimeMillis = System.currentTimeMillis();
                    String startText = lvStartTime.getValueText();
                    long maxDate;
                    // With no entry time, the end range runs from the later of now and the chosen
                    // start to the later of (start plus the configured number of years) and now.
                    // With an entry time, it runs from now to now plus that many years.
                    if (TextUtils.isEmpty(getStartTime())) {
                        Date date = DateUtils.INSTANCE.getDateFormatter().parse(startText);
                        // For example, a start date in the past gives a minimum of now, and a
                        // future start gives the start itself.
                        picker.setMinDate(kotlin.ranges.RangesKt.coerceAtLeast(currentTimeMillis, date.getTime()));
                        maxDate = kotlin.ranges.RangesKt.coerceAtLeast(AndroidExtensionsKt.plusYears(AndroidExtensionsKt.toCalendar(date),
                                BaseConfig.INSTANCE.getLimit()).getTimeInMillis(), currentTimeMillis);
                    } else {
                        picker.setMinDate(currentTimeMillis);
                        Calendar instance = Calendar.getInstance();
                        maxDate = AndroidExtensionsKt.plusYears(instance, BaseConfig.INSTANCE.getLimit())
                                .getTimeInMillis();
                    }
                    picker.setMaxDate(maxDate);
                    String endText = lvEndTime.getValueText();
                    long selectedTime;
                    if (endText.length() == 0) {
                        // With an empty end row, the picker opens at its lower bound.
                        selectedTime = picker.getMinDate();
                    } else {
                        Date date = DateUtils.INSTANCE.getDateFormatter().parse(endText);
                        selectedTime = date.getTime();
                    }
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
                            String date = String.format("%04d-%02d-%02d", year, month + 1, day);
                            lvEndTime.setValueText(date);
                            // Picking an end date re-enables confirm without checking the other
                            // fields; checkInput still guards the submit.
                            confirm.setEnabled(true);
                        }
                    }
                    picker.setDate(selectedTime, new EndDateCallback());
                    picker.show();
                }
            });
        }

        /**
         * Locks plate, dates and remarks while no park has been accepted.
         */
        private final void disableInputs() {
            LabelView labelView = this.lvVpl;
            labelView.setViewEnabled(false);
            LabelView labelView2 = this.lvStartTime;
            labelView2.setViewEnabled(false);
            LabelView labelView3 = this.lvEndTime;
            labelView3.setViewEnabled(false);
            LabelInputView labelInputView = this.livRemarks;
            labelInputView.setViewEnabled(false);
        }

        /**
         * After a park is accepted, only the plate can be chosen; the dates stay locked until
         * setInTime supplies the vehicle's entry time.
         */
        private final void enableVplOnly() {
            LabelView labelView = this.lvVpl;
            labelView.setViewEnabled(true);
            LabelView labelView2 = this.lvStartTime;
            labelView2.setViewEnabled(false);
            LabelView labelView3 = this.lvEndTime;
            labelView3.setViewEnabled(false);
            LabelInputView labelInputView = this.livRemarks;
            labelInputView.setViewEnabled(false);
        }

        /**
         * Leaves the plate row as enableVplOnly set it, and turns on the confirm button.
         */
        private final void enableAllInputs() {
            LabelView labelView = this.lvStartTime;
            labelView.setViewEnabled(true);
            LabelView labelView2 = this.lvEndTime;
            labelView2.setViewEnabled(true);
            LabelInputView labelInputView = this.livRemarks;
            labelInputView.setViewEnabled(true);
            Button button = this.confirm;
            button.setEnabled(true);
        }

        /**
         * 校验必填项，缺失时给出提示
         */
        private final boolean checkInput() {
            // Fields are checked in form order: park, plate, start, end. Only the first missing
            // one gets a warning.
            if (parkInfo == null) {
                ToastManager.INSTANCE.showWarning("请选择车场");
                return false;
            }
            LabelView labelView = this.lvVpl;
            if (TextUtils.isEmpty(labelView.getValueText())) {
                ToastManager.INSTANCE.showWarning("请输入车牌号码");
                return false;
            }
            LabelView labelView2 = this.lvStartTime;
            if (TextUtils.isEmpty(labelView2.getValueText())) {
                ToastManager.INSTANCE.showWarning("请选择开始时间");
                return false;
            }
            LabelView labelView3 = this.lvEndTime;
            if (!TextUtils.isEmpty(labelView3.getValueText())) {
                return true;
            }
            ToastManager.INSTANCE.showWarning("请选择结束时间");
            return false;
        }

        @Override
        public void setEditable(boolean editable) {
            if (editable) {
                // The pending park becomes the committed one before anything reads it, so the
                // lookup below uses the new park.
                User.ParkInfo parkInfo2 = this.parkInfoTemp;
                this.parkInfo = parkInfo2;
                if (this.parkInfo != null) {
                    LabelView labelView = this.lvPark;
                    labelView.setValueText(parkInfo2 != null ? parkInfo2.getName() : null);
                }
                BottomListDialog<User.ParkInfo> bottomListDialog = this.inDialog;
                if (bottomListDialog != null) {
                    // Closes the park list once the park is accepted, so the user does not have to
                    // dismiss it.
                    bottomListDialog.close();
                }
                enableVplOnly();
                LabelView labelView2 = this.lvVpl;
                // When a plate was entered under a previous park, its status is looked up again
                // for the new park.
                if (!TextUtils.isEmpty(labelView2.getValueText())) {
                    User.ParkInfo parkInfo3 = this.parkInfo;
                    String code = parkInfo3.getCode();
                    LabelView labelView3 = this.lvVpl;
                    setInTimeText(code, labelView3.getValueText());
                }
                return;
            }
            // On rejection, the committed park, the fields and the dialog are left unchanged.
            new CustomToast(getActivity2()).showLong("该车场未购买老板特权功能，请切换车场或前往商品中心购买包含此功能的商品。");
        }

        @Override
        public void setPlateNumber(String plateNumber) {
            LabelView labelView = this.lvVpl;
            labelView.setValueText(plateNumber);
            // Reads the committed park's code directly, so this call needs a park accepted
            // earlier.
            User.ParkInfo parkInfo2 = this.parkInfo;
            setInTimeText(parkInfo2.getCode(), plateNumber);
        }

        @Override
        public void setInTime(String inTime) {
            // Today's date in the shared format; it is the default for both date rows.
            String formatTime = DateUtils.INSTANCE.formatTime(System.currentTimeMillis(), DateUtils.INSTANCE.getDateFormatter());
            if (TextUtils.isEmpty(inTime)) {
                this.startTime = null;
                LabelView labelView = this.lvStartTime;
                labelView.setValueText(formatTime);
                LabelView labelView2 = this.lvStartTime;
                labelView2.setBottomTipVisible(false);
            } else {
                // Keeps only the text before the first space, such as "D T" becoming "D"; a value
                // with no space is kept whole. The full entry time still appears in the tip below.
                this.startTime = StringsKt.substringBefore(inTime, " ", inTime);
                LabelView labelView3 = this.lvStartTime;
                labelView3.setBottomTip("该车辆已于" + inTime + "入场");
                LabelView labelView4 = this.lvStartTime;
                labelView4.setValueText(this.startTime);
            }
            LabelView labelView5 = this.lvEndTime;
            // The end date is reset to today on every call, whatever was picked before.
            labelView5.setValueText(formatTime);
            enableAllInputs();
        }
    }
}
