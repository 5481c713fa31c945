/*
 * Static holder. init stores the application, and getContext returns null until init has run.
 * Activities are kept in the order they were added, and getActivityList hands out that same list,
 * not a copy.
 */
package app.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The application context and the stack of open activities.
 */
public final class AppManager {

    private static Application application;
    private static final List<Activity> activityList = new ArrayList<>();

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public static Activity getTopActivity() {
        // The last activity added is the top; returns null when none is held.
        return activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
    }

    public static List<Activity> getActivityList() {
        return activityList;
    }
}
