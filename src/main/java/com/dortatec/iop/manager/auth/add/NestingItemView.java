/*
 * Form for one park's authorization entry: the user picks a card type, start and end dates and
 * weekdays or time slots, and for some types a count or money amount. The date pickers, the type
 * picker and the external setters all write the shared cardTypeId, startTime and endTime fields,
 * and these feed TimeAddWeekView, validate and getData. setParkInfo should run before
 * setCardTypes, because setCardTypes at once applies the preselected type and that step reads
 * parkCode to choose the V2 or V3 type mapping. Callers run validate first and then getData, which
 * throws on an unparsable visible money amount.
 */
package com.dortatec.iop.manager.auth.add;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.auth.objects.V2VplType;
import com.dortatec.iop.api.services.auth.objects.V3VplType;
import com.dortatec.iop.api.services.auth.objects.VplType;
import com.dortatec.iop.api.services.auth.objects.VplTypeMapper;
import com.dortatec.iop.base.BaseConfig;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.database.ParkRepository;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.file.VersionChecker;
import com.dortatec.iop.widgets.LabelInputView;
import com.dortatec.iop.widgets.LabelView;
import com.dortatec.iop.widgets.dialog.BottomListDialog;
import com.dortatec.iop.widgets.dialog.DatePickerDialogWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref;

public class NestingItemView extends FrameLayout {

    private final TextView parkingNameView;
    private final LabelView typeView;
    private final LabelView startTimeView;
    private final LabelView endTimeView;
    private final LabelInputView countInput;
    private final TimeAddWeekView weekView;
    private final LabelInputView moneyInput;


    private BottomListDialog<VplType> typePicker;
    /**
     * True when the chosen type stores hours; getData then converts the count to seconds instead
     * of multiplying it by 100.
     */
    private boolean hourMode;
    /**
     * Holds the chosen type's typeValue; it stays empty until a type is applied, and validate
     * fails while it is empty.
     */
    private String cardTypeId = "";
    /**
     * Both dates are kept as text; the pickers write them zero-padded as year-month-day, and they
     * are parsed back with the DateUtils date formatter whenever a picker opens.
     */
    private String startTime = "";
    private String endTime = "";

    private FragmentManager fragmentManager;
    /**
     * Optional; it receives (cardTypeId, startTime, endTime) after either date is picked.
     */
    private Function3<? super String, ? super String, ? super String, Unit> timeListener;
    /**
     * Used to look up the park version, which decides whether types are mapped as V2 or V3; empty
     * until setParkInfo.
     */
    private String parkCode = "";
    /**
     * Null until setParkInfo; while it is empty validate fails without a warning and getData sends
     * an empty depot id.
     */
    private String parkId;

