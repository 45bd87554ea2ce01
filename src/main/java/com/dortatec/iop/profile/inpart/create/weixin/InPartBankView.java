/*
 * Collects the bank-account step of an application form, checks it and writes it into an
 * InPartParams object. The view is built by bindViews, which finds every widget and attaches click
 * handlers. Picker dialogs, the image uploader activity and area selection feed results back into
 * fields of the view. onParamsLoaded stores the params and refills the form from
 * InPartCacheHolder's cache. The confirm button validates the fields in a fixed order and hands
 * the result to showInPartParams. onSaveSuccess then updates the cache and opens
 * InPartWeiXin24Activity with the same params.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.BankVO;
import com.dortatec.iop.api.services.goods.objects.InPartCacheVO;
import com.dortatec.iop.api.services.goods.objects.InPartParams;
import com.dortatec.iop.api.services.goods.objects.UserIdVO;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView.BaseActivityLoadingView;
import com.dortatec.iop.profile.inpart.image.UploaderImageActivity;
import com.dortatec.iop.user.register.location.AreaVO;
import com.dortatec.iop.widgets.LabelInputView;
import com.dortatec.iop.widgets.LabelView;
import com.dortatec.iop.widgets.ConfirmDialog;
import com.dortatec.iop.widgets.dialog.BottomListDialog;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Contract for the bank step; it adds callbacks for loaded params, bank choice, bank lists,
 * location requests and the bank picker to the OCR callbacks of OcrView.
 */
public interface InPartBankView extends OcrView {
    void onParamsLoaded(InPartParams param);

    void onBankSelected(String code, String name);

    void showBankList(ArrayList<BankVO> list);

    void requestLocation(boolean isSelectCurrent);

    void showBankPicker();

    /**
     * Abstract base for the bank step; onBankSelected, requestLocation and showBankPicker are not
     * implemented here, so a concrete subclass has to supply them.
     */
    abstract class BankInfoFragment extends BaseActivityLoadingView implements InPartBankView {
        /**
         * Province at index 0 and city at index 1; confirm reads both indexes, so it refuses any
         * list with fewer than two entries.
         */
        private ArrayList<AreaVO> areas = new ArrayList<>();
        private Button confirmButton;
        /**
         * Image values returned by the uploader under "extra-data"; each stays null until an
         * upload succeeds or fillFromCache restores it.
         */
        private String licenceImage;
        private String benefiterImage;
        /**
         * Null until chosen in the type dialog or restored from cache, and confirm will not
         * proceed while it is null.
         */
        private UserBankType bankType;
        /**
         * Set only by onParamsLoaded; until then confirm returns without any message and
         * onSaveSuccess would dereference null.
         */
        private InPartParams params;
        /**
         * Head bank from the bank list, or rebuilt from cache with an empty code.
         */
        private BankVO selectedBank;
        /**
         * Sub-branch chosen through showBank; it is reset whenever a different head bank is
         * picked.
         */
        private BankVO subBranchBank;
        private String idFrontImage;
        private String idBackImage;
        private RelativeLayout chooseImageLayout;
        private RelativeLayout chooseIdLayout;
        private LabelInputView bankNumberInput;
        private LabelInputView userNameInput;
        private LabelInputView userPhoneInput;
        private LabelView locationLabel;
        private LabelView bankTypeLabel;
        private LabelView bankLabel;
        private LabelView bankNameLabel;
        private TextView imageTipText;
        private TextView idTipText;
        private TextView companyIdFrontTip;
        private TextView companyIdBackTip;
        private RelativeLayout companyIdFrontLayout;
        private RelativeLayout companyIdBackLayout;
        private RelativeLayout legalPersonLayout;
        private ImageView tipIcon;
        private LinearLayout companyLayout;

        /**
         * Starts as true to match the applyLegalPerson(true) call made in bindViews.
         */
        private boolean legalPerson = true;

        @Override
        public void onUserIdRecognized(int rows, boolean isFront, UserIdVO userIdVO) {
            // Forwards to the shared OCR default handler, so ID recognition behaves as it does for
            // any OcrView.
            BankInfoDefaults.onUserIdLoadedDefault(this, rows, isFront, userIdVO);
        }

