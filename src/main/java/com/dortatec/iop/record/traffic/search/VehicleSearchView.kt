/*
 * Defines the vehicle plate search screen. The screen takes a plate, hands it on for searching,
 * shows matching vehicles and reports the one tapped. The abstract implementation binds the views,
 * builds a clickable list adapter and validates the keyboard search action. It also shows or hides
 * the preview panel as the text changes. Subclasses supply searchPlate, onVehicleChosen and
 * showPreview, and bindViews must run before the other members because the view fields are
 * lateinit.
 */
package com.dortatec.iop.record.traffic.search

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.dortatec.iop.R
import com.dortatec.iop.api.services.traffic.objects.ParkVehicle
import com.dortatec.iop.base.mvp.LoadingView
import com.dortatec.iop.support.getDrawable
import com.dortatec.iop.widgets.DividerItemDecoration
import com.dortatec.iop.widgets.adapter.BaseDataAdapter
import com.dortatec.iop.widgets.adapter.DataClickableAdapter
import com.dortatec.iop.widgets.adapter.ItemViewHolder

/**
 * 搜索车辆View
 */
interface VehicleSearchView : LoadingView {

    fun onVehicleChosen(vehicle: ParkVehicle)

    fun searchPlate(plate: String)

    fun showVehicles(vehicles: List<ParkVehicle>?)

    fun showPreview(text: String)

    /**
     * Extends the activity loading view; the host activity also supplies the layout inflater for
     * the adapter.
     */
    abstract class VehicleSearchViewImpl()
        : LoadingView.BaseActivityLoadingView(), VehicleSearchView {
        private lateinit var input: EditText
        private lateinit var listView: RecyclerView
        private lateinit var contentView: RelativeLayout
        private lateinit var emptyView: LinearLayout
        private lateinit var tvEmptyCenter: TextView
        // Stays null until bindViews runs, so the safe calls skip list updates made before
        // binding.
        private var adapter: BaseDataAdapter<*, ParkVehicle>? = null

        override fun bindViews(view: View) {
            input = view.findViewById<EditText>(R.id.input)
            listView = view.findViewById<RecyclerView>(R.id.recycler_vehicle)
            contentView = view.findViewById<RelativeLayout>(R.id.rl_vehicle)
            emptyView = view.findViewById<LinearLayout>(R.id.ll_empty)
            tvEmptyCenter = view.findViewById<TextView>(R.id.tv_empty_center)

            val inflater = activity.layoutInflater
            adapter = createAdapter(inflater)

            listView.rootView.context.let {
                listView.layoutManager = LinearLayoutManager(it)
            }
            listView.rootView.context.let {
                DividerItemDecoration(it, LinearLayoutManager.VERTICAL).apply {
                    setDrawable2(getDrawable(R.drawable.divider_height_1px))
                    listView.addItemDecoration(this)
                }
            }
            listView.adapter = adapter
            // Handles both the keyboard search action and IME_NULL, the code for a plain Enter
            // key. Returning true consumes the event, and returning false leaves default handling
            // in place.
            input.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed and upper-cased, so " ab123 " is searched as "AB123".
                    val plate = input.text.toString().trim().toUpperCase()
                    // Plates of three or more characters are accepted. Before the search starts,
                    // the preview panel is hidden and old results are cleared.
                    if (!TextUtils.isEmpty(plate) && plate.length > 2) {
                        contentView.visibility = View.GONE
                        adapter?.setItems(null)
                        searchPlate(plate)
                        return@setOnEditorActionListener true
                    } else {
                        Toast.makeText(activity, "请输入大于两位的车牌号码", Toast.LENGTH_SHORT).show()
                        return@setOnEditorActionListener false
                    }
                }
                return@setOnEditorActionListener false
            }
        }

        private fun createAdapter(inflater: LayoutInflater): BaseDataAdapter<*, ParkVehicle> {
            return object : DataClickableAdapter<ParkVehicle>(inflater, R.layout.item_recycler_choose_vehicle) {
                override fun bindItem(holder: ItemViewHolder, position: Int, record: ParkVehicle) {
                    holder.setText2(R.id.vehicle_number, record.vpl)
                }
            }.apply {
                // A tap hides the panel and clears the list before passing the chosen vehicle on.
                this.setOnItemClickListener { _, record ->
                    contentView.visibility = View.GONE
                    adapter?.setItems(null)
                    onVehicleChosen(record)
                }
            }
        }

        override fun showVehicles(vehicles: List<ParkVehicle>?) {
            adapter?.setItems(vehicles)
        }

        // Texts of 3 to 10 characters show the panel and call showPreview. For example, "ABC"
        // previews, while "AB" hides the panel and clears the list. An 11-character text shows the
        // panel and its label without calling showPreview.
        open fun showSearchText(text: String) {
            if (3 <= text.length && 10 >= text.length) {
                showPreview(text)
                contentView.visibility = View.VISIBLE
                tvEmptyCenter.text = "\"$text\""
            } else {
                if (text.length < 3) {
                    contentView.visibility = View.GONE
                    adapter?.setItems(null)
                } else {
                    tvEmptyCenter.text = "\"$text\""
                    contentView.visibility = View.VISIBLE
                }
            }
        }
    }
}
