/*
 * Declares what an authorization-edit screen must offer its presenter: showing a record, reading
 * each form field, and the date, shared-space, coupon and submit hooks. The nested abstract class
 * implements most of it over views found under a root view, and getRootView must run first because
 * every lookup goes through that root. getRootView wires the pickers and the submit button,
 * showRecord fills the form from an AuthRecord, and showParkConfig builds the custom-field list
 * from that same record. Date picks recompute the day span and the expired-end warning, then call
 * subclass hooks. Submit validates, asks for confirmation and calls saveAuth, and fillRecord
 * copies the form back into a record.
 */
package com.dortatec.iop.manager.auth.edit;

import com.dortatec.iop.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.telephony.PhoneNumberUtils;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

import com.github.yoojia.inputs.NextInputs;
import com.github.yoojia.inputs.Scheme;
import com.github.yoojia.inputs.StaticScheme;
import com.github.yoojia.inputs.TextInput;
import com.github.yoojia.inputs.Verifier;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.auth.objects.ParkAuthConfig;
import com.dortatec.iop.api.services.auth.objects.VplType;
import com.dortatec.iop.api.services.auth.objects.VplTypeMapper;
import com.dortatec.iop.base.BaseConfig;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.manager.auth.DiscountPickerDialog;
import com.dortatec.iop.manager.auth.ParkConfigView;
import com.dortatec.iop.manager.auth.add.TimeAddWeekView;
import com.dortatec.iop.manager.auth.widget.FormIconInputView;
import com.dortatec.iop.manager.auth.widget.FormInfoTipView;
import com.dortatec.iop.manager.auth.widget.FormLabelInputView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.DateFormatter;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.file.VersionChecker;
import com.dortatec.iop.widgets.LabelView;
import com.dortatec.iop.widgets.TextHelper;
import com.dortatec.iop.widgets.TriangleLayout;
import com.dortatec.iop.widgets.dialog.BottomListDialog;
import com.dortatec.iop.widgets.dialog.ConfirmDialog;
import com.dortatec.iop.widgets.dialog.DatePickerDialogWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 权限编辑视图
 */

public interface AuthEditView extends LoadingView, ParkConfigView {

    /**
     * 显示 Record 信息
     */
    void showRecord(AuthRecord record);

    /**
     * 最终显示的结束时间
     */
    void setEndTime(String time);

    /**
     * 更新可选的共享车位数，车位数不大于1时将隐藏共享车位项
     */
    void updateSharedSpaceCount(int spacesCount);

    /**
     * @param couponMode 优惠券模式
     */
    void setCouponMode(boolean couponMode);

    /**
     * True while the end-time warning tip is showing; the abstract implementation reads that tip
     * view's visibility, and the submit handler stops silently in the same state.
     */
    boolean isEndTimeTipVisible();

    /**
     * Used for dialogs to get the FragmentManager.
     */
    FragmentManager getPickerFragment();

    /**
     * Upper bound for the shared-space picker, which offers every count from 1 through this value
     * inclusive.
     */
    int getSharedSpaceLimit();

    /**
     * Called only after the user accepts the confirm dialog opened by the submit button.
     */
    void saveAuth();

    void confirmSubmit();

    // 当前选择的开始时间
    String getStartDate();

    // 当前选择的结束时间
    String getEndDate();

    // 开始时间和结束时间是否均已填写
    boolean isDateRangeValid();

    // 车位位置编号
    String getParkLocation();

    // 车主名称
    String getUserName();

    // 车主电话
    String getPhone();

    // 车主地址
    String getAddress();

    /**
     * The abstract implementation never returns less than 1, even when the field is empty or 0.
     */
    int getSharedCount();

    // 自定义字段信息
    String getSelectedCustomValue();

    // 车主备注信息
    String getMemo();

    // 限额
    int getCapLimit();

    // 周期
    int getCapCycle();

    // 周期规则
    int getCapRuleIndex();

    // 折扣
    int getDiscountRate();

    // 每日时间段
    List<String> getTimeList();

    // 有效星期
    List<Integer> getWeeks();

    /**
     * Binds the form under rootView; every other member reads views from it.
     */
    void getRootView(View rootView);

    /**
     * Subclasses must supply isSubmitBlocked, onStartDatePicked, onEndDatePicked and the interface
     * members not implemented here, such as getSharedSpaceLimit, saveAuth and setCouponMode.
     */
    abstract class AbstractAuthEditView extends LoadingView.BaseActivityLoadingView implements kotlinx.android.extensions.LayoutContainer, AuthEditView {

