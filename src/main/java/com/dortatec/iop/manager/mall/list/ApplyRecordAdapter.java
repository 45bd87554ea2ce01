/*
 * Binds one application record into a list row. Each row shows the card icon loaded from its URL,
 * the first plate, the card name, a sharing label shown only when parking spaces are shared, the
 * part of the creation time before the first space, and a status whose color marks records not yet
 * approved.
 */
package com.dortatec.iop.manager.mall.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.mall.objects.ApplyRecord;
import com.dortatec.iop.api.services.mall.objects.ApplyStatus;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.image.ImageLoader;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

public final class ApplyRecordAdapter extends DataClickableAdapter<ApplyRecord> {
    final Context context;
    final LayoutInflater inflater;

    ApplyRecordAdapter(Context context, LayoutInflater inflater, LayoutInflater inflater1, int layout) {
        super(inflater1, layout);
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public void bindItem(@NonNull ItemViewHolder holder, int position, @NonNull ApplyRecord record) {
        ImageLoader.INSTANCE.loadWithHolder(context, record.getCardIconUrl(), (ImageView) holder.findView(R.id.icon));
        holder.setText(R.id.plate, record.getFirstPlate());

        holder.setText(R.id.card_name, record.getCardName());
        boolean shared;
        // The label appears only for a positive count, e.g. 2 gives "共享2车位". With 0 the text is
        // not reset, but the view is hidden just below.
        if (record.getSharingNums() > 0) {
            shared = true;
            holder.setText(R.id.tv_share, "共享" + record.getSharingNums() + "车位");
        } else {
            shared = false;
        }
        holder.setVisible(R.id.tv_share, shared);
        // Keeps the text before the first space, e.g. "day time" becomes "day". With no space, the
        // whole string is shown.
        holder.setText(R.id.apply_time, kotlin.text.StringsKt.substringBefore(record.getCreateTime(), ' ', record.getCreateTime()));

        final TextView tvStatus = (TextView)holder.findView(R.id.status);
        // Rows awaiting approval take the skin's theme color. Every other status, including null,
        // uses the default black.
        tvStatus.setTextColor(record.getStatus() == ApplyStatus.NO_APPROVAL ?
                solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.theme) : AndroidExtensionsKt.getColor(R.color.text_default_black));
        // A null status leaves the status text empty.
        tvStatus.setText(record.getStatus() != null ? record.getStatus().getText() : null);
    }
}
