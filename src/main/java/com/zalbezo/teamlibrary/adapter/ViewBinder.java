/*
 * Callback that fills the row view shown at a given position.
 */
package com.zalbezo.teamlibrary.adapter;

import android.view.View;

public interface ViewBinder {
	void bindView(View view, int position);
}
