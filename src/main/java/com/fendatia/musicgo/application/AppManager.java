/*
 * Process-wide list of activities behind one eagerly created instance. BaseActivity adds each
 * activity in onCreate and removes it in onDestroy. finishAllActivities finishes every listed
 * activity that is not already finishing.
 */
package com.fendatia.musicgo.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities, added on create and removed on destroy by BaseActivity.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();

    /**
     * Not synchronized; adding the same activity twice keeps two entries, and remove drops only
     * the first one.
     */
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivities() {
        // A copy is walked, since a finishing activity may remove itself from the list.
        for (Activity activity : new ArrayList<>(activities)) {
            // Activities already finishing are skipped, so finish is not called on them again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
