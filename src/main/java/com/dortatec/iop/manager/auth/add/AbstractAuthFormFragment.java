/*
 * Wraps an authorization form held in a root view and supplied through initViews. It validates the
 * user name and phone, fills an AuthFormEntity, and hands it to the subclass's onSubmit.
 * showParkConfig fills an optional custom-field picker from a ParkAuthConfig. customFields and
 * selectIndex are shared between the picker callback and the submit handler, so the picked value
 * ends up as the entity's parking code. initViews must run before any other call, because every
 * view lookup goes through rootView.
 */
package com.dortatec.iop.manager.auth.add;

import com.dortatec.iop.R;

import android.content.res.Resources;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.github.yoojia.inputs.AndroidNextInputs;
import com.github.yoojia.inputs.NextInputs;
import com.github.yoojia.inputs.Scheme;
import com.github.yoojia.inputs.StaticScheme;
import com.github.yoojia.inputs.TextInput;
import com.github.yoojia.inputs.Verifier;
import com.dortatec.iop.api.services.auth.objects.ParkAuthConfig;
import com.dortatec.iop.manager.auth.ParkConfigView;
import com.dortatec.iop.manager.auth.widget.FormLabelInputView;
import com.dortatec.iop.support.SimpleTextWatcher;
import com.dortatec.iop.widgets.LabelView;
import com.dortatec.iop.widgets.TextHelper;
import com.dortatec.iop.widgets.dialog.BottomListDialog;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.android.extensions.LayoutContainer;

public abstract class AbstractAuthFormFragment implements LayoutContainer, ParkConfigView {
    public static final Companion Companion = new Companion(null);

    private View rootView;
    /**
     * Maps a view id to its view and is filled lazily by findViewById.
     */
    private HashMap viewCache;
    private BottomListDialog<String> picker;
    /**
     * Index into customFields; 0 is the placeholder entry and means nothing is chosen.
     */
    private int selectIndex;
    /**
     * Entry 0 is always the placeholder and the config's custom fields follow it.
     */
    private ArrayList<String> customFields = new ArrayList<>();

