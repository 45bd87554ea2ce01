/*
 * Builds a compound row that inflates a label TextView and a value TextView into itself. The label
 * text comes from a styled attribute, and the row gets fixed horizontal and vertical padding.
 * Callers can replace the label by resource or by string. Values are shown either with optional
 * hiding of the whole row when empty, through showValue, or with forced visibility, through
 * setValue.
 */
package com.dortatec.iop.manager.fleet.detail;

import com.dortatec.iop.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;


/**
 * 标签与值的详情视图
 */
public final class DetailView
        extends LinearLayout {

    private final TextView labelView;

    private final TextView valueView;

    public DetailView(Context context) {
        this(context, null, 0);
    }

    public DetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 of the DetailView styleable is read as the label, and the TypedArray is recycled
        // right away, before any child view is looked up.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.DetailView);
        String label = arr.getString(0);
        arr.recycle();
        // init
        inflate(context, R.layout.view_auth_detail, this);
        // The inflated layout must contain views with the ids label and value; the null checks
        // fail fast if either is missing.
        View findViewById = findViewById(R.id.label);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.label)");
        labelView = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.value);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.value)");
        valueView = (TextView) findViewById2;
        labelView.setText(label);
        // Both sides get the same horizontal padding, and top and bottom share a separate vertical
        // padding.
        int hp = getResources().getDimensionPixelSize(R.dimen.common_padding);
        int vp = getResources().getDimensionPixelSize(R.dimen.detail_vertical_padding);
        setPadding(hp, vp, hp, vp);
    }

    /**
     * 设置提示值
     */
    public final void setLabel(int resId) {
        labelView.setText(resId);
    }

    /**
     * 设置提示值
     */
    public final void setLabel(String label) {
        labelView.setText(label);
    }

    /**
     * 默认参数形式：mask 含 2 时 updateVisibility 取默认值 true
     */
    public static void showValue$default(DetailView view, String value, boolean updateVisibility, int mask, Object marker) {
        // Only bit 2 of mask is tested; when it is set, updateVisibility is forced to true
        // whatever was passed. For example, mask 2 with false gives 2 & 2 = 2, so the row hides
        // itself when the value is empty.
        view.showValue(value, (mask & 2) != 0 ? true : updateVisibility);
    }

    /**
     * 显示值，并可按值是否为空更新自身可见性。
     */
    public final void showValue(String value, boolean updateVisibility) {
        valueView.setText(value);
        if (updateVisibility) {
            // An empty or null value sets GONE, so the row takes no space; a non-empty value makes
            // it visible again.
            setVisibility(!TextUtils.isEmpty(value)
                    ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置值，自动显示
     */
    public final void setValue(int resId) {
        valueView.setText(resId);
        // Unlike showValue, this always makes the row visible, whatever the resource text is.
        setVisibility(VISIBLE);
    }
}
