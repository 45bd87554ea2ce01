/*
 * Renders Comment records in a RecyclerView, one row per comment, with time, author, text and
 * strips of picture, video and attachment views built at bind time. Each bind clears both
 * containers before adding child views again, because recycled holders would otherwise keep
 * children from earlier comments. Taps on thumbnails and download links pass the item's path to a
 * CommentActionListener set through setListener. With no listener set, taps are ignored.
 */
package com.dortatec.iop.feedback.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.feedback.objects.Comment;
import com.dortatec.iop.feedback.upload.ImageUtils;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class CommentAdapter extends RecyclerView.Adapter {

    private final Context context;

    /**
     * The list is held by reference and getItemCount reads its size on every call, so it must not
     * be null.
     */
    private List<Comment> comments;

    private CommentActionListener listener;

    public CommentAdapter(Context context, List<Comment> data) {
        this.context = context;
        this.comments = data;
    }

    @Override
    public int getItemCount() {
        return this.comments.size();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comments_view, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CommentViewHolder instances.
        bindComment((CommentViewHolder) holder, position);
    }

    public void bindComment(final CommentViewHolder holder, final int position) {
        // A null entry returns early, so the holder keeps whatever it showed for its previous
        // position.
        Comment comment = this.comments.get(position);
        if (comment == null) {
            return;
        }

        // create_at is scaled by 1000 to milliseconds and formatted with both date and time.
        holder.getTimeView().setText(DateUtils.INSTANCE.formatTime(comment.getCreate_at() * 1000, DateUtils.INSTANCE.getDateTimeFormatter()));
        holder.getContentView().setText(comment.getContent());

        // When is_customer() equals 1, the row shows a fixed head icon and the fixed name "客服".
        // Any other value shows the user icon and the comment's username.
        if (comment.is_customer() == 1) {
            holder.getHeadView().setImageResource(R.drawable.ic_irain_head);
            holder.getNameView().setText("客服");
        } else {
            holder.getHeadView().setImageResource(R.drawable.ic_feadback_user);
            holder.getNameView().setText(comment.getUsername());
        }

        // Clearing first is required, because a recycled holder still holds the thumbnails of the
        // comment it showed before.
        holder.getPictureContainer().removeAllViews();

        ArrayList<String> pictureList = comment.getPicture();
        ArrayList<String> videoList = comment.getVideo();

        // The container is hidden only when both lists are empty. Otherwise pictures are added
        // first and videos after them, in the same container.
        if (pictureList.size() == 0 && videoList.size() == 0) {
            holder.getPictureContainer().setVisibility(View.GONE);
        } else {
            if (pictureList != null && pictureList.size() > 0) {
                for (final String pictureItem : pictureList) {
                    View pictureItemView = View.inflate(context, R.layout.item_picture_video, null);
                    ImageView iv_picture = (ImageView) pictureItemView.findViewById(R.id.iv_commonts_picture);
                    ImageView iv_start = (ImageView) pictureItemView.findViewById(R.id.iv_commonts_start);

                    // Pictures and videos share one item layout; here the play marker
                    // iv_commonts_start is hidden, whereas the video loop shows it.
                    ImageLoader.instance.loadImage(context, pictureItem, iv_picture);

                    iv_start.setVisibility(View.GONE);
                    // The listener field is read at tap time rather than at bind time, so a
                    // listener set after binding still receives taps.
                    pictureItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            if (listener != null) {
                                listener.onPictureClick(pictureItem);
                            }
                        }
                    });

                    holder.getPictureContainer().addView(pictureItemView);
                }

                holder.getPictureContainer().setVisibility(View.VISIBLE);
            }

            if (videoList != null && videoList.size() > 0) {

                for (final String videoItem : videoList) {
                    View videoItemView = View.inflate(context, R.layout.item_picture_video, null);
                    ImageView iv_picture = (ImageView) videoItemView.findViewById(R.id.iv_commonts_picture);
                    ImageView iv_start = (ImageView) videoItemView.findViewById(R.id.iv_commonts_start);

                    // A video's thumbnail is loaded from the video path itself, through the same
                    // image loader used for pictures.
                    ImageLoader.instance.loadImage(context, videoItem, iv_picture);

                    iv_start.setVisibility(View.VISIBLE);
                    videoItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            if (listener != null) {
                                listener.onVideoClick(videoItem);
                            }
                        }
                    });

                    holder.getPictureContainer().addView(videoItemView);
                }

                holder.getPictureContainer().setVisibility(View.VISIBLE);
            }
        }

        ArrayList<String> annexList = comment.getAnnex();

        // Attachments are rebuilt the same way in their own container, which is hidden when the
        // list is null or empty.
        holder.getAnnexContainer().removeAllViews();

        if (annexList != null && annexList.size() > 0) {

            for (final String annexItem : annexList) {
                View downloadItemView = View.inflate(context, R.layout.item_comments_file_detail, null);
                TextView tv_title = (TextView) downloadItemView.findViewById(R.id.tv_title);
                TextView tv_download = (TextView) downloadItemView.findViewById(R.id.tv_download);

                ImageUtils.Companion.getFileName(annexItem);

                // The row title is the file name taken from the attachment path. Only the download
                // text is clickable, not the whole row.
                tv_title.setText(ImageUtils.Companion.getFileName(annexItem));
                tv_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (listener != null) {
                            listener.onAnnexClick(annexItem);
                        }
                    }
                });

                holder.getAnnexContainer().addView(downloadItemView);
            }

            holder.getAnnexContainer().setVisibility(View.VISIBLE);
        } else {
            holder.getAnnexContainer().setVisibility(View.GONE);
        }
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the raw path string from the comment, not a position.
     */
    public interface CommentActionListener {

        void onPictureClick(String path);

        void onVideoClick(String path);

        void onAnnexClick(String path);
    }

    /**
     * Looks up its six views once when the holder is created, so binding does not search the view
     * tree again.
     */
    public final class CommentViewHolder extends RecyclerView.ViewHolder {
        private final TextView timeView;

        private final TextView nameView;

        private final TextView contentView;

        private final ImageView headView;

        private final LinearLayout pictureContainer;

        private final LinearLayout annexContainer;

        public CommentViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tv_sumbit_time);
            this.timeView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_name);
            this.nameView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_comments_content);
            this.contentView = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.iv_head);
            this.headView = (ImageView) findViewById4;
            View findViewById5 = view.findViewById(R.id.ll_comments_picture);
            this.pictureContainer = (LinearLayout) findViewById5;
            View findViewById6 = view.findViewById(R.id.ll_comments_file);
            this.annexContainer = (LinearLayout) findViewById6;
        }

        public final TextView getContentView() {
            return this.contentView;
        }

        public final ImageView getHeadView() {
            return this.headView;
        }

        public final LinearLayout getPictureContainer() {
            return this.pictureContainer;
        }

        public final LinearLayout getAnnexContainer() {
            return this.annexContainer;
        }

        public final TextView getTimeView() {
            return this.timeView;
        }

        public final TextView getNameView() {
            return this.nameView;
        }
    }
}
