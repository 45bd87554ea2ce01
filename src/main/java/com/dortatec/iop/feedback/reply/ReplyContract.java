/*
 * Uploads attachments for a reply to an existing work order and then posts the reply as a comment.
 * It reuses FeedbackPresenter's static upload request and item builder, so a reply attachment is
 * sent and stored the same way as a feedback attachment. Each upload answer goes to the reply view
 * through one of three callbacks, and submitReply sends the finished reply.
 */
package com.dortatec.iop.feedback.reply;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.feedback.objects.ImageUploadBean;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.feedback.FeedbackPresenter;
import com.dortatec.iop.feedback.event.WorkOrderRefreshEvent;
import com.dortatec.iop.feedback.upload.UploadItem;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 回复: attachments are uploaded as they are picked, then the reply is sent as a comment of the work order.
 */
public interface ReplyContract {

    final class ReplyPresenter extends Presenter.BasePresenter<ReplyView> {

        public ReplyPresenter(ReplyView view) {
            super(view);
        }

        public void uploadImage(String path) {
            // The full item goes to the view, and the local path is kept as its type.
            upload(path, item -> getView().addFilePath(item));
        }

        public void uploadVideo(String path) {
            upload(path, item -> getView().addVideoPath(item));
        }

        public void uploadFile(String path) {
            // Files pass only the stored address that uploadedItem put into the name.
            upload(path, item -> getView().addFileName(item.getName()));
        }

        private void upload(final String path, final Action1<UploadItem> onUploaded) {
            // The call is the same multipart request as new feedback, with one part named "file"
            // per picked path.
            addSubscription(FeedbackPresenter.uploadCall(path)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<ImageUploadBean>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // The loading dialog is shown here and dismissed in onFinish, so each
                            // upload shows it once.
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onSuccess(DataResponse<ImageUploadBean> response) {
                            // A null payload is ignored, so the view's attachment list does not
                            // change.
                            if (response.getData() != null) {
                                onUploaded.call(FeedbackPresenter.uploadedItem(path, response.getData()));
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
         * On success the work order's detail reloads (event 2) and the reply screen closes.
         */
        public void submitReply(long id, Params params) {
            // The id is the work order being answered, and it is passed to comment together with
            // the reply params.
            addSubscription(ServiceProvider.instance.create(UserService.class)
                    .comment(id, params)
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
                            // The sticky event with code 2 lets the work order screen reload even
                            // if it registers after this post.
                            EventBus.getDefault().postSticky(new WorkOrderRefreshEvent(2));
                            // The reply screen closes only after the event is posted.
                            getView().close();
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
