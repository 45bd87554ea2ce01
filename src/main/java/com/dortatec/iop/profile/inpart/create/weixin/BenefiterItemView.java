/*
 * Builds one editable beneficiary row with front and back ID image uploads through
 * UploaderImageActivity, name and ID number inputs, start and end date pickers, and a radio choice
 * between dated and all-time ID validity. Upload results sit in noJust and noBack, chosen dates in
 * startTimeText and endTimeText as formatted text, and the radio choice in allTime. Data comes in
 * through setBenefiter or fillFromUserId, is checked by isInvalid, and leaves through getBenefiter
 * as parsed times. The action button only reports isAdd through a callback, and the parent sets
 * its mode with setAddOrDel and setAddEnabled.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.InPartCacheVO;
import com.dortatec.iop.api.services.goods.objects.InPartParams;
import com.dortatec.iop.api.services.goods.objects.UserIdVO;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.profile.inpart.image.UploaderImageActivity;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.file.FileUtils;
import com.dortatec.iop.widgets.LabelInputView;
import com.dortatec.iop.widgets.LabelView;
import com.dortatec.iop.widgets.dialog.DatePickerDialogWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Date;
import java.util.regex.Pattern;

public class BenefiterItemView extends LinearLayout {

    private final ImageView plateAction;
    private final TextView frontValueView;
    private final ImageView tipIdFrontView;
    private final ImageView tipIdBackView;
    private final ImageView tipSyrView;
    private final RelativeLayout frontLayout;
    private final RelativeLayout backLayout;
    private final TextView backValueView;
    private final LabelInputView nameInput;
    private final LabelInputView idNumberInput;
    private final LabelView startTimeLabel;
    private final LabelView endTimeLabel;
    private final RadioGroup idRadioGroup;

    /**
     * Receives isAdd when the action button is pressed. It stays null until setOnAddOrDelClick,
     * and presses do nothing while it is null.
     */
    private Function1<? super Boolean, Unit> onAddOrDelete;
    /**
     * isAdd picks add or delete mode for the action button. isAddEnabled only blocks presses while
     * in add mode.
     */
    private boolean isAdd = true;
    private boolean isAddEnabled = true;

    /**
     * Values returned by the upload screen for the front and back images. They stay null until an
     * upload or setBenefiter supplies one, and both must be non-empty for isInvalid to pass.
     */
    private String noJust;
    private String noBack;
    /**
     * Chosen dates as text in the getDateFormatter format. Empty means nothing is chosen, which
     * the pickers and isInvalid test by length or emptiness.
     */
    private String startTimeText = "";
    private String endTimeText = "";
    /**
     * Set only by the radio listener. True removes the end date from validation and makes
     * getBenefiter send id_card_type 2 with an empty end time.
     */
    private boolean allTime;

    /**
     * Passed unchanged as the first argument of onImageSelected. It is 1 until setType changes it.
     */
    private int type = 1;

    /**
     * onImageSelected may be null. When set, it is called with type, true for the front image or
     * false for the back image, and the returned value.
     */
    public BenefiterItemView(final BaseActivity activity,
                             final Function3<? super Integer, ? super Boolean, ? super String, Unit> onImageSelected,
                             AttributeSet attrs) {
        super((Context) activity, attrs);
        // The layout must be inflated into this view before any findViewById below, or every
        // lookup would find nothing.
        View.inflate(getContext(), getLayout(), (ViewGroup) this);
        plateAction = (ImageView) findViewById(R.id.plate_action);
        tipIdFrontView = (ImageView) findViewById(R.id.iv_syr_tip_id_1);
        tipIdBackView = (ImageView) findViewById(R.id.iv_syr_tip_id_2);
        tipSyrView = (ImageView) findViewById(R.id.iv_tip_syr);
        frontLayout = (RelativeLayout) findViewById(R.id.rl_syr_choose_id_1);
        frontValueView = (TextView) findViewById(R.id.value_syr_tip_id_1);
        backLayout = (RelativeLayout) findViewById(R.id.rl_syr_choose_id_2);
        backValueView = (TextView) findViewById(R.id.value_tip_syr_id_2);
        nameInput = (LabelInputView) findViewById(R.id.liv_syr_name);
        idNumberInput = (LabelInputView) findViewById(R.id.liv_syr_id_number);
        startTimeLabel = (LabelView) findViewById(R.id.liv_syr_start_time);
        endTimeLabel = (LabelView) findViewById(R.id.liv_syr_end_time);
        idRadioGroup = (RadioGroup) findViewById(R.id.rg_syr_sfzyxq);
        setupDatePickers();
        plateAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Adding is only allowed while enabled; deleting always is
                if (isAdd && !isAddEnabled) {
                    return;
                }
                // The callback receives the current mode, so one handler serves both adding and
                // deleting rows.
                if (onAddOrDelete != null) {
                    onAddOrDelete.invoke(isAdd);
                }
            }
        });
        frontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent((Context) activity, UploaderImageActivity.class);
                intent.putExtra(UploaderImageActivity.Companion.getTipKey(), "上传最终受益人身份证正面");
                // The current front value is passed under the URL key. While it is still null, an
                // empty string is passed instead.
                intent.putExtra(UploaderImageActivity.Companion.getUrlKey(), noJust == null ? "" : noJust);
                activity.startActivityForOkResult(intent, new Function1<Intent, Unit>() {
                    @Override
                    public Unit invoke(Intent data) {
                        if (data != null) {
                            // Only a non-empty extra-data result replaces noJust. A null intent or
                            // blank result keeps the previous image and skips the callback.
                            String stringExtra = data.getStringExtra("extra-data");
                            if (stringExtra != null && !TextUtils.isEmpty(stringExtra)) {
                                noJust = stringExtra;
                                frontValueView.setText("");
                                if (onImageSelected != null) {
                                    onImageSelected.invoke(type, true, noJust);
                                }
                            }
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent((Context) activity, UploaderImageActivity.class);
                intent.putExtra(UploaderImageActivity.Companion.getTipKey(), "上传最终受益人身份证反面");
                intent.putExtra(UploaderImageActivity.Companion.getUrlKey(), noBack == null ? "" : noBack);
                activity.startActivityForOkResult(intent, new Function1<Intent, Unit>() {
                    @Override
                    public Unit invoke(Intent data) {
                        if (data != null) {
                            String stringExtra = data.getStringExtra("extra-data");
                            if (stringExtra != null && !TextUtils.isEmpty(stringExtra)) {
                                // Same flow as the front upload, but it stores into noBack and
                                // reports false to onImageSelected.
                                noBack = stringExtra;
                                backValueView.setText("");
                                if (onImageSelected != null) {
                                    onImageSelected.invoke(type, false, noBack);
                                }
                            }
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
        });
        // Each tip icon opens its sample or help dialog through a small listener class that holds
        // the activity.
        tipSyrView.setOnClickListener(new BenefiterTipClickListener(activity));
        tipIdFrontView.setOnClickListener(new FrontSampleClickListener(activity));
        tipIdBackView.setOnClickListener(new BackSampleClickListener(activity));
        idRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known buttons change state. Any other id leaves allTime and the end
                // label as they were.
                if (checkedId == R.id.rb_all_time_syr) {
                    allTime = true;
                    endTimeLabel.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_time_syr) {
                    allTime = false;
                    endTimeLabel.setVisibility(View.VISIBLE);
                }
            }
        });
        // Checked after the listener is attached, so the listener runs and the row starts in dated
        // mode, with allTime false and the end label shown.
        idRadioGroup.check(R.id.rb_time_syr);
    }

    public BenefiterItemView(BaseActivity activity,
                             Function3<? super Integer, ? super Boolean, ? super String, Unit> onImageSelected) {
        this(activity, onImageSelected, null);
    }

    public /* synthetic */ BenefiterItemView(BaseActivity activity,
                                             Function3<? super Integer, ? super Boolean, ? super String, Unit> onImageSelected,
                                             AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        // When the 4 bit of mask is set, attrs is ignored and null is passed. No other bit has an
        // effect here.
        this(activity, onImageSelected, (mask & 4) != 0 ? (AttributeSet) null : attrs);
    }

    /**
     * Called from the constructor before any subclass field is initialised. An override must
     * therefore return its layout without reading its own fields.
     */
    protected int getLayout() {
        return R.layout.item_create_in_part_weixin2_4;
    }

    /**
     * Changes the icon and the add guard. setAddOrDel also sets the icon, so whichever of the two
     * runs last decides what is shown.
     */
    public final void setAddEnabled(boolean enabled) {
        isAddEnabled = enabled;
        plateAction.setImageResource(enabled ? R.drawable.ic_plate_add_enabled : R.drawable.ic_plate_add_disabled);
    }

    public final void setAddOrDel(boolean add) {
        isAdd = add;
        plateAction.setImageResource(add ? R.drawable.ic_plate_add_enabled : R.drawable.ic_plate_delete);
    }

    public final void setOnAddOrDelClick(Function1<? super Boolean, Unit> onAddOrDelete) {
        this.onAddOrDelete = onAddOrDelete;
    }

    public final void setType(int type) {
        this.type = type;
    }

    /**
     * Each field overwrites the row's current value only when it is non-empty. Blank fields in
     * benefiter keep what the row already holds.
     */
    public final void setBenefiter(InPartCacheVO.Labels.Benefiter benefiter) {
        if (!TextUtils.isEmpty(benefiter.getNo_just())) {
            noJust = benefiter.getNo_just();
            frontValueView.setText("");
        }
        if (!TextUtils.isEmpty(benefiter.getNo_back())) {
            noBack = benefiter.getNo_back();
            backValueView.setText("");
        }
        if (!TextUtils.isEmpty(benefiter.getUsername())) {
            nameInput.setValue(benefiter.getUsername());
        }
        if (!TextUtils.isEmpty(benefiter.getNo())) {
            idNumberInput.setValue(benefiter.getNo());
        }
        String strat_time = benefiter.getStrat_time();
        // A start time is used only when it parses as a long above zero. For example, "0" or "abc"
        // leave the start label and startTimeText unchanged.
        if (strat_time != null && kotlin.text.StringsKt.toLongOrNull(strat_time) != null && Long.parseLong(benefiter.getStrat_time()) > 0) {
            startTimeText = DateUtils.formatTime$default(DateUtils.INSTANCE, Long.valueOf(Long.parseLong(benefiter.getStrat_time())), null, 2, null);
            startTimeLabel.setValueText(startTimeText);
        }
        Integer id_card_type = benefiter.getId_card_type();
        // id_card_type 2 selects all-time validity and skips the end time. Null or any other value
        // selects dated validity and reads end_time by the same rule as the start time.
        if (id_card_type == null || id_card_type.intValue() != 2) {
            idRadioGroup.check(R.id.rb_time_syr);
            String end_time = benefiter.getEnd_time();
            if (end_time != null && kotlin.text.StringsKt.toLongOrNull(end_time) != null && Long.parseLong(benefiter.getEnd_time()) > 0) {
                endTimeText = DateUtils.formatTime$default(DateUtils.INSTANCE, Long.valueOf(Long.parseLong(benefiter.getEnd_time())), null, 2, null);
                endTimeLabel.setValueText(endTimeText);
            }
            return;
        }
        // endTimeText is left as it was. getBenefiter ignores it while allTime is true.
        idRadioGroup.check(R.id.rb_all_time_syr);
    }

    /**
     * With front true, the name and ID number come from userIdVO. With front false, the validity
     * dates do. Empty fields are skipped in both cases.
     */
    public final void fillFromUserId(boolean front, UserIdVO userIdVO) {
        if (front) {
            if (!TextUtils.isEmpty(userIdVO.getName())) {
                nameInput.setValue(userIdVO.getName());
            }
            if (!TextUtils.isEmpty(userIdVO.getIdNum())) {
                idNumberInput.setValue(userIdVO.getIdNum());
                return;
            }
            return;
        }
        if (!TextUtils.isEmpty(userIdVO.getStartTime())) {
            // Stored as given rather than reformatted. Later parsing with getDateFormatter only
            // works if userIdVO uses that same format.
            startTimeText = userIdVO.getStartTime();
            startTimeLabel.setValueText(userIdVO.getStartTime());
        }
        if (!TextUtils.isEmpty(userIdVO.getEndTime())) {
            if (TextUtils.equals(userIdVO.getEndTime(), "")) {
                idRadioGroup.check(R.id.rb_all_time_syr);
                return;
            }
            idRadioGroup.check(R.id.rb_time_syr);
            endTimeText = userIdVO.getEndTime();
            endTimeLabel.setValueText(userIdVO.getEndTime());
        }
    }

    /**
     * Validates the input and shows a toast for the first problem found.
     *
     * @return true if the input is invalid
     */
    public final boolean isInvalid() {
        String message;
        ToastManager toastManager;
        boolean invalid;
        // Checks run in a fixed order and stop at the first failure. The order is front image,
        // back image, a name of at least two characters, an ID number matching FileUtils' regex,
        // the start date, and then, unless allTime, the end date and the date order.
        if (TextUtils.isEmpty(noJust)) {
            toastManager = ToastManager.INSTANCE;
            toastManager.showText("");
            invalid = true;
        } else if (TextUtils.isEmpty(noBack)) {
            toastManager = ToastManager.INSTANCE;
            toastManager.showText("");
            invalid = true;
        } else {
            String value = nameInput.getValue();
            if (TextUtils.isEmpty(value) || value.length() < 2) {
                toastManager = ToastManager.INSTANCE;
                toastManager.showText("");
                invalid = true;
            } else {
                if (TextUtils.isEmpty(idNumberInput.getValue()) || !Pattern.matches(FileUtils.instance.getIdCardRegex(), idNumberInput.getValue())) {
                    toastManager = ToastManager.INSTANCE;
                    toastManager.showText("");
                    invalid = true;
                } else if (TextUtils.isEmpty(startTimeText)) {
                    toastManager = ToastManager.INSTANCE;
                    toastManager.showText("");
                    invalid = true;
                } else if (allTime) {
                    invalid = false;
                } else if (TextUtils.isEmpty(endTimeText)) {
                    toastManager = ToastManager.INSTANCE;
                    message = "";
                    toastManager.showText(message);
                    invalid = true;
                } else {
                    // Both texts are parsed with the same formatter, and the start must not be
                    // later than the end. If start parses to 200 and end to 100 the row is
                    // invalid, while equal values pass because the comparison is strict.
                    invalid = DateUtils.INSTANCE.parseTime(startTimeText, DateUtils.INSTANCE.getDateFormatter()) > DateUtils.INSTANCE.parseTime(endTimeText, DateUtils.INSTANCE.getDateFormatter());
                    if (!invalid) {
                        return false;
                    }
                    toastManager = ToastManager.INSTANCE;
                    toastManager.showText("");
                    invalid = true;
                }
            }
        }
        return invalid;
    }

    /**
     * Builds the request object from current state without validating it. A false result from
     * isInvalid should come first, since that guarantees non-empty start text and, when not
     * allTime, non-empty end text to parse.
     */
    public final InPartParams.Benefiter getBenefiter() {
        InPartParams.Benefiter benefiter = new InPartParams.Benefiter(null, null, null, null, null, null, 0, 127, null);
        benefiter.setNo_just(noJust);
        benefiter.setNo_back(noBack);
        benefiter.setUsername(nameInput.getValue());
        benefiter.setNo(idNumberInput.getValue());
        // Times are sent as the decimal string of the parsed value, not as the displayed text.
        benefiter.setStrat_time(String.valueOf(DateUtils.INSTANCE.parseTime(startTimeText, DateUtils.INSTANCE.getDateFormatter())));
        // The codes match setBenefiter: 2 for all-time validity, 1 for dated.
        benefiter.setId_card_type(allTime ? 2 : 1);
        // The end time is an empty string for all-time validity, so a leftover endTimeText is not
        // sent then.
        benefiter.setEnd_time(allTime ? "" : String.valueOf(DateUtils.INSTANCE.parseTime(endTimeText, DateUtils.INSTANCE.getDateFormatter())));
        return benefiter;
    }

    /**
     * Both pickers read the shared date texts. Each one bounds its range by the other's current
     * choice.
     */
    private void setupDatePickers() {
        startTimeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Context context = getRootView().getContext();
                DatePickerDialogWrapper picker = new DatePickerDialogWrapper(context);
                long currentTimeMillis;
                // Opens on the chosen start date, or on the current time when none is chosen yet.
                if (startTimeText.length() == 0) {
                    currentTimeMillis = System.currentTimeMillis();
                } else {
                    Date date = DateUtils.INSTANCE.getDateFormatter().parse(startTimeText);
                    currentTimeMillis = date.getTime();
                }
                // The start date may not be later than an already chosen end date
                if (endTimeText.length() > 0) {
                    Date date = DateUtils.INSTANCE.getDateFormatter().parse(endTimeText);
                    picker.setMaxDate(date.getTime());
                }
                // The picked date replaces startTimeText and the label. isInvalid later compares
                // it with the end date.
                picker.setDateAndListener(currentTimeMillis, new Function3<Integer, Integer, Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer year, Integer month, Integer day) {
                        startTimeText = String.format("", year, month + 1, day);
                        startTimeLabel.setValueText(startTimeText);
                        return Unit.INSTANCE;
                    }
                });
                picker.show();
            }
        });
        endTimeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Context context = getRootView().getContext();
                DatePickerDialogWrapper picker = new DatePickerDialogWrapper(context);
                long currentTimeMillis = System.currentTimeMillis();
                // The end date is bounded below by the later of now and the start date. A start
                // before now gives a minimum of now, and a start after now gives the start itself.
                if (startTimeText.length() > 0) {
                    Date date = DateUtils.INSTANCE.getDateFormatter().parse(startTimeText);
                    picker.setMinDate(kotlin.ranges.RangesKt.coerceAtLeast(currentTimeMillis, date.getTime()));
                }
                long initialTime;
                // Without an end date, the picker opens at its minimum, which is only set above
                // when a start date exists.
                if (endTimeText.length() == 0) {
                    initialTime = picker.getMinDate();
                } else {
                    Date date = DateUtils.INSTANCE.getDateFormatter().parse(endTimeText);
                    initialTime = date.getTime();
                }
                picker.setDateAndListener(initialTime, new Function3<Integer, Integer, Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer year, Integer month, Integer day) {
                        endTimeText = String.format("", year, month + 1, day);
                        endTimeLabel.setValueText(endTimeText);
                        return Unit.INSTANCE;
                    }
                });
                picker.show();
            }
        });
    }
}
