/*
 * Screen contract and shared base for starting an onboarding request for a parking lot: the user
 * picks a process type, an onboarding park and, for non-ETC types, optionally an existing park
 * whose setup is reused. The base class wires the widgets to pickers, with the park lists arriving
 * through showParks and showCopyParks after the abstract loadParks and loadNextParks are asked for
 * them. Selection state lives in fields shared by the click listeners. The submit button either
 * hands built parameters to submitParams or opens a type-specific form activity. A type must be
 * chosen before either park picker or submit does anything.
 */
package com.dortatec.iop.profile.inpart.create;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.InPartParams;
import com.dortatec.iop.api.services.goods.objects.InPartPark;
import com.dortatec.iop.api.services.goods.objects.InPartType;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.profile.inpart.create.etc.InPartETCActivity;
import com.dortatec.iop.profile.inpart.create.fapaio.InPartFaPiaoActivity;
import com.dortatec.iop.profile.inpart.create.weixin.InPartWeiXinActivity;
import com.dortatec.iop.widgets.LabelView;
import com.dortatec.iop.widgets.dialog.BottomListDialog;

import java.util.ArrayList;

public interface InPartCreateView extends LoadingView {


    /**
     * Called with the chosen type's process tab when the park row is tapped; the result is
     * expected back through showParks.
     */
    void loadParks(String process_tab);

    /**
     * Same as loadParks but for the reusable-park row, answered through showCopyParks.
     */
    void loadNextParks(String process_tab);

    void submitParams(InPartParams params);

    void showTypes(ArrayList<InPartType> record);

    void showParks(ArrayList<InPartPark> record);

    void showCopyParks(ArrayList<InPartPark> record);

    void finishPage();

    /**
     * Subclasses supply loading and submission; the pickers and validation live here.
     */
    abstract class BaseInPartCreateView extends LoadingView.BaseActivityLoadingView implements InPartCreateView {

        private LabelView typeView;
        private LabelView parkingView;
        private LabelView parkingNextView;
        private RadioGroup typeGroup;
        private RelativeLayout typeLayout;
        private Button submitButton;
        /**
         * Mirrors the new/reuse radio choice and decides whether submit sends directly or opens a
         * form.
         */
        private boolean copy;

        /**
         * Both selected parks belong to the current type, so changing type clears them.
         */
        private InPartPark copyPark;
        private InPartPark selectedPark;
        private InPartType selectedType;
        private ArrayList<InPartType> types = new ArrayList<>();
        private ArrayList<InPartPark> parks = new ArrayList<>();
        private ArrayList<InPartPark> copyParks = new ArrayList<>();

