/*
 * Declares the feedback list view contract and a partial implementation that wires a search box,
 * an add button and an empty-state panel around a paged list of Item records. createAdapter builds
 * the row adapter and opens the detail screen when a row is tapped. initViews must run before the
 * listeners, getInputText or the empty-view methods, since it fills the fields they read. The
 * search box calls refresh() when the IME search action fires with at least two characters, or
 * when the text is cleared. Subclasses supply getActivity(), which is used to hide the keyboard
 * and launch screens.
 */
package com.dortatec.iop.feedback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.feedback.objects.Item;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.feedback.detail.FeedbackDetailActivity;
import com.dortatec.iop.support.Logger;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

public interface FeedbackView2 extends PageListView<Item> {

    /**
     * The presenter calls showEmptyView or hideEmptyView depending on whether the first page came
     * back empty.
     */
    void showEmptyView();

    void hideEmptyView();

    /**
     * Leaves getActivity abstract and inherits the rest of the paging behaviour from
     * BasePageListView.
     */
    abstract class FeedbackViewImpl extends PageListView.BasePageListView<Item> implements FeedbackView2 {
        // 搜索栏
        private EditText input;

        // 添加
        private Button btn_add;

        // 空白视图
        private View cl_empty;


        @Override
        protected BaseDataAdapter<? extends RecyclerView.ViewHolder, Item> createAdapter(Context context, LayoutInflater inflater) {
            // The same inflater is passed as both constructor arguments, and only the second one
            // reaches the base adapter.
            FeedbackItemAdapter itemAdapter = new FeedbackItemAdapter(inflater, inflater, R.layout.item_feedback_list);
            // The listener is a Kotlin Function2, so the boxed invoke unwraps the Integer and
            // returns Unit.INSTANCE. Only the record's id is used to open the detail screen, and
            // the index is ignored.
            itemAdapter.setOnItemClickListener(new Function2<Integer, Item, Unit>() {
                @Override
                public Unit invoke(Integer num, Item item) {
                    invoke(num.intValue(), item);
                    return Unit.INSTANCE;
                }

                public final void invoke(int index, Item record) {
                    FeedbackDetailActivity.Companion.start(record.getId(), FeedbackViewImpl.this.getActivity());
                }
            });
            return itemAdapter;
        }

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            addSpaceDivider(context, recyclerView);
            super.setTopPadding(context, recyclerView);
            hideEmptyText();
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        }

        @Override
        public void initViews(View view) {
            super.initViews(view);
            // 搜索栏
            View input = view.findViewById(R.id.input);
            View cl_empty = view.findViewById(R.id.cl_empty);
            View btn_add = view.findViewById(R.id.btn_add);

            this.btn_add = (Button) btn_add;
            this.input = (EditText) input;
            this.cl_empty = cl_empty;

            // A search is submitted only through the IME search action. A query shorter than two
            // characters, including an empty one, shows a warning instead of refreshing: "a"
            // warns, while "ab" calls refresh(). The keyboard is hidden in both cases, and
            // returning true consumes the action.
            this.input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (!TextUtils.isEmpty(getInputText())) {
                            if (getInputText().length() >= 2) {
                                refresh();
                            } else {
                                ToastManager.INSTANCE.showWarning("最少需要输入两个字才能搜索哦！");
                            }
                        } else {
                            ToastManager.INSTANCE.showWarning("最少需要输入两个字才能搜索哦！");
                        }
                        getActivity().hideKeyboard(input);
                        return true;
                    }
                    return false;
                }
            });

            this.input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    Logger.log("start=" + start + ",before=" + before + ",count=" + count);
                    if (TextUtils.isEmpty(charSequence)) {
                        hideEmptyView();
                        refresh();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            this.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    AddFeedbackActivity.Companion.start(getActivity());
                }
            });
        }

        @Override
        public void hideEmptyView() {
            this.cl_empty.setVisibility(View.GONE);
        }

        public abstract BaseActivity getActivity();

        /**
         * Returns the current search text, and needs initViews to have bound input.
         */
        public String getInputText() {
            return input.getText().toString();
        }

        @Override
        public void showEmptyView() {
            this.cl_empty.setVisibility(View.VISIBLE);
        }
    }
}
