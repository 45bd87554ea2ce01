/*
 * Collects the operator's ID card images, name, number, validity dates, phone and email, plus
 * optional beneficiaries and a contact person, and writes them into InPartParams. bindViews must
 * run first: it assigns the views and wires the listeners. bindParams then stores params, adds the
 * first beneficiary view unless is_final_benefit is set, and calls fillFromCache, which reads
 * params and the views. OCR results arrive through onUserIdRecognized and are routed by position.
 * Position 4 is the operator; 1 to 3 are the beneficiaries. submit checks each field in turn,
 * stops at the first failure with a warning, and passes the result to showInPartParams.
 * onSaveSuccess updates the cache and moves on to InPartWeiXin25Activity.
 */
package com.dortatec.iop.profile.inpart.create.weixin

import android.app.Activity
import com.dortatec.iop.profile.inpart.create.weixin.BenefiterItemView as InPartItemView24
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.dortatec.iop.R
import com.dortatec.iop.api.services.goods.objects.InPartParams
import com.dortatec.iop.api.services.goods.objects.UserIdVO
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastUtils
import com.dortatec.iop.base.mvp.LoadingView.BaseActivityLoadingView
import com.dortatec.iop.profile.inpart.image.UploaderImageActivity
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import com.dortatec.iop.support.file.FileUtils
import com.dortatec.iop.widgets.LabelInputView
import com.dortatec.iop.widgets.LabelView
import com.dortatec.iop.widgets.dialog.BottomListDialog
import com.dortatec.iop.widgets.dialog.DatePickerDialogWrapper
import com.dortatec.iop.widgets.ConfirmDialog
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * Contract for the form screen, extending OcrView with a way to receive the params and a callback
 * for each uploaded ID image.
 */
interface InPartWeiXinView : OcrView {


    /**
     * Receives the params object that the form later fills in and submits.
     */
    fun bindParams(params: InPartParams)

    /**
     * 上传图片返回的结果
     */
    fun onImageResult(position: Int, isIdFront: Boolean, imageUrl: String)

    companion object {}

    /**
     * Shared form behaviour. onImageResult is not implemented here, so a concrete subclass must
     * supply it and gets each uploaded image with its position and side.
     */
    abstract class InPartWeiXinFormView : BaseActivityLoadingView(), InPartWeiXinView {

        /**
         * The activity is used as a Context, as the launcher for startActivityForOkResult, and for
         * its supportFragmentManager.
         */
        private fun context() = getActivity()

        /**
         * Set by an upload result or by fillFromCache. submit rejects the form while either URL is
         * null or empty.
         */
        private var frontImageUrl: String? = null
        private var backImageUrl: String? = null

        private lateinit var tipContactIcon: ImageView
        private lateinit var tipIdFrontIcon: ImageView
        private lateinit var tipIdBackIcon: ImageView
        private lateinit var idNameInput: LabelInputView
        private lateinit var idNumberInput: LabelInputView
        private lateinit var startTimeView: LabelView
        private lateinit var endTimeView: LabelView
        private lateinit var phoneInput: LabelInputView
        private lateinit var emailInput: LabelInputView
        private lateinit var submitButton: Button

        private lateinit var chooseIdFrontLayout: RelativeLayout
        private lateinit var chooseIdBackLayout: RelativeLayout
        private lateinit var frontValueTip: TextView
        private lateinit var backValueTip: TextView

        private lateinit var beneficiaryLayout: LinearLayout

        private lateinit var contactTypeView: LabelView
        private lateinit var contactNameInput: LabelInputView
        private lateinit var contactIdInput: LabelInputView
        private lateinit var contactPhoneInput: LabelInputView
        private lateinit var contactEmailInput: LabelInputView

        /**
         * Mirrors the validity radio group: true when the long-term option is checked. It is set
         * only by the group's change listener.
         */
        private var longTerm: Boolean = false
        /**
         * Dates are held as formatted strings, and an empty string means not chosen. The pickers
         * parse them back with DateUtils.getDateFormatter, so any value stored here must match
         * that formatter's pattern.
         */
        private var startTime = ""
        private var endTime = ""
        private lateinit var validityGroup: RadioGroup

        /**
         * Stays null until the user picks a contact type or the cache supplies a known one. submit
         * refuses to continue while it is null.
         */
        private var contactType: UserLianXiType? = null

        /**
         * Null until bindParams. submit returns quietly if it is null, but onSaveSuccess and
         * fillFromCache dereference it with !!.
         */
        private var params: InPartParams? = null

