/*
 * Builds and checks an Android form for adding an authorization, then copies its values into a
 * NestingInfo2 builder. The interface states what callers read from the form and what data they
 * push into it: nesting parks, channels, types and the shared-space maximum. The abstract
 * AddAuthPresenter wires every widget in initViews and caches each view by id. initViews must run
 * before anything else, because it sets rootView, the two validators and the two channel adapters.
 * Type selection sets mappedType, which decides which fields are visible; the validators, the
 * submit handler and fillNestingInfo all read that visibility to decide which fields count.
 */
package com.dortatec.iop.manager.auth.add

import com.dortatec.iop.R

import android.graphics.BitmapFactory
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.dortatec.iop.api.services.auth.objects.ChannelInfo
import com.dortatec.iop.api.services.auth.objects.VplType
import com.dortatec.iop.api.services.auth.objects.VplTypeMapper.INSTANCE as VplTypeMapper
import com.dortatec.iop.api.services.auth.params.NestingInfo2
import com.dortatec.iop.api.services.park.objects.ParkInfo
import com.dortatec.iop.base.BaseConfig.INSTANCE as BaseConfig
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.mvp.LoadingView
import com.dortatec.iop.manager.auth.DiscountPickerDialog as DiscountPickerFragment
import com.dortatec.iop.manager.auth.ThresholdValidator
import com.dortatec.iop.manager.auth.widget.FormIconInputView
import com.dortatec.iop.manager.auth.widget.FormInfoTipView
import com.dortatec.iop.manager.auth.widget.FormLabelInputView
import com.dortatec.iop.support.SimpleTextWatcher
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import com.dortatec.iop.support.getColor
import com.dortatec.iop.support.getDrawable
import com.dortatec.iop.support.getFormattedString
import com.dortatec.iop.support.plusYears
import com.dortatec.iop.support.toCalendar
import com.dortatec.iop.support.toFloat
import com.dortatec.iop.support.toInt
import com.dortatec.iop.widgets.DividerItemDecoration
import com.dortatec.iop.widgets.TextHelper.INSTANCE as TextHelper
import com.dortatec.iop.widgets.TriangleLayout
import com.dortatec.iop.widgets.dialog.BottomListDialog as BottomListDialogFragment
import com.dortatec.iop.widgets.dialog.DatePickerDialogWrapper
import kotlinx.android.extensions.LayoutContainer
import java.math.BigDecimal
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Form contract: the read-only values expose current field contents, and the functions push server
 * data into the form or act on it.
 */
interface AddAuthView2 : LoadingView {
    val authType: String

    val startDate: String

    val endDate: String

    /**
     * Upper bound for the shared-space picker in initViews, which offers the choices
     * 1..maxSharedCount.
     */
    val maxSharedCount: Int

    val isFormValid: Boolean

    val fragmentManager: FragmentManager

    /**
     * Evaluated by the submit handler together with the other first-pass field checks.
     */
    val hasRechargeError: Boolean

    fun refreshData()

    fun submit()

    fun clearInputs()

    fun showNestingParks(nestingParks: ArrayList<ParkInfo.NestingPark>?, hideSharedSpaceCount: Boolean, showPlatformCheckBox: Boolean)

    fun showChannels(channels: List<ChannelInfo>?)

    fun setMappingEnabled(mappingEnabled: Boolean)

    fun showVplTypes(list: List<VplType>)

    fun updateSharedSpaceCount(maxCount: Int)

    /**
     * Form logic without layout of its own: subclasses supply refreshTimeSummary, submit,
     * fragmentManager, maxSharedCount and the remaining interface members.
     */
    abstract class AddAuthPresenter : LoadingView.PresenterLoadingView(), AddAuthView2, LayoutContainer {

        // Maps a view id to the view found under rootView; entries are never removed, so they stay
        // bound to the root used at the first lookup of each id.
        private val viewCache = HashMap<Int, View?>()
        // Empty until a type is picked; showVplTypes fills it at once with the first type's value,
        // and isFormValid requires it to be non-empty.
        override var authType: String = ""

