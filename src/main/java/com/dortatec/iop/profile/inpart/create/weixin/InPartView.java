/*
 * Drives a merchant sign-up form screen that collects a short merchant name, a service phone, a
 * three-level area, a street address and four uploaded photos, and copies them into a shared
 * InPartParams. bindViews looks up the widgets and wires their click handlers. Each photo row
 * opens UploaderImageActivity and keeps the returned path. The confirm button checks the fields in
 * a fixed order and hands the params' second-stage object to showInPartParams. setParams stores
 * the params and prefills the form from InPartCacheHolder, so bindViews has to run before it.
 * onSaveSuccess refreshes the second-stage cache and starts InPartWeiXin23Activity, and the OCR
 * callbacks are routed to OcrViewDefaults through InPartViewHelper.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.InPartCacheVO;
import com.dortatec.iop.api.services.goods.objects.InPartParams;
import com.dortatec.iop.api.services.goods.objects.UserIdVO;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.profile.inpart.image.UploaderImageActivity;
import com.dortatec.iop.user.register.location.AreaVO;
import com.dortatec.iop.widgets.ConfirmDialog;
import com.dortatec.iop.widgets.LabelInputView;
import com.dortatec.iop.widgets.LabelView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Extends the OCR view contract with two things: receiving the params object to fill, and a
 * request to open the area picker.
 */
public interface InPartView extends OcrView {

    /**
     * In AbstractInPartView this also starts the prefill from the cache, so it needs the widgets
     * to be bound already.
     */
    void setParams(InPartParams param);

    /**
     * The location row calls this with true. AbstractInPartView.updateAreas takes a flag of the
     * same name but never reads it.
     */
    void showAreaPicker(boolean isOnlyCash);

    /**
     * Static forwarders that pass the view, typed as an OcrView, and the recognized data to
     * OcrViewDefaults.
     */
    final class InPartViewHelper {
        /**
         * Only userIdVO is null-checked, using the Kotlin runtime check that throws on null. The
         * view itself is passed on unchecked.
         */
        public static void dispatchUserIdSelected(InPartView view, int mediaId, boolean isFaceImage, UserIdVO userIdVO) {
            Intrinsics.checkParameterIsNotNull(userIdVO, "userIdVO");
            // These locals only re-alias the parameters. The values reach OcrViewDefaults
            // unchanged.
            OcrView ocrView = view;
            int mediaId2 = mediaId;
            boolean isFaceImage2 = isFaceImage;
            UserIdVO userIdVO2 = userIdVO;
            OcrViewDefaults.onUserIdRecognized(ocrView, mediaId2, isFaceImage2, userIdVO2);
        }

        /**
         * Same forwarding pattern for a recognized business-licence JSON object. A null jsonObject
         * throws before the call is made.
         */
        public static void dispatchJsonLoaded(InPartView view, JsonObject jsonObject) {
            Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
            OcrViewDefaults.onBizLicenseRecognized((OcrView) view, jsonObject);
        }
    }

    /**
     * Base screen that holds the form state: four photo paths, the selected area list and the
     * params reference. It leaves showAreaPicker to subclasses.
     */
    abstract class AbstractInPartView extends LoadingView.BaseActivityLoadingView implements InPartView {
        /**
         * The four photo rows are matched by index to tip1Text to tip4Text. Each tip shows the
         * uploaded marker once its photo path is set.
         */
        private RelativeLayout image1Layout;
        private RelativeLayout image2Layout;
        private RelativeLayout image3Layout;
        private RelativeLayout image4Layout;
        private LabelInputView addressInput;
        private LabelView locationView;
        private LabelInputView phoneInput;
        private LabelInputView groupNameInput;
        private ImageView tipImage;
        private Button confirmButton;
        private TextView tip1Text;
        private TextView tip2Text;
        private TextView tip3Text;
        private TextView tip4Text;
        /**
         * The door photo path followed by three interior photo paths. Each stays null until the
         * uploader or the cache supplies a non-empty value, and confirm requires all four.
         */
        private String doorPicPath;
        private String ambientPicPath;
        private String ambientPicPath1;
        private String ambientPicPath2;

        /**
         * Holds province, city and district at indexes 0, 1 and 2. The list starts empty, and
         * updateAreas and fillFromCache leave it holding either three entries or, after a clear,
         * none.
         */
        private ArrayList<AreaVO> areas = new ArrayList<>();
        /**
         * Set only by setParams. While it is null the confirm button does nothing, and
         * onSaveSuccess throws.
         */
        private InPartParams params;

