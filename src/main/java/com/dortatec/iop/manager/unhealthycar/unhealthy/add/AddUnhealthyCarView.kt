/*
 * Shared view logic for the add form. bindView looks up the widgets and wires them up: the park
 * row opens the selector, the plate field opens a plate keyboard dialog, the tag list offers every
 * UnhealthyCar.Type with single choice, and the confirm button submits. Subclasses supply
 * fragmentManager, submit and openParkSelector, so the activity decides where the data goes.
 * bindView must run before showParkName or release, because all widget fields are lateinit.
 */
package com.dortatec.iop.manager.unhealthycar.unhealthy.add

import android.content.Context
import android.os.Handler
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import com.dortatec.iop.R
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.mvp.LoadingView
import com.dortatec.iop.support.enableWhenFilled
import com.dortatec.iop.support.getTextString
import com.dortatec.iop.widgets.adapter.ItemViewHolder
import com.dortatec.iop.widgets.SelectableAdapter
import com.dortatec.iop.widgets.TagView
import com.dortatec.iop.widgets.keyboarddialog.PlateCallback
import com.dortatec.iop.widgets.keyboarddialog.PlateKeyboardManager

interface AddUnhealthyCarView : LoadingView {

    fun showParkName(name: String?)

    fun finishWithSuccess()

    fun release()

    abstract class BaseAddUnhealthyCarView : LoadingView.BaseActivityLoadingView(), AddUnhealthyCarView {

        // Reading any of these lateinit fields before bindView throws
        // UninitializedPropertyAccessException.
        private lateinit var parkLayout: View
        private lateinit var parkName: TextView
        private lateinit var plate: TextView
        private lateinit var types: TagView
        private lateinit var memo: TextView
        private lateinit var button: Button

        // Attached in bindView and dismissed in release, so its lifetime follows the view binding.
        private val plateInputHelper = PlateKeyboardManager()

        abstract fun submit(plate: String, type: UnhealthyCar.Type, memo: String)

        abstract val fragmentManager: FragmentManager

        override fun bindView(view: View) {
            parkLayout = view.findViewById(R.id.park_layout)
            parkName = parkLayout.findViewById(R.id.park)
            plate = view.findViewById(R.id.plate)
            types = view.findViewById(R.id.types)
            memo = view.findViewById(R.id.memo)
            button = view.findViewById(R.id.confirm)

            parkLayout.setOnClickListener { openParkSelector() }

            // fragmentManager is abstract and read here, so the subclass must be able to provide
            // it at bind time.
            plateInputHelper.attach(view.context, fragmentManager)
            plateInputHelper.setCallback(object : PlateCallback() {
                // Intermediate edits are ignored, and only a confirmed plate is written into the
                // field.
                override fun onPlateChanged(ok: Boolean, number: String) {}

                override fun onPlateConfirmed(number: String) {
                    plate.text = number
                }

                override fun onDismissed(ok: Boolean) {
                    super.onDismissed(ok)
                    // The memo field is enabled only if the keyboard closed with ok true, and
                    // disabled otherwise.
                    memo.isEnabled = ok
                    // 延迟隐藏系统软键盘
                    Handler().postDelayed({
                        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
                    }, 100)
                }
            })
            plate.setOnClickListener { plateInputHelper.show() }

            val typeAdapter = object : SelectableAdapter<UnhealthyCar.Type>(
                    activity.layoutInflater, R.layout.item_recycler_tag, SelectableAdapter.ChoiceMode.SINGLE) {

                override fun bindItem(holder: ItemViewHolder, data: UnhealthyCar.Type) {
                    holder.bindText(R.id.text, data.text)
                }
            }
            // The list shows every enum value, in declaration order.
            typeAdapter.setItems(UnhealthyCar.Type.values().toList())
            types.adapter = typeAdapter

            // The button's enabled state is tied to parkName and plate through enableWhenFilled.
            // The type choice is not covered by this and is checked on click instead.
            enableWhenFilled(button, parkName, plate)
            button.setOnClickListener {
                val type = typeAdapter.selectedItem
                // In single-choice mode nothing may be selected yet, so the code shows a warning
                // and skips submit.
                if (type == null) {
                    ToastManager.showWarning(R.string.msg_choose_unhealthy_type)
                    return@setOnClickListener
                }
                // All values are read as strings at click time, so the memo may be empty.
                submit(plate.getTextString(), type, memo.getTextString())
            }
        }

        override fun showParkName(name: String?) {
            parkName.text = name
        }

        abstract fun openParkSelector()

        override fun release() {
            // Closes the plate dialog so it does not outlive the activity.
            plateInputHelper.dismiss()
        }
    }
}
