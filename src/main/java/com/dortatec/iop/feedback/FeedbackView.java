/*
 * A feedback form screen. The interface lists what the presenter side calls and what the form
 * reports, and AbstractFeedbackView wires up the form widgets. bindViews looks up each widget and
 * hooks the upload widget's callbacks, the park picker and the plate lookup to this view. It also
 * makes the confirm button validate the required fields, build a Params map and pass it to
 * submitFeedback. Upload results arrive through onFileUploaded, onVideoUploaded and onFileAdded,
 * which post to the UI thread before adding to the upload widget.
 */
package com.dortatec.iop.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.dortatec.iop.R;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.feedback.upload.ChooseTextView;
import com.dortatec.iop.feedback.upload.FeedbcakUploadView;
import com.dortatec.iop.feedback.upload.UploadItem;
import com.dortatec.iop.home.HomeRouter;
import com.dortatec.iop.home.ParkSelectRouter;
import com.dortatec.iop.support.Logger;
import com.dortatec.iop.widgets.FeedbcakDesView;
import com.dortatec.iop.widgets.InputView;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen contract with a loading state. The upload callbacks take a slot position within the
 * upload widget.
 */
public interface FeedbackView extends LoadingView {

    public Activity getActivity();

    void onUploadItemClick(View view, int position);

    void onUploadItemLongClick(View view, int position);

    void onUploadItemRemoved(int position);

    void onUploadPictureClick(View view, int position);
    void onUploadVideoClick(View view, int position);

    void finishPage();

    /**
     * 提交反馈数据
     */
    void submitFeedback(Params params);

    void onFileUploaded(UploadItem o);

    void onVideoUploaded(UploadItem videoPath);

    void onFileAdded(String fileId);

    void setPlateNumber(String plateNumber);

    /**
     * Concrete screens supply queryPlate, submitFeedback and the upload handlers. bindViews must
     * run before any other method here, because every widget field is null until it does.
     */
    abstract class AbstractFeedbackView extends BaseActivityLoadingView implements FeedbackView {

        private Button confirmButton;

        private InputView phoneInput;
        private FeedbcakDesView descriptionView;
        private ChooseTextView licensePlateView;
        private ChooseTextView parkNameView;
        private InputView contactsInput;
        private InputView questionTimeInput;
        private InputView questionTitleInput;
        private FeedbcakUploadView feedbackUploadView;

        /**
         * Checks the fields in a fixed order and stops at the first empty one, so the user sees
         * one warning at a time. The license plate and the uploads are not required here.
         */
        private boolean validateInput() {
            if (TextUtils.isEmpty(questionTitleInput.getInputText())) {
                ToastManager.INSTANCE.showWarning("标题不能为空");
                return false;
            }
            // The park is checked by its real data, the park code, which the picker result handler
            // sets.
            if (TextUtils.isEmpty(parkNameView.getRealData())) {
                ToastManager.INSTANCE.showWarning("请选择车场");
                return false;
            }

            if (TextUtils.isEmpty(questionTimeInput.getInputText())) {
                ToastManager.INSTANCE.showWarning("问题发生时间不能为空");
                return false;
            }

            if (TextUtils.isEmpty(contactsInput.getInputText())) {
                ToastManager.INSTANCE.showWarning("问题联系人不能为空");
                return false;
            }

            if (TextUtils.isEmpty(phoneInput.getInputText())) {
                ToastManager.INSTANCE.showWarning("联系电话不能为空");
                return false;
            }

            if (TextUtils.isEmpty(descriptionView.getInputText())) {
                ToastManager.INSTANCE.showWarning("问题描述不能为空");
                return false;
            }
            return true;
        }

