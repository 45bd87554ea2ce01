// Stand-in for XUpdate 1.1.x (com.github.xuexiangjys:XUpdate, not served): fetches the update URL with its parameters and reports the
// response body or the error to the callback (on any thread).
package com.xuexiang.xupdate.proxy;

import java.util.Map;

public interface IUpdateHttpService {
    void asyncGet(String url, Map<String, Object> params, Callback callback);

    void asyncPost(String url, Map<String, Object> params, Callback callback);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable throwable);
    }
}
