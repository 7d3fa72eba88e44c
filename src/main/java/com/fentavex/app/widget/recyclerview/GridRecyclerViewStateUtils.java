/*
 * Adds grid handling in front of RecyclerViewStateUtils. The lookup is swapped in before
 * delegating, so the footer is measured at full width the first time it is laid out. The
 * two-argument form only delegates.
 */
package com.fentavex.app.widget.recyclerview;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fentavex.recyclerview.HeaderAndFooterRecyclerViewAdapter;

/**
 * RecyclerViewStateUtils for a GridLayoutManager: the footer spans the whole row, and the
 * list's own span sizes stay for every other position.
 */
public class GridRecyclerViewStateUtils {

    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager && recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // The grid's current lookup is captured before it is replaced, so that every
            // non-footer position keeps its old span.
            final GridLayoutManager.SpanSizeLookup own = grid.getSpanSizeLookup();
            // Repeated calls would otherwise wrap the wrapper again, nesting one more lookup on
            // each page load.
            if (!(own instanceof FooterSpanSizeLookup)) {
                grid.setSpanSizeLookup(new FooterSpanSizeLookup(grid, own,
                        (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()));
            }
        }
        // Reached even for non-grid layouts or other adapters; RecyclerViewStateUtils makes its
        // own checks.
        RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, pageSize, state, errorListener);
    }

    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, state);
    }

    private static class FooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup own;
        private final HeaderAndFooterRecyclerViewAdapter adapter;

        FooterSpanSizeLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup own,
                             HeaderAndFooterRecyclerViewAdapter adapter) {
            this.grid = grid;
            this.own = own;
            this.adapter = adapter;
        }

        @Override
        public int getSpanSize(int position) {
            // With 1 header and 10 items, position 11 is a footer and takes getSpanCount columns.
            return adapter.isFooter(position) ? grid.getSpanCount() : own.getSpanSize(position);
        }
    }
}