        @Override
        public void bindViews(View view) {
            tipIcon = view.findViewById(R.id.iv_tip_1);
            bankLabel = view.findViewById(R.id.liv_bank);
            bankTypeLabel = view.findViewById(R.id.liv_bank_type);
            userNameInput = view.findViewById(R.id.liv_bank_user_name);
            bankNumberInput = view.findViewById(R.id.liv_bank_number);
            confirmButton = view.findViewById(R.id.confirm);
            locationLabel = view.findViewById(R.id.liv_bank_location);
            bankNameLabel = view.findViewById(R.id.liv_bank_name_next);
            chooseIdLayout = view.findViewById(R.id.rl_choose_id_1);
            idTipText = view.findViewById(R.id.value_tip_id_1);
            chooseImageLayout = view.findViewById(R.id.rl_choose_image_1);
            imageTipText = view.findViewById(R.id.value_tip_1);
            userPhoneInput = view.findViewById(R.id.liv_bank_user_phone);
            legalPersonLayout = view.findViewById(R.id.rl_bank_is_legal);
            companyLayout = view.findViewById(R.id.ll_yhkssr);
            companyIdFrontLayout = view.findViewById(R.id.rl_yhkssr_choose_id_1);
            companyIdBackLayout = view.findViewById(R.id.rl_yhkssr_choose_id_2);
            companyIdFrontTip = view.findViewById(R.id.value_yhkssr_tip_id_1);
            companyIdBackTip = view.findViewById(R.id.value_tip_yhkssr_id_2);

            chooseImageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the uploader with a tip and the current image value, or an empty
                    // string when none exists yet, so an earlier upload can be shown again.
                    Intent intent = new Intent(getActivity(), UploaderImageActivity.class);
                    intent.putExtra(UploaderImageActivity.Companion.getTipKey(), "上传开户许可证");
                    intent.putExtra(UploaderImageActivity.Companion.getUrlKey(), licenceImage == null ? "" : licenceImage);
                    getActivity().startActivityForOkResult(intent, new LicenceImageCallback());
                }

                class LicenceImageCallback implements Function1<Intent, Unit> {

