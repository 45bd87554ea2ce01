/*
 * Shows success, warning and plain-text toasts through one reused CustomToast, taking the most
 * recently resumed activity as the context. registerLifecycle must be called with the application
 * before any toast can appear: it records each resumed activity in a weak reference, and every
 * show method reads that reference. Until an activity has resumed, or after it has been collected,
 * show calls silently do nothing. postToast shows the toast right away on the main thread and
 * otherwise posts it to a lazily built main-looper handler. Weak references keep the toast and the
 * activity from being held once they are gone.
 */
package com.dortatec.iop.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dortatec.iop.widgets.toast.CustomToast;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ToastManager {
    /**
     * Kotlin property reference for the lazily delegated uiHandler, read at index 0 by
     * getUiHandler.
     */
    static final KProperty[] propertyDelegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ToastManager.class), "uiHandler", "getUiHandler()Landroid/os/Handler;"))};
    /**
     * The handler is built on first access through MainHandlerFactory, and later reads get the
     * same instance.
     */
    private static final Lazy uiHandlerLazy = LazyKt.lazy(MainHandlerFactory.INSTANCE);
    public static final ToastManager INSTANCE = new ToastManager();
    /** The name some callers use for the same toasts. */
    public static final ToastManager Companion = INSTANCE;
    /**
     * Starts empty, so the first toast creates the view; it is rebuilt whenever the weak reference
     * has been cleared.
     */
    private static WeakReference<CustomToast> toastRef = new WeakReference(null);
    /**
     * Written only by the resume callback; all show methods take their context from here.
     */
    private static WeakReference<Activity> activityRef = new WeakReference(null);

    private ToastManager() {
    }

    private final Handler getUiHandler() {
        Lazy lazy = uiHandlerLazy;
        KProperty kProperty = propertyDelegates[0];
        return (Handler) lazy.getValue();
    }

    private final void postToast(final Context context, final String msg, final ToastType toastType) {
        // A null context, meaning no live activity, drops the toast.
        if (context != null) {
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    CustomToast customToast = (CustomToast) ToastManager.access$getToastRef$p(ToastManager.INSTANCE).get();
                    // A toast built for one activity is reused for later ones for as long as the
                    // weak reference still holds it.
                    if (customToast == null) {
                        customToast = new CustomToast(context);
                        ToastManager.access$setToastRef$p(ToastManager.INSTANCE, new WeakReference(customToast));
                    }
                    switch (toastType) {
                        case TEXT:
                            customToast.showInfo(msg);
                            break;
                        case WARNING:
                            customToast.showWarning(msg);
                            break;
                        case SUCCESS:
                            customToast.showSuccess(msg);
                            break;
                        default:
                            break;
                    }
                }
            };
            // On the main thread the toast is shown at once; other threads must post it, because
            // Android views may only be touched on the main thread.
            if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                runnable.run();
            } else {
                getUiHandler().post(runnable);
            }
        }
    }

    public final void registerLifecycle(Application application) {
        Intrinsics.checkParameterIsNotNull(application, "context");
        // Each call registers another callback; only the resume handler does any work.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Intrinsics.checkParameterIsNotNull(activity, "activity");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Intrinsics.checkParameterIsNotNull(activity, "activity");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Intrinsics.checkParameterIsNotNull(activity, "activity");
                // Each resume replaces the reference, so toasts follow the foreground activity.
                // Pause and destroy do not clear it, and the weak reference lapses once the
                // activity is collected.
                ToastManager.access$setActivityRef$p(ToastManager.INSTANCE, new WeakReference(activity));
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Intrinsics.checkParameterIsNotNull(activity, "activity");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Intrinsics.checkParameterIsNotNull(activity, "activity");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                Intrinsics.checkParameterIsNotNull(activity, "activity");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Intrinsics.checkParameterIsNotNull(activity, "activity");
            }
        });
    }

    public final void showSuccess(String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        // The string variants pass a possibly null context straight to postToast, which does the
        // null check.
        postToast((Context) activityRef.get(), msg, ToastType.SUCCESS);
    }

    public final void showSuccess(int i) {
        // The resource variants need the activity to resolve the string, so they check it
        // themselves before calling postToast.
        Activity activity = (Activity) activityRef.get();
        if (activity != null) {
            Context context = activity;
            String string = activity.getString(i);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(msgId)");
            postToast(context, string, ToastType.SUCCESS);
        }
    }

    public final void showWarning(int i) {
        Activity activity = (Activity) activityRef.get();
        if (activity != null) {
            Context context = activity;
            String string = activity.getString(i);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(msgId)");
            postToast(context, string, ToastType.WARNING);
        }
    }

    public final void showWarning(String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        postToast((Context) activityRef.get(), msg, ToastType.WARNING);
    }

    public final void showText(int i) {
        Activity activity = (Activity) activityRef.get();
        if (activity != null) {
            Context context = activity;
            String string = activity.getString(i);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(resId)");
            postToast(context, string, ToastType.TEXT);
        }
    }

    public final void showText(String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        postToast((Context) activityRef.get(), msg, ToastType.TEXT);
    }

    /**
     * Static accessors that let the runnable and the lifecycle callback replace the private
     * references; the manager argument is ignored.
     */
    public static final void access$setActivityRef$p(ToastManager toastManager, WeakReference weakReference) {
        activityRef = weakReference;
    }

    public static final WeakReference access$getToastRef$p(ToastManager toastManager) {
        return toastRef;
    }

    public static final void access$setToastRef$p(ToastManager toastManager, WeakReference weakReference) {
        toastRef = weakReference;
    }

    /**
     * Selects which CustomToast method postToast calls.
     */
    enum ToastType {
        SUCCESS,
        WARNING,
        TEXT
    }
}
