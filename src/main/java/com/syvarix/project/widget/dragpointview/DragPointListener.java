/*
 * Callbacks for the drag lifecycle of an AbsDragPointView, from leaving its place to returning
 * there.
 */
package com.syvarix.project.widget.dragpointview;

import com.syvarix.project.widget.dragpointview.view.AbsDragPointView;

public interface DragPointListener {
    void onDragStart(AbsDragPointView view);

    void onDragCancel(AbsDragPointView view);

    void onRecovery(AbsDragPointView view);

    void onDragEnd(AbsDragPointView view, boolean result);
}
