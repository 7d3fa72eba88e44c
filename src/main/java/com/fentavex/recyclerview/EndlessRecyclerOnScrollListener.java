/*
 * Scroll listener that requests the next page when the list comes to rest with its last adapter
 * position attached; subclasses override onLoadNextPage, whose base body is empty.
 */
package com.fentavex.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Calls onLoadNextPage when scrolling stops with the last row in view.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Checking only at IDLE gives one call per stop rather than one per scroll frame, and an
        // empty layout never triggers a load.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || manager == null || manager.getChildCount() == 0) {
            return;
        }
        View last = manager.getChildAt(manager.getChildCount() - 1);
        // With 20 items, the request fires once the last attached child is at position 19; a
        // footer, if the adapter has one, is that last position.
        if (manager.getPosition(last) >= manager.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    public void onLoadNextPage(View view) {
    }
}