        /**
         * Null until getRootView runs; until then getContainerView returns null and every
         * findCachedViewById call returns null.
         */
        private View rootView;
        /**
         * Built in showParkConfig from customItems; it stays null when no park config with a
         * custom display name has arrived.
         */
        private BottomListDialog<String> customPicker;
        /**
         * Index into customItems; 0 is the placeholder entry, for which getSelectedCustomValue
         * returns an empty string.
         */
        private int selectIndex;
        /**
         * Set by showRecord; showParkConfig reads its custom display value, so a record must be
         * shown before the park config.
         */
        private AuthRecord record;
        /**
         * Set by setCouponDiscountEnabled; when true, a start-date pick also calls
         * onStartDatePicked.
         */
        private boolean couponAuth;
        private HashMap<Integer, View> viewCache;
        /**
         * Placeholder at position 0, then the park's custom fields in order, so the positions line
         * up with selectIndex.
         */
        private ArrayList<String> customItems = new ArrayList<>();
        /**
         * The three lazy values below are built on first read; rules reads resources through
         * rootView, so none of them may be read before getRootView.
         */
        private final Lazy<DiscountPickerDialog> discountPicker;
        private final Lazy<List<String>> rules;
        private final Lazy<BottomListDialog<String>> capsRulesPicker;

        public AbstractAuthEditView() {
            discountPicker = LazyKt.lazy(() -> {
                DiscountPickerDialog picker = new DiscountPickerDialog();
                // The chosen discount text goes straight into the discount field, where
                // getDiscountRate later parses it.
                picker.setOnDiscountPicked(value -> {
                    ((FormIconInputView) findCachedViewById(R.id.discount)).setValue(value);
                    return Unit.INSTANCE;
                });
                return picker;
            });
            rules = LazyKt.lazy(() -> {
                // The rule texts double as identifiers: getCapRuleIndex maps the displayed text
                // back to its position in this list.
                String[] stringArray = rootView.getResources().getStringArray(R.array.caps_rules);
                return Arrays.asList(stringArray);
            });
            capsRulesPicker = LazyKt.lazy(() -> {
                // 使用默认选中项创建
                BottomListDialog<String> picker = BottomListDialog.Companion.newInstance(BottomListDialog.Companion,
                        getRules(), 0, 2, null);
                // Writes the chosen rule text into the caps rule field; nothing is saved until
                // fillRecord reads it back.
                picker.setOnSingleSelect(value -> {
                    ((FormInfoTipView) findCachedViewById(R.id.caps_charge_rule)).setValue(value);
                    return Unit.INSTANCE;
                });
                return picker;
            });
        }

        @Override public boolean isEndTimeTipVisible() {
            return ((TriangleLayout) findCachedViewById(R.id.end_time_tip)).getVisibility() == View.VISIBLE;
        }

