/*
 * A LinearLayoutManager whose horizontal and vertical scrolling can each be switched off. Both
 * flags start as true and are read back by canScrollHorizontally and canScrollVertically.
 */
package com.elmedex.fentavex.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class NoScrollViewLinearLayoutManager extends LinearLayoutManager {

    //是否可以横向滑动
    private boolean canHorizontalScroll = true;
    //是否可以竖向滑动
    private boolean canVerticalScroll = true;

    public NoScrollViewLinearLayoutManager(Context context) {
        super(context);
    }

    public NoScrollViewLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NoScrollViewLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置是否可以横向滑动
     *
     * @param canHorizontalScroll
     */
    public void setCanHorizontalScroll(boolean canHorizontalScroll) {
        this.canHorizontalScroll = canHorizontalScroll;
    }

    /**
     * 设置是否可以竖向滑动
     *
     * @param canVerticalScroll
     */
    public void setCanVerticalScroll(boolean canVerticalScroll) {
        this.canVerticalScroll = canVerticalScroll;
    }

    /**
     * Returns the flag instead of LinearLayoutManager's orientation check, so with default flags
     * both axes report scrollable whatever the orientation. Setting a flag to false stops
     * RecyclerView scrolling on that axis.
     */
    @Override
    public boolean canScrollHorizontally() {
        return canHorizontalScroll;
    }

    @Override
    public boolean canScrollVertically() {
        return canVerticalScroll;
    }
}
