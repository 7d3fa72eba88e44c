/*
 * Compares each new scroll position with the height of the first child. It keeps a flag of whether
 * the bottom is reached and calls onFix or onReset only when that flag flips.
 */
package com.elmedex.fentavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells when it has scrolled to its end, where an inner list takes over the
 * scrolling (onFix), and when it leaves the end again (onReset).
 */
public class InnerRecyclerViewScrollView extends ScrollView {

    public interface OnFixHeadListener {
        void onFix();

        void onReset();
    }

    private OnFixHeadListener fixHeadListener;
    private boolean fixed;

    public InnerRecyclerViewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFixHeadListener(OnFixHeadListener listener) {
        this.fixHeadListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        // With a child 2000 high and the view 800 high, a scroll of 1200 or more is the end.
        boolean atEnd = child != null && t + getHeight() >= child.getHeight();
        // The flag only moves while a listener is set, so a listener added later hears onFix at
        // the next scroll if the view is already at the end.
        if (atEnd != fixed && fixHeadListener != null) {
            fixed = atEnd;
            if (atEnd) {
                fixHeadListener.onFix();
            } else {
                fixHeadListener.onReset();
            }
        }
    }
}
