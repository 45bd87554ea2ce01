/*
 * Compound row view that inflates a fixed layout and sets its star marker, name, description,
 * divider line and more arrow from XML attributes. Every constructor funnels into initView, which
 * applies those attributes once; after that, only the content text and a separately stored value
 * change. The shown text and the value from getRealData are independent, so a caller can display
 * one string while holding another.
 */
package com.dortatec.iop.feedback.upload;

import com.dortatec.iop.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;


/**
 * 选择输入框
 */

public final class ChooseTextView extends FrameLayout {
    /**
     * Kept as a field because it is the only child updated after construction.
     */
    private TextView tv_content;

    public ChooseTextView(Context context) {
        super(context);
        initView(context, null);
    }

    public ChooseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ChooseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public ChooseTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        // The layout is inflated without a parent and attached with addView at the end of
        // initView, so it sits inside this FrameLayout.
        View view = View.inflate(context, R.layout.layout_choose_textview, null);

        TextView tv_star = (TextView) view.findViewById(R.id.tv_star);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_des = (TextView) view.findViewById(R.id.tv_des);

        View iv_more = view.findViewById(R.id.iv_more);
        View view_line = view.findViewById(R.id.view_line);

        tv_content = (TextView) view.findViewById(R.id.tv_comments_content);

        // Attributes are read by position in R.styleable.ChooseTextView: 0 description, 1
        // line, 2 more arrow, 3 name, 4 star. Reordering that array changes every read below.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChooseTextView);
        // Defaults: the star stays hidden unless set, while the line and the arrow show unless
        // turned off.
        boolean showStar = ta.getBoolean(4, false);
        String name = ta.getString(3);
        String des = ta.getString(0);
        boolean isShowMore = ta.getBoolean(2, true);
        boolean hasLine = ta.getBoolean(1, true);
        // With no description attribute, the layout's own text is left in place.
        if (des != null) {
            tv_des.setText(des);
        }

        tv_name.setText(name);
        // A hidden star uses INVISIBLE and keeps its space, while the line and arrow use GONE and
        // give up theirs.
        if (showStar) {
            tv_star.setVisibility(VISIBLE);
        } else {
            tv_star.setVisibility(INVISIBLE);
        }
        if (hasLine) {
            view_line.setVisibility(VISIBLE);
        } else {
            view_line.setVisibility(GONE);
        }
        if (isShowMore) {
            iv_more.setVisibility(VISIBLE);
        } else {
            iv_more.setVisibility(GONE);
        }
        // The TypedArray is recycled only after every attribute above has been read from it.
        ta.recycle();
        addView(view);
    }

    /**
     * Returns the shown text as a String, which can differ from getRealData.
     */
    public String getInputText() {
        return (tv_content != null ? tv_content.getText() : null).toString();
    }

    public String getRealData() {
        return realData;
    }

    /**
     * Null until setRealData is called; it is never derived from the shown text.
     */
    private String realData;

    /**
     * Setting the text also switches its color to #333333.
     */
    public void setInputText(String content) {
        if (tv_content != null) {
            tv_content.setText(content);
        }
        tv_content.setTextColor(Color.parseColor("#333333"));
    }

    public void setRealData(String data) {
        realData = data;
    }
}
