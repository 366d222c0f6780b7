/*
 * Base activity whose constructor picks the layout; subclasses pass their layout id up.
 */
package com.zalbezo.teamlibrary.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zalbezo.teamlibrary.ActivityStack;
import com.zalbezo.teamlibrary.task.ToastUtils;

/**
 * Sets the layout given to the constructor and keeps the activity in the ActivityStack from
 * onCreate until finish.
 */
public abstract class BaseActivity extends Activity {
	protected final int layoutResID;
	protected final boolean needSwipeBack;

	public BaseActivity(int layoutResID) {
		this(layoutResID, false);
	}

	public BaseActivity(int layoutResID, boolean needSwipeBack) {
		this.layoutResID = layoutResID;
		this.needSwipeBack = needSwipeBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The push comes before setContentView, so the activity is already on the stack while its
		// layout inflates.
		ActivityStack.getInstance().push(this);
		setContentView(layoutResID);
	}

	@Override
	public void finish() {
		// Removing before super.finish keeps the stack from holding an activity that is finishing.
		ActivityStack.getInstance().removeActivity(this);
		super.finish();
	}

	public void showToast(String message) {
		ToastUtils.show(this, message);
	}
}
