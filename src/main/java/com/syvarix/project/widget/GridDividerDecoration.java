/*
 * Spaces RecyclerView grid items and paints the gaps in one colour. getItemOffsets reserves the
 * space around each item, and onDraw fills a strip under and to the right of each attached child
 * with the shared paint. Span count and the last-row test come from the layout manager, with
 * separate rules for GridLayoutManager and for each StaggeredGridLayoutManager orientation. The
 * reverse flag moves an item's vertical gap from its bottom to its top and keeps that gap even in
 * the last row.
 */
package com.syvarix.project.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    /**
     * Gap size in pixels, used both for the item offsets and as the thickness of the painted
     * strips.
     */
    private int spacing;
    /**
     * When true, every item gets its gap above instead of below, including items in the last row.
     */
    private boolean reverse;

    public GridDividerDecoration(int spacing, String color) {
        this.spacing = spacing;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // colour fails here at construction.
        paint.setColor(Color.parseColor(color));
        paint.setStyle(Paint.Style.FILL);
    }


    public GridDividerDecoration(int spacing, String color, boolean reverse) {
        this(spacing, color);
        this.reverse = reverse;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        boolean isLastRow = isLastRow(parent, position, spanCount, childCount);
        boolean isLastColumn = isLastColumn(parent, position, spanCount, childCount);
        // Splits the horizontal gaps so that every column gives up the same total width, spacingH,
        // while neighbours still end up spacing apart. Example: spacing 10 with 2 spans gives
        // spacingH 5, so column 0 gets left 0 and right 5, column 1 gets left 5 and right 0, and
        // the gap between them is 10.
        int spacingH = spacing * (spanCount - 1) / spanCount;
        int left = position % spanCount * (spacing - spacingH);
        int right = spacingH - left;
        // The last row gets no bottom gap unless reverse is set; with reverse, every row, the last
        // one included, gets its gap on top.
        if (!isLastRow || reverse) {
            if (!reverse) {
                outRect.set(left, 0, right, spacing);
            } else {
                outRect.set(left, spacing, right, 0);
            }
        } else {
            outRect.set(left, 0, right, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawDividers(c, parent);
    }

    /**
     * Paints two strips for each attached child. The first is spacing tall, sits directly under
     * the child's bottom margin and is as wide as the child. The second is spacing wide, sits
     * right of the child's right margin and runs from its top to spacing below its bottom, so the
     * two strips meet at the corner. Only children currently attached to the parent are visited.
     */
    private void drawDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft();
            final int right = child.getRight();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + spacing;
            if (paint != null)
                c.drawRect(left, top, right, bottom, paint);

            final int top2 = child.getTop();
            final int bottom2 = child.getBottom() + spacing;
            final int left2 = child.getRight() + params.rightMargin;
            final int right2 = left2 + spacing;
            if (paint != null)
                c.drawRect(left2, top2, right2, bottom2, paint);
        }
    }

    /**
     * For a grid or a vertical staggered layout, every spanCount-th item counts as last column.
     * For a horizontal staggered layout, any item at or past the last full group of spanCount
     * items counts. Example: 7 items and 3 spans in a horizontal staggered layout round 7 down to
     * 6, so only position 6 matches.
     */
    private boolean isLastColumn(RecyclerView parent, int position, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((position + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((position + 1) % spanCount == 0)// 如果是最后一列，则不需要绘制右边
                {
                    return true;
                }
            } else {
                childCount = childCount - childCount % spanCount;
                if (position >= childCount)// 如果是最后一列，则不需要绘制右边
                    return true;
            }
        }
        return false;
    }

    /**
     * For a GridLayoutManager, the item count is rounded up to whole rows and positions in the
     * final row match. Example: 7 items and 3 spans give 3 rows, so only position 6 matches (6 / 3
     * + 1 == 3). Vertical staggered layouts use the round-down rule instead, horizontal ones use
     * every spanCount-th item, and any other layout manager returns false.
     */
    private boolean isLastRow(RecyclerView parent, int position, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            childCount = childCount % spanCount == 0 ? childCount / spanCount : childCount / spanCount + 1;
            if (childCount == position / spanCount + 1)// 如果是最后一行，则不需要绘制底部
            {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                if (position >= childCount)// 如果是最后一行，则不需要绘制底部
                    return true;
            } else {
                if ((position + 1) % spanCount == 0)// 如果是最后一行，则不需要绘制底部
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns -1 for any layout manager other than GridLayoutManager or
     * StaggeredGridLayoutManager.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}
