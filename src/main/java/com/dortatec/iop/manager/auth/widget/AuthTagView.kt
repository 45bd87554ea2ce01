/*
 * A compound view that shows a label, a tips icon and a TagView of selectable string tags. It
 * reports the current selection. The choice mode is read from the AuthTagView styleable attribute
 * and drives the SelectableAdapter. Callers fill the tags with setTagList and read the chosen ones
 * back as a list or as one comma-joined string.
 */
package com.dortatec.iop.manager.auth.widget

import com.dortatec.iop.R

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dortatec.iop.widgets.ConfirmDialog
import com.dortatec.iop.widgets.adapter.ItemViewHolder
import com.dortatec.iop.widgets.SelectableAdapter
import com.dortatec.iop.widgets.TagView

class AuthTagView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    private val tagView: TagView
    private val icon: ImageView
    private val label: TextView
    private val adapter: SelectableAdapter<String>

    init {
        val styleable = context.obtainStyledAttributes(attrs, R.styleable.AuthTagView)
        // Reads index 0 of the AuthTagView styleable with default 0, so an unset attribute picks
        // ChoiceMode.values()[0]. A value past the enum's size throws when the view is built.
        val choiceIndex = styleable.getInt(0, 0)
        styleable.recycle()

        // Inflating with this as the root attaches the layout's children to this RelativeLayout.
        // That is why the findViewById calls must come after it.
        View.inflate(context, R.layout.view_auth_tag, this)
        icon = findViewById(R.id.icon)
        label = findViewById(R.id.label)
        tagView = findViewById(R.id.tag_view)

        icon.setOnClickListener {
            ConfirmDialog.Builder(context)
                    .setContentRes(R.string.tips_content_tag)
                    .setTitleRes(R.string.tips_title_tag)
                    .build()
                    .show()
        }

        adapter = object : SelectableAdapter<String>(
                LayoutInflater.from(context),
                R.layout.item_auth_tag,
                SelectableAdapter.ChoiceMode.values()[choiceIndex]
        ) {
            // The root of each tag item layout is treated as a Button, and its text is set to the
            // tag string.
            override fun bindItem(holder: ItemViewHolder, data: String) {
                (holder.itemView as Button).text = data
            }
        }
        tagView.setAdapter(adapter)
        val padding = resources.getDimensionPixelSize(R.dimen.common_padding)
        // Integer division halves the horizontal padding for top and bottom, so 16px becomes 8px
        // and 15px becomes 7px.
        val verticalPadding = padding / 2
        setPadding(padding, verticalPadding, padding, verticalPadding)
    }

    fun getSelectedTagList(): List<String> {
        return adapter.selectedItems
    }

    fun getSelectedTags(): String {
        // For a selection of "A" and "B" this gives "A,B"; with nothing selected it gives an empty
        // string.
        return adapter.selectedItems.joinToString(separator = ",")
    }

    fun setLabel(res: Int) {
        label.setText(res)
    }

    fun setTagList(list: List<String>) {
        adapter.setItems(list)
    }

    fun setTipVisible(show: Boolean) {
        // INVISIBLE hides the icon but keeps its space in the layout.
        icon.visibility = if (show) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }
}
