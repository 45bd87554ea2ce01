/*
 * Configures ItemTouchHelper so that only rows of view type 0 can be dragged, in any of the four
 * directions, with swiping and long-press dragging turned off. onMove refuses a drop across
 * different view types, or onto an item whose permission is "permission.title"; it looks up that
 * item through the items provider. Accepted moves go to the move listener as (from, to) adapter
 * positions. The device vibrates when a row enters the drag state.
 */
package com.dortatec.iop.operation

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper

open class VibrateDragCallback(context: Context) : ItemTouchHelper.Callback() {

    private val vibrator: Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    private var itemsProvider: (() -> ArrayList<OperationFunction>)? = null

    private var onMoveListener: ((Int, Int) -> Unit)? = null

    /**
     * On API 26 and up the duration argument sets the one-shot length; the older branch always
     * vibrates for 100 ms.
     */
    private fun vibrate(duration: Long) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            //deprecated in API 26
            vibrator.vibrate(100)
        }
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    /**
     * Only holders whose getItemViewType() is 0 get the flags from the comment below. Any other value gets makeMovementFlags(0,
     * 0).
     */
    override fun getMovementFlags(recyclerView: RecyclerView, holder: RecyclerView.ViewHolder): Int {
        return if (holder.getItemViewType() != 0) {
            ItemTouchHelper.Callback.makeMovementFlags(0, 0)
        } else {
            //上下左右均可拖动，不可滑动
            ItemTouchHelper.Callback.makeMovementFlags(15, 0)
        }
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {//拖动时调用，return是否消耗事件
        // A move is refused when the two holders' getItemViewType() values differ.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false
        }
        // The size check keeps the target position inside the provided list; with no provider set,
        // only the view-type rule applies.
        itemsProvider?.invoke()?.let {
            if (it.size > target.getAdapterPosition() && it[target.getAdapterPosition()].permission == "permission.title") {
                return false
            }
        }
        // Reports the source position, then the target position; returning true tells
        // ItemTouchHelper the move was consumed.
        onMoveListener?.invoke(viewHolder.getAdapterPosition(), target.getAdapterPosition())
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {//滑动时调用，RecyclerView 此时视图已显示被滑动效果
    }

    /**
     * The provider is called on every onMove, so it sees the current list rather than a snapshot.
     */
    fun setItemsProvider(itemsProvider: (() -> ArrayList<OperationFunction>)?) {
        this.itemsProvider = itemsProvider
    }

    fun setOnMoveListener(listener: ((Int, Int) -> Unit)?) {
        this.onMoveListener = listener
    }

    /**
     * Here direction carries the action state, so vibration fires when a holder starts dragging,
     * not when it is released.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, direction: Int) {
        super.onSelectedChanged(viewHolder, direction)
        //2 为拖动状态
        if (2 == direction) {
            vibrate(100)
        }
    }
}
