/*
 * Adds fixed pixel gaps around RecyclerView items. In list mode the first item gets none, while
 * setGridView(true) gives every item the gaps.
 */
package com.elmedex.fentavex.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spaceLeft, spaceRight, spaceTop, spaceBottom;

    private boolean isGridView = false;  // 是否是网格RecycleView

    /**
     * Sets only the top gap; the other three sides stay 0.
     */
    public SpaceItemDecoration(int space) {
        this.spaceTop = space;
    }

    public SpaceItemDecoration(int spaceLeft, int spaceRight, int spaceTop, int spaceBottom) {
        this.spaceLeft = spaceLeft;
        this.spaceRight = spaceRight;
        this.spaceTop = spaceTop;
        this.spaceBottom = spaceBottom;
    }

    public void setGridView(boolean gridView) {
        this.isGridView = gridView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets stay untouched for position 0 in list mode; for example, with (40, 0, 0, 0),
        // positions 0, 1 and 2 get left gaps of 0, 40 and 40.
        if (parent.getChildPosition(view) != 0 || isGridView) {

            outRect.top = spaceTop;

            outRect.right = spaceRight;

            outRect.left = spaceLeft;

            outRect.bottom = spaceBottom;
        }

    }
}
