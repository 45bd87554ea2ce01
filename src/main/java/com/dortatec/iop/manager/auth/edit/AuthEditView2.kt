/*
 * Drives the owner-side edit form for a vehicle authorization: an interface for the screen, plus
 * an abstract Activity-backed implementation that fills the form from an AuthRecord and turns it
 * back into AddNestingParams. setAuthRecord must come before bindVplTypes, which does nothing
 * without a record, and before the confirm button is tapped, which dereferences the record with
 * !!. bindVplTypes adds a NestingItemView to ll_parking. The callback of that view and the confirm
 * button both walk ll_parking's children and refuse to mix hour-type and money-type items.
 * showParkConfig builds the optional custom-field picker, whose selectIndex becomes the request's
 * extra value; submit, submitNesting, isFormInvalid and getSpaceCount are left to subclasses.
 */
package com.dortatec.iop.manager.auth.edit

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.dortatec.iop.R
import com.dortatec.iop.api.services.auth.objects.AuthRecord
import com.dortatec.iop.api.services.auth.objects.ParkAuthConfig
import com.dortatec.iop.api.services.auth.objects.VplType
import com.dortatec.iop.base.mvp.LoadingView
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastUtils
import com.dortatec.iop.manager.auth.ParkConfigView
import com.dortatec.iop.manager.auth.add.AddNestingParams
import com.dortatec.iop.manager.auth.add.NestingItemView
import com.dortatec.iop.manager.auth.list.AuthListActivity
import com.dortatec.iop.manager.auth.list.AuthListMarker
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import com.dortatec.iop.support.toInt
import com.dortatec.iop.widgets.ConfirmDialog
import com.dortatec.iop.widgets.LabelInputView
import com.dortatec.iop.widgets.LabelView
import com.dortatec.iop.widgets.dialog.BottomListDialog
import org.greenrobot.eventbus.EventBus

/**
 * 车辆授权－修改项（车主）
 */
interface AuthEditView2 : LoadingView, ParkConfigView {

    fun setAuthRecord(authRecord: AuthRecord?)

    fun bindVplTypes(list: List<VplType>)

    fun limitSpaceCount(spaceCount: Int)

    fun getSpaceCount(): Int

    fun submit(params: AddNestingParams)

    /**
     * Called by the implementation only after the mix check passes and all four strings are
     * non-empty.
     */
    fun submitNesting(depotId: String, cardTypeId: String, startTime: String, endTime: String)

    fun isFormInvalid(): Boolean

    fun onModifySuccess()

    fun getNestingInfoList(): ArrayList<AddNestingParams.NestingInfoParams>

    override fun bindViews(rootView: View)

