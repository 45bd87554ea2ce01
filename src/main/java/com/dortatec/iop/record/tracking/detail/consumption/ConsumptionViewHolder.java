/*
 * Holds the views of one order row and fills them from an Order: an icon loaded by ImageLoader,
 * card name, validity range, quantity, amount and park name. The constructor resolves every view
 * once and throws on a missing id. It also keeps the row's Context for image loading and string
 * formatting.
 */
package com.dortatec.iop.record.tracking.detail.consumption;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.mall.objects.Order;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.support.image.ImageLoader;

public final class ConsumptionViewHolder extends RecyclerView.ViewHolder {

    private final TextView parkNameView;

    private final TextView amountView;

    private final TextView quantityView;

    private final TextView validityView;

    private final TextView cardNameView;

    private final ImageView iconView;

    /**
     * This is taken from the item view, so string resources and image loading use that view's
     * context.
     */
    private final Context context;

    /**
     * Runs on every bind and overwrites all six views, so a recycled row keeps no values from an
     * earlier order.
     */
    public final void bind(Order order) {
        Intrinsics.checkParameterIsNotNull(order, "order");
        ImageLoader.instance.loadWithHolder(this.context, order.getIconUrl(), this.iconView);
        this.cardNameView.setText(order.getCardName());
        TextView textView = this.validityView;
        // Fills format_from_to with the start time first and the end time second.
        String string = this.context.getString(R.string.format_from_to, (Object) order.getExpiredStartTime(), (Object) order.getExpiredEndTime());
        textView.setText(string);
        // The quantity is converted to a String first, because TextView.setText given a bare int
        // would treat it as a string resource id.
        this.quantityView.setText(String.valueOf(order.getPurchaseQuantity()));
        // The amount goes through MoneyFormatter's yuan formatting with a sign, and its other two
        // options are left at their defaults.
        this.amountView.setText(MoneyFormatter.formatYuanWithSign$default(MoneyFormatter.INSTANCE, order.getAmount(), null, null, 6, null));
        this.parkNameView.setText(order.getParkName());
    }

    public ConsumptionViewHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "itemView");
        Context context = view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
        this.context = context;
        // Each lookup is checked at once, so a layout missing one of these ids fails when the
        // holder is created rather than during bind.
        View findViewById = view.findViewById(R.id.icon);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.icon)");
        this.iconView = (ImageView)findViewById;
        findViewById = view.findViewById(R.id.card_name);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.card_name)");
        this.cardNameView = (TextView)findViewById;
        findViewById = view.findViewById(R.id.validity_period);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.validity_period)");
        this.validityView = (TextView)findViewById;
        findViewById = view.findViewById(R.id.quantity);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.quantity)");
        this.quantityView = (TextView)findViewById;
        findViewById = view.findViewById(R.id.amount);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.amount)");
        this.amountView = (TextView)findViewById;
        findViewById = view.findViewById(R.id.tv_parking_name);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.tv_parking_name)");
        this.parkNameView = (TextView)findViewById;
    }
}
