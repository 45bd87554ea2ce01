/*
 * Base for screens with a toolbar. Once the view exists, initToolbar finds the toolbar, applies
 * the overridable background and title colors, and keeps the title, left and right text views. The
 * setters write into those kept views and do nothing if onViewCreated has not run yet, if the
 * layout has no toolbar, or if it lacks a left or right view. Like RecyclerFragment, it keeps its
 * own view-id cache and clears it when the view is destroyed.
 */
package com.dortatec.iop.base.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.dortatec.iop.R;

import java.util.HashMap;

/**
 * 带Toolbar的Fragment基类.
 */
public class ToolbarFragment extends BaseFragment {

    private TextView titleView;
    private TextView leftView;
    private TextView rightView;
    private HashMap viewCache;

    protected final int getColor(int colorRes) {
        // With a null theme the color is resolved without theme attributes.
        return ResourcesCompat.getColor(this.getResources(), colorRes, null);
    }

    public int getTitleColor() {
        return this.getColor(R.color.text_default_black);
    }

    public int getToolbarBackgroundColor() {
        // As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white; subclasses override this for
        // another color.
        return -1;
    }

    private final void setIconButton(TextView view, int iconRes, Function1<? super View, Unit> listener) {
        // The text is cleared so only the icon shows, and the icon is always placed as the left
        // compound drawable.
        view.setText((CharSequence) null);
        Drawable icon = solid.ren.skinlibrary.utils.SkinResourcesUtils.getDrawable(iconRes);
        Intrinsics.checkExpressionValueIsNotNull(icon, "icon");
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        // A null listener removes any earlier click handler.
        view.setOnClickListener(listener != null ? new LambdaClickListener(listener) : null);
    }

    private final void initToolbar(View rootView) {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(this.getToolbarBackgroundColor());
            // Unlike the left and right views, the title is not null-checked, so a toolbar without
            // a title child throws here.
            TextView title = (TextView) toolbar.findViewById(R.id.title);
            title.setTextColor(this.getTitleColor());
            this.titleView = title;
            this.leftView = (TextView) toolbar.findViewById(R.id.left);
            this.rightView = (TextView) toolbar.findViewById(R.id.right);
        }

    }

    @Override
    public View getCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cacheView = (View) this.viewCache.get(viewId);
        if (cacheView == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            cacheView = rootView.findViewById(viewId);
            this.viewCache.put(viewId, cacheView);
        }

        return cacheView;
    }

    @Override
    public void clearViewCache() {
        if (null != this.viewCache) {
            viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    protected final void setRightButton(int textRes, Function1<? super View, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        TextView v = this.rightView;
        if (v != null) {
            v.setText(textRes);
            // The right button stays a text button, while setLeftButton sets an icon through
            // setIconButton.
            v.setOnClickListener(new FunctionClickListener(listener));
        }

    }

    protected final void setRightTextColor(int color) {
        TextView v = this.rightView;
        if (v != null) {
            v.setTextColor(color);
        }

    }

    protected final void setLeftButton(int iconRes, Function1<? super View, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        TextView v = this.leftView;
        if (v != null) {
            this.setIconButton(v, iconRes, listener);
        }

    }

    /**
     * If this is called before onViewCreated, the title is dropped, not kept for later.
     */
    public final void setTitle(CharSequence title) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        TextView v = this.titleView;
        if (v != null) {
            v.setText(title);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.initToolbar(view);
    }

}
