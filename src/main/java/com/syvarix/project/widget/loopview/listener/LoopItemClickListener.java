/*
 * Receives the index and view of the front child when it is tapped.
 */
package com.syvarix.project.widget.loopview.listener;

import android.view.View;

public interface LoopItemClickListener {
    void onItemClick(int position, View view);
}
