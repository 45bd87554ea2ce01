/*
 * Serves as the flatMap step for ID-card recognition. call casts its argument to DataResponse and
 * passes it to requestUserIdOcr, which reads eight signed fields from the data object and sends
 * them through GoodsService.getUserIdOCR. BizLicenseOcrCall uses ServiceProvider's shared client
 * and passes the URL with each call; this class instead builds its own Retrofit with a Gson
 * converter, an RxJava call adapter and a plain OkHttpClient, and fixes the OCR host as the base
 * URL.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dortatec.iop.api.converter.JsonConverterFactory;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.goods.GoodsService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.functions.Func1;

public final class UserIdOcrCall implements Func1 {

    /**
     * Package-private, so it is only created inside this package, as OcrPresenter does.
     */
    UserIdOcrCall() {
    }

    // Sends the signed OCR parameters from the server to the Tencent Cloud OCR API with a dedicated client
    public Observable<JsonObject> requestUserIdOcr(DataResponse<JsonObject> t) {
        if (t != null && t.getData() != null) {
            // A fresh Retrofit and OkHttpClient are built on every call. The base URL comes from
            // the "iop.ocr.url" system property, or the Tencent Cloud OCR host when it is unset.
            GoodsService service = new Retrofit.Builder()
                    .addConverterFactory(JsonConverterFactory.Companion.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(System.getProperty("iop.ocr.url", "https://ocr.tencentcloudapi.com"))
                    .client(new OkHttpClient.Builder().build())
                    .build()
                    .create(GoodsService.class);
            // Each of the eight keys must exist in the data object, or getAsString is called on
            // null and throws NullPointerException.
            return service.getUserIdOCR(t.getData().get("Action").getAsString(),
                    t.getData().get("ImageUrl").getAsString(),
                    t.getData().get("Nonce").getAsString(),
                    t.getData().get("Region").getAsString(),
                    t.getData().get("SecretId").getAsString(),
                    t.getData().get("Timestamp").getAsString(),
                    t.getData().get("Version").getAsString(),
                    t.getData().get("Signature").getAsString());
        }
        // Returns null rather than an Observable when the response or its data is missing.
        return null;
    }

    @Override
    public Object call(Object t) {
        return requestUserIdOcr((DataResponse<JsonObject>) t);
    }
}
