/*
 * Declares a paged list view of InspectionItem that also exposes the text of a search field. The
 * abstract implementation sets up the RecyclerView's spacing, top padding, empty-list text and
 * line divider, and builds an adapter that shows each record's title, state marker, read colour
 * and date and opens the detail screen for a tapped record. Subclasses supply the host activity,
 * used both for the divider and for starting that screen. initViews must run before getInputText,
 * because the input field is looked up there.
 */
package com.dortatec.iop.inspection;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.feedback.objects.InspectionItem;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

public interface InspectionView2 extends PageListView<InspectionItem>{
    String getInputText();

    abstract static class InspectionViewImpl extends PageListView.BasePageListView<InspectionItem> implements InspectionView2 {
        /**
         * Stays null until initViews finds it in the inflated layout.
         */
        private EditText input;

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            addSpaceDivider(context, recyclerView);
            super.setTopPadding(context, recyclerView);
            setEmptyTextRes(R.string.empty_data);

            // Built on getHostActivity, so the subclass must already return its activity when the
            // divider is added.
            DividerItemDecoration decoration = new DividerItemDecoration(getHostActivity(), 1);
            recyclerView.addItemDecoration((RecyclerView.ItemDecoration) decoration);
        }

        final class InspectionListAdapter extends DataClickableAdapter<InspectionItem> {
            InspectionListAdapter(LayoutInflater capturedInflater) {
                super(capturedInflater, R.layout.item_inspection_list);
            }

            @Override
            public void bindItem(ItemViewHolder holder, int position, InspectionItem record) {
                holder.setText2(R.id.tv_title, record.getTitle());
                // The state label is shown only for records whose state is 0.
                holder.setVisible(R.id.tv_state, record.getState()==0);
                // Records with is_read 0 draw the title in the not_evaluated colour; any other
                // value uses evaluated.
                holder.setTextColor2(R.id.tv_title,record.is_read()==0? R.color.not_evaluated: R.color.evaluated);
                // The creation time is multiplied by 1000 before it is formatted with the shared
                // date formatter.
                holder.setText2(R.id.tv_date, DateUtils.INSTANCE.formatTime(record.getCreate_at()*1000,DateUtils.INSTANCE.getDateFormatter()));

            }
        }

        @Override
        protected BaseDataAdapter<? extends RecyclerView.ViewHolder, InspectionItem> createAdapter(Context context, LayoutInflater inflater) {
            InspectionListAdapter adapter = new InspectionListAdapter(inflater);
            // Raw Kotlin Function2: the position argument is ignored, the record is cast to
            // InspectionItem and its id opens the detail screen, and Unit.INSTANCE is returned to
            // meet the function's return type.
            adapter.setOnItemClickListener(new Function2() {
                @Override
                public Object invoke(Object position, Object record) {
                    InspectionDetailActivity.Companion.start(((InspectionItem) record).getId(),getHostActivity());
                    return Unit.INSTANCE;
                }
            });
            return adapter;
        }

        public abstract BaseActivity getHostActivity();


        @Override
        public void initViews(View view) {
            super.initViews(view);
            input = (EditText) view.findViewById(R.id.input);
        }

        @Override
        public String getInputText() {
            // Reads the field's current contents on each call; nothing is cached.
            return input.getText().toString();
        }
    }
}
