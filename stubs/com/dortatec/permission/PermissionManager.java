// Stand-in for the maker's runtime-permission library (com.dortatec.permission), which no registry serves: requests permissions and calls the activity's annotated methods.
package com.dortatec.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.dortatec.permission.annotation.PermissionDenied;
import com.dortatec.permission.annotation.PermissionGranted;
import com.dortatec.permission.annotation.PermissionNeverAskAgain;
import com.dortatec.permission.callback.RationaleListener;
import com.dortatec.permission.callback.RequestExecutor;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Requests runtime permissions for an activity and reports the outcome to the activity's methods
 * annotated with @PermissionGranted, @PermissionDenied or @PermissionNeverAskAgain for the
 * request code. Methods whose annotation names the code run; if there are none, the ones whose
 * annotation names no code run.
 */
public final class PermissionManager {
    private static final Map<Activity, Set<Integer>> rationaleShown = new WeakHashMap<>();

    private PermissionManager() {
    }

    /**
     * If every permission of the groups is already granted, the granted methods run at once.
     * Otherwise the missing ones are requested; when the activity is a RationaleListener and the
     * user has denied one of them before, it is first offered to show a rationale.
     */
    public static void request(final Activity activity, final int requestCode, String[]... permissionGroups) {
        final Set<String> missing = new LinkedHashSet<>();
        for (String[] group : permissionGroups) {
            for (String permission : group) {
                if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            dispatch(activity, requestCode, PermissionGranted.class);
            return;
        }
        final String[] permissions = missing.toArray(new String[0]);
        final RequestExecutor executor = new RequestExecutor() {
            @Override
            public void execute() {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }

            @Override
            public void cancel() {
                dispatch(activity, requestCode, PermissionDenied.class);
            }
        };
        if (activity instanceof RationaleListener && shouldShowRationale(activity, permissions)) {
            Set<Integer> shown = rationaleShown.get(activity);
            if (shown == null) {
                shown = new HashSet<>();
                rationaleShown.put(activity, shown);
            }
            final boolean wasShown = shown.contains(requestCode);
            if (((RationaleListener) activity).onShowRationale(executor, requestCode, permissions, wasShown)) {
                shown.add(requestCode);
                return;
            }
        }
        executor.execute();
    }

    /**
     * All granted: the granted methods run. Otherwise, if a denied permission may no longer be
     * asked for, the never-ask-again methods run, or the denied ones when there are none; else the
     * denied methods run. An empty result counts as denied.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        boolean neverAskAgain = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    neverAskAgain = true;
                }
            }
        }
        if (granted) {
            dispatch(activity, requestCode, PermissionGranted.class);
        } else if (!neverAskAgain || !dispatch(activity, requestCode, PermissionNeverAskAgain.class)) {
            dispatch(activity, requestCode, PermissionDenied.class);
        }
    }

    private static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the target's methods (its class and superclasses) annotated with type for the code;
     * false when there were none.
     */
    private static boolean dispatch(Object target, int requestCode, Class<? extends Annotation> type) {
        final List<Method> matching = new ArrayList<>();
        final List<Method> general = new ArrayList<>();
        final Set<String> seen = new HashSet<>();
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                final Annotation annotation = method.getAnnotation(type);
                if (annotation == null || !seen.add(method.getName() + method.getParameterTypes().length)) {
                    continue;
                }
                final int[] codes = codesOf(annotation);
                if (codes.length == 0) {
                    general.add(method);
                } else {
                    for (int code : codes) {
                        if (code == requestCode) {
                            matching.add(method);
                            break;
                        }
                    }
                }
            }
        }
        final List<Method> methods = matching.isEmpty() ? general : matching;
        for (Method method : methods) {
            invoke(target, method, requestCode);
        }
        return !methods.isEmpty();
    }

    private static int[] codesOf(Annotation annotation) {
        try {
            final int[] value = (int[]) annotation.annotationType().getMethod("value").invoke(annotation);
            final int requestCode = (Integer) annotation.annotationType().getMethod("requestCode").invoke(annotation);
            if (requestCode == -1) {
                return value;
            }
            final int[] codes = new int[value.length + 1];
            System.arraycopy(value, 0, codes, 0, value.length);
            codes[value.length] = requestCode;
            return codes;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void invoke(Object target, Method method, int requestCode) {
        method.setAccessible(true);
        try {
            if (method.getParameterTypes().length == 1) {
                method.invoke(target, requestCode);
            } else {
                method.invoke(target);
            }
        } catch (InvocationTargetException e) {
            final Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
