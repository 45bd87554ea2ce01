/*
 * Drives a form step where the user picks one of four subject types with mutually exclusive check
 * boxes, answers a yes/no final-benefit question through a radio group, and ticks one or both
 * online payment options. bindViews must run first, because it looks up every widget, fills the
 * two check box lists and wires the listeners that the other methods rely on. setParams supplies
 * the object that the submit handler fills in, and restoreSelection reapplies choices saved in the
 * shared InPartCacheHolder cache. On submit the choices are written to the params and the cache
 * and passed to showInPartParams, while onSaveSuccess refreshes the home cache and opens
 * InPartWeiXin21Activity with the same params. The OCR callbacks go through PayTypeViewDelegate to
 * OcrView's default handling.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.InPartCacheVO;
import com.dortatec.iop.api.services.goods.objects.InPartParams;
import com.dortatec.iop.api.services.goods.objects.UserIdVO;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds to the OCR callbacks of OcrView the two calls a host uses to prepare this step: supplying
 * the params object and restoring cached choices.
 */
public interface InPartPayTypeView extends OcrView {

    /**
     * Until this is called, a submit click that passes the payment box check does nothing further.
     */
    void setParams(InPartParams param);

    /**
     * Reapplies subject type, final-benefit answer and payment options from the cached labels;
     * needs bindViews to have run, since it checks widgets and relies on their listeners to update
     * the matching fields.
     */
    void restoreSelection();

    /**
     * Holds the widget references plus the selection state (finalBenefit, subjectType, params)
     * that the listeners update and the submit handler reads.
     */
    abstract class BasePayTypeView extends LoadingView.BaseActivityLoadingView implements CompoundButton.OnCheckedChangeListener, InPartPayTypeView{
        /**
         * Mirrors the radio group; bindViews checks rb_one at startup so the widget and this flag
         * agree on true.
         */
        private boolean finalBenefit = true;
        private RadioGroup paymentTypeGroup;
        private RelativeLayout layoutType1;
        private RelativeLayout layoutType2;
        private RelativeLayout layoutType3;
        private RelativeLayout layoutType4;
        private CheckBox checkBox1;
        private CheckBox checkBox2;
        private CheckBox checkBox3;
        private CheckBox checkBox4;
        private Button submitButton;

        /**
         * The four subject type boxes in the order cb_1 to cb_4; a box's 1-based position in this
         * list is the subject type value, so the order of the adds in bindViews matters.
         */
        private ArrayList<CheckBox> checkBoxes = new ArrayList<>();
        /**
         * The two online payment boxes; the submit and restore code reads subCheckBox1 and
         * subCheckBox2 directly rather than this list.
         */
        private ArrayList<CheckBox> subCheckBoxes = new ArrayList<>();

        private CheckBox subCheckBox1;
        private CheckBox subCheckBox2;

        private InPartParams params;

        /**
         * The 1-based position of the checked subject type box, written only by onCheckedChanged;
         * it stays 1 if no box is ever checked.
         */
        private int subjectType = 1;

        @Override
        public void onUserIdRecognized(int faceType, boolean success, @NotNull UserIdVO userIdVO) {
            Intrinsics.checkParameterIsNotNull(userIdVO, "userIdVO");
            PayTypeViewDelegate.forwardUserSelection(this, faceType, success, userIdVO);
        }

        /**
         * Must receive the inflated layout before any other method here is used; every lookup is
         * asserted non-null, so a layout lacking one of these ids fails at once with an exception.
         */
        @Override
        public void bindViews(@NotNull View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            View findViewById = view.findViewById(R.id.rl_type_1);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.rl_type_1)");
            layoutType1 = (RelativeLayout) findViewById;

            findViewById = view.findViewById(R.id.rl_type_2);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.rl_type_2)");
            layoutType2 = (RelativeLayout) findViewById;

