/*
 * Receives the index and view of the child being turned to the front.
 */
package com.syvarix.project.widget.loopview.listener;

import android.view.View;

public interface LoopItemSelectedListener {
    void onItemSelected(int position, View view);
}
