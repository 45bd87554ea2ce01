/*
 * Drives the first page of a merchant onboarding form: an abstract activity-backed view binds the
 * form's widgets, gathers images, dates, a certificate type and a three-level area, and checks the
 * input into an InPartParams. Control runs in a fixed order: bindViews looks up the widgets and
 * attaches listeners, then showParams stores the params, picks which sections are shown and calls
 * restoreCache to refill fields from the cached earlier entry. The subject type in params decides
 * the sections: license fields when isBusinessLicenseMode is true, certificate fields otherwise,
 * and the organization-code block unless the subject type is 2. The submit listener copies each
 * valid field into the shared params and passes params.getFirstParams() to showInPartParams;
 * onSaveSuccess then updates the first-step cache and opens the next activity with the same
 * params. Recognized business-license data arrives through onBizLicenseRecognized and is written
 * straight into the matching fields.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dortatec.iop.api.services.goods.objects.InPartCacheVO;
import com.dortatec.iop.api.services.goods.objects.InPartParams;
import com.dortatec.iop.api.services.goods.objects.UserIdVO;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.profile.inpart.image.UploaderImageActivity;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.user.register.location.AreaVO;
import com.dortatec.iop.widgets.ConfirmDialog;
import com.dortatec.iop.widgets.LabelInputView;
import com.dortatec.iop.widgets.LabelView;
import com.dortatec.iop.widgets.dialog.BottomListDialog;
import com.dortatec.iop.widgets.dialog.DatePickerDialogWrapper;
import com.dortatec.iop.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 填写信息页面视图
 */
public interface InPartFormView extends OcrView {

    /**
     * Receives the parameter object this page fills in. The implementation below keeps it as
     * shared state and reads its subject type to decide which sections are visible.
     */
    void showParams(InPartParams param);

    /**
     * 主体资料表单
     */
  abstract class BaseInPartForm extends LoadingView.BaseActivityLoadingView implements InPartFormView {

    /**
     * Null until showParams runs. The submit handler writes every accepted value into this same
     * object, and the submit button does nothing while it is still null.
     */
    private InPartParams params;
    /**
     * Holds the chosen province, city and area in that order. Submit needs at least three entries
     * and reads indices 0, 1 and 2. onAreasSelected only replaces it with a list of exactly three,
     * and restoreCache rebuilds it from the cached address.
     */
    private ArrayList<AreaVO> areas = new ArrayList<>();
    /**
     * Set from the upload screen's result or from the cache, and null until then. It is sent back
     * to the upload screen as an empty string when null, and submit rejects the license branch
     * while it is empty.
     */
    private String licenseImagePath;
    /**
     * Organization-code photo path. It is only required on submit while the organization-code
     * block is visible.
     */
    private String orgImagePath;
    /**
     * Certificate photo path. It is only required on submit in certificate mode.
     */
    private String certificateImagePath;
    /**
     * Null until a type is picked from the bottom list or matched from the cache by its code.
     * Submit refuses certificate mode while it is null.
     */
    private ZhengShuType certificateType;
    //证书有效期时间
    private String registerStartTime = "";
    /**
     * Both values are empty strings until a date is picked or restored; the pickers and submit
     * treat empty as not chosen. Once set they hold a zero-padded year-month-day string built by
     * the picker callbacks, which submit parses with DateUtils' date formatter.
     */
    private String registerEndTime = "";
    //机构代码有效期时间
    private String orgStartTime = "";
    /**
     * Same empty-or-formatted rule as the certificate dates, used only for the organization-code
     * validity range.
     */
    private String orgEndTime = "";
    //营业执照注册号正则
    private String registerNumberPattern = "^(([A-Z0-9]{18})|([A-Z0-9]{15}))$";

    /**
     * These static accessors take the form instance, and the anonymous listeners and local
     * callback classes below use them to read and write its private state.
     */
    public static final void setCertificateType(BaseInPartForm baseInPartForm, ZhengShuType certificateType) {
      baseInPartForm.certificateType = certificateType;
    }

    public static final ZhengShuType getCertificateType(BaseInPartForm baseInPartForm) {
      return baseInPartForm.certificateType;
    }

    /**
     * Like each view accessor here, it throws an uninitialized-property exception through Kotlin's
     * Intrinsics if bindViews has not yet stored the view.
     */
    public static final TextView getLicenseValueTip(BaseInPartForm baseInPartForm) {
      TextView textView = baseInPartForm.licenseValueTip;
      if (textView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("value_tip");
      }
      return textView;
    }

    public static final TextView getCertificateValueTip(BaseInPartForm baseInPartForm) {
      TextView textView = baseInPartForm.certificateValueTip;
      if (textView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("value_djzs_tip");
      }
      return textView;
    }

    public static final String getCertificateImagePath(BaseInPartForm baseInPartForm) {
      return baseInPartForm.certificateImagePath;
    }

    public static final String getRegisterStartTime(BaseInPartForm baseInPartForm) {
      return baseInPartForm.registerStartTime;
    }

    public static final String getRegisterEndTime(BaseInPartForm baseInPartForm) {
      return baseInPartForm.registerEndTime;
    }

    public static final String getOrgStartTime(BaseInPartForm baseInPartForm) {
      return baseInPartForm.orgStartTime;
    }

    public static final String getOrgEndTime(BaseInPartForm baseInPartForm) {
      return baseInPartForm.orgEndTime;
    }

    public static final InPartParams getParams(BaseInPartForm baseInPartForm) {
      return baseInPartForm.params;
    }

    public static final ArrayList getAreas(BaseInPartForm baseInPartForm) {
      return baseInPartForm.areas;
    }

    public static final void setLicenseImagePath(BaseInPartForm baseInPartForm, String licenseImagePath) {
      baseInPartForm.licenseImagePath = licenseImagePath;
    }

    public static final String getLicenseImagePath(BaseInPartForm baseInPartForm) {
      return baseInPartForm.licenseImagePath;
    }

    public static final void setOrgImagePath(BaseInPartForm baseInPartForm, String orgImagePath) {
      baseInPartForm.orgImagePath = orgImagePath;
    }

    public static final String getOrgImagePath(BaseInPartForm baseInPartForm) {
      return baseInPartForm.orgImagePath;
    }

    public static final void setOrgEndTime(BaseInPartForm baseInPartForm, String orgEndTime) {
      baseInPartForm.orgEndTime = orgEndTime;
    }

    public static final void setOrgStartTime(BaseInPartForm baseInPartForm, String orgStartTime) {
      baseInPartForm.orgStartTime = orgStartTime;
    }

    public static final void setCertificateImagePath(BaseInPartForm baseInPartForm, String certificateImagePath) {
      baseInPartForm.certificateImagePath = certificateImagePath;
    }

    public static final void setRegisterEndTime(BaseInPartForm baseInPartForm, String registerEndTime) {
      baseInPartForm.registerEndTime = registerEndTime;
    }

    public static final void setRegisterStartTime(BaseInPartForm baseInPartForm, String registerStartTime) {
      baseInPartForm.registerStartTime = registerStartTime;
    }

    /**
     * The pattern matches only a whole string of exactly 15 or 18 characters, each an uppercase
     * letter A–Z or a digit. For example, fifteen digits pass, while seventeen characters or any
     * lowercase letter fail.
     */
    public final String getRegisterNumberPattern() {
      return this.registerNumberPattern;
    }

    /**
     * 进件提交按钮
     */
    private Button submitButton;
    //登记证书
    private RelativeLayout chooseCertificateImageLayout;
    /**
     * Certificate section widgets. The enclosing layout is shown only when isBusinessLicenseMode
     * is false.
     */
    private TextView certificateValueTip;
    private LabelInputView certificateNumberInput;
    private LabelView certificateTypeView;
    //企业信息-主体资料
    private ImageView tipIcon;
    /**
     * License section widgets. The image row and the register number input are shown only in
     * business-license mode.
     */
    private RelativeLayout chooseLicenseImageLayout;
    private TextView licenseValueTip;
    private LabelInputView groupNameInput;
    private LabelInputView registerNumberInput;
    private ImageView businessLicenseTipIcon;
    private LabelInputView addressInput;
    private LabelView businessLocationView;
    private LabelView validStartTimeView;
    private LabelView validEndTimeView;
    //企业信息-组织机构代码证
    private LinearLayout orgCodeLayout;
    /**
     * Organization-code section widgets. The enclosing orgCodeLayout's visibility decides whether
     * submit checks them.
     */
    private LabelInputView groupCodeInput;
    private RelativeLayout chooseOrgImageLayout;
    private TextView orgValueTip;
    private ImageView orgCodeTipIcon;
    private LabelView orgStartTimeView;
    private LabelView orgEndTimeView;
    //企业信息-登记证书
    private LinearLayout certificateLayout;