        @Override
        public void initViews(View view) {

            typeView = view.findViewById(R.id.lvv_type);
            parkingView = view.findViewById(R.id.lvv_parking);
            parkingNextView = view.findViewById(R.id.lvv_parking_next);
            typeGroup = view.findViewById(R.id.rg_type);
            typeLayout = view.findViewById(R.id.rl_type);
            submitButton = view.findViewById(R.id.confirm);

            typeView.setOnClickListener(v -> {
                if (types.size() == 0) {
                    return;
                }

                // An empty list would give a useless dialog, so the tap is ignored until showTypes
                // has stored a non-empty list.
                BottomListDialog<InPartType> dialog = BottomListDialog.Builder.createSingle(BottomListDialog.Companion, types, 0, 2, null);
                dialog.setOnSingleSelect(item -> {

                    selectedType = item;
                    typeView.setValueText(item.getDesc());
                    // Parks were loaded for the previous type's process tab, so they are dropped
                    // and the rows reset to their prompt texts.
                    selectedPark=null;
                    copyPark=null;
                    parkingView.setValueText("请选择进件车场");
                    parkingNextView.setValueText("请选择复用车场");

                    // ETC has no reuse option: the radio block and reuse row are hidden and the
                    // group is forced to the new option, which through its listener sets copy to
                    // false.
                    if (Intrinsics.areEqual(selectedType.getProcessTab(), InPartType.Companion.getETC()))
                    {
                      typeLayout.setVisibility(View.GONE);
                        parkingNextView.setVisibility(View.GONE);
                        typeGroup.check(R.id.rb_new);
                    }
                    else
                    {
                        typeLayout.setVisibility(View.VISIBLE);
                    }
                    // The callback is a Kotlin function type, so the Java lambda must return Unit.
                    return Unit.INSTANCE;
                });
                dialog.show(getActivity2().getSupportFragmentManager());

            });

            parkingView.setOnClickListener(v -> {

                if (selectedType == null) {
                    return;
                }

                // Parks depend on the type, so nothing is loaded without one.
                loadParks(selectedType.getProcessTab());

            });

            parkingNextView.setOnClickListener(v -> {

                if (selectedType == null) {
                    return;
                }

                loadNextParks(selectedType.getProcessTab());

            });

            typeGroup.setOnCheckedChangeListener((group, checkedId) -> {

                switch (checkedId) {

                    case R.id.rb_new:
                        parkingNextView.setVisibility(View.GONE);
                        copy = false;
                        break;

                    case R.id.rb_old:
                        parkingNextView.setVisibility(View.VISIBLE);
                        copy = true;
                        break;
                }

            });

            // Checked after the listener is attached so the listener runs and copy and the reuse
            // row's visibility follow the radio state.
            typeGroup.check(R.id.rb_new);

            submitButton.setOnClickListener(v -> {

                // A missing type ends the tap silently, while missing parks show a toast naming
                // the missing choice.
                InPartParams params=new InPartParams();
                if (selectedType == null) {
                    return;
                }

                params.setProcess_id(selectedType.getProcessId());
                params.setProcess_tab(selectedType.getProcessTab());

                if (selectedPark == null) {
                    ToastManager.Companion.showText("请选择进件车场");
                    return;
                }

                params.setPark_code(selectedPark.getParkCode());

                if (!Intrinsics.areEqual(selectedType.getProcessTab(), InPartType.Companion.getETC())) {

                    if (copy) {

                        if (copyPark == null) {
                            ToastManager.Companion.showText("请选择复用车场");
                            return;
                        }

                        // Reuse fields are filled only for non-ETC types with reuse selected; a
                        // null topic id is sent as an empty string.
                        params.set_copy(copy);
                        params.setCopy_park_code(copyPark.getParkCode());
                        params.setTopic_id(copyPark.getTopicsId() == null ? "" : copyPark.getTopicsId());

                    }

                }

                // Reusing an existing park is submitted directly; otherwise open the form for the chosen type
                if (!Intrinsics.areEqual(selectedType.getProcessTab(), InPartType.Companion.getETC()) && copy) {
                    submitParams(params);
                    return;
                }

                // Routing by process tab: WEI_XIN, FA_PIAO and ETC each open their own form with
                // the partly filled params; any other tab does nothing here.
                if (Intrinsics.areEqual(selectedType.getProcessTab(), InPartType.Companion.getWEI_XIN()))
                {
                    InPartWeiXinActivity.Companion.start(getActivity2(),params);
                }
                else
                {
                    if (Intrinsics.areEqual(selectedType.getProcessTab(), InPartType.Companion.getFA_PIAO()))
                    {
                        InPartFaPiaoActivity.Companion.launch(getActivity2(),params);
                    }
                    else {
                        if (Intrinsics.areEqual(selectedType.getProcessTab(), InPartType.Companion.getETC()))
                        {
                            InPartETCActivity.Companion.start(getActivity2(), params);
                        }
                    }
                }


            });

        }

        @Override
        public void showTypes(ArrayList<InPartType> record) {

            // An empty list leaves the previous types and selection untouched; otherwise the first
            // entry is preselected, so submit can work without opening the type picker.
            if (record.size() > 0) {
                selectedType = record.get(0);
                typeView.setValueText(selectedType == null ? null : selectedType.getDesc());
                this.types = record;
            }


        }

        @Override
        public void showParks(ArrayList<InPartPark> record) {
            // The list is stored even when empty, and an empty one only shows a toast instead of a
            // picker.
            this.parks = record;
            if (parks.size() == 0) {
                ToastManager.Companion.showText("暂无可进件车场");
                return;
            }

            BottomListDialog<InPartPark> dialog = BottomListDialog.Builder.createSingle(BottomListDialog.Companion, parks, 0, 2, null);
            dialog.setOnSingleSelect(item -> {
                // Only the park is stored; it is sent later as park_code on submit.
                selectedPark = item;
                parkingView.setValueText(selectedPark.getParkName());
                return Unit.INSTANCE;
            });
            dialog.show(getActivity2().getSupportFragmentManager());

        }

        @Override
        public void showCopyParks(ArrayList<InPartPark> record) {
            // Same flow as showParks, but the pick becomes the reuse source checked on submit when
            // copy is true.
            this.copyParks = record;
            if (copyParks.size() == 0) {
                ToastManager.Companion.showText("暂无可复用车场");
                return;
            }

            BottomListDialog<InPartPark> dialog = BottomListDialog.Builder.createSingle(BottomListDialog.Companion, copyParks, 0, 2, null);
            dialog.setOnSingleSelect(item -> {
                copyPark = item;
                parkingNextView.setValueText(copyPark.getParkName());
                return Unit.INSTANCE;
            });
            dialog.show(getActivity2().getSupportFragmentManager());

        }

        @Override
        public void finishPage() {

            // Closes the hosting activity, for use once a submission has finished.
            getActivity2().finish();
        }
    }
}
