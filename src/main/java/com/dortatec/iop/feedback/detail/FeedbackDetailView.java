/*
 * Shows one work order's details on an activity-backed screen and lets the user open its pictures,
 * videos and attachments. The interface is the contract a presenter drives, and the nested
 * abstract class implements it. initViews must run before showDetail, because it fills every
 * widget field that the binding methods use and attaches the listeners for the video and picture
 * overlays. showDetail first binds the shared fields and lists, then uses the string state to
 * choose which sections are visible and what the bottom button opens. List clicks go to a
 * full-screen picture overlay, an in-page video player, or to downloadFile, which is left for a
 * concrete subclass to implement.
 */
package com.dortatec.iop.feedback.detail;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.feedback.objects.Comment;
import com.dortatec.iop.api.services.feedback.objects.WorkOrderDetail;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.feedback.evaluate.EvaluateStarView;
import com.dortatec.iop.feedback.evaluate.SatisfactionEvaluateActivity;
import com.dortatec.iop.feedback.reply.FeedbackReplyActivity;
import com.dortatec.iop.support.Logger;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.image.ImageLoader;
import com.dortatec.iop.widgets.ConfirmDialog;
import com.dortatec.iop.widgets.DividerItemDecoration;

import java.util.List;

/**
 * Callbacks a presenter uses to push data into the screen and report download results; loading
 * indicators come from LoadingView.
 */
public interface FeedbackDetailView extends LoadingView {
    void showDetail(WorkOrderDetail detail) ;
    /**
     * Called by file-list clicks and by attachment clicks inside comments; this abstract class
     * does not implement it, so each concrete subclass has to.
     */
    void downloadFile(String url) ;
    /**
     * Receives the saved location of a finished download, which may be reported from a background
     * thread.
     */
    void showDownloadComplete(String file) ;
    /**
     * Keeps every widget as a field so that initViews can look each one up once and the bind and
     * overlay methods can reuse it on later calls.
     */
    public static abstract class AbstractFeedbackDetailView extends LoadingView.BaseActivityLoadingView implements FeedbackDetailView {
        private RecyclerView pictureRecyclerView;
        private FileAdapter fileAdapter;
        private PictureDetailAdapter pictureAdapter;
        private RecyclerView videoRecyclerView;
        private RecyclerView fileRecyclerView;
        private RecyclerView progressRecyclerView;
        private CommentAdapter commentsAdapter;
        private VideoDetailAdapter videoAdapter;
        private TextView describeText;
        private TextView dateText;
        private TextView nameText;
        private TextView phoneText;
        private TextView evaluateDateText;
        private TextView evaluateNameText;
        private TextView evaluateContentText;
        /**
         * These three layouts and submitLine are shown or hidden as a set by the bind*State
         * methods, according to the work order state.
         */
        private View progressInfoLayout;
        private View myEvaluateLayout;
        private View okButtonLayout;
        private Button okButton;
        private EvaluateStarView evaluateStar;
        private ImageView stateIcon;
        private TextView noPictureText;
        private TextView noVideoText;
        private TextView noFileText;
        private TextView titleText;
        private TextView parkNameText;
        private TextView timeText;
        private TextView contactText;
        private TextView vplNumberText;

        private ImageView backButton;
        private ImageView pictureBackButton;
        private ImageView pictureView;
        private VideoView videoView;
        private ProgressBar progressBar;
        /**
         * Overlay containers that sit on top of the detail content while a video plays or a
         * picture is open.
         */
        private View videoLayout;
        private View pictureLayout;
        private View submitLine;


        /**
         * Widgets are not available here; they are assigned in initViews once the layout view
         * exists.
         */
        public AbstractFeedbackDetailView() {

        }

