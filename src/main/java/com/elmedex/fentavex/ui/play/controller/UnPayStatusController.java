/*
 * Drives the status bar rooted at vUnpayBar, which shows either a state label or a countdown to a
 * start time. setUnplayStatusBar stores the start time in epoch seconds and starts a one-second
 * tick on countdownHandler that fills the day, hour, minute and second fields. The tick stops once
 * the time has passed, once the activity is finishing, or when setGroupOrStartStatusBar cancels
 * it. Both setters attach the shared click listener to the action text.
 */
package com.elmedex.fentavex.ui.play.controller;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.fentavex.app.utils.DateUtils;
import com.elmedex.fentavex.R;

public class UnPayStatusController extends BaseController {

    private View vUnpayBar;
    private View vUnstartTip;
    private View vUnstartTime;
    private View vStartOrGroup;
    private TextView tvAction;
    private TextView tvUnstartDay, tvUnstartHour, tvUnstartMinus, tvUnstartSecond;
    private TextView tvGroupOrStart;

    /**
     * Start time in seconds since the epoch, compared with the current time divided by 1000.
     */
    private long startSecond;

    private View.OnClickListener listener;

    /**
     * The activity must be set before initView, since each lookup goes through it.
     */
    public UnPayStatusController(Activity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        initView();
    }

    private void initView(){
        vUnpayBar = findViewById(R.id.ll_play_unpay_status);
        vUnstartTip = findViewById(R.id.tv_play_unstart_tips);
        vUnstartTime = findViewById(R.id.ll_play_unstart_starttime);
        vStartOrGroup = findViewById(R.id.ll_play_start_or_ingroup);
        tvAction = findViewById(R.id.tv_play_action);
        tvUnstartDay = findViewById(R.id.tv_play_unstart_day);
        tvUnstartHour = findViewById(R.id.tv_play_unstart_hour);
        tvUnstartMinus = findViewById(R.id.tv_play_unstart_minus);
        tvUnstartSecond = findViewById(R.id.tv_play_unstart_second);
        tvGroupOrStart = findViewById(R.id.tv_play_start_or_ingroup);
    }

    public void hideStatus() {
        vUnpayBar.setVisibility(View.GONE);
    }

    public void showStatus() {
        vUnpayBar.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels the countdown first so a pending tick cannot keep rewriting the hidden time fields.
     * isGroup takes precedence over isPlayback when both are true.
     */
    public void setGroupOrStartStatusBar(boolean isGroup, boolean isPlayback) {
        countdownHandler.removeCallbacks(countdownRunnable);
        vStartOrGroup.setVisibility(View.VISIBLE);
        vUnstartTime.setVisibility(View.GONE);
        vUnstartTip.setVisibility(View.GONE);
        if(isGroup){
//            更换文字
            tvGroupOrStart.setText("团购进行中");
        }else if(isPlayback){
            tvGroupOrStart.setText("不限次回放中");
        }else {
            tvGroupOrStart.setText("正在直播中");
        }
        tvAction.setOnClickListener(listener);
    }

    /**
     * 设置未开播状态
     *
     * @param time
     */
    public void setUnplayStatusBar(long time) {
        // Hides the state label and shows the countdown time and tip instead.
        vStartOrGroup.setVisibility(View.GONE);
        vUnstartTime.setVisibility(View.VISIBLE);
        vUnstartTip.setVisibility(View.VISIBLE);

        startSecond = time;
        // The first tick comes after 1 s, so until then the countdown fields keep their previous
        // text. A countdown already running is replaced.
        countdownHandler.removeCallbacks(countdownRunnable);
        countdownHandler.postDelayed(countdownRunnable, 1000);

        tvAction.setOnClickListener(listener);
    }

    /**
     * Created when the controller is built, so ticks run on that thread's looper.
     */
    private Handler countdownHandler = new Handler();
    /**
     * Reposts itself every second while the start time is in the future, and otherwise writes
     * zeros and stops.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // The countdown ends with its screen.
            if (activity.isFinishing()) {
                return;
            }

            // Whole seconds: a start time of now + 90 gives a duration of 90.
            long currTime = System.currentTimeMillis() / 1000;
            long duration = startSecond - currTime;

            // Index 0 to 3 selects the part of the duration shown in the day, hour, minute and
            // second fields respectively.
            if (duration > 0) {
                tvUnstartDay.setText("" + DateUtils.formatTimeDuration(duration, 0));
                tvUnstartHour.setText("" + DateUtils.formatTimeDuration(duration, 1));
                tvUnstartMinus.setText("" + DateUtils.formatTimeDuration(duration, 2));
                tvUnstartSecond.setText("" + DateUtils.formatTimeDuration(duration, 3));
                countdownHandler.postDelayed(this, 1000);
            } else {
                // Also drops any other queued copy of this runnable, and since nothing is
                // reposted, the loop ends here.
                countdownHandler.removeCallbacks(this);

                tvUnstartDay.setText("0");
                tvUnstartHour.setText("0");
                tvUnstartMinus.setText("0");
                tvUnstartSecond.setText("0");
            }
        }
    };

    /**
     * Changes only the text; the click listener is attached by the two status setters.
     */
    public void setActionText(String text){
        tvAction.setText(text);
    }
}