    /**
     * Submit and restoreCache read this layout's visibility as the flag that makes the
     * organization-code fields required.
     */
    public static final LinearLayout getOrgCodeLayout(BaseInPartForm baseInPartForm) {
      LinearLayout linearLayout = baseInPartForm.orgCodeLayout;
      if (linearLayout == null) {
        Intrinsics.throwUninitializedPropertyAccessException("ll_zzjg");
      }
      return linearLayout;
    }

    public static final LabelView getCertificateTypeView(BaseInPartForm baseInPartForm) {
      LabelView labelView = baseInPartForm.certificateTypeView;
      if (labelView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("liv_djzs_type");
      }
      return labelView;
    }

    public static final LabelInputView getCertificateNumberInput(BaseInPartForm baseInPartForm) {
      LabelInputView labelInputView = baseInPartForm.certificateNumberInput;
      if (labelInputView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("liv_zhengshu_number");
      }
      return labelInputView;
    }

    public static final LabelInputView getGroupCodeInput(BaseInPartForm baseInPartForm) {
      LabelInputView labelInputView = baseInPartForm.groupCodeInput;
      if (labelInputView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("liv_group_code");
      }
      return labelInputView;
    }

    public static final TextView getOrgValueTip(BaseInPartForm baseInPartForm) {
      TextView textView = baseInPartForm.orgValueTip;
      if (textView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("value_tip_group");
      }
      return textView;
    }

    public static final LabelInputView getGroupNameInput(BaseInPartForm baseInPartForm) {
      LabelInputView labelInputView = baseInPartForm.groupNameInput;
      if (labelInputView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("liv_group_name");
      }
      return labelInputView;
    }

    public static final LabelInputView getRegisterNumberInput(BaseInPartForm baseInPartForm) {
      LabelInputView labelInputView = baseInPartForm.registerNumberInput;
      if (labelInputView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("liv_register_number");
      }
      return labelInputView;
    }

    public static final LabelInputView getAddressInput(BaseInPartForm baseInPartForm) {
      LabelInputView labelInputView = baseInPartForm.addressInput;
      if (labelInputView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("liv_address");
      }
      return labelInputView;
    }

    public static final LabelView getOrgStartTimeView(BaseInPartForm baseInPartForm) {
      LabelView labelView = baseInPartForm.orgStartTimeView;
      if (labelView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("liv_zzjg_start_time");
      }
      return labelView;
    }

    public static final LabelView getOrgEndTimeView(BaseInPartForm baseInPartForm) {
      LabelView labelView = baseInPartForm.orgEndTimeView;
      if (labelView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("liv_zzjg_end_time");
      }
      return labelView;
    }

    public static final LabelView getValidStartTimeView(BaseInPartForm baseInPartForm) {
      LabelView labelView = baseInPartForm.validStartTimeView;
      if (labelView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("liv_yxq_start_time");
      }
      return labelView;
    }

    public static final LabelView getValidEndTimeView(BaseInPartForm baseInPartForm) {
      LabelView labelView = baseInPartForm.validEndTimeView;
      if (labelView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("liv_yxq_end_time");
      }
      return labelView;
    }

    /**
     * Passes the recognized ID card data, unchanged, to the OcrView default handling through
     * Defaults.
     */
    @Override
    public void onUserIdRecognized(int cardUserId, boolean applyToAll, UserIdVO userIdVO) {
      Intrinsics.checkParameterIsNotNull(userIdVO, "userIdVO");
      Defaults.onUserSelected(this, cardUserId, applyToAll, userIdVO);
    }

    /**
     * Runs the OcrView default handling first, then copies the RegNum, Name and Address values
     * into the register number, group name and address inputs. If a key is absent, get returns
     * null and the not-null check throws, so later fields stay unfilled. Setting the register
     * number also fires its text watcher, so an 18-character value hides the organization-code
     * block.
     */
    @Override
    public void onBizLicenseRecognized(JsonObject jsonObject) {
      Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
      Defaults.fillFromJson(this, jsonObject);
      //注册号
      LabelInputView labelInputView = this.registerNumberInput;
      if (labelInputView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("liv_register_number");
      }
      JsonElement regNumElement = jsonObject.get("RegNum");
      Intrinsics.checkExpressionValueIsNotNull(regNumElement, "jsonObject.get(\"RegNum\")");
      labelInputView.setValue(regNumElement.getAsString());
      // 企业名
      LabelInputView labelInputView2 = this.groupNameInput;
      if (labelInputView2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("liv_group_name");
      }
      JsonElement nameElement = jsonObject.get("Name");
      Intrinsics.checkExpressionValueIsNotNull(nameElement, "jsonObject.get(\"Name\")");
      labelInputView2.setValue(nameElement.getAsString());
      //详细地址
      LabelInputView labelInputView3 = this.addressInput;
      if (labelInputView3 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("liv_address");
      }
      JsonElement addressElement = jsonObject.get("Address");
      Intrinsics.checkExpressionValueIsNotNull(addressElement, "jsonObject.get(\"Address\")");
      labelInputView3.setValue(addressElement.getAsString());
    }


    /**
     * Params must be stored before isBusinessLicenseMode reads them. restoreCache runs last so
     * that its organization-code check sees the visibility set here. Traced: subject type 1 gives
     * license mode with the organization block shown; 2 gives license mode with it hidden; any
     * other value gives certificate mode with it shown.
     */
    @Override
    public void showParams(InPartParams param) {
      Intrinsics.checkParameterIsNotNull(param, "param");
      this.params = param;
      if (isBusinessLicenseMode()) {
        LabelInputView labelInputView = this.registerNumberInput;
        if (labelInputView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("liv_register_number");
        }
        labelInputView.setVisibility(View.VISIBLE);
        // 显示营业执照上传布局
        RelativeLayout relativeLayout = this.chooseLicenseImageLayout;
        if (relativeLayout == null) {
          Intrinsics.throwUninitializedPropertyAccessException("rl_choose_image");
        }
        relativeLayout.setVisibility(View.VISIBLE);
        // 不显示登记证书布局
        LinearLayout linearLayout = this.certificateLayout;
        if (linearLayout == null) {
          Intrinsics.throwUninitializedPropertyAccessException("ll_djzs");
        }
        linearLayout.setVisibility(View.GONE);
      } else {
        LabelInputView labelInputView2 = this.registerNumberInput;
        if (labelInputView2 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("liv_register_number");
        }
        labelInputView2.setVisibility(View.GONE);
        // 不显示营业执照上传布局
        RelativeLayout relativeLayout2 = this.chooseLicenseImageLayout;
        if (relativeLayout2 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("rl_choose_image");
        }
        relativeLayout2.setVisibility(View.GONE);
        // 显示登记证书布局
        LinearLayout linearLayout2 = this.certificateLayout;
        if (linearLayout2 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("ll_djzs");
        }
        linearLayout2.setVisibility(View.VISIBLE);
      }
      //显示机构代码布局
      LinearLayout linearLayout3 = this.orgCodeLayout;
      if (linearLayout3 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("ll_zzjg");
      }
      // Subject type 2 hides the organization block in either mode. The text watchers can later
      // hide it again for an 18-character number, or show it.
      linearLayout3.setVisibility((param.getSubject_type() != 2) ? View.VISIBLE : View.GONE);
      //从缓存获取数据
      restoreCache();
    }

