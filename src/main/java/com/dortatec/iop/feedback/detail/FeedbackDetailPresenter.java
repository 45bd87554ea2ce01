/*
 * Loads one work order's detail through the user service and downloads attachment files into a
 * folder under the public Downloads directory, reporting both results to a FeedbackDetailView.
 * loadWorkOrderDetail builds an Rx request and can show a loading indicator first. Each handler
 * path (response, error, logged code) dismisses that indicator, and the subscription is passed to
 * addSubscription. downloadFile instead builds a plain OkHttp call with a client from
 * OkHttpClientFactory, enqueues it, and streams the body to disk in the callback. The two paths
 * share only the view returned by getView().
 */
package com.dortatec.iop.feedback.detail;

import android.os.Environment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ApiConfig;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.feedback.objects.WorkOrderDetail;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.feedback.event.WorkOrderRefreshEvent;
import com.dortatec.iop.feedback.upload.ImageUtils;
import com.dortatec.iop.support.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Presenter contract for the work order detail screen; the nested implementation holds all of the
 * logic.
 */
public interface FeedbackDetailPresenter extends Presenter<FeedbackDetailView> {

    /**
     * 详情实现
     */
    final class FeedbackDetailPresenterImpl extends BasePresenter<FeedbackDetailView> implements FeedbackDetailPresenter {

        public FeedbackDetailPresenterImpl(FeedbackDetailView view) {
            super(view);
        }

        /**
         * 加载工单详情
         */
        public void loadWorkOrderDetail(long id,boolean isShow) {
            // isShow only decides whether the indicator appears. dismissLoading is still called on
            // every outcome, so a quiet refresh with false calls it too.
            if (isShow){
                getView().showLoading(false);
            }
            // The subscription is kept so it can be handed to addSubscription below, together with
            // the presenter's other requests.
            final Subscription subscribe = ServiceProvider.INSTANCE.create(UserService.class).getWorkOrderDetail(id)
                    .compose(getSchedulerTransformer())
                    .subscribe((new BaseResponseHandler<DataResponse<WorkOrderDetail>>() {
                        @Override
                        protected void onResponse(DataResponse<WorkOrderDetail> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            Logger.log(response.getMessage());
                            getView().dismissLoading();
                            // The sticky refresh event is posted for every response, even when
                            // data is null. EventBus keeps the last sticky instance, so
                            // subscribers that register later still receive it.
                            EventBus.getDefault().postSticky(new WorkOrderRefreshEvent(4));
                            // A response without data only dismisses the indicator and posts the
                            // event; showDetail is skipped.
                            if (response.getData() != null) {
                                getView().showDetail(response.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            Intrinsics.checkParameterIsNotNull(t, "t");
                            // The base handler's error handling runs first, then the indicator is
                            // dismissed.
                            super.onError(t);
                            getView().dismissLoading();
                        }

                        @Override
                        protected void log(int code, String message) {
                            Intrinsics.checkParameterIsNotNull(message, "message");
                            // Dismissing here covers outcomes that the base handler reports
                            // through log with a code and message rather than through onResponse.
                            getView().dismissLoading();
                            super.log(code, message);
                        }
                    }));
            addSubscription(subscribe);
        }

        /**
         * 下载文件
         */
        public void downloadFile(String url) {
            Intrinsics.checkParameterIsNotNull(url, "downloadUrl");
            // A new client is built for each download and uses the factory's 10-second timeouts.
            OkHttpClient okHttpClient = OkHttpClientFactory.INSTANCE.createHttpClient();
            final String downloadUrl = url;
            getView().showLoading(R.string.download);
            // enqueue returns at once. onFailure or onResponse runs later on OkHttp's dispatcher
            // thread, not on the caller's thread.
            okHttpClient.newCall(new Request.Builder()
                            .addHeader("User-Agent", ApiConfig.INSTANCE.getUserAgent())
                            .addHeader("Accept-Version", "4.3.0")
                    .url(downloadUrl).get().build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure only dismisses the indicator and prints the trace. The
                    // user sees no warning here, unlike failures inside onResponse.
                    getView().dismissLoading();
                    if (e != null){
                        e.printStackTrace();
                    }
                }
                @Override
                public void onResponse(Call call, Response response) {
                    if (response == null) {
                        return;
                    }
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    FileOutputStream fos = null;
                    // The file name is derived from the URL by ImageUtils. A null result ends the
                    // callback before anything is written.
                    String fileName = ImageUtils.Companion.getFileName(downloadUrl);
                    if (fileName == null){
                        return;
                    }
                    // Removes every case-sensitive occurrence of '&app=iop' from the name, e.g.
                    // 'a.pdf&app=iop' becomes 'a.pdf'.
                    fileName = StringsKt.replace(fileName, "&app=iop", "", false);
                    File dir  = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/iop_file");  // 获取自己指定的文件夹
                    // The result of mkdirs is not checked. If the folder cannot be created,
                    // FileOutputStream throws and the catch shows the warning.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(dir, fileName);
                    try {
                        // Canonical paths resolve '..' segments, so a name like '../x.pdf' points
                        // outside dir and is refused. The added separator also stops a sibling
                        // folder such as 'iop_file2' from passing the prefix test.
                        if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                            throw new IOException("Invalid file name: " + fileName);
                        }
                        // Non-2xx statuses become an IOException, so they reach the same warning
                        // toast as other failures.
                        if (!response.isSuccessful()) {
                            response.close();
                            throw new IOException("HTTP " + response.code());
                        }
                        ResponseBody body = response.body();
                        is = body != null ? body.byteStream() : null;
                        // A missing body returns inside the try, so finally still dismisses the
                        // indicator.
                        if (is == null) {
                            return;
                        }
                        fos = new FileOutputStream(file);
                        // Copies in 2048-byte chunks until read returns -1 at the end of the
                        // stream.
                        while(true){
                            int len = is.read(buf);
                            if(len == -1){
                                break;
                            }
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        // On success the view receives the absolute path of the written file.
                        getView().showDownloadComplete(file.getAbsolutePath());
                    } catch (Exception e) {
                        ToastManager.INSTANCE.showWarning("下载失败");
                    } finally {
                        // finally runs on every path through the try. It dismisses the indicator
                        // and closes both streams, ignoring any close errors.
                        getView().dismissLoading();
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            // 忽略关闭异常
                        }
                    }
                }
            });
        }
    }
}