        private var vplTypePicker: BottomListDialogFragment<VplType>? = null

        // Lazy because rootView is only set in initViews; fillNestingInfo sends a rule's position
        // in this list, so the array order is what gets submitted.
        private val rules: List<String> by lazy { rootView.resources.getStringArray(R.array.caps_rules).toList() }
        // Created on the first tap on the discount field; the chosen value goes straight into that
        // field, and fillNestingInfo later scales it by 10.
        private val discountPickerFragment by lazy {
            DiscountPickerFragment().also {
                it.listener = { value -> findViewCached<FormIconInputView>(R.id.discount).value = value }
            }
        }
        // The chosen rule text is stored in the field and mapped back to its index in rules when
        // the request is filled.
        private val capsRulesDialogFragment by lazy {
            BottomListDialogFragment.Builder.createSingle(rules)
                    .apply { onSingleSelect = { findViewCached<FormInfoTipView>(R.id.caps_charge_rule).value = it } }
        }

        // Set first thing in initViews; findViewCached reaches it through containerView, so any
        // lookup before that throws.
        private lateinit var rootView: View
        // Both validators are assigned in initViews (setupRechargeInput and initPaymentAmount);
        // the watchers and error getters use them afterwards.
        private lateinit var paymentLimitChecker: ThresholdValidator
        private lateinit var rechargeLimitChecker: ThresholdValidator

