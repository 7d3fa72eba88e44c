/*
 * Shows a looping frame animation as the view's background, which starts by itself as soon as the
 * view is created; stop halts it, and nothing here restarts it.
 */
package com.elmedex.fentavex.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.elmedex.fentavex.R;

public class AutoPlayImageView extends AppCompatImageView {
    private AnimationDrawable animationDrawable;

    public AutoPlayImageView(Context context) {
        super(context);
        loadView();
    }

    public AutoPlayImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadView();
    }

    public AutoPlayImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView();
    }

    private void loadView() {
        setBackgroundResource(R.drawable.play_status_anim);
        // The cast holds only while play_status_anim is a frame animation resource.
        animationDrawable = (AnimationDrawable) getBackground();
        // Start is posted to the view's queue so it runs after construction finishes rather than
        // inside the constructor.
        post(new Runnable() {
            @Override
            public void run() {
                animationDrawable.start();
            }
        });
    }

    public void stop() {
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }
}