    public NestingItemView(Context context, boolean isSupportMoney,
                           Function3<? super String, ? super String, ? super String, Unit> timeListener,
                           AttributeSet attrs) {
        // Inflates getLayout() into this frame, so any layout returned there must contain every id
        // looked up below.
        super(context, attrs);
        this.timeListener = timeListener;
        inflate(getContext(), getLayout(), this);
        View findViewById = findViewById(R.id.tv_parking_name);
        parkingNameView = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.lvv_type);
        typeView = (LabelView) findViewById2;
        View findViewById3 = findViewById(R.id.lvv_start_time);
        startTimeView = (LabelView) findViewById3;
        View findViewById4 = findViewById(R.id.lvv_end_time);
        endTimeView = (LabelView) findViewById4;
        View findViewById5 = findViewById(R.id.liv_count);
        countInput = (LabelInputView) findViewById5;
        View findViewById6 = findViewById(R.id.twv_choose);
        weekView = (TimeAddWeekView) findViewById6;
        View findViewById7 = findViewById(R.id.liv_money);
        moneyInput = (LabelInputView) findViewById7;
        // This visibility later decides whether validate checks the amount and whether getData
        // fills the interval.
        moneyInput.setVisibility(isSupportMoney ? VISIBLE : GONE);
        bindListeners();
    }

    public NestingItemView(Context context, boolean isSupportMoney) {
        this(context, isSupportMoney, null, null);
    }

    public NestingItemView(Context context, boolean isSupportMoney,
                           Function3<? super String, ? super String, ? super String, Unit> timeListener) {
        this(context, isSupportMoney, timeListener, null);
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own fields are
     * initialised.
     */
    protected int getLayout() {
        return R.layout.item_nesting_view;
    }


    private void bindListeners() {
        // Both date pickers do nothing for the temporary type, so its dates change only through
        // setTimeRange or fillDefaultStartTime.
        startTimeView.setOnClickListener(v -> {
            if (Objects.equals(cardTypeId, VplType.Companion.getTYPE_LIN_SHI_ID())) {
                return;
            }
            DatePickerDialogWrapper datePickerDialog = new DatePickerDialogWrapper(getRootView().getContext());
            long currentTime;

            // With no start yet the dialog opens on today; otherwise it opens on the stored start.
            if (TextUtils.isEmpty(startTime)) {
                currentTime = System.currentTimeMillis();
            } else {
                Date parse = DateUtils.INSTANCE.getDateFormatter().parse(startTime);
                if (parse == null) {
                    throw new NullPointerException();
                }
                currentTime = parse.getTime();
            }
            //设置结束日期
            Calendar calendar1;
            // The start may not pass the chosen end, and it may go back at most the configured
            // limit from the end, or from today when no end is set.
            if (TextUtils.isEmpty(endTime) == false) {
                Date end = DateUtils.INSTANCE.getDateFormatter().parse(endTime);
                if (end == null) {
                    throw new NullPointerException();
                }
                datePickerDialog.setMaxDate(end.getTime());
                calendar1 = AndroidExtensionsKt.toCalendar(end);
            } else {
                calendar1 = Calendar.getInstance();
            }
            calendar1 = AndroidExtensionsKt.shift(calendar1, -BaseConfig.INSTANCE.getLimit());
            datePickerDialog.setMinDate(calendar1.getTimeInMillis());
            //设置开始日期
            datePickerDialog.init(currentTime, new Function3<Integer, Integer, Integer, Unit>() {
                @Override
                public Unit invoke(Integer integer, Integer integer2, Integer integer3) {
                    onDateSet(integer, integer2, integer3);
                    return Unit.INSTANCE;
                }

                public void onDateSet(int year, int month, int dayOfMonth) {
                    // The picker's month is zero-based, so 1 is added; the first month is written
                    // as 01.
                    startTime = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth);
                    startTimeView.setValueText(startTime);
                    if (timeListener != null) {
                        timeListener.invoke(cardTypeId, startTime, endTime);
                    }
                    // Updates the week view only once both dates are present.
                    refreshWeekRange();
                }

            });
            datePickerDialog.show();
        });

        endTimeView.setOnClickListener(v -> {
            if (Objects.equals(cardTypeId, VplType.Companion.getTYPE_LIN_SHI_ID())) {
                return;
            }
            DatePickerDialogWrapper datePickerDialog = new DatePickerDialogWrapper(getRootView().getContext());
            //设置最小日期
            long currentTime = System.currentTimeMillis();
            Calendar startCalendar;
            if (TextUtils.isEmpty(startTime) == false) {
                Date parse = DateUtils.INSTANCE.getDateFormatter().parse(startTime);
                if (parse == null) {
                    throw new NullPointerException();
                }
                // The earliest end is today or the start, whichever is later.
                datePickerDialog.setMinDate(kotlin.ranges.RangesKt.coerceAtLeast(currentTime, parse.getTime()));

                startCalendar = AndroidExtensionsKt.toCalendar(parse);
                startCalendar = AndroidExtensionsKt.shift(startCalendar, BaseConfig.INSTANCE.getLimit());
                // The latest end is the start shifted by the limit, but never before now; if that
                // shift still lands in the past, both bounds become now and only today is
                // selectable.
                datePickerDialog.setMaxDate(kotlin.ranges.RangesKt.coerceAtLeast(startCalendar.getTimeInMillis(), currentTime));
            } else {
                datePickerDialog.setMinDate(currentTime);
                startCalendar = Calendar.getInstance();
                datePickerDialog.setMaxDate(AndroidExtensionsKt.shift(startCalendar, BaseConfig.INSTANCE.getLimit()).getTimeInMillis());
            }
            long time;
            if (TextUtils.isEmpty(endTime)) {
                // With no end yet, the dialog opens at the lower bound just set.
                time = datePickerDialog.getMinDate();
            } else {
                Date end = DateUtils.INSTANCE.getDateFormatter().parse(endTime);
                if (end == null) {
                    throw new NullPointerException();
                }
                time = end.getTime();
            }

            datePickerDialog.init(time, new Function3<Integer, Integer, Integer, Unit>() {
                @Override
                public Unit invoke(Integer integer, Integer integer2, Integer integer3) {
                    onDateSet(integer, integer2, integer3);
                    return Unit.INSTANCE;
                }

                public void onDateSet(int year, int month, int dayOfMonth) {
                    endTime = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth);
                    endTimeView.setValueText(endTime);
                    if (timeListener != null) {
                        timeListener.invoke(cardTypeId, startTime, endTime);
                    }
                    refreshWeekRange();
                }
            });

            datePickerDialog.show();
        });
    }


    public final boolean isLinShiType() {
        // Uses the same test that locks both date pickers.
        return Objects.equals(cardTypeId, VplType.Companion.getTYPE_LIN_SHI_ID());
    }

    public final boolean isMoneyType() {
        // isAtLeast414 on the park version selects V2 mapping when true and V3 when false; the
        // mapped type's value is then compared with that family's stored-money value.
        boolean whole = VersionChecker.INSTANCE.isAtLeast414(String.valueOf(ParkRepository.instance.getParkVersion(parkCode)));
        VplType type = VplTypeMapper.INSTANCE.mapType(cardTypeId, whole);
        return Objects.equals(type != null ? type.getTypeValue() : null,
                whole
                        ? V2VplType.INSTANCE.getSTORED_MONEY().getTypeValue()
                        : V3VplType.INSTANCE.getSTORED_MONEY().getTypeValue());
    }

    public final boolean isHourType() {
        boolean isV2 = VersionChecker.INSTANCE.isAtLeast414(String.valueOf(ParkRepository.instance.getParkVersion(parkCode)));
        VplType type = VplTypeMapper.INSTANCE.mapType(cardTypeId, isV2);
        // Unlike isMoneyType, this compares the mapped VplType objects themselves, so the result
        // depends on VplType equality.
        return Objects.equals(type,
                isV2
                        ? V2VplType.INSTANCE.getSTORED_HOUR()
                        : V3VplType.INSTANCE.getSTORED_HOUR()
        );
    }

    /**
     * 初始化显示数据
     */
    public final void setRecord(AuthRecord record) {
        // Record times are cut from date-time text to date-only text, and a failed conversion
        // becomes empty. Only the week view receives these dates: startTime, endTime and their
        // labels keep their values, and validate and getData read those.
        String start = DateUtils.INSTANCE.convertFormat(record.getStartTime(),
                DateUtils.INSTANCE.getDateTimeFormatter(),
                DateUtils.INSTANCE.getDateFormatter());
        String end = DateUtils.INSTANCE.convertFormat(record.getEndTime(),
                DateUtils.INSTANCE.getDateTimeFormatter(),
                DateUtils.INSTANCE.getDateFormatter());
        weekView.applyTimeRangeWithWeeks(start == null ? "" : start, end == null ? "" : end, record.getWeekList());
        weekView.setTimeRange(record.getSlotTime());
    }

    public final void setTimeRange(String startDate, String endDate) {
        // An empty or null argument leaves that date unchanged, so either date can be set alone;
        // the week view is not refreshed here.
        if (!TextUtils.isEmpty(startDate)) {
            if (startDate == null) {
                throw new NullPointerException();
            }
            startTime = startDate;
            startTimeView.setValueText(startTime);
        }

        if (!TextUtils.isEmpty(endDate)) {
            if (endDate == null) {
                throw new NullPointerException();
            }
            endTime = endDate;
            endTimeView.setValueText(endTime);
        }
    }

    public final void setParkInfo(String parkId, String parkName, String parkCode) {
        // Must precede setCardTypes, whose initial type selection reads parkCode.
        this.parkId = parkId;
        this.parkCode = parkCode;
        parkingNameView.setText(parkName);
    }

    /**
     * The temporary type is selected and the picker can be opened.
     */
    public final void setCardTypes(List<VplType> data, FragmentManager childFragmentManager) {
        setCardTypes(data, childFragmentManager, null, false);
    }

    public final void setCardTypes(List<VplType> data,
                                   FragmentManager childFragmentManager,
                                   String selectedTypeValue,
                                   boolean disabled) {
        // Kept so the type label's click handler can show the picker in this manager.
        fragmentManager = childFragmentManager;
        final Ref.ObjectRef<ArrayList<VplType>> items = new Ref.ObjectRef<>();
        items.element = new ArrayList<>();

        // The temporary type is always entry 0, so each item of data sits one index later in the
        // picker.
        items.element.add(VplType.Companion.getLinShi());
        for (VplType item : data) {
            items.element.add(item);
        }
        //默认第一个临时类型
        final Ref.IntRef selectIndex = new Ref.IntRef();
        selectIndex.element = 0;

        // When several entries share selectedTypeValue the last one wins; with no match, or no
        // value given, the temporary type at index 0 stays selected.
        if (!TextUtils.isEmpty(selectedTypeValue)) {
            int i = 0;
            for (VplType item : items.element) {
                if (Objects.equals(item.getTypeValue(), selectedTypeValue)) {
                    selectIndex.element = i;
                }
                ++i;
            }
        }


        typePicker = BottomListDialog.Companion.newInstance(items.element, (int) selectIndex.element);
        if (typePicker != null) {
            typePicker.setOnSingleSelect(new Function1<VplType, Unit>() {
                @Override
                public Unit invoke(VplType plType) {
                    onTypeSelected(plType);
                    return Unit.INSTANCE;
                }

                public void onTypeSelected(VplType item) {
                    typeView.setValueText(item.getTypeName());
                    cardTypeId = item.getTypeValue();

                    // When disabled, the count input is always hidden, hourMode is left as it was,
                    // and the picker cannot be opened.
                    if (!disabled) {
                        boolean isV2 = VersionChecker.INSTANCE.isAtLeast414(String.valueOf(ParkRepository.instance.getParkVersion(parkCode)));
                        VplType type = VplTypeMapper.INSTANCE.mapType(item, isV2);
                        if (type != null) {
                            // Stored-hour types ask for hours and set hourMode, which getData uses
                            // to turn the count into seconds.
                            if (type.getStoreHour()) {
                                countInput.getInputView().setHint("请输入充值面额(小时)");
                                countInput.getInputView().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                countInput.setVisibility(VISIBLE);
                                hourMode = true;
                            } else {
                                // The input is hidden first and shown again only for stored-value
                                // types; any other type leaves it hidden and hourMode unchanged.
                                countInput.setVisibility(GONE);
                                if (type.getStoreValue()) {
                                    countInput.getInputView().setHint("请输入充值面额(元)");
                                    countInput.getInputView().setInputType(InputType.TYPE_CLASS_NUMBER);
                                    countInput.setVisibility(VISIBLE);
                                    hourMode = false;
                                }
                            }
                        } else {
                            // Types that the park's version cannot map get no count input.
                            countInput.setVisibility(GONE);
                        }
                    } else {
                        countInput.setVisibility(GONE);
                    }
                }
            });
            // Fires the selection once for the preselected entry, so the label, cardTypeId and
            // count input match it before the user touches the picker.
            Function1<VplType, Unit> singleSelect = typePicker.getOnSingleSelect();
            if (singleSelect != null) {
                singleSelect.invoke(items.element.get(selectIndex.element));
            }
        }

        typeView.setOnClickListener(v -> {
            if (!disabled) {
                if (typePicker != null) {
                    typePicker.show(childFragmentManager);
                }
            }
        });
    }

    /**
     * Unlike refreshWeekRange, this passes the range to the week view even while endTime is still
     * empty.
     */
    public final void fillDefaultStartTime() {
        String todayDate = DateUtils.INSTANCE.getCurrentDateString();
        if (todayDate == null) {
            throw new NullPointerException();
        }
        startTime = todayDate;
        startTimeView.setValueText(startTime);
        weekView.applyTimeRange(startTime, endTime);
    }

    public final void refreshWeekRange() {
        if (!(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime))) {
            weekView.applyTimeRange(startTime, endTime);
        }
    }

    // 返回 true 表示输入未通过校验
    public final boolean validate(boolean notify) {
        if (TextUtils.isEmpty(parkId)) {
            return true;
        }
        if (TextUtils.isEmpty(cardTypeId)) {
            if (notify) {
                ToastManager.INSTANCE.showWarning("请选择授权卡类型");
            }
            return true;
        }
        if (TextUtils.isEmpty(startTime)) {
            if (notify) {
                ToastManager.INSTANCE.showWarning("请选择开始时间");
            }
            return true;
        }
        if (TextUtils.isEmpty(endTime)) {
            if (notify) {
                ToastManager.INSTANCE.showWarning("请选择结束时间");
            }
            return true;
        }
        if (weekView.getWeeks().size() <= 0) {
            if (notify) {
                ToastManager.INSTANCE.showWarning("至少选择一天有效星期");
            }
            return true;
        } else {
            if (moneyInput.getVisibility() == VISIBLE) {
                // An amount from 0 to 10000 passes; for example "10000" passes, while "10000.5",
                // "-1" and "abc" fail.
                Float money = kotlin.text.StringsKt.toFloatOrNull(moneyInput.getValue());
                if (money == null || money < 0) {
                    if (notify) {
                        ToastManager.INSTANCE.showWarning("请输入缴费金额");
                    }
                    return true;
                }
                if (money > 10000) {
                    if (notify) {
                        ToastManager.INSTANCE.showWarning("缴费金额必须小于等于10000");
                    }
                    return true;
                }
            }

            if (notify) {
                if (countInput.getVisibility() == VISIBLE && kotlin.text.StringsKt.toIntOrNull(countInput.getValue()) == null) {
                    ToastManager.INSTANCE.showWarning("请输入充值数量");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Expects validate to have passed, because a visible money input with an unparsable value
     * throws below.
     */
    public final AddNestingParams.NestingInfoParams getData() {
        AddNestingParams.NestingInfoParams info = new AddNestingParams.NestingInfoParams(null, null, null, null, null,
                null, null, 0, null, 511, null);
        if (parkId == null) {
            info.setDepotId("");
        } else {
            info.setDepotId(this.parkId);
        }

        info.setAuthType(cardTypeId);
        info.setStartTime(startTime);
        info.setEndTime(endTime);

        // A hidden count input leaves the slot id at its constructed value; a visible one that
        // cannot be parsed as an integer gives 0.
        if (countInput.getVisibility() == VISIBLE) {
            Integer count = kotlin.text.StringsKt.toIntOrNull(countInput.getValue());
            if (count == null) {
                info.setTimeSlotId(0);
            } else {
                if (hourMode) {
                    // A count of 2 in hour mode gives 2 * 60 * 60 = 7200; outside hour mode a
                    // count of 5 gives 500.
                    info.setTimeSlotId(count * 60 * 60);
                } else {
                    info.setTimeSlotId(count * 100);
                }
            }
        }

        if (moneyInput.getVisibility() == VISIBLE) {
            Float money = kotlin.text.StringsKt.toFloatOrNull(moneyInput.getValue());
            if (money == null) {
                throw new NullPointerException();
            }
            // Rounded to the nearest cent, so 0.53 becomes 53 rather than 52.
            info.setInterval(Math.round(money * 100));
        }
        // Slot times and weekdays come from the week view, not from the date fields.
        info.setStartTimeSlot(weekView.getStartTime());
        info.setEndTimeSlot(weekView.getEndTime());
        info.setDays(weekView.getWeeks());
        return info;
    }

    public final TextView getTv_parking_name() {
        return parkingNameView;
    }
}
