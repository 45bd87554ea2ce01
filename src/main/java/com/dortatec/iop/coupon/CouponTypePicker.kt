/*
 * Shows a full-window popup holding a single-choice list of items for a CheckBox anchor and
 * reports the tapped item through onItemSelected. select toggles the popup. While the popup is
 * open, it unchecks the anchor. Otherwise it builds the popup on first use, checks the row of the
 * current selection and shows it at the anchor. The popup is built once and reused, so its list
 * width, start margin and dismiss listener all come from the first anchor passed to select. Any
 * dismissal unchecks that anchor.
 */
package com.dortatec.iop.coupon

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import com.githang.android.snippet.adapter.ChoiceListAdapter
import com.githang.android.snippet.adapter.ItemCreator
import com.dortatec.iop.IopApplication
import com.dortatec.iop.R

/**
 * 选择优惠券类型
 *
 */
class CouponTypePicker<T>(private val items: List<T>) {

    /**
     * Called with the tapped item before the popup is dismissed; if it is null, a tap only closes
     * the popup.
     */
    var onItemSelected: ((T) -> Unit)? = null

    private var popup: PopupWindow? = null
    private lateinit var listView: ListView
    private lateinit var adapter: ChoiceListAdapter<T, ChoiceListAdapter.DefaultChoiceView>
    private lateinit var itemCreator: ItemCreator<T, ChoiceListAdapter.DefaultChoiceView>

    /**
     * The lateinit fields are set only here, so select must call this before touching listView;
     * later calls skip the whole build.
     */
    private fun showPopup(root: CheckBox) {
        if (null == popup) {
            val context = root.context
            val inflater = LayoutInflater.from(context)
            val contentView = inflater.inflate(R.layout.popup_coupon_type, null).apply {
                isFocusableInTouchMode = true
                // A tap on the content view itself, outside the list, closes the popup.
                setOnClickListener { popup?.dismiss() }
            }
            // TextItemCreator is declared for Any?, so the cast is needed; each item is displayed
            // by its toString().
            @Suppress("UNCHECKED_CAST")
            itemCreator = TextItemCreator(inflater, context) as ItemCreator<T, ChoiceListAdapter.DefaultChoiceView>
            adapter = ChoiceListAdapter(itemCreator).apply {
                updateData(items)
            }
            listView = contentView.findViewById<ListView>(R.id.list_view).apply {
                adapter = this@CouponTypePicker.adapter
                setOnItemClickListener { _, _, position, _ ->
                    onItemSelected?.invoke(this@CouponTypePicker.adapter.getItem(position))
                    popup?.dismiss()
                }
            }
            listView.apply {
                val params = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    width = root.width
                    // Aligns the list with the anchor's start edge. In RTL the margin is measured
                    // from the parent's right side: a parent width of 1080 and an anchor right of
                    // 1000 give a start margin of 80.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        val config = IopApplication.RESOURCES.configuration
                        if (config.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                            setMarginStart((root.parent as View).width - root.right)
                        } else {
                            setMarginStart(root.left)
                        }
                    } else {
                        leftMargin = root.left
                    }
                }
                layoutParams = params
            }

            popup = PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true).apply {
                animationStyle = R.style.PopupWindowStyle
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setOnDismissListener(UncheckOnDismiss(root))
            }
        }
    }

    fun select(anchor: CheckBox, selected: T?) {
        val isShowingPopup: Boolean = popup?.isShowing ?: false
        if (isShowingPopup) {
            anchor.isChecked = false
        } else {
            showPopup(anchor)
            val pos = items.indexOf(selected)
            // indexOf gives -1 when selected is null or not in items.
            listView.setItemChecked(pos, true)
            com.githang.android.snippet.widget.PopupWindowCompat.showAsDropDown(popup, anchor)
        }
    }

    /**
     * Item 构造器
     */
    class TextItemCreator(private val inflater: LayoutInflater, private val context: Context) : ItemCreator<Any?, ChoiceListAdapter.DefaultChoiceView> {
        override fun createHolder(position: Int, parent: ViewGroup): ChoiceListAdapter.DefaultChoiceView {
            return inflater
                .inflate(R.layout.item_list_choice_text_view, parent, false)
                .let {
                    ChoiceListAdapter.DefaultChoiceView(context, it).apply {
                        setChoiceId(R.id.text)
                        hold(R.id.text)
                    }
                }
        }

        override fun bindData(position: Int, holder: ChoiceListAdapter.DefaultChoiceView, data: Any?) {
            val tv = holder.get<TextView>(R.id.text)
            // A null item shows as the text "null".
            tv.text = data.toString()
        }
    }

    /**
     * Uncheck listener
     */
    private class UncheckOnDismiss(private val checkBox: CheckBox) : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            checkBox.isChecked = false
        }
    }
}
