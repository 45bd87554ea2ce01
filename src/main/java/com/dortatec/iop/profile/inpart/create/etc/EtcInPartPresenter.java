/*
 * Sends filled-in ETC in-part data and uploads supporting documents for EtcInPartView.
 * submitInPart posts Params through GoodsService.inPartETCSubmit on the schedulers from
 * getSchedulerTransformer. It shows a loading state while it runs and calls onSubmitSuccess when
 * the response handler reports success. uploadImage posts a local file, with the session token, as
 * multipart form data via OkHttp, then reports either the returned url or onUploadFailed. The type
 * value passes through untouched, which is how the view knows which document slot a url belongs
 * to.
 */
package com.dortatec.iop.profile.inpart.create.etc;

import android.webkit.MimeTypeMap;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ApiConfig;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * 类描述：填写进件资料 presenter
 */
public interface EtcInPartPresenter extends Presenter<EtcInPartView> {

    final class EtcInPartPresenterImpl extends BasePresenter<EtcInPartView> implements EtcInPartPresenter {

        public EtcInPartPresenterImpl(final EtcInPartView view) {
            super(view);
        }

        /**
         * params comes from EtcInPartViewImpl's submit handler with the document urls, receiver
         * details and order_id, and is sent unchanged.
         */
        public void submitInPart(Params params) {
            Subscription subscription = com.dortatec.iop.api.ServiceProvider.INSTANCE
                    .create(GoodsService.class)
                    .inPartETCSubmit(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<com.dortatec.iop.api.response.Response>() {
                        @Override
                        protected void onSuccess(final com.dortatec.iop.api.response.Response response) {
                            getView().dismissLoading2();
                            getView().onSubmitSuccess();
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    });
            addSubscription(subscription);
        }

        /**
         * type is opaque here and only handed back to onImageUploaded. url is a local file path,
         * and a missing file returns before any loading state or request.
         */
        public void uploadImage(int type, String url) {
            // OkHttpClientProvider builds the client only when getValue is read, just before the
            // call.
            Lazy<OkHttpClient> okHttpClient = LazyKt.lazy(OkHttpClientProvider.INSTANCE);
            File file = new File(url);
            if (!file.exists()) {
                return;
            }
            getView().showLoading3(true);
            // The file part is labelled with the MIME type the platform maps from the pdf
            // extension, whatever the file's own name is. The token field carries the current
            // session token.
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf")), file))
                    .addFormDataPart("token", com.dortatec.iop.base.config.UserConfig.SessionHolder.getToken())
                    .build();
            Request request = new Request.Builder()
                    .addHeader("User-Agent", ApiConfig.INSTANCE.getUserAgent())
                    .addHeader("Accept-Version", "4.3.0")
                    .url(System.getProperty("iop.etc.upload.url", "https://api.uploads.example/api//iop/ipk/img_upload"))
                    .post(requestBody)
                    .build();
            Call call = okHttpClient.getValue().newCall(request);
            // enqueue runs the request asynchronously and OkHttp calls back on a background
            // thread, so the view methods below are reached off the main thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    getView().dismissLoading2();
                    getView().onUploadFailed();
                    if (e != null) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    getView().dismissLoading2();
                    ResponseBody body = response != null ? response.body() : null;
                    try {
                        // The body is expected to look like {"code":1,"data":{"url":"..."}}. Any
                        // other code ends in onUploadFailed, and so does a missing key or
                        // malformed JSON that raises JSONException.
                        JSONObject jsonObject = new JSONObject(body != null ? body.string() : null);
                        int code = jsonObject.getInt("code");
                        if (code == 1) {// 1: 成功
                            JSONObject data = jsonObject.getJSONObject("data");
                            String url = data.getString("url");
                            // An empty url is passed on as is, and onImageUploaded treats it as a
                            // failed upload.
                            getView().onImageUploaded(type, url != null ? url : "");
                        } else {
                            getView().onUploadFailed();
                        }
                    } catch (JSONException e) {
                        getView().onUploadFailed();
                    }
                }
            });
        }

        /**
         * Kotlin Function0 that builds a new OkHttpClient each time invoke runs; it is used as the
         * initializer for LazyKt.lazy.
         */
        static final class OkHttpClientProvider extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {

            public static final OkHttpClientProvider INSTANCE = new OkHttpClientProvider();

            OkHttpClientProvider() {
                super(0);
            }

            @Override
            public OkHttpClient invoke() {
                return createOkHttpClient();
            }

            private OkHttpClient createOkHttpClient() {
                // A short connect timeout but longer write and read timeouts, leaving time to send
                // a document file and wait for the server's reply.
                return new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();

            }
        }
    }
}
