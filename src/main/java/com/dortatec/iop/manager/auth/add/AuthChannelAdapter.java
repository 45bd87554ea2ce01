/*
 * Adapts a list of channel strings for a RecyclerView, one row per item. The first row also acts
 * as the header: it shows the label, an enter icon and, optionally, an empty-list error. With no
 * items, one header row is still drawn, showing the hint. Clicks on any row go to a single
 * listener that the caller sets.
 */
package com.dortatec.iop.manager.auth.add;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

/**
 * 授权渠道选择器
 *
 */
public final class AuthChannelAdapter extends BaseDataAdapter<RecyclerView.ViewHolder, String> {

    /**
     * Looks up the row's four child views once, when the holder is created.
     */
    public static final class AuthChannelViewHolder extends RecyclerView.ViewHolder {
        private final TextView labelView;
        private final TextView channelView;
        private final TextView errorView;
        private final ImageView enterIcon;

        public AuthChannelViewHolder(final View view) {
            super(view);
            View label = view.findViewById(R.id.label);
            labelView = (TextView) label;
            View channel = view.findViewById(R.id.channel);
            channelView = (TextView) channel;
            View tip_error = view.findViewById(R.id.tip_error);
            errorView = (TextView) tip_error;
            View ic_enter = view.findViewById(R.id.ic_enter);
            enterIcon = (ImageView) ic_enter;
        }

        public final TextView getErrorView() {
            return errorView;
        }

        public final ImageView getEnterIcon() {
            return enterIcon;
        }

        public final TextView getLabelView() {
            return labelView;
        }

        public final TextView getChannelView() {
            return channelView;
        }
    }

    /**
     * Passed to setText as a resource id for the row-0 label.
     */
    private final int headerText;
    /**
     * Passed to setHint as a resource id, so an empty row shows this hint.
     */
    private final int hintText;
    /**
     * Read only at bind time; set it before items are bound for it to take effect.
     */
    private boolean showEmptyHint;

    public AuthChannelAdapter(final int headerText, final int hintText) {
        super(null, 1, null);
        this.headerText = headerText;
        this.hintText = hintText;
    }

    /**
     * An empty list still gives a count of 1, so the header row always renders.
     */
    @Override
    public int getItemCount() {
        // always show at least the header row
        return RangesKt.coerceAtLeast(getItems().size(), 1);
    }

    private Function1<? super View, Unit> onItemClickListener;

    public final void setOnItemClickListener(final Function1<? super View, Unit> listener) {
        onItemClickListener = listener;
    }

    public final Function1<View, Unit> getOnItemClickListener() {
        return (Function1<View, Unit>) onItemClickListener;
    }

    public AuthChannelViewHolder createHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final AuthChannelViewHolder holder = new AuthChannelViewHolder(inflater.inflate(R.layout.item_auth_channel, parent, false));
        holder.getChannelView().setHint(hintText);
        // The listener is read at click time, so setting it after holders exist still takes
        // effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View it) {
                Function1<View, Unit> listener = getOnItemClickListener();
                if (null != listener) {
                    listener.invoke(it);
                }
            }
        });
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return createHolder(group, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AuthChannelViewHolder) holder, position);
    }

    public void bindItem(AuthChannelViewHolder genericHolder, int position) {
        // When items are empty, the single row gets null text, so the hint shows through.
        genericHolder.getChannelView().setText(getItems().isEmpty() ? null : (CharSequence) getItem(position));

        // Only position 0 carries the header label and icon. The error shows only when
        // showEmptyHint is set and the list is empty.
        if (0 == position) {
            genericHolder.getLabelView().setText(headerText);
            genericHolder.getErrorView().setVisibility(showEmptyHint && getItems().isEmpty() ? View.VISIBLE : View.GONE);
            genericHolder.getEnterIcon().setVisibility(View.VISIBLE);
        } else {
            genericHolder.getLabelView().setText(null);
            genericHolder.getErrorView().setVisibility(View.GONE);
            genericHolder.getEnterIcon().setVisibility(View.GONE);
        }
    }

    public final boolean getShowEmptyHint() {
        return showEmptyHint;
    }

    /**
     * Stores the flag only; rows already bound change on their next bind.
     */
    public final void setShowEmptyHint(boolean showEmptyHint) {
        this.showEmptyHint = showEmptyHint;
    }
}