        /**
         * Builds a vertical comment list with dividers and sends each kind of comment click to the
         * matching action: attachments go to downloadFile, pictures and videos to the overlays.
         */
        private void setupComments(List<Comment> comments) {
            progressRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity2(), LinearLayoutManager.VERTICAL, false));
            progressRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity2(), 1));
            
            commentsAdapter = new CommentAdapter(getActivity2(), comments);
            progressRecyclerView.setAdapter(commentsAdapter);
            commentsAdapter.setListener(new CommentAdapter.CommentActionListener() {
                @Override
                public void onAnnexClick(String url) {
                    downloadFile(url);
                }

                @Override
                public void onPictureClick(String url) {
                    openPicture(url);
                }

                @Override
                public void onVideoClick(String url) {
                    openVideo(url);
                }
            });
        }

        /**
         * A 4-column grid, so 6 pictures fill one full row and two cells of a second row.
         */
        private void setupPictures(List<String> pictures) {
            pictureRecyclerView.setLayoutManager( new GridLayoutManager(getActivity2() , 4));
            pictureAdapter = new PictureDetailAdapter(getActivity2() , pictures);
            pictureAdapter.setItemClickListener(new PictureDetailAdapter.PictureItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // The position reported by the adapter indexes the same list that was handed
                    // to it, so both must keep the same order.
                    openPicture(pictures.get(position));

                }
            });
            pictureRecyclerView.setAdapter(pictureAdapter);
        }

        /**
         * Attachments appear as a vertical list, and a tap passes that item's URL to the
         * subclass's downloadFile.
         */
        private void setupFiles(List<String> files) {
            fileRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity2(), LinearLayoutManager.VERTICAL, false));
            fileAdapter = new FileAdapter(getActivity2() , files);
            fileAdapter.setListener(new FileAdapter.FileActionListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Logger.log("\u70b9\u51fb\u4e86\u6587\u4ef6\u4e0b\u8f7d");
                    downloadFile(files.get(position));
                }
            });
            fileRecyclerView.setAdapter(fileAdapter);
        }

        /**
         * Uses the same 4-column grid as pictures, but a tap plays the video in the inline player
         * instead of opening the picture overlay.
         */
        private void setupVideos(List<String> videos) {
            videoRecyclerView.setLayoutManager( new GridLayoutManager(getActivity2() , 4));
            videoAdapter = new VideoDetailAdapter(getActivity2() , videos );
            videoAdapter.setItemClickListener(new VideoDetailAdapter.VideoItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Logger.log("\u70b9\u51fb\u4e86\u89c6\u9891");
                    openVideo(videos.get(position));
                }
            });
            videoRecyclerView.setAdapter(videoAdapter);
        }

        /**
         * Wires the video overlay once; openVideo only changes the source and visibility, so these
         * listeners serve every playback.
         */
        private void setupListeners() {
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    closeVideo();
                }
            });
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    Logger.log("\u89c6\u9891\u51c6\u5907\u64ad\u653e\u4e2d");
                    // The spinner was shown by openVideo, and it is cleared here once the source
                    // is ready to play.
                    progressBar.setVisibility(View.GONE);
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    Logger.log("\u64ad\u653e\u51fa\u73b0\u9519\u8bef");
                    closeVideo();

                    // Returning false marks the error as unhandled, so the player's own error
                    // handling still runs after the overlay closes.
                    return false;
                }
            });
        }

        private void setupPictureListeners(){
            pictureBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePicture();
                }
            });
        }

        /**
         * Fills the fields that every state shares, plus the media lists; the state-specific
         * layout is applied afterwards by showDetail.
         */
        private void bindDetail(final WorkOrderDetail data) {
            titleText.setText(data.getTitle());
            parkNameText.setText(data.getPark_name().toString());
            timeText.setText(data.getTime_of_occurrence());
            contactText.setText(data.getContact());
            vplNumberText.setText(data.getVpl_number());
            describeText.setText(data.getDescribe());
            // timestamps are in seconds
            dateText.setText(DateUtils.INSTANCE.formatTime(data.getCreate_at() * 1000L , DateUtils.INSTANCE.getDateTimeFormatter()));
            nameText.setText(data.getSubmit_user());
            phoneText.setText(data.getPhone());
            // A null or empty list shows the placeholder text and skips building an adapter; the
            // same rule holds for videos and attachments below.
            if(data.getPicture() == null || data.getPicture().size() == 0) {
                noPictureText.setVisibility(View.VISIBLE);
            }
            else{
                noPictureText.setVisibility(View.GONE);
                setupPictures(data.getPicture());
            }

            if(data.getVideo() == null || data.getVideo().size() == 0) {
                noVideoText.setVisibility(View.VISIBLE);
            }
            else{
                noVideoText.setVisibility(View.GONE);
                setupVideos(data.getVideo());
            }

            if(data.getAnnex() == null || data.getAnnex().size() == 0) {
                noFileText.setVisibility(View.VISIBLE);
            }
            else{
                noFileText.setVisibility(View.GONE);
                setupFiles(data.getAnnex());
            }
            // Only null is skipped here; an empty comment list still gets an adapter with no rows.
            if (data.getComments() != null) {
                setupComments(data.getComments());
            }

            // The evaluation block is filled before the state is known, so its text is ready even
            // when its layout stays hidden.
            evaluateDateText.setText(DateUtils.INSTANCE.formatTime(data.getEvaluate().getCreated_at() * 1000L , DateUtils.INSTANCE.getDateTimeFormatter()));
            evaluateStar.setStarCount(data.getEvaluate().getPoint());
            evaluateContentText.setText(data.getEvaluate().getDescribe());
        }

        /**
         * State "0": shows the icon only, with progress, evaluation, action button and separator
         * all hidden.
         */
        private void bindNotSolvedState(){
            stateIcon.setImageResource(R.drawable.ic_not_solve);
            progressInfoLayout.setVisibility(View.GONE);
            myEvaluateLayout.setVisibility(View.GONE);
            okButtonLayout.setVisibility(View.GONE);
            submitLine.setVisibility(View.GONE);
        }
        /**
         * State "1": shows progress info and an action button that opens the reply screen for this
         * work order's id.
         */
        private void bindInProgressState(final WorkOrderDetail detail){
            stateIcon.setImageResource(R.drawable.ic_solving);
            progressInfoLayout.setVisibility(View.VISIBLE);
            myEvaluateLayout.setVisibility(View.GONE);
            okButtonLayout.setVisibility(View.VISIBLE);
            submitLine.setVisibility(View.VISIBLE);

            // setOnClickListener replaces any earlier listener, so calling showDetail again with a
            // new state rebinds the button correctly.
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FeedbackReplyActivity.Companion.start(detail.getId() , getActivity2());
                }
            });
            okButton.setText("\u56de\u590d");
        }
        /**
         * State "2": the same layout as state "1", but the button opens the satisfaction
         * evaluation screen instead.
         */
        private void bindCompletedState(final WorkOrderDetail detail){
            stateIcon.setImageResource(R.drawable.ic_completed);
            progressInfoLayout.setVisibility(View.VISIBLE);
            myEvaluateLayout.setVisibility(View.GONE);
            okButtonLayout.setVisibility(View.VISIBLE);
            submitLine.setVisibility(View.VISIBLE);

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SatisfactionEvaluateActivity.Companion.start(detail.getId() , getActivity2());
                }
            });

            okButton.setText("\u8bc4\u4ef7") ;
        }
        /**
         * State "3": shows the evaluation and hides the button, because nothing is left for the
         * user to act on.
         */
        private void bindEvaluatedState(WorkOrderDetail detail){
            stateIcon.setImageResource(R.drawable.ic_evaluated);
            progressInfoLayout.setVisibility(View.VISIBLE);
            myEvaluateLayout.setVisibility(View.VISIBLE);
            okButtonLayout.setVisibility(View.GONE);
            submitLine.setVisibility(View.VISIBLE);
            // The name is set only when present; otherwise the view keeps whatever text it had
            // before.
            if(detail.getEvaluate() != null && detail.getEvaluate().getUsername() != null)
                evaluateNameText.setText(detail.getEvaluate().getUsername());
        }

        /**
         * Shows the overlay and spinner, attaches a new controller, and starts loading; the
         * spinner is hidden later by the onPrepared listener from setupListeners.
         */
        private void openVideo(final String url) {
            Logger.log("\u64ad\u653e\u94fe\u63a5="+url);
            videoLayout.setVisibility(View.VISIBLE) ;
            videoView.setVisibility(View.VISIBLE) ;
            progressBar.setVisibility(View.VISIBLE);
            MediaController mediaController = new MediaController((Context)getActivity2()) ;
            videoView.setMediaController(mediaController) ;
            videoView.setVideoPath(url);
            videoView.start() ;
        }

        /**
         * Pauses rather than stops, so the player keeps its source until openVideo sets a new
         * path.
         */
        private void closeVideo() {
            videoLayout.setVisibility(View.GONE) ;
            videoView.setVisibility(View.GONE) ;
            videoView.pause();
        }

        /**
         * A single image view is reused, so opening a picture replaces the one shown before;
         * loading is handed to ImageLoader.
         */
        private void openPicture(String url) {
            pictureLayout.setVisibility(View.VISIBLE);
            ImageLoader.instance.loadImage((Context)getActivity2() , url , pictureView);
        }

        private void closePicture() {
            pictureLayout.setVisibility(View.GONE) ;
        }

        /**
         * Must be called before showDetail. The lookups and the overlay listeners run once here,
         * while the list adapters are built later in bindDetail for each detail.
         */
        @Override
        public void initViews(View view) {
            pictureRecyclerView = view.findViewById(R.id.picture_recyclerView);
            videoRecyclerView = view.findViewById(R.id.video_recyclerView);
            fileRecyclerView = view.findViewById(R.id.file_recyclerView);
            progressRecyclerView = view.findViewById(R.id.progress_recycler_view);
            evaluateStar = view.findViewById(R.id.evaluate_star);
            stateIcon = view.findViewById(R.id.iv_state);
            titleText = view.findViewById(R.id.tv_title);
            parkNameText = view.findViewById(R.id.tv_park_name);
            progressInfoLayout = view.findViewById(R.id.cl_progress_info);
            myEvaluateLayout = view.findViewById(R.id.cl_my_evaluate);
            okButtonLayout = view.findViewById(R.id.cl_btn_ok);
            okButton = view.findViewById(R.id.btn_ok);
            timeText = view.findViewById(R.id.tv_time);
            contactText = view.findViewById(R.id.tv_contact);
            vplNumberText = view.findViewById(R.id.tv_vpl_number);
            describeText = view.findViewById(R.id.tv_describe);
            dateText = view.findViewById(R.id.tv_date);
            nameText = view.findViewById(R.id.tv_name);
            phoneText = view.findViewById(R.id.tv_phone);
            evaluateDateText = view.findViewById(R.id.tv_evaluate_date);
            evaluateContentText = view.findViewById(R.id.tv_evaluate_content);
            videoView = view.findViewById(R.id.videoView);
            videoLayout = view.findViewById(R.id.cl_videoView);
            backButton = view.findViewById(R.id.iv_back);
            pictureLayout = view.findViewById(R.id.cl_PictureView);
            pictureView = view.findViewById(R.id.iv_pictureView);
            pictureBackButton = view.findViewById(R.id.iv_PictureBack);
            progressBar = view.findViewById(R.id.progress_bar);
            submitLine = view.findViewById(R.id.view_line_submit);
            noPictureText = view.findViewById(R.id.tv_no_picture);
            noVideoText = view.findViewById(R.id.tv_no_video);
            noFileText = view.findViewById(R.id.tv_no_file);
            evaluateNameText = view.findViewById(R.id.tv_evaluate_name);
            setupListeners();
            setupPictureListeners();
        }

        /**
         * Any state other than "0" to "3" matches no case and leaves section visibility as it was;
         * a null state makes the String switch throw NullPointerException.
         */
        @Override
        public void showDetail( final WorkOrderDetail data ) {
            bindDetail(data) ;
            switch (data.getState()){
                case "0" :
                    bindNotSolvedState();
                    break;
                case "1" :
                    bindInProgressState(data);
                    break;
                case "2" :
                    bindCompletedState(data);
                    break;
                case "3" :
                    bindEvaluatedState(data);
                    break;
            }


        }

        /**
         * Posts to the UI thread because the completion may arrive on a worker thread, and a
         * dialog must be built on the main thread.
         */
        @Override
        public void showDownloadComplete(final String fileUrl) {
            getActivity2().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ConfirmDialog.Builder(getActivity2())
                            .setContent("\u6587\u4ef6\u5df2\u4e0b\u8f7d\u5230\uff1a"+ fileUrl)
                            .build()
                            .show();
                }
            });
        }

    }

}