        /**
         * Each widget is found by id and checked for null at once, so a layout missing one of
         * these ids fails here rather than later. Click handlers are wired only after every field
         * has been assigned.
         */
        @Override
        public void bindViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            View findViewById = view.findViewById(R.id.confirm);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.confirm)");
            this.confirmButton = (Button) findViewById;
            View findViewById2 = view.findViewById(R.id.iv_tip_1);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.iv_tip_1)");
            this.tipImage = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.liv_group_name);
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.liv_group_name)");
            this.groupNameInput = (LabelInputView) findViewById3;
            View findViewById4 = view.findViewById(R.id.liv_phone);
            Intrinsics.checkExpressionValueIsNotNull(findViewById4, "view.findViewById(R.id.liv_phone)");
            this.phoneInput = (LabelInputView) findViewById4;
            View findViewById5 = view.findViewById(R.id.liv_location);
            Intrinsics.checkExpressionValueIsNotNull(findViewById5, "view.findViewById(R.id.liv_location)");
            this.locationView = (LabelView) findViewById5;
            View findViewById6 = view.findViewById(R.id.rl_choose_image_1);
            Intrinsics.checkExpressionValueIsNotNull(findViewById6, "view.findViewById(R.id.rl_choose_image_1)");
            this.image1Layout = (RelativeLayout) findViewById6;
            View findViewById7 = view.findViewById(R.id.rl_choose_image_2);
            Intrinsics.checkExpressionValueIsNotNull(findViewById7, "view.findViewById(R.id.rl_choose_image_2)");
            this.image2Layout = (RelativeLayout) findViewById7;
            View findViewById8 = view.findViewById(R.id.value_tip_1);
            Intrinsics.checkExpressionValueIsNotNull(findViewById8, "view.findViewById(R.id.value_tip_1)");
            this.tip1Text = (TextView) findViewById8;
            View findViewById9 = view.findViewById(R.id.value_tip_2);
            Intrinsics.checkExpressionValueIsNotNull(findViewById9, "view.findViewById(R.id.value_tip_2)");
            this.tip2Text = (TextView) findViewById9;
            View findViewById10 = view.findViewById(R.id.liv_address);
            Intrinsics.checkExpressionValueIsNotNull(findViewById10, "view.findViewById(R.id.liv_address)");
            this.addressInput = (LabelInputView) findViewById10;
            View findViewById11 = view.findViewById(R.id.rl_choose_image_3);
            Intrinsics.checkExpressionValueIsNotNull(findViewById11, "view.findViewById(R.id.rl_choose_image_3)");
            this.image3Layout = (RelativeLayout) findViewById11;
            View findViewById12 = view.findViewById(R.id.rl_choose_image_4);
            Intrinsics.checkExpressionValueIsNotNull(findViewById12, "view.findViewById(R.id.rl_choose_image_4)");
            this.image4Layout = (RelativeLayout) findViewById12;
            View findViewById13 = view.findViewById(R.id.value_tip_3);
            Intrinsics.checkExpressionValueIsNotNull(findViewById13, "view.findViewById(R.id.value_tip_3)");
            this.tip3Text = (TextView) findViewById13;
            View findViewById14 = view.findViewById(R.id.value_tip_4);
            Intrinsics.checkExpressionValueIsNotNull(findViewById14, "view.findViewById(R.id.value_tip_4)");
            this.tip4Text = (TextView) findViewById14;
            //itemview监听
            RelativeLayout relativeLayout = this.image1Layout;
            // The field has just been assigned from a non-null lookup, so this
            // uninitialized-property check cannot fire here.
            if (relativeLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rl_choose_image_1");
            }
            // Passes the current door photo path to the uploader, or an empty string when none has
            // been set yet.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(getActivity2(), UploaderImageActivity.class);
                    intent.putExtra(UploaderImageActivity.Companion.getTipKey(), "上传车场门头照片");
                    String key = UploaderImageActivity.Companion.getUrlKey();
                    String path = doorPicPath;
                    if (path == null) {
                        path = "";
                    }
                    intent.putExtra(key, path);
                    // Only a non-null result Intent with a non-empty "extra-data" string replaces
                    // the stored path and marks the tip as uploaded. A null result or an empty
                    // string keeps the previous photo and the previous tip text.
                    getActivity2().startActivityForOkResult(intent, new Function1() {
                        @Override
                        public Object invoke(Object obj) {
                            handleResult((Intent) obj);
                            return Unit.INSTANCE;
                        }

                        public final void handleResult(Intent intent) {
                            if (intent != null) {
                                String stringExtra = intent.getStringExtra("extra-data");
                                if (stringExtra != null && (!TextUtils.isEmpty(stringExtra))) {
                                    doorPicPath = stringExtra;
                                    tip1Text.setText("已上传");
                                }
                            }
                        }
                    });
                }
            });
            RelativeLayout relativeLayout2 = this.image2Layout;
            if (relativeLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rl_choose_image_2");
            }
            // Same flow for the first interior photo, which is stored in ambientPicPath and
            // reported in tip2Text.
            relativeLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(getActivity2(), UploaderImageActivity.class);
                    intent.putExtra(UploaderImageActivity.Companion.getTipKey(), "上传车场内内景照片1");
                    String key = UploaderImageActivity.Companion.getUrlKey();
                    String path = ambientPicPath;
                    if (path == null) {
                        path = "";
                    }
                    intent.putExtra(key, path);
                    getActivity2().startActivityForOkResult(intent, new Function1() {
                        @Override
                        public Object invoke(Object obj) {
                            handleResult((Intent) obj);
                            return Unit.INSTANCE;
                        }

                        public final void handleResult(Intent intent) {
                            if (intent != null) {
                                String stringExtra = intent.getStringExtra("extra-data");
                                if (stringExtra != null && (!TextUtils.isEmpty(stringExtra))) {
                                    ambientPicPath = stringExtra;
                                    tip2Text.setText("已上传");
                                }
                            }
                        }
                    });
                }
            });
            RelativeLayout relativeLayout3 = this.image3Layout;
            if (relativeLayout3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rl_choose_image_3");
            }
            // Same flow for the second interior photo, which is stored in ambientPicPath1 and
            // reported in tip3Text.
            relativeLayout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(getActivity2(), UploaderImageActivity.class);
                    intent.putExtra(UploaderImageActivity.Companion.getTipKey(), "上传车场内内景照片2");
                    String key = UploaderImageActivity.Companion.getUrlKey();
                    String path = ambientPicPath1;
                    if (path == null) {
                        path = "";
                    }
                    intent.putExtra(key, path);
                    getActivity2().startActivityForOkResult(intent, new Function1() {
                        @Override
                        public Object invoke(Object obj) {
                            handleResult((Intent) obj);
                            return Unit.INSTANCE;
                        }

                        public final void handleResult(Intent intent) {
                            if (intent != null) {
                                String stringExtra = intent.getStringExtra("extra-data");
                                if (stringExtra != null && (!TextUtils.isEmpty(stringExtra))) {
                                    ambientPicPath1 = stringExtra;
                                    tip3Text.setText("已上传");
                                }
                            }
                        }
                    });

                }
            });
            RelativeLayout relativeLayout4 = this.image4Layout;
            if (relativeLayout4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rl_choose_image_4");
            }
            // Same flow for the third interior photo, which is stored in ambientPicPath2 and
            // reported in tip4Text.
            relativeLayout4.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(getActivity2(), UploaderImageActivity.class);
                    intent.putExtra(UploaderImageActivity.Companion.getTipKey(), "上传车场内内景照片3");
                    String key = UploaderImageActivity.Companion.getUrlKey();
                    String path = ambientPicPath2;
                    // The same null-to-empty substitution as the other rows, written as a
                    // conditional.
                    String path2 = path != null ? path : "";
                    intent.putExtra(key, path2);
                    getActivity2().startActivityForOkResult(intent, new Function1() {
                        @Override
                        public Object invoke(Object obj) {
                            handleResult((Intent) obj);
                            return Unit.INSTANCE;
                        }

                        public final void handleResult(Intent intent) {
                            if (intent != null) {
                                String stringExtra = intent.getStringExtra("extra-data");
                                if (stringExtra != null && (!TextUtils.isEmpty(stringExtra))) {
                                    ambientPicPath2 = stringExtra;
                                    tip4Text.setText("已上传");
                                }
                            }
                        }
                    });
                }
            });
            ImageView imageView = this.tipImage;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("iv_tip_1");
            }
            // Only shows an explanatory dialog. It changes no form state.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    new ConfirmDialog.Builder(getActivity2()).setContent("请填写商家的经营业务信息、售卖商品/提供服务场景信息。请确保电话畅通，以便入驻后平台回拨确").setTitle("企业信息-经营资料").build().show();
                }
            });
            LabelView labelView = this.locationView;
            if (labelView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("liv_location");
            }
            // Picking a location goes through the implementation's showAreaPicker, always with
            // isOnlyCash set to true.
            labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    showAreaPicker(true);
                }
            });
            Button button = this.confirmButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("submit");
            }
            // Checks run in a fixed order and stop at the first failure with a toast. Each field
            // that passes is written into params straight away, so a later failure leaves the
            // earlier fields already set. For example, a valid name and phone with no area chosen
            // leaves merchant_name and telephone updated and the area fields untouched, and shows
            // the toast for the missing location.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Until setParams has run there is nothing to fill, so the click is ignored
                    // without any feedback.
                    if (params == null) {
                        return;
                    }
                    // The name must be at least two characters long. A one-character name like "A"
                    // fails and "AB" passes. An empty name is caught by the isEmpty check before
                    // length is read.
                    if (TextUtils.isEmpty(groupNameInput.getValue()) || groupNameInput.getValue().length() < 2) {
                        ToastManager.INSTANCE.showText("请输入正确的商户简称");
                        return;
                    }
                    InPartParams params2 = params;
                    // Every later read of params is null-checked again. Because the guard above
                    // returned on null, these checks pass unless params is replaced in the
                    // meantime.
                    if (params2 == null) {
                        Intrinsics.throwNpe();
                    }
                    params2.setMerchant_name(groupNameInput.getValue());
                    // The phone only has to be non-empty. No format or length is checked.
                    if (TextUtils.isEmpty(phoneInput.getValue())) {
                        ToastManager.INSTANCE.showText("请输入客服电话");
                        return;
                    }
                    InPartParams params3 = params;
                    if (params3 == null) {
                        Intrinsics.throwNpe();
                    }
                    params3.setTelephone(phoneInput.getValue());
                    // Because areas only ever holds zero or three entries, this check amounts to
                    // requiring that a location has been chosen.
                    if (areas.size() < 3) {
                        ToastManager.INSTANCE.showText("请选择车场位置");
                        return;
                    }
                    InPartParams params4 = params;
                    if (params4 == null) {
                        Intrinsics.throwNpe();
                    }
                    // The numeric value codes go to province, city and area, and the display
                    // labels go to the matching *_name fields, in the order index 0, 1, 2.
                    params4.setProvince(((AreaVO) areas.get(0)).getValue());
                    InPartParams params5 = params;
                    if (params5 == null) {
                        Intrinsics.throwNpe();
                    }
                    params5.setCity(((AreaVO) areas.get(1)).getValue());
                    InPartParams params6 = params;
                    if (params6 == null) {
                        Intrinsics.throwNpe();
                    }
                    params6.setArea(((AreaVO) areas.get(2)).getValue());
                    InPartParams params7 = params;
                    if (params7 == null) {
                        Intrinsics.throwNpe();
                    }
                    params7.setProvince_name(((AreaVO) areas.get(0)).getLabel());
                    InPartParams params8 = params;
                    if (params8 == null) {
                        Intrinsics.throwNpe();
                    }
                    params8.setCity_name(((AreaVO) areas.get(1)).getLabel());
                    InPartParams params9 = params;
                    if (params9 == null) {
                        Intrinsics.throwNpe();
                    }
                    params9.setArea_name(((AreaVO) areas.get(2)).getLabel());
                    // The street must be non-empty and at least five characters long. "Main" (4
                    // characters) gets the length toast, and "Main1" passes and is written to
                    // params.
                    if (TextUtils.isEmpty(addressInput.getValue())) {
                        ToastManager.INSTANCE.showText("请输入车场街道");
                        return;
                    } else if (addressInput.getValue().length() < 5) {
                        ToastManager.INSTANCE.showText("车场街道信息必须大于等于5个字符");
                        return;
                    } else {
                        InPartParams params10 = params;
                        if (params10 == null) {
                            Intrinsics.throwNpe();
                        }
                        params10.setAddress(addressInput.getValue());
                        // Photos are required in turn: the door photo, then interior photos 1, 2
                        // and 3. Only the first one missing is reported.
                        if (TextUtils.isEmpty(doorPicPath)) {
                            ToastManager.INSTANCE.showText("请上传车场门头照片");
                            return;
                        }
                        InPartParams params11 = params;
                        if (params11 == null) {
                            Intrinsics.throwNpe();
                        }
                        // The path is copied to a local and null-checked before the setter. The
                        // isEmpty check above has already excluded null.
                        String parkDoorPic = doorPicPath;
                        if (parkDoorPic == null) {
                            Intrinsics.throwNpe();
                        }
                        params11.setPark_door_pic(parkDoorPic);
                        if (TextUtils.isEmpty(ambientPicPath)) {
                            ToastManager.INSTANCE.showText("请上传车场内内景照片1");
                            return;
                        }
                        InPartParams params12 = params;
                        if (params12 == null) {
                            Intrinsics.throwNpe();
                        }
                        String parkAmbientPic = ambientPicPath;
                        if (parkAmbientPic == null) {
                            Intrinsics.throwNpe();
                        }
                        params12.setPark_ambient_pic(parkAmbientPic);

                        if (TextUtils.isEmpty(ambientPicPath1)) {
                            ToastManager.INSTANCE.showText("请上传车场内内景照片2");
                            return;
                        }
                        InPartParams params13 = params;
                        if (params13 == null) {
                            Intrinsics.throwNpe();
                        }
                        String parkAmbientPic1 = ambientPicPath1;
                        if (parkAmbientPic1 == null) {
                            Intrinsics.throwNpe();
                        }
                        params13.setPark_ambient_pic_1(parkAmbientPic1);
                        if (TextUtils.isEmpty(ambientPicPath2)) {
                            ToastManager.INSTANCE.showText("请上传车场内内景照片3");
                            return;
                        }
                        InPartParams params14 = params;
                        if (params14 == null) {
                            Intrinsics.throwNpe();
                        }
                        String parkAmbientPic2 = ambientPicPath2;
                        if (parkAmbientPic2 == null) {
                            Intrinsics.throwNpe();
                        }
                        params14.setPark_ambient_pic_2(parkAmbientPic2);
                        InPartParams params15 = params;
                        if (params15 == null) {
                            Intrinsics.throwNpe();
                        }
                        // Reached only after every check has passed and every field has been
                        // written into params.
                        showInPartParams(params15.getSecondParams());
                        return;
                    }
                }
            });
        }

        /**
         * Hands the recognized ID data to OcrViewDefaults by way of the helper, passing this view
         * as the OcrView.
         */
        @Override
        public void onUserIdRecognized(int mediaId, boolean isFaceImage, UserIdVO userIdVO) {
            Intrinsics.checkParameterIsNotNull(userIdVO, "userIdVO");
            InPartViewHelper.dispatchUserIdSelected(this, mediaId, isFaceImage, userIdVO);
        }

        /**
         * Same routing for a business-licence result.
         */
        @Override
        public void onBizLicenseRecognized(JsonObject jsonObject) {
            Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
            InPartViewHelper.dispatchJsonLoaded(this, jsonObject);
        }

        /**
         * Stores the params and then prefills from the cache. If the cache has data and bindViews
         * has not run yet, the prefill throws an uninitialized-property exception.
         */
        @Override
        public void setParams(InPartParams param) {
            Intrinsics.checkParameterIsNotNull(param, "param");
            params = param;
            fillFromCache();
        }

        /**
         * Accepts only a list of exactly three levels. Any other size is ignored and the previous
         * selection stays. The location label is the three labels joined by single spaces, for
         * example "A B C".
         */
        public void updateAreas(boolean isOnlyCash, ArrayList<AreaVO> areaList) {
            Intrinsics.checkParameterIsNotNull(areaList, "areaList");
            if (areaList.size() != 3) {
                return;
            }
            // Keeps a reference to the caller's list instead of copying it.
            areas = areaList;
            LabelView labelView = locationView;
            if (labelView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("liv_location");
            }
            labelView.setValueText(areaList.get(0).getLabel() + " " + areaList.get(1).getLabel() + " " + areaList.get(2).getLabel());
        }

        /**
         * Prefills the form from the cached labels held by InPartCacheHolder. It returns early
         * when there is no cache or the cache has no param.
         */
        public final void fillFromCache() {
            InPartCacheVO cache = InPartCacheHolder.INSTANCE.getInPartCache();
            if ((cache != null ? cache.getParam() : null) == null) {
                return;
            }
            // Reads the holder a second time. The null check cannot fire, because the guard above
            // already returned when the param was null.
            InPartCacheVO p = InPartCacheHolder.INSTANCE.getInPartCache();
            InPartCacheVO.Labels labels = p != null ? p.getParam() : null;
            if (labels == null) {
                Intrinsics.throwNpe();
            }
            InPartCacheVO.Labels param = labels;
            // Only non-empty cached values overwrite the name and phone inputs, so empty cache
            // fields leave those inputs as they were.
            if (!TextUtils.isEmpty(param.getMerchant_name())) {
                LabelInputView labelInputView = groupNameInput;
                if (labelInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("liv_group_name");
                }
                labelInputView.setValue(param.getMerchant_name());
            }
            if (!TextUtils.isEmpty(param.getTelephone())) {
                LabelInputView labelInputView2 = phoneInput;
                if (labelInputView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("liv_phone");
                }
                labelInputView2.setValue(param.getTelephone());
            }
            // A cached position clears the current area list before rebuilding it. If any of the
            // six names or codes is missing, the list stays empty and the location label keeps its
            // old text, so confirm will ask for a location.
            if (param.getPosition() != null) {
                areas.clear();
                InPartCacheVO.Labels.Position position = param.getPosition();
                if (position == null) {
                    Intrinsics.throwNpe();
                }
                if (!TextUtils.isEmpty(position.getProvince_name())) {
                    InPartCacheVO.Labels.Position position2 = param.getPosition();
                    if (position2 == null) {
                        Intrinsics.throwNpe();
                    }
                    if (position2.getProvince() != null) {
                        InPartCacheVO.Labels.Position position3 = param.getPosition();
                        if (position3 == null) {
                            Intrinsics.throwNpe();
                        }
                        if (!TextUtils.isEmpty(position3.getCity_name())) {
                            InPartCacheVO.Labels.Position position4 = param.getPosition();
                            if (position4 == null) {
                                Intrinsics.throwNpe();
                            }
                            if (position4.getCity() != null) {
                                InPartCacheVO.Labels.Position position5 = param.getPosition();
                                if (position5 == null) {
                                    Intrinsics.throwNpe();
                                }
                                if (!TextUtils.isEmpty(position5.getArea_name())) {
                                    InPartCacheVO.Labels.Position position6 = param.getPosition();
                                    if (position6 == null) {
                                        Intrinsics.throwNpe();
                                    }
                                    if (position6.getArea() != null) {
                                        ArrayList<AreaVO> arrayList = areas;
                                        InPartCacheVO.Labels.Position position7 = param.getPosition();
                                        if (position7 == null) {
                                            Intrinsics.throwNpe();
                                        }
                                        String province_name = position7.getProvince_name();
                                        if (province_name == null) {
                                            Intrinsics.throwNpe();
                                        }
                                        InPartCacheVO.Labels.Position position8 = param.getPosition();
                                        if (position8 == null) {
                                            Intrinsics.throwNpe();
                                        }
                                        Integer province = position8.getProvince();
                                        if (province == null) {
                                            Intrinsics.throwNpe();
                                        }
                                        // Each AreaVO pairs a name with its integer code. They are
                                        // added in province, city, area order to match the indexes
                                        // that confirm reads.
                                        arrayList.add(new AreaVO(province_name, province.intValue()));
                                        ArrayList<AreaVO> arrayList2 = areas;
                                        InPartCacheVO.Labels.Position position9 = param.getPosition();
                                        if (position9 == null) {
                                            Intrinsics.throwNpe();
                                        }
                                        String city_name = position9.getCity_name();
                                        if (city_name == null) {
                                            Intrinsics.throwNpe();
                                        }
                                        InPartCacheVO.Labels.Position position10 = param.getPosition();
                                        if (position10 == null) {
                                            Intrinsics.throwNpe();
                                        }
                                        Integer city = position10.getCity();
                                        if (city == null) {
                                            Intrinsics.throwNpe();
                                        }
                                        arrayList2.add(new AreaVO(city_name, city.intValue()));
                                        ArrayList<AreaVO> arrayList3 = areas;
                                        InPartCacheVO.Labels.Position position11 = param.getPosition();
                                        if (position11 == null) {
                                            Intrinsics.throwNpe();
                                        }
                                        String area_name = position11.getArea_name();
                                        if (area_name == null) {
                                            Intrinsics.throwNpe();
                                        }
                                        InPartCacheVO.Labels.Position position12 = param.getPosition();
                                        if (position12 == null) {
                                            Intrinsics.throwNpe();
                                        }
                                        Integer area = position12.getArea();
                                        if (area == null) {
                                            Intrinsics.throwNpe();
                                        }
                                        arrayList3.add(new AreaVO(area_name, area.intValue()));
                                        LabelView labelView = locationView;
                                        if (labelView == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("liv_location");
                                        }
                                        // Uses the same space-joined label format as updateAreas.
                                        labelView.setValueText(areas.get(0).getLabel() + " " + areas.get(1).getLabel() + " " + areas.get(2).getLabel());
                                    }
                                }
                            }
                        }
                    }
                }
                // Still inside the position branch. The address and the four photo paths are
                // restored whether or not the area was complete.
                InPartCacheVO.Labels.Position position13 = param.getPosition();
                if (!TextUtils.isEmpty(position13 != null ? position13.getAddress() : null)) {
                    LabelInputView labelInputView3 = addressInput;
                    if (labelInputView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("liv_address");
                    }
                    InPartCacheVO.Labels.Position position14 = param.getPosition();
                    labelInputView3.setValue(position14 != null ? position14.getAddress() : null);
                }
                InPartCacheVO.Labels.Position position15 = param.getPosition();
                if (!TextUtils.isEmpty(position15 != null ? position15.getPark_door_pic() : null)) {
                    InPartCacheVO.Labels.Position position16 = param.getPosition();
                    // Restoring the path lets confirm pass the door photo check without a new
                    // upload. The tip text is marked uploaded to match.
                    doorPicPath = position16 != null ? position16.getPark_door_pic() : null;
                    TextView textView = tip1Text;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("value_tip_1");
                    }
                    textView.setText("已上传");
                }
                InPartCacheVO.Labels.Position position17 = param.getPosition();
                if (!TextUtils.isEmpty(position17 != null ? position17.getPark_ambient_pic() : null)) {
                    InPartCacheVO.Labels.Position position18 = param.getPosition();
                    // Same restoring step for the first interior photo, tied to tip2Text.
                    ambientPicPath = position18 != null ? position18.getPark_ambient_pic() : null;
                    TextView textView2 = tip2Text;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("value_tip_2");
                    }
                    textView2.setText("已上传");
                }
                InPartCacheVO.Labels.Position position19 = param.getPosition();
                if (!TextUtils.isEmpty(position19 != null ? position19.getPark_ambient_pic_1() : null)) {
                    InPartCacheVO.Labels.Position position20 = param.getPosition();
                    // Same restoring step for the second interior photo, tied to tip3Text.
                    ambientPicPath1 = position20 != null ? position20.getPark_ambient_pic_1() : null;
                    TextView textView3 = tip3Text;
                    if (textView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("value_tip_3");
                    }
                    textView3.setText("已上传");
                }
                InPartCacheVO.Labels.Position position21 = param.getPosition();
                if (!TextUtils.isEmpty(position21 != null ? position21.getPark_ambient_pic_2() : null)) {
                    InPartCacheVO.Labels.Position position22 = param.getPosition();
                    // Same restoring step for the third interior photo, tied to tip4Text.
                    ambientPicPath2 = position22 != null ? position22.getPark_ambient_pic_2() : null;
                    TextView textView4 = tip4Text;
                    if (textView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("value_tip_4");
                    }
                    textView4.setText("已上传");
                }
            }
        }

        /**
         * Runs after a save. It updates the second-stage cache from params and then starts
         * InPartWeiXin23Activity with the same params object. It throws if setParams has never
         * been called.
         */
        @Override
        public void onSaveSuccess() {
            InPartParams params = this.params;
            if (params == null) {
                Intrinsics.throwNpe();
            }
            params.updateSecondCache();
            InPartWeiXin23Activity.Companion companion = InPartWeiXin23Activity.Companion;
            Context activity2 = getActivity2();
            InPartParams params2 = this.params;
            if (params2 == null) {
                Intrinsics.throwNpe();
            }
            companion.start(activity2, params2);
        }
    }
}
