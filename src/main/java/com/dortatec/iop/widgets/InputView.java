/*
 * Compound form field that inflates layout_input_view and reads the InputView styleable to set the
 * label, description, required star, divider and trailing arrow. An inputType code then picks the
 * EditText's filters or keyboard type. Callers may attach any object with setRealData. getRealData
 * returns that object, or the typed text when none is set. When the arrow is shown the EditText is
 * disabled, so its content can only come from setInputText.
 */
package com.dortatec.iop.widgets;

import com.dortatec.iop.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;


/**
 * 输入控件
 *
 */
public final class InputView extends FrameLayout {

    private EditText contentEdit;

    /** 真实数据 */
    private Object realData;

    public InputView(Context context) {
        super(context);
        initView(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public InputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * 初始化布局
     * */
    private void initView (Context context, AttributeSet attrs){
        // Inflated with a null root and attached later by addView, so the inflated tree becomes
        // the single child of this FrameLayout.
        View view = View.inflate(context, R.layout.layout_input_view, null);
        TextView tvStar = view.findViewById(R.id.tv_star);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvDes = view.findViewById(R.id.tv_des);
        View viewLine = view.findViewById(R.id.view_line);
        contentEdit = view.findViewById(R.id.et_content);
        ImageView ivMore = view.findViewById(R.id.iv_more);
        //获取属性
        TypedArray mTypeArray = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        //是否显示*
        boolean starIsShow = mTypeArray.getBoolean(6, false);

        // Attributes are read by position in R.styleable.InputView; each index must match
        // that array.
        String nameString = mTypeArray.getString(5);

        // The description is applied only when present, so the layout's own default text stays
        // otherwise.
        String descString = mTypeArray.getString(1);

        // The default limit is 30 characters. Cases 1 and 5 below replace this whole filter array,
        // which is why they add the LengthFilter again next to their character filter.
        int textLength = mTypeArray.getInt(4,30);
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(textLength)});

        boolean viewLineIsShow = mTypeArray.getBoolean(3,true);

        boolean ivMoreIsShow = mTypeArray.getBoolean(0,false);

        // A code of 0, or any value not listed below, falls to the default branch.
        int inputType = mTypeArray.getInt(2,0);

        // A null string would clear the layout's text, so it is skipped.
        if (descString!=null){
            tvDes.setText(descString);
        }

        tvName.setText(nameString);

        if (starIsShow){
            tvStar.setVisibility(VISIBLE);
        }else {
            tvStar.setVisibility(GONE);
        }

        if (viewLineIsShow){
            viewLine.setVisibility(VISIBLE);
        }else {
            viewLine.setVisibility(GONE);
        }

        // Showing the arrow disables the field entirely, so taps no longer open the keyboard. The
        // arrow branch and the plain branch always set both flags, so neither state leaks from the
        // XML.
        if (ivMoreIsShow){
            ivMore.setVisibility(VISIBLE);
            contentEdit.setClickable(false);
            contentEdit.setEnabled(false);
        }else {
            ivMore.setVisibility(GONE);
            contentEdit.setClickable(true);
            contentEdit.setEnabled(true);
        }

        switch (inputType){
            case 1:
                // The character filter runs first. A rejected insertion is emptied before the
                // length check sees it.
                contentEdit.setFilters(new InputFilter[]{AlphanumericInputFilter.INSTANCE,new InputFilter.LengthFilter(textLength)});
                break;
            //整数
            case 2:
                // Cases 2 and 3 are handled identically: a digit keyboard with no sign or decimal
                // point.
                contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 3:
                contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            //小数
            case 4:
                // The decimal flag only takes effect combined with TYPE_CLASS_NUMBER.
                contentEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                break;
            case 5:
                contentEdit.setFilters(new InputFilter[]{MixedInputFilter.INSTANCE, new InputFilter.LengthFilter(textLength)});
                break;
            default:
                // Multi-line text with top gravity and wrapping instead of horizontal scrolling,
                // suited to longer free-form entries.
                contentEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                contentEdit.setGravity(Gravity.TOP) ;
                contentEdit.setSingleLine(false) ;
                contentEdit.setHorizontallyScrolling(false);
        }

        // Recycled only after every attribute has been read, since the TypedArray must not be used
        // afterwards.
        mTypeArray.recycle();
        addView(view);
    }

    /**
     * 设置真实数据
     * */
    public void setRealData(Object data) {
        this.realData = data;
    }

    /**
     * 获取真实结果
     * */
    public Object getRealData(){
        // With no object attached, the field reports what is currently in the EditText, for
        // example "12" typed by hand.
        if (realData==null){
            return getInputText();
        }else {
            return realData;
        }
    }

    /**
     * 设置输入内容
     * */
    public void setInputText(String content){
        if (contentEdit!=null){
            contentEdit.setText(content);
        }
    }

    /**
     * 获取输入内容
     * */
    public String getInputText(){
        // Always returns a String, which is empty when nothing was entered.
        return contentEdit.getText().toString();
    }
}
