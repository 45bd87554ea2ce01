/*
 * Shows each park's name in a reorderable list and adds an edit mode. The row's check view is a
 * drag handle: touching it hands the holder to the shared ItemTouchHelper, which starts a drag.
 * The handle is visible only while editable is true. Toggling setEditable rebinds every row, so
 * each row's visibility follows the flag.
 */
package com.dortatec.iop.home.park;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

import java.util.List;

public final class ParkAdapter extends DataClickableAdapter<User.ParkInfo> {

    /**
     * Starts false, so rows show no handle until setEditable(true) is called.
     */
    private boolean editable;
    private final ItemTouchHelper itemTouchHelper;

    public ParkAdapter(@NonNull Context context, @NonNull List<? extends User.ParkInfo> list,
                       @NonNull ItemTouchHelper itemTouchHelper) {
        super(LayoutInflater.from(context), R.layout.item_recycler_choose_park, list);
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public void onHolderCreated(@NonNull final ItemViewHolder holder) {
        holder.findView(R.id.isChecked).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                itemTouchHelper.startDrag(holder);
                // Returning false leaves the touch unconsumed, so the view and the RecyclerView
                // still get the event after the drag starts.
                return false;
            }
        });

    }

    @Override
    public void bindItem(@NonNull ItemViewHolder holder, int position, @NonNull User.ParkInfo record) {
        holder.setText(R.id.park, record.getName());
        holder.findView(R.id.isChecked).setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    public final void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public final boolean isEditable() {
        return this.editable;
    }
}