    /**
     * Checks the cache first, then asks the root view. Returns null while rootView is unset,
     * before initViews. A lookup that finds nothing stores null, so it is tried again on the next
     * call.
     */
    public View findViewById(int views) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(views);
        if (view == null) {
            View root = getContainerView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(views);
            viewCache.put(views, view);
        }
        return view;
    }

    @Override
    public void initViews(View view) {
        // Set first, because every findViewById below resolves through getContainerView, which
        // returns this field.
        rootView = view;

        ((FormLabelInputView) findViewById(R.id.phone_number)).getInputView().setInputType(InputType.TYPE_CLASS_PHONE);
        //限制输入长度为13
        TextHelper.INSTANCE.addInputFilter(((FormLabelInputView) findViewById(R.id.phone_number)).getInputView(), new InputFilter.LengthFilter(13));
        ((FormLabelInputView) findViewById(R.id.phone_number)).addInputWatcher(new PhoneNumberFormattingTextWatcher());
        final Resources res = view.getResources();
        // Two rules are checked. The user name must not be empty, and the phone, once separators
        // are stripped, must pass the chineseMobile scheme. A failed rule's message goes to
        // InputErrorHandler, which shows it as a toast.
        final NextInputs validator = new AndroidNextInputs()
                .add(((FormLabelInputView) findViewById(R.id.username)).getInputView(),
                        new Scheme(new Verifier() {
                            @Override
                            public final boolean perform(String value) {
                                return !((FormLabelInputView) findViewById(R.id.username)).isRequiredFieldEmpty();
                            }
                        }))
                .add(new TextInput<EditText>(((FormLabelInputView) findViewById(R.id.phone_number)).getInputView()) {
                    @Override
                    protected String filterValue(String text) {
                        // Strips formatting before the scheme check, for example "138-1234-5678"
                        // becomes "13812345678".
                        return PhoneNumberUtils.stripSeparators(text);
                    }
                }, StaticScheme
                        .chineseMobile()
                        .msg(res.getString(R.string.text_right_phone)))
                .setMessageDisplay(InputErrorHandler.INSTANCE);

        ((Button) findViewById(R.id.next_step)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Nothing is submitted unless validator.test() returns true.
                if (!validator.test()) {
                    return;
                }
                // The entity is created empty, and each form field is copied into it below.
                AuthFormEntity formEntity = new AuthFormEntity(null, null, null, null, null, null, null, null, 255, null);
                formEntity.setUsername(((FormLabelInputView) findViewById(R.id.username)).getValue());
                // The phone is stored without separators, in the same form the validator checked.
                formEntity.setPhone(PhoneNumberUtils.stripSeparators(((FormLabelInputView) findViewById(R.id.phone_number)).getValue()));
                formEntity.setAddress(((FormLabelInputView) findViewById(R.id.address)).getValue());
                formEntity.setParkLocation(((FormLabelInputView) findViewById(R.id.park_location_number)).getValue());
                formEntity.setMemo(((FormLabelInputView) findViewById(R.id.memo_information)).getValue());

                // Index 0 is the placeholder, so choosing nothing leaves the parking code unset.
                if (selectIndex > 0) {
                    formEntity.setParkingCode(customFields.get(selectIndex));
                }
                onSubmit(formEntity);
            }
        });
        ((FormLabelInputView) findViewById(R.id.username)).addInputWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                ((FormLabelInputView) findViewById(R.id.username)).isInputEmpty();
            }
        });
    }

    @Override
    public void showParkConfig(ParkAuthConfig config) {
        // The custom picker is shown only when the config has a non-empty display name.
        if (!TextUtils.isEmpty(config.getCustom_display_name())) {
            LabelView lvv_custom = (LabelView) findViewById(R.id.lvv_custom);
            lvv_custom.setVisibility(View.VISIBLE);
            String displayName = config.getCustom_display_name();
            ((LabelView) findViewById(R.id.lvv_custom)).setLabelText(displayName == null ? "" : displayName);
            // The list is rebuilt on every call, so repeated configs do not stack their fields.
            customFields.clear();

            customFields.add("空"); // 0 为不选择

            ArrayList<String> fields = config.getCustom_fields();
            if (fields != null) {
                for (String field : fields) {
                    this.customFields.add(field);
                }
            }

            // Keeps an earlier selection only if it still fits. For example, selectIndex 3 with
            // one custom field (size 2) resets to 0.
            if (selectIndex >= customFields.size()) {
                selectIndex = 0;
            }
            // The picker is recreated on each call, opening on the current selection.
            picker = BottomListDialog.Companion.newInstance(customFields, selectIndex);
            BottomListDialog<String> picker = this.picker;
            if (picker != null) {
                picker.setOnSingleSelect(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String item) {
                        // Matches by string equality and does not stop at the first hit. With
                        // ["空","A","A"], picking "A" leaves selectIndex at 2, and the label shows
                        // the matched text.
                        int index = 0;
                        for (String field : customFields) {
                            int ix = index++;
                            if (item.equals(field)) {
                                selectIndex = ix;
                                ((LabelView) findViewById(R.id.lvv_custom)).setValueText(field);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                });

                // 默认选中
                Function1<String, Unit> onSingleSelect = picker.getOnSingleSelect();
                if (onSingleSelect != null) {
                    onSingleSelect.invoke(customFields.get(selectIndex));
                }
            }

            ((LabelView) findViewById(R.id.lvv_custom)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Reads the field at click time, so a picker rebuilt by a later showParkConfig
                    // is the one shown.
                    BottomListDialog<String> picker = AbstractAuthFormFragment.this.picker;
                    if (picker != null) {
                        picker.show(getHostFragmentManager());
                    }
                }
            });
        } else {
            // Hiding the label leaves customFields and selectIndex as they were, so an earlier
            // non-zero choice still sets the parking code on submit.
            LabelView lvv_custom2 = (LabelView) findViewById(R.id.lvv_custom);
            lvv_custom2.setVisibility(View.GONE);
        }
    }

    /**
     * Receives an entity only after the validator has passed.
     */
    public abstract void onSubmit(AuthFormEntity form);

    @Override
    public View getContainerView() {
        return rootView;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
