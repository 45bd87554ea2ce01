/*
 * A RecyclerView view holder that sets text, visibility and text colors on child views of one item
 * by id. Every setter goes through findView, which keeps found views in a SparseArray so later
 * binds of the same holder skip the tree search.
 */
package com.dortatec.iop.widgets.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import solid.ren.skinlibrary.utils.SkinResourcesUtils

class BluetoothView : RecyclerView.ViewHolder {
    private val views: SparseArray<View> = SparseArray()

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    constructor(context: Context, parent: ViewGroup?, layoutId: Int) : super(LayoutInflater.from(context).inflate(layoutId, parent, false))

    constructor(itemView: View) : super(itemView)

    fun setText2(viewId: Int, text: String?) {
        findView<TextView>(viewId).setText(text)
    }

    fun setTextRes(viewId: Int, textRes: Int) {
        findView<TextView>(viewId).setText(textRes)
    }

    fun setVisible(viewId: Int, visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        findView<View>(viewId).visibility = if (visible) View.VISIBLE else View.GONE
    }

    // Looks the view up once and caches it by id.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findView(viewId: Int): T {
        var view: View? = views[viewId]
        if (view == null) {
            view = itemView.findViewById(viewId)
            views.put(viewId, view)
        }
        // The cast is unchecked, so asking for the wrong type fails with ClassCastException where
        // the caller uses the result.
        return view as T
    }

    fun setTextColor2(viewId: Int, colorRes: Int) {
        // colorRes is a resource id, resolved to a color through SkinResourcesUtils rather than
        // the context.
        findView<TextView>(viewId).setTextColor(SkinResourcesUtils.getColor(colorRes))
    }
}
