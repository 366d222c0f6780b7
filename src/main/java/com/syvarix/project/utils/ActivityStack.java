/*
 * Keeps the app's open BaseActivity instances in push order, in one instance shared across the
 * process, so code can find the newest one or finish several at once. Activities enter through
 * pushActivity and leave through removeActivity, and the finish methods read the same stack, so
 * its contents depend on both calls being made as activities come and go.
 */
package com.syvarix.project.utils;

import android.app.Activity;

import com.syvarix.project.base.BaseActivity;

import java.util.Stack;

public class ActivityStack {

    private Stack<BaseActivity> activityStack = new Stack<>();
    private static ActivityStack instance;

    /**
     * Created on the first call; every later caller shares the same stack.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    //删除某个activity
    public boolean removeActivity(Activity activity) {
        if (activity != null) {
            for (int i = 0; i < activityStack.size(); i++) {
                Activity temp = activityStack.get(i);
            }
            // Removal uses equals and returns false when the activity was not present.
            return activityStack.remove(activity);
        }
        return false;
    }

    //获取当前最后一个activity
    public BaseActivity currentActivity() {
        if(!activityStack.empty()) {
            BaseActivity activity = activityStack.lastElement();
            return activity;
        }else {
            return null;
        }
    }

    //添加activity到容器中
    public void pushActivity(BaseActivity activity) {
        if (activity != null) {
            activityStack.add(activity);
        }
    }

    //结束所有的activity
    public void finishAllActivities() {
        // A null class never equals an activity's class, so this finishes every activity on the
        // stack.
        finishActivitiesUntil(null);
    }

    //结束所有的activity并清空容器
    public void finishAndClearAll() {
        // Finishes from oldest to newest, then empties the stack at once instead of waiting for
        // removeActivity calls.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    //结束到某个activity前的所有activity
    public void finishActivitiesUntil(Class<?> cls) {
        // The loop removes nothing itself. It exits only when the stack is empty or its top is
        // exactly of class cls, so it relies on finished activities leaving the stack through
        // removeActivity.
        while (true) {
            BaseActivity activity = currentActivity();
            if (activity == null) {
                break;
            }
            // This is an exact class match, so a subclass of cls does not stop the loop.
            if (activity.getClass().equals(cls)) {
                break;
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }

        }
    }

}
