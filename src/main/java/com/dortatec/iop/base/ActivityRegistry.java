package com.dortatec.iop.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The old version's registry of open activities: a screen registers itself when created and
 * unregisters when destroyed; finishAll finishes every registered one.
 */
public final class ActivityRegistry {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private ActivityRegistry() {
    }

    public static void register(Activity activity) {
        if (!ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    public static void unregister(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
        ACTIVITIES.clear();
    }
}
