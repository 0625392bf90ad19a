/*
 * Keeps one process-wide list of open activities so they can be finished together, or all but one
 * class closed. getActivityManager creates the single instance on first use. Activities push
 * themselves in and pop themselves out, and the pop-all methods finish each tracked activity and
 * drop it from the list.
 */
package cn.melbemex.smartkey.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录BaseActivity打开的Activity, 用于统一关闭
 */
public class ActivityManager {

    private static ActivityManager instance;

    /**
     * Kept in push order. An activity pushed twice stays listed twice, because remove drops only
     * the first match.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityManager getActivityManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void popActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 关闭所有记录的Activity
     */
    public void popAllActivity() {
        for (Activity activity : mActivities) {
            activity.finish();
        }
        mActivities.clear();
    }

    /**
     * 关闭除cls以外的所有Activity
     */
    public void popAllActivityExcept(Class<?> cls) {
        Iterator<Activity> it = mActivities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            // Compares exact runtime classes, so a subclass of cls is still finished, while every
            // activity of exactly class cls stays listed and open.
            if (activity.getClass() != cls) {
                it.remove();
                activity.finish();
            }
        }
    }

    public boolean activityIsExist(Class<?> cls) {
        for (Activity activity : mActivities) {
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }
}
