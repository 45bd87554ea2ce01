/*
 * Presents an in-part detail record and downloads attached files into the public Downloads folder.
 * fetchDetail requests the record through the goods service and hands it to the view, with loading
 * shown around the request, and registers the subscription with the base presenter. downloadFile
 * issues an OkHttp GET whose callbacks run on OkHttp's worker thread. It picks a file name from
 * the URL or the Content-Disposition header, rejects names that resolve outside Downloads, streams
 * the body to disk and reports success or failure to the view.
 */
package com.dortatec.iop.profile.inpart.detail;

import android.os.Environment;
import android.text.TextUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ApiConfig;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.api.services.goods.ParamModules;
import com.dortatec.iop.api.services.goods.objects.InPartDetail;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.Subscription;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public interface InPartDetailDownloadPresenter extends Presenter<InPartDetailView2> {

  public static final class InPartDetailDownloadPresenterImpl extends
      Presenter.BasePresenter<InPartDetailView2> implements
      InPartDetailDownloadPresenter {

    /**
     * Reflection metadata for the lazily created okHttpClient local in downloadFile.
     */
    static final KProperty[] delegatedProperties = new KProperty[]{
        Reflection.property1(new PropertyReference1Impl(
            Reflection.getOrCreateKotlinClass(
                InPartDetailDownloadPresenterImpl.class), "okHttpClient", "<v#0>"))};

    public InPartDetailDownloadPresenterImpl(InPartDetailView2 view) {
      super(view);
      Intrinsics.checkParameterIsNotNull(view, "view");
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links, so a name like "../x" resolves
     * outside the folder and is caught. The appended separator stops a sibling such as Download2
     * from passing as a match for the Download prefix.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
      String folderPath = folder.getCanonicalPath() + File.separator;
      return file.getCanonicalPath().startsWith(folderPath);
    }

    /**
     * Loading is shown in onStart and dismissed in onFinish; a response whose data is null leaves
     * the view unchanged.
     */
    public void fetchDetail(String recordId) {
      Intrinsics.checkParameterIsNotNull(recordId, "recordId");

      Subscription it = ServiceProvider.Companion
          .create(GoodsService.class)
          .getInPartDetail(ParamModules.INSTANCE.createInPartDetail(recordId))
          .compose(getSchedulerTransformer())
          .subscribe((Subscriber) new BaseResponseHandler() {
            @Override
            public void onStart() {
              super.onStart();
              InPartDetailDownloadPresenterImpl.this.getView().showLoading2(R.string.requesting);
            }

            protected void handleResponse(DataResponse<InPartDetail> response) {
              Intrinsics.checkParameterIsNotNull(response, "response");
              if (response.getData() != null) {
                InPartDetailDownloadPresenterImpl.this.getView().bindDetail(response.getData());
              }

            }

            @Override
            public void onFinish() {
              super.onFinish();
              InPartDetailDownloadPresenterImpl.this.getView().dismissLoading2();
            }

            @Override
            public void onResponse(com.dortatec.iop.api.response.Response response) {
              handleResponse((DataResponse<InPartDetail>) response);
            }
          });

      Intrinsics.checkExpressionValueIsNotNull(it, "it");
      addSubscription(it);
    }


    public void downloadFile(String url, boolean fromUrl) {
      Intrinsics.checkParameterIsNotNull(url, "url");

      // A new lazy holder is created on every call, so each download builds its own client with
      // the provider's 10-second timeouts.
      Lazy okHttpClient$delegate = LazyKt.lazy(OkHttpClientProvider.INSTANCE);
      KProperty property = delegatedProperties[0];

      LoadingView.DefaultImpls.showLoading3$default(getView(), false, 1, null);

      Request request = new Request.Builder()
          .header("User-Agent", ApiConfig.INSTANCE.getUserAgent())
          .header("Accept-Version", "4.3.0")
          .url(url)
          .get()
          .build();

      ((OkHttpClient) okHttpClient$delegate.getValue())
          .newCall(request)
          .enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
              // Both callbacks dismiss loading as their first step, before any early return.
              InPartDetailDownloadPresenterImpl.this.getView().dismissLoading2();
              if (e != null) {
                e.printStackTrace();
              }
            }


            @Override
            public void onResponse(Call call, Response response) {
              InPartDetailDownloadPresenterImpl.this.getView().dismissLoading2();

              if (response == null) {
                return;
              }

              // A non-2xx response has its body closed before failure is reported.
              if (!response.isSuccessful()) {
                ResponseBody errorBody = response.body();
                if (errorBody != null) {
                  errorBody.close();
                }
                InPartDetailDownloadPresenterImpl.this.getView().showDownloadFailure();
                return;
              }

              InputStream inputStream = null;
              byte[] buffer = new byte[2048];
              int len;
              FileOutputStream outputStream = null;

              // File name comes from the last URL segment or from the Content-Disposition header
              String fileName;
              // With fromUrl, "x/files/a.pdf" yields "a.pdf"; a URL with no slash is used whole as
              // the name.
              if (fromUrl) {
                fileName = StringsKt.substringAfterLast(url, "/", url);
              } else {
                String header = response.header("Content-Disposition");
                fileName = null;
                if (header != null) {
                  // For the header "attachment; filename=r.doc; size=9", substringAfter gives
                  // "r.doc; size=9" and substringBefore then gives "r.doc". Without "filename=",
                  // the whole header becomes the name.
                  String value = StringsKt.substringAfter(header, "filename=", header);
                  if (value != null) {
                    fileName = StringsKt.substringBefore(value, ";", value);
                  }
                }

                // A missing header or an empty extracted name falls back to a fixed .doc name.
                if (fileName == null || TextUtils.isEmpty(fileName)) {
                  fileName = "etc进件.doc";
                }
              }

              File downloadFile = Environment
                  .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
              if (!downloadFile.exists()) {
                downloadFile.mkdirs();
              }

              File dest = new File(downloadFile, fileName);

              try {
                // Checked before any stream is opened, so a name containing "../" never creates a
                // file outside Downloads.
                if (!isInsideFolder(downloadFile, dest)) {
                  InPartDetailDownloadPresenterImpl.this.getView().showDownloadFailure();
                  return;
                }

                ResponseBody responseBody = response.body();
                inputStream = responseBody != null ? responseBody.byteStream() : null;
                // A response without a body returns quietly, with neither success nor failure
                // shown.
                if (inputStream == null) {
                  return;
                }

                outputStream = new FileOutputStream(dest);
                // Copies in 2048-byte chunks until read returns -1 at end of stream.
                while ((len = inputStream.read(buffer)) != -1) {
                  outputStream.write(buffer, 0, len);
                }

                outputStream.flush();

                InPartDetailDownloadPresenterImpl.this.getView().showDownloadSuccess();
              } catch (Exception e) {
                InPartDetailDownloadPresenterImpl.this.getView().showDownloadFailure();
              } finally {

                // The finally block also runs after the early returns inside try, so streams
                // opened before them are closed; errors while closing are swallowed.
                try {
                  if (inputStream != null) {
                    inputStream.close();
                  }

                  if (outputStream != null) {
                    outputStream.close();
                  }
                } catch (IOException ignored) {
                  // failures while closing are ignored
                }

              }
            }
          });

    }
  }
}
