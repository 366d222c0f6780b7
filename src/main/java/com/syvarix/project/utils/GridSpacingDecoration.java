/*
 * RecyclerView decoration that adds equal spacing around the items of a grid with spanCount
 * columns. It computes each item's left and right offsets from its column, and its top and bottom
 * offsets from whether it is in the first row. With includeEdge set, the outer edges also get the
 * full spacing.
 */
package com.syvarix.project.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * <p>描述：在列表中添加Item Decoration<p/>
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spanCount; //有多少列
    private int spacing; //间隔好值
    private boolean includeEdge; //是否包含边

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column comes from the adapter position, so this assumes every item occupies exactly
        // one span.
        int position = parent.getChildAdapterPosition(view); // 获取item的位置
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With spanCount 3 and spacing 30, the columns get left/right offsets of 30/10, 20/20
            // and 10/30. Adjacent items therefore sum to 30 between them, and each outer edge gets
            // 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // 间距计算
            outRect.left = column * spacing / spanCount;
            // With spanCount 3 and spacing 30, the columns get left/right offsets of 0/20, 10/10
            // and 20/0, giving 30 between columns and nothing at the outer edges.
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                // 第一行以外的item设置上边距
                outRect.top = spacing; // item top
            }
        }
    }
}
