/*
 * Holds a RecyclerView row view and caches child lookups by id in a SparseArray, so each id is
 * normally found once per holder and then reused on every bind. Every setter goes through getView,
 * which casts the result to the type the caller asks for.
 */
package com.dortatec.iop.widgets.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * 列表项公共ViewHolder
 */
class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val viewCache = SparseArray<View>()

    /**
     * attachToRoot is false so that RecyclerView attaches the row itself, while the parent still
     * supplies layout params.
     */
    constructor(context: Context, parent: ViewGroup, layoutId: Int) : this(LayoutInflater.from(context).inflate(layoutId, parent, false))

    fun bindText(id: Int, text: String) {
        val textView = getView<TextView>(id)
        textView.text = text
    }

    fun setText(id: Int, text: CharSequence?) {
        getView<TextView>(id).text = text
    }

    fun setText2(id: Int, text: CharSequence?) {
        setText(id, text)
    }

    /**
     * colorRes is a colour resource id.
     */
    fun setTextColor(id: Int, colorRes: Int) {
        getView<TextView>(id).setTextColor(ContextCompat.getColor(itemView.context, colorRes))
    }

    fun setTextColor2(id: Int, colorRes: Int) {
        setTextColor(id, colorRes)
    }

    fun setTextRes(id: Int, textRes: Int) {
        getView<TextView>(id).setText(textRes)
    }

    /**
     * Shown, or gone when not visible.
     */
    fun setVisible(id: Int, visible: Boolean) {
        getView<View>(id).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun <T : View> findView(id: Int): T = getView(id)

    fun <T : View> getView(id: Int): T {
        var view = viewCache.get(id)
        // An id that is not found stores null, so it is searched for again on every call.
        if (view == null) {
            view = itemView.findViewById(id)
            viewCache.put(id, view)
        }
        // The cast is unchecked, so a wrong T fails with a ClassCastException where the caller
        // uses the result.
        @Suppress("UNCHECKED_CAST")
        return view as T
    }
}