    abstract class AuthEditViewImpl : LoadingView.BaseActivityLoadingView()
        , AuthEditView2 {

        // Stays null until setAuthRecord runs; the confirm handler and the nesting callback both
        // force-unwrap it.
        private var authRecord: AuthRecord? = null
        private lateinit var ll_parking: LinearLayout
        private lateinit var lvv_space_count: LabelView
        private lateinit var liv_name: LabelInputView
        private lateinit var liv_phone: LabelInputView
        private lateinit var liv_seller_address: LabelInputView
        private lateinit var liv_number: LabelInputView
        private lateinit var liv_content: LabelInputView
        private lateinit var submit: Button

        private lateinit var lvv_custom: LabelView
        private var customPicker: BottomListDialog<String>? = null
        // Index into customList, where 0 is the placeholder entry; only values above 0 are sent as
        // the request's extra.
        private var selectIndex = 0
        // Built on first use, and shown only when getSpaceCount reports 0 available spaces.
        private val customDialog: ConfirmDialog by lazy {
            ConfirmDialog.Builder(activity)
                .setContentRes(R.string.tips_shared_count)
                .setTitleRes(R.string.tips_title_input_shared_count)
                .build()
        }

        override fun bindViews(view: View) {
            liv_name = view.findViewById(R.id.liv_name)
            submit = view.findViewById(R.id.confirm)
            ll_parking = view.findViewById(R.id.ll_parking)
            lvv_space_count = view.findViewById(R.id.lvv_space_count)
            liv_phone = view.findViewById(R.id.liv_phone)
            liv_seller_address = view.findViewById(R.id.liv_seller_address)
            liv_number = view.findViewById(R.id.liv_number)
            liv_content = view.findViewById(R.id.liv_content)
            lvv_custom = view.findViewById(R.id.lvv_custom)

            // Offers 1..spaceCount and preselects the current value. For example, spaceCount 3 and
            // value "2" give [1, 2, 3] and index 1; a value outside the range gives index -1 from
            // indexOf.
            lvv_space_count.setOnClickListener {
                val spaceCount = getSpaceCount()
                if (spaceCount == 0) {
                    customDialog.show()
                } else {
                    val countList = (1..spaceCount).toList()
                    val countIndex = countList.indexOf(lvv_space_count.valueText.toInt())
                    val picker = BottomListDialog.Companion.newInstance(countList, countIndex)
                    picker.setOnSingleSelect {
                        lvv_space_count.setValueText(it.toString())
                    }
                    picker.show(activity.supportFragmentManager)
                }
            }

            // Checks run in a fixed order, and the first failure returns without calling submit:
            // form, share count, nesting items, hour/money mix, name, phone.
            submit.setOnClickListener {
                val request = AddNestingParams()
                // Read before any validation, so a missing record throws here rather than showing
                // a warning.
                request.authId = authRecord!!.authId
                request.parkingCode = authRecord!!.parkCode
                if (isFormInvalid()) {
                    return@setOnClickListener
                }
                if (lvv_space_count.valueText.toInt() == 0) {
                    ToastUtils.showWarning("请选择共享车位数")
                    return@setOnClickListener
                } else {
                    // The chosen share count is sent in the validDays field.
                    request.validDays = lvv_space_count.valueText.toInt()
                }
                var hasHourType = false
                var hasMoneyType = false
                val nestingCountInfo = ArrayList<AddNestingParams.NestingInfoParams>()
                // Every child feeds the hour/money flags, including the ones that are skipped
                // below.
                for (index in 0..ll_parking.childCount - 1) {
                    val child = ll_parking.getChildAt(index)
                    child as NestingItemView
                    if (!hasHourType) {
                        hasHourType = child.isHourType()
                    }
                    if (!hasMoneyType) {
                        hasMoneyType = child.isMoneyType()
                    }
                    // LinShi-type items count toward the mix check but are neither validated nor
                    // sent.
                    if (child.isLinShiType()) {
                        continue
                    }
                    // validate(true) returning true means this item failed; the whole submit stops
                    // at the first failing item.
                    if (child.validate(true)) {
                        return@setOnClickListener
                    }
                    nestingCountInfo.add(child.getData())
                }
                // Rejects a request whose only items are LinShi types.
                if (nestingCountInfo.size == 0) {
                    ToastUtils.showWarning("请至少选择一个非临时车")
                    return@setOnClickListener
                }

                if (hasHourType && hasMoneyType) {
                    ToastUtils.showWarning("储值和储时的授权不能同时存在")
                    return@setOnClickListener
                }
                request.nestingInfos = nestingCountInfo
                if (TextUtils.isEmpty(liv_name.value)) {
                    ToastUtils.showText("请输入车主姓名")
                    return@setOnClickListener
                } else {
                    request.username = liv_name.value
                }
                // Phone is optional; an empty value passes and is still assigned, but a non-empty
                // one must be exactly 11 characters.
                if (!TextUtils.isEmpty(liv_phone.value)) {
                    if (liv_phone.value.length != 11) {
                        ToastUtils.showText("手机号码必须为11位")
                        return@setOnClickListener
                    }
                }
                request.phone = liv_phone.value
                request.address = liv_seller_address.value
                request.parkLocation = liv_number.value
                request.memo = liv_content.value
                // Index 0 is the placeholder, so it sends an empty string.
                request.extra = if (selectIndex > 0) customList[selectIndex] else ""

                submit(request)
            }
        }

        // Stored-value and stored-time authorizations may not be mixed; submits only with all values present
        private fun checkNestingAndSubmit(depotId: String, cardTypeId: String, startTime: String, endTime: String) {
            // Runs from the nesting item's callback. Unlike the confirm handler, it does not skip
            // LinShi-type children when it sets the flags.
            var hasHourType = false
            var hasMoneyType = false
            for (index in 0..ll_parking.childCount - 1) {
                val child = ll_parking.getChildAt(index)
                child as NestingItemView
                if (!hasHourType) {
                    hasHourType = child.isHourType()
                }
                if (!hasMoneyType) {
                    hasMoneyType = child.isMoneyType()
                }
            }
            if (hasHourType && hasMoneyType) {
                ToastUtils.showWarning("储值和储时的授权不能同时存在")
                return
            }
            // If any value is empty, nothing is submitted and no message is shown.
            if (!TextUtils.isEmpty(depotId) && !TextUtils.isEmpty(cardTypeId)
                && !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                submitNesting(depotId, cardTypeId, startTime, endTime)
            }
        }

        override fun setAuthRecord(authRecord: AuthRecord?) {
            this.authRecord = authRecord
        }

        override fun bindVplTypes(list: List<VplType>) {
            // Without a record the method returns before touching any view, so the form stays
            // empty.
            val authRecord = authRecord ?: return
            lvv_space_count.setValueText(authRecord.shareCount.toString())
            // The callback reads the field again through !! at call time instead of using the
            // local copy captured here.
            val nestingView = NestingItemView(activity, false, { cardId, startTime, endTime ->
                checkNestingAndSubmit(this@AuthEditViewImpl.authRecord!!.depotId, cardId, startTime, endTime)
            })
            nestingView.setParkInfo(
                authRecord.depotId,
                authRecord.depotName,
                authRecord.parkCode
            )
            nestingView.setCardTypes(list, activity.supportFragmentManager, authRecord.cardTypeId, true)
            // Narrows the stored date-time strings to date-only text for the item's range.
            nestingView.setTimeRange(
                DateUtils.convertFormat(authRecord.startTime, DateUtils.dateTimeFormatter, DateUtils.dateFormatter),
                DateUtils.convertFormat(authRecord.endTime, DateUtils.dateTimeFormatter, DateUtils.dateFormatter)
            )
            nestingView.setRecord(authRecord)
            // Each call adds one more item view; nothing removes earlier ones.
            ll_parking.addView(nestingView)
            liv_name.setValue(authRecord.userName)
            liv_phone.setValue(authRecord.phone)
            liv_seller_address.setValue(authRecord.address)
            liv_number.setValue(authRecord.parkLocation)
            liv_content.setValue(authRecord.memo)
        }

        override fun limitSpaceCount(spaceCount: Int) {
            // Only lowers the value: a current 5 with spaceCount 3 becomes 3, while a current 2
            // stays 2.
            val count = lvv_space_count.valueText.toInt()
            if (count > spaceCount) {
                lvv_space_count.setValueText(spaceCount.toString())
            }
        }

        override fun onModifySuccess() {
            ToastUtils.showSuccess("修改授权成功")
            // Posts the marker before reopening the list screen and closing this one.
            EventBus.getDefault().post(AuthListMarker())
            activity.startActivity(
                Intent(
                    activity,
                    AuthListActivity::class.java
                )
            )
            activity.finish()
        }

        override fun getNestingInfoList(): ArrayList<AddNestingParams.NestingInfoParams> {
            val nestingCountInfo = ArrayList<AddNestingParams.NestingInfoParams>()
            // Unlike the confirm handler, items that fail validate(false) are skipped without a
            // message, and LinShi types are not excluded.
            for (index in 0..ll_parking.childCount - 1) {
                val child = ll_parking.getChildAt(index)
                child as NestingItemView
                if (child.validate(false)) {
                    continue
                }
                nestingCountInfo.add(child.getData())
            }
            return nestingCountInfo
        }

        // Holds the picker entries, with the placeholder at index 0 followed by the park's custom
        // fields in order.
        private val customList = ArrayList<String>()

        override fun showParkConfig(config: ParkAuthConfig) {
            // With no custom display name, the row is hidden and the picker is not built.
            if (!TextUtils.isEmpty(config.custom_display_name)) {
                lvv_custom.visibility = View.VISIBLE
                lvv_custom.setLabelText(config.custom_display_name ?: "")
                customList.clear()
                customList.add("空")
                var index = 0
                config.custom_fields?.forEach {
                    ++index
                    // Positions are counted from 1 because of the placeholder. Fields ["A", "B"]
                    // with record value "B" give ["空", "A", "B"] and selectIndex 2; if nothing
                    // matches, selectIndex keeps its previous value.
                    if (authRecord?.custom_display_value == it) {
                        selectIndex = index
                    }
                    customList.add(it)
                }
                customPicker = BottomListDialog.Companion.newInstance(customList, selectIndex)
                customPicker?.let { picker ->
                    picker.setOnSingleSelect { item ->
                        var index = 0
                        customList.forEach {
                            if (it == item) {
                                selectIndex = index
                                lvv_custom.setValueText(it)
                            }
                            ++index
                        }
                    }
                    // Calls the handler once right away, so the label shows the preselected entry
                    // before the user opens the picker.
                    picker.getOnSingleSelect()?.invoke(customList[selectIndex])
                }

                lvv_custom.setOnClickListener {
                    // Reuses the single picker built above rather than creating a new one per tap.
                    customPicker?.show(hostFragmentManager)
                }
            } else {
                lvv_custom.visibility = View.GONE
            }
        }
    }
}
