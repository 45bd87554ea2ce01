/*
 * Shows inspection detail items as rows, each with a device name and a vertical stack of check
 * entries built at bind time. onCreateViewHolder delegates to createDetailViewHolder.
 * onBindViewHolder casts to DetailViewHolder and delegates to bindDetailItem, so every holder this
 * adapter handles is a DetailViewHolder. Each check entry gets a status icon plus its name and
 * status text. When a check has detail strings, it also gets a link that opens them as a photo
 * list through ManagerRouter.
 */
package com.dortatec.iop.inspection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.feedback.objects.Check;
import com.dortatec.iop.api.services.feedback.objects.InspectionDetailItem;
import com.dortatec.iop.api.services.mall.objects.Materials;
import com.dortatec.iop.manager.ManagerRouter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class InspectionDetailAdapter extends RecyclerView.Adapter {

    private final Context context;

    /**
     * The list passed in is held as is and never replaced, so getItemCount follows whatever that
     * list currently contains.
     */
    private List<InspectionDetailItem> items;

    public InspectionDetailAdapter(@NotNull Context context, @NotNull List<InspectionDetailItem> data) {
        this.context = context;
        this.items = data;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    public DetailViewHolder createDetailViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // without adding the row; the RecyclerView adds the row itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_inspection_detail_view, parent, false);
        return new DetailViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindDetailItem((DetailViewHolder) holder, position);
    }

    public void bindDetailItem(@NonNull DetailViewHolder holder, int position) {
        final InspectionDetailItem item = items.get(position);
        if (item != null) {
            // A null or empty name falls back to a fixed placeholder text.
            if (TextUtils.isEmpty(item.getName())) {
                holder.getNameView().setText("暂无");
            } else {
                holder.getNameView().setText(item.getName());
            }
            // Holders are recycled, so the check rows from the previous bind are cleared first.
            // Without this, rows from earlier items would pile up under the new one.
            holder.getItemLayout().removeAllViews();
            int size = item.getCheck_list().size();
            for (int i = 0; i < size; i++) {
                final Check bean = item.getCheck_list().get(i);
                // Child rows are inflated without a parent and added to the item layout
                // afterwards, which is what the lint suppression covers.
                @SuppressLint("InflateParams")
                View itemView = View.inflate(context, R.layout.child_inspection_linearlayout_view, null);
                TextView tvName = itemView.findViewById(R.id.tv_name);
                TextView tvStatus = itemView.findViewById(R.id.tv_status);
                ImageView imageView = itemView.findViewById(R.id.iv_status);
                TextView tvShowPicture = itemView.findViewById(R.id.tv_show_picture);
                // Status codes 1 to 4 each pick their own icon; any other value leaves the icon
                // the layout gives.
                switch (bean.getStatus()) {
                    case 1:
                        imageView.setImageResource(R.drawable.ic_normal);
                        break;
                    case 2:
                        imageView.setImageResource(R.drawable.ic_fault);
                        break;
                    case 3:
                        imageView.setImageResource(R.drawable.ic_not_involved);
                        break;
                    case 4:
                        imageView.setImageResource(R.drawable.ic_danger);
                        break;
                }
                if (bean.getDetails() != null && bean.getDetails().size() > 0) {
                    tvShowPicture.setVisibility(View.VISIBLE);
                    tvShowPicture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // The photo list is built at click time from the check's details, with
                            // one Materials per detail string, each labelled with the check's
                            // name. A check with two details gives two entries.
                            final ArrayList<Materials> photoData = new ArrayList<>();
                            for (String s : bean.getDetails()) {
                                photoData.add(new Materials(bean.getName(), s));
                            }
                            ManagerRouter.INSTANCE.openPhotoOwnerList(InspectionDetailAdapter.this.context, photoData, "查看现场图片");
                        }
                    });
                } else {
                    // Hidden explicitly, so the link appears only for checks that have at least
                    // one detail.
                    tvShowPicture.setVisibility(View.GONE);
                }

                tvName.setText(bean.getName());
                tvStatus.setText(bean.getStatus_name());
                holder.getItemLayout().addView(itemView);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createDetailViewHolder(parent, viewType);
    }

    /**
     * Looks up the name view and the layout that receives the check rows once per holder, so
     * binding does not repeat the lookups.
     */
    public final class DetailViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private LinearLayout itemLayout;

        public DetailViewHolder(@NonNull View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tv_device_name);

            nameView = ((TextView) findViewById);
            findViewById = view.findViewById(R.id.ll_item);
            itemLayout = ((LinearLayout) findViewById);
        }

        @NonNull
        public final TextView getNameView() {
            return nameView;
        }

        @NonNull
        public final LinearLayout getItemLayout() {
            return itemLayout;
        }
    }
}
