/*
 * Builds a white, shadowed, single-line text view that starts its own animation when attached, so
 * the caller only sets its text and adds it to the parent.
 */
package com.elmedex.fentavex.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * One barrage line for the given parent: once added to it, it runs at a random height from the
 * right edge to past the left, and removes itself.
 */
public class BarrageView extends TextView {

    private static final Random RANDOM = new Random();

    private final FrameLayout parent;

    public BarrageView(Activity activity, FrameLayout parent) {
        super(activity);
        this.parent = parent;
        setTextColor(Color.WHITE);
        setShadowLayer(2, 1, 1, Color.BLACK);
        setSingleLine(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int height = parent.getHeight();
        // The line lands in the top two thirds of the parent: for a height of 300, nextInt(200)
        // gives 0 to 199. Math.max keeps the bound positive for a height of 1, and an unlaid
        // parent with height 0 puts it at the top.
        setTranslationY(height > 0 ? RANDOM.nextInt(Math.max(1, height * 2 / 3)) : 0);
        // It starts at the parent's right edge and ends 20 pixels beyond the text's own width left
        // of zero, so the whole text has left the view before removal.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", parent.getWidth(),
                -getPaint().measureText(getText().toString()) - 20);
        animator.setDuration(6000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(BarrageView.this);
            }
        });
        animator.start();
    }
}
