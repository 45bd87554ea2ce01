/*
 * Shows a list of park spaces whose empty counts can be edited, and turns the edited counts into a
 * JSON array for a subclass to send. The base view must get initView before showPark, showSpaces
 * or setChooseParkEnabled, because those use its lateinit views. Each ParkSpace becomes one
 * EmptyItemView row in ll_content. On submit, those rows are read back in order, and only the rows
 * with changes go into the array.
 */
package com.dortatec.iop.manager.space

import android.support.v4.widget.TextViewCompat
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dortatec.iop.R
import com.dortatec.iop.api.services.park.objects.ParkSpace
import com.dortatec.iop.api.services.user.objects.User.ParkInfo
import com.dortatec.iop.base.Power
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.config.UserConfig
import com.dortatec.iop.base.mvp.LoadingView
import com.tendcloud.tenddata.TCAgent
import java.util.ArrayList

interface EmptySpaceView : LoadingView {

    /*展示车位信息*/
    fun showSpaces(spaceList: ArrayList<ParkSpace>)

    /*选择全部*/
    fun selectAll()

    /*重置所有*/
    fun reset()

    /*跟踪统计事件*/
    fun trackSelectEvent()

    abstract class BaseEmptySpaceView : LoadingView.BaseActivityLoadingView(), EmptySpaceView {
        private lateinit var chooseParkView: View
        private lateinit var parkNameView: TextView
        private lateinit var ll_content: LinearLayout
        private lateinit var submit: Button


        // The value is passed as the end compound drawable resource, so 0 removes the icon.
        private fun setParkNameEndPadding(rightPadding: Int) {
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(parkNameView, 0, 0, rightPadding, 0)
        }

        override fun initView(view: View) {
            chooseParkView = view.findViewById(R.id.choose_park)
            parkNameView = view.findViewById(R.id.park_name) as TextView
            ll_content = view.findViewById(R.id.ll_content) as LinearLayout
            submit = view.findViewById(R.id.modify) as Button

            // Without the EDIT permission the submit button is hidden and gets no listener, so no
            // submit can start here.
            if (UserConfig.SessionHolder.hasPermission(Power.EmptyModifyPower.EDIT)) {
                submit.visibility = View.VISIBLE
                submit.setOnClickListener {
                    val jsonArray = JsonArray()
                    val childCount = ll_content.childCount
                    if (childCount > 0) {
                        for (i in 0..childCount - 1) {
                            // The cast relies on showSpaces adding only EmptyItemView children;
                            // any other child would throw ClassCastException.
                            val child = ll_content.getChildAt(i) as EmptyItemView
                            val modifyParking = child.tempModifyNumber
                            val json = JsonObject()
                            // A negative temp count means no change, but zero is still sent:
                            // tempModifyNumber 0 gives temp=allTempNumber and empty_temp=0.
                            if (modifyParking >= 0) {
                                json.addProperty("temp", child.allTempNumber)
                                json.addProperty("empty_temp", modifyParking)
                            }
                            // Fixed counts are read only for split rows and only when above zero,
                            // so 0 is not sent here, unlike the temp count.
                            if (child.isSplit()) {
                                val fixedParking = child.modifyNumber
                                if (fixedParking > 0) {
                                    json.addProperty("empty_fixed", fixedParking)
                                    json.addProperty("fixed", child.allNumber)
                                }
                            }
                            // depot_id is added only when a count was added, so unchanged rows
                            // leave no entry.
                            if (json.size() > 0) {
                                json.addProperty("depot_id", child.depotId)
                                jsonArray.add(json)
                            }
                        }
                    }

                    // If no row changed, a warning toast is shown and submitEmptyNumbers is not
                    // called.
                    if (jsonArray.size() <= 0) {
                        ToastManager.showWarning("请输入修改空车位后，再提交修改")
                        return@setOnClickListener
                    }
                    submitEmptyNumbers(jsonArray)
                }
            } else {
                submit.visibility = View.GONE
            }
        }

        abstract fun submitEmptyNumbers(number: JsonArray)

        // Clears the old park's rows so they are not shown until the new spaces arrive through
        // showSpaces.
        fun showPark(parkInfo: ParkInfo) {
            parkNameView.text = parkInfo.name
            ll_content.removeAllViews()
        }

        override fun showSpaces(spaceList: ArrayList<ParkSpace>) {
            ll_content.removeAllViews()
            for (space in spaceList) {
                val child = EmptyItemView(activity)
                child.parkSpace = space
                ll_content.addView(child)
            }
        }

        // The enabled branch sets a click listener, which also makes the view clickable again. The
        // disabled branch turns clicks off and removes the end icon.
        fun setChooseParkEnabled(enabled: Boolean) {
            if (enabled) {
                chooseParkView.setOnClickListener { choosePark() }
                setParkNameEndPadding(R.drawable.ic_more)
            } else {
                chooseParkView.isClickable = false
                setParkNameEndPadding(0)
            }
        }

        abstract fun choosePark()

        // Left empty; reset changes nothing in this base view.
        override fun reset() {

        }

        override fun trackSelectEvent() {
            TCAgent.onEvent(activity, "3000009")
        }

    }
}
