/*
 * RecyclerView adapter for the picture grid, working directly on a list it shares with its owner.
 * While fewer than maxCount pictures are held, the list ends with a placeholder entry whose type
 * equals BaseConfig mode. addItem and removeItem keep that rule, and showingAddButton records
 * whether the placeholder is present for getPictureCount. bindPicture shows the placeholder with a
 * tap that forwards onItemClick, and each picture with a visible delete view and an image loaded
 * through ImageLoader.
 */
package com.dortatec.iop.feedback.upload;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.base.BaseConfig;
import com.dortatec.iop.support.image.ImageLoader;

import java.util.List;

public final class PictureUploadAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * True while the last entry is the placeholder; it starts true because the owner seeds the
     * list with one.
     */
    private boolean showingAddButton;
    /**
     * Entry limit for the list; addItem never lets the size pass it. It defaults to 8 from the
     * constructor.
     */
    private int maxCount;


    private OnPictureItemClickListener itemClickListener;
    /**
     * The owner's own list object, so edits made here change the owner's data.
     */
    private List<UploadItem> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createPictureHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final PictureUploadAdapter.PictureViewHolder createPictureHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_picture_upload, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont\u2026re_upload, parent, false)");
        return new PictureUploadAdapter.PictureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindPicture((PictureUploadAdapter.PictureViewHolder) holder, position);
    }

    /**
     * Sets both visibility and click handling in each branch, because a recycled holder may have
     * shown the other kind of entry before.
     */
    public void bindPicture(final PictureUploadAdapter.PictureViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        UploadItem item = this.items.get(position);
        if (this.itemClickListener != null) {
            // The delete view gets a handler only if a listener exists at bind time.
            holder.getDeleteView().setOnClickListener((new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    OnPictureItemClickListener listener = PictureUploadAdapter.this.itemClickListener;
                    if (listener == null) {
                        Intrinsics.throwNpe();
                    }

                    // getAdapterPosition is read at click time because the bound position can be
                    // stale after inserts or removals.
                    listener.onItemDelete(holder.itemView, holder.getAdapterPosition());

                }
            }));
        }

        if (item != null) {
            // An entry whose type matches BaseConfig mode is the placeholder.
            if (Intrinsics.areEqual(BaseConfig.INSTANCE.getMode(),item.getType())) {
                ImageView addView = holder.getPictureView();
                if (addView != null) {
                    addView.setImageResource(R.mipmap.ic_delete);
                }

                holder.getDeleteView().setVisibility(View.GONE);
                // Throws NullPointerException at click time if no listener has been set.
                holder.getPictureView().setOnClickListener((new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        OnPictureItemClickListener listener = PictureUploadAdapter.this.itemClickListener;
                        if (listener == null) {
                            Intrinsics.throwNpe();
                        }

                        listener.onItemClick(holder.itemView, holder.getAdapterPosition());
                    }
                }));
            } else {
                ImageView pictureView = holder.getPictureView();
                if (pictureView != null) {
                    pictureView.setImageResource(R.mipmap.ic_launcher);
                }
                holder.getDeleteView().setVisibility(View.VISIBLE);
                ImageView clickedView = holder.getPictureView();
                if (clickedView != null) {
                    // Replaces any placeholder handler left on a recycled holder.
                    clickedView.setOnClickListener((View.OnClickListener) NoOpClickListener.instance);
                }

                // item.getType() is passed to the loader as the image source.
                ImageLoader.instance.loadImage(this.context, item.getType(), holder.getPictureView());
            }
        }

    }

    public final void setItemClickListener(OnPictureItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Inserts before the placeholder while there is room. At maxCount entries the last entry is
     * dropped and the new item appended. Example with maxCount 8: 7 pictures plus the placeholder
     * make 8 entries, so the placeholder goes, the eighth picture is added and showingAddButton
     * becomes false.
     */
    public final void addItem(UploadItem filePathBean) {
        Intrinsics.checkParameterIsNotNull(filePathBean, "filePathBean");
        if (this.items.size() >= this.maxCount) {
            this.items.remove(this.items.size() - 1);
            this.items.add(filePathBean);
            this.showingAddButton = false;
        } else {
            this.items.add(this.items.size() - 1, filePathBean);
            this.showingAddButton = true;
        }

        // Full refresh, because the placeholder may have been removed along with the insert.
        this.notifyDataSetChanged();
    }

    public final int getPictureCount() {
        // Example: 3 pictures plus the placeholder make 4 entries and give 3; a full grid of 8
        // pictures gives 8.
        return this.showingAddButton ? this.getItemCount() - 1 : this.getItemCount();
    }

    /**
     * Removing from a full grid frees a place, so a fresh placeholder is appended. Example with
     * maxCount 8: with 8 pictures, removing index 2 leaves 7 pictures plus the placeholder, and
     * showingAddButton is true again.
     */
    public final void removeItem(int position) {
        if (this.items.size() == this.maxCount && !this.showingAddButton) {
            this.items.remove(position);
            UploadItem uploadBitemvo = new UploadItem();


                uploadBitemvo.setType(BaseConfig.INSTANCE.getMode());

            this.items.add(uploadBitemvo);
            this.showingAddButton = true;
        } else {
            this.items.remove(position);
        }

        // Puts a placeholder back if the list has become empty, for example after the lone
        // placeholder itself was removed.
        if (this.items.size() == 0) {
            UploadItem uploadBitemvo = new UploadItem();

            uploadBitemvo.setType(BaseConfig.INSTANCE.getMode());
            this.items.add(uploadBitemvo);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Only stores the value; the list is not trimmed or padded until the next addItem or
     * removeItem.
     */
    public final void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }


    /**
     * Expects data to already hold the placeholder, since showingAddButton starts true.
     */
    public PictureUploadAdapter(Context context, List<UploadItem> data) {
        super();
        this.context = context;
        this.items = data;
        this.showingAddButton = true;
        this.maxCount = 8;
    }

    public static final OnPictureItemClickListener getItemClickListener(PictureUploadAdapter adapter) {
        return adapter.itemClickListener;
    }

    public static final class PictureViewHolder extends RecyclerView.ViewHolder {
        private ImageView pictureView;
        private ImageView deleteView;

        public final ImageView getPictureView() {
            return this.pictureView;
        }

        public final ImageView getDeleteView() {
            return this.deleteView;
        }


        /**
         * Looks up the picture and delete views once for each inflated cell.
         */
        public PictureViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            View found = view.findViewById(R.id.iv_picture);

            Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.iv_picture)");
            this.pictureView = (ImageView) found;
            found = view.findViewById(R.id.iv_delete);
            Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.iv_delete)");
            this.deleteView = (ImageView) found;
        }
    }

    /**
     * desc:点击item的回调接口
     */
    public interface OnPictureItemClickListener {
        void onItemClick(View view, int position);
        void onItemDelete(View view, int position);
    }
}
