/*
 * Declares the add-nesting screen contract and a base implementation that runs its form: a
 * space-count picker, an amount input that can be hidden, and one NestingItemView row per nesting
 * park of the current park code. Call bindViews before any method that touches the views, and call
 * setParams before showParkings or the submit button will do anything. On submit, the rows and the
 * amount are validated, AddNestingParams is filled in and the result goes to submitParams. A row's
 * own callback goes through checkAndSubmit to addAuthorization, which subclasses supply.
 */
package com.dortatec.iop.manager.auth.add

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.dortatec.iop.R
import com.dortatec.iop.api.services.auth.objects.VplType
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.mvp.LoadingView
import com.dortatec.iop.database.ParkRepository
import com.dortatec.iop.manager.auth.list.AuthListActivity
import com.dortatec.iop.support.toSafeInt
import com.dortatec.iop.widgets.ConfirmDialog
import com.dortatec.iop.widgets.LabelInputView
import com.dortatec.iop.widgets.LabelView
import com.dortatec.iop.widgets.dialog.BottomListDialog
import com.tendcloud.tenddata.TCAgent

/**
 * addAuthorization is declared on the interface and not implemented by AbstractAddNestingView, so
 * every concrete subclass must provide it.
 */
interface AddNestingView : LoadingView {

    fun setParams(params: AddNestingParams)

    fun collectNestingInfo(): ArrayList<AddNestingParams.NestingInfoParams>

    fun setNameHidden(hidden: Boolean)

    fun limitSpaceCount(max: Int)

    fun trackAddEvent()

    fun onAddSuccess()

    fun showParkings(cardTypes: List<VplType>)

    fun submitParams(addNestingParams: AddNestingParams)

    fun isSubmitting(): Boolean

    fun getSpaceCount(): Int

    override fun bindViews(rootView: View)

    abstract class AbstractAddNestingView : LoadingView.BaseActivityLoadingView(), AddNestingView {

        // Assigned only by setParams and null until then; showParkings and the submit handler both
        // return early without it.
        private var params: AddNestingParams? = null

        // Changed only by setNameHidden. showParkings reads it when it builds rows, so
        // setNameHidden must run first for rows to get the right flag. It also picks the submit
        // mode: 1 when hidden, 0 when shown.
        private var nameHidden = false

        // Built on first use, only when the picker is opened while getSpaceCount returns 0.
        private val spaceCountDialog by lazy {
            ConfirmDialog.Builder(activity)
                    .setContentRes(R.string.tips_shared_count)
                    .setTitleRes(R.string.tips_title_input_shared_count)
                    .build()
        }

        // These lateinit views are assigned in bindViews; setNameHidden, limitSpaceCount or
        // showParkings called before it throw UninitializedPropertyAccessException.
        private lateinit var nameInput: LabelInputView

        private lateinit var submitButton: Button

        private lateinit var parkingLayout: LinearLayout

        private lateinit var spaceCountView: LabelView

        override fun setParams(params: AddNestingParams) {
            this.params = params;
        }

        override fun bindViews(rootView: View) {
            nameInput = rootView.findViewById(R.id.liv_name)
            submitButton = rootView.findViewById(R.id.confirm)
            parkingLayout = rootView.findViewById(R.id.ll_parking)
            spaceCountView = rootView.findViewById(R.id.lvv_space_count)

            spaceCountView.setOnClickListener {
                val max = getSpaceCount()
                // A maximum of zero leaves nothing to pick, so a confirm dialog with a tip is
                // shown instead of a list.
                if (0 == max) {
                    spaceCountDialog.show()
                } else {
                    // With max 3 the items are [1, 2, 3]. A current value of "2" gives
                    // selectedIndex 1, and a value outside the range gives indexOf's -1.
                    val items = (1..max).toList()
                    val selectedIndex = items.indexOf(spaceCountView.getValueText().toSafeInt())
                    val dialog = BottomListDialog.Companion.newInstance(items, selectedIndex)
                    dialog.setOnSingleSelect {
                        spaceCountView.setValueText("${it}")
                    }
                    dialog.show(activity.supportFragmentManager)
                }
            }

            // Starts at 1, so an untouched form passes the zero check in the submit handler.
            spaceCountView.setValueText("1")

            submitButton.setOnClickListener {

                // Without setParams nothing happens, and taps made while a submission is in flight
                // are ignored.
                val params = this.params ?: return@setOnClickListener

                if (isSubmitting()) return@setOnClickListener

                if (0 == spaceCountView.getValueText().toSafeInt()) {
                    ToastManager.showWarning("请选择共享车位数")
                    return@setOnClickListener
                }

                // The selected space count is stored in validDays, and mode records whether the
                // amount field was hidden.
                params.validDays = spaceCountView.getValueText().toSafeInt()
                params.mode = if (nameHidden) 1 else 0

                // When the amount field is hidden, parsing is skipped and parkingSpaces keeps
                // whatever setParams supplied.
                if (!nameHidden) {
                    val moneyString = nameInput.value
                    // Non-numeric input gives null and stops with a warning. Exactly 10000 is
                    // accepted and anything larger is rejected.
                    val money = moneyString.toFloatOrNull()
                    if (null == money) {
                        ToastManager.showWarning("请输入缴费金额")
                        return@setOnClickListener
                    }
                    if (money > 10000) {
                        ToastManager.showWarning("缴费金额必须小于等于10000")
                        return@setOnClickListener
                    }
                    // Converts to hundredths, rounding to the nearest. For example, 12.5 becomes
                    // 1250.
                    val segQuantity = Math.round(money * 100.0f)
                    params.parkingSpaces = segQuantity
                }

                val nestingInfoParamsList = ArrayList<AddNestingParams.NestingInfoParams>()

                // With no rows lastIndex is -1 and 0..-1 is empty, so the list stays empty and the
                // at-least-one warning fires.
                val lastIndex = parkingLayout.childCount - 1
                var hasHourType = false
                var hasMoneyType = false
                for (index in 0..lastIndex) {
                    val parkView = parkingLayout.getChildAt(index) as NestingItemView
                    // Each flag latches once it is true, so it reports whether any row has that
                    // type, including rows that isLinShiType excludes from the list.
                    if (!hasHourType) {
                        hasHourType = parkView.isHourType()
                    }
                    if (!hasMoneyType) {
                        hasMoneyType = parkView.isMoneyType()
                    }
                    //非临时车才允许添加
                    if (!parkView.isLinShiType()) {
                        // validate returns true on error (collectNestingInfo calls the result
                        // hasError), and the first failing row aborts the whole submit.
                        if (parkView.validate(true)) {
                            return@setOnClickListener
                        }
                        nestingInfoParamsList.add(parkView.data)
                    }
                }

                if (nestingInfoParamsList.size == 0) {
                    ToastManager.showWarning("请至少选择一个非临时车")
                    return@setOnClickListener
                }

                // Checked only after every row has been scanned, so the conflict blocks submission
                // even when one type appears only on excluded rows.
                if (hasHourType && hasMoneyType) {
                    ToastManager.showWarning("储值和储时的授权不能同时存在")
                    return@setOnClickListener
                }

                // Reached only after every check passes; submitParams receives the same params
                // object, now changed.
                params.nestingInfos = nestingInfoParamsList
                submitParams(params)
            }
        }

