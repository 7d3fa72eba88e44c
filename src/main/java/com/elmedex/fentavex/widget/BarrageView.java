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
 * One barrage line: it is added to the parent at a random height, runs from the right edge to
 * past the left, and removes itself.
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

    public void setText(String text) {
        super.setText(text);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        int height = parent.getHeight();
        params.topMargin = height > 0 ? RANDOM.nextInt(Math.max(1, height * 2 / 3)) : 0;
        parent.addView(this, params);
        float width = parent.getWidth();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", width, -getPaint().measureText(text) - 20);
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
