/*
 * Binds feedback Item records into list rows: each row shows a title, park name, creation date, an
 * unread dot and a state label whose text and color depend on the item's numeric state.
 */
package com.dortatec.iop.feedback;

import android.view.LayoutInflater;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.feedback.objects.Item;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

public final class FeedbackItemAdapter extends DataClickableAdapter<Item> {

    final LayoutInflater inflaterCopy;

    FeedbackItemAdapter(LayoutInflater inflaterCopy, LayoutInflater inflater, int layoutId) {
        super(inflater, layoutId, null, 4, null);
        this.inflaterCopy = inflaterCopy;
    }

    /**
     * Called by the base adapter for each row. create_at is multiplied by 1000 because formatTime
     * takes milliseconds (the presenter passes it System.currentTimeMillis()), so a value of 1600
     * becomes 1600000.
     */
    @Override
    public void bindItem(ItemViewHolder itemViewHolder, int i, Item item) {
        itemViewHolder.setText2(R.id.tv_title, item.getTitle());
        itemViewHolder.setText2(R.id.tv_park_name, item.getPark_name());
        itemViewHolder.setText2(R.id.tv_date, DateUtils.INSTANCE.formatTime(item.getCreate_at() * 1000, DateUtils.INSTANCE.getDateFormatter()));
        // The dot is shown only when is_reader() returns 0, and any other value hides it.
        itemViewHolder.setVisible(R.id.view_oval, item.is_reader() == 0);

        // States 0 to 3 each set a label and a matching color. Any other value leaves tv_state as
        // it was.
        switch (item.getState()) {
            case 0:
                itemViewHolder.setText2(R.id.tv_state, "待处理");
                itemViewHolder.setTextColor2(R.id.tv_state, R.color.not_solve);
                break;
            case 1:
                itemViewHolder.setText2(R.id.tv_state, "处理中");
                itemViewHolder.setTextColor2(R.id.tv_state, R.color.solving);
                break;
            case 2:
                itemViewHolder.setText2(R.id.tv_state, "已完成");
                itemViewHolder.setTextColor2(R.id.tv_state, R.color.completed);
                break;
            case 3:
                itemViewHolder.setText2(R.id.tv_state, "已评价");
                itemViewHolder.setTextColor2(R.id.tv_state, R.color.evaluated);
                break;
        }
    }
}
