/*
 * Declares the view contract for an add-authorization screen, plus an abstract base that wires its
 * form: plate entry through a plate keyboard, a start date from a lazily built date picker, a
 * duration radio group, a memo field and a confirm button. initialize(view) must run first,
 * because it stores the root view that every cached view lookup and both lazy dialogs depend on,
 * and it sets the default start date. setVip chooses the authorization type and passes it to
 * showAuthId. A confirm click with a non-blank memo calls submit, where a subclass reads getPlate,
 * getStartTime, getEndTime and getMemo.
 */
package com.dortatec.iop.manager.auth.add;

import com.dortatec.iop.R;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dortatec.iop.api.services.auth.objects.V2VplType;
import com.dortatec.iop.api.services.auth.objects.V3VplType;
import com.dortatec.iop.base.fragment.BaseFragment;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.manager.auth.widget.FormInfoView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.DateFormatter;
import com.dortatec.iop.support.SimpleTextWatcher;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.ConfirmDialog;
import com.dortatec.iop.widgets.dialog.DatePickerDialogWrapper;
import com.dortatec.iop.widgets.keyboarddialog.PlateCallback;
import com.dortatec.iop.widgets.keyboarddialog.PlateKeyboardManager;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.android.extensions.LayoutContainer;

public interface AddAuthView3 extends LoadingView {