        override fun showParkings(cardTypes: List<VplType>) {

            // Each guard returns silently: with no params, no stored park info for the code or no
            // nesting parks, no rows are added.
            val params = this.params ?: return;
            val parkInfo = ParkRepository.instance.findParkInfo(params.parkingCode) ?: return
            val nestingParks = parkInfo.nestingParks ?: return
            for (parkItem in nestingParks) {
                // Each row receives nameHidden as it is at this moment, plus a callback that sends
                // its card and time choice through checkAndSubmit with that row's depotId.
                val parkingView = NestingItemView(activity, nameHidden, { cardId, startTime, endTime ->
                    checkAndSubmit(parkItem.depotId, cardId, startTime, endTime)
                }).apply {
                    setParkInfo(parkItem.depotId, parkItem.depotName, params.parkingCode)
                    setCardTypes(cardTypes, activity.supportFragmentManager)
                    fillDefaultStartTime()
                }
                // Rows are appended and never cleared here, so a second call adds a second set.
                parkingLayout.addView(parkingView)
            }
        }

        override fun limitSpaceCount(max: Int) {
            // Only lowers the value: with current 5 and max 3 the view shows 3, while current 2
            // stays 2.
            val current = spaceCountView.getValueText().toSafeInt()
            if (current > max) {
                spaceCountView.setValueText("$max")
            }
        }

        override fun setNameHidden(hidden: Boolean) {
            // GONE also removes the field from layout, not just from sight.
            nameInput.visibility = if (hidden) View.GONE else View.VISIBLE
            nameHidden = hidden
        }

        // After the event and the toast, AuthListActivity is opened and this activity is finished,
        // so the form leaves the back stack.
        override fun onAddSuccess() {
            TCAgent.onEvent(activity, "3000004")
            ToastManager.showSuccess("添加授权成功")
            activity.startActivity(Intent(activity, AuthListActivity::class.java))
            activity.finish()
        }

        override fun trackAddEvent() {
            TCAgent.onEvent(activity, "3000005")
        }

        // Unlike the submit handler, this calls validate(false), keeps rows of every type and
        // skips failing rows instead of aborting.
        override fun collectNestingInfo(): ArrayList<AddNestingParams.NestingInfoParams> {
            val nestingInfoParamsList = ArrayList<AddNestingParams.NestingInfoParams>()
            val lastIndex = parkingLayout.childCount - 1
            for (index in 0..lastIndex) {
                val parkView = parkingLayout.getChildAt(index) as NestingItemView
                //表单验证
                val hasError = parkView.validate(false)
                if (!hasError) {
                    nestingInfoParamsList.add(parkView.data)
                }
            }
            return nestingInfoParamsList
        }

        // Scans all rows again for the hour/money conflict before forwarding, since the row that
        // triggered this may have just created it.
        private fun checkAndSubmit(depotId: String, cardTypeId: String, timeStart: String, timeEnd: String) {

            //检查是否跟其它已填写的车场授权存在冲突：储值和储时
            val lastIndex = parkingLayout.childCount - 1
            var hasHourType = false
            var hasMoneyType = false
            for (index in 0..lastIndex) {
                val parkView = parkingLayout.getChildAt(index) as NestingItemView
                if (!hasHourType) {
                    hasHourType = parkView.isHourType()
                }
                if (!hasMoneyType) {
                    hasMoneyType = parkView.isMoneyType()
                }
            }

            if (hasHourType && hasMoneyType) {
                ToastManager.showWarning("储值和储时的授权不能同时存在")
                return
            }

            // Any empty argument drops the request silently, with no warning.
            if (TextUtils.isEmpty(depotId)) return
            if (TextUtils.isEmpty(cardTypeId)) return
            if (TextUtils.isEmpty(timeStart)) return
            if (TextUtils.isEmpty(timeEnd)) return
            addAuthorization(depotId, cardTypeId, timeStart, timeEnd)
        }
    }

    fun addAuthorization(depotId: String, cardTypeId: String, timeStart: String, timeEnd: String)
}
