/*
 * Lists video entries, given as strings, in a RecyclerView and loads each into an ImageView with
 * ImageLoader. Taps go to a VideoItemClickListener together with the holder's current layout
 * position. It works like the picture adapter except for its row layout, item_video_detail, whose
 * image view still uses the id iv_picture. A listener must be registered before the first tap.
 */
package com.dortatec.iop.feedback.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.support.image.ImageLoader;

import java.util.List;

/**
 * <p>
 * 视频预览信息
 */

public final class VideoDetailAdapter extends RecyclerView.Adapter {
    private final Context context;
    private VideoItemClickListener itemClickListener;
    /**
     * Kept as given, so getItemCount and bindVideo read the caller's list directly.
     */
    private List<String> items;

    public VideoDetailAdapter(Context context, List<String> data) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.context = context;
        this.items = data;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public /* bridge */ void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe to cast because createVideoViewHolder is the only place holders are made.
        bindVideo((VideoViewHolder) holder, position);
    }

    @Override
    public /* bridge */ RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createVideoViewHolder(viewGroup, viewType);
    }

    public VideoViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Not attached on inflation; RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_detail,parent,false);
        Intrinsics.checkExpressionValueIsNotNull((Object) view, "LayoutInflater.from(cont\u2026eo_detail, parent, false)");
        return new VideoViewHolder(view);
    }


    public void bindVideo(VideoViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        String item = items.get(position);
        // Null entries are left without a click listener and without an image.
        if (item != null) {
            holder.getImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    VideoItemClickListener itemClickListener = VideoDetailAdapter.this.itemClickListener;
                    // A tap before setItemClickListener is called throws NullPointerException.
                    if(itemClickListener == null){
                        Intrinsics.throwNpe();
                    }
                    // The layout position is taken when the tap happens, so it stays correct after
                    // items shift.
                    itemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }

            });

            ImageLoader.instance.loadImage(context,item,holder.getImageView());
        }
    }

    /**
     * Bound click handlers read this field on each tap, so a replaced listener takes effect at
     * once.
     */
    public final void setItemClickListener(VideoItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;


        public VideoViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            // item_video_detail must declare an iv_picture view; otherwise the null check below
            // throws.
            View findViewById = view.findViewById(R.id.iv_picture);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "view.findViewById(R.id.iv_picture)");
            imageView = (ImageView) findViewById;
        }

        public final ImageView getImageView() {
            return imageView;
        }
    }

    public interface VideoItemClickListener {
        void onItemClick(View view, int position);
    }
}
