/*
 * Concrete drag view that turns a tap into a DragPointClickListener call, while the drag itself
 * stays with its parent class.
 */
package com.syvarix.project.widget.dragpointview.view;

import android.content.Context;
import android.util.AttributeSet;

public class DragPointView extends AbsDragPointView {
    private DragPointClickListener clickListener;

    public interface DragPointClickListener {
        void onClick(DragPointView view);
    }

    public DragPointView(Context context) {
        super(context);
    }

    public DragPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickListener(DragPointClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Without a listener a tap does nothing, and dragging is unaffected.
     */
    @Override
    protected void onTap() {
        if (clickListener != null) clickListener.onClick(this);
    }
}
