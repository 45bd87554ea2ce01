/*
 * Connects the app to the WeChat Open SDK for payment. createWxApi builds an IWXAPI for APP_ID,
 * isWxAvailable checks that the app is installed and recent enough to pay, and sendPayRequest
 * registers APP_ID and sends a PayReq that buildPayRequest fills from a JSON string. Results come
 * back through WxRespHandler, which turns pay responses into calls on a PayManager.PayCallback.
 */
package com.dortatec.iop.support.pay;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WxPayHelper {

    /**
     * Used both when the API is created and when the app is registered before each send.
     */
    private static String APP_ID;
    private static final String SCOPE_USER_INFO = "snsapi_userinfo";
    private static final int ACTION_TYPE = 1;
    public static final WxPayHelper INSTANCE;

    static {
        APP_ID = "";
        INSTANCE = new WxPayHelper();
        APP_ID = "";
    }

    private WxPayHelper() {
    }

    /**
     * Registration happens first, so a malformed JSON string makes buildPayRequest throw after
     * registerApp and before sendReq.
     */
    public final void sendPayRequest(IWXAPI api, String str) {
        Intrinsics.checkParameterIsNotNull(api, "api");
        Intrinsics.checkParameterIsNotNull(str, "req");
        api.registerApp(APP_ID);
        api.sendReq(this.buildPayRequest(str));
    }

    /**
     * Copies seven string fields from the JSON object into a PayReq: package into packageValue,
     * and prepayid, timestamp, noncestr, sign, appid and partnerid into their matching fields.
     * Each key must be present, since a missing key makes get return null and the check after it
     * throw; a top level that is not an object throws in getAsJsonObject.
     */
    public final PayReq buildPayRequest(String str) {
        Intrinsics.checkParameterIsNotNull(str, "string");
        JsonElement jsonElement = new JsonParser().parse(str);
        Intrinsics.checkExpressionValueIsNotNull(jsonElement, "JsonParser().parse(string)");
        JsonObject json = jsonElement.getAsJsonObject();
        PayReq req = new PayReq();

        JsonElement packgeJsonElement = json.get("package");
        Intrinsics.checkExpressionValueIsNotNull(packgeJsonElement, "json.get(\"package\")");
        req.packageValue = packgeJsonElement.getAsString();
        JsonElement prepayIdElement = json.get("prepayid");
        Intrinsics.checkExpressionValueIsNotNull(prepayIdElement, "json.get(\"prepayid\")");
        req.prepayId = prepayIdElement.getAsString();
        JsonElement timestampElement = json.get("timestamp");
        Intrinsics.checkExpressionValueIsNotNull(timestampElement, "json.get(\"timestamp\")");
        req.timeStamp = timestampElement.getAsString();
        JsonElement nonceElement = json.get("noncestr");
        Intrinsics.checkExpressionValueIsNotNull(nonceElement, "json.get(\"noncestr\")");
        req.nonceStr = nonceElement.getAsString();
        JsonElement signElement = json.get("sign");
        Intrinsics.checkExpressionValueIsNotNull(signElement, "json.get(\"sign\")");
        req.sign = signElement.getAsString();
        JsonElement appidElement = json.get("appid");
        Intrinsics.checkExpressionValueIsNotNull(appidElement, "json.get(\"appid\")");
        req.appId = appidElement.getAsString();
        JsonElement partneridElement = json.get("partnerid");
        Intrinsics.checkExpressionValueIsNotNull(partneridElement, "json.get(\"partnerid\")");
        req.partnerId = partneridElement.getAsString();

        return req;
    }

    public final IWXAPI createWxApi(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        IWXAPI spi = WXAPIFactory.createWXAPI(context, APP_ID);
        Intrinsics.checkExpressionValueIsNotNull(spi, "WXAPIFactory.createWXAPI(context, APP_ID)");
        return spi;
    }

    /**
     * Payment needs both an installed app and a supported API level of at least
     * Build.PAY_SUPPORTED_SDK_INT; the && skips the level query when the app is absent.
     */
    public final boolean isWxAvailable(IWXAPI api) {
        Intrinsics.checkParameterIsNotNull(api, "api");
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    /**
     * SDK event handler that forwards only payment results to the callback it was given.
     */
    public static final class WxRespHandler implements IWXAPIEventHandler {
        private PayManager.PayCallback callBack;

        public WxRespHandler(PayManager.PayCallback callBack) {
            Intrinsics.checkParameterIsNotNull(callBack, "callBack");
            this.callBack = callBack;
        }

        @Override
        public void onReq(BaseReq req) {
            Intrinsics.checkParameterIsNotNull(req, "req");
            // do nothing...
        }

        @Override
        public void onResp(BaseResp resp) {
            Intrinsics.checkParameterIsNotNull(resp, "resp");
            // Both callbacks receive this fixed code 4, so outcomes are told apart only by which
            // callback runs and by the message.
            int resultCode = 4;
            // type 5 is the pay response
            if (resp.getType() == 5) {
                int i = resp.errCode;
                // 0 calls onSuccess. -1, -3, -4 and -5 call onFailure with errStr, a space and the
                // code, so errStr "x" with -1 gives "x -1", and a null errStr gives "null -1". Any
                // other code, such as -2, reaches neither callback.
                switch (i) {
                    case -5:
                    case -4:
                    case -3:
                    case -1:
                        this.callBack.onFailure(resultCode, resp.errStr + " " + resp.errCode);
                        break;
                    case 0:
                        this.callBack.onSuccess(resultCode);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
