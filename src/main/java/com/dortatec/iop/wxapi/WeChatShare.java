/*
 * Owns the process-wide IWXAPI, which is created from the application instance when the class
 * loads and registered in the static block. It also builds webpage share requests and sends them
 * through that API. The api field comes before the static block in the source, so it is
 * initialised first and registerApp always sees a created API.
 */
package com.dortatec.iop.wxapi;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.IopApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WeChatShare {
    public static final WeChatShare instance = new WeChatShare();
    private static final IWXAPI api = WXAPIFactory.createWXAPI(IopApplication.Companion.getInstance(), "YOUR_WECHAT_APP_ID", true);

    private WeChatShare() {
    }

    static {
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public final IWXAPI getApi() {
        return api;
    }

    public final void shareWebpage(String title, String description, String url, Bitmap bitmap, int scene) {
        // Only bitmap is null-checked; title, description and url pass through as given.
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage((WXMediaMessage.IMediaObject) webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id, so two shares in the same
        // millisecond get the same id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // The scene comes from the caller and reaches the SDK unchanged.
        req.scene = scene;
        api.sendReq((BaseReq) req);
    }
}