        /**
         * Routes an OCR result by position. For example, position 2 maps to index 1, the second
         * beneficiary view. Any position other than 1 to 4 maps to -1 and is ignored.
         */
        override fun onUserIdRecognized(position: Int, isIdFront: Boolean, userIdVO: UserIdVO) {
            super.onUserIdRecognized(position, isIdFront, userIdVO)
            if (position != 4) {
                // 受益人识别结果：位置 1..3 对应受益人列表中的第 0..2 项
                val index = when (position) {
                    1 -> 0
                    2 -> 1
                    3 -> 2
                    else -> -1
                }
                // The result is dropped if the matching beneficiary view does not exist, for
                // example a position 3 result when only one view is shown.
                if (index != -1 && beneficiaryLayout.childCount > index) {
                    (beneficiaryLayout.getChildAt(index) as InPartItemView24).fillFromUserId(isIdFront, userIdVO)
                }
                return
            }
            // The front side fills the name and number, and the back side fills the dates. Empty
            // OCR fields leave the values already on the form untouched.
            if (isIdFront) {
                if (!TextUtils.isEmpty(userIdVO.name)) {
                    idNameInput.setValue(userIdVO.name)
                }
                if (!TextUtils.isEmpty(userIdVO.idNum)) {
                    idNumberInput.setValue(userIdVO.idNum)
                }
            } else {
                if (!TextUtils.isEmpty(userIdVO.startTime)) {
                    startTime = userIdVO.startTime!!
                    startTimeView.setValueText(userIdVO.startTime)
                }
                if (!TextUtils.isEmpty(userIdVO.endTime)) {
                    // This marker value checks the long-term radio. The group's listener then sets
                    // longTerm and hides the end date, and endTime keeps whatever it held before.
                    if (userIdVO.endTime == "长期") {
                        validityGroup.check(R.id.rb_all_time)
                    } else {
                        // Checking rb_time fires the listener, which clears longTerm and shows the
                        // end date view before the date is written.
                        validityGroup.check(R.id.rb_time)
                        endTime = userIdVO.endTime!!
                        endTimeView.setValueText(userIdVO.endTime)
                    }
                }
            }
        }

        /**
         * Stores params first, because fillFromCache dereferences it. The first beneficiary view
         * carries the add button, and added views carry a delete button. Adding stops at three
         * views, which lines up with OCR positions 1 to 3.
         */
        override fun bindParams(params: InPartParams) {
            this.params = params

            if (!params.is_final_benefit) {
                val beneficiaryView = InPartItemView24(context(), { position, isIdFront, imageUrl ->
                    onImageResult(position, isIdFront, imageUrl)
                }).apply {
                    setAddOrDel(true)
                    setOnAddOrDelClick { isAdd ->
                        if (isAdd) {
                            val benefiterView = InPartItemView24(context(), { position, isIdFront, imageUrl ->
                                onImageResult(position, isIdFront, imageUrl)
                            })
                            // The type is the 1-based slot of the new view. With one view present
                            // the new one becomes type 2, and with two present it becomes type 3.
                            benefiterView.setType(if (beneficiaryLayout.childCount == 1) {
                                2
                            } else {
                                3
                            })
                            benefiterView.setAddOrDel(false)
                            benefiterView.setOnAddOrDelClick { isDelView ->
                                if (!isDelView) {
                                    beneficiaryLayout.removeView(benefiterView)
                                    // Renumbers the views after a delete. Index 0 keeps its type,
                                    // and each later view at index i gets type i + 1. For example,
                                    // deleting the second of three moves the former third view to
                                    // index 1, where it becomes type 2.
                                    for (i in 1 until beneficiaryLayout.childCount) {
                                        (beneficiaryLayout.getChildAt(i) as InPartItemView24).setType(i + 1)
                                    }
                                    // Here "this" is the first beneficiary view. Its add button
                                    // comes back once there are fewer than three views.
                                    this.setAddEnabled(true)
                                }
                            }
                            beneficiaryLayout.addView(benefiterView)

                            // The third view fills the list, so the first view's add button is
                            // disabled.
                            if (beneficiaryLayout.childCount == 3) {
                                this.setAddEnabled(false)
                            }

                        }
                    }
                }

                beneficiaryLayout.addView(beneficiaryView)
            }
            // Runs after the first beneficiary view is added, because fillFromCache writes the
            // first cached beneficiary into child 0.
            fillFromCache()
        }

