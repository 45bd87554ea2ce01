/*
 * Attaches files to new feedback and then creates the work order. Each picked file is uploaded as
 * soon as it is added. The static helpers build the upload request and turn its answer into an
 * UploadItem, and the reply presenter reuses both. UploadPresenter's three add methods share one
 * upload routine and differ only in which view callback receives the result. Submit sends the
 * collected params, which are expected to hold the stored addresses from earlier uploads.
 */
package com.dortatec.iop.feedback;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.feedback.FeedbackService;
import com.dortatec.iop.api.services.feedback.objects.ImageUploadBean;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.feedback.event.WorkOrderRefreshEvent;
import com.dortatec.iop.feedback.upload.ImageUtils;
import com.dortatec.iop.feedback.upload.UploadItem;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Action1;

/**
 * 新增反馈: uploads the attachments one by one as they are picked, then creates the work order.
 */
public interface FeedbackPresenter extends Presenter<FeedbackView> {

    /**
     * Sends one picked file to the feedback upload call as the multipart part "file".
     */
    static Observable<DataResponse<ImageUploadBean>> uploadCall(String path) {
        File file = new File(path);
        // The part's media type comes from ImageUtils' guess for the file, and the file itself is
        // streamed as the body.
        RequestBody body = RequestBody.create(MediaType.parse(ImageUtils.Companion.getMimeType(file)), file);
        return ServiceProvider.instance.create(FeedbackService.class)
                .uploadPicture(MultipartBody.Part.createFormData("file", file.getName(), body));
    }

    /**
     * The entry the upload view shows: the local file as its picture (type) and the stored address as the
     * name that the submit sends.
     */
    static UploadItem uploadedItem(String path, ImageUploadBean uploaded) {
        UploadItem item = ImageUtils.Companion.buildEntry(path);
        item.setType(path);
        item.setName(uploaded.getUrl());
        return item;
    }

    final class UploadPresenter extends Presenter.BasePresenter<FeedbackView> implements FeedbackPresenter {

        public UploadPresenter(FeedbackView view) {
            super(view);
        }

        public void addImage(String path) {
            // Images and files both reach the view through onFileUploaded with the whole item, so
            // the view gets the local path as well as the stored address.
            upload(path, item -> getView().onFileUploaded(item));
        }

        public void addVideo(String path) {
            upload(path, item -> getView().onVideoUploaded(item));
        }

        public void addFile(String path) {
            // Only the item's name is passed on, and uploadedItem sets that name to the stored
            // address rather than the local path.
            upload(path, item -> getView().onFileAdded(item.getName()));
        }

        private void upload(final String path, final Action1<UploadItem> onUploaded) {
            // The scheduler transformer is applied before subscribing, and the subscription is
            // registered with the base presenter through addSubscription.
            addSubscription(uploadCall(path)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<ImageUploadBean>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // Every upload shows the shared loading dialog, and onFinish dismisses
                            // it.
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onSuccess(DataResponse<ImageUploadBean> response) {
                            // When the answer carries no data, the picked file is dropped with no
                            // view callback and no message.
                            if (response.getData() != null) {
                                onUploaded.call(uploadedItem(path, response.getData()));
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    }));
        }

        /**
         * Creates the work order; on success the feedback list reloads (event 1) and the form closes.
         */
        public void submit(Params params) {
            // The whole form goes to createWorkOrder as one Params object. This presenter adds
            // nothing to it.
            addSubscription(ServiceProvider.instance.create(UserService.class)
                    .createWorkOrder(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            ToastManager.INSTANCE.showSuccess(response.getMessage());
                            // The event is posted as sticky so that a list subscriber registering
                            // later still receives it. Code 1 marks a new work order, and the
                            // reply screen uses 2.
                            EventBus.getDefault().postSticky(new WorkOrderRefreshEvent(1));
                            // The page closes only after the toast and event are sent, so the list
                            // refresh is already queued.
                            getView().finishPage();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    }));
        }
    }
}
