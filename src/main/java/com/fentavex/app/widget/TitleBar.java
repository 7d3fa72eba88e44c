/*
 * A TextView used as a title bar whose whole area acts as the left button; setLeftBtnListener
 * simply sets its click listener.
 */
package com.fentavex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Title row of the library's base screens; its left button closes the screen.
 */
public class TitleBar extends TextView {

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // The default label is applied only when the layout supplied no text.
        if (getText().length() == 0) {
            setText("返回");
        }
    }

    public void setLeftBtnListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
