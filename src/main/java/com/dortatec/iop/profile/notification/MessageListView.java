/*
 * Abstract list view for messages that builds the adapter, dividers and empty-state text for a
 * paged list. Each row shows a message's title and publish time. The title is grey when the read
 * type is 1 and black for any other type. Row taps are forwarded to onItemClick. Subclasses supply
 * onItemClick and getReadType, as MessageListFragment's callback does.
 */
package com.dortatec.iop.profile.notification;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.message.objects.Message;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

public interface MessageListView extends PageListView<Message> {

    abstract class MessageListViewImpl extends BasePageListView<Message> implements MessageListView {
        public abstract void onItemClick(Message message);

        @Override
        public BaseDataAdapter createAdapter(Context context, LayoutInflater inflater) {
            return createMessageAdapter(context, inflater);
        }

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
            addSpaceDivider(context, recyclerView);
            setTopPadding(context, recyclerView);
        }

        @Override
        public void initViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            // super.initViews runs before the empty text is set, so the base setup of the view
            // comes first.
            super.initViews(view);
            setEmptyTextRes(R.string.empty_data);
        }

        protected DataClickableAdapter<Message> createMessageAdapter(Context context, LayoutInflater layoutInflater) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
            DataClickableAdapter<Message> adapter = new DataClickableAdapter<Message>(layoutInflater, R.layout.item_message_list, null, 4, null) {
                @Override
                public void bindItem(ItemViewHolder itemViewHolder, int position, Message message) {
                    Intrinsics.checkParameterIsNotNull(itemViewHolder, "holder");
                    Intrinsics.checkParameterIsNotNull(message, "record");
                    itemViewHolder.setText((int) R.id.tv_title, message.getTitle());
                    itemViewHolder.setText((int) R.id.tv_time, message.getPublishTime());
                    // getReadType is read at bind time, so every bound row uses the current type.
                    // For example, type 1 gives light grey, and type 0 or any other gives default
                    // black.
                    itemViewHolder.setTextColor((int) R.id.tv_title, MessageListViewImpl.this.getReadType() == 1 ? R.color.text_light_grey : R.color.text_default_black);
                }
            };
            // The listener receives the row position and its data item, and only the item is
            // passed on, cast to Message.
            adapter.setOnItemClickListener((Function2) (position, data) -> {
                Intrinsics.checkParameterIsNotNull(data, "data");
                MessageListViewImpl.this.onItemClick((Message) data);
                return Unit.INSTANCE;
            });
            return adapter;
        }

        public abstract int getReadType();
    }
}
