/*
 * Finds the footer of a HeaderAndFooterRecyclerViewAdapter and treats it as a LoadingFooter. The
 * five-argument setter creates the footer on first use, sets its state and retry listener, and
 * scrolls to it. The two-argument setter and the getter only touch a footer that already exists.
 */
package com.fentavex.app.widget.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fentavex.recyclerview.HeaderAndFooterRecyclerViewAdapter;

/**
 * Shows a paged list's footer state in a RecyclerView whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter.
 */
public class RecyclerViewStateUtils {

    /**
     * Sets the footer's state, making the footer first. Nothing happens while the activity is
     * finishing, or when the list holds less than one page.
     */
    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        // Besides the finishing check, the activity serves as the context for a newly made footer,
        // so null is refused.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter outer = (HeaderAndFooterRecyclerViewAdapter) adapter;
        // Only the inner adapter's rows count: a first page of 8 rows with pageSize 10 never shows
        // a footer.
        if (outer.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        // getFooterView returns the first footer, so this method expects that footer to be a
        // LoadingFooter.
        LoadingFooter footer = (LoadingFooter) outer.getFooterView();
        if (footer == null) {
            // Created lazily; addFooterView notifies the adapter, so the new row gets laid out.
            footer = new LoadingFooter(activity);
            outer.addFooterView(footer);
        }
        footer.setState(state);
        // The retry listener is attached only in the error state and cleared in every other state.
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
        // The last adapter position is the footer, so this brings the new state into view.
        recyclerView.scrollToPosition(outer.getItemCount() - 1);
    }

    /**
     * Sets the state of a footer that is there already.
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            View footer = ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterView();
            if (footer instanceof LoadingFooter) {
                ((LoadingFooter) footer).setState(state);
            }
        }
    }

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            View footer = ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterView();
            if (footer instanceof LoadingFooter) {
                return ((LoadingFooter) footer).getState();
            }
        }
        // With no LoadingFooter present the state reads as Normal, the same as a hidden footer.
        return LoadingFooter.State.Normal;
    }
}
