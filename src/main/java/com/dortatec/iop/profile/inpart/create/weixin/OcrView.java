/*
 * Declares the callbacks OcrPresenter drives. showInPartParams and onSaveSuccess must be
 * implemented, while the two recognition callbacks do nothing by default, so a screen overrides
 * only those it uses. OcrViewDefaults holds static no-op versions of the same two callbacks, each
 * taking the view as its first argument.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import com.google.gson.JsonObject;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.services.goods.objects.UserIdVO;
import com.dortatec.iop.base.mvp.LoadingView;

public interface OcrView extends LoadingView {

    void showInPartParams(Params inPartParams);

    /**
     * 识别请求成功
     */
    default void onUserIdRecognized(int side, boolean isFront, UserIdVO userIdVO) {
    }

    void onSaveSuccess();

    default void onBizLicenseRecognized(JsonObject jsonObject) {
    }

    final class OcrViewDefaults {

        public static void onUserIdRecognized(OcrView ocrView, int side, boolean isFront, UserIdVO userIdVO) {
        }

        public static void onBizLicenseRecognized(OcrView ocrView, JsonObject jsonObject) {
        }
    }
}
