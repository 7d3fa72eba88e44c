/*
 * Controls the playback overlay in its portrait and landscape layouts and keeps each matching pair
 * of views in step. Title, played and total time, status icon, and seek bar progress and max are
 * each written to both layouts. The auto-hide cycle works like the live one: while playing is
 * flagged, a touch on either root shows the bars and schedules hideNormal 5000 ms later on
 * showLiveInfoHandler, and each later touch restarts that delay. All clicks go to one listener
 * given at construction, and one seek listener serves both bars.
 */
package com.elmedex.fentavex.ui.play.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elmedex.fentavex.R;

public class PlaybackController extends BaseController {

    private ImageView ivBackP;

    private ImageView ivBackL;

    //竖屏
    private View vPort;
    private TextView tvTitleP;
    private ImageView ivStatusP;
    private SeekBar sbPlayTimeP;
    private TextView tvPlayedTimeP;
    private TextView tvTotalTimeP;
    private ImageView ivFullScreenP;
    //横屏
    private View vLand;
    private TextView tvTitleL;
    private TextView tvBarrageL;
    private View vShareL;
    private ImageView ivStatusL;
    private TextView tvPlayedTimeL;
    private TextView tvTotalTimeL;
    private SeekBar sbPlayTimeL;
    private View vGift;
    /**
     * In landscape, hideNormal swaps the time strip vBottomLTimeL for vBottomFreeL and showNormal
     * swaps them back, so exactly one of the two is visible after either call.
     */
    private View vBottomFreeL, vBottomLTimeL;
    private View vBottomP;

    /**
     * Gates whether touches on either root restart the auto-hide cycle; set only through
     * setPlaying.
     */
    private boolean isPlaying = false;

    private static final int SHOW_NORMAL = 0;
    private static final int SHOW_BACK = 1;
    /**
     * Milliseconds before the bars hide after the last qualifying touch.
     */
    private static final int HIDE_TIME = 5000;