        /**
         * Reads the same widgets that validateInput checked. The park is sent as its code, while
         * the plate is sent as its displayed text.
         */
        private Params buildParams() {

            FeedbcakUploadView feedbackUploadView = this.feedbackUploadView;

            Params params = new Params();
            params.put("title", questionTitleInput.getInputText());
            params.put("park_code", parkNameView.getRealData());
            params.put("time_of_occurrence", questionTimeInput.getInputText());
            params.put("contact", contactsInput.getInputText());
            params.put("phone", phoneInput.getInputText());
            params.put("vpl_number", licensePlateView.getInputText());
            params.put("describe", descriptionView.getInputText());


            // Each upload list is added only when it has at least one element and its first
            // element is not null. For example, ["id1"] is sent under picture, while an empty list
            // or [null] leaves the picture key out of params entirely.
            ArrayList<String> img = feedbackUploadView.getPictureData();
            if (img != null && img.size() > 0 && img.get(0) != null) {
                params.put("picture", img);
            }
            ArrayList<String> video = feedbackUploadView.getVideoData();
            if (video != null && video.size() > 0 && video.get(0) != null) {
                params.put("video", video);
            }
            List<String> attachment = feedbackUploadView.getFileData();
            if (attachment != null && attachment.size() > 0 && attachment.get(0) != null) {
                params.put("annex", attachment);
            }
            return params;
        }

