/*
 * Constructor-only subclass that passes the layout id on, with swipe back off.
 */
package com.zalbezo.teamlibrary.activity;

/**
 * Base of the activities that run the library's network tasks.
 */
public abstract class BaseNetActivity extends BaseActivity {

	public BaseNetActivity(int layoutResID) {
		super(layoutResID);
	}
}
