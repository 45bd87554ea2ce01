/*
 * Bottom-docked, full-width dialog fragment that lists items in a ListView in single or multiple
 * choice mode and reports the choice through callbacks. The Builder's factory methods set items,
 * mode and initial checks directly on a new instance. onViewCreated then installs a
 * ChoiceListAdapter with ChoiceTextFactory rows and runs the setup for the chosen mode. Single
 * mode reports a tapped item at once; multiple mode collects the checked rows when OK is tapped.
 * Child views are looked up once through findViewCached, and the cache is emptied when the view is
 * destroyed.
 */
package com.dortatec.iop.widgets.dialog;

import com.dortatec.iop.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BottomListDialog<T> extends AppCompatDialogFragment {

    /**
     * Shared factory instance. Its methods are the only way to set items, mode, checks and title,
     * since those fields have no setters.
     */
    public static final Builder Companion = new Builder(null);

    /**
     * Picks the setup path in onViewCreated; a mode other than single or multiple gets no tap or
     * button handling.
     */
    private int choiceMode = ListView.CHOICE_MODE_SINGLE;
    private List<? extends T> items;

    /**
     * Row checked when single mode opens. The builder passes -1 when the caller gives no position.
     */
    private int checkedPosition = -1;
    /**
     * Items to show as checked in multiple mode; they are matched against items with contains,
     * that is, by equals.
     */
    private List<? extends T> checkedItems;
    private int titleRes;

    private Function1<? super T, Unit> onSingleSelect;
    private Function1<? super T, Unit> onItemSelect;
    private Function1<? super List<? extends T>, Unit> onMultiSelect;

    /**
     * Maps view ids to views found under getView(); it is created on the first lookup.
     */
    private HashMap viewCache;

    public final void close() {
        dismissAllowingStateLoss();
    }

    public final void show(FragmentManager manager) {
        // getTag() is the tag this fragment already has, which is null before it has ever been
        // added.
        super.show(manager, getTag());
    }

    public final void setOnSingleSelect(Function1<? super T, Unit> listener) {
        this.onSingleSelect = listener;
    }

    public final void setOnItemSelect(Function1<? super T, Unit> onItemSelect) {
        this.onItemSelect = onItemSelect;
    }

    public final void setOnItemSelected(Function1<? super T, Unit> onItemSelect) {
        this.onItemSelect = onItemSelect;
    }

    public final void setOnMultiSelect(Function1<? super List<? extends T>, Unit> onMultiSelect) {
        this.onMultiSelect = onMultiSelect;
    }

    public final Function1<T, Unit> getOnSingleSelect() {
        return (Function1<T, Unit>) this.onSingleSelect;
    }

    public final Function1<T, Unit> getOnItemSelect() {
        return (Function1<T, Unit>) this.onItemSelect;
    }

    public final Function1<List<? extends T>, Unit> getOnMultiSelect() {
        return (Function1<List<? extends T>, Unit>) this.onMultiSelect;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // style 1: dialog without title
        setStyle(1, R.style.BottomDialog);
    }

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bottom_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy; without this, lookups after the view
        // is recreated would return those old views.
        clearViewCache();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Resets the row checks to checkedItems before the dialog closes, so toggles not confirmed
        // with OK are undone in the list. In single mode checkedItems is null and nothing happens.
        syncCheckedItems();
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = this.getDialog();
        final Window window = dialog.getWindow();
        // Stretches the dialog window to the screen width, sizes it to its content and docks it at
        // the bottom.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewCached(R.id.bottom_layout).setOnClickListener(view1 -> {
            dismissAllowingStateLoss();
        });
        ((ListView) findViewCached(R.id.list_view)).setChoiceMode(this.choiceMode);
        // The choice mode set just above must come before the setup calls below, because ListView
        // ignores setItemChecked while its mode is none.
        ListView listView = (ListView) findViewCached(R.id.list_view);
        //创建内容适配器
        listView.setAdapter(new com.githang.android.snippet.adapter.ChoiceListAdapter(items, new ChoiceTextFactory<T>(getContext())));
        if (this.choiceMode == ListView.CHOICE_MODE_SINGLE) {
            setupSingleChoice();
        } else if (this.choiceMode == ListView.CHOICE_MODE_MULTIPLE) {
            setupMultiChoice();
        }
    }

    private void setupSingleChoice() {
        // Single mode needs no header; taps on rows do all the work.
        findViewCached(R.id.dialog_header).setVisibility(View.GONE);

        ListView listView = (ListView) findViewCached(R.id.list_view);
        listView.setItemChecked(checkedPosition, true);
        // With onItemSelect set, a tap only reports the item and dismissAllowingStateLoss() is not called. Otherwise
        // onSingleSelect receives it and dismissAllowingStateLoss() follows.
        listView.setOnItemClickListener((adapterView, view1, position, l) -> {
            if (null != onItemSelect) {
                onItemSelect.invoke(items.get(position));
            } else {
                if (null != onSingleSelect) {
                    onSingleSelect.invoke(items.get(position));
                }
                dismissAllowingStateLoss();
            }
        });
    }

    private void setupMultiChoice() {
        // Applies the caller's checkedItems to the rows before the user touches them.
        syncCheckedItems();
        ((TextView) findViewCached(R.id.dialog_title)).setText(titleRes);
        findViewCached(R.id.cancel).setOnClickListener(view -> dismissAllowingStateLoss());
        findViewCached(R.id.ok).setOnClickListener(view -> {
            ListView listView = (ListView) findViewCached(R.id.list_view);
            // The array keeps rows that were checked and later unchecked, with the value false, so
            // each entry's value is tested, not only its key. For example, entries {0: true, 2:
            // false, 3: true} give a list of items[0] and items[3].
            SparseBooleanArray positions = listView.getCheckedItemPositions();
            final List<T> list = new ArrayList<T>();
            for (int i = 0, len = positions.size(); i < len; i++) {
                int pos = positions.keyAt(i);
                if (positions.valueAt(i)) {
                    list.add(items.get(pos));
                }
            }
            if (null != onMultiSelect) {
                onMultiSelect.invoke(list);
            }
            dismissAllowingStateLoss();
        });
    }

    private void syncCheckedItems() {
        if (null != checkedItems && null != items) {
            // The lookup returns null when the fragment has no view, for example when the dialog
            // is dismissed before its view exists; the sync is then skipped.
            ListView listView = (ListView) findViewCached(R.id.list_view);
            if (null == listView) {
                return;
            }
            int pos = 0;
            // pos follows the row index, which matches the item's index because the adapter was
            // given this same items list. Duplicate items are all checked or all unchecked
            // together.
            for (T item : items) {
                listView.setItemChecked(pos, checkedItems.contains(item));
                pos++;
            }
        }
    }

    @Nullable
    public View findViewCached(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A cached null counts as not found and triggers a fresh lookup.
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View parentView = this.getView();
            if (null == parentView) {
                // There is no view hierarchy yet, or any longer, so nothing is cached and the
                // caller gets null.
                return null;
            }
            view = parentView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * Builds and fills rows for ChoiceListAdapter. Each row inflates the choice item layout, and
     * its text view is both the label and the view registered through setChoiceId.
     */
    public static final class ChoiceTextFactory<T> implements com.githang.android.snippet.adapter.ItemCreator {

        private final Context context;

        public ChoiceTextFactory(Context context) {
            this.context = context;
        }

        @Override
        public com.githang.android.snippet.adapter.ItemHolder createHolder(int viewType, ViewGroup parent) {
            return createItemView(viewType, parent);
        }

        public void bindText(int pos, com.githang.android.snippet.adapter.ChoiceListAdapter.DefaultChoiceView holder, T item) {
            TextView text = (TextView) holder.get(R.id.text);
            // The label is String.valueOf(item), so the item's toString text is shown, and a null
            // item shows "null".
            text.setText(String.valueOf(item));
        }

        @Override
        public void bindData(int pos, com.githang.android.snippet.adapter.ItemHolder holder, Object item) {
            // The adapter calls this untyped method; the casts assume every holder came from
            // createItemView and every item is a T.
            bindText(pos, (com.githang.android.snippet.adapter.ChoiceListAdapter.DefaultChoiceView) holder, (T) item);
        }

        @NotNull
        public com.githang.android.snippet.adapter.ChoiceListAdapter.DefaultChoiceView createItemView(int viewType, @NotNull ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_bottom_dialog_list_choose, parent, false);
            final com.githang.android.snippet.adapter.ChoiceListAdapter.DefaultChoiceView holder = new com.githang.android.snippet.adapter.ChoiceListAdapter.DefaultChoiceView(context, view);
            holder.hold(R.id.text);
            holder.setChoiceId(R.id.text);
            return holder;
        }
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder(DefaultConstructorMarker marker) {
            this();
        }

        public final <T> BottomListDialog<T> createSingle(List<? extends T> list, int checkedPosition) {
            final BottomListDialog<T> dialog = new BottomListDialog<>();
            dialog.items = list;
            dialog.choiceMode = ListView.CHOICE_MODE_SINGLE;
            dialog.checkedPosition = checkedPosition;
            return dialog;
        }

        /**
         * titleRes must be a string resource, since setupMultiChoice passes it to
         * TextView.setText.
         */
        public final <T> BottomListDialog<T> createMultiChoice(List<? extends T> list, List<? extends T> checkedItems, int titleRes) {
            final BottomListDialog<T> dialog = new BottomListDialog<>();
            dialog.items = list;
            dialog.choiceMode = ListView.CHOICE_MODE_MULTIPLE;
            dialog.checkedItems = checkedItems;
            dialog.titleRes = titleRes;
            return dialog;
        }

        public static <T> BottomListDialog<T> createSingle(List<? extends T> list) {
            // Passes -1, the same value the checkedPosition field holds by default.
            return Companion.createSingle(list, -1);
        }

        public final <T> BottomListDialog<T> newInstance(List<? extends T> list, int checkedPosition) {
            return createSingle(list, checkedPosition);
        }

        /**
         * These static overloads all forward to createSingle$default with the same arguments.
         */
        public static BottomListDialog newInstance(Builder builder, List list, int i, int i2, Object obj) {
            return createSingle$default(builder, list, i, i2, obj);
        }

        public static BottomListDialog newInstance$default(Builder builder, List list, int i, int i2, Object obj) {
            return createSingle$default(builder, list, i, i2, obj);
        }

        public static BottomListDialog createSingle(Builder builder, List list, int i, int i2, Object obj) {
            return createSingle$default(builder, list, i, i2, obj);
        }

        public static /* synthetic */ BottomListDialog createSingle$default(Builder builder, List list, int i, int i2, Object obj) {
            // When bit 2 of i2 is set, i is replaced with -1 before the call; obj is never read.
            if ((i2 & 2) != 0) {
                i = -1;
            }
            return builder.createSingle(list, i);
        }
    }
}