        @Override
        public void bindViews(View view) {
            // Each id must exist in the inflated layout with the matching widget type. Otherwise a
            // cast throws ClassCastException, or the listener setup below hits a null.
            View findViewById = view.findViewById(R.id.ipv_question_title);
            questionTitleInput = (InputView) findViewById;
            findViewById = view.findViewById(R.id.ipv_park_name);
            parkNameView = (ChooseTextView) findViewById;
            findViewById = view.findViewById(R.id.ipv_question_time);
            questionTimeInput = (InputView) findViewById;
            findViewById = view.findViewById(R.id.ipv_contacts);
            contactsInput = (InputView) findViewById;
            findViewById = view.findViewById(R.id.ipv_phone);
            phoneInput = (InputView) findViewById;
            findViewById = view.findViewById(R.id.ipv_license_plate);
            licensePlateView = (ChooseTextView) findViewById;
            findViewById = view.findViewById(R.id.fbdv_des);
            descriptionView = (FeedbcakDesView) findViewById;
            findViewById = view.findViewById(R.id.btn_ok);
            confirmButton = (Button) findViewById;
            findViewById = view.findViewById(R.id.feedbcakUploadView);
            feedbackUploadView = (FeedbcakUploadView) findViewById;
            // Routes the upload widget's callbacks to this view's handlers. File slot clicks go to
            // onUploadItemRemoved and picture clicks to onUploadItemClick. Picture deletes go to
            // onUploadItemLongClick, and video clicks and deletes go to onUploadPictureClick and
            // onUploadVideoClick.
            feedbackUploadView.setOnUploadLitener(new FeedbcakUploadView.UploadListener() {
                @Override
                public void onFileSlotClick(int position) {
                    AbstractFeedbackView.this.onUploadItemRemoved(position);
                }

                @Override
                public void onPictureClick(View view, int position) {
                    AbstractFeedbackView.this.onUploadItemClick(view, position);
                }

                @Override
                public void onPictureDelete(View view, int position) {
                    AbstractFeedbackView.this.onUploadItemLongClick(view, position);
                }

                @Override
                public void onVideoClick(View view, int position) {
                    onUploadPictureClick(view, position);
                }

                @Override
                public void onVideoDelete(View view, int position) {
                    onUploadVideoClick(view, position);
                }
            });
            // Opens the park picker; its result fills the park field.
            this.parkNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {

                    BaseActivity baseActivity = AbstractFeedbackView.this.getActivity2();
                    final HomeRouter homeRouter = HomeRouter.INSTANCE;
                    final BaseActivity baseActivity1 = AbstractFeedbackView.this.getActivity2();

                    // Shows the chosen park once the picker returns
                    final class ParkResultHandler extends Lambda implements Function1 {
                        ParkResultHandler() {
                            super(1);
                        }

                        @Override
                        public Object invoke(Object result) {
                            this.handleResult((Intent) result);
                            return Unit.INSTANCE;
                        }

                        public final void handleResult(Intent intent) {
                            // A null intent or a missing extra leaves the park field unchanged;
                            // only the log line is written.
                            User.ParkInfo park = intent != null ? (User.ParkInfo) intent.getParcelableExtra("extra-data") : null;
                            Logger.log("已选择车场：" + park);
                            if (park != null) {
                                // Shows the park name but stores the code as real data, which
                                // validateInput and buildParams read.
                                AbstractFeedbackView.getParkNameView(AbstractFeedbackView.this).setInputText(
                                        park.getName());
                                AbstractFeedbackView.getParkNameView(AbstractFeedbackView.this).setRealData(
                                        park.getCode());
                            }

                        }
                    }
                    // Starts the picker from the hosting activity and hands it the handler that
                    // receives the result intent.
                    baseActivity.startActivityForOkResult(ParkSelectRouter.DefaultImpls.selectParkIntent
                            (homeRouter, (Context) baseActivity1, false, 2, null), (Function1) new ParkResultHandler());
                }
            });
            this.licensePlateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Passes the plate text currently shown; what the lookup does is up to the
                    // subclass.
                    AbstractFeedbackView.this.queryPlate(getLicensePlateView(AbstractFeedbackView.this).getInputText());
                }
            });
            this.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Nothing is submitted while a required field is empty; validateInput has
                    // already shown the warning.
                    if (isInputValid(AbstractFeedbackView.this)) {
                        Params param = buildFeedbackParams(AbstractFeedbackView.this);
                        FeedbackView.AbstractFeedbackView.this.submitFeedback(param);
                    }
                }
            });
        }

        public abstract void queryPlate(String code);

        @Override
        public void finishPage() {
            // Closes the hosting activity.
            this.getActivity2().finish();
        }

        @Override
        public void setPlateNumber(String number) {
            // Keeps the text and the real data equal, so the shown plate is also the stored value.
            this.licensePlateView.setInputText(number);
            this.licensePlateView.setRealData(number);
        }

        @Override
        public void onFileUploaded(final UploadItem item) {
            // Posts to the UI thread because it changes a widget, so this can be called from a
            // worker thread. A null item is ignored.
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (item != null) {
                        AbstractFeedbackView.getUploadView(AbstractFeedbackView.this).addPicture(item);
                    }

                }
            });
        }

        @Override
        public void onVideoUploaded(final UploadItem videoPath) {
            // Same pattern as onFileUploaded, but it adds to the video slots.
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (videoPath != null) {
                        getUploadView(AbstractFeedbackView.this).addVideo(videoPath);
                    }
                }
            });
        }

        @Override
        public void onFileAdded(final String fileName) {
            // Adds a file entry by name on the UI thread; a null name is ignored.
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (fileName != null) {
                        getUploadView(AbstractFeedbackView.this).addFile(fileName);
                    }
                }
            });
        }

        /**
         * Static accessors that give the listeners above the private widgets and helpers of a
         * given instance.
         */
        public static final ChooseTextView getParkNameView(
                AbstractFeedbackView invoke) {
            return invoke.parkNameView;
        }

        public static final ChooseTextView getLicensePlateView(
                AbstractFeedbackView invoke) {
            return invoke.licensePlateView;
        }

        /**
         * Delegates to validateInput, which also shows the warning when it returns false.
         */
        public static final boolean isInputValid(AbstractFeedbackView view) {
            return view.validateInput();
        }

        public static final Params buildFeedbackParams(AbstractFeedbackView view) {
            return view.buildParams();
        }

        public static final FeedbcakUploadView getUploadView(
                AbstractFeedbackView view) {
            return view.feedbackUploadView;
        }
    }
}