        @Override
        public void getRootView(View rootView) {
            // Must be stored before any lookup below, since findCachedViewById resolves views
            // through getContainerView, which returns this field.
            this.rootView = rootView;

            // 支持选择的最大共享车位数量，包括本身
            ((FormIconInputView) findCachedViewById(R.id.shared_space_count)).setOnItemClickListener(it -> {
                // Counts 1 through the limit inclusive; with a limit of 3 the list is 1, 2, 3, and
                // a field value of 2 gives index 1. A value not in the list gives index -1. The
                // field must hold a number for parseInt.
                final List<Integer> list = CollectionsKt.toList(new IntRange(1, getSharedSpaceLimit()));
                int currentIndex = list.indexOf(Integer.parseInt(
                        ((FormIconInputView) findCachedViewById(R.id.shared_space_count)).getValue()));
                final BottomListDialog<Integer> dialog = BottomListDialog.Companion.newInstance(list, currentIndex);
                dialog.setOnSingleSelect(data -> {
                    ((FormIconInputView) findCachedViewById(R.id.shared_space_count)).setValue(String.valueOf(data));
                    return Unit.INSTANCE;
                });
                dialog.show(getPickerFragment());
                return Unit.INSTANCE;
            });
            ((FormIconInputView) findCachedViewById(R.id.shared_space_count)).setTipDialogTitle(R.string.tips_title_shared_count);
            ((FormIconInputView) findCachedViewById(R.id.shared_space_count)).setTipsContent(R.string.tips_shared);


            ((FormInfoTipView) findCachedViewById(R.id.start_time)).setOnItemClickListener(it -> {
                final Context context = rootView.getContext();
                final DatePickerDialogWrapper picker = new DatePickerDialogWrapper(context);
                // The picker opens on today when no start date is set; otherwise it opens on the
                // current start date.
                long startDate = getStartDate().isEmpty()
                        ? System.currentTimeMillis()
                        : DateUtils.INSTANCE.getDateFormatter().parseDate(getStartDate()).getTime();

                // The start is bounded only while the end field is still clickable and filled: it
                // may fall from the end date minus the configured limit in years up to the end
                // date itself.
                if (((FormInfoTipView) findCachedViewById(R.id.end_time)).isClickable() && !getEndDate().isEmpty()) {
                    final Date date = DateUtils.INSTANCE.getDateFormatter().parseDate(getEndDate());
                    if (date != null) {
                        picker.setMinDate(AndroidExtensionsKt.plusYears(AndroidExtensionsKt.toCalendar(date), -BaseConfig.INSTANCE.getLimit()).getTimeInMillis());
                        picker.setMaxDate(date.getTime());
                    }
                }

                picker.initialize(startDate, (year, monthOfYear, dayOfMonth) -> {
                    // The picker's month is zero-based, hence the +1; the pattern pads to
                    // yyyy-MM-dd, so month index 0 becomes 01.
                    String format = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                    ((FormInfoTipView) findCachedViewById(R.id.start_time)).setValue(format);

                    // Uses the end field's current text, which may be empty; updateTimeRange then
                    // skips the span.
                    updateTimeRange(format, ((FormInfoTipView) findCachedViewById(R.id.end_time)).getValue());

                    // The start hook runs only in coupon mode, but the end hook runs after every
                    // start pick.
                    if (couponAuth) {
                        onStartDatePicked();
                    }

                    onEndDatePicked();
                    return Unit.INSTANCE;
                });
                picker.show();
                return Unit.INSTANCE;
            });
            ((FormInfoTipView) findCachedViewById(R.id.end_time)).setOnItemClickListener(it -> {
                final Context context = rootView.getContext();
                final DatePickerDialogWrapper picker = new DatePickerDialogWrapper(context);

                // The end date can never be set earlier than today.
                long minInMillis = System.currentTimeMillis();

                // Update min/max date.
                final Date startDate = DateUtils.INSTANCE.getDateFormatter().parseDate(getStartDate());
                if (startDate != null) {
                    // Min is the later of the start date and now, and max is start plus the limit
                    // in years, but never below min. If start plus the limit has already passed,
                    // min and max are both now.
                    picker.setMinDate(Math.max(startDate.getTime(), minInMillis));
                    picker.setMaxDate(Math.max(picker.getMinDate(),
                            AndroidExtensionsKt.plusYears(AndroidExtensionsKt.toCalendar(startDate), BaseConfig.INSTANCE.getLimit()).getTimeInMillis()));
                } else {
                    // With no parseable start date, the window runs from today to today plus the
                    // limit in years.
                    picker.setMinDate(minInMillis);
                    picker.setMaxDate(
                            AndroidExtensionsKt.plusYears(Calendar.getInstance(), BaseConfig.INSTANCE.getLimit()).getTimeInMillis());
                }

                final Date endDate = DateUtils.INSTANCE.getDateFormatter().parseDate(getEndDate());
                // Opens on the current end date, or on the min (now) when the end field is empty
                // or unparseable.
                long initInMillis = endDate != null ? endDate.getTime() : minInMillis;
                picker.initialize(initInMillis, (year, monthOfYear, dayOfMonth) -> {
                    String format = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                    ((FormInfoTipView) findCachedViewById(R.id.end_time)).setValue(format);

                    updateTimeRange(getStartDate(), format);
                    // Uses the date-only formatter because the field holds yyyy-MM-dd text, unlike
                    // showRecord, which checks the raw datetime.
                    updateEndTimeTip(format, DateUtils.INSTANCE.getDateFormatter());

                    onEndDatePicked();
                    return Unit.INSTANCE;
                });

                picker.show();

                return Unit.INSTANCE;
            });

            final TriangleLayout endTimeTip = (TriangleLayout) findCachedViewById(R.id.end_time_tip);
            // The warning tip is anchored to the end-time value view and shows the expired-end
            // text.
            styleTipLayout(endTimeTip, ((FormInfoTipView) findCachedViewById(R.id.end_time)).getValueView(), R.string.tip_end_time_is_expired);

            final EditText etName = ((FormLabelInputView) findCachedViewById(R.id.username)).getInputView();
            // The name rule passes whenever the username view does not report itself invalid. The
            // phone rule strips separators first, then checks the result against the mainland
            // mobile pattern. Failure messages are shown as warning toasts.
            final NextInputs validator = new com.github.yoojia.inputs.AndroidNextInputs()
                    .add(etName, new Scheme(new Verifier() {
                        @Override
                        public final boolean perform(String inputText) {
                            return !((FormLabelInputView) findCachedViewById(R.id.username)).isInvalid();
                        }
                    }))
                    .add(new TextInput<EditText>(((FormLabelInputView) findCachedViewById(R.id.phone_number)).getInputView()) {
                                   @Override protected String filterValue(String text) {
                                       // Spaces and dashes the user typed are removed before
                                       // matching, so a formatted number still passes.
                                       String trim = PhoneNumberUtils.stripSeparators(text);
                                       return trim;
                                   }
                               },
                            StaticScheme.chineseMobile().msg(AndroidExtensionsKt.getString(R.string.text_right_phone)))
                    .setMessageDisplay(ToastErrorListener.INSTANCE);

            ((FormIconInputView) findCachedViewById(R.id.discount)).setOnItemClickListener(it -> {
                getDiscountPicker().show(getPickerFragment());
                return Unit.INSTANCE;
            });
            ((FormIconInputView) findCachedViewById(R.id.discount)).setTipDialogTitle(R.string.tips_title_dis);
            ((FormIconInputView) findCachedViewById(R.id.discount)).setTipsContent(R.string.tips_rebate);

            TextHelper textHelper = TextHelper.INSTANCE;
            EditText cycle = ((FormIconInputView) findCachedViewById(R.id.caps_cycle)).getInputView();
            // Caps cycle input is capped at 4 characters and caps limit at 5; both are parsed to
            // int by getCapCycle and getCapLimit.
            textHelper.addInputFilter(cycle, new InputFilter.LengthFilter(4));

            EditText limit = ((FormIconInputView) findCachedViewById(R.id.caps_limit)).getInputView();
            textHelper.addInputFilter(limit, new InputFilter.LengthFilter(5));

            ((FormIconInputView) findCachedViewById(R.id.caps_cycle)).setTipDialogTitle(R.string.tips_title_cycle_time);
            ((FormIconInputView) findCachedViewById(R.id.caps_cycle)).setTipsContent(R.string.tips_content_capped);

            ((FormIconInputView) findCachedViewById(R.id.caps_limit)).setTipDialogTitle(R.string.tips_title_cycle_money);
            ((FormIconInputView) findCachedViewById(R.id.caps_limit)).setTipsContent(R.string.tips_capped_money);

            // 封顶计费规则
            ((FormInfoTipView) findCachedViewById(R.id.caps_charge_rule)).setOnItemClickListener(it -> {
                getCapsRulesPicker().show(getPickerFragment());
                return Unit.INSTANCE;
            });

            ((Button) findCachedViewById(R.id.submit)).setOnClickListener(new View.OnClickListener() {
                @Override public final void onClick(View v) {
                    // Checks run in order: field validation, the subclass block, the expired-end
                    // warning, then a non-empty week selection. Only if all pass is the confirm
                    // dialog shown, and saveAuth runs only on confirm.
                    if (validator.test()) {
                        boolean canSubmit = !isSubmitBlocked();
                        if (canSubmit) {
                            if (((TriangleLayout) findCachedViewById(R.id.end_time_tip)).getVisibility() == View.VISIBLE) {
                                // Stops without a message because the visible tip already tells
                                // the user why.
                                return;
                            }
                            if (getWeeks().isEmpty()) {
                                ToastManager.INSTANCE.showWarning("至少选择一天有效星期");
                                return;
                            }
                            final Context context = rootView.getContext();
                            new ConfirmDialog(context, R.string.msg_modify_confirm).showConfirm(() -> {
                                saveAuth();
                                return Unit.INSTANCE;
                            });
                        }
                    }
                }
            });
        }

