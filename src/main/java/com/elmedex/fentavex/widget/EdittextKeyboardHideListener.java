/*
 * Registers itself on the root's view tree when built. On every layout pass it measures how much
 * of the window's bottom the visible frame leaves out, and tells the listener only when the state
 * flips between open and closed.
 */
package com.elmedex.fentavex.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the root view's visible frame and reports the soft keyboard opening and closing.
 */
public class EdittextKeyboardHideListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private final View root;
    private KeyBoardListener listener;
    private boolean showing;

    public EdittextKeyboardHideListener(View root) {
        this.root = root;
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int screenHeight = root.getRootView().getHeight();
        int keyboardHeight = screenHeight - visible.bottom;
        // A gap over a quarter of the root view's height counts as a keyboard. With a 1920-pixel
        // root and a visible bottom of 1100, the 820-pixel gap is over 480; a smaller inset counts
        // as closed.
        boolean show = keyboardHeight > screenHeight / 4;
        if (show != showing) {
            showing = show;
            if (listener != null) {
                listener.onKeyboardChange(show, show ? keyboardHeight : 0);
            }
        }
    }
}
