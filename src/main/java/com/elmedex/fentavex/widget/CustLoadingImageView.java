/*
 * Plays a loading spinner by swapping nine images every 150 ms through a Handler on the thread
 * that built the view. The runnable reposts itself and flag counts the frames. isRunnable
 * remembers whether the spinner should run, so attaching to a window restarts it while detaching
 * only pauses the callbacks.
 */
package com.elmedex.fentavex.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.elmedex.fentavex.R;

/**
 * @Description:自定义加载图片视图
 */

public class CustLoadingImageView extends AppCompatImageView {

    private int[] LOADING_IMGS =
            new int[]{R.mipmap.icon_loading1, R.mipmap.icon_loading2, R.mipmap.icon_loading3,
                    R.mipmap.icon_loading4, R.mipmap.icon_loading5, R.mipmap.icon_loading6,
                    R.mipmap.icon_loading7, R.mipmap.icon_loading8, R.mipmap.icon_loading9};
    private boolean isRunnable;
    private int flag = 0;
    private Handler chgHandler = new Handler();

    public CustLoadingImageView(Context context) {
        super(context);
        startAnimation();
    }

    public CustLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startAnimation();
    }

    public CustLoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startAnimation();
    }

    private static final int DELAY_TIME = 150;

    private Runnable chgRunnable = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps the growing counter; at flag 10 the frame is 10 % 9 = 1, which is
            // icon_loading2.
            setImageResource(LOADING_IMGS[flag % LOADING_IMGS.length]);
            flag += 1;
            chgHandler.postDelayed(this, DELAY_TIME);
        }
    };

    public void startAnimation() {
        isRunnable = true;
        flag = 0;
        // Clearing first keeps repeated calls from queuing a second chain, which would double the
        // speed.
        chgHandler.removeCallbacks(chgRunnable);
        chgHandler.postDelayed(chgRunnable, DELAY_TIME);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isRunnable) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // isRunnable stays true here, so a later attach starts again from the first frame.
        chgHandler.removeCallbacks(chgRunnable);
    }

    public boolean isAnimation() {
        return isRunnable;
    }


    public void stop(){
        isRunnable = false;
        chgHandler.removeCallbacks(chgRunnable);
    }
}
