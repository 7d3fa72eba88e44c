/*
 * A blank view 8 dp tall, converted by density and truncated, that fills its parent's width.
 */
package com.fentavex.app.widget.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A thin spacer above a list's first row.
 */
public class SampleHeader extends View {

    public SampleHeader(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (8 * context.getResources().getDisplayMetrics().density)));
    }
}