        /**
         * Subclass hook; returning true makes the submit button do nothing after validation
         * passes.
         */
        public abstract boolean isSubmitBlocked();

        /**
         * A null record is ignored and leaves the form and the stored record unchanged.
         */
        @Override public void showRecord(AuthRecord record) {
            if (null != record) {
                this.record = record;
                ((FormInfoTipView) findCachedViewById(R.id.auth_type)).setValue(record.getCardTypeName());
                //是否为商家优惠
                updateCouponMode(record.isCouponAuth());
                setCouponMode(record.isCouponAuth());

                ((FormIconInputView) findCachedViewById(R.id.shared_space_count)).setValue(String.valueOf(record.getShareCount()));

                // The record holds full datetime text; the fields show only the date part,
                // converted from the datetime to the date format.
                final String startDate = DateUtils.INSTANCE.convertFormat(record.getStartTime(), DateUtils.INSTANCE.getDateTimeFormatter(), DateUtils.INSTANCE.getDateFormatter());
                final String endDate = DateUtils.INSTANCE.convertFormat(record.getEndTime(), DateUtils.INSTANCE.getDateTimeFormatter(), DateUtils.INSTANCE.getDateFormatter());

                ((FormInfoTipView) findCachedViewById(R.id.start_time)).setValue(startDate);
                ((FormInfoTipView) findCachedViewById(R.id.end_time)).setValue(endDate);

                // The span is inclusive. A record running from 00:00:00 to 23:59:59 on the same
                // day gives 86399999 / 86400000 = 0, plus 1, so 1 day.
                if (!TextUtils.isEmpty(record.getEndTime()) && !TextUtils.isEmpty(record.getStartTime())) {
                    long endTs = DateUtils.INSTANCE.getDateTimeFormatter().parseDate(record.getEndTime()).getTime();
                    long startTs = DateUtils.INSTANCE.getDateTimeFormatter().parseDate(record.getStartTime()).getTime();
                    showDayCount((endTs - startTs) / 86400000L + 1);
                }

                // Passes the datetime formatter because record.getEndTime() still holds the full
                // datetime text.
                updateEndTimeTip(record.getEndTime(), DateUtils.INSTANCE.getDateTimeFormatter());

                ((FormLabelInputView) findCachedViewById(R.id.username)).setValue(record.getUserName());
                ((FormLabelInputView) findCachedViewById(R.id.phone_number)).setValue(record.getPhone());
                ((FormLabelInputView) findCachedViewById(R.id.address)).setValue(record.getAddress());
                ((FormLabelInputView) findCachedViewById(R.id.park_location_number)).setValue(record.getParkLocation());
                ((FormLabelInputView) findCachedViewById(R.id.memo)).setValue(record.getMemo());

                // In the new mode the discount and caps fields are hidden entirely, and the type
                // mapping and week view below are skipped.
                if (record.isNewAuthMode()) {//新权限方式，简化显示
                    setViewsVisibility(View.GONE,
                            findCachedViewById(R.id.discount),
                            findCachedViewById(R.id.caps_cycle), findCachedViewById(R.id.caps_limit),
                            findCachedViewById(R.id.caps_charge_rule));

                    // Passes the negated coupon flag; a true value disables the end-date picker
                    // and sets couponAuth.
                    setCouponDiscountEnabled(!record.isCouponAuth());
                } else {
                    boolean versionAtLeast414 = VersionChecker.INSTANCE.isAtLeast414(record.getArmVersion());
                    // Discount is stored in tenths: 85 shows as 8.5, and getDiscountRate turns 8.5
                    // back into 85. A zero discount leaves the field as it was.
                    if (record.getDiscount() != 0) {
                        ((FormIconInputView) findCachedViewById(R.id.discount)).setValue(String.format("%.1f", record.getDiscount() / 10f));
                    }

                    ((FormIconInputView) findCachedViewById(R.id.caps_limit)).setValue(record.getCapAmount());
                    ((FormIconInputView) findCachedViewById(R.id.caps_cycle)).setValue(record.getCapCycle());
                    ((FormInfoTipView) findCachedViewById(R.id.caps_charge_rule)).setValue(getRules().get(record.getCapRule()));

                    // When no type maps, the caps and discount visibility and the week view are
                    // left as they were.
                    VplType vplType = VplTypeMapper.INSTANCE.mapType(record.getCardTypeId(), versionAtLeast414);
                    if (null != vplType) {
                        boolean caps = vplType.getCaps();
                        // Despite its name, setViewsEnabled shows or hides these views; they are
                        // never just disabled.
                        setViewsEnabled(caps, findCachedViewById(R.id.caps_cycle),
                                findCachedViewById(R.id.caps_limit), findCachedViewById(R.id.caps_charge_rule));

                        boolean discount = vplType.getDiscount();
                        setViewsEnabled(discount, findCachedViewById(R.id.discount));

                        TimeAddWeekView twvChoose = (TimeAddWeekView) findCachedViewById(R.id.twv_choose);
                        // Null converted dates are passed as empty strings.
                        twvChoose.applyTimeRangeWithWeeks(startDate != null ? startDate : "", endDate != null ? endDate : "", record.getWeekList());
                        twvChoose.setTimeRange(record.getSlotTime());
                    }
                }

            }
        }

