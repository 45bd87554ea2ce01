/*
 * Shows a parking lot's tags in a three-column grid and lets the user add or remove them.
 * bindViews wires the input box and the TagAdapter. The keyboard's done action submits the typed
 * text with ADD_MODE, and a row's close button asks for REMOVE_MODE; both go through the abstract
 * onTagChange. Neither path changes the list directly: updateTag does that later, appending or
 * removing the tag in the stored list and resetting the adapter's items. showTags replaces the
 * whole list, and bindViews must run before any method that touches inputEdit.
 */
package com.dortatec.iop.manager.parking.tag;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import java.util.ArrayList;
import java.util.List;

public interface ParkingTagView extends LoadingView {

    void showTags(ArrayList<String> tagList);

    void updateTag(String tag, int mode);

    void onTagChange(String tag, int mode);


    public abstract static class TagViewImpl extends LoadingView.BaseActivityLoadingView implements ParkingTagView {

        /**
         * The caller's list from showTags is kept, not copied, so later adds and removes change
         * that same list; it stays null until showTags or the first add.
         */
        private ArrayList<String> tags;

        private TagAdapter adapter;
        private EditText inputEdit;
        private RecyclerView rcvView;
        /**
         * These integers are handed to onTagChange and compared in updateTag; any other mode
         * changes no list but still resets the adapter.
         */
        private final int ADD_MODE = 1;
        private final int REMOVE_MODE = 2;

        @Override
        public void bindViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            View foundView = view.findViewById(R.id.input);
            Intrinsics.checkExpressionValueIsNotNull(foundView, "view.findViewById(R.id.input)");
            this.inputEdit = (EditText) foundView;
            foundView = view.findViewById(R.id.rcv_tag);
            Intrinsics.checkExpressionValueIsNotNull(foundView, "view.findViewById(R.id.rcv_tag)");
            this.rcvView = (RecyclerView) foundView;
            if (this.rcvView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rcvView");
            }

            // Three tags per grid row.
            this.rcvView.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
            this.adapter = new TagAdapter(new Function1<String, Unit>() {
                @Override
                public Unit invoke(String tag) {
                    Intrinsics.checkParameterIsNotNull(tag, "tag");
                    // Deleting only requests a removal; the row stays until updateTag runs with
                    // REMOVE_MODE.
                    removeTag(tag);
                    return Unit.INSTANCE;
                }
            });
            if (this.rcvView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rcvView");
            }

            this.rcvView.setAdapter(this.adapter);


            if (this.inputEdit == null) {
                Intrinsics.throwUninitializedPropertyAccessException("etInput");
            }


            this.inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    // 6 is EditorInfo.IME_ACTION_DONE; returning false reports the action as not
                    // handled, so the default handling still follows.
                    if (actionId == 6) {
                        submitInput();
                    }

                    return false;
                }
            });
        }

        public final void removeTag(String tag) {
            Intrinsics.checkParameterIsNotNull(tag, "tag");
            onTagChange(tag, REMOVE_MODE);
        }

        @Override
        public void showTags(ArrayList<String> tags) {
            Intrinsics.checkParameterIsNotNull(tags, "tags");
            this.tags = tags;
            TagAdapter tagAdapter = this.adapter;
            // Before bindViews the adapter is null, so only the field is set.
            if (tagAdapter != null) {
                tagAdapter.setItems((List) tags);
            }

        }

        @Override
        public void updateTag(final String tag, final int mode) {
            Intrinsics.checkParameterIsNotNull(tag, "tag");
            // Adding appends the tag even when it is already present and clears the input box.
            // Removing drops only the first equal entry, so [A, B, A] minus A gives [B, A].
            if (mode == this.ADD_MODE) {
                if (this.tags == null) {
                    this.tags = new ArrayList<>();
                }
                this.tags.add(tag);
                // Throws if bindViews has not run yet.
                if (inputEdit == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etInput");
                }
                inputEdit.setText("");


            } else if (mode == this.REMOVE_MODE) {
                if (this.tags != null) {
                    this.tags.remove(tag);
                }
            }

            TagAdapter tagAdapter = this.adapter;
            if (tagAdapter != null) {
                // This may pass null when a removal arrives before any list was shown.
                tagAdapter.setItems((List) (this.tags));
            }

        }

        /**
         * Reads the input box; valid text is sent as an add request without being added to the
         * local list.
         */
        public final void submitInput() {

            if (inputEdit == null) {
                Intrinsics.throwUninitializedPropertyAccessException("etInput");
            }

            final String input = inputEdit.getText().toString();
            // Empty or null text shows a toast saying the tag can't be empty; whitespace-only text
            // counts as non-empty and is submitted.
            if (TextUtils.isEmpty(input)) {
                ToastManager.INSTANCE.showText("输入标签不能为空");
            } else {
                this.onTagChange(input, this.ADD_MODE);
            }
        }


        public static final class TagAdapter extends BaseDataAdapter {


            /**
             * Called with the tag of a row whose close button was tapped.
             */
            private Function1<? super String, Unit> onDelete;

            public final Function1<String, Unit> getOnDelete() {
                return (Function1<String, Unit>) this.onDelete;
            }

            public TagAdapter(final Function1<? super String, Unit> delete) {
                super(null, 1, null);
                Intrinsics.checkParameterIsNotNull(delete, "delete");
                this.onDelete = delete;
            }

            public TagViewHolder createItemHolder(ViewGroup parent, int viewType) {
                Intrinsics.checkParameterIsNotNull(parent, "parent");
                // Inflated against the parent but not attached, since the RecyclerView attaches
                // rows itself.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parking_tag, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(pare…rking_tag, parent, false)");
                return new TagViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The cast holds because onCreateViewHolder only ever creates a TagViewHolder.
                bindTagHolder((TagViewHolder) holder, position);
            }

            public void bindTagHolder(TagViewHolder holder, final int position) {
                Intrinsics.checkParameterIsNotNull(holder, "holder");
                holder.setTag((String) this.getItem(position));
                // The click reads the item at the position captured when the row was bound, not
                // the holder's current position.
                holder.getCloseButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        getOnDelete().invoke((String) getItem(position));
                    }
                });
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createItemHolder(parent, viewType);
            }
        }


        /**
         * Finds the text and close views once when the row is created, so binding only sets the
         * text.
         */
        public static final class TagViewHolder extends RecyclerView.ViewHolder {

            private RelativeLayout closeButton;
            private TextView tagText;

            public final void setTag(String tag) {
                Intrinsics.checkParameterIsNotNull(tag, "tag");
                tagText.setText((CharSequence) tag);
            }

            public final RelativeLayout getCloseButton() {
                return this.closeButton;
            }


            public TagViewHolder(View itemView) {
                super(itemView);
                Intrinsics.checkParameterIsNotNull(itemView, "itemView");
                View foundView = itemView.findViewById(R.id.tv_tag);
                Intrinsics.checkExpressionValueIsNotNull(foundView, "itemView.findViewById(R.id.tv_tag)");
                this.tagText = (TextView) foundView;
                foundView = itemView.findViewById(R.id.rl_close);
                Intrinsics.checkExpressionValueIsNotNull(foundView, "itemView.findViewById(R.id.rl_close)");
                this.closeButton = (RelativeLayout) foundView;
            }
        }
    }
}