                    @Override
                    public Unit invoke(Intent intent) {
                        // A null result or an empty "extra-data" leaves the previous image and its
                        // "uploaded" tip unchanged.
                        if (null != intent) {
                            final String image = intent.getStringExtra("extra-data");
                            if (null != image && !TextUtils.isEmpty(image)) {
                                licenceImage = image;
                                imageTipText.setText("已上传");
                            }
                        }
                        return Unit.INSTANCE;
                    }
                }
            });

            chooseIdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same uploader flow, but stores the result as the bank-card photo,
                    // which confirm requires for every account type other than 1.
                    Intent intent = new Intent(getActivity(), UploaderImageActivity.class);
                    intent.putExtra(UploaderImageActivity.Companion.getTipKey(), "上传私户银行卡照片");
                    intent.putExtra(UploaderImageActivity.Companion.getUrlKey(), benefiterImage == null ? "" : benefiterImage);
                    getActivity().startActivityForOkResult(intent, new BankCardImageCallback());
                }

                class BankCardImageCallback implements Function1<Intent, Unit> {

                    @Override
                    public Unit invoke(Intent intent) {
                        if (null != intent) {
                            final String image = intent.getStringExtra("extra-data");
                            if (null != image && !TextUtils.isEmpty(image)) {
                                benefiterImage = image;
                                idTipText.setText("已上传");
                            }
                        }
                        return Unit.INSTANCE;
                    }
                }
            });

            companyIdFrontLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Front side of the card holder's ID; the layout is visible only after
                    // applyLegalPerson(false).
                    Intent intent = new Intent(getActivity(), UploaderImageActivity.class);
                    intent.putExtra(UploaderImageActivity.Companion.getTipKey(), "上传银行卡所属人身份证照片(正面)");
                    intent.putExtra(UploaderImageActivity.Companion.getUrlKey(), idFrontImage == null ? "" : idFrontImage);
                    getActivity().startActivityForOkResult(intent, new LegalPersonFrontCallback());
                }

                class LegalPersonFrontCallback implements Function1<Intent, Unit> {

                    @Override
                    public Unit invoke(Intent intent) {
                        if (null != intent) {
                            final String image = intent.getStringExtra("extra-data");
                            if (null != image && !TextUtils.isEmpty(image)) {
                                idFrontImage = image;
                                companyIdFrontTip.setText("已上传");
                            }
                        }
                        return Unit.INSTANCE;
                    }
                }
            });


            companyIdBackLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back side of the card holder's ID, with the same visibility rule as the
                    // front.
                    Intent intent = new Intent(getActivity(), UploaderImageActivity.class);
                    intent.putExtra(UploaderImageActivity.Companion.getTipKey(), "上传银行卡所属人身份证照片(反面)");
                    intent.putExtra(UploaderImageActivity.Companion.getUrlKey(), idBackImage == null ? "" : idBackImage);
                    getActivity().startActivityForOkResult(intent, new LegalPersonBackCallback());
                }

                class LegalPersonBackCallback implements Function1<Intent, Unit> {

                    @Override
                    public Unit invoke(Intent intent) {
                        if (null != intent) {
                            final String image = intent.getStringExtra("extra-data");
                            if (null != image && !TextUtils.isEmpty(image)) {
                                idBackImage = image;
                                companyIdBackTip.setText("已上传");
                            }
                        }
                        return Unit.INSTANCE;
                    }
                }
            });


            tipIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows a fixed explanatory dialog; no state of the form changes.
                    new ConfirmDialog.Builder(getActivity())
                            .setContent("1、必须和营业执照主体相同；" +
                                    "  2、该银行账号将作为收款账号；" +
                                    " 3、商户号生成中该账号会涉及到收付款等操作")
                            .setTitle("企业信息-结算银行账户")
                            .build()
                            .show();
                }
            });

            bankLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBankPicker();
                }
            });

            bankNameLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing a sub-branch needs the head bank's code. A bank restored by
                    // fillFromCache has an empty code, so the user must pick the bank again first.
                    if (null == selectedBank || TextUtils.isEmpty(selectedBank.getBank_code())) {
                        ToastManager.INSTANCE.showText("请先选择开户银行");
                        return;
                    }
                    onBankSelected(selectedBank.getBank_code(), selectedBank.getBank_name());
                }
            });


            bankTypeLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offers every UserBankType, with the first entry preselected.
                    final BottomListDialog dialog =
                            BottomListDialog.Companion.createSingle(UserBankType.Companion.getAll(), 0);
                    dialog.setOnSingleSelect(new BankTypeCallback());
                    dialog.show(getActivity().getSupportFragmentManager());
                }

                class BankTypeCallback implements Function1<UserBankType, Unit> {

                    @Override
                    public Unit invoke(UserBankType item) {
                        bankType = item;
                        bankTypeLabel.setValueText(item.getName());
                        // Type 1 shows the licence upload and hides the company block and the
                        // legal-person row; any other type shows those two and hides the licence
                        // upload.
                        if (bankType.getType() == 1) {
                            chooseImageLayout.setVisibility(View.VISIBLE);
                            companyLayout.setVisibility(View.GONE);
                            legalPersonLayout.setVisibility(View.GONE);
                        } else {
                            chooseImageLayout.setVisibility(View.GONE);
                            companyLayout.setVisibility(View.VISIBLE);
                            legalPersonLayout.setVisibility(View.VISIBLE);
                        }
                        return Unit.INSTANCE;
                    }
                }
            });

            locationLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestLocation(false);
                }
            });

            // Hides both card-holder ID layouts from the start; it must come after findViewById
            // because it touches those views.
            applyLegalPerson(true);

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in a fixed order, and the first failure shows a toast and stops.
                    // Values written before that point stay in params; for example, the bank name
                    // is set even when the account type is still missing.
                    if (null == params) return;
                    if (null == selectedBank) {
                        ToastManager.INSTANCE.showText("请选择开户银行");
                        return;
                    }
                    params.setOpening_bank(selectedBank.getBank_name());
                    if (null == bankType) {
                        ToastManager.INSTANCE.showText("请选择账户类型");
                        return;
                    }
                    params.setAccount_type(bankType.getType());

                    if (TextUtils.isEmpty(userNameInput.getValue())) {
                        ToastManager.INSTANCE.showText("请输入开户名称");
                        return;
                    }
                    params.setAccount_name(userNameInput.getValue());

                    // The card number must have at least five characters: "1234" is rejected and
                    // "12345" passes.
                    if (TextUtils.isEmpty(bankNumberInput.getValue())
                            || bankNumberInput.getValue().length() < 5) {
                        ToastManager.INSTANCE.showText("请输入正确的银行卡号");
                        return;
                    }

                    params.setBank_account_number(bankNumberInput.getValue());

                    // Only a list set by onAreasSelected or rebuilt from cache, always with
                    // exactly two entries, gets past this check.
                    if ((areas.size() < 2)) {
                        ToastManager.INSTANCE.showText("请选择开户银行省市");
                        return;
                    }
                    params.setBank_province(areas.get(0).getValue());
                    params.setBank_city(areas.get(1).getValue());
                    params.setBank_province_name(areas.get(0).getLabel());
                    params.setBank_city_name(areas.get(1).getLabel());


                    if (null == subBranchBank) {
                        ToastManager.INSTANCE.showText("请选择开户银行全称");
                        return;
                    }
                    final String name = subBranchBank.getBank_name();
                    // A sub-branch without a name is stored as an empty string, never as null.
                    params.setSub_branch_name(name == null ? "" : name);

                    // Type 1 needs the account licence image. Other types record the legal-person
                    // flag and need the bank-card photo instead.
                    if (bankType.getType() == 1) {
                        if (TextUtils.isEmpty(licenceImage)) {
                            ToastManager.INSTANCE.showText("请上传开户许可证");
                            return;
                        }
                        params.setAccount_licence_img(licenceImage);
                    } else {
                        params.setBankcard_is_belong_legalperson(legalPerson);
                        if (TextUtils.isEmpty(benefiterImage)) {
                            ToastManager.INSTANCE.showText("请上传私户银行卡照片");
                            return;
                        }
                        params.setBenefiter_hold_img(benefiterImage);
                    }

                    // The reserved phone number must be exactly 11 characters; 10 or 12 characters
                    // are rejected.
                    if (TextUtils.isEmpty(userPhoneInput.getValue()) || userPhoneInput.getValue().length() != 11) {
                        ToastManager.INSTANCE.showText("请输入正确的银行预留手机号");
                        return;
                    }
                    params.setBank_phone(userPhoneInput.getValue());
                    // The bank step's part of params is handed on to be saved.
                    showInPartParams(params.getThirdParams());
                }
            });
        }

        @Override
        public void onBizLicenseRecognized(JsonObject jsonObject) {
            // Forwards business-licence OCR data to the shared OcrView default handling.
            BankInfoDefaults.onJsonLoadedDefault(this, jsonObject);
        }

        public void showBank(BankVO bankFetchVO) {
            // Expects a non-null bank; the sub-branch chosen here is what confirm checks for next.
            subBranchBank = bankFetchVO;
            bankNameLabel.setValueText(bankFetchVO.getBank_name());
        }

        @Override
        public void onParamsLoaded(InPartParams param) {
            // Stores the params before filling from cache, so both confirm and onSaveSuccess see
            // the loaded object.
            this.params = param;
            fillFromCache();
        }

        @Override
        public void showBankList(ArrayList<BankVO> list) {
            // A null list opens no dialog and leaves the current choice unchanged.
            if (null == list) return;
            BottomListDialog dialog = BottomListDialog.Companion.createSingle(list, 0);
            dialog.setOnSingleSelect(new BankListCallback());
            dialog.show(getActivity().getSupportFragmentManager());
        }

        class BankListCallback implements Function1<BankVO, Unit> {

            @Override
            public Unit invoke(BankVO item) {
                // A new head bank invalidates any earlier sub-branch, so the sub-branch is cleared
                // and its label returns to the prompt text.
                selectedBank = item;
                bankLabel.setValueText(item.getBank_name());
                subBranchBank = null;
                bankNameLabel.setValueText("请选择");
                return Unit.INSTANCE;
            }
        }

        public void onAreasSelected(boolean isCurrent, ArrayList<AreaVO> areaList) {
            // Any list whose size is not exactly two is ignored, and the previous selection and
            // label stay as they were.
            if (areaList.size() == 2) {
                areas = areaList;
                AreaVO province = areas.get(0);
                AreaVO city = areas.get(1);
                locationLabel.setValueText(province.getLabel() + " " + city.getLabel());
            }
        }

        // The card holder's ID photos are only asked for when the card does not belong to the legal person.
        public final void applyLegalPerson(boolean b) {
            // Records whether the card belongs to the legal person, which confirm copies into
            // params for non-type-1 accounts.
            legalPerson = b;
            companyIdFrontLayout.setVisibility(b ? View.GONE : View.VISIBLE);
            companyIdBackLayout.setVisibility(b ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onSaveSuccess() {
            // The cache is updated first, then the next screen is opened with the same params
            // instance.
            params.updateThirdCache();
            InPartWeiXin24Activity.Companion.start(getActivity(), params);
        }

        public final void fillFromCache() {
            // With no cache holder data or no labels inside it, the method returns and the form
            // keeps its current values.
            final InPartCacheVO.Labels cache = InPartCacheHolder.INSTANCE.getInPartCache() == null ? null :
                    InPartCacheHolder.INSTANCE.getInPartCache().getParam();
            if (null == cache) return;
            // Every field is restored only when its cached value is non-empty, so blank cache
            // entries never clear what the form already shows.
            if (!TextUtils.isEmpty(cache.getOpening_bank())) {
                selectedBank = new BankVO("", cache.getOpening_bank());
                bankLabel.setValueText(cache.getOpening_bank());
            }
            UserBankType matchedType = null;
            for (UserBankType type : UserBankType.Companion.getAll()) {
                Integer accountType = cache.getAccount_type();
                // A null cached account type matches no entry, so the type label and
                // type-dependent layouts are left untouched.
                if (accountType != null && type.getType() == accountType) {
                    matchedType = type;
                    break;
                }
            }
            if (null != matchedType) {
                bankType = matchedType;
                bankTypeLabel.setValueText(bankType.getName());
                // Only types 1 and 2 adjust layouts and restore images; any other matched type
                // only sets the label. Unlike the dialog callback, type 2 here keeps the
                // legal-person row hidden.
                if (cache.getAccount_type() == 1) {
                    chooseImageLayout.setVisibility(View.VISIBLE);
                    companyLayout.setVisibility(View.GONE);
                    legalPersonLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(cache.getAccount_licence_img())) {
                        licenceImage = cache.getAccount_licence_img();
                        imageTipText.setText("已上传");
                    }
                }
                if (cache.getAccount_type() == 2) {
                    chooseImageLayout.setVisibility(View.GONE);
                    companyLayout.setVisibility(View.VISIBLE);
                    legalPersonLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(cache.getBenefiter_hold_img())) {
                        benefiterImage = cache.getBenefiter_hold_img();
                        idTipText.setText("已上传");
                    }
                }
            }
            if (!TextUtils.isEmpty(cache.getAccount_name())) {
                userNameInput.setValue(cache.getAccount_name());
            }
            if (!TextUtils.isEmpty(cache.getBank_account_number())) {
                bankNumberInput.setValue(cache.getBank_account_number());
            }

            // The areas are cleared even when the cache holds no complete province and city. A
            // previous selection is then dropped, and confirm asks for the location again.
            areas.clear();
            // All four province and city values must be present; a cached province without a city
            // restores nothing.
            if (null != cache.getBank_province() && !TextUtils.isEmpty(cache.getBank_province_name()) &&
                    null != cache.getBank_city() && !TextUtils.isEmpty(cache.getBank_city_name())) {
                areas.add(new AreaVO(cache.getBank_province_name(), cache.getBank_province()));
                areas.add(new AreaVO(cache.getBank_city_name(), cache.getBank_city()));
                locationLabel.setValueText(areas.get(0).getLabel() + " " + areas.get(1).getLabel());
            }


            if (!TextUtils.isEmpty(cache.getSub_branch_name())) {
                // Rebuilt with an empty code, like the head bank above; confirm only needs a
                // non-null sub-branch.
                subBranchBank = new BankVO("", cache.getSub_branch_name());
                bankNameLabel.setValueText(cache.getSub_branch_name());
            }

            if (!TextUtils.isEmpty(cache.getBank_phone())) {
                userPhoneInput.setValue(cache.getBank_phone());
            }

        }
    }

    /**
     * Static helpers that forward to OcrViewDefaults; the cast always succeeds because
     * InPartBankView extends OcrView.
     */
    final class BankInfoDefaults {
        public static void onUserIdLoadedDefault(InPartBankView t, int rows, boolean isFront, UserIdVO userIdVO) {
            OcrViewDefaults.onUserIdRecognized((OcrView) t, rows, isFront, userIdVO);
        }

        public static void onJsonLoadedDefault(InPartBankView t, JsonObject data) {
            OcrViewDefaults.onBizLicenseRecognized((OcrView) t, data);
        }
    }
}
