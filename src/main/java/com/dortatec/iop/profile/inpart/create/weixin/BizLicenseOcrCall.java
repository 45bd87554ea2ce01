/*
 * Serves as the flatMap step that turns a server response holding signed OCR request fields into a
 * business-licence OCR call. call casts its raw argument and delegates to requestBizLicenseOcr,
 * which goes through the shared ServiceProvider client and passes the endpoint per call. The
 * endpoint is the "iop.ocr.url" system property, or the Tencent Cloud URL when that property is
 * unset.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import com.google.gson.JsonObject;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.goods.GoodsService;

import rx.Observable;
import rx.functions.Func1;

public final class BizLicenseOcrCall implements Func1 {

    /**
     * Package-private, so only classes in this package, such as OcrPresenter, create it.
     */
    BizLicenseOcrCall() {
    }

    // Passes the signed OCR parameters from the server on to the Tencent Cloud OCR endpoint
    public Observable<JsonObject> requestBizLicenseOcr(DataResponse<JsonObject> t) {
        // With no response or no data, null is returned instead of an Observable.
        if (t != null && t.getData() != null) {
            GoodsService service = ServiceProvider.INSTANCE.create(GoodsService.class);
            // All eight keys must be present in the data object: JsonObject.get returns null for a
            // missing key, and calling getAsString on that null throws NullPointerException.
            return service.getBizLicenseOCR(System.getProperty("iop.ocr.url", "https://ocr.tencentcloudapi.com/"),
                    t.getData().get("Action").getAsString(),
                    t.getData().get("ImageUrl").getAsString(),
                    t.getData().get("Nonce").getAsString(),
                    t.getData().get("Region").getAsString(),
                    t.getData().get("SecretId").getAsString(),
                    t.getData().get("Timestamp").getAsString(),
                    t.getData().get("Version").getAsString(),
                    t.getData().get("Signature").getAsString());
        }
        return null;
    }

    @Override
    public Object call(Object t) {
        return requestBizLicenseOcr((DataResponse<JsonObject>) t);
    }
}