            findViewById = view.findViewById(R.id.rl_type_3);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.rl_type_3)");
            layoutType3 = (RelativeLayout) findViewById;

            findViewById = view.findViewById(R.id.rl_type_4);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.rl_type_4)");
            layoutType4 = (RelativeLayout) findViewById;

            findViewById = view.findViewById(R.id.confirm);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.confirm)");
            submitButton = (Button) findViewById;

            findViewById = view.findViewById(R.id.cb_1);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.cb_1)");
            checkBox1 = (CheckBox) findViewById;

            findViewById = view.findViewById(R.id.cb_2);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.cb_2)");
            checkBox2 = (CheckBox) findViewById;

            findViewById = view.findViewById(R.id.cb_3);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.cb_3)");
            checkBox3 = (CheckBox) findViewById;

            findViewById = view.findViewById(R.id.cb_4);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.cb_4)");
            checkBox4 = (CheckBox) findViewById;

            // Adding cb_1 to cb_4 in this order makes list index plus one equal the subject type,
            // e.g. cb_3 sits at index 2 and maps to subject type 3.
            ArrayList<CheckBox> listForType1 = checkBoxes;
            CheckBox checkBox1 = this.checkBox1;
            if(checkBox1 == null) Intrinsics.throwUninitializedPropertyAccessException("cb_1");
            listForType1.add(checkBox1);
            ArrayList<CheckBox> listForType2 = checkBoxes;
            CheckBox checkBox2 = this.checkBox2;
            if(checkBox2 == null) Intrinsics.throwUninitializedPropertyAccessException("cb_2");
            listForType2.add(checkBox2);

            ArrayList<CheckBox> listForType3 = checkBoxes;
            CheckBox checkBox3 = this.checkBox3;
            if(checkBox3 == null) Intrinsics.throwUninitializedPropertyAccessException("cb_3");
            listForType3.add(checkBox3);
            ArrayList<CheckBox> listForType4 = checkBoxes;
            CheckBox checkBox4 = this.checkBox4;
            if(checkBox4 == null) Intrinsics.throwUninitializedPropertyAccessException("cb_4");
            listForType4.add(checkBox4);

            // One listener serves all four boxes; onCheckedChanged tells them apart by view id.
            for (CheckBox checkbox: checkBoxes) {
                checkbox.setOnCheckedChangeListener(this);
            }

            findViewById = view.findViewById(R.id.cb_2_1);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.cb_2_1)");
            subCheckBox1 = (CheckBox) findViewById;

            findViewById = view.findViewById(R.id.cb_2_2);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.cb_2_2)");
            subCheckBox2 = (CheckBox) findViewById;

            ArrayList<CheckBox> listForSub1 = subCheckBoxes;
            CheckBox checkBox21 = this.subCheckBox1;
            if(checkBox21 == null) Intrinsics.throwUninitializedPropertyAccessException("cb_2_1");
            listForSub1.add(checkBox21);
            ArrayList<CheckBox> listForSub2 = subCheckBoxes;
            CheckBox checkBox22 = this.subCheckBox2;
            if(checkBox22 == null) Intrinsics.throwUninitializedPropertyAccessException("cb_2_2");
            listForSub2.add(checkBox22);

            // The radio group carries the final-benefit answer; a checked id other than the two
            // known buttons leaves finalBenefit unchanged.
            View radioGroupView = view.findViewById(R.id.rg_type);
            Intrinsics.checkExpressionValueIsNotNull(radioGroupView, "view.findViewById(R.id.rg_type)");
            this.paymentTypeGroup = (RadioGroup)radioGroupView;
            RadioGroup rg = this.paymentTypeGroup;
            if(rg==null) Intrinsics.throwUninitializedPropertyAccessException("rg_type");

            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public final void onCheckedChanged(@NotNull RadioGroup radioGroup, int checkedId) {
                    switch (checkedId){
                        default: return;
                        case R.id.rb_one:
                            BasePayTypeView.this.finalBenefit = true;
                            break;
                        case R.id.rb_one_no:
                            BasePayTypeView.this.finalBenefit = false;
                            break;
                    }
                }
            });

            // The listener is registered before this check, so checking rb_one fires it and sets
            // finalBenefit to true as the starting answer.
            RadioGroup rg1 = this.paymentTypeGroup;
            if(rg1==null) Intrinsics.throwUninitializedPropertyAccessException("rg_type");
            rg1.check(R.id.rb_one);

            Button submit = this.submitButton;
            if(submit==null) Intrinsics.throwUninitializedPropertyAccessException("submit");
            submit.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    // At least one payment box must be ticked; otherwise a warning toast is shown
                    // and nothing is written or saved.
                    if(!subCheckBox1.isChecked() && !subCheckBox2.isChecked() ){
                        ToastManager.INSTANCE.showWarning("请选择申请开通的线上支付方式");
                        return;
                    }
                    // Without setParams there is nothing to fill, so the click is ignored without
                    // any message.
                    if(params==null) {
                        return;
                    }
                    // The cached labels receive the chosen subject type so restoreSelection can
                    // reselect it later; if the cache or its labels are absent this step is
                    // skipped.
                    InPartCacheVO cache = InPartCacheHolder.INSTANCE.getInPartCache();
                    InPartCacheVO.Labels label = cache!=null?cache.getParam():null;
                    if(label!=null) {
                        label.setSubject_type(Integer.valueOf(subjectType));
                    }

                    // Both values come from the state kept by the listeners, not from reading the
                    // widgets at click time.
                    params.set_final_benefit(finalBenefit);
                    params.setSubject_type(subjectType);

                    // builds a comma-separated list of the selected online payment types
                    params.setOnline_payment_type("");
                    // Traced: with both boxes ticked the value goes "" then "1" then "1," then
                    // "1,2"; with only the second, the length is 0 so no comma is added, giving
                    // "2"; with only the first it stays "1".
                    if(subCheckBox1.isChecked()) {
                        params.setOnline_payment_type("1");
                    }
                    if(subCheckBox2.isChecked()){
                        if(params.getOnline_payment_type().length()>0) {
                            params.setOnline_payment_type(params.getOnline_payment_type() + ",");
                        }
                        params.setOnline_payment_type(params.getOnline_payment_type() + "2");
                    }

                    params.getOnline_payment_type();
                    // The home-page part of params is handed on to be saved.
                    showInPartParams(params.getHomeParams());
                }
            });
        }

        /**
         * Passes the recognized business licence data to OcrView's default handling through the
         * delegate.
         */
        @Override
        public void onBizLicenseRecognized(@NotNull JsonObject jsonObject) {
            Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
            PayTypeViewDelegate.forwardJson(this, jsonObject);
        }

        /**
         * Keeps a reference to the caller's object, so the submit handler's changes are visible to
         * whoever passed it in.
         */
        @Override
        public void setParams(@NotNull InPartParams param) {
            Intrinsics.checkParameterIsNotNull(param, "param");
            this.params = param;
        }

        @Override
        public void restoreSelection() {
            // Returns early when there is no cache or no labels, leaving the widgets as bindViews
            // set them.
            InPartCacheVO cache = InPartCacheHolder.INSTANCE.getInPartCache();
            InPartCacheVO.Labels label = cache!=null?cache.getParam():null;
            if(label==null) {
                return;
            }
            // The holder is read a second time; throwNpe fires only if this read finds no labels.
            InPartCacheVO cache2 = InPartCacheHolder.INSTANCE.getInPartCache();
            InPartCacheVO.Labels label2 = cache2!=null?cache2.getParam():null;
            if(label2==null) Intrinsics.throwNpe();
            // A missing subject type defaults to 1; a stored 3 gives index 2 and checks cb_3,
            // which fires onCheckedChanged to set subjectType to 3 and uncheck the others. A value
            // outside 1 to 4 makes ArrayList.get throw IndexOutOfBoundsException.
            CheckBox checkBox = checkBoxes.get((label2.getSubject_type()!=null?label2.getSubject_type():1) -1);
            Intrinsics.checkExpressionValueIsNotNull(checkBox, "ztlx[(labels.subject_type ?: 1) - 1]");
            checkBox.setChecked(true);

            // Only an is_final_benefit of exactly 1 selects rb_one; null or any other number
            // selects rb_one_no, and the radio listener updates finalBenefit to match.
            boolean notFinalBenefit = (label2.is_final_benefit())==null || (label2.is_final_benefit())!=1;
            if(notFinalBenefit) {
                RadioGroup rg = this.paymentTypeGroup;
                if(rg==null) Intrinsics.throwUninitializedPropertyAccessException("rg_type");
                rg.check(R.id.rb_one_no);
            } else {
                RadioGroup rg2 = this.paymentTypeGroup;
                if(rg2==null) Intrinsics.throwUninitializedPropertyAccessException("rg_type");
                rg2.check(R.id.rb_one);
            }

            // Splitting "1,2" on commas gives "1" and "2", ticking both payment boxes; a null
            // value returns here. Tokens other than "1" and "2" are ignored, and this loop only
            // ticks boxes, never clears them.
            List<String> paymentTypes = label2.getOnline_payment_type()!=null?
                    StringsKt.split((CharSequence)label2.getOnline_payment_type(), new String[]{","}, false, 0):
                    null;
            if(paymentTypes==null) return;

            for (String p : paymentTypes) {
                String value = p;
                boolean isFirstType = Intrinsics.areEqual(value, "1");
                if(isFirstType) {
                    subCheckBox1.setChecked(true);
                }

                boolean isSecondType = Intrinsics.areEqual(value, "2");
                if(isSecondType) {
                    subCheckBox2.setChecked(true);
                }

            }

        }

        /**
         * Refreshes the home cache from params and opens InPartWeiXin21Activity with the same
         * params object; params is dereferenced without a check, so setParams must have been
         * called.
         */
        @Override
        public void onSaveSuccess() {
            this.params.updateHomeCache();
            InPartWeiXin21Activity.Companion.launch((Context)this.getActivity(), this.params);
        }

        // keeps exactly one subject type box checked and records its 1-based position
        @Override
        public void onCheckedChanged(@Nullable CompoundButton compoundButton, boolean isChecked) {
            // When a box becomes checked, the loop walks all four, storing the 1-based position of
            // the one whose id matches as subjectType and unchecking every other box.
            if(isChecked) {
                int i = 0;
                for (Object t: this.checkBoxes) {
                    i++;
                    CheckBox ck = (CheckBox) t;
                    if(compoundButton!=null && ck.getId() == compoundButton.getId()){
                        subjectType = i;
                    }else{

                        // The listener is detached around the uncheck because otherwise this
                        // method would re-enter with isChecked false, and its else branch would
                        // check the box straight back.
                        ck.setOnCheckedChangeListener(null);
                        ck.setChecked(false);
                        ck.setOnCheckedChangeListener(this);
                    }
                }
            }else{
                // A user unticking the current box is undone by checking it again, so one box
                // always stays selected; that re-check calls this method with isChecked true,
                // which rewrites subjectType and unchecks the others.
                if(compoundButton!=null) {
                    compoundButton.setChecked(true);
                }
            }
        }
    }

    /**
     * Static forwarders that cast the view to OcrView and call OcrViewDefaults, so BasePayTypeView
     * can override the OCR callbacks yet still reach the default handling.
     */
    final class PayTypeViewDelegate {
        public static void forwardUserSelection(InPartPayTypeView view, int faceType, boolean success, UserIdVO userIdVO) {
            Intrinsics.checkParameterIsNotNull(userIdVO, "userIdVO");
            OcrView.OcrViewDefaults.onUserIdRecognized((OcrView) view, faceType, success, userIdVO);
        }

        public static void forwardJson(InPartPayTypeView view, JsonObject jsonObject) {
            Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
            OcrView.OcrViewDefaults.onBizLicenseRecognized((OcrView) view, jsonObject);
        }
    }
}