        @Override public void showParkConfig(ParkAuthConfig config) {
            // An empty custom display name hides the custom row and leaves the picker and item
            // list untouched.
            if (!TextUtils.isEmpty(config.getCustom_display_name())) {
                ((LabelView) findCachedViewById(R.id.lvv_custom)).setVisibility(View.VISIBLE);
                ((LabelView) findCachedViewById(R.id.lvv_custom)).setLabelText(config.getCustom_display_name());
                // The list is rebuilt from scratch. The index starts at 1 because the placeholder
                // occupies position 0. If several fields equal the record's value, the last match
                // wins. If none match, selectIndex keeps its previous value.
                customItems.clear();
                int index = 1;
                customItems.add("空");
                ArrayList<String> fields = config.getCustom_fields();
                if (fields != null) {
                    for (String value : fields) {
                        if (TextUtils.equals(record.getCustom_display_value(), value)) {
                            selectIndex = index;
                        }
                        customItems.add(value);
                        index++;
                    }
                }
                customPicker = BottomListDialog.Companion.newInstance(customItems, selectIndex);
                if (customPicker != null) {
                    // Maps the picked text back to its position in customItems and shows it; with
                    // duplicate texts the last matching position is kept.
                    customPicker.setOnSingleSelect(data -> {
                        int position = 0;
                        for (String value1 : customItems) {
                            if (TextUtils.equals(value1, data)) {
                                selectIndex = position;
                                ((LabelView) findCachedViewById(R.id.lvv_custom)).setValueText(value1);
                            }
                            position++;
                        }
                        return Unit.INSTANCE;
                    });
                    // 回显当前选中项
                    Function1<String, Unit> listener = customPicker.getOnSingleSelect();
                    if (listener != null) {
                        String item = customItems.get(selectIndex);
                        listener.invoke(item);
                    }
                }

                ((LabelView) findCachedViewById(R.id.lvv_custom)).setOnClickListener(new View.OnClickListener() {
                    @Override public final void onClick(View v) {
                        if (customPicker != null) {
                            // This picker uses getHostFragmentManager, not getPickerFragment like
                            // the other dialogs.
                            customPicker.show(getHostFragmentManager());
                        }
                    }
                });
            } else {
                ((LabelView) findCachedViewById(R.id.lvv_custom)).setVisibility(View.GONE);
            }
        }