    /**
     * Each lookup is checked for null, so a layout without one of these ids fails here rather than
     * on first use. This must run before showParams and restoreCache, which touch these fields.
     */
    @Override
    public void bindViews(View view) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      View findViewById = view.findViewById(R.id.confirm);
      Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.confirm)");
      this.submitButton = (Button) findViewById;
      View findViewById2 = view.findViewById(R.id.iv_tip_1);
      Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.iv_tip_1)");
      this.tipIcon = (ImageView) findViewById2;
      View findViewById3 = view.findViewById(R.id.iv_tip_yyzz);
      Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.iv_tip_yyzz)");
      this.businessLicenseTipIcon = (ImageView) findViewById3;
      View findViewById4 = view.findViewById(R.id.iv_tip_zzjg);
      Intrinsics.checkExpressionValueIsNotNull(findViewById4, "view.findViewById(R.id.iv_tip_zzjg)");
      this.orgCodeTipIcon = (ImageView) findViewById4;
      View findViewById5 = view.findViewById(R.id.rl_choose_image);
      Intrinsics.checkExpressionValueIsNotNull(findViewById5, "view.findViewById(R.id.rl_choose_image)");
      this.chooseLicenseImageLayout = (RelativeLayout) findViewById5;
      View findViewById6 = view.findViewById(R.id.value_tip);
      Intrinsics.checkExpressionValueIsNotNull(findViewById6, "view.findViewById(R.id.value_tip)");
      this.licenseValueTip = (TextView) findViewById6;
      View findViewById7 = view.findViewById(R.id.liv_group_name);
      Intrinsics.checkExpressionValueIsNotNull(findViewById7, "view.findViewById(R.id.liv_group_name)");
      this.groupNameInput = (LabelInputView) findViewById7;
      View findViewById8 = view.findViewById(R.id.liv_register_number);
      Intrinsics.checkExpressionValueIsNotNull(findViewById8, "view.findViewById(R.id.liv_register_number)");
      this.registerNumberInput = (LabelInputView) findViewById8;
      View findViewById9 = view.findViewById(R.id.liv_business_location);
      Intrinsics.checkExpressionValueIsNotNull(findViewById9, "view.findViewById(R.id.liv_business_location)");
      this.businessLocationView = (LabelView) findViewById9;
      View findViewById10 = view.findViewById(R.id.liv_address);
      Intrinsics.checkExpressionValueIsNotNull(findViewById10, "view.findViewById(R.id.liv_address)");
      this.addressInput = (LabelInputView) findViewById10;
      View findViewById11 = view.findViewById(R.id.liv_group_code);
      Intrinsics.checkExpressionValueIsNotNull(findViewById11, "view.findViewById(R.id.liv_group_code)");
      this.groupCodeInput = (LabelInputView) findViewById11;
      View findViewById12 = view.findViewById(R.id.rl_choose_image_group);
      Intrinsics.checkExpressionValueIsNotNull(findViewById12, "view.findViewById(R.id.rl_choose_image_group)");
      this.chooseOrgImageLayout = (RelativeLayout) findViewById12;
      View findViewById13 = view.findViewById(R.id.value_tip_group);
      Intrinsics.checkExpressionValueIsNotNull(findViewById13, "view.findViewById(R.id.value_tip_group)");
      this.orgValueTip = (TextView) findViewById13;
      View findViewById14 = view.findViewById(R.id.ll_zzjg);
      Intrinsics.checkExpressionValueIsNotNull(findViewById14, "view.findViewById(R.id.ll_zzjg)");
      this.orgCodeLayout = (LinearLayout) findViewById14;
      View findViewById15 = view.findViewById(R.id.liv_zzjg_end_time);
      Intrinsics.checkExpressionValueIsNotNull(findViewById15, "view.findViewById(R.id.liv_zzjg_end_time)");
      this.orgEndTimeView = (LabelView) findViewById15;
      View findViewById16 = view.findViewById(R.id.liv_zzjg_start_time);
      Intrinsics.checkExpressionValueIsNotNull(findViewById16, "view.findViewById(R.id.liv_zzjg_start_time)");
      this.orgStartTimeView = (LabelView) findViewById16;
      View findViewById17 = view.findViewById(R.id.ll_djzs);
      Intrinsics.checkExpressionValueIsNotNull(findViewById17, "view.findViewById(R.id.ll_djzs)");
      this.certificateLayout = (LinearLayout) findViewById17;
      View findViewById18 = view.findViewById(R.id.rl_choose_djzs_image);
      Intrinsics.checkExpressionValueIsNotNull(findViewById18, "view.findViewById(R.id.rl_choose_djzs_image)");
      this.chooseCertificateImageLayout = (RelativeLayout) findViewById18;
      View findViewById19 = view.findViewById(R.id.value_djzs_tip);
      Intrinsics.checkExpressionValueIsNotNull(findViewById19, "view.findViewById(R.id.value_djzs_tip)");
      this.certificateValueTip = (TextView) findViewById19;
      View findViewById20 = view.findViewById(R.id.liv_zhengshu_number);
      Intrinsics.checkExpressionValueIsNotNull(findViewById20, "view.findViewById(R.id.liv_zhengshu_number)");
      this.certificateNumberInput = (LabelInputView) findViewById20;
      View findViewById21 = view.findViewById(R.id.liv_djzs_type);
      Intrinsics.checkExpressionValueIsNotNull(findViewById21, "view.findViewById(R.id.liv_djzs_type)");
      this.certificateTypeView = (LabelView) findViewById21;
      View findViewById22 = view.findViewById(R.id.liv_address);
      Intrinsics.checkExpressionValueIsNotNull(findViewById22, "view.findViewById(R.id.liv_address)");
      this.addressInput = (LabelInputView) findViewById22;
      View findViewById23 = view.findViewById(R.id.liv_yxq_start_time);
      Intrinsics.checkExpressionValueIsNotNull(findViewById23, "view.findViewById(R.id.liv_yxq_start_time)");
      this.validStartTimeView = (LabelView) findViewById23;
      View findViewById24 = view.findViewById(R.id.liv_yxq_end_time);
      Intrinsics.checkExpressionValueIsNotNull(findViewById24, "view.findViewById(R.id.liv_yxq_end_time)");
      this.validEndTimeView = (LabelView) findViewById24;

      //营业执照-选择上传图片
      RelativeLayout relativeLayout = this.chooseLicenseImageLayout;
      if (relativeLayout == null) {
        Intrinsics.throwUninitializedPropertyAccessException("rl_choose_image");
      }
      // Opens the upload screen with a tip text and the current path, using an empty string when
      // none is set, and waits for an OK result. Only a non-empty "extra-data" string is accepted:
      // it replaces the stored path, marks the tip as uploaded and is passed to onImagePicked.
      relativeLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          final Intent intent = new Intent((Context) getActivity2(), UploaderImageActivity.class);
          intent.putExtra(UploaderImageActivity.Companion.getTipKey(), "\u4e0a\u4f20\u8425\u4e1a\u6267\u7167");
          String urlKey = UploaderImageActivity.Companion.getUrlKey();
          String licenseImagePath = getLicenseImagePath(BaseInPartForm.this);
          if (licenseImagePath == null) {
            licenseImagePath = "";
          }
          intent.putExtra(urlKey, licenseImagePath);
          // Adapts the result handler to Kotlin's one-argument function type. invoke casts its
          // argument to an Intent and returns Unit, as the caller expects.
          final class LicenseImageCallback extends Lambda implements Function1 {
            LicenseImageCallback() {
              super(1);
            }

            @Override
            public Object invoke(Object result) {
              onResult((Intent) result);
              return Unit.INSTANCE;
            }

            public final void onResult(Intent intent2) {
              if (intent2 != null) {
                String stringExtra = intent2.getStringExtra("extra-data");
                // A null Intent, or a missing or empty extra, leaves the earlier path and tip text
                // unchanged.
                if (stringExtra != null && (!TextUtils.isEmpty(stringExtra))) {
                  setLicenseImagePath(BaseInPartForm.this, stringExtra);
                  getLicenseValueTip(BaseInPartForm.this).setText((CharSequence) "\u5df2\u4e0a\u4f20");
                  // Of the three image pickers, only the license one notifies onImagePicked.
                  onImagePicked(stringExtra);
                }
              }
            }
          }
          getActivity2().startActivityForOkResult(intent, new LicenseImageCallback());
        }
      });

      //组织机构-选择上传图片
      RelativeLayout relativeLayout2 = this.chooseOrgImageLayout;
      if (relativeLayout2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("rl_choose_image_group");
      }
      // Works like the license picker, but stores the path in orgImagePath and does not call
      // onImagePicked.
      relativeLayout2.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          final Intent intent = new Intent((Context) getActivity2(), UploaderImageActivity.class);
          intent.putExtra(UploaderImageActivity.Companion.getTipKey(), "\u4e0a\u4f20\u7ec4\u7ec7\u673a\u6784\u4ee3\u7801\u8bc1\u7167\u7247");
          String urlKey = UploaderImageActivity.Companion.getUrlKey();
          String orgImagePath = getOrgImagePath(BaseInPartForm.this);
          if (orgImagePath == null) {
            orgImagePath = "";
          }
          intent.putExtra(urlKey, orgImagePath);
          final class OrgImageCallback extends Lambda implements Function1 {
            OrgImageCallback() {
              super(1);
            }

            @Override
            public Object invoke(Object result) {
              onResult((Intent) result);
              return Unit.INSTANCE;
            }

            public final void onResult(Intent intent2) {
              if (intent2 != null) {
                String stringExtra = intent2.getStringExtra("extra-data");
                if (stringExtra != null && (!TextUtils.isEmpty(stringExtra))) {
                  setOrgImagePath(BaseInPartForm.this, stringExtra);
                  getOrgValueTip(BaseInPartForm.this).setText((CharSequence) "\u5df2\u4e0a\u4f20");
                }
              }
            }
          }
          getActivity2().startActivityForOkResult(intent, new OrgImageCallback());
        }
      });

      //登记证书-选择上传图片
      RelativeLayout relativeLayout3 = this.chooseCertificateImageLayout;
      if (relativeLayout3 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("rl_choose_djzs_image");
      }
      // Works like the license picker, but stores the path in certificateImagePath and updates the
      // certificate tip.
      relativeLayout3.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          final Intent intent = new Intent((Context) getActivity2(), UploaderImageActivity.class);
          intent.putExtra(UploaderImageActivity.Companion.getTipKey(), "\u4e0a\u4f20\u767b\u8bb0\u8bc1\u4e66\u7167\u7247");
          String urlKey = UploaderImageActivity.Companion.getUrlKey();
          String certificateImagePath = getCertificateImagePath(BaseInPartForm.this);
          if (certificateImagePath == null) {
            certificateImagePath = "";
          }
          intent.putExtra(urlKey, certificateImagePath);
          final class CertificateImageCallback extends Lambda implements Function1 {
            CertificateImageCallback() {
              super(1);
            }

            @Override
            public Object invoke(Object result) {
              onResult((Intent) result);
              return Unit.INSTANCE;
            }

            public final void onResult(Intent intent2) {
              if (intent2 != null) {
                String stringExtra = intent2.getStringExtra("extra-data");
                if (stringExtra != null && (!TextUtils.isEmpty(stringExtra))) {
                  setCertificateImagePath(BaseInPartForm.this, stringExtra);
                  getCertificateValueTip(BaseInPartForm.this).setText((CharSequence) "\u5df2\u4e0a\u4f20");
                }
              }
            }
          }
          getActivity2().startActivityForOkResult(intent, new CertificateImageCallback());
        }
      });

      //主体资料说明弹窗
      ImageView imageView = this.tipIcon;
      if (imageView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("iv_tip_1");
      }
      // Shows a confirm dialog with a fixed title and explanatory text for the subject-information
      // section.
      imageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          new ConfirmDialog.Builder((Context) getActivity2())
              .setContent((CharSequence) "\u8bf7\u586b\u5199\u5546\u5bb6\u7684\u8425\u4e1a\u6267\u7167/\u767b\u8bb0\u8bc1\u4e66\u3001\u7ecf\u8425\u8005/\u6cd5\u4eba\u7684\u8bc1\u4ef6\u7b49\u4fe1\u606f\u3002")
              .setTitle("\u4f01\u4e1a\u4fe1\u606f-\u4e3b\u4f53\u8d44\u6599").build().show();
        }
      });

      //营业执照示例
      ImageView imageView2 = this.businessLicenseTipIcon;
      if (imageView2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("iv_tip_yyzz");
      }
      // Shows TipDialog's business-license example through the hosting activity.
      imageView2.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          TipDialog.Companion.showBusinessLicenseTip((Activity) getActivity2());
        }
      });

      //组织机构代码证示例
      ImageView imageView3 = this.orgCodeTipIcon;
      if (imageView3 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("iv_tip_zzjg");
      }
      // Shows TipDialog's organization-code example through the hosting activity.
      imageView3.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          TipDialog.Companion.showOrgCodeTip((Activity) getActivity2());
        }
      });

      //营业执照注册号
      LabelInputView labelInputView = this.registerNumberInput;
      if (labelInputView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("liv_register_number");
      }
      // On every edit, hides the organization block when the text has exactly 18 characters.
      // Otherwise it shows the block, unless params exist with subject type 2. With subject type
      // 1, typing the 18th character hides it and deleting one shows it again.
      labelInputView.getInputView().addTextChangedListener(new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
          LinearLayout linearLayout = getOrgCodeLayout(BaseInPartForm.this);
          // 18位统一社会信用代码或主体类型为2时不需要组织机构代码证
          boolean visible;
          // Null params count as visible, so edits made before showParams keep the block shown.
          if (charSequence == null || charSequence.length() != 18) {
            InPartParams inPartParams = getParams(BaseInPartForm.this);
            visible = inPartParams == null || inPartParams.getSubject_type() != 2;
          } else {
            visible = false;
          }
          linearLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
      });

      //证书号
      LabelInputView labelInputView2 = this.certificateNumberInput;
      if (labelInputView2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("liv_zhengshu_number");
      }
      // Applies the same 18-character rule to the certificate number, so either number can toggle
      // the organization block.
      labelInputView2.getInputView().addTextChangedListener(new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
          LinearLayout linearLayout = getOrgCodeLayout(BaseInPartForm.this);
          boolean visible;
          if (charSequence == null || charSequence.length() != 18) {
            InPartParams inPartParams = getParams(BaseInPartForm.this);
            visible = inPartParams == null || inPartParams.getSubject_type() != 2;
          } else {
            visible = false;
          }
          linearLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
      });

      //绑定组织机构代码、证书的时间选择器
      this.bindDatePickers();

      //证书类型
      LabelView labelView = this.certificateTypeView;
      if (labelView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("liv_djzs_type");
      }
      labelView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          // Builds a single-select bottom list from ZhengShuType.getTypes(). The selection
          // callback stores the chosen type and shows its label, which is the state submit later
          // checks for null.
          BottomListDialog build = BottomListDialog.Companion.createSingle$default(BottomListDialog.Companion,
              (List) ZhengShuType.Companion.getTypes(), 0, 2, null);
          final class CertificateTypeCallback extends Lambda implements Function1 {
            CertificateTypeCallback() {
              super(1);
            }

            @Override
            public Object invoke(Object selected) {
              onSelected((ZhengShuType) selected);
              return Unit.INSTANCE;
            }

            public final void onSelected(ZhengShuType item) {
              Intrinsics.checkParameterIsNotNull(item, "item");
              setCertificateType(BaseInPartForm.this, item);
              getCertificateTypeView(BaseInPartForm.this).setValueText((CharSequence) item.getLabel());
            }
          }
          build.setOnSingleSelect(new CertificateTypeCallback());
          build.show(getActivity2().getSupportFragmentManager());
        }
      });

      //营业地址-分级选择
      LabelView labelView2 = this.businessLocationView;
      if (labelView2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("liv_business_location");
      }
      labelView2.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          // Asks the implementation for a full area picker; the chosen list comes back through
          // onAreasSelected.
          showAreaPicker(false);
        }
      });

      //提交按钮
      Button button = this.submitButton;
      if (button == null) {
        Intrinsics.throwUninitializedPropertyAccessException("submit");
      }
      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          // Validation runs top to bottom and stops at the first failure with a toast. Setters
          // that ran before the failure stay applied, so params can be partly updated after a
          // rejected submit.
          InPartParams inPartParams = params;
          if (inPartParams == null) {
            return;
          }
          //商户名称
          if (TextUtils.isEmpty((CharSequence) getGroupNameInput(BaseInPartForm.this).getValue())) {
            ToastManager.INSTANCE.showText("\u8bf7\u8f93\u5165\u5546\u6237\u540d\u79f0");
            return;
          }
          // The merchant name is the first field checked, and it is required in every mode.
          inPartParams.setMerchant_username(getGroupNameInput(BaseInPartForm.this).getValue());

          //营业执照
          if (isBusinessLicenseMode()) {
            //营业执照照片
            if (TextUtils.isEmpty((CharSequence) getLicenseImagePath(BaseInPartForm.this))) {
              ToastManager.INSTANCE.showText("\u8bf7\u4e0a\u4f20\u8425\u4e1a\u6267\u7167");
              return;
            }
            // The path was checked as non-empty just above, so these null checks pass in this
            // branch.
            InPartParams inPartParams2 = params;
            if (inPartParams2 == null) {
              Intrinsics.throwNpe();
            }
            String licenseImg = licenseImagePath;
            if (licenseImg == null) {
              Intrinsics.throwNpe();
            }
            inPartParams2.setLicense_img(licenseImg);
            //注册号
            String value = getRegisterNumberInput(BaseInPartForm.this).getValue();
            // Pattern.matches tests the whole input against the 15- or 18-character rule before it
            // is stored as the registration number.
            boolean matches = Pattern.matches(getRegisterNumberPattern(), (CharSequence) value);
            if (!matches) {
              ToastManager.INSTANCE.showText("\u8bf7\u8f93\u5165\u5408\u6cd5\u7684\u6ce8\u518c\u53f7/\u7edf\u4e00\u793e\u4f1a\u4fe1\u7528\u4ee3\u7801");
              return;
            }
            InPartParams inPartParams3 = params;
            if (inPartParams3 == null) {
              Intrinsics.throwNpe();
            }
            inPartParams3.setRegistration_number(value);
          } else {
            //登记证书类型
            if (getCertificateType(BaseInPartForm.this) == null) {
              ToastManager.INSTANCE.showText("\u8bf7\u9009\u62e9\u767b\u8bb0\u8bc1\u4e66\u7c7b\u578b");
              return;
            }
            InPartParams inPartParams4 = params;
            if (inPartParams4 == null) {
              Intrinsics.throwNpe();
            }
            ZhengShuType zhengShuType = getCertificateType(BaseInPartForm.this);
            if (zhengShuType == null) {
              Intrinsics.throwNpe();
            }
            // The type code is written before the image is checked, so a missing photo still
            // leaves the code in params.
            inPartParams4.setRegister_certificate_type(zhengShuType.getCode());
            if (TextUtils.isEmpty((CharSequence) getCertificateImagePath(BaseInPartForm.this))) {
              ToastManager.INSTANCE.showText("\u8bf7\u4e0a\u4f20\u767b\u8bb0\u8bc1\u4e66\u7167\u7247");
              return;
            }
            InPartParams inPartParams5 = params;
            if (inPartParams5 == null) {
              Intrinsics.throwNpe();
            }
            String registerCertificateImg = certificateImagePath;
            if (registerCertificateImg == null) {
              Intrinsics.throwNpe();
            }
            inPartParams5.setRegister_certificate_img(registerCertificateImg);
            //证书号
            if (TextUtils.isEmpty((CharSequence) getCertificateNumberInput(BaseInPartForm.this).getValue())) {
              ToastManager.INSTANCE.showText("\u8bf7\u8f93\u5165\u8bc1\u4e66\u53f7");
              return;
            }
            InPartParams inPartParams6 = params;
            if (inPartParams6 == null) {
              Intrinsics.throwNpe();
            }
            inPartParams6.setRegister_certificate_no(getCertificateNumberInput(BaseInPartForm.this).getValue());
            if (TextUtils.isEmpty((CharSequence) getRegisterStartTime(BaseInPartForm.this))) {
              ToastManager.INSTANCE.showText("\u8bf7\u9009\u62e9\u6709\u6548\u671f\u9650\u5f00\u59cb\u65e5\u671f");
              return;
            } else if (TextUtils.isEmpty((CharSequence) getRegisterEndTime(BaseInPartForm.this))) {
              ToastManager.INSTANCE.showText("\u8bf7\u9009\u62e9\u6709\u6548\u671f\u9650\u7ed3\u675f\u65e5\u671f");
              return;
            } else {
              // Both dates are parsed with the shared formatter into epoch milliseconds. Only
              // start after end is rejected, so equal dates pass. The stored values are the
              // millisecond counts as strings, which restoreCache turns back into dates.
              long parseTime = DateUtils.INSTANCE.parseTime(getRegisterStartTime(BaseInPartForm.this), DateUtils.INSTANCE.getDateFormatter());
              long parseTime2 = DateUtils.INSTANCE.parseTime(getRegisterEndTime(BaseInPartForm.this), DateUtils.INSTANCE.getDateFormatter());
              if (parseTime > parseTime2) {
                ToastManager.INSTANCE.showText("\u5f00\u59cb\u65f6\u95f4\u5fc5\u987b\u5c0f\u4e8e\u7ed3\u675f\u65f6\u95f4");
                return;
              } else {
                InPartParams inPartParams7 = params;
                if (inPartParams7 == null) {
                  Intrinsics.throwNpe();
                }
                inPartParams7.setRegister_certificate_strat_time(String.valueOf(parseTime));
                InPartParams inPartParams8 = params;
                if (inPartParams8 == null) {
                  Intrinsics.throwNpe();
                }
                inPartParams8.setRegister_certificate_end_time(String.valueOf(parseTime2));
              }
            }
          }
          //机构代码证照片
          if (getOrgCodeLayout(BaseInPartForm.this).getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty((CharSequence) getOrgImagePath(BaseInPartForm.this))) {
              ToastManager.INSTANCE.showText("\u8bf7\u4e0a\u4f20\u7ec4\u7ec7\u673a\u6784\u4ee3\u7801\u8bc1\u7167\u7247");
              return;
            }
            InPartParams inPartParams9 = params;
            if (inPartParams9 == null) {
              Intrinsics.throwNpe();
            }
            String organizationImg = orgImagePath;
            if (organizationImg == null) {
              Intrinsics.throwNpe();
            }
            inPartParams9.setOrganization_img(organizationImg);
            //代码
            String value2 = getGroupCodeInput(BaseInPartForm.this).getValue();
            // Only the length is checked: any 9- or 10-character value passes, and 8 or 11
            // characters are rejected.
            if (value2.length() != 9 && value2.length() != 10) {
              ToastManager.INSTANCE.showText("\u8bf7\u8f93\u5165\u5408\u6cd5\u7684\u7ec4\u7ec7\u673a\u6784\u4ee3\u7801");
              return;
            }
            InPartParams inPartParams10 = params;
            if (inPartParams10 == null) {
              Intrinsics.throwNpe();
            }
            inPartParams10.setOrganization_code(value2);
            // 有效期限开始时间
            if (TextUtils.isEmpty((CharSequence) getOrgStartTime(BaseInPartForm.this))) {
              ToastManager.INSTANCE.showText("\u8bf7\u9009\u62e9\u7ec4\u7ec7\u673a\u6784\u6709\u6548\u5f00\u59cb\u65f6\u95f4");
              return;
            }
            // 有效期限结束时间
            if (TextUtils.isEmpty((CharSequence) getOrgEndTime(BaseInPartForm.this))) {
              ToastManager.INSTANCE.showText("\u8bf7\u9009\u62e9\u7ec4\u7ec7\u673a\u6784\u6709\u6548\u7ed3\u675f\u65f6\u95f4");
              return;
            } else {
              // Parsed and compared the same way as the certificate dates, and stored as
              // millisecond strings.
              long parseTime3 = DateUtils.INSTANCE.parseTime(getOrgStartTime(BaseInPartForm.this), DateUtils.INSTANCE.getDateFormatter());
              long parseTime4 = DateUtils.INSTANCE.parseTime(getOrgEndTime(BaseInPartForm.this), DateUtils.INSTANCE.getDateFormatter());

              if (parseTime3 > parseTime4) {
                ToastManager.INSTANCE.showText("\u5f00\u59cb\u65f6\u95f4\u5fc5\u987b\u5c0f\u4e8e\u7ed3\u675f\u65f6\u95f4");
                return;
              } else {
                InPartParams inPartParams11 = params;
                if (inPartParams11 == null) {
                  Intrinsics.throwNpe();
                }
                inPartParams11.setOrganization_strat_time(String.valueOf(parseTime3));
                InPartParams inPartParams12 = params;
                if (inPartParams12 == null) {
                  Intrinsics.throwNpe();
                }
                inPartParams12.setOrganization_end_time(String.valueOf(parseTime4));
              }
            }
          }

          //营业地址，包含省市区
          if (getAreas(BaseInPartForm.this).size() < 3) {
            ToastManager.INSTANCE.showText("\u8bf7\u9009\u62e9\u8425\u4e1a\u5730\u5740");
            return;
          }
          //3级地址信息
          params.setLicense_address_province(((AreaVO) getAreas(BaseInPartForm.this).get(0)).getValue());
          params.setLicense_address_city(((AreaVO) getAreas(BaseInPartForm.this).get(1)).getValue());
          params.setLicense_address_area(((AreaVO) getAreas(BaseInPartForm.this).get(2)).getValue());
          params.setLicense_address_province_name(((AreaVO) getAreas(BaseInPartForm.this).get(0)).getLabel());
          params.setLicense_address_city_name(((AreaVO) getAreas(BaseInPartForm.this).get(1)).getLabel());
          params.setLicense_address_area_name(((AreaVO) getAreas(BaseInPartForm.this).get(2)).getLabel());

          //详细地址
          if (TextUtils.isEmpty((CharSequence) getAddressInput(BaseInPartForm.this).getValue())) {
            ToastManager.INSTANCE.showText("\u8bf7\u8f93\u5165\u8be6\u7ec6\u5730\u5740");
            return;
          }
          params.setLicense_detailed_address(getAddressInput(BaseInPartForm.this).getValue());

          // Hands on the filled params' first-step subset. The page is not left here;
          // onSaveSuccess does that.
          showInPartParams(params.getFirstParams());
        }
      });
    }

    /**
     * 绑定组织机构代码、证书的时间选择器
     */
    private void bindDatePickers() {
      //登记证书-有效期限开始时间
      LabelView labelView = this.validStartTimeView;
      // The start picker opens on the stored start date, or on the current time if none is set. A
      // chosen end date becomes its maximum, so the start cannot be picked after it.
      if (labelView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("liv_yxq_start_time");
      }
      labelView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          DatePickerDialogWrapper datePickerDialogWrapper = new DatePickerDialogWrapper((Context) getActivity2());
          //初始日期：已选的开始日期，未选时为当前时间
          String registerStartTime = getRegisterStartTime(BaseInPartForm.this);
          long currentTimeMillis;
          if (registerStartTime.length() == 0) {
            currentTimeMillis = System.currentTimeMillis();
          } else {
            Date startDate = DateUtils.INSTANCE.getDateFormatter().parse(registerStartTime);
            if (startDate == null) {
              Intrinsics.throwNpe();
            }
            currentTimeMillis = startDate.getTime();
          }
          //最大日期：已选的结束日期
          String registerEndTime = getRegisterEndTime(BaseInPartForm.this);
          if (registerEndTime.length() > 0) {
            Date endDate = DateUtils.INSTANCE.getDateFormatter().parse(registerEndTime);
            if (endDate == null) {
              Intrinsics.throwNpe();
            }
            datePickerDialogWrapper.setMaxDate(endDate.getTime());
          }
          final class RegisterStartDateCallback extends Lambda implements Function3 {
            RegisterStartDateCallback() {
              super(3);
            }

            @Override
            public Object invoke(Object year, Object month, Object day) {
              onDateSet(((Number) year).intValue(), ((Number) month).intValue(), ((Number) day).intValue());
              return Unit.INSTANCE;
            }

            /**
             * The month is shifted by one before formatting, and all parts are zero-padded; month
             * 0 with day 5 yields the suffix -01-05. The same string is shown on the label and
             * kept as the stored start.
             */
            public final void onDateSet(int year, int month, int day) {
              Object[] args = {year, month + 1, day};
              String format = String.format("%04d-%02d-%02d", Arrays.copyOf(args, args.length));
              Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(this, *args)");
              getValidStartTimeView(BaseInPartForm.this).setValueText((CharSequence) format);
              setRegisterStartTime(BaseInPartForm.this, format);
            }
          }
          datePickerDialogWrapper.initialize(currentTimeMillis, new RegisterStartDateCallback());
          datePickerDialogWrapper.show();
        }
      });
      //登记证书-有效期限结束时间
      LabelView labelView2 = this.validEndTimeView;
      if (labelView2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("liv_yxq_end_time");
      }
      labelView2.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          DatePickerDialogWrapper datePickerDialogWrapper = new DatePickerDialogWrapper((Context) getActivity2());
          //最小日期为当前日期和注册的有效开始时间的最大
          long currentTimeMillis = System.currentTimeMillis();
          String registerStartTime = getRegisterStartTime(BaseInPartForm.this);
          if (registerStartTime.length() > 0) {
            Date startDate = DateUtils.INSTANCE.getDateFormatter().parse(registerStartTime);
            if (startDate == null) {
              Intrinsics.throwNpe();
            }
            datePickerDialogWrapper.setMinDate(RangesKt.coerceAtLeast(currentTimeMillis, startDate.getTime()));
          }
          String registerEndTime = getRegisterEndTime(BaseInPartForm.this);
          long initialTime;
          // With no stored end date, the picker opens at its own minimum date; otherwise it opens
          // on the parsed end date.
          if (((CharSequence) registerEndTime).length() == 0
              && !StringsKt.contains((CharSequence) registerEndTime, (CharSequence) "-", false)) {
            initialTime = datePickerDialogWrapper.getMinDate();
          } else {
            Date endDate = DateUtils.INSTANCE.getDateFormatter().parse(registerEndTime);
            if (endDate == null) {
              Intrinsics.throwNpe();
            }
            initialTime = endDate.getTime();
          }
          final class RegisterEndDateCallback extends Lambda implements Function3 {
            RegisterEndDateCallback() {
              super(3);
            }

            @Override
            public Object invoke(Object year, Object month, Object day) {
              onDateSet(((Number) year).intValue(), ((Number) month).intValue(), ((Number) day).intValue());
              return Unit.INSTANCE;
            }

            /**
             * Formats the date the same way as the start picker and stores it as registerEndTime,
             * which submit compares against the start.
             */
            public final void onDateSet(int year, int month, int day) {
              Object[] args = {year, month + 1, day};
              String format = String.format("%04d-%02d-%02d", Arrays.copyOf(args, args.length));
              Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(this, *args)");
              getValidEndTimeView(BaseInPartForm.this).setValueText((CharSequence) format);
              setRegisterEndTime(BaseInPartForm.this, format);
            }
          }
          datePickerDialogWrapper.initialize(initialTime, new RegisterEndDateCallback());
          datePickerDialogWrapper.show();
        }
      });

      //组织机构代码-有效期限开始时间
      LabelView labelView3 = this.orgStartTimeView;
      if (labelView3 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("liv_zzjg_start_time");
      }
      labelView3.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          // Mirrors the certificate start picker for the organization-code dates: it opens on the
          // stored start or now, and is capped by any chosen end.
          DatePickerDialogWrapper datePickerDialogWrapper = new DatePickerDialogWrapper((Context) getActivity2());
          String orgStartTime = getOrgStartTime(BaseInPartForm.this);
          long currentTimeMillis;
          if (orgStartTime.length() == 0) {
            currentTimeMillis = System.currentTimeMillis();
          } else {
            Date startDate = DateUtils.INSTANCE.getDateFormatter().parse(orgStartTime);
            if (startDate == null) {
              Intrinsics.throwNpe();
            }
            currentTimeMillis = startDate.getTime();
          }
          String orgEndTime = getOrgEndTime(BaseInPartForm.this);
          if (orgEndTime.length() > 0) {
            Date endDate = DateUtils.INSTANCE.getDateFormatter().parse(orgEndTime);
            if (endDate == null) {
              Intrinsics.throwNpe();
            }
            datePickerDialogWrapper.setMaxDate(endDate.getTime());
          }
          final class OrgStartDateCallback extends Lambda implements Function3 {
            OrgStartDateCallback() {
              super(3);
            }

            @Override
            public Object invoke(Object year, Object month, Object day) {
              onDateSet(((Number) year).intValue(), ((Number) month).intValue(), ((Number) day).intValue());
              return Unit.INSTANCE;
            }

            public final void onDateSet(int year, int month, int day) {
              Object[] args = {year, month + 1, day};
              String format = String.format("%04d-%02d-%02d", Arrays.copyOf(args, args.length));
              Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(this, *args)");
              getOrgStartTimeView(BaseInPartForm.this).setValueText((CharSequence) format);
              setOrgStartTime(BaseInPartForm.this, format);
            }
          }
          datePickerDialogWrapper.initialize(currentTimeMillis, new OrgStartDateCallback());
          datePickerDialogWrapper.show();
        }
      });

      //组织机构代码-有效期限结束时间
      LabelView labelView4 = this.orgEndTimeView;
      if (labelView4 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("liv_zzjg_end_time");
      }
      labelView4.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          // Mirrors the certificate end picker: the minimum is the later of now and the chosen
          // organization start date, and it opens on the stored end or on that minimum.
          DatePickerDialogWrapper datePickerDialogWrapper = new DatePickerDialogWrapper((Context) getActivity2());
          long currentTimeMillis = System.currentTimeMillis();
          String orgStartTime = getOrgStartTime(BaseInPartForm.this);
          if (orgStartTime.length() > 0) {
            Date startDate = DateUtils.INSTANCE.getDateFormatter().parse(orgStartTime);
            if (startDate == null) {
              Intrinsics.throwNpe();
            }
            datePickerDialogWrapper.setMinDate(RangesKt.coerceAtLeast(currentTimeMillis, startDate.getTime()));
          }
          String orgEndTime = getOrgEndTime(BaseInPartForm.this);
          long minDate;
          if (((CharSequence) orgEndTime).length() == 0
              && !StringsKt.contains((CharSequence) orgEndTime, (CharSequence) "-", false)) {
            minDate = datePickerDialogWrapper.getMinDate();
          } else {
            Date endDate = DateUtils.INSTANCE.getDateFormatter().parse(orgEndTime);
            if (endDate == null) {
              Intrinsics.throwNpe();
            }
            minDate = endDate.getTime();
          }
          final class OrgEndDateCallback extends Lambda implements Function3 {
            OrgEndDateCallback() {
              super(3);
            }

            @Override
            public Object invoke(Object year, Object month, Object day) {
              onDateSet(((Number) year).intValue(), ((Number) month).intValue(), ((Number) day).intValue());
              return Unit.INSTANCE;
            }

            public final void onDateSet(int year, int month, int day) {
              Object[] args = {year, month + 1, day};
              String format = String.format("%04d-%02d-%02d", Arrays.copyOf(args, args.length));
              Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(this, *args)");
              getOrgEndTimeView(BaseInPartForm.this).setValueText((CharSequence) format);
              setOrgEndTime(BaseInPartForm.this, format);
            }
          }
          datePickerDialogWrapper.initialize(minDate, new OrgEndDateCallback());
          datePickerDialogWrapper.show();
        }
      });
    }

    /**
     * Ignores any list that does not hold exactly three entries, so a partial pick leaves the
     * earlier areas intact. Labels are joined with single spaces in province, city, area order.
     */
    public void onAreasSelected(boolean selectMerchant, ArrayList<AreaVO> areaList) {
      Intrinsics.checkParameterIsNotNull(areaList, "areaList");
      if (areaList.size() == 3) {
        areas = areaList;
        LabelView labelView = this.businessLocationView;
        if (labelView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("liv_business_location");
        }
        labelView.setValueText((CharSequence) (areaList.get(0).getLabel() + ' ' + areaList.get(1).getLabel() + ' ' + areaList.get(2).getLabel()));
      }
    }

    /**
     * 缓存数据回显
     */
    public final void restoreCache() {
      // Reads the cached parameters from InPartCacheHolder and returns quietly when there is no
      // cache or it has no parameters. It then refills the mode's section and, only if the
      // organization block is visible, the organization fields, followed by the address. Because
      // it writes both the views and the backing fields, a restored form can submit without the
      // user touching it again.
      InPartCacheVO.Labels labelParam;
      InPartCacheVO inPartCache = InPartCacheHolder.INSTANCE.getInPartCache();
      if (inPartCache != null) {
        labelParam = inPartCache.getParam();
      } else {
        labelParam = null;
      }
      if (labelParam == null) {
        return;
      }
      InPartCacheVO inPartCache2 = InPartCacheHolder.INSTANCE.getInPartCache();
      InPartCacheVO.Labels param = inPartCache2 != null ? inPartCache2.getParam() : null;
      if (param == null) {
        Intrinsics.throwNpe();
      }
      if (!TextUtils.isEmpty(param.getMerchant_username())) {
        LabelInputView labelInputView = this.groupNameInput;
        if (labelInputView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("liv_group_name");
        }
        labelInputView.setValue(param.getMerchant_username());
      }
      if (!isBusinessLicenseMode()) {
        // Linear search for the type whose code equals the cached code. A null cached code matches
        // nothing and leaves certificateType unchanged.
        Iterator it2 = ZhengShuType.Companion.getTypes().iterator();
        Object obj;
        while (true) {
          if (!it2.hasNext()) {
            obj = null;
            break;
          }
          obj = it2.next();
          Integer registerCertificateType = param.getRegister_certificate_type();
          if (registerCertificateType != null && ((ZhengShuType) obj).getCode() == registerCertificateType.intValue()) {
            break;
          }
        }
        ZhengShuType zhengShuType = (ZhengShuType) obj;
        if (zhengShuType != null) {
          this.certificateType = zhengShuType;
          LabelView labelView = this.certificateTypeView;
          if (labelView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("liv_djzs_type");
          }
          ZhengShuType zhengShuType2 = this.certificateType;
          if (zhengShuType2 == null) {
            Intrinsics.throwNpe();
          }
          labelView.setValueText((CharSequence) zhengShuType2.getLabel());
        }
        if (!TextUtils.isEmpty(param.getRegister_certificate_img())) {
          this.certificateImagePath = param.getRegister_certificate_img();
          TextView textView = this.certificateValueTip;
          if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("value_djzs_tip");
          }
          textView.setText((CharSequence) "\u5df2\u4e0a\u4f20");
        }
        if (!TextUtils.isEmpty(param.getRegister_certificate_no())) {
          LabelInputView labelInputView2 = this.certificateNumberInput;
          if (labelInputView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("liv_zhengshu_number");
          }
          labelInputView2.setValue(param.getRegister_certificate_no());
        }
        String certificateStartTime = param.getRegister_certificate_strat_time();
        // A timestamp is restored only if it parses as a long above zero, so values such as "0" or
        // non-numeric text are skipped. Valid milliseconds are formatted back to a date string
        // through DateUtils.formatTime.
        if (certificateStartTime != null && StringsKt.toLongOrNull(certificateStartTime) != null
            && Long.parseLong(certificateStartTime) > 0L) {
          this.registerStartTime = DateUtils.formatTime$default(DateUtils.INSTANCE,
              Long.valueOf(Long.parseLong(certificateStartTime)), null, 2, null);
          LabelView labelView2 = this.validStartTimeView;
          if (labelView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("liv_yxq_start_time");
          }
          labelView2.setValueText((CharSequence) this.registerStartTime);
        }
        String certificateEndTime = param.getRegister_certificate_end_time();
        if (certificateEndTime != null && StringsKt.toLongOrNull(certificateEndTime) != null
            && Long.parseLong(certificateEndTime) > 0L) {
          this.registerEndTime = DateUtils.formatTime$default(DateUtils.INSTANCE,
              Long.valueOf(Long.parseLong(certificateEndTime)), null, 2, null);
          LabelView labelView3 = this.validEndTimeView;
          if (labelView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("liv_yxq_end_time");
          }
          labelView3.setValueText((CharSequence) this.registerEndTime);
        }
      } else {
        // In license mode only the image path and registration number are restored; the
        // certificate fields keep their defaults.
        if (!TextUtils.isEmpty(param.getLicense_img())) {
          this.licenseImagePath = param.getLicense_img();
          TextView textView2 = this.licenseValueTip;
          if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("value_tip");
          }
          textView2.setText((CharSequence) "\u5df2\u4e0a\u4f20");
        }
        if (!TextUtils.isEmpty(param.getRegistration_number())) {
          LabelInputView labelInputView3 = this.registerNumberInput;
          if (labelInputView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("liv_register_number");
          }
          labelInputView3.setValue(param.getRegistration_number());
        }
      }
      LinearLayout orgCodeLayout = this.orgCodeLayout;
      if (orgCodeLayout == null) {
        Intrinsics.throwUninitializedPropertyAccessException("ll_zzjg");
      }
      // This depends on the visibility set by showParams just before, and by the register number
      // watcher when the restored number has 18 characters.
      if (orgCodeLayout.getVisibility() == View.VISIBLE) {
        if (!TextUtils.isEmpty(param.getOrganization_img())) {
          this.orgImagePath = param.getOrganization_img();
          TextView textView3 = this.orgValueTip;
          if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("value_tip_group");
          }
          textView3.setText((CharSequence) "\u5df2\u4e0a\u4f20");
        }
        if (!TextUtils.isEmpty(param.getOrganization_code())) {
          LabelInputView labelInputView4 = this.groupCodeInput;
          if (labelInputView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("liv_group_code");
          }
          labelInputView4.setValue(param.getOrganization_code());
        }
        String organizationStartTime = param.getOrganization_strat_time();
        if (organizationStartTime != null && StringsKt.toLongOrNull(organizationStartTime) != null
            && Long.parseLong(organizationStartTime) > 0L) {
          this.orgStartTime = DateUtils.formatTime$default(DateUtils.INSTANCE,
              Long.valueOf(Long.parseLong(organizationStartTime)), null, 2, null);
          LabelView labelView4 = this.orgStartTimeView;
          if (labelView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("liv_zzjg_start_time");
          }
          labelView4.setValueText((CharSequence) this.orgStartTime);
        }
        String organizationEndTime = param.getOrganization_end_time();
        if (organizationEndTime != null && StringsKt.toLongOrNull(organizationEndTime) != null
            && Long.parseLong(organizationEndTime) > 0L) {
          this.orgEndTime = DateUtils.formatTime$default(DateUtils.INSTANCE,
              Long.valueOf(Long.parseLong(organizationEndTime)), null, 2, null);
          LabelView labelView5 = this.orgEndTimeView;
          if (labelView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("liv_zzjg_end_time");
          }
          labelView5.setValueText((CharSequence) this.orgEndTime);
        }
      }
      // When a cached address exists, each of the three names and codes must be present; any null
      // among them throws. The list is cleared first so entries are not added twice.
      if (param.getLicense_address() != null) {
        this.areas.clear();
        ArrayList<AreaVO> arrayList = this.areas;
        InPartCacheVO.Labels.LicenseAddress license_address = param.getLicense_address();
        if (license_address == null) {
          Intrinsics.throwNpe();
        }
        String province_name = license_address.getProvince_name();
        if (province_name == null) {
          Intrinsics.throwNpe();
        }
        InPartCacheVO.Labels.LicenseAddress license_address2 = param.getLicense_address();
        if (license_address2 == null) {
          Intrinsics.throwNpe();
        }
        Integer province = license_address2.getProvince();
        if (province == null) {
          Intrinsics.throwNpe();
        }
        arrayList.add(new AreaVO(province_name, province.intValue()));
        ArrayList<AreaVO> arrayList2 = this.areas;
        InPartCacheVO.Labels.LicenseAddress license_address3 = param.getLicense_address();
        if (license_address3 == null) {
          Intrinsics.throwNpe();
        }
        String city_name = license_address3.getCity_name();
        if (city_name == null) {
          Intrinsics.throwNpe();
        }
        InPartCacheVO.Labels.LicenseAddress license_address4 = param.getLicense_address();
        if (license_address4 == null) {
          Intrinsics.throwNpe();
        }
        Integer city = license_address4.getCity();
        if (city == null) {
          Intrinsics.throwNpe();
        }
        arrayList2.add(new AreaVO(city_name, city.intValue()));
        ArrayList<AreaVO> arrayList3 = this.areas;
        InPartCacheVO.Labels.LicenseAddress license_address5 = param.getLicense_address();
        if (license_address5 == null) {
          Intrinsics.throwNpe();
        }
        String area_name = license_address5.getArea_name();
        if (area_name == null) {
          Intrinsics.throwNpe();
        }
        InPartCacheVO.Labels.LicenseAddress license_address6 = param.getLicense_address();
        if (license_address6 == null) {
          Intrinsics.throwNpe();
        }
        Integer area = license_address6.getArea();
        if (area == null) {
          Intrinsics.throwNpe();
        }
        arrayList3.add(new AreaVO(area_name, area.intValue()));
        LabelView labelView6 = this.businessLocationView;
        if (labelView6 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("liv_business_location");
        }
        labelView6.setValueText((CharSequence) (this.areas.get(0).getLabel() + ' ' + this.areas.get(1).getLabel() + ' ' + this.areas.get(2).getLabel()));
      }
      if (!TextUtils.isEmpty(param.getLicense_detailed_address())) {
        LabelInputView labelInputView5 = this.addressInput;
        if (labelInputView5 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("liv_address");
        }
        labelInputView5.setValue(param.getLicense_detailed_address());
      }
    }

    /**
     * Requires params, and throws if showParams never ran. It updates the first-step cache and
     * then launches InPartWeiXin22Activity with the same params object.
     */
    @Override
    public void onSaveSuccess() {
      InPartParams inPartParams = this.params;
      if (inPartParams == null) {
        Intrinsics.throwNpe();
      }
      inPartParams.updateFirstCache();
      InPartWeiXin22Activity.Companion companion = InPartWeiXin22Activity.Companion;
      Context context = (Context) getActivity2();
      InPartParams inPartParams2 = this.params;
      if (inPartParams2 == null) {
        Intrinsics.throwNpe();
      }
      companion.launch(context, inPartParams2);
    }

    /**
     * True when params exist with subject type 1 or 2. False for null params or any other subject
     * type, which selects the certificate section.
     */
    public final boolean isBusinessLicenseMode() {
      InPartParams inPartParams = this.params;
      return inPartParams == null || inPartParams.getSubject_type() != 1 ? this.params != null && this.params.getSubject_type() == 2 : true;
    }
  }

  /**
   * Called only by the license image callback, with the newly returned path.
   */
  void onImagePicked(String path);

  /**
   * Implementations show an area picker and report the chosen list through onAreasSelected.
   */
  void showAreaPicker(boolean onlyProvince);

  /**
   * Static helpers that cast the view to OcrView and forward to its default handlers, so
   * implementations share one recognition path.
   */
  final class Defaults {
    public static void onUserSelected(InPartFormView view, int cardUserId, boolean applyToAll, UserIdVO userIdVO) {
      Intrinsics.checkParameterIsNotNull(userIdVO, "userIdVO");
      OcrView.OcrViewDefaults.onUserIdRecognized((OcrView) view, cardUserId, applyToAll, userIdVO);
    }

    public static void fillFromJson(InPartFormView view, JsonObject jsonObject) {
      Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
      OcrView.OcrViewDefaults.onBizLicenseRecognized((OcrView) view, jsonObject);
    }
  }
}
