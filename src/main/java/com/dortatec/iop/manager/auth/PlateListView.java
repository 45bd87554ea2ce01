/*
 * Manages an editable list of licence plates on top of PlateAdapter. onViewCreated2 wires up the
 * RecyclerView, the adapter, the click callbacks, a data observer and a plate keyboard dialog, and
 * seeds one blank plate. It must run before any method that reads the adapter. Row taps open the
 * keyboard dialog, and a confirmed number is stored on that row and flagged when it repeats
 * another row. Add and delete taps grow or shrink the list. After changes, the observer reports
 * the count of non-blank plates through onPlateRemoved. Check failures come back as a message
 * shown under a given row.
 */
package com.dortatec.iop.manager.auth;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.keyboarddialog.PlateCallback;
import com.dortatec.iop.widgets.keyboarddialog.PlateKeyboardManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public interface PlateListView extends AuthListener {

    /**
     * Called when the keyboard confirms a number, before the row's PlateState is updated, so the
     * row still holds its previous plate at that point.
     */
    void setPlateNumber(String plate, int position);

    void onViewCreated2(View view);

    /**
     * Shows a check's message under the plate at position; null clears it.
     */
    void setPlateAt(String message, int position);

    /**
     * Passes the failure code through as the row position, so callers must send the plate index as
     * code.
     */
    @Override
    default void onCheckFailed(String message, int code) {
        setPlateAt(message, code);
    }

    abstract class PlateListViewBase implements PlateListView {

        private RecyclerView recyclerView;
        private PlateAdapter adapter;
        /**
         * Read only when onViewCreated2 creates the adapter. Calling setAllowAddEnabled later has
         * no effect; use setAdapterEnabled instead.
         */
        private boolean allowAdd;
        private View rootView;
        private final PlateKeyboardManager inputDialog = new PlateKeyboardManager();
        /**
         * When false, row taps open no keyboard. Add and delete taps are not affected.
         */
        private boolean editable = true;

        /**
         * Throws if called before onViewCreated2 has created the adapter.
         */
        public List<PlateState> getPlates() {
            final PlateAdapter adapter = this.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }

            return adapter.getItems();
        }

        /**
         * Needs onViewCreated2 to have run. Swaps in the caller's list, which later add and remove
         * operations then modify in place.
         */
        public void setPlates(List<PlateState> plateAndCards) {
            Intrinsics.checkParameterIsNotNull(plateAndCards, "plateAndCards");
            adapter.setItems(plateAndCards);
        }

        public final void setAllowAddEnabled(boolean enabled) {
            this.allowAdd = enabled;
        }

        // True when no plate carries a message or is marked as repeated
        public boolean isAllEmpty() {
            for (PlateState plate : this.getPlates()) {
                if (plate.getMessage() != null || plate.isAuthorized()) {
                    return false;
                }
            }

            return true;
        }

        public abstract FragmentManager getFragmentManager();

        /**
         * The order matters. The adapter and its listener must exist before the observer is
         * registered, and the initial setItems fires the observer's onChanged once. The keyboard
         * dialog is attached last, with the subclass's fragment manager.
         */
        @Override
        public void onViewCreated2(final View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.rootView = view;
            final Context context = view.getContext();
            View recyclerViewView = view.findViewById(R.id.plate_list);
            recyclerView = (RecyclerView) recyclerViewView;
            final Drawable drawable = ResourcesCompat.getDrawable(view.getResources(), R.drawable.divider_height_1px_inset_left_12dp, null);
            // The divider drawable is required, so a missing resource fails here with a
            // NullPointerException.
            if(drawable == null) {
                Intrinsics.throwNpe();
            }

            final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
            dividerItemDecoration.setDrawable2(drawable);
            this.recyclerView.addItemDecoration((RecyclerView.ItemDecoration)dividerItemDecoration);
            boolean allowAdd = this.allowAdd;
            this.adapter = new PlateAdapter(context, allowAdd);
            final PlateAdapter adapter = this.adapter;
            if(adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }

            adapter.setListener((PlateAdapter.OnPlateClickListener)(new PlateAdapter.OnPlateClickListener() {
                @Override
                public void onAddClick() {
                    addPlate();
                }

                @Override
                public void onDeleteClick(int position) {
                    removePlate(position);
                }

                @Override
                public void onItemClick(int position, PlateState choosePlate) {
                    Intrinsics.checkParameterIsNotNull(choosePlate, "choosePlate");
                    showInput(position, choosePlate);
                }
            }));
            this.recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(context)));
            final RecyclerView recyclerView = this.recyclerView;
            if(recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            }

            recyclerView.setAdapter((RecyclerView.Adapter)adapter);
            this.recyclerView.setNestedScrollingEnabled(false);
            // After a full change, a range change or a removal, onPlateRemoved receives the count
            // of non-blank plates: for ["A", "", "B"] it gets 2. Insertions are not observed, but
            // addPlate calls notifyDataSetChanged and so reaches onChanged.
            this.adapter.registerAdapterDataObserver((RecyclerView.AdapterDataObserver)(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    removeLastPlate();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    removeLastPlate();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    removeLastPlate();
                }
            }));

            this.adapter.setItems(this.createPlateList());
            inputDialog.attach(context, this.getFragmentManager());
        }

        /**
         * True when any row, counted or not, has no plate text yet.
         */
        public boolean hasBlankPlate() {
            final PlateAdapter adapter = this.adapter;
            if(adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }

            for (Object item : adapter.getItems()) {
                if (TextUtils.isEmpty((CharSequence)((PlateState)item).getPlate())) {
                    return true;
                }
            }

            return false;
        }

        public void dismissInput() {
            inputDialog.dismiss();
        }

        public void setEditable(boolean flag) {
            this.editable = flag;
        }

        /**
         * The position must be a valid index into the current plates. Calling notifyDataSetChanged
         * rebinds every row, so bindHint shows the new message, or falls back to the other hints
         * when the message is null.
         */
        @Override
        public void setPlateAt(String message, int position) {
            ((PlateState)this.getPlates().get(position)).setMessage(message);
            final PlateAdapter adapter = this.adapter;
            if(adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }

            adapter.notifyDataSetChanged();
        }

        /**
         * Seeds the list with a single blank plate, so row 0, the add row, always exists after
         * setup.
         */
        private final List<PlateState> createPlateList() {
            ArrayList<PlateState> list = new ArrayList<>();
            list.add(new PlateState(""));
            return list;
        }

        /**
         * Collapses the list to its first row. The first row is captured before clear(), because
         * buildFirstPlate reads item 0. An empty list gets a fresh blank plate instead.
         */
        private final void resetPlates() {
            final PlateAdapter adapter = this.adapter;
            if(adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }

            List<PlateState> items = adapter.getItems();
            if (items != null) {
                PlateState first = this.buildFirstPlate();
                items.clear();
                items.add(first);
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Appends a blank plate. The full refresh lets row 0's icon and the new row's label and
         * hint bind together.
         */
        private final void addPlate() {
            adapter.getItems().add(new PlateState(""));
            adapter.notifyDataSetChanged();
        }

        /**
         * Despite the name, this removes nothing. It only reports the current count of non-blank
         * plates to onPlateRemoved.
         */
        private final void removeLastPlate() {
            onPlateRemoved(getValidPlates().size());
        }

        private final PlateState buildFirstPlate() {
            return !adapter.isEmpty2()?(PlateState) adapter.getItem(0):new PlateState("");
        }

        /**
         * Hook for subclasses. Its argument is the number of non-blank plates, not a row index.
         */
        protected void onPlateRemoved(int position) {
        }

        /**
         * Positions at or beyond the count are ignored. After removal, the range notification
         * rebinds the rows from that position onward so their numbered labels shift down.
         */
        private final void removePlate(int position) {
            final PlateAdapter adapter = this.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }

            int itemCount = adapter.getItemCount();
            if (position >= itemCount) {
                return;
            }

            adapter.getItems().remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, itemCount - position);
        }

        /**
         * Toggles the add button and redraws. Disabling also drops every row except the first.
         */
        public void setAdapterEnabled(boolean enabled) {
            final PlateAdapter adapter = this.adapter;
            if(adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }

            adapter.setAllowAdd(enabled);
            this.adapter.notifyDataSetChanged();
            if(!enabled) {
                this.resetPlates();
            }

        }

        /**
         * Returns the plates whose text is non-empty, in list order.
         */
        public List<PlateState> getValidPlates() {
            final Iterable<PlateState> plates = (Iterable<PlateState>)this.getPlates();
            Collection<PlateState> result = new ArrayList<>();

            for (PlateState item : plates) {
                if(!TextUtils.isEmpty((CharSequence)item.getPlate())) {
                    result.add(item);
                }
            }

            return (List<PlateState>)result;
        }

        /**
         * Compares the plate against every other row's text, skipping only sourceIndex, so a row
         * never matches its own old value. Matching is exact string equality.
         */
        private final boolean isDuplicate(String plate, int sourceIndex) {
            int index = 0;
            for (PlateState item : this.getPlates()) {
                if (index != sourceIndex && Intrinsics.areEqual((Object)plate, (Object)item.getPlate())) {
                    return true;
                }
                index++;
            }

            return false;
        }

        /**
         * Returns the plate strings of the non-blank rows, in list order.
         */
        public List<String> getPlateNumbers() {
            Iterable<PlateState> plates = (Iterable<PlateState>)this.getValidPlates();
            Collection<String> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(plates, 10));

            for (PlateState item : plates) {
                list.add(item.getPlate());
            }

            return (List<String>)list;
        }

        /**
         * Each opening replaces the dialog callback with one bound to this row's position. The
         * confirmed number is checked for repeats, stored and redrawn. Because the authorized flag
         * takes the duplicate result, bindHint shows tips_not_repeat for a repeat. The current
         * plate is pushed into the dialog after show().
         */
        private final void showInput(final int position, PlateState plate) {
            if(!this.editable) {
                return;
            } else {
                inputDialog.setCallback((PlateCallback)(new PlateCallback() {
                    @Override
                    public void onPlateConfirmed(String number) {
                        Intrinsics.checkParameterIsNotNull(number, "number");
                        PlateState item = (PlateState)adapter.getItem(position);
                        setPlateNumber(number, position);
                        item.setAuthorized(isDuplicate(number, position));
                        item.setPlate(number);
                        adapter.notifyItemChanged(position);
                    }
                }));
                inputDialog.setNormalModeEnabled(false);
                inputDialog.show();
                inputDialog.setPlate(plate.getPlate());
            }
        }
    }
}
