/*
 * Shows a list of picture URLs in a RecyclerView, one ImageView per entry, loading each through
 * ImageLoader. Taps are forwarded to a PictureItemClickListener along with the tapped holder's
 * layout position. The framework's onCreateViewHolder and onBindViewHolder delegate to
 * createPictureViewHolder and bindPicture. setItemClickListener must be called before any picture
 * is tapped.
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
 * 图片预览信息
 */

public final class PictureDetailAdapter extends RecyclerView.Adapter {
    private final Context context;
    private PictureItemClickListener itemClickListener;
    /**
     * Stored as passed in, so the item count and each bound entry come straight from the caller's
     * list.
     */
    private List<String> items;

    public PictureDetailAdapter(Context context, List<String> data) {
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
        // The cast holds because this adapter creates only one holder type, through
        // createPictureViewHolder.
        bindPicture((PictureViewHolder) holder, position);
    }

    @Override
    public /* bridge */ RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createPictureViewHolder(viewGroup, viewType);
    }

    public PictureViewHolder createPictureViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_picture_detail,parent,false);
        Intrinsics.checkExpressionValueIsNotNull((Object) view, "LayoutInflater.from(cont\u2026re_detail, parent, false)");
        return new PictureViewHolder(view);
    }


    public void bindPicture(PictureViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        String item = items.get(position);
        // A null entry gets neither a click listener nor an image load.
        if (item != null) {
            holder.getImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    PictureItemClickListener itemClickListener = PictureDetailAdapter.this.itemClickListener;
                    // With no listener set, a tap throws NullPointerException instead of being
                    // ignored.
                    if(itemClickListener == null){
                        Intrinsics.throwNpe();
                    }
                    // getLayoutPosition is read at tap time, so the position reflects the current
                    // layout rather than the one at bind time.
                    itemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }

            });

            ImageLoader.instance.loadImage(context,item,holder.getImageView());
        }
    }

    /**
     * Can be set or replaced at any time, because each bound click handler reads this field when
     * tapped.
     */
    public final void setItemClickListener(PictureItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public final class PictureViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;


        public PictureViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            // The row layout must contain iv_picture; if it is missing, the null check below
            // throws during holder creation.
            View findViewById = view.findViewById(R.id.iv_picture);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "view.findViewById(R.id.iv_picture)");
            imageView = (ImageView) findViewById;
        }

        public final ImageView getImageView() {
            return imageView;
        }
    }

    public interface PictureItemClickListener {
        void onItemClick(View view, int position);
    }
}
