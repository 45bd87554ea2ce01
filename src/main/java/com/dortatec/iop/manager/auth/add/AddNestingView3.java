/*
 * Collects the owner details of a new nesting authorization and hands them to the next step.
 * AddNestingViewBase binds the input widgets in initViews, gets the park's custom-field setup
 * through showParkConfig, and holds the params object that setParams supplies. When the confirm
 * button is pressed it checks the name and phone, copies every input plus the chosen custom field
 * into those params, and starts Nesting1Activity with them. setParams has to run before that
 * click, or the click does nothing.
 */
package com.dortatec.iop.manager.auth.add;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.auth.objects.ParkAuthConfig;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.manager.auth.ParkConfigView;
import com.dortatec.iop.widgets.LabelInputView;
import com.dortatec.iop.widgets.LabelView;
import com.dortatec.iop.widgets.dialog.BottomListDialog;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public interface AddNestingView3 extends LoadingView, ParkConfigView{

    /**
     * 设置参数
     */
    void setParams(AddNestingParams params);

    abstract class AddNestingViewBase extends LoadingView.BaseActivityLoadingView implements AddNestingView3 {

        private AddNestingParams params;

        private LabelInputView nameInput;
        private LabelInputView phoneInput;
        private LabelInputView sellerAddressInput;
        private LabelInputView numberInput;
        private LabelInputView contentInput;
        private Button submitButton;

        private LabelView customView;

        /**
         * Picker entries. Index 0 is always the placeholder that showParkConfig adds, and the
         * park's own fields follow from index 1.
         */
        private ArrayList<String> customFields = new ArrayList<>();
        private BottomListDialog<String> customPicker;

        /**
         * Position in customFields of the current choice. 0 means the placeholder, so no extra is
         * sent. It starts at 0 and keeps its value across later showParkConfig calls.
         */
        private int selectIndex;

        @Override
        public void initViews(@NotNull View view) {
            nameInput = view.findViewById(R.id.liv_name);
            phoneInput = view.findViewById(R.id.liv_phone);
            sellerAddressInput = view.findViewById(R.id.liv_seller_address);
            numberInput = view.findViewById(R.id.liv_number);
            contentInput = view.findViewById(R.id.liv_content);

            customView = view.findViewById(R.id.lvv_custom);

            submitButton = view.findViewById(R.id.confirm);

            submitButton.setOnClickListener(v -> {
                // Without params from setParams the button does nothing.
                if (params == null) return;
                if (TextUtils.isEmpty(nameInput.getValue())) {
                    ToastManager.INSTANCE.showText("请输入车主姓名");
                } else {
                    params.setUsername(nameInput.getValue());
                    // Phone is optional: an empty value passes, but anything else must be exactly
                    // 11 characters. A 10-digit entry stops here with a toast, after the name has
                    // already been written into params.
                    if (!TextUtils.isEmpty(phoneInput.getValue())) {
                        if (phoneInput.getValue().length() != 11) {
                            ToastManager.INSTANCE.showText("手机号码必须为11位");
                            return;
                        }
                    }
                    params.setPhone(phoneInput.getValue());

                    params.setAddress(sellerAddressInput.getValue());
                    params.setParkLocation(numberInput.getValue());
                    params.setMemo(contentInput.getValue());

                    String extra = "";
                    // Index 0 is the placeholder, so extra stays empty unless a real field was
                    // picked. With fields [A, B] and B picked, selectIndex is 2 and extra is B.
                    if (selectIndex > 0) {
                        extra = customFields.get(selectIndex);
                    }
                    params.setExtra(extra);
                    Nesting1Activity.Companion.start(getActivity2(), params);

                }

            });

        }

        @Override
        public void showParkConfig(@NotNull ParkAuthConfig config) {
            if (!TextUtils.isEmpty(config.getCustom_display_name())) {
                customView.setVisibility(View.VISIBLE);
                customView.setLabelText(config.getCustom_display_name() == null ? "" : config.getCustom_display_name());

                // The list is rebuilt on every config, so the placeholder sits at index 0 and the
                // indices line up with what the picker shows.
                customFields.clear();
                customFields.add("空");
                List<String> fields = config.getCustom_fields();
                if (fields != null) {
                    customFields.addAll(fields);
                }

                customPicker = BottomListDialog.Companion.newInstance(customFields, selectIndex);
                if (customPicker != null) {
                    customPicker.setOnSingleSelect(new CustomFieldSelectCallback());
                    // Calling the callback just set, with the current entry, makes the row show
                    // that entry's text at once, before the user opens the picker.
                    Function1<String, Unit> onSingleSelect = customPicker.getOnSingleSelect();
                    if (onSingleSelect != null) {
                        onSingleSelect.invoke(customFields.get(selectIndex));
                    }
                }

                customView.setOnClickListener(v -> {
                    if (customPicker != null) {
                        customPicker.show(getHostFragmentManager());
                    }
                });
            } else {
                customView.setVisibility(View.GONE);
            }
        }

        @Override
        public void setParams(@NotNull AddNestingParams param) {
            params = param;
        }

        /**
         * Adapts the picker's Kotlin single-select function type into a Java class that updates
         * selectIndex and the row text.
         */
        private class CustomFieldSelectCallback implements Function1<String, Unit> {
            CustomFieldSelectCallback() {
            }

            @Override
            public Unit invoke(String it) {
                this.onItemSelected(it);
                return Unit.INSTANCE;
            }

            public void onItemSelected(@NotNull String item) {
                Intrinsics.checkParameterIsNotNull(item, "item");
                int index = 0;
                // Matches by text, not by position. The loop does not stop at the first hit, so if
                // two fields share a label the later index wins.
                for (String field : customFields) {
                    if (TextUtils.equals(field, item)) {
                        selectIndex = index;
                        customView.setValueText(field);
                    }
                    index++;
                }
            }
        }

    }
}
