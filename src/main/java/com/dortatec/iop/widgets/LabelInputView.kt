/*
 * Builds a labelled text field from an inflated layout holding label, need_fill and input views.
 * The constructor sets it up once from styled attributes: label text and width, hint, required
 * marker, keyboard type, length limit and a cap on decimal places. After that, callers read and
 * change it through inputView, value and the setters. A subclass may supply another layout by
 * overriding getLayout, but that layout must still contain those three ids.
 */
package com.dortatec.iop.widgets

import com.dortatec.iop.R

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dortatec.iop.support.getTextString

/**
 * 标签文本输入类
 *
 * - 支持尺寸设定: labelWidth
 */
open class LabelInputView(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs) {

    private val needFillView: TextView
    private val labelView: TextView
    val inputView: EditText

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.LabelInputView)
        val label = ta.getString(1)
        val hint = ta.getString(0)
        val needFill = ta.getBoolean(6, false)  //是否必填
        val textType = ta.getInt(2, 0)  //文本类型
        val maxLength = ta.getInt(5, -1)
        val decimalPlaces = ta.getInt(4, -1)
        val labelWidth = ta.getDimensionPixelSize(3, -1)
        ta.recycle()
        // Inflates into this LinearLayout as root, so the views found below are children of this
        // view.
        View.inflate(context, this.getLayout(), this)
        findViewById<TextView>(R.id.label).apply { 
            this.text = label
            // A width of -1, meaning no attribute, keeps the layout's own width. A positive pixel
            // value is used as given. A value of 0 is first set and then replaced by WRAP_CONTENT.
            if (labelWidth != -1) {
                this.layoutParams.width = labelWidth
            }
            if (labelWidth == 0) {
                this.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        needFillView = findViewById<TextView>(R.id.need_fill)
        labelView = findViewById<TextView>(R.id.label)
        inputView = findViewById<EditText>(R.id.input).apply {
            this.hint = hint
            // Type 1 masks the text as a password, 2 gives a phone keyboard, 3 whole numbers and 4
            // decimals; 0 or any other value gives plain text.
            when (textType) {
                3 -> this.inputType = InputType.TYPE_CLASS_NUMBER
                1 ->{
                    this.transformationMethod = PasswordTransformationMethod()
                    this.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                2 ->this.inputType = InputType.TYPE_CLASS_PHONE
                4 ->this.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                else -> this.inputType = InputType.TYPE_CLASS_TEXT
            }
        }

        // INVISIBLE rather than GONE, so the marker keeps its space in the layout even when the
        // field is optional.
        needFillView.visibility = if (needFill) View.VISIBLE else View.INVISIBLE
        if (maxLength != -1) {
            // Assigning the array replaces any filters already set on the field with this single
            // length filter.
            inputView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        }
        if(decimalPlaces!=-1){
            inputView.addTextChangedListener(object :TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Cuts off anything more than decimalPlaces characters after the first dot. With
                // decimalPlaces 2, "3.14159" has its dot at 1, and 1+2+1=4 is less than 7, so the
                // text becomes "3.14" and the cursor moves to the end. setText fires this watcher
                // again, but the shorter text is within the limit, so it stops.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val text = s.toString()
                    if(text.contains(".")){
                        val index = text.indexOf(".")
                        if(index+decimalPlaces+1<text.length){
                            val newText = text.substring(0,index+decimalPlaces+1)
                            inputView.setText(newText)
                            inputView.setSelection(newText.length)
                        }

                    }
                }
            })
        }
    }

    /**
     * 设置输入框类型为数字时，键盘为小数类型
     */
    fun setDecimalInputType() {
        inputView.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }
    fun setNumberInputType(){
        inputView.inputType = InputType.TYPE_CLASS_NUMBER
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own fields are
     * initialised and must not rely on them.
     */
    protected open fun getLayout() = R.layout.view_label_input

    /**
     * Read from the field anew on each access.
     */
    val value: String
        get() = inputView.getTextString()

    fun setHint(hint: String) {
        inputView.hint = hint
    }

    fun setTitle(title: String) {
        labelView.text = title
    }

    fun setValue(value: String?) {
        inputView.setText(value)
    }

    /**
     * 设置View是否显示为禁用属性
     */
    fun setViewEnabled(enabled: Boolean) {
        // Greys the marker and label when disabled. The EditText is disabled separately, because
        // disabling a ViewGroup does not disable its children.
        needFillView.setTextColor(ContextCompat.getColor(context,
                if (!enabled) R.color.text_light_grey
                else R.color.text_default_black))
        labelView.setTextColor(ContextCompat.getColor(context,
                if (!enabled) R.color.text_light_grey
                else R.color.text_default_black))
        isEnabled = enabled
        inputView.isEnabled = enabled
    }
}
