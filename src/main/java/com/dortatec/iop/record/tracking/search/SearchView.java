/*
 * Wires a search screen: a text input and a list of past queries shown in a RecyclerView. Clicking
 * the input sends its current text to the subclass's submitQuery. Tapping a list row sends that
 * row's string to onSearch. bindViews must run before setInputText or getInputText, because it is
 * the only place the two view fields are set. At the end of binding, an empty query is queued
 * through submitQuery.
 */
package com.dortatec.iop.record.tracking.search;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.widgets.TextViewHolder;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import java.util.ArrayList;

/**
 * 搜索视图
 */
public interface SearchView extends BaseView {

    void onSearch(String query);

    abstract class AbstractSearchView implements SearchView {
        /**
         * Backing list for the adapter, which is given this same instance, so the list and what
         * the rows show stay one list.
         */
        private final ArrayList<String> history = new ArrayList<>();

        private TextView inputView;
        private RecyclerView recyclerView;
        private BaseDataAdapter<TextViewHolder, String> adapter;


        @Override
        public void bindViews(View rootView) {
            final Context context = rootView.getContext();
            inputView = rootView.findViewById(R.id.input);
            recyclerView = rootView.findViewById(R.id.recycler_view);

            // A click on the input itself submits whatever text it holds at that moment, including
            // an empty string.
            inputView.setOnClickListener(v -> {
                submitQuery(getInputText());
            });

            final LayoutInflater inflater = LayoutInflater.from(context);
            adapter = new BaseDataAdapter<TextViewHolder, String>(history) {
                @Override
                public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    final View itemView = inflater.inflate(R.layout.item_recycler_text, parent, false);
                    final TextViewHolder holder = new TextViewHolder(itemView);
                    // The listener is attached once per created holder and looks up its position
                    // at click time, so recycled rows report the item they currently show.
                    holder.itemView.setOnClickListener((View v) -> {
                        final int position = holder.getAdapterPosition();
                        // getAdapterPosition gives a negative value, such as while the row is
                        // being removed or a layout is pending; getItem is skipped then.
                        if (position < 0) {
                            return;
                        }
                        // History rows call onSearch directly rather than submitQuery, so the two
                        // entry points stay separate.
                        onSearch(getItem(position));
                    });
                    return holder;
                }

                @Override
                public void onBindViewHolder(TextViewHolder holder, int position) {
                    holder.getTextView().setText(getItem(position));
                }
            };
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
            // Must come after inputView is assigned, since clearInput posts through that view.
            clearInput();
        }

        public void setInputText(String query) {
            inputView.setText(query);
        }

        public String getInputText() {
            return inputView.getText().toString();
        }

        /**
         * 提交搜索查询
         */
        public abstract void submitQuery(String query);

        private void clearInput() {
            // Posting defers the empty submission to a later pass of the UI thread instead of
            // running it inside bindViews.
            inputView.post(() -> {
                submitQuery("");
            });
        }
    }
}