        /**
         * Requires an earlier bindParams call. The cache is updated before the next screen starts,
         * so that screen receives the same params object.
         */
        override fun onSaveSuccess() {
            val params = params!!
            params.updateFourthCache()
            InPartWeiXin25Activity.start(context(), params)
        }

        override fun bindViews(view: View) {
            tipContactIcon = view.findViewById(R.id.iv_tip_2)
            tipIdFrontIcon = view.findViewById(R.id.iv_tip_id_1)
            tipIdBackIcon = view.findViewById(R.id.iv_tip_id_2)
            idNameInput = view.findViewById(R.id.liv_id_name)
            idNumberInput = view.findViewById(R.id.liv_id_number)
            startTimeView = view.findViewById(R.id.liv_id_start_time)
            endTimeView = view.findViewById(R.id.liv_id_end_time)
            submitButton = view.findViewById(R.id.confirm)
            phoneInput = view.findViewById(R.id.liv_id_phone)
            emailInput = view.findViewById(R.id.liv_id_email)

            chooseIdFrontLayout = view.findViewById(R.id.rl_choose_id_1)
            chooseIdBackLayout = view.findViewById(R.id.rl_choose_id_2)
            frontValueTip = view.findViewById(R.id.value_tip_id_1)
            backValueTip = view.findViewById(R.id.value_tip_id_2)

            beneficiaryLayout = view.findViewById(R.id.ll_syr)

            contactTypeView = view.findViewById(R.id.liv_lxr_type)
            contactNameInput = view.findViewById(R.id.liv_lxr_name)
            contactIdInput = view.findViewById(R.id.liv_lxr_id)
            contactPhoneInput = view.findViewById(R.id.liv_lxr_phone)
            contactEmailInput = view.findViewById(R.id.liv_lxr_email)

            validityGroup = view.findViewById(R.id.rg_sfzyxq)


            // Opens the uploader and passes the current URL, or "" if there is none. On an OK
            // result with a non-empty "extra-data" string, it stores the URL, marks the slot as
            // uploaded and reports it as position 4, front side. A null intent or an empty URL
            // changes nothing.
            chooseIdFrontLayout.setOnClickListener {
                val intent = Intent(context(), UploaderImageActivity::class.java)
                intent.putExtra(UploaderImageActivity.tipKey, "上传法人/经营者身份证正面")
                intent.putExtra(UploaderImageActivity.urlKey, frontImageUrl ?: "")
                context().startActivityForOkResult(intent) {
                    it?.also {
                        val url = it.getStringExtra("extra-data")
                        if (null != url && !TextUtils.isEmpty(url)) {
                            frontImageUrl = url
                            frontValueTip.text = "已上传"
                            onImageResult(4, true, frontImageUrl!!)
                        }
                    }
                }
            }
            // Same flow as the front image, but stores backImageUrl and reports position 4 with
            // isIdFront false.
            chooseIdBackLayout.setOnClickListener {
                val intent = Intent(context(), UploaderImageActivity::class.java)
                intent.putExtra(UploaderImageActivity.tipKey, "上传法人/经营者身份证反面")
                intent.putExtra(UploaderImageActivity.urlKey, backImageUrl ?: "")
                context().startActivityForOkResult(intent) {
                    it?.also {
                        val url = it.getStringExtra("extra-data")
                        if (null != url && !TextUtils.isEmpty(url)) {
                            backImageUrl = url
                            backValueTip.text = "已上传"
                            onImageResult(4, false, backImageUrl!!)
                        }
                    }
                }
            }

            tipContactIcon.setOnClickListener {
                ConfirmDialog.Builder(context())
                        .setContent("联系人需在开户后进行签约，并接收日常重要管理信息和进行资金操作，请确定其为商户法定代表人或负责人。")
                        .setTitle("企业信息-联系人")
                        .build()
                        .show()
            }
            tipIdFrontIcon.setOnClickListener {
                // This cast relies on context() returning an Activity, which the uses above
                // already assume.
                TipDialog.Companion.showIdCardFrontTip(context() as Activity)
            }
            tipIdBackIcon.setOnClickListener {
                TipDialog.Companion.showIdCardBackTip(context() as Activity)
            }

            contactTypeView.setOnClickListener {
                // Opens a single-choice list of all contact types, with -1 passed as the initial
                // selection.
                val dialog = BottomListDialog.Companion.createSingle(UserLianXiType.valueList, -1)
                dialog.setOnSingleSelect { selectItem ->
                    contactType = selectItem
                    // Submit sends the stored type's id.
                    contactTypeView.setValueText(contactType!!.name)
                }
                dialog.show(context().supportFragmentManager)
            }

            // Must run after validityGroup and both date views are assigned above, because it
            // attaches listeners to them.
            initTimePickers()

            submitButton.setOnClickListener {
                submit()
            }
        }

