/*
 * Tracks live activities in one shared list so groups of them can be closed together.
 * finishActivity closes every instance of an exact class, and finishOtherActivity closes all
 * except MainActivity. Both iterate over a copy, since removals from the real list may happen
 * while activities are finishing.
 */
package com.lc.jingpai.util;

import android.app.Activity;

import com.lc.jingpai.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的 Activity; 基类在 onCreate 里加入, 在 onDestroy 里移除
 */
public class AppManager {
    private static final AppManager appManager = new AppManager();
    private List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return appManager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first entry equal to the given activity.
        activities.remove(activity);
    }

    /**
     * 关闭该类的所有 Activity
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match, so subclasses of cls stay open.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭除 MainActivity 外的所有 Activity
     */
    public void finishOtherActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != MainActivity.class) {
                activity.finish();
            }
        }
    }

}
