/*
 * Configures a pull-to-refresh layout in one call and returns the same instance, so a caller can
 * assign and set it up in a single expression.
 */
package com.elmedex.fentavex.util;

import android.support.v4.widget.SwipeRefreshLayout;

import com.elmedex.fentavex.R;

public class ViewUtils {

    //初始化下拉刷新布局
    public static SwipeRefreshLayout initSwipeLayout(SwipeRefreshLayout mSwipeLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeLayout.setOnRefreshListener(listener);
        // The spinner cycles through these four colours in order.
        mSwipeLayout.setColorSchemeResources(R.color.color_8F8F8F, R.color.color_FF3B3B, R.color.color_FF908C, R.color.color_999999);
        mSwipeLayout.setProgressBackgroundColorSchemeResource(R.color.color_DDDDDD);
        mSwipeLayout.setSize(SwipeRefreshLayout.DEFAULT);
        return mSwipeLayout;
    }
}
