/*
 * Implements the update library's HTTP proxy with OkHttp. asyncGet puts the parameters in the
 * query string and asyncPost sends them as a form body. Both then hand the built request to
 * enqueue, which runs it on OkHttp's threads and reports the body text or an error to the
 * library's callback. One client is shared by every request.
 */
package com.dortatec.iop.appupdate;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The update check's HTTP calls: GET with the parameters in the query, POST as a form.
 */
final class AppUpdateHttpService implements IUpdateHttpService {
    /**
     * Created once per service instance, so all update requests reuse this client's connection
     * pool and threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public void asyncGet(String url, Map<String, Object> params, IUpdateHttpService.Callback callback) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns each value into text, and a null value becomes the text "null".
            // For example, a map of {"version": 3} becomes ?version=3 appended to the url.
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callback);
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, IUpdateHttpService.Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    private void enqueue(Request request, final IUpdateHttpService.Callback callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A reply outside the 2xx range is reported as an error with only its code,
                    // for example "HTTP 404". Its body is not read.
                    if (!response.isSuccessful()) {
                        callback.onError(new IOException("HTTP " + response.code()));
                    } else {
                        // string() reads the whole body into memory and decodes it before the
                        // callback gets it.
                        callback.onSuccess(response.body().string());
                    }
                } finally {
                    // Closed in finally so the connection is released even when reading the body
                    // or the callback throws.
                    response.close();
                }
            }
        });
    }
}
