/*
 * Base fragment that adds three helpers to the skin-aware fragment: a loading dialog built on
 * demand, activity launches with a callback per request, and a cache of views looked up by id. A
 * launch stores its callback under a new request code in resultCallbacks. onActivityResult then
 * looks that code up, runs the callback, drops it, and passes unknown codes to the superclass. The
 * view cache fills from getView() as ids are asked for and is emptied in onDestroyView, so a
 * recreated view never gets the old children.
 */
package com.dortatec.iop.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.dortatec.iop.support.file.SequenceGenerator;
import com.dortatec.iop.widgets.dialog.LoadingDialog;

import java.util.HashMap;

/**
 * 基础Fragment.
 */
public class BaseFragment extends solid.ren.skinlibrary.base.SkinBaseFragment {

    /**
     * Property metadata for the loadingDialog property that loadingDialogLazy backs;
     * getLoadingDialogLazy reads index 0.
     */
    static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseFragment.class), "loadingDialog",
            "getLoadingDialog()Lcom/dortatec/iop/widgets/dialog/LoadingDialog;"))};
    private HashMap viewCache;
    /**
     * The dialog is built on first access, not at construction, because it needs the host
     * activity; the first show, message or dismiss call must come while the fragment is attached,
     * or throwNpe raises a NullPointerException.
     */
    private final Lazy loadingDialogLazy = LazyKt.lazy((Function0) (new Function0() {
        @Override
        public Object invoke() {
            return this.createLoadingDialog();
        }

        public final LoadingDialog createLoadingDialog() {
            FragmentActivity activity = BaseFragment.this.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            return new LoadingDialog((Context) activity);
        }
    }));
    // 请求码到结果回调的映射
    private final SparseArray<Function2<? super Integer, ? super Intent, Unit>> resultCallbacks = new SparseArray<>();

    private final LoadingDialog getLoadingDialogLazy() {
        Lazy lazy = this.loadingDialogLazy;
        KProperty property = delegatedProperties[0];
        return (LoadingDialog) lazy.getValue();
    }

    public final void showLoading() {
        this.getLoadingDialogLazy().show();
    }

    public final void showLoadingWithMessage(int messageRes) {
        // The flag value 2 tells showMessage to use its own default for the boolean parameter, so
        // the false passed here is not the value that takes effect.
        LoadingDialog.showMessage$default(this.getLoadingDialogLazy(), messageRes, false, 2, (Object) null);
    }

    private final void startActivityForResultWithCallback(Intent intent, Function2<? super Integer, ? super Intent, Unit> callback) {
        // SparseArray.put replaces an entry with the same key, so a code repeated while an earlier
        // request is still pending would drop the earlier callback.
        int requestCode = SequenceGenerator.INSTANCE.nextSmallInt();
        this.resultCallbacks.put(requestCode, callback);
        this.startActivityForResult(intent, requestCode);
    }

    public final void startActivityWithCallback(Intent intent, Function1<? super Intent, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.startActivityForResultWithCallback(intent, (Function2) (new BaseFragment.ResultCallback(callback)));
    }

    /**
     * A miss asks the root view and stores whatever it returns, null included; a stored null reads
     * back as a miss, so an id absent from the layout is searched again on every call. Returns
     * null while the fragment has no view.
     */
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

    public final void dismissLoading() {
        this.getLoadingDialogLazy().dismiss();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Callbacks live only in this instance, so a result delivered to a recreated fragment
        // finds no entry and goes to super.
        Function2<? super Integer, ? super Intent, Unit> callback = this.resultCallbacks.get(requestCode);
        if (callback != null) {
            callback.invoke(resultCode, data);
            // Removal comes after the call, so a callback that throws stays registered.
            this.resultCallbacks.remove(requestCode);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Adapts a one-argument result handler to the two-argument shape kept in resultCallbacks: only
     * RESULT_OK (-1) reaches the handler, with a data intent that may be null, while cancelled and
     * other result codes are dropped.
     */
    private static final class ResultCallback extends Lambda implements Function2 {
        final Function1 callback;

        @Override
        public Object invoke(Object code, Object intent) {
            int resultCode = ((Number) code).intValue();
            Intent data = (Intent) intent;
            this.onResult(resultCode, data);
            return Unit.INSTANCE;
        }

        public final void onResult(int resultCode, Intent data) {
            if (resultCode == -1) {
                this.callback.invoke(data);
            }

        }

        ResultCallback(Function1 callback) {
            super(2);
            this.callback = callback;
        }
    }
}
