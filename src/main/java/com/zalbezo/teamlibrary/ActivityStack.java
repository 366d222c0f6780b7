/*
 * Keeps a process-wide stack of activities, added by push and removed by removeActivity, and
 * finishes activities from the top downward until a given class is reached.
 */
package com.zalbezo.teamlibrary;

import android.app.Activity;

import java.util.Stack;

/**
 * 当前任务栈，管理界面推到堆栈中的信息
 */
public class ActivityStack {
	private static ActivityStack instance;
	private Stack<Activity> activities = new Stack<Activity>();

	/**
	 * Created on the first call.
	 */
	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public boolean removeActivity(Activity activity) {
		if (activity != null) {
			for (int i = 0; i < activities.size(); i++) {
				Activity act = activities.get(i);
			}
			return activities.remove(activity);
		}
		return false;
	}

	public Activity peekTop() {
		// Returns null rather than throwing when the stack is empty.
		return activities.empty() ? null : activities.lastElement();
	}

	/**
	 * push Activity
	 */
	public void push(Activity activity) {
		if (activity != null) {
			activities.add(activity);
		}
	}

	public void finishAll() {
		finishUntil(null);
	}

	/**
	 * Stops at an exact class match via getClass().equals, so a subclass of activityClass does not
	 * stop the loop; a null class stops only on an empty stack.
	 */
	public void finishUntil(Class<?> activityClass) {
		Activity top;
		while (true) {
			top = peekTop();
			if (top == null || top.getClass().equals(activityClass)) {
				break;
			}
			top.finish();
		}
	}
}
