/*
 * Describes the reply screen and an activity base that wires its reply text field, upload widget
 * and OK button. initView looks up the widgets, caps pictures at two, and forwards each upload
 * widget event to an abstract view method. On OK, an empty reply is rejected with a warning;
 * otherwise buildParams gathers the text and any picture, video and attachment lists into one
 * Params that is handed to submitFeedback. The add methods let callers feed chosen pictures,
 * videos and file names into the upload widget, and they always apply them on the UI thread.
 */
package com.dortatec.iop.feedback.reply;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.dortatec.iop.R;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.feedback.upload.FeedbcakUploadView;
import com.dortatec.iop.feedback.upload.UploadItem;
import com.dortatec.iop.widgets.FeedbcakDesView;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复
 */

public interface ReplyView extends LoadingView {


    /**
     * 提交内容
     *
     * @param params 参数
     */
    void submitFeedback(Params params);


    /**
     * 添加图片
     *
     * @param filePathBean 图片路径
     */
    void addFilePath(UploadItem filePathBean);

    void addVideoPath(UploadItem mediaBean);

    void addFileName(String newPath);

    void onPictureRemoved(int index);

    void onItemClick(View v, int position);

    void onItemDelete(View v, int position);

    void close();

    void onItemPreview(View v, int position);

    void onItemLongClick(View v, int position);

    /**
     * Subclasses supply submitFeedback and the item callbacks; this base owns the two widgets and
     * builds each submission from their current state.
     */
    public abstract static class ReplyViewBase extends LoadingView.BaseActivityLoadingView implements ReplyView {

        private FeedbcakDesView fbdv_des;
        private FeedbcakUploadView feedbcakUploadView;

        @Override
        public void initView(View view) {
            Button button = (Button) view.findViewById(R.id.btn_ok);
            fbdv_des = (FeedbcakDesView) view.findViewById(R.id.fbdv_des);
            feedbcakUploadView = (FeedbcakUploadView) view.findViewById(R.id.feedbcakUploadView);
            // Limits the upload widget to two pictures for a reply.
            feedbcakUploadView.setMaxPictureSize(2);
            //提交内容
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TextUtils.isEmpty treats both null and "" as empty, so text made only of
                    // spaces still passes this check.
                    if (TextUtils.isEmpty(fbdv_des.getInputText())) {
                        ToastManager.INSTANCE.showWarning("回复内容不能为空");
                        return;
                    }
                    submitFeedback(buildParams());
                }
            });

            // Each widget callback is passed unchanged to one of this interface's methods, along
            // with its view and position or slot index; the pairing is fixed here, so for example
            // a video delete reaches onItemLongClick.
            feedbcakUploadView.setOnUploadLitener(new FeedbcakUploadView.UploadListener() {
                @Override
                public void onFileSlotClick(int index) {
                    onPictureRemoved(index);
                }

                @Override
                public void onPictureClick(View view, int position) {
                    onItemClick(view, position);
                }

                @Override
                public void onPictureDelete(View view, int position) {
                    onItemDelete(view, position);
                }

                @Override
                public void onVideoClick(View view, int position) {
                    onItemPreview(view, position);
                }

                @Override
                public void onVideoDelete(View view, int position) {
                    onItemLongClick(view, position);
                }
            });


        }

        /**
         * Content is always included. Each media list is added under its own key only when it is
         * non-null, non-empty and its first entry is non-null, so an empty list or a list like
         * [null] leaves the picture, video or annex key out of the request.
         */
        private Params buildParams() {
            Params params = new Params();
            params.put("content", fbdv_des.getInputText());
            ArrayList<String> picList = feedbcakUploadView.getPictureData();
            if (picList != null && picList.size() > 0 && picList.get(0) != null) {
                params.put("picture", picList);
            }
            ArrayList<String> videoList = feedbcakUploadView.getVideoData();
            if (videoList != null && videoList.size() > 0 && videoList.get(0) != null) {
                params.put("video", videoList);
            }

            List<String> fileList = feedbcakUploadView.getFileData();
            if (fileList != null && fileList.size() > 0 && fileList.get(0) != null) {
                params.put("annex", fileList);
            }
            return params;
        }

        @Override
        public void addFilePath(final UploadItem filePathBean) {
            // Posting to the UI thread lets these methods be called from any thread while the
            // widget is only touched on the main thread; a null item is ignored.
            getActivity2().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (filePathBean != null) {
                        feedbcakUploadView.addPicture(filePathBean);
                    }
                }
            });
        }

        @Override
        public void addFileName(final String fileName) {
            getActivity2().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fileName != null) {
                        feedbcakUploadView.addFile(fileName);
                    }
                }
            });
        }

        @Override
        public void addVideoPath(final UploadItem videoPath) {
            getActivity2().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (videoPath != null) {
                        feedbcakUploadView.addVideo(videoPath);
                    }
                }
            });
        }

        /**
         * Closing finishes the hosting activity.
         */
        @Override
        public void close() {
            getActivity2().finish();
        }
    }
}
