/*
 * Shows up to two picked videos in a RecyclerView, plus a trailing add placeholder: an item whose
 * type equals BaseConfig's current mode. addItem and removeItem edit the items list in place, keep
 * hasAddButton matched to whether the placeholder is present, and redraw everything with
 * notifyDataSetChanged. bindHolder draws each row and forwards placeholder and delete taps to the
 * ItemActionListener. The caller's list is stored without copying, so the caller's reference sees
 * every change.
 */
package com.dortatec.iop.feedback.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.base.BaseConfig;

import java.util.List;

public final class VideoUploadAdapter extends RecyclerView.Adapter {


    private final Context context;
    /**
     * Largest list size, counting the placeholder while it is present; the constructor fixes it at
     * 2.
     */
    private final int maxCount;
    private List<UploadItem> items;
    /**
     * True while the last list entry is the add placeholder; getDataCount subtracts one for it.
     */
    private boolean hasAddButton;
    private ItemActionListener listener;

    /**
     * hasAddButton starts true, so the given list is expected to end with a placeholder item
     * already.
     */
    public VideoUploadAdapter(Context context, List<UploadItem> data) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.context = context;
        this.items = data;
        this.hasAddButton = true;
        maxCount = 2;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_video_upload, parent, false);
        return (new ItemViewHolder(itemView));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemViewHolder) holder, position);
    }

    public void bindHolder(final ItemViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        final UploadItem item = items.get(position);
        // The delete handler is attached only if a listener exists at bind time. For deletes to
        // work, setListener must be called before rows are bound.
        if (listener != null) {
            holder.getDeleteView().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ItemActionListener actionListener = listener;
                    if (actionListener == null) {
                        Intrinsics.throwNpe();
                    }

                    // getLayoutPosition is read at click time, not captured at bind time, so the
                    // reported index reflects the list as it is when tapped.
                    actionListener.onDeleteClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }

        if (item !=null) {
            // The item of the current mode type is the "add" placeholder
            if (Intrinsics.areEqual(BaseConfig.INSTANCE.getMode(), item.getType())) {
                ImageView pictureView = holder.getPictureView();
                if (pictureView != null) {
                    pictureView.setImageResource(R.mipmap.ic_delete);
                }
                holder.getDeleteView().setVisibility(View.GONE);
                holder.getStartView().setVisibility(View.GONE);
                // Tapping the placeholder calls onItemClick, so a listener must be set before that
                // tap.
                holder.getPictureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ItemActionListener actionListener = listener;
                        if (actionListener == null) {
                            Intrinsics.throwNpe();
                        }

                        actionListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                    }
                });
            } else {
                ImageView pictureView = holder.getPictureView();
                if (pictureView != null) {
                    pictureView.setImageResource(R.mipmap.ic_launcher);
                }
                holder.getDeleteView().setVisibility(View.VISIBLE);
                holder.getStartView().setVisibility(View.VISIBLE);
                // Holders are reused, so a video row swaps any placeholder click handler the
                // holder may still carry for NoOpClickListener.
                ImageView clickableView = (ImageView) holder.getPictureView();
                if (clickableView != null) {
                    clickableView.setOnClickListener((View.OnClickListener) (NoOpClickListener.INSTANCE));
                }
                // The launcher icon set above stays until extractVideoFrame hands back a frame
                // from the file at getFilePath, which then replaces it.
                ImageUtils.Companion.extractVideoFrame(item.getFilePath(), (ImageUtils.Companion.OnVideoFrameListener) (new ImageUtils.Companion.OnVideoFrameListener() {
                            @Override
                            public void onFrameGet(Bitmap bitmap) {
                                Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
                                holder.getPictureView().setImageBitmap(bitmap);
                            }
                        }
                ));
            }
        }
    }

    public final void setListener(VideoUploadAdapter.ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * With maxCount 2: from [placeholder], the new item goes in before the placeholder, giving
     * [item, placeholder]. A second add finds size 2, drops the last entry and appends, giving
     * [item, item] with hasAddButton false. The else branch needs at least one entry in the list,
     * because an empty list would make the insert index -1.
     */
    public final void addItem(UploadItem itemData) {
        Intrinsics.checkParameterIsNotNull(itemData, "itemData");
        if (this.items.size() >= this.maxCount) {
            // Full: the trailing "add" placeholder is replaced by the new item
            this.items.remove(this.items.size() - 1);
            this.items.add(itemData);
            this.hasAddButton = false;
        } else {
            this.items.add(this.items.size() - 1, itemData);
            this.hasAddButton = true;
        }

        this.notifyDataSetChanged();
    }

    /**
     * Counts real entries only: [item, placeholder] gives 1, and [item, item] gives 2.
     */
    public final int getDataCount() {
        return this.hasAddButton ? this.getItemCount() - 1 : this.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemHolder(parent, viewType);
    }

    /**
     * From a full list with no placeholder, removal appends a fresh placeholder typed with the
     * current mode, so removing a from [a, b] gives [b, placeholder]. Otherwise the entry is
     * simply removed, and a list left empty gets a placeholder back so the add slot still shows.
     */
    public final void removeItem(int position) {
        if (this.items.size() == this.maxCount && !this.hasAddButton) {
            this.items.remove(position);
            UploadItem addItem = new UploadItem();
            addItem.setType(BaseConfig.INSTANCE.getMode());
            this.items.add(addItem);
            this.hasAddButton = true;
        } else {
            this.items.remove(position);
        }
        if (this.items.size() ==0) {
            UploadItem addItem = new UploadItem();
            addItem.setType(BaseConfig.INSTANCE.getMode());
            this.items.add(addItem);
        }

        this.notifyDataSetChanged();
    }

    /**
     * onItemClick fires for the placeholder and onDeleteClick for a row's delete icon; both
     * receive the row view and its current layout position.
     */
    public interface ItemActionListener {
        void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView pictureView;
        private ImageView deleteView;
        private ImageView startView;

        public final ImageView getStartView() {
            return this.startView;
        }

        public final ImageView getPictureView() {
            return this.pictureView;
        }

        public final ImageView getDeleteView() {
            return this.deleteView;
        }

        /**
         * Looks up the picture, delete and start icons once per holder.
         * checkExpressionValueIsNotNull throws if the layout lacks any of these ids.
         */
        public ItemViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            View found = view.findViewById(R.id.iv_picture);
            Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.iv_picture)");
            this.pictureView = (ImageView) found;
            found = view.findViewById(R.id.iv_delete);
            Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.iv_delete)");
            this.deleteView = (ImageView) found;
            found = view.findViewById(R.id.iv_start);
            Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.iv_start)");
            this.startView = (ImageView) found;
        }
    }
}
