/*
 * Hosts a bottom-anchored, full-width dialog with the goods-change order form, and opens the
 * payment screen once an order is created. Companion.newInstance stores the goods parameters in
 * the arguments, and onViewCreated binds the views through viewCallback, links it to presenter and
 * hands those parameters back to it. The view callback routes loading and dismiss requests to a
 * LoadingDialog built on first use and to the dialog itself. The presenter subclass reacts to a
 * created order by starting PayOrderActivity. onDestroy hides the loading dialog and cancels the
 * presenter's pending requests.
 */
package com.dortatec.iop.profile.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.ChangeGoodsParams;
import com.dortatec.iop.manager.goods.order.PayOrderActivity;
import com.dortatec.iop.widgets.dialog.LoadingDialog;

import java.util.HashMap;

/**
 * Bottom dialog for changing goods. Create it through Companion.newInstance, because buyParams is
 * put into the arguments only there and onViewCreated reads it back.
 */
public final class ChangeGoodsDialog extends AppCompatDialogFragment {
    public static final Companion Companion = new Companion(null);
    private ChangeGoodsParams buyParams;
    private HashMap viewCache;
    /**
     * Must stay above presenter, because field initializers run in textual order and the
     * presenter's constructor receives this object; declared after it, the presenter would get
     * null.
     */
    private final GoodsOrderView viewCallback = (GoodsOrderView) new GoodsOrderView() {
        @Override
        public void dismissLoading() {
            ChangeGoodsDialog.this.hideLoading();
        }

        @Override
        public void showLoading(int message) {
            // The int overload shows a message in the loading dialog rather than only showing it,
            // as the boolean overload below does.
            ChangeGoodsDialog.this.showMessage(message);
        }

        @Override
        public void showLoading(boolean flag) {
            ChangeGoodsDialog.this.showLoading();
        }

        @Override
        public void dismiss() {
            ChangeGoodsDialog.this.dismiss();
        }

        @Override
        public Context getContext() {
            Context context = ChangeGoodsDialog.this.getContext();
            // Throws once the fragment is detached, so callbacks that arrive after detachment fail
            // here instead of returning null.
            if (context == null) {
                Intrinsics.throwNpe();
            }

            return context;
        }
    };
    /**
     * Opens PayOrderActivity with the new order number, then calls dismiss(). The fragment must still be
     * attached here.
     */
    private final ChangeGoodsPresenter.AbstractChangeGoodsPresenter presenter = new ChangeGoodsPresenter.AbstractChangeGoodsPresenter(
            this.viewCallback) {
        public void onOrderCreated(String orderNo) {
            Intrinsics.checkParameterIsNotNull(orderNo, "orderNo");
            PayOrderActivity.Companion launcher = PayOrderActivity.Companion;
            Context context = ChangeGoodsDialog.this.getContext();
            if (context == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
            // Starts the payment screen before dismissing, while the context is still available.
            launcher.start(context, orderNo);
            ChangeGoodsDialog.this.dismiss();
        }
    };
    /**
     * Filled in the constructor; the LoadingDialog is only built on the first getLoadingDialog
     * call, which needs an attached activity.
     */
    private final Lazy loadingDialog;


    /**
     * 加载对话框
     */
    private final LoadingDialog getLoadingDialog() {
        Lazy lazy = this.loadingDialog;
        KProperty property = loadingDialogProperties[0];
        return (LoadingDialog) lazy.getValue();
    }


    /**
     * Every loading helper goes through getLoadingDialog, so whichever runs first creates the
     * dialog.
     */
    public final void showMessage(int message) {
        getLoadingDialog().showMessage(message, false);
    }

    public final void show(FragmentManager manager) {
        super.show(manager, this.getTag());
    }

    public final void showLoading() {
        this.getLoadingDialog().show();
    }

    public final void hideLoading() {
        this.getLoadingDialog().dismiss();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is STYLE_NO_TITLE, combined with the BottomDialog theme.
        this.setStyle(1, R.style.BottomDialog);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.dialog_change_my_goods, container, false);
    }

    public void onDestroy() {
        super.onDestroy();
        // If loading was never shown, this call creates the dialog just to dismiss it, which still
        // works because the activity is attached during onDestroy.
        this.hideLoading();
        // Cancels in-flight requests so their handlers do not reach this destroyed fragment.
        this.presenter.unsubscribeAll();
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public void onDismiss(DialogInterface di) {
        super.onDismiss(di);
    }

    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        Window window = dialog.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the window spans the screen width and
        // sizes to its content; gravity 80 is Gravity.BOTTOM.
        attributes.width = -1;
        attributes.height = -2;
        attributes.gravity = 80;
        window.setAttributes(attributes);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Views are bound and the presenter is linked before the goods parameters arrive, so
        // bindGoodsParams can use both.
        this.viewCallback.bindViews(view);
        this.viewCallback.setPresenter(this.presenter);
        GoodsOrderView callback = this.viewCallback;
        // Arguments are only set by newInstance; a dialog created with the plain constructor has
        // no Bundle and fails here.
        this.buyParams = getArguments().getParcelable("buyParams");
        ChangeGoodsParams params = this.buyParams;
        // Throws when the Bundle lacks the "buyParams" entry.
        if (this.buyParams == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buyParams");
        }

        callback.bindGoodsParams(params);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * 创建更换商品对话框
         */
        public final ChangeGoodsDialog newInstance(ChangeGoodsParams buyParams) {
            Intrinsics.checkParameterIsNotNull(buyParams, "buyParams");
            ChangeGoodsDialog dialog = new ChangeGoodsDialog();
            Bundle arguments = new Bundle();
            // Key must match the one read in onViewCreated.
            arguments.putParcelable("buyParams", buyParams);
            dialog.setArguments(arguments);
            return dialog;
        }
    }

    /**
     * Property metadata for loadingDialog, looked up by index 0 in getLoadingDialog.
     */
    static final KProperty[] loadingDialogProperties = new KProperty[]{
            (KProperty) Reflection.property1(
                    new PropertyReference1Impl(
                            Reflection.getOrCreateKotlinClass(ChangeGoodsDialog.class),
                            "loadingDialog",
                            "getLoadingDialog()Lcom/dortatec/iop/widgets/dialog/LoadingDialog;"))};


    public ChangeGoodsDialog() {
        this.loadingDialog = LazyKt.lazy((Function0) (new Function0() {
            public Object invoke() {
                return this.createDialog();
            }

            public final LoadingDialog createDialog() {
                FragmentActivity activity = ChangeGoodsDialog.this.getActivity();
                // Throws if the lazy value is first requested while the fragment has no activity.
                if (activity == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                Context context = (Context) activity;
                return new LoadingDialog(context);
            }
        }));
    }
}
