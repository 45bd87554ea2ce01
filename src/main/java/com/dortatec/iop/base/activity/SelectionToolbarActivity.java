/*
 * Base toolbar activity whose title, when it is a CheckBox, opens a drop-down list of options.
 * Choosing an option reports it to the subclass through onOptionSelected and closes the list.
 * Subclasses call setOptionsAndSelect to store the options and the item creator and to pick a
 * starting position; setOptions can replace the options later. The popup window, list view and
 * adapter are built on the first check of the title and then reused, and every path reads the
 * shared options and selectedItem. Checking the title shows the popup, and dismissing the popup
 * unchecks the title again.
 */
package com.dortatec.iop.base.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.githang.android.snippet.adapter.ItemCreator;
import com.githang.android.snippet.adapter.ChoiceListAdapter;
import com.githang.android.snippet.widget.PopupWindowCompat;
import com.dortatec.iop.R;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class SelectionToolbarActivity<T> extends GeneralToolbarActivity {
    /**
     * Built in showPopup from the options of that moment; setOptions later pushes new lists into
     * it.
     */
    private ChoiceListAdapter<T, ChoiceListAdapter.DefaultChoiceView> adapter;
    private ItemCreator<T, ChoiceListAdapter.DefaultChoiceView> itemCreator;
    private List<? extends T> options;
    /**
     * popupWindow and listView stay null until the first showPopup call with a non-empty list.
     * setOptions uses a null listView to tell that the popup hasn't been built yet.
     */
    private PopupWindow popupWindow;
    private ListView listView;
    /**
     * The current choice. Its list position comes from indexOf on the options, so it is -1 when
     * the item is not among them, for example after setOptions drops it.
     */
    private T selectedItem;
    private HashMap _$_findViewCache;

    /**
     * Overridable hook for the adapter; the default wraps the given list and creator unchanged.
     */
    protected ChoiceListAdapter<T, ChoiceListAdapter.DefaultChoiceView> createAdapter(List<? extends T> list, ItemCreator<T, ChoiceListAdapter.DefaultChoiceView> itemCreator) {
        Intrinsics.checkParameterIsNotNull(list, "options");
        Intrinsics.checkParameterIsNotNull(itemCreator, "itemCreator");
        return new ChoiceListAdapter<>(list, itemCreator);
    }

    protected void dismissPopup() {
        PopupWindow popup = this.popupWindow;
        if (popup != null) {
            popup.dismiss();
        }
    }

    protected abstract void onOptionSelected(T item, int position);

    /**
     * Stores the clicked item, then notifies the subclass and closes the popup only if that item
     * is non-null. A null entry in the options is stored, but it triggers no callback and leaves
     * the popup open.
     */
    protected void onSelectionItemClick(T item, int position) {
        this.selectedItem = item;
        T selected = getSelectedItem();
        if (selected != null) {
            onOptionSelected(selected, position);
            dismissPopup();
        }
    }

    /** Shows the option list below the toolbar, creating it on first use. */
    private final void showPopup(CompoundButton compoundButton) {
        List<? extends T> list = this.options;
        // With no options there is nothing to show, so the title is unchecked again at once and no
        // popup is built.
        if (list == null || list.isEmpty()) {
            compoundButton.setChecked(false);
            return;
        }
        // The popup, adapter and click handler are built once. The click handler reads the current options.
        // Later calls only re-mark the choice and show the popup again.
        if (this.popupWindow == null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_popup_selection, null);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
            inflate.setFocusableInTouchMode(true);
            // The popup is full-size in both directions and focusable, and the transparent
            // background keeps the area around its layout see-through.
            PopupWindow window = new PopupWindow(inflate, -1, -1, true);
            window.setAnimationStyle(R.style.PopupWindowStyle);
            window.setBackgroundDrawable(new ColorDrawable(0));
            // This listener keeps the button passed on the first call, so every later dismissal
            // unchecks that same button.
            window.setOnDismissListener(new DismissUncheckListener(compoundButton));
            this.popupWindow = window;
            // A tap on popup_view dismisses the popup, and the dismiss listener then unchecks the
            // title.
            inflate.findViewById(R.id.popup_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PopupWindow popup = SelectionToolbarActivity.this.popupWindow;
                    if (popup == null) {
                        Intrinsics.throwNpe();
                    }
                    popup.dismiss();
                }
            });
            ListView optionList = (ListView) inflate.findViewById(R.id.list_view);
            // Single-choice mode, so setItemChecked below marks only one row at a time.
            optionList.setChoiceMode(1);
            ItemCreator<T, ChoiceListAdapter.DefaultChoiceView> creator = this.itemCreator;
            if (creator == null) {
                // Throws here if setOptionsAndSelect never supplied an item creator. That method
                // has to run before the title is first checked with a non-empty option list.
                Intrinsics.throwUninitializedPropertyAccessException("itemCreator");
            }
            this.adapter = createAdapter(list, creator);
            optionList.setAdapter((ListAdapter) this.adapter);
            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    SelectionToolbarActivity.this.onSelectionItemClick(SelectionToolbarActivity.this.options.get(position), position);
                }
            });
            this.listView = optionList;
        }
        ListView currentList = this.listView;
        if (currentList == null) {
            Intrinsics.throwNpe();
        }
        // Re-marks the saved choice each time the popup opens. Example: with options [A, B, C] and
        // B selected, row 1 is checked.
        currentList.setItemChecked(list.indexOf(getSelectedItem()), true);
        PopupWindow popup = this.popupWindow;
        if (popup == null) {
            Intrinsics.throwNpe();
        }
        // The popup is anchored below the toolbar.
        PopupWindowCompat.showAsDropDown(popup, getToolbar());
    }

    private final void bindTitleCheckBox() {
        TextView titleView = getTitleView$app_OfficialRelease();
        // Only a CheckBox title gets this listener; any other kind of title never opens the popup.
        if (titleView instanceof CheckBox) {
            ((CheckBox) titleView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Only a change to checked opens the popup. The unchecks from dismissal or
                    // from an empty list are ignored, so they cannot reopen it.
                    if (isChecked) {
                        SelectionToolbarActivity<T> selectionToolbarActivity = SelectionToolbarActivity.this;
                        Intrinsics.checkExpressionValueIsNotNull(compoundButton, "buttonView");
                        selectionToolbarActivity.showPopup(compoundButton);
                    }
                }
            });
        }
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Positions at or past the end are ignored: with three options, position 3 changes nothing.
     * Only the upper bound is checked, so the position must not be negative. Unlike a list click,
     * this call does not dismiss the popup.
     */
    protected final void selectOption(int position) {
        List<? extends T> list = this.options;
        if (list != null) {
            if (list == null) {
                Intrinsics.throwNpe();
            }
            if (position < list.size()) {
                List<? extends T> currentOptions = this.options;
                if (currentOptions == null) {
                    Intrinsics.throwNpe();
                }
                this.selectedItem = currentOptions.get(position);
                T selected = getSelectedItem();
                // A null item at that position throws here instead of being reported.
                if (selected == null) {
                    Intrinsics.throwNpe();
                }
                onOptionSelected(selected, position);
            }
        }
    }

    /**
     * Before the popup exists, the list is only stored. Afterwards it is also stored and goes to the adapter, the old
     * checks are cleared, and the list scrolls to the selected item, which is at -1 when absent.
     */
    protected final void setOptions(List<? extends T> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        if (this.listView != null) {
            this.options = list;
            ListView currentList = this.listView;
            if (currentList == null) {
                Intrinsics.throwNpe();
            }
            currentList.clearChoices();
            int indexOf = list.indexOf(getSelectedItem());
            ChoiceListAdapter<T, ChoiceListAdapter.DefaultChoiceView> currentAdapter = this.adapter;
            if (currentAdapter != null) {
                currentAdapter.updateData((List<T>) list);
                currentAdapter.notifyDataSetChanged();
            }
            ListView listAfterUpdate = this.listView;
            if (listAfterUpdate == null) {
                Intrinsics.throwNpe();
            }
            // setSelection only scrolls to the row and does not check it; the check is restored
            // the next time showPopup runs. A missing selection gives -1.
            listAfterUpdate.setSelection(indexOf);
        } else {
            this.options = list;
        }
    }

    protected final List<T> getOptions() {
        return (List<T>) this.options;
    }

    protected final T getSelectedItem() {
        return this.selectedItem;
    }

    /**
     * Returns -1 when there are no options or when the selection is not among them.
     */
    protected final int getSelectedPosition() {
        List<? extends T> list = this.options;
        if (list != null) {
            return list.indexOf(getSelectedItem());
        }
        return -1;
    }

    @Override // com.dortatec.iop.base.activity.GeneralToolbarActivity
    protected void initToolbar() {
        super.initToolbar();
        bindTitleCheckBox();
    }

    protected final void setOptionsAndSelect(List<? extends T> list, int position, ItemCreator<T, ChoiceListAdapter.DefaultChoiceView> itemCreator) {
        Intrinsics.checkParameterIsNotNull(itemCreator, "itemCreator");
        // Stores the options directly without touching an existing adapter, so only setOptions
        // refreshes the rows of a popup that has already been built.
        this.options = list;
        this.itemCreator = itemCreator;
        selectOption(position);
        TextView titleView = getTitleView$app_OfficialRelease();
        if (titleView != null) {
            // The title is enabled only when there are at least two options. Example: a list of
            // one, or a null list, disables it, so nothing can open the popup.
            titleView.setEnabled(list != null && list.size() > 1);
        }
    }
}
