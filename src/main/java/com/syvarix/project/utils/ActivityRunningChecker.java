/*
 * Reports whether an activity class is the root activity of one of the device's recent tasks. It
 * resolves the class to a component, then compares that component with the base activity of up to
 * ten running tasks.
 */
package com.syvarix.project.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ActivityRunningChecker {

    public static boolean isActivityRunning(Context context, Class<?> activityClazz) {
        try {
            Intent activityIntent = new Intent(context, activityClazz);
            // A null result means no installed activity matches the class, so the method falls
            // through to false.
            ComponentName cmpName = activityIntent.resolveActivity(context.getPackageManager());
            if (cmpName != null) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(10);
                for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                    // Only each task's base activity is compared, so an activity that sits above
                    // another activity in its task is not found.
                    if (taskInfo.baseActivity.equals(cmpName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing system service, is reported as not running.
            e.printStackTrace();
        }
        return false;
    }

}