        /**
         * 初始化有效期类型和日期选择器
         */
        private fun initTimePickers() {
            // 长期有效时隐藏结束日期
            validityGroup.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    // The long-term option hides the end date, and submit then sends an empty end
                    // time.
                    R.id.rb_all_time -> {
                        longTerm = true
                        endTimeView.visibility = View.GONE
                    }
                    R.id.rb_time -> {
                        longTerm = false
                        endTimeView.visibility = View.VISIBLE
                    }
                }
            }
            // Defaults to a fixed-term period. Checking it fires the listener, which sets longTerm
            // to false. fillFromCache may change this later.
            validityGroup.check(R.id.rb_time)
            startTimeView.setOnClickListener {
                val picker = DatePickerDialogWrapper(context())
                // Opens on the chosen start date, or on today if none is set.
                val startDate = if (startTime.isEmpty()) System.currentTimeMillis() else DateUtils.getDateFormatter().parse(startTime)!!.time
                // When an end date exists, the start picker cannot go past it, which keeps start
                // no later than end.
                if (endTime.isNotEmpty()) {
                    picker.setMaxDate(DateUtils.getDateFormatter().parse(endTime)!!.time)
                }
                // Month is zero-based from the picker, so a month of 0 is stored as "01".
                picker.initialize(startDate) { year, month, day ->
                    startTime = String.format("%04d-%02d-%02d", year, month + 1, day)
                    startTimeView.setValueText(startTime)
                }
                picker.show()
            }
            endTimeView.setOnClickListener {
                val picker = DatePickerDialogWrapper(context())
                val now = System.currentTimeMillis()
                if (startTime.isNotEmpty()) {
                    // The earliest end date is the later of today and the start date. If no start
                    // date is set, this code sets no minimum.
                    picker.setMinDate(now.coerceAtLeast(DateUtils.getDateFormatter().parse(startTime)!!.time))
                }
                // With no end date chosen, the picker opens on its own minDate.
                val endDate = if (endTime.isEmpty()) picker.minDate else DateUtils.getDateFormatter().parse(endTime)!!.time

                picker.initialize(endDate) { year, month, day ->
                    endTime = String.format("%04d-%02d-%02d", year, month + 1, day)
                    endTimeView.setValueText(endTime)
                }
                picker.show()
            }
        }

        /**
         * 提交
         */
        private fun submit() {
            // Fields are checked in display order, and each one is written to params as soon as it
            // passes. A later failure therefore leaves the earlier fields already set on params.
            val params = params ?: return
            if (TextUtils.isEmpty(frontImageUrl)) {
                ToastUtils.showWarning("请上传法人/经营者身份证正面")
                return
            }
            params.setId_just_img(frontImageUrl!!)

            if (TextUtils.isEmpty(backImageUrl)) {
                ToastUtils.showWarning("请上传法人/经营者身份证反面")
                return
            }
            params.setId_back_img(backImageUrl!!)

            // A name needs at least two characters.
            if (TextUtils.isEmpty(idNameInput.value) || idNameInput.value.length < 2) {
                ToastUtils.showWarning("请输入合法的法人/经营者身份证姓名")
                return
            }
            params.setOperator_name(idNameInput.value)

            if (TextUtils.isEmpty(idNumberInput.value) || !Pattern.matches(FileUtils.ID_CARD_REGEX, idNumberInput.value)) {
                ToastUtils.showWarning("请输入合法的法人/经营者身份证号")
                return
            }
            params.setOperator_no(idNumberInput.value)

            if (TextUtils.isEmpty(startTime)) {
                ToastUtils.showWarning("请选择有效期限开始日期")
                return
            }
            // The start date is sent as the string form of the value from DateUtils.parseTime.
            // fillFromCache turns that number back into a date string.
            var startLongTime = DateUtils.parseTime(startTime, DateUtils.getDateFormatter())
            params.setOperator_strat_time(startLongTime.toString())

            // Type 2 means long-term and 1 means fixed-term. fillFromCache treats 2 as long-term
            // when it restores the form.
            params.setId_card_type(if (longTerm) 2 else 1)

            // Stays empty for a long-term card, so the end time is always set even when no end
            // date applies.
            var endTimeText = ""
            if (!longTerm) {
                if (TextUtils.isEmpty(endTime)) {
                    ToastUtils.showWarning("请选择有效期限结束日期")
                    return
                }
                val endLongTime = DateUtils.parseTime(endTime, DateUtils.getDateFormatter())
                // Only a start later than the end is rejected, so equal dates pass.
                if (startLongTime > endLongTime) {
                    ToastUtils.showWarning("开始时间必须小于结束时间")
                    return
                }
                endTimeText = endLongTime.toString()
            }
            params.setOperator_end_time(endTimeText)

            // The phone number is checked only for a length of 11 characters.
            if (TextUtils.isEmpty(phoneInput.value) || phoneInput.value.length != 11) {
                ToastUtils.showWarning("请输入合法的法人/经营者手机号码")
                return
            }
            params.setOperator_phone(phoneInput.value)

            if (TextUtils.isEmpty(emailInput.value) || !Pattern.matches(FileUtils.EMAIL_REGEX, emailInput.value)) {
                ToastUtils.showWarning("请输入合法的法人/经营者邮箱")
                return
            }
            params.setOperator_email(emailInput.value)

            // Each beneficiary view checks itself through isInvalid. At the first invalid view,
            // submit returns without a warning of its own, and setBenefiter is not called.
            if (beneficiaryLayout.childCount > 0) {
                val beneficiaries = ArrayList<InPartParams.Benefiter>()
                for (i in 0 until beneficiaryLayout.childCount) {
                    val beneficiaryView = beneficiaryLayout.getChildAt(i) as InPartItemView24
                    val isInvalid = beneficiaryView.isInvalid()
                    if (isInvalid) {
                        return
                    }
                    beneficiaries.add(beneficiaryView.getBenefiter())
                }
                params.setBenefiter(beneficiaries)
            }
            // The contact type is required. Its type value is what gets sent.
            val contactType = contactType ?: run {
                ToastUtils.showWarning("请选择联系人类型")
                return
            }
            params.setContacts_type(contactType.type)

            if (TextUtils.isEmpty(contactNameInput.value) || contactNameInput.value.length < 2) {
                ToastUtils.showWarning("请输入合法的法人/经营者身份证姓名")
                return
            }
            params.setRc_name(contactNameInput.value)

            if (TextUtils.isEmpty(contactIdInput.value) || !Pattern.matches(FileUtils.ID_CARD_REGEX, contactIdInput.value)) {
                ToastUtils.showWarning("请输入合法的联系人身份证号")
                return
            }
            params.setId_card(contactIdInput.value)

            if (TextUtils.isEmpty(contactPhoneInput.value) || contactPhoneInput.value.length != 11) {
                ToastUtils.showWarning("请输入合法的联系人手机号码")
                return
            }
            params.setRc_phone(contactPhoneInput.value)

            if (TextUtils.isEmpty(contactEmailInput.value) || !Pattern.matches(FileUtils.EMAIL_REGEX, contactEmailInput.value)) {
                ToastUtils.showWarning("请输入合法的联系人邮箱")
                return
            }
            params.setRc_email(contactEmailInput.value)
            // Passes the assembled result of getFourthParams to showInPartParams. A later
            // successful save arrives through onSaveSuccess.
            params.getFourthParams().also {
                showInPartParams(it)
            }
        }


        /**
         * Restores a previously saved form from InPartCacheHolder. Each field is restored only
         * when its cached value is non-empty or valid, so a partial cache leaves the other fields
         * as they are.
         */
        fun fillFromCache() {
            InPartCacheHolder.INSTANCE.inPartCache?.also { param ->
                param.param?.also {
                    if (!TextUtils.isEmpty(it.id_just_img)) {
                        frontImageUrl = it.id_just_img
                        frontValueTip.text = "已上传"
                    }

                    if (!TextUtils.isEmpty(it.id_back_img)) {
                        backImageUrl = it.id_back_img
                        backValueTip.text = "已上传"
                    }

                    if (!TextUtils.isEmpty(it.operator_name)) {
                        idNameInput.setValue(it.operator_name)
                    }

                    if (!TextUtils.isEmpty(it.operator_no)) {
                        idNumberInput.setValue(it.operator_no)
                    }

                    // The start time is restored only when it is numeric and positive. Zero,
                    // negative and non-numeric values are skipped.
                    if (it.operator_strat_time?.toLongOrNull() != null) {
                        if (it.operator_strat_time!!.toLong() > 0) {
                            startTime = DateUtils.formatTime(it.operator_strat_time!!.toLong(), DateUtils.getDateFormatter())
                            startTimeView.setValueText(startTime)
                        }
                    }

                    // Any value other than 2, including null, selects fixed-term and then restores
                    // the end time under the same numeric and positive rule.
                    if (it.id_card_type != null && it.id_card_type == 2) {
                        validityGroup.check(R.id.rb_all_time)
                    } else {
                        validityGroup.check(R.id.rb_time)
                        if (it.operator_end_time?.toLongOrNull() != null) {
                            if (it.operator_end_time!!.toLong() > 0) {
                                endTime = DateUtils.formatTime(it.operator_end_time!!.toLong(), DateUtils.getDateFormatter())
                                endTimeView.setValueText(endTime)
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(it.operator_phone)) {
                        phoneInput.setValue(it.operator_phone)
                    }

                    if (!TextUtils.isEmpty(it.operator_email)) {
                        emailInput.setValue(it.operator_email)
                    }

                    // Assumes bindParams has already set params, which holds because bindParams
                    // calls this method.
                    params!!.also { params ->
                        if (!params.is_final_benefit) {
                            var index = 0
                            val beneficiaries = it.benefiter
                            if (null != beneficiaries) {
                                for (beneficiary in beneficiaries) {
                                    // The first cached beneficiary fills the view created in
                                    // bindParams. Each later one gets a new view with a delete
                                    // button.
                                    if (index == 0) {
                                        val beneficiaryView = (beneficiaryLayout.getChildAt(0) as InPartItemView24)
                                        beneficiaryView.setBenefiter(beneficiary)
                                    } else {
                                        val beneficiaryView = InPartItemView24(context(), { position, isIdFront, imageUrl ->
                                            onImageResult(position, isIdFront, imageUrl)
                                        })
                                        // Uses the same slot numbering as the add button: 2 when
                                        // one view exists, otherwise 3.
                                        beneficiaryView.setType(if (beneficiaryLayout.childCount == 1) {
                                            2
                                        } else {
                                            3
                                        })
                                        beneficiaryView.setAddOrDel(false)
                                        // This delete handler reaches the first view through child
                                        // 0 to re-enable its add button, because here "this" is
                                        // not that view.
                                        beneficiaryView.setOnAddOrDelClick { isDelView ->
                                            if (!isDelView) {
                                                beneficiaryLayout.removeView(beneficiaryView)
                                                for (i in 1 until beneficiaryLayout.childCount) {
                                                    (beneficiaryLayout.getChildAt(i) as InPartItemView24).setType(i + 1)
                                                }
                                                (beneficiaryLayout.getChildAt(0) as InPartItemView24).setAddEnabled(true)
                                            }
                                        }
                                        beneficiaryView.setBenefiter(beneficiary)
                                        beneficiaryLayout.addView(beneficiaryView)
                                    }
                                    index++
                                }
                                // If the cache fills all three slots, the add button on the first
                                // view is disabled, just as in the add path.
                                if (beneficiaryLayout.childCount == 3) {
                                    (beneficiaryLayout.getChildAt(0) as InPartItemView24).setAddEnabled(false)
                                }
                            }
                        }
                    }
                    // The cached contacts_type is matched against each type's id. An unknown
                    // or missing value leaves contactType unset, so submit asks for it.
                    val lxrType = UserLianXiType.valueList.find { type ->
                        type.type == it.contacts_type
                    }
                    lxrType?.also { userLianXiType ->
                        contactType = userLianXiType
                        contactTypeView.setValueText(contactType!!.name)
                    }

                    if (!TextUtils.isEmpty(it.rc_name)) {
                        contactNameInput.setValue(it.rc_name)
                    }

                    if (!TextUtils.isEmpty(it.id_card)) {
                        contactIdInput.setValue(it.id_card)
                    }

                    if (!TextUtils.isEmpty(it.rc_phone)) {
                        contactPhoneInput.setValue(it.rc_phone)
                    }

                    if (!TextUtils.isEmpty(it.rc_email)) {
                        contactEmailInput.setValue(it.rc_email)
                    }

                }
            }

        }
    }

}
