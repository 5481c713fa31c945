/*
 * Thin helpers over AppManager's activity list that return the top activity or finish every
 * tracked activity whose class name lacks a given text.
 */
package app.util;

import android.app.Activity;

import app.utils.AppManager;

public final class ActivityUtils {

    /**
     * 获取栈顶 Activity
     *
     * @return Activity
     */
    public static Activity getTopActivity() {
        return AppManager.getTopActivity();
    }

    /**
     * 关闭指定之外的activity
     */
    public static void finishActivitiesExcept(String className) {
        for (int i = 0; i < AppManager.getActivityList().size(); i++) {
            // The match uses contains on the fully qualified class name, so passing "Main" spares
            // every activity whose name includes that text anywhere.
            if (!AppManager.getActivityList().get(i).getComponentName().getClassName().contains(className)) {
                AppManager.getActivityList().get(i).finish();
            }
        }
    }
}
