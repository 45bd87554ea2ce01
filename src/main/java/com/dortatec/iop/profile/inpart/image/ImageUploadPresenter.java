/*
 * Uploads a local image file as a multipart form and reports the returned url, or a failure,
 * through the two abstract callbacks that subclasses implement. uploadImage returns silently when
 * the file is missing. Otherwise it shows loading, builds the form from the file and the session
 * token, and enqueues the request on an OkHttp client that OkHttpClientFactory creates lazily. The
 * enqueued callback hides loading and then calls one of the two callbacks. The exception is a
 * throwable other than JSONException during onResponse, which is rethrown instead.
 */
package com.dortatec.iop.profile.inpart.image;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.dortatec.iop.api.ApiConfig;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.base.config.UserConfig;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public interface ImageUploadPresenter extends Presenter<LoadingView> {

    /**
     * Called with the url string taken from the response's data object.
     */
    void onImageUploaded(String url);

    /**
     * Called from the enqueued callback, on OkHttp's callback thread, for each handled failure
     * path.
     */
    void onUploadFailed();

    abstract class ImageUploadPresenterImpl extends BasePresenter<LoadingView>
        implements ImageUploadPresenter {
        static final KProperty[] delegatedProperties = new KProperty[]{
            (KProperty) Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(ImageUploadPresenterImpl.class), "okHttpClient", "<v#0>"))
        };

        public ImageUploadPresenterImpl(LoadingView loadingView) {
            super(loadingView);
        }

        /**
         * 上传图片
         *
         * @param url 文件路径
         */
        public void uploadImage(String url) {
            Intrinsics.checkParameterIsNotNull(url, "url");
            // A new Lazy is built on every call, so each upload creates its own client at the
            // first getValue(), which happens at enqueue.
            final Lazy okHttpClient = LazyKt.lazy(OkHttpClientFactory.INSTANCE);
            KProperty okHttpClientProperty = delegatedProperties[0];
            final File file = new File(url);
            //图片文件不存在
            if (!file.exists()) {
                return;
            }

            // Loading is shown only after the existence check, so a missing file never leaves a
            // loading indicator to dismiss.
            LoadingView.DefaultImpls.showLoading2$default(getView(), false, 1, null);
            // 1. 构建消息体
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // The file goes in the form field named file, with the file's own name and an
            // image/jpeg media type.
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
            // The session token travels as a form field, not as a header.
            builder.addFormDataPart("token", UserConfig.SessionHolder.getToken());
            MultipartBody body = builder.build();

            // 2. 构建请求
            Request request = (new Request.Builder()).addHeader("User-Agent", ApiConfig.INSTANCE.getUserAgent())
                .addHeader("Accept-Version", "4.3.0")
                .url(System.getProperty("iop.upload.url", "https://api.example/api//ipk/img_upload"))
                .post((RequestBody) body)
                .build();

            // 3. 构建call
            ((OkHttpClient) okHttpClient.getValue()).newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException iOException) {
                    // A transport failure hides loading and calls onUploadFailed.
                    getView().dismissLoading2();
                    if (iOException != null) {
                        iOException.printStackTrace();
                    }
                    onUploadFailed();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // 首先隐藏等待框
                        getView().dismissLoading2();
                        // Only code 1 counts as success, and any other code calls onUploadFailed.
                        // A body that is not JSON, or a missing field, calls onUploadFailed.
                        JSONObject object = new JSONObject(response != null ? response.body() != null ? response.body().string() : null : null);
                        // 判断有没有成功状态
                        if (object.getInt("code") == 1) {
                            // getJSONObject and getString throw JSONException when data or url is
                            // absent, and the catch below turns that into onUploadFailed.
                            JSONObject data = object.getJSONObject("data");
                            String string = data.getString("url");
                            if (string == null) {
                                string = "";
                            }
                            onImageUploaded(string);
                            return;
                        }
                        onUploadFailed();
                    } catch (JSONException e) {
                        onUploadFailed();
                    } catch (Throwable th) {
                        // Any other throwable, such as an IOException while reading the body, is
                        // rethrown unchanged through rethrow. Its generic throws clause lets a
                        // checked exception pass without wrapping.
                        throw rethrow(th);
                    }
                }

                // Rethrows any throwable without declaring it
                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            });
        }
    }
}