        /**
         * Entry point for the presenter to push a computed end date; it refreshes the span and the
         * expired warning, like a user pick.
         */
        @Override public void setEndTime(String endTime) {
            ((FormInfoTipView) findCachedViewById(R.id.end_time)).setValue(endTime);
            updateTimeRange(((FormInfoTipView) findCachedViewById(R.id.start_time)).getValue(), endTime);
            updateEndTimeTip(endTime, DateUtils.INSTANCE.getDateFormatter());
        }

        public abstract void onStartDatePicked();

        public abstract void onEndDatePicked();

        /**
         * Overwrites the given record in place and returns it. Weeks 1, 3 and 5 become "1,3,5",
         * and no weeks give "". getTimeList must hold at least two entries. Start gets 00:00:00
         * and end gets 23:59:59, so both end days are fully covered.
         */
        public AuthRecord fillRecord(AuthRecord record) {
            String weeks = "";
            int position = 0;
            for (Integer element : getWeeks()) {
                if (0 == position) {
                    weeks = weeks + element.intValue();
                } else {
                    weeks = weeks + ',' + element.intValue();
                }
                position++;
            }

            String timeList = getTimeList().get(0) + "," + getTimeList().get(1);

            record.setAddress(getAddress());
            record.setMemo(getMemo());
            record.setParkLocation(getParkLocation());
            record.setPhone(getPhone());
            record.setUserName(getUserName());
            record.setStartTime(getStartDate() + " 00:00:00");
            record.setEndTime(getEndDate() + " 23:59:59");

            // Caps amount and cycle are stored as the raw field text, not the parsed ints from
            // getCapLimit and getCapCycle.
            record.setCapAmount(((FormIconInputView) findCachedViewById(R.id.caps_limit)).getValue());
            record.setCapCycle(((FormIconInputView) findCachedViewById(R.id.caps_cycle)).getValue());
            record.setCapRule(getCapRuleIndex());
            record.setDiscount(getDiscountRate());
            record.setWeek_type(weeks);
            record.setTime_period(timeList);
            return record;
        }

