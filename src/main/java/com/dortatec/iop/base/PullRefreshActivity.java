package com.dortatec.iop.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.base.activity.GeneralToolbarActivity;
import com.dortatec.iop.widgets.RefreshHeaderView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The other version's pull-to-refresh screen base, written over the current toolbar base with the members its
 * screens use: the old hooks run from onCreate in the old order (layout, views, data), setLayout sets the layout and
 * title, and initRefreshLayout joins the layout's PtrFrameLayout (R.id.ptr_layout) to onRefresh with the refresh
 * header the current screens use.
 * The old screens name the same hooks in two ways: the other names (configureLayout, setupComponents, initContent,
 * onRefreshBegin, setContentLayout, ptrFrameLayout) run from the same places, and the old toolbar's left and right
 * actions (setLeftClickListener, setOnActionListener) are the current toolbar's back and right icon.
 */
public abstract class PullRefreshActivity extends GeneralToolbarActivity {

    /** Set by initRefreshLayout. */
    protected PtrFrameLayout refreshLayout;

    /** The same frame, under the name the other screens use. */
    protected PtrFrameLayout ptrFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initViews();
        initData(savedInstanceState);
    }

    /** Each hook runs its other name unless the screen answers this one. */
    protected void initLayout() {
        configureLayout();
    }

    protected void initViews() {
        setupComponents();
    }

    protected void initData(Bundle savedInstanceState) {
        initContent(savedInstanceState);
    }

    /** A pull, or refreshLayout.autoRefresh(), began; the screen calls refreshLayout.refreshComplete() when done. */
    protected void onRefresh(PtrFrameLayout frame) {
        onRefreshBegin(frame);
    }

    protected void configureLayout() {
    }

    protected void setupComponents() {
    }

    protected void initContent(Bundle savedInstanceState) {
    }

    protected void onRefreshBegin(PtrFrameLayout frame) {
    }

    /**
     * Declared for the old screens, which answer them; the current toolbar takes its colour from the skin and shows
     * no options menu, so this base reads neither.
     */
    protected abstract int getThemeColor();

    protected int getMenuRes() {
        return 0;
    }

    /** The old refresh header's colour; the current header keeps its own, so it is not read either. */
    protected int getHeaderColor() {
        return 0;
    }

    /**
     * The layout (with the toolbar) and the title. The two last arguments set the old toolbar, which the current
     * one has no counterpart for.
     */
    protected void setLayout(int layoutRes, int titleRes, int toolbarArg1, int toolbarArg2) {
        setContentView(layoutRes);
        setTitle(titleRes);
    }

    /** setLayout under its other name; the last argument set the old toolbar. */
    protected void setContentLayout(int layoutRes, int titleRes, int toolbarArg) {
        setLayout(layoutRes, titleRes, toolbarArg, 0);
    }

    protected void initRefreshLayout() {
        refreshLayout = (PtrFrameLayout) findViewById(R.id.ptr_layout);
        ptrFrameLayout = refreshLayout;
        RefreshHeaderView header = new RefreshHeaderView(this);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh(frame);
            }
        });
    }

    /** The toolbar's back icon calls the listener instead of finishing the screen. */
    protected void setLeftClickListener(final LeftClickListener listener) {
        enableLeftBackAction(new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                listener.onLeftClickListener(view);
                return Unit.INSTANCE;
            }
        });
    }

    /** The toolbar's right icon (getRightIcon) calls the listener. */
    protected void setOnActionListener(final OnActionListener listener) {
        setRightIcon(getRightIcon(), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                listener.onRightImageClickListener(view);
                return Unit.INSTANCE;
            }
        });
    }

    /** The right action's icon; a screen with a right action names its own. */
    protected int getRightIcon() {
        return R.drawable.ic_more;
    }

    /** Goes back to the screen of that class, an open one brought forward with those above it closed, and closes this one. */
    protected void backToActivity(Class<?> screen) {
        startActivity(new Intent(this, screen).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    public interface LeftClickListener {
        void onLeftClickListener(View view);
    }

    public interface OnActionListener {
        void onRightImageClickListener(View view);
    }
}
