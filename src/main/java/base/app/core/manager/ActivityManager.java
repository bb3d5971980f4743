/*
 * Keeps a process-wide list of live activities in creation order. The list is filled by the
 * application's lifecycle callbacks once init has run. The last entry counts as the top activity,
 * and finishAllExcept finishes every other class. Before init the list is empty, getTopActivity
 * returns null and getApplication returns null.
 */
package base.app.core.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *    desc   : Activity 栈管理
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private Application mApplication;
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mApplication = application;
        // Starts from an empty list, which the callbacks registered next will fill.
        mActivities.clear();
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return mApplication;
    }

    public Activity getTopActivity() {
        // Order is creation order, not resume order: an older activity brought back to the front
        // is not moved, so this returns the most recently created activity that is still alive.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /** 销毁所有的 Activity，除了给定的类型 */
    @SafeVarargs
    public final void finishAllExcept(Class<? extends Activity>... classes) {
        List<Class<? extends Activity>> keep = Arrays.asList(classes);
        // Loops over a copy, so entries removed by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // The match is on exact class, so a subclass of a kept class is still finished, and
            // activities already finishing are left alone.
            if (!keep.contains(activity.getClass()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Added on create, so an activity counts as soon as it exists, before it is visible.
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removed on destroy, which keeps the list limited to live activities.
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