    /**
     * Runs on the looper of the thread that builds the controller. SHOW_NORMAL maps to showNormal
     * and SHOW_BACK to hideNormal.
     */
    private Handler showLiveInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_NORMAL:
                    showNormal();
                    break;
                case SHOW_BACK:
                    hideNormal();
                    break;
            }
            return false;
        }
    });

    /**
     * Scheduled by resetTouchTime; when it fires it queues SHOW_BACK, so hiding happens through
     * the handler like showing.
     */
    private Runnable hideCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            Message message = Message.obtain();
            message.what = SHOW_BACK;
            showLiveInfoHandler.sendMessage(message);
        }
    };

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener;
    private View.OnClickListener listener;

    /**
     * The activity is assigned first because initView looks up every view through it.
     */
    public PlaybackController(Activity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        initView();
    }

    private void initView() {
        vLand = findViewById(R.id.rl_playback_land);
        vPort = findViewById(R.id.rl_playback_port);

        ivBackP = findViewById(R.id.iv_play_playback_port_back);
        tvTitleP = findViewById(R.id.tv_play_playback_port_name);
        ivStatusP = findViewById(R.id.iv_playback_start);
        sbPlayTimeP = findViewById(R.id.sb_playback_time);
        tvPlayedTimeP = findViewById(R.id.tv_playback_playtime);
        tvTotalTimeP = findViewById(R.id.tv_playback_totaltime);
        ivFullScreenP = findViewById(R.id.iv_playback_fullscreen);
        vBottomP = findViewById(R.id.ll_playback_bottom_port);

        ivBackL = findViewById(R.id.iv_play_playback_land_back);
        tvTitleL = findViewById(R.id.tv_play_playback_land_name);
        tvBarrageL = findViewById(R.id.tv_play_playback_land_danmu);
        vShareL = findViewById(R.id.iv_play_playback_land_share);
        ivStatusL = findViewById(R.id.iv_playback_h_start);
        tvPlayedTimeL = findViewById(R.id.tv_playback_h_playtime);
        tvTotalTimeL = findViewById(R.id.tv_playback_h_totaltime);
        sbPlayTimeL = findViewById(R.id.sb_playback_h_time);
        vGift = findViewById(R.id.ll_playback_gift);
        vBottomFreeL = findViewById(R.id.v_playback_land_free);
        vBottomLTimeL = findViewById(R.id.ll_playback_bottom_land_time);
        // All these controls share one listener, so the caller must dispatch on view id.
        ivStatusP.setOnClickListener(listener);
        ivFullScreenP.setOnClickListener(listener);
        ivBackL.setOnClickListener(listener);
        tvBarrageL.setOnClickListener(listener);
        vShareL.setOnClickListener(listener);
        ivStatusL.setOnClickListener(listener);
        vGift.setOnClickListener(listener);

        ivBackP.setOnClickListener(listener);

        // Returning false leaves the touch unconsumed for other handling; the listener only
        // restarts the timer.
        vLand.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isPlaying) resetTouchTime();
                return false;
            }
        });

        vPort.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isPlaying) resetTouchTime();
                return false;
            }
        });
    }

    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    /**
     * Removes any pending hide before posting a new one, so at most one hide is queued. A touch at
     * 0 ms followed by one at 4000 ms hides the bars at 9000 ms.
     */
    public void resetTouchTime() {
        removeMonitor();
        Message message = Message.obtain();
        message.what = SHOW_NORMAL;
        showLiveInfoHandler.sendMessage(message);
        showLiveInfoHandler.postDelayed(hideCountdownRunnable, HIDE_TIME);
    }

    /**
     * Stops only the pending hide and leaves current visibility unchanged.
     */
    public void removeMonitor() {
        showLiveInfoHandler.removeCallbacks(hideCountdownRunnable);
    }

    /**
     * Back buttons and the portrait status icon are left as they are. In landscape only the free
     * strip stays, and the portrait bottom strip goes GONE.
     */
    public void hideNormal() {
        tvTitleL.setVisibility(View.GONE);
        tvTitleP.setVisibility(View.GONE);
        tvBarrageL.setVisibility(View.GONE);
        vShareL.setVisibility(View.GONE);
        vBottomLTimeL.setVisibility(View.GONE);
        vBottomFreeL.setVisibility(View.VISIBLE);
        ivStatusL.setVisibility(View.GONE);
        vBottomP.setVisibility(View.GONE);
    }

    /**
     * Reverses hideNormal view for view, restoring the landscape time strip in place of
     * vBottomFreeL.
     */
    public void showNormal() {
        tvTitleL.setVisibility(View.VISIBLE);
        tvTitleP.setVisibility(View.VISIBLE);
        tvBarrageL.setVisibility(View.VISIBLE);
        vShareL.setVisibility(View.VISIBLE);
        vBottomP.setVisibility(View.VISIBLE);
        vBottomFreeL.setVisibility(View.GONE);
        vBottomLTimeL.setVisibility(View.VISIBLE);
        ivStatusL.setVisibility(View.VISIBLE);
    }

    /**
     * Writes both time strings to both layouts at once, for example "00:00" played and "45:10"
     * total.
     */
    public void initVideoTime(String playTime, String totalTime) {
        tvTotalTimeL.setText(totalTime);
        tvTotalTimeP.setText(totalTime);
        tvPlayedTimeL.setText(playTime);
        tvPlayedTimeP.setText(playTime);
    }

    /**
     * Both bars report to the same listener, so the listener's SeekBar argument shows which
     * orientation moved.
     */
    public void setOnSeekChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        sbPlayTimeL.setOnSeekBarChangeListener(listener);
        sbPlayTimeP.setOnSeekBarChangeListener(listener);
    }

    public void setPlayTime(String playTime) {
        tvPlayedTimeL.setText(playTime);
        tvPlayedTimeP.setText(playTime);
    }

    /**
     * Sets the same drawable on both status icons so they never disagree.
     */
    public void setStatusImg(@DrawableRes int statusIcon) {
        ivStatusL.setImageResource(statusIcon);
        ivStatusP.setImageResource(statusIcon);
    }

    public void hidePlayback() {
        vPort.setVisibility(View.GONE);
        vLand.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        tvTitleL.setText(title);
        tvTitleP.setText(title);
    }

    public void showPort() {
        vPort.setVisibility(View.VISIBLE);
        vLand.setVisibility(View.GONE);
    }

    public void showLand() {
        vPort.setVisibility(View.GONE);
        vLand.setVisibility(View.VISIBLE);
    }

    /**
     * SeekBar clamps the value to its range, so progress above the max set by setMax fills the
     * bar.
     */
    public void setProgress(int progress) {
        sbPlayTimeL.setProgress(progress);
        sbPlayTimeP.setProgress(progress);
    }

    /**
     * Writes the same secondary value to both bars, clamped to the same range as the main
     * progress.
     */
    public void setSecondProgress(int progress) {
        sbPlayTimeL.setSecondaryProgress(progress);
        sbPlayTimeP.setSecondaryProgress(progress);

    }

    /**
     * Integer division rounds max down to a whole multiple of 1000: 65432 becomes 65000, and any
     * value from 0 to 999 gives 0.
     */
    public void setMax(int max) {
        int maxSecond = max / 1000 * 1000;
        sbPlayTimeP.setMax(maxSecond);
        sbPlayTimeL.setMax(maxSecond);
    }

    /**
     * Both bars receive the same max from setMax, so reading the landscape bar's max moves both
     * bars to their end.
     */
    public void setMaxProgress() {
        int progress = sbPlayTimeL.getMax();
        sbPlayTimeP.setProgress(progress);
        sbPlayTimeL.setProgress(progress);
    }

}