        /**
         * Hides the row at 1 space or fewer, and lowers a current value that exceeds the new
         * count; a value of 4 with 2 spaces becomes 2.
         */
        @Override public void updateSharedSpaceCount(int spacesCount) {
            ((FormIconInputView) findCachedViewById(R.id.shared_space_count)).setVisibility(spacesCount > 1 ? View.VISIBLE : View.GONE);
            if (AndroidExtensionsKt.toInt(((FormIconInputView) findCachedViewById(R.id.shared_space_count)).getValue()) > spacesCount) {
                ((FormIconInputView) findCachedViewById(R.id.shared_space_count)).setValue(String.valueOf(spacesCount));
            }
        }

        /**
         * Creates the cache on first use. It returns null while getContainerView() has no root view, and that
         * miss is not cached, so a later call retries. A null lookup result counts as a miss and
         * is queried again next time.
         */
        public View findCachedViewById(int id) {
            if (viewCache == null) {
                viewCache = new HashMap<>();
            }
            View view = viewCache.get(id);
            if (view == null) {
                View containerView = getContainerView();
                if (containerView == null) {
                    return null;
                }
                view = containerView.findViewById(id);
                viewCache.put(id, view);
            }
            return view;
        }

        /**
         * 计算并显示时间跨度
         */
        private void updateTimeRange(String startDate, String endDate) {

            // The week view receives the range only when both dates are present.
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                ((TimeAddWeekView) findCachedViewById(R.id.twv_choose)).applyTimeRange(startDate, endDate);
            }

            // The span counts both end days: the same day gives 0 / 86400000 + 1 = 1, and
            // consecutive days give 2. An unparseable date counts as 0 milliseconds.
            if (!"".equals(endDate) && !"".equals(startDate)) {
                Date end = DateUtils.INSTANCE.getDateFormatter().parseDate(endDate);
                long endMills = end != null ? end.getTime() : 0;

                Date start = DateUtils.INSTANCE.getDateFormatter().parseDate(startDate);
                long startMills = start != null ? start.getTime() : 0;

                long days = (endMills - startMills) / 86400000L + 1;
                showDayCount(days);
            }
        }