    abstract class AddAuthBase extends PresenterLoadingView implements LayoutContainer, AddAuthView3 {
        /**
         * Stays null until setVip runs, so subclasses reading it through getAuthType must handle
         * null before that call.
         */
        private String authType;
        /**
         * Built on first use, which needs rootView and so only works after initialize. Both the
         * initial selection and the minimum date are the time of that first use. A picked date
         * replaces startTime and is shown in start_time without the today label.
         */
        private final Lazy<DatePickerDialogWrapper> datePickerDialog$delegate = LazyKt.lazy(new Function0<DatePickerDialogWrapper>() {
            @Override
            public DatePickerDialogWrapper invoke() {
                Context context = access$getRootView$p(AddAuthBase.this).getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "rootView.context");
                DatePickerDialogWrapper dialog = new DatePickerDialogWrapper(context);
                long currentTimeMillis = System.currentTimeMillis();
                dialog.setMinDate(currentTimeMillis);
                dialog.setDate(currentTimeMillis, new Function3<Integer, Integer, Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer year, Integer month, Integer day) {
                        // The month is written as month + 1, so a callback month of 0 is stored as
                        // "01" in the zero-padded year-month-day string.
                        setStartTime(String.format("%04d-%02d-%02d", year, month + 1, day));
                        ((FormInfoView) findViewCached(R.id.start_time)).setValue(getStartTime());
                        return Unit.INSTANCE;
                    }
                });
                return dialog;
            }
        });
        /**
         * Lazily built tip dialog opened from the duration_tip icon; like the picker, it reads
         * rootView and fails before initialize.
         */
        private final Lazy<ConfirmDialog> durationTipDialog$delegate = LazyKt.lazy(new Function0<ConfirmDialog>() {
            @Override
            public ConfirmDialog invoke() {
                Context context = access$getRootView$p(AddAuthBase.this).getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "rootView.context");
                return new ConfirmDialog.Builder(context).setTitleRes(R.string.tip)
                        .setMessage(R.string.msg_temp_authorization).build();
            }
        });
        /**
         * Maps a view id to the view found under rootView; findViewCached creates it on first use.
         */
        private HashMap viewCache;
        private final PlateKeyboardManager plateKeyboard = new PlateKeyboardManager();
        private View rootView;
        /**
         * Holds only the formatted start date, never the today label. getEndTime parses it back,
         * so any value set here must be readable by the shared date formatter.
         */
        public String startTime;

        public static final PlateKeyboardManager access$getPlateKeyboard$p(AddAuthBase base) {
            return base.plateKeyboard;
        }

        public static final DatePickerDialogWrapper access$getDatePickerDialog$p(AddAuthBase base) {
            return base.getDatePickerDialog();
        }

        public static final ConfirmDialog access$getDurationTipDialog$p(AddAuthBase base) {
            return base.getDurationTipDialog();
        }

        /**
         * Throws instead of returning null when initialize has not yet stored the root view; the
         * lazy dialogs reach rootView through this.
         */
        public static final View access$getRootView$p(AddAuthBase base) {
            View view = base.rootView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
            }
            return view;
        }

        private final DatePickerDialogWrapper getDatePickerDialog() {
            return this.datePickerDialog$delegate.getValue();
        }

        private final ConfirmDialog getDurationTipDialog() {
            return this.durationTipDialog$delegate.getValue();
        }

        /**
         * Must be called once with the inflated layout before any other member touches views,
         * because findViewCached resolves everything under the root view stored here.
         */
        @Override
        public void initialize(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.rootView = view;
            PlateKeyboardManager plateKeyboardManager = this.plateKeyboard;
            Context context = view.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "view.context");
            // getFragment is called here, so a subclass must be able to return its fragment while
            // initialize runs.
            FragmentManager childFragmentManager = getFragment().getChildFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "fragment.childFragmentManager");
            plateKeyboardManager.attach(context, childFragmentManager);
            this.plateKeyboard.setCallback(new PlateCallback() {
                @Override
                public void onPlateConfirmed(String number) {
                    ((FormInfoView) findViewCached(R.id.plate)).setValue(number);
                }

                @Override
                public void onDismissed(boolean z) {
                    // The memo's enabled state follows the flag the keyboard reports when it is
                    // dismissed.
                    EditText editText = (EditText) findViewCached(R.id.memo);
                    editText.setEnabled(z);
                }

                @Override
                public void onPlateChanged(boolean z, String number) {
                }
            });
            this.plateKeyboard.setNormalModeEnabled(false);
            ((FormInfoView) findViewCached(R.id.plate)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    // Shows the keyboard, then preloads it with the current plate value so editing
                    // starts from what is already entered.
                    access$getPlateKeyboard$p(AddAuthBase.this).show();
                    access$getPlateKeyboard$p(AddAuthBase.this).setPlate(((FormInfoView) findViewCached(R.id.plate)).getValue());
                }
            });
            // The start date defaults to now. The field shows it followed by the today label,
            // while startTime keeps only the formatted date so getEndTime can parse it.
            DateFormatter dateFormatter = DateUtils.INSTANCE.getDateFormatter();
            Date date = new Date();
            String formatDate = dateFormatter.formatDate(date);
            if (formatDate == null) {
                Intrinsics.throwNpe();
            }
            this.startTime = formatDate;
            FormInfoView formInfoView = (FormInfoView) findViewCached(R.id.start_time);
            StringBuilder stringBuilder = new StringBuilder();
            String startTime = this.startTime;
            if (startTime == null) {
                Intrinsics.throwUninitializedPropertyAccessException("startTime");
            }
            stringBuilder.append(startTime).append(AndroidExtensionsKt.getResString(R.string.text_today));
            formInfoView.setValue(stringBuilder.toString());
            ((FormInfoView) findViewCached(R.id.start_time)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    access$getDatePickerDialog$p(AddAuthBase.this).showDialog();
                }
            });
            ((ImageView) findViewCached(R.id.duration_tip)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    access$getDurationTipDialog$p(AddAuthBase.this).show();
                }
            });
            // Confirm is enabled only while both plate and memo have text.
            SimpleTextWatcher plateWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    Button button = (Button) findViewCached(R.id.confirm);
                    EditText memo = (EditText) findViewCached(R.id.memo);
                    // Neither value is trimmed here, so a memo of only spaces enables the button;
                    // the click handler then trims it and returns without submitting.
                    button.setEnabled(!TextUtils.isEmpty(((FormInfoView) findViewCached(R.id.plate)).getValue())
                            && !TextUtils.isEmpty(memo.getText()));
                }
            };
            ((EditText) findViewCached(R.id.memo)).addTextChangedListener(plateWatcher);
            ((FormInfoView) findViewCached(R.id.plate)).addValueWatcher(plateWatcher);
            ((EditText) findViewCached(R.id.memo)).addTextChangedListener((TextWatcher) new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    EditText memo = (EditText) findViewCached(R.id.memo);
                    TextView error = (TextView) findViewCached(R.id.error);
                    // The error label uses the trimmed memo, so whitespace-only text counts as
                    // empty and shows the error.
                    if (TextUtils.isEmpty(memo.getText().toString().trim())) {
                        error.setVisibility(View.VISIBLE);
                    } else {
                        error.setVisibility(View.GONE);
                    }
                }
            });
            ((Button) findViewCached(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    EditText memo = (EditText) findViewCached(R.id.memo);
                    // This blank check guards submit even when the button is enabled. It matters
                    // because the enable watcher does not trim.
                    if (TextUtils.isEmpty(memo.getText().toString().trim())) {
                        return;
                    }
                    TextView error = (TextView) findViewCached(R.id.error);
                    error.setVisibility(View.GONE);
                    submit();
                }
            });
        }

        public final String getAuthType() {
            return this.authType;
        }

        public final String getStartTime() {
            String startTime = this.startTime;
            if (startTime == null) {
                Intrinsics.throwUninitializedPropertyAccessException("startTime");
            }
            return startTime;
        }

        public final void setStartTime(String startTime) {
            Intrinsics.checkParameterIsNotNull(startTime, "<set-?>");
            this.startTime = startTime;
        }

        /**
         * Parses startTime to milliseconds, adds whole days chosen by the duration group, and
         * formats the sum with formatMillis. For example, one_day adds 0 days, so the end equals
         * the start. two_days adds 1 day (86,400,000 ms). Any other choice, or none, adds 2 days
         * (172,800,000 ms).
         */
        public final String getEndTime() {
            DateFormatter dateFormatter = DateUtils.INSTANCE.getDateFormatter();
            String startTime = this.startTime;
            if (startTime == null) {
                Intrinsics.throwUninitializedPropertyAccessException("startTime");
            }
            Date parseDate = dateFormatter.parseDate(startTime);
            // If startTime cannot be parsed, the null result is turned into a thrown
            // NullPointerException rather than producing an end time.
            if (parseDate == null) {
                Intrinsics.throwNpe();
            }
            long time = parseDate.getTime();
            RadioGroup radioGroup = (RadioGroup) findViewCached(R.id.duration);
            // Days added to the start date for the selected duration.
            int i = 2;
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.one_day:
                    i = 0;
                    break;
                case R.id.two_days:
                    i = 1;
                    break;
                default:
                    break;
            }
            return DateUtils.INSTANCE.getDateFormatter().formatMillis(TimeUnit.DAYS.toMillis((long) i) + time);
        }

        public abstract BaseFragment getFragment();

        /**
         * The fragment itself serves as the presenter for the loading-view base.
         */
        @Override
        protected BaseFragment getPresenter() {
            return getFragment();
        }

        /**
         * Dismisses the plate keyboard; the owning fragment calls this during view teardown.
         */
        public void release() {
            this.plateKeyboard.dismiss();
        }

        @Override
        public void setVip(boolean vip) {
            // The chosen type value goes both to authType and to showAuthId. Calling setVip again
            // replaces the type and triggers another showAuthId.
            this.authType = (vip ? V2VplType.INSTANCE.getVIP_INTERNAL() : V3VplType.INSTANCE.getINTERNAL()).getTypeValue();
            String authType = this.authType;
            if (authType == null) {
                Intrinsics.throwNpe();
            }
            showAuthId(authType);
        }

        @Override
        public void setFormEnabled(boolean enabled) {
            FormInfoView formInfoView = (FormInfoView) findViewCached(R.id.start_time);
            Intrinsics.checkExpressionValueIsNotNull(formInfoView, "start_time");
            formInfoView.setEnabled(enabled);
            formInfoView = (FormInfoView) findViewCached(R.id.plate);
            Intrinsics.checkExpressionValueIsNotNull(formInfoView, "plate");
            formInfoView.setEnabled(enabled);
            EditText editText = (EditText) findViewCached(R.id.memo);
            Intrinsics.checkExpressionValueIsNotNull(editText, "memo");
            editText.setEnabled(enabled);
            Button button = (Button) findViewCached(R.id.confirm);
            Intrinsics.checkExpressionValueIsNotNull(button, "confirm");
            button.setEnabled(enabled);
            TextView textView = (TextView) findViewCached(R.id.tv_message);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_message");
            textView.setVisibility(!enabled ? 0 : 8);
        }

        @Override
        public View getContainerView() {
            View view = this.rootView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
            }
            return view;
        }

        /**
         * Returns the memo text untrimmed, even though the confirm check trims it.
         */
        public String getMemo() {
            EditText editText = (EditText) findViewCached(R.id.memo);
            Intrinsics.checkExpressionValueIsNotNull(editText, "memo");
            return editText.getText().toString();
        }

        public String getPlate() {
            return ((FormInfoView) findViewCached(R.id.plate)).getValue();
        }

        public abstract void submit();

        /**
         * Memoizes views by id under getContainerView. A missing id is stored as null, and a null
         * hit falls through to findViewById, so missing views are searched again on every call.
         */
        public View findViewCached(int i) {
            if (this.viewCache == null) {
                this.viewCache = new HashMap();
            }
            View view = (View) this.viewCache.get(Integer.valueOf(i));
            if (view != null) {
                return view;
            }
            View rootView = getContainerView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
            return view;
        }
    }

    void initialize(View view);

    void onAuthorizeError();

    void onAuthorizeSuccess();

    void setFormEnabled(boolean enabled);

    void setVip(boolean vip);

    /**
     * Receives the type value that setVip chose; implementations act on it.
     */
    void showAuthId(String authId);
}
