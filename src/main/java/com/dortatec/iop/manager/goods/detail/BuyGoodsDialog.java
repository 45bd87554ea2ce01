/*
 * Presents the goods purchase panel as a bottom-anchored dialog fragment and routes the panel's
 * results back to the caller. An anonymous GoodsBuyPanel receives the view callbacks, and a
 * presenter built around that panel issues the requests. A lazily created LoadingDialog shows
 * progress for those requests. The purchase parameters travel in the fragment arguments set by the
 * factory and are handed to the panel once the view exists. When an order is submitted, the dialog
 * either passes the order number to the showForResult callback or opens the payment screen, then
 * closes itself.
 */
package com.dortatec.iop.manager.goods.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.BuyParams;
import com.dortatec.iop.manager.goods.order.PayOrderActivity;
import com.dortatec.iop.widgets.dialog.LoadingDialog;

import java.util.HashMap;

public final class BuyGoodsDialog extends AppCompatDialogFragment {

    /**
     * Set only by showForResult; stays null when the dialog is shown through showDialog.
     */
    private Function1<? super String, Unit> onSuccess;
    private BuyParams buyParams;
    private HashMap cachedViews;

    /**
     * Declared before presenter so it is already assigned when the presenter's constructor
     * receives it, because field initializers run in textual order.
     */
    private final GoodsBuyPanel viewCallback = new GoodsBuyPanel() {
        @Override
        public void showLoading2(int resId) {
            BuyGoodsDialog.this.setProgress(resId);
        }

        @Override
        public void dismissLoading2() {
            BuyGoodsDialog.this.hideLoading();
        }

        @Override
        public void doSubmitOrder(String orderNo, boolean hasBought, boolean payImmediately) {
            Intrinsics.checkParameterIsNotNull(orderNo, "orderNo");
            // Immediate payment hands the order number to the caller's callback, which is skipped
            // if none was given. Otherwise the pay screen is started for that order. The dialog is
            // dismissed in both cases.
            if (payImmediately) {
                Function1 callback = BuyGoodsDialog.this.onSuccess;
                if (callback != null) {
                    Unit unit = (Unit) callback.invoke(orderNo);
                }
            } else {
                PayOrderActivity.Companion launcher = PayOrderActivity.Companion;
                Context context = BuyGoodsDialog.this.getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                }
                Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                launcher.start(context, orderNo);
            }
            BuyGoodsDialog.this.dismiss();
        }

        @Override
        public void showLoading(boolean cancelable) {
            BuyGoodsDialog.this.showLoading();
        }

        @Override
        public void close() {
            BuyGoodsDialog.this.dismiss();
        }

        @Override
        public Fragment getHostFragment() {
            return (Fragment) BuyGoodsDialog.this;
        }

        @Override
        public Context getContext() {
            // Throws if the fragment is not attached, since getContext then returns null.
            Context context = BuyGoodsDialog.this.getContext();
            if (context == null) {
                Intrinsics.throwNpe();
            }
            return context;
        }
    };

    private final BuyGoodsPresenter.BuyGoodsPresenterImpl presenter = new BuyGoodsPresenter.BuyGoodsPresenterImpl(viewCallback) {};
    /**
     * Builds one LoadingDialog from the host activity on first access and reuses it afterwards.
     * The activity must be attached at that first access.
     */
    private final Lazy loadingDialog$delegate = LazyKt.lazy(new Function0<LoadingDialog>() {
        @Override
        public final LoadingDialog invoke() {
            Object activity = BuyGoodsDialog.this.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            return new LoadingDialog((Context) activity);
        }
    });
    private static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BuyGoodsDialog.class), "loadingDialog", "getLoadingDialog()Lcom/dortatec/iop/widgets/dialog/LoadingDialog;"))};
    public static final BuyGoodsDialogFactory Companion = new BuyGoodsDialogFactory();

    private final LoadingDialog getLoadingDialog$delegate() {
        Lazy lazy = this.loadingDialog$delegate;
        KProperty kProperty = $$delegatedProperties[0];
        return (LoadingDialog) lazy.getValue();
    }

    /**
     * Shows the given string resource as the message of the shared loading dialog; the panel
     * routes the presenter's showLoading2 calls here.
     */
    public final void setProgress(int progress) {
        LoadingDialog.showMessage$default(getLoadingDialog$delegate(), progress, false, 2, null);
    }

    public final void showDialog(FragmentManager fragmentManager) {
        super.show(fragmentManager, getTag());
    }

    /**
     * The callback is stored before showing so it is already in place when an order with immediate
     * payment comes back.
     */
    public final void showForResult(FragmentManager fragmentManager, Function1<? super String, Unit> onSuccess) {
        Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
        this.onSuccess = onSuccess;
        showDialog(fragmentManager);
    }

    public final void showLoading() {
        getLoadingDialog$delegate().show();
    }

    public final void hideLoading() {
        getLoadingDialog$delegate().dismiss();
    }

    /**
     * Empties the view cache map if one exists; onDestroyView calls this.
     */
    public void clearCachedViews() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, combined with the bottom dialog theme.
        setStyle(1, R.style.BottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.dialog_buy_goods, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the loader and asks the presenter to unsubscribe all of its requests as the
        // fragment is destroyed.
        hideLoading();
        this.presenter.unsubscribeAll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCachedViews();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        Window window = dialog.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        WindowManager.LayoutParams params = window.getAttributes();
        // Makes the window full width (MATCH_PARENT) and as tall as its content (WRAP_CONTENT),
        // pinned to the bottom (80 is Gravity.BOTTOM). This is done in onStart because the dialog
        // and its window exist by then.
        params.width = -1;
        params.height = -2;
        params.gravity = 80;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Views are bound and the presenter attached before showBuyParams, so the panel can
        // display data and issue requests straight away.
        this.viewCallback.bindViews(view);
        this.viewCallback.setPresenter(this.presenter);
        GoodsBuyPanel panel = this.viewCallback;
        // The arguments come from BuyGoodsDialogFactory.newInstance. A dialog built any other way
        // has no buyParams and fails here.
        this.buyParams = getArguments().getParcelable("buyParams");
        BuyParams buyParams = this.buyParams;
        if (buyParams == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buyParams");
        }
        panel.showBuyParams(buyParams);
    }

    public static final class BuyGoodsDialogFactory {

        private BuyGoodsDialogFactory() {
        }

        /**
         * Stores the buy parameters under the "buyParams" key that onViewCreated reads back.
         */
        public final BuyGoodsDialog newInstance(BuyParams buyParams) {
            Intrinsics.checkParameterIsNotNull(buyParams, "buyParams");
            BuyGoodsDialog dialog = new BuyGoodsDialog();
            Bundle arguments = new Bundle();
            arguments.putParcelable("buyParams", buyParams);
            dialog.setArguments(arguments);
            return dialog;
        }
    }
}
