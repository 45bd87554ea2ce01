// Stand-in for AndroidSnippet (com.githang.android.snippet, not served): keeps the stack of live
// activities, filled from the application's activity lifecycle callbacks.
package com.githang.android.snippet.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class AppManager {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private AppManager() {
    }

    public static void enableAutoManage(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }
        });
    }

    /** The activity created last among those still alive, or null when there is none. */
    public static Activity currentActivity() {
        return ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1);
    }

    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
        ACTIVITIES.clear();
    }

    public static int size() {
        return ACTIVITIES.size();
    }

    /** Whether an activity of exactly this class is in the stack. */
    public static boolean hasActivity(Class<? extends Activity> clazz) {
        for (Activity activity : ACTIVITIES) {
            if (activity.getClass() == clazz) {
                return true;
            }
        }
        return false;
    }
}
