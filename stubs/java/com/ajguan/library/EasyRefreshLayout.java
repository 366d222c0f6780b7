// Stand-in for EasyRefreshLayout (com.ajguan.library): a layout around a list that refreshes when pulled down from the top.
package com.ajguan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class EasyRefreshLayout extends FrameLayout {
    private View refreshHeadView;
    private LoadModel loadMoreModel;
    private EasyEvent easyEvent;
    private boolean refreshing;
    private float downY = -1;

    public EasyRefreshLayout(Context context) {
        super(context);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The header is shown above the list while a refresh runs. */
    public void setRefreshHeadView(View headView) {
        if (refreshHeadView != null) removeView(refreshHeadView);
        refreshHeadView = headView;
        headView.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * This stub stores the model but never reads it, and nothing here calls onLoadMore, unlike the
     * library, which calls it when the list is scrolled to the bottom with a loading model set.
     */
    public void setLoadMoreModel(LoadModel loadModel) {
        loadMoreModel = loadModel;
    }

    public void addEasyEvent(EasyEvent event) {
        easyEvent = event;
    }

    public void refreshComplete() {
        refreshing = false;
        if (refreshHeadView != null) refreshHeadView.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = e.getRawY();
        } else if (e.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            if (e.getRawY() - downY > getHeight() / 5f && easyEvent != null && !refreshing
                    && (content == null || !content.canScrollVertically(-1))) {
                refreshing = true;
                if (refreshHeadView != null) refreshHeadView.setVisibility(View.VISIBLE);
                easyEvent.onRefreshing();
            }
            downY = -1;
        }
        return super.dispatchTouchEvent(e);
    }

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }
}
