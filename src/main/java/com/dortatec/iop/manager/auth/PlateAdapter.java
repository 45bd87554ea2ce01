/*
 * Shows a list of PlateState rows in a RecyclerView, one inflated item per plate, with a label,
 * the plate text, a hint line and an action icon. Row 0 is labelled as the plain plate and carries
 * an add icon: enabled with the theme tint, or disabled, depending on allowAdd. Later rows are
 * numbered and carry a delete icon. Taps on a whole row and on its icon go to two small listener
 * classes. Those classes read the adapter's current listener and allowAdd through the getters, so
 * changes to either take effect without rebuilding holders.
 */
package com.dortatec.iop.manager.auth;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PlateAdapter extends BaseDataAdapter {

    public static final Companion companion = new Companion(null);
    private final Context context;
    /**
     * Decides both which add icon row 0 shows and whether a tap on it reaches onAddClick. A change
     * is only redrawn after the caller notifies the adapter.
     */
    private boolean allowAdd;
    private final Drawable deleteIcon;
    private final Drawable addEnabledIcon;
    private final Drawable addDisabledIcon;
    /**
     * May be null. Both click classes check for null and ignore taps until a listener is set.
     */
    private OnPlateClickListener listener;

    /**
     * Each holder gets its two click listeners once, at creation. They look up the position at tap
     * time, so recycled holders stay correct.
     */
    public PlateViewHolder createHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        final PlateViewHolder holder = new PlateViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_recycler_auth_plate, parent, false));
        holder.itemView.setOnClickListener((View.OnClickListener)(new PlateAddClickListener(holder, this)));
        holder.getActionView().setOnClickListener((View.OnClickListener)(new PlateActionClickListener(holder, this)));
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder)this.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindPlate((PlateViewHolder)viewHolder, position);
    }

    public void bindPlate(PlateViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Rows after the first show a formatted label with a one-based number: position 2 gives 3.
        // Row 0 uses the plain plate string.
        if(position > 0) {
            holder.getLabelView().setText((CharSequence)AndroidExtensionsKt.getFormattedString(R.string.fmt_plate_d, new Object[]{Integer.valueOf(position + 1)}));
        } else {
            holder.getLabelView().setText(R.string.plate);
        }

        PlateState plate = (PlateState)this.getItem(position);
        holder.getPlateView().setText((CharSequence)plate.getPlate());
        this.bindHint(plate, holder.getHasExistView());
        Drawable icon = null;
        // Only row 0 shows an add icon. Its look follows allowAdd, while every other row shows the
        // delete icon.
        if(position == 0) {
            icon = this.allowAdd?this.addEnabledIcon:this.addDisabledIcon;
        } else {
            icon = this.deleteIcon;
        }

        holder.getActionView().setImageDrawable(icon);
    }

    /**
     * Chooses the hint in priority order. A message set on the plate wins. Next, an authorized
     * (repeated) plate shows tips_not_repeat. An empty plate on a view that is still visible shows
     * tips_must_msg. In any other case the view is hidden. Visibility 0 is VISIBLE and 8 is GONE.
     */
    private final void bindHint(PlateState plate, TextView view) {
        if(plate.getMessage()!= null) {
            view.setText((CharSequence)plate.getMessage());
        } else {
            int resId = 0;
            if(plate.isAuthorized()) {
                resId = R.string.tips_not_repeat;
            } else {
                CharSequence plateText = (CharSequence)plate.getPlate();
                // The "required" hint only stays on a visible view whose plate is still empty
                if(view.getVisibility() == 0 && plateText.length() == 0) {
                    resId = R.string.tips_must_msg;
                } else {
                    view.setVisibility(8);
                    return;
                }
            }

            view.setText(resId);
        }

        view.setVisibility(0);
    }

    public final void setListener(OnPlateClickListener listener) {
        this.listener = listener;
    }

    public final void setAllowAdd(boolean allowAdd) {
        this.allowAdd = allowAdd;
    }

    /**
     * Starts with an empty list; items arrive later through setItems.
     */
    public PlateAdapter(Context context, boolean allowAdd) {
        super(new ArrayList());
        this.context = context;
        this.allowAdd = allowAdd;
        this.deleteIcon = AndroidExtensionsKt.getDrawable(R.drawable.ic_plate_delete);
        Drawable addIcon = AndroidExtensionsKt.getDrawable(R.drawable.ic_plate_add_enabled);
        // The enabled add icon is recoloured with the skin's theme colour using SRC_IN, which
        // keeps the icon's shape and replaces its colour.
        int themeColor = solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.theme);
        this.addEnabledIcon = com.githang.android.snippet.graphics.DrawableTint.tint(addIcon, PorterDuff.Mode.SRC_IN, themeColor);
        this.addDisabledIcon = AndroidExtensionsKt.getDrawable(R.drawable.ic_plate_add_disabled);
    }

    public final OnPlateClickListener getListener() {
        return listener;
    }

    public final boolean isAllowAdd() {
        return allowAdd;
    }

    /**
     * Looks up the four child views once per inflated row. Each lookup is checked as non-null, so
     * the row layout must contain all four ids.
     */
    public static final class PlateViewHolder extends RecyclerView.ViewHolder {
        private final TextView labelView;
        private final TextView plateView;
        private final TextView hasExistView;
        private final ImageView actionView;

        public final TextView getHasExistView() {
            return this.hasExistView;
        }

        public final ImageView getActionView() {
            return this.actionView;
        }

        public final TextView getLabelView() {
            return this.labelView;
        }

        public final TextView getPlateView() {
            return this.plateView;
        }

        public PlateViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            View view = itemView.findViewById(R.id.label);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.label)");
            this.labelView = (TextView)view;
            view = itemView.findViewById(R.id.plate);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.plate)");
            this.plateView = (TextView)view;
            view = itemView.findViewById(R.id.has_exist);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.has_exist)");
            this.hasExistView = (TextView)view;
            view = itemView.findViewById(R.id.plate_action);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.plate_action)");
            this.actionView = (ImageView)view;
            // Widens the tappable area around the small action icon by a dimension resource.
            com.githang.android.snippet.view.TouchDelegates.extendTouchRange(AndroidExtensionsKt.getDimensionPixel(R.dimen.authorize_expand_width), (View)this.actionView);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Callbacks for row taps: onItemClick for a whole row, onAddClick for row 0's icon, and
     * onDeleteClick for any other row's icon.
     */
    public interface OnPlateClickListener {

        void onItemClick(int position, PlateState plate);

        void onAddClick();

        void onDeleteClick(int position);
    }
}