        // Gives the recharge input a decimal keyboard and a yellow tip anchored to its left, and
        // keeps the tip in step with a range check on every edit.
        private fun setupRechargeInput(layout: View) {
            val input = findViewCached<FormLabelInputView>(R.id.recharge_money).inputView
            input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            val triangle = findViewCached<TriangleLayout>(R.id.recharge_money_tip)
            triangle.setRectBackgroundColor(getColor(R.color.yellow_tip_background))
            triangle.setTextColor(getColor(R.color.yellow_tip_text))
            triangle.setTriangleBitmap(BitmapFactory.decodeResource(layout.resources, R.drawable.ic_arrow_yellow))
            triangle.anchorTo = input
            triangle.triangleGravity = Gravity.LEFT

            triangle.setText(R.string.tip_recharge_money_limit)

            // Built with the validator's default range, unlike the payment checker, which gets
            // explicit bounds.
            rechargeLimitChecker = ThresholdValidator()
            // A true result means the value failed the check, so the tip is shown; false hides it
            // with GONE.
            rechargeLimitChecker.resultListener = {
                findViewCached<TriangleLayout>(R.id.recharge_money_tip).visibility = if (it) View.VISIBLE else View.GONE
            }
            input.addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                    super.onTextChanged(text, start, before, count)
                    // Keep at most two decimal places
                    val temp = text.toString()
                    // Example: for "12.345" the dot is at 2, and 2 + 3 = 5 < 6, so the text
                    // becomes "12.34". The setText call fires this watcher again, but then 5 is
                    // not less than 5, so the loop stops.
                    val posDot = temp.indexOf(".")
                    if (temp.contains(".")) {
                        if (posDot + 3 < temp.length) {
                            val sub = temp.substring(0, posDot + 3)
                            input.setText(sub)
                            // Without this the cursor would jump to the start after setText
                            // replaces the text.
                            input.setSelection(sub.length)
                        }
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    // Runs on every change, so the tip appears or disappears while the user types.
                    rechargeLimitChecker.checkRange(s)
                }

            })
        }

        // The start field starts at today's date; each picker bounds its range by the other
        // field's current value so that the chosen range stays consistent.
        private fun initTimeFields() {
            findViewCached<FormInfoTipView>(R.id.start_time).apply {
                value = DateUtils.currentDateString
                // At this point the end field is usually empty, so only the week view gets the
                // range and no day count is shown.
                updateDurationLabel(value, endDate)
                setOnItemClickListener {
                    DatePickerDialogWrapper(this@AddAuthPresenter.rootView.context)
                            .also { picker ->
                                val current = if (value.isEmpty()) System.currentTimeMillis()
                                else DateUtils.dateFormatter.parse(value)!!.time
                                val end = endDate
                                // Lowest selectable start is the end date (or today when no end is
                                // set) moved back BaseConfig.limit years; only a set end date also
                                // caps the start.
                                val nowStart = if (end.isNotEmpty()) {
                                    val date = DateUtils.dateFormatter.parse(end)!!
                                    picker.maxDate = date.time

                                    toCalendar(date)
                                } else {
                                    Calendar.getInstance()
                                }.plusYears(-BaseConfig.limit)
                                picker.minDate = nowStart.timeInMillis
                                // The month from the picker is zero-based, hence the +1; the text
                                // is zero-padded as year-month-day, and the duration label and
                                // summary are refreshed after each pick.
                                picker.initialize(current) { year, monthOfYear, dayOfMonth ->
                                    val date = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth)
                                    value = date
                                    updateDurationLabel(value, endDate)
                                    refreshTimeSummary()
                                }
                                picker.show()
                            }
                }
            }
            findViewCached<FormInfoTipView>(R.id.end_time).apply {
                setOnItemClickListener {
                    val context = this@AddAuthPresenter.rootView.context
                    val picker = DatePickerDialogWrapper(context)
                    val current = System.currentTimeMillis()
                    // The end can be no earlier than today and no earlier than the start.
                    if (startDate.isNotEmpty()) {
                        val date = DateUtils.dateFormatter.parse(startDate)!!
                        picker.minDate = current.coerceAtLeast(date.time)
                        // Raising the maximum to at least now keeps it from falling below the
                        // minimum when the start plus limit years already lies in the past.
                        picker.maxDate = toCalendar(date).plusYears(BaseConfig.limit)
                                .timeInMillis.coerceAtLeast(current)
                    } else {
                        picker.minDate = current
                        picker.maxDate = Calendar.getInstance().plusYears(BaseConfig.limit).timeInMillis
                    }

                    // With no end chosen yet the picker opens on its minimum; a stored value is
                    // used even if a new start has moved it outside the current range.
                    picker.initialize(if (value.isEmpty()) picker.minDate else DateUtils.dateFormatter.parse(value)!!.time) { year, monthOfYear, dayOfMonth ->
                        val date = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth)
                        value = date
                        updateDurationLabel(startDate, date)
                        refreshTimeSummary()
                    }
                    picker.show()
                }
            }
        }

        // Same two-decimal truncation as the recharge input, but an empty field shows a "can not
        // be zero" tip instead of running the range check.
        private fun initPaymentAmount() {
            val input = findViewCached<FormLabelInputView>(R.id.payment_amount).inputView
            input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            input.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    // An empty field shows the tip with the zero message; the next non-empty edit
                    // puts the limit message back before the range check decides the tip's
                    // visibility.
                    if (s.isEmpty()) {
                        findViewCached<TriangleLayout>(R.id.payment_amount_tip).apply {
                            setText(R.string.tip_payment_amount_can_not_be_zero)
                        }.visibility = View.VISIBLE
                    } else {
                        findViewCached<FormLabelInputView>(R.id.payment_amount).isRequiredFieldEmpty()
                        findViewCached<TriangleLayout>(R.id.payment_amount_tip).setText(R.string.tip_payment_amount_limit)
                        paymentLimitChecker.checkRange(s)
                    }
                }

                override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                    super.onTextChanged(text, start, before, count)
                    // Keep at most two decimal places
                    val temp = text.toString()
                    val posDot = temp.indexOf(".")
                    if (temp.contains(".")) {
                        if (posDot + 3 < temp.length) {
                            val sub = temp.substring(0, posDot + 3)
                            input.setText(sub)
                            input.setSelection(sub.length)
                        }
                    }
                }
            })
            findViewCached<TriangleLayout>(R.id.payment_amount_tip).apply {
                setRectBackgroundColor(getColor(R.color.yellow_tip_background))
                setTextColor(getColor(R.color.yellow_tip_text))
                setTriangleBitmap(BitmapFactory.decodeResource(rootView.resources, R.drawable.ic_arrow_yellow))
                anchorTo = findViewCached<FormLabelInputView>(R.id.payment_amount).inputView
                triangleGravity = Gravity.LEFT

                setText(R.string.tip_payment_amount_limit)
            }
            // Bounds 0 and 10000 go to the validator; its result drives the tip's visibility
            // through setViewsVisibility.
            paymentLimitChecker = ThresholdValidator(0, 10000)
            paymentLimitChecker.resultListener = { setViewsVisibility(it, findViewCached(R.id.payment_amount_tip)) }
        }

        // Both lists share one divider decoration. A tap opens the matching picker, but the
        // pickers stay null until showChannels builds them, so a tap before that does nothing.
        private fun initParkLists() {
            val context = rootView.context
            val decoration = DividerItemDecoration(context, 1).apply {
                setDrawable2(getDrawable(R.drawable.divider_height_1px_inset_left_12dp))
            }

            entranceAdapter = AuthChannelAdapter(R.string.park_entrance, R.string.please_choose_entrances).apply {
                setOnItemClickListener {
                    entrancePicker?.show(fragmentManager)
                }
            }

            findViewCached<RecyclerView>(R.id.park_entrances).apply {
                addItemDecoration(decoration)
                layoutManager = LinearLayoutManager(context)
                adapter = entranceAdapter
            }

            exitAdapter = AuthChannelAdapter(R.string.park_exit, R.string.please_choose_exits).apply {
                setOnItemClickListener {
                    exitPicker?.show(fragmentManager)
                }
            }
            findViewCached<RecyclerView>(R.id.park_exits).apply {
                addItemDecoration(decoration)
                layoutManager = LinearLayoutManager(context)
                adapter = exitAdapter
            }
        }

        // A hidden cycle field never counts as an error. When it is visible, the value must pass
        // the 1 to 1000 check, and a failure also shows a warning toast.
        private val hasCapsCycleError: Boolean
            get() {
                return if (findViewCached<FormIconInputView>(R.id.caps_cycle).visibility != View.VISIBLE) {
                    false
                } else {
                    val error = ThresholdValidator.checkRange(findViewCached<FormIconInputView>(R.id.caps_cycle).value, 1, 1000)
                    if (error) {
                        ToastManager.showWarning(R.string.tip_cap_time_limit)
                    }
                    error
                }
            }

        // Same pattern as the cycle check, with the range 1 to 10000 and its own toast.
        private val hasCapsLimitError: Boolean
            get() {
                return if (findViewCached<FormIconInputView>(R.id.caps_limit).visibility != View.VISIBLE) {
                    false
                } else {
                    val error = ThresholdValidator.checkRange(findViewCached<FormIconInputView>(R.id.caps_limit).value, 1, 10000)
                    if (error) {
                        ToastManager.showWarning(R.string.tip_cap_money_limit)
                    }
                    error
                }
            }

        // Counts as an error only when the rule field is visible and nothing has been chosen; it
        // shows a toast as a side effect.
        private val hasCapsChargeRuleError: Boolean
            get() {
                val empty = (findViewCached<FormInfoTipView>(R.id.caps_charge_rule).visibility == View.VISIBLE
                        && findViewCached<FormInfoTipView>(R.id.caps_charge_rule).value.isEmpty())
                if (empty) {
                    ToastManager.showWarning(R.string.hint_add_info_sapce)
                }
                return empty
            }

        // Applies only while the recharge money block is visible. The range check runs first and
        // also updates the tip; the required-field check runs only if the range passes.
        private val hasRechargeError2: Boolean
            get() {
                return (findViewCached<LinearLayout>(R.id.recharge_money_layout).visibility == View.VISIBLE)
                        && (rechargeLimitChecker.checkRange(findViewCached<FormLabelInputView>(R.id.recharge_money).value) || findViewCached<FormLabelInputView>(R.id.recharge_money).isRequiredFieldEmpty())
            }

        // Not tied to visibility: the payment amount is checked for every type.
        private val hasPaymentError: Boolean
            get() {
                return (findViewCached<FormLabelInputView>(R.id.payment_amount).isRequiredFieldEmpty()
                        || paymentLimitChecker.checkRange(findViewCached<FormLabelInputView>(R.id.payment_amount).value))
            }

        // Sets the empty hint both ways, so a list that has been filled clears an earlier warning;
        // the adapter rebinds to show the change.
        private val hasEntranceError: Boolean
            get() {
                val empty = findViewCached<RecyclerView>(R.id.park_entrances).visibility == View.VISIBLE && entranceAdapter.items.isEmpty()
                entranceAdapter.showEmptyHint = empty
                entranceAdapter.notifyDataSetChanged()
                return empty
            }

        private val hasExitError: Boolean
            get() {
                val empty = findViewCached<RecyclerView>(R.id.park_exits).visibility == View.VISIBLE && exitAdapter.items.isEmpty()
                exitAdapter.showEmptyHint = empty
                exitAdapter.notifyDataSetChanged()
                return empty
            }

        // Stores hideSharedSpaceCount for updateSharedSpaceCount, so this should run first. A
        // non-empty list builds a picker that preselects index 0 and applies that first park at
        // once. A null or empty list hides the field and leaves nestingParkId as it was.
        override fun showNestingParks(nestingParks: ArrayList<ParkInfo.NestingPark>?, hideSharedSpaceCount: Boolean, showPlatformCheckBox: Boolean) {
            this.hideSharedSpaceCount = hideSharedSpaceCount
            if (nestingParks != null && nestingParks.isNotEmpty()) {
                findViewCached<FormInfoTipView>(R.id.nesting_park).apply {
                    // The field may be hidden while a default park is still selected below.
                    visibility = if (showPlatformCheckBox) View.VISIBLE else View.GONE
                    BottomListDialogFragment.Companion.createSingle(nestingParks, 0).apply {
                        onSingleSelect = {
                            findViewCached<FormInfoTipView>(R.id.nesting_park).value = it.depotName
                            nestingParkId = it.depotId
                        }
                        findViewCached<FormInfoTipView>(R.id.nesting_park).setOnItemClickListener { show(this@AddAuthPresenter.fragmentManager) }

                        onSingleSelect?.invoke(nestingParks[0])
                    }
                }
            } else {
                findViewCached<FormInfoTipView>(R.id.nesting_park).visibility = View.GONE
            }
        }

        // Id of the currently selected nesting park, updated on every selection in
        // showNestingParks.
        private var nestingParkId: String? = null

        // Passed to VplTypeMapper.mapType; setMappingEnabled must run before showVplTypes, because
        // that call applies the first type straight away.
        private var mappingEnabled = false
        private var hideSharedSpaceCount = false
        // Set only when mapType returns a type; fillNestingInfo reads storeHour from it, so that
        // call throws if no type was ever mapped.
        private lateinit var mappedType: VplType
        // The list must be non-empty: the first entry is applied at once, which sets authType, the
        // field text and the visible field groups.
        override fun showVplTypes(list: List<VplType>) {
            vplTypePicker = BottomListDialogFragment.Companion.createSingle(list, 0)
            vplTypePicker?.apply {
                onSingleSelect = {
                    findViewCached<FormInfoTipView>(R.id.auth_type).value = it.typeName
                    authType = it.typeValue

                    applyVplType(it)
                    refreshTimeSummary()
                }
                onSingleSelect?.invoke(list[0])
            }
        }

        abstract fun refreshTimeSummary()

        // Each flag of the mapped type turns one field group on or off. A null mapping leaves the
        // previous visibility and mappedType unchanged.
        private fun applyVplType(it: VplType) {
            val t = VplTypeMapper.mapType(it, mappingEnabled)
            if (t != null) {
                mappedType = t
                mappedType.apply {

                    val capsVisible = caps
                    setViewsVisibility(capsVisible, findViewCached(R.id.caps_cycle), findViewCached(R.id.caps_limit), findViewCached(R.id.caps_charge_rule))

                    val hourVisible = storeHour
                    setViewsVisibility(hourVisible, findViewCached<FormLabelInputView>(R.id.recharge_time))

                    val money = storeValue
                    setViewsVisibility(money, findViewCached<LinearLayout>(R.id.recharge_money_layout))

                    val discountVisible = discount
                    setViewsVisibility(discountVisible, findViewCached<FormIconInputView>(R.id.discount))
                }
            }
        }

        // The week view always gets the range; the day count is shown only when both dates are
        // set.
        private fun updateDurationLabel(startDate: String, endDate: String) {
            findViewCached<TimeAddWeekView>(R.id.twv_choose).applyTimeRange(startDate, endDate)
            if (startDate.isNotEmpty() && endDate.isNotEmpty()) {
                val time = dateToMillis(endDate) - dateToMillis(startDate)
                // Both the start and the end day are counted
                val days = TimeUnit.MILLISECONDS.toDays(time) + 1
                findViewCached<FormInfoTipView>(R.id.end_time).showTip(getFormattedString(R.string.format_auth_d_day, days), solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.theme))
            }
        }

        // Uses GONE rather than INVISIBLE, so hidden fields take no space; the validators and
        // fillNestingInfo then skip them by checking for VISIBLE.
        private fun setViewsVisibility(visible: Boolean, vararg views: View) {
            views.forEach { it.visibility = if (visible) View.VISIBLE else View.GONE }
        }

        private fun dateToMillis(date: String): Long {
            // A null parse result becomes 0.
            return DateUtils.dateFormatter.parse(date)?.time ?: 0
        }

        override fun setMappingEnabled(mappingEnabled: Boolean) {
            this.mappingEnabled = mappingEnabled
        }

        // The field is shown only when nesting parks did not ask to hide it and more than one
        // space can be shared.
        override fun updateSharedSpaceCount(maxCount: Int) {
            findViewCached<FormIconInputView>(R.id.shared_space_count).visibility = if (!hideSharedSpaceCount && maxCount > 1) View.VISIBLE else View.GONE
            with(findViewCached<FormIconInputView>(R.id.shared_space_count)) {
                val currentValue = value
                // Keeps the value inside 1..maxCount; for example "5" with maxCount 3 becomes "3",
                // and "0" becomes "1".
                value = android.support.v4.math.MathUtils.clamp(currentValue.toInt(), 1, maxCount).toString()
            }
        }

        // Assigned in initParkLists; showChannels and the entrance and exit checks need them.
        private lateinit var entranceAdapter: AuthChannelAdapter
        private lateinit var exitAdapter: AuthChannelAdapter

        // Null until showChannels receives at least one channel.
        private var entrancePicker: BottomListDialogFragment<String>? = null
        private var exitPicker: BottomListDialogFragment<String>? = null

        // Lists and pickers change only for a non-empty list; otherwise the lists keep their
        // earlier visibility and items.
        override fun showChannels(channels: List<ChannelInfo>?) {
            if (channels != null && channels.isNotEmpty()) {
                findViewCached<RecyclerView>(R.id.park_entrances).visibility = View.VISIBLE
                findViewCached<RecyclerView>(R.id.park_exits).visibility = View.VISIBLE
                // One entrance and one exit per channel, in channel order; repeated names stay
                // repeated.
                val entrances = channels.mapTo(ArrayList(channels.size)) { it.entrance }
                val exits = channels.mapTo(ArrayList(channels.size)) { it.exit }
                // Every entrance and exit starts out selected.
                entranceAdapter.setItems(entrances)
                exitAdapter.setItems(exits)
                // The full list gives the choices and the adapter's current items give the
                // preselection; confirming a choice replaces the adapter items.
                entrancePicker = BottomListDialogFragment.Companion.createMultiChoice(entrances, entranceAdapter.items, R.string.park_entrance)
                        .apply {
                            onMultiSelect = {
                                entranceAdapter.setItems(it)
                            }
                        }
                exitPicker = BottomListDialogFragment.Companion.createMultiChoice(exits, exitAdapter.items, R.string.park_exit)
                        .apply {
                            onMultiSelect = {
                                exitAdapter.setItems(it)
                            }
                        }
            }
        }

        // rootView must be set before any findViewCached call. The validators and adapters that
        // later code needs are created by the setup calls further down.
        override fun initViews(view: View) {
            rootView = view

            findViewCached<FormInfoTipView>(R.id.auth_type).setOnItemClickListener {
                vplTypePicker?.show(fragmentManager)
            }

            findViewCached<FormIconInputView>(R.id.shared_space_count).apply {
                setOnItemClickListener {
                    val maxCount = maxSharedCount
                    // Example: value "2" with maxCount 4 gives [1, 2, 3, 4] with index 1
                    // preselected. A value outside the list gives -1, and a non-numeric value
                    // makes parseInt throw.
                    val list = (1..maxCount).toList()
                    val selected = list.indexOf(Integer.parseInt(value))
                    val dialog = BottomListDialogFragment.Companion.createSingle(list, selected).apply {
                        onSingleSelect = {
                            findViewCached<FormIconInputView>(R.id.shared_space_count).value = it.toString()
                        }
                    }
                    dialog.show(fragmentManager)
                }
            }

            findViewCached<FormIconInputView>(R.id.shared_space_count).apply {
                setTipDialogTitle(R.string.tips_title_shared_count)
                setTipsContent(R.string.tips_shared)
            }

            initTimeFields()

            // Four characters let the cycle field hold up to 9999, but hasCapsCycleError still
            // rejects anything above 1000; five characters cover the 10000 limit.
            TextHelper.addInputFilter(findViewCached<FormIconInputView>(R.id.caps_cycle).inputView, InputFilter.LengthFilter(4))
            TextHelper.addInputFilter(findViewCached<FormIconInputView>(R.id.caps_limit).inputView, InputFilter.LengthFilter(5))

            findViewCached<FormIconInputView>(R.id.caps_cycle).apply {
                setTipDialogTitle(R.string.tips_title_cycle_time)
                setTipsContent(R.string.tips_content_capped)
            }

            findViewCached<FormIconInputView>(R.id.caps_limit).apply {
                setTipDialogTitle(R.string.tips_title_cycle_money)
                setTipsContent(R.string.tips_capped_money)
            }

            findViewCached<FormInfoTipView>(R.id.caps_charge_rule).setOnItemClickListener {
                capsRulesDialogFragment.show(fragmentManager)
            }

            // Must run before any text change or submit, because it assigns rechargeLimitChecker.
            setupRechargeInput(view)
            initPaymentAmount()

            findViewCached<FormIconInputView>(R.id.discount).apply {
                setOnItemClickListener {
                    discountPickerFragment.showDialog(fragmentManager)
                }
                setTipDialogTitle(R.string.tips_title_dis)
                setTipsContent(R.string.tips_rebate)
            }

            // Must run before showChannels, which fills the adapters created here.
            initParkLists()

            findViewCached<Button>(R.id.submit).setOnClickListener {
                // Every field is checked so that all errors are shown at once
                val hasFieldError = findViewCached<FormInfoTipView>(R.id.start_time).checkValueEmpty() or
                        (findViewCached<FormInfoTipView>(R.id.end_time).checkValueEmpty()) or
                        (findViewCached<FormLabelInputView>(R.id.recharge_time).isRequiredFieldEmpty()) or
                        (findViewCached<FormIconInputView>(R.id.caps_cycle).isRequiredFieldEmpty()) or
                        (findViewCached<FormIconInputView>(R.id.caps_limit).isRequiredFieldEmpty()) or
                        hasRechargeError or
                        hasEntranceError or
                        hasExitError or
                        (findViewCached<FormIconInputView>(R.id.discount).isRequiredFieldEmpty())

                // Unlike the first group, these checks use the short-circuit ||. They run only
                // when the first group passes, and they stop at the first failure, so at most one
                // of their toasts appears.
                if (hasFieldError ||
                        hasCapsCycleError ||
                        hasCapsLimitError ||
                        hasCapsChargeRuleError ||
                        hasRechargeError2 ||
                        hasPaymentError) {
                    return@setOnClickListener
                }
                // The week view must have at least one day selected before the request is
                // submitted.
                if (weekList.isEmpty()) {
                    ToastManager.showWarning("至少选择一天有效星期")
                    return@setOnClickListener
                }
                submit()
            }
        }

        // Fills the builder from the current fields; share uses parseInt, so a non-numeric
        // shared-space value throws here.
        fun fillNestingInfo(nestingInfo: NestingInfo2) {
            nestingInfo.authType(authType)
                    .startDate(startDate)
                    .endDate(endDate)
                    .share(Integer.parseInt(findViewCached<FormIconInputView>(R.id.shared_space_count).value))

            // Entrances and exits are sent only when their lists are visible, which is after
            // showChannels received channels.
            if (findViewCached<RecyclerView>(R.id.park_entrances).visibility == View.VISIBLE) {
                nestingInfo.inArea(entranceAdapter.items)
            }

            if (findViewCached<RecyclerView>(R.id.park_exits).visibility == View.VISIBLE) {
                nestingInfo.outArea(exitAdapter.items)
            }

            // Time-based types send hours as seconds, e.g. 2 becomes 7200. Otherwise the money
            // value is sent times 100, e.g. 50 becomes 5000 and 12.5 becomes 1250; an empty (hidden)
            // money field sends 0.
            nestingInfo.recharge(if (mappedType.storeHour) TimeUnit.HOURS.toSeconds(findViewCached<FormLabelInputView>(R.id.recharge_time).value.toLong()).toInt() else findViewCached<FormLabelInputView>(R.id.recharge_money).value.let { if (it.isEmpty()) 0 else BigDecimal(it).movePointRight(2).toInt() })
            // toIntOrNull sends null for empty or hidden caps fields rather than 0.
            nestingInfo.capAmount(findViewCached<FormIconInputView>(R.id.caps_limit).value.toIntOrNull())
                    .capCycle(findViewCached<FormIconInputView>(R.id.caps_cycle).value.toIntOrNull())

            val rule = findViewCached<FormInfoTipView>(R.id.caps_charge_rule).value
            if (rule.isNotEmpty()) {
                // indexOf gives -1 for a text not found in rules.
                nestingInfo.capRule(rules.indexOf(rule))
            }

            if (findViewCached<FormIconInputView>(R.id.discount).visibility == View.VISIBLE) {
                // The discount is sent times ten and truncated by toInt, so 8.5 becomes 85 and
                // 7.25 becomes 72.
                nestingInfo.discount((findViewCached<FormIconInputView>(R.id.discount).value.toFloat() * 10).toInt())
            }
        }

        // Provides the root for LayoutContainer; it is the view passed to initViews.
        override val containerView: View
            get() = rootView

        override val startDate: String
            get() = findViewCached<FormInfoTipView>(R.id.start_time).value

        override val endDate: String
            get() = findViewCached<FormInfoTipView>(R.id.end_time).value

        // Checks only that the type and both dates are non-empty; the field checks on submit are
        // separate.
        override val isFormValid: Boolean
            get() = authType.isNotEmpty() && startDate.isNotEmpty() && endDate.isNotEmpty()

        // The caller's expected type decides the cast, so asking for the wrong widget type fails
        // when the result is used. Only the first lookup of an id searches the tree.
        @Suppress("UNCHECKED_CAST")
        fun <T : View> findViewCached(id: Int): T {
            val current = id
            // getOrPut does not keep a null result, so an id missing from the layout is searched
            // again on every call.
            return viewCache.getOrPut(current) {
                containerView.findViewById(current)
            } as T
        }

        // Time entries as reported by the week view.
        val timeList2: List<String>
            get() = findViewCached<TimeAddWeekView>(R.id.twv_choose).getTimeList()

        // Selected weekdays from the week view; the submit handler blocks submission when this is
        // empty.
        val weekList: List<Int>
            get() = findViewCached<TimeAddWeekView>(R.id.twv_choose).getWeeks()

        // Payment in hundredths, rounded rather than truncated, because float products can fall
        // just short: 12.34f × 100 is about 1233.9999, which rounds to 1234.
        val paymentAmountFen: Int
            get() = Math.round(findViewCached<FormLabelInputView>(R.id.payment_amount).value.toFloat() * 100)
    }
}