        private void updateEndTimeTip(String endDate, DateFormatter formatter) {
            // The warning is updated only while at least one date field reports itself clickable;
            // otherwise its visibility is left as is.
            if (((FormInfoTipView) findCachedViewById(R.id.start_time)).isClickable()
                    || ((FormInfoTipView) findCachedViewById(R.id.end_time)).isClickable()) {
                boolean before = DateUtils.INSTANCE.isBeforeToday(endDate, formatter);
                ((TriangleLayout) findCachedViewById(R.id.end_time_tip)).setVisibility(before ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * The day count appears as the end field's tip, coloured with the current skin's theme
         * colour.
         */
        private void showDayCount(long days) {
            ((FormInfoTipView) findCachedViewById(R.id.end_time)).showTip(
                    AndroidExtensionsKt.getFormattedString(R.string.format_auth_d_day, new Object[]{days}),
                    solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.theme)
            );
        }

        private void setViewsVisibility(int visibility, View... views) {
            for (View view : views) {
                view.setVisibility(visibility);
            }
        }

        /**
         * True maps to VISIBLE and false to GONE, so a disabled view also gives up its layout
         * space.
         */
        private void setViewsEnabled(boolean enabled, View... views) {
            setViewsVisibility(enabled ? View.VISIBLE : View.GONE, views);
        }

        /**
         * @param isCouponAuth true-商家优惠，false-其它类型权限
         */
        private void updateCouponMode(boolean isCouponAuth) {
            // Coupon records lock both dates: click listeners are removed, values are greyed out
            // and the type tip is shown. Otherwise the start field checks for emptiness and the
            // values use the default text colour.
            if (isCouponAuth) {
                ((FormInfoTipView) findCachedViewById(R.id.start_time)).setOnItemClickListener(null);
                ((FormInfoTipView) findCachedViewById(R.id.start_time)).setValueColor(AndroidExtensionsKt.getColor(R.color.text_light_grey));
                ((FormInfoTipView) findCachedViewById(R.id.end_time)).setOnItemClickListener(null);

                TextView tips = (TextView) findCachedViewById(R.id.auth_type_tip);
                tips.setVisibility(View.VISIBLE);
                ((FormInfoTipView) findCachedViewById(R.id.end_time)).setValueColor(AndroidExtensionsKt.getColor(R.color.text_light_grey));

            } else {
                ((TextView) findCachedViewById(R.id.auth_type_tip)).setVisibility(View.GONE);
                ((FormInfoTipView) findCachedViewById(R.id.start_time)).setTipToCheckEmpty(true);

                ((FormInfoTipView) findCachedViewById(R.id.start_time)).setValueColor(AndroidExtensionsKt.getColor(R.color.text_default_black));
                ((FormInfoTipView) findCachedViewById(R.id.end_time)).setValueColor(AndroidExtensionsKt.getColor(R.color.text_default_black));
            }
        }

        /**
         * The flag is stored either way; only true also removes the end-date listener and greys
         * its value.
         */
        private void setCouponDiscountEnabled(boolean enabled) {
            if (enabled) {
                ((FormInfoTipView) findCachedViewById(R.id.end_time)).setOnItemClickListener(null);
                ((FormInfoTipView) findCachedViewById(R.id.end_time)).setValueColor(AndroidExtensionsKt.getColor(R.color.text_light_grey));
            }
            couponAuth = enabled;
        }

        private void styleTipLayout(TriangleLayout tipLayout, View anchorView, int resId) {

            Context context = tipLayout.getContext();

            tipLayout.setRectBackgroundColor(Color.parseColor("#FFF8BE"));
            tipLayout.setTextColor(Color.parseColor("#FF9B33"));

            Resources resources = context.getResources();
            Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_arrow_yellow);

            tipLayout.setTriangleBitmap(bitmap);
            tipLayout.setAnchorView(anchorView);
            // The tip's triangle bitmap sits at the start edge, pointing at anchorView.
            tipLayout.setTriangleGravity(Gravity.START);

            tipLayout.setText(resId);
        }

        private List<String> getRules() {
            return rules.getValue();
        }

        private BottomListDialog<String> getCapsRulesPicker() {
            return capsRulesPicker.getValue();
        }

        @Override public String getStartDate() {
            return ((FormInfoTipView) findCachedViewById(R.id.start_time)).getValue();
        }

        @Override public String getEndDate() {
            return ((FormInfoTipView) findCachedViewById(R.id.end_time)).getValue();
        }

        @Override public boolean isDateRangeValid() {
            // True only when both date fields hold non-empty text; parseability is not checked.
            return !TextUtils.isEmpty(getStartDate()) && !TextUtils.isEmpty(getEndDate());
        }


        /**
         * Implements the LayoutContainer lookup that findCachedViewById relies on; returns null
         * before getRootView.
         */
        @Override public View getContainerView() {
            return rootView;
        }

        private DiscountPickerDialog getDiscountPicker() {
            return discountPicker.getValue();
        }


        @Override public String getParkLocation() {
            return ((FormLabelInputView) findCachedViewById(R.id.park_location_number)).getValue();
        }


        @Override public String getUserName() {
            return ((FormLabelInputView) findCachedViewById(R.id.username)).getValue();
        }


        @Override public String getPhone() {
            return ((FormLabelInputView) findCachedViewById(R.id.phone_number)).getValue();
        }


        @Override public String getAddress() {
            return ((FormLabelInputView) findCachedViewById(R.id.address)).getValue();
        }

        @Override public int getSharedCount() {
            return Math.max(AndroidExtensionsKt.toInt(((FormIconInputView) findCachedViewById(R.id.shared_space_count)).getValue()), 1);
        }


        @Override public String getMemo() {
            return ((FormLabelInputView) findCachedViewById(R.id.memo)).getValue();
        }


        @Override public int getCapLimit() {
            return AndroidExtensionsKt.toInt(((FormIconInputView) findCachedViewById(R.id.caps_limit)).getValue());
        }


        @Override public int getCapCycle() {
            return AndroidExtensionsKt.toInt(((FormIconInputView) findCachedViewById(R.id.caps_cycle)).getValue());
        }


        @Override public int getCapRuleIndex() {
            // Text not found in rules gives -1, which is clamped to 0, the first rule.
            return Math.max(getRules().indexOf(((FormInfoTipView) findCachedViewById(R.id.caps_charge_rule)).getValue()), 0);
        }


        @Override public int getDiscountRate() {
            // Turns the shown decimal into tenths: 8.5 becomes 85. The cast truncates toward zero.
            return (int) (AndroidExtensionsKt.toFloat(((FormIconInputView) findCachedViewById(R.id.discount)).getValue()) * 10);
        }

        @Override
        public List<String> getTimeList() {
            return ((TimeAddWeekView) findCachedViewById(R.id.twv_choose)).getTimeList();
        }


        @Override public List<Integer> getWeeks() {
            return ((TimeAddWeekView) findCachedViewById(R.id.twv_choose)).getWeeks();
        }

        @Override public String getSelectedCustomValue() {
            String value = "";
            // Position 0 is the placeholder, so it and any unset selection return an empty string.
            if (selectIndex > 0) {
                Object obj = customItems.get(selectIndex);
                value = (String) obj;
            }
            return value;
        }
    }
}
