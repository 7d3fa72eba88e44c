/*
 * Controls the live view's overlay bars in its portrait and landscape layouts. While playing is
 * flagged, a touch on either root calls resetTouchTime. That shows the full bar at once and
 * schedules hideNormal 5000 ms later through showLiveInfoHandler, and each later touch restarts
 * the delay. showNormal and hideNormal set views in both orientations at once. showPort, showLand
 * and hideLive choose which root is visible.
 */
package com.elmedex.fentavex.ui.play.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.fentavex.R;

public class LiveController extends BaseController {

    //控制视频信息栏显示非显示
    private View vLand, vPort;
    private ImageView ivBackL, ivBackP;

    private TextView tvTitleL, tvTitleP;
    //横屏
    private TextView tvBarrageL;
    private View vShareL;
    //竖屏
    private ImageView ivFullScreenP;

    private View vGiftL;

    /**
     * Touches restart the auto-hide cycle only while this is true; the owner sets it through
     * setPlaying.
     */
    private boolean isPlaying = false;

    /**
     * Delay in milliseconds, as given to postDelayed, between the last qualifying touch and hiding
     * the bar.
     */
    private static final int HIDE_TIME = 5000;

    /**
     * Message codes for showLiveInfoHandler: SHOW_NORMAL shows the full bar, SHOW_BACK leaves only
     * the back buttons.
     */
    private static final int SHOW_NORMAL = 0;
    private static final int SHOW_BACK = 1;

    private View.OnClickListener listener;
    /**
     * Bound to the looper of the thread that builds the controller, so every visibility change
     * runs there. Returning false also lets Handler's own handleMessage run, which is not
     * overridden here.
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
     * Posted by resetTouchTime with the 5000 ms delay; when it fires it queues SHOW_BACK instead
     * of calling hideNormal directly.
     */
    private Runnable hideCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            Message message = Message.obtain();
            message.what = SHOW_BACK;
            showLiveInfoHandler.sendMessage(message);
        }
    };

    /**
     * The activity must be assigned before initView, because every lookup goes through
     * BaseController.findViewById.
     */
    public LiveController(Activity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        initView();
    }

    private void initView(){

        vLand = findViewById(R.id.rl_live_land);
        vPort = findViewById(R.id.rl_live_port);
        ivBackP = findViewById(R.id.iv_title_play_back);
        tvTitleP = findViewById(R.id.tv_title_play_name);
        ivFullScreenP = findViewById(R.id.iv_live_fullscreen);
        ivBackL = findViewById(R.id.iv_title_play_h_back);
        tvBarrageL = findViewById(R.id.tv_title_play_h_danmu);
        vShareL = findViewById(R.id.iv_title_play_h_share);
        tvTitleL = findViewById(R.id.tv_title_play_h_name);
        vGiftL = findViewById(R.id.ll_live_h_gift);

        // One shared click listener serves all six controls, so the caller must tell them apart by
        // view id.
        ivBackP.setOnClickListener(listener);
        ivBackL.setOnClickListener(listener);
        ivFullScreenP.setOnClickListener(listener);
        tvBarrageL.setOnClickListener(listener);
        vShareL.setOnClickListener(listener);
        vGiftL.setOnClickListener(listener);

        // Returning false leaves the touch unconsumed, so it still reaches other handling; this
        // listener only restarts the timer.
        vLand.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(isPlaying){
                    resetTouchTime();
                }
                return false;
            }
        });

        vPort.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(isPlaying){
                    resetTouchTime();
                }
                return false;
            }
        });
    }

    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    /**
     * Cancels any pending hide, queues a show, then schedules a new hide. Touches at 0 ms and 3000
     * ms make the bar hide at 8000 ms, not 5000 ms.
     */
    public void resetTouchTime() {
        removeMonitor();
        Message message = Message.obtain();
        message.what = SHOW_NORMAL;
        showLiveInfoHandler.sendMessage(message);

        showLiveInfoHandler.postDelayed(hideCountdownRunnable, HIDE_TIME);
    }

    /**
     * Cancels only a pending hide and leaves the bar as it is; setPlaying(false) alone does not
     * cancel a hide already scheduled.
     */
    public void removeMonitor() {
        showLiveInfoHandler.removeCallbacks(hideCountdownRunnable);
    }

    public void setTitle(String title){
        tvTitleL.setText(title);
        tvTitleP.setText(title);
    }

    public void hideLive() {
        vLand.setVisibility(View.GONE);
        vPort.setVisibility(View.GONE);
    }

    /**
     * Back buttons stay VISIBLE in both orientations, while title, tvBarrageL, share and
     * fullscreen go GONE.
     */
    public void hideNormal(){
        ivBackL.setVisibility(View.VISIBLE);
        ivBackP.setVisibility(View.VISIBLE);
        tvTitleL.setVisibility(View.GONE);
        tvTitleP.setVisibility(View.GONE);
        tvBarrageL.setVisibility(View.GONE);
        vShareL.setVisibility(View.GONE);
        ivFullScreenP.setVisibility(View.GONE);
    }

    public void showNormal(){
        ivBackL.setVisibility(View.VISIBLE);
        ivBackP.setVisibility(View.VISIBLE);
        tvTitleL.setVisibility(View.VISIBLE);
        tvTitleP.setVisibility(View.VISIBLE);
        tvBarrageL.setVisibility(View.VISIBLE);
        vShareL.setVisibility(View.VISIBLE);
        ivFullScreenP.setVisibility(View.VISIBLE);
    }

    /**
     * Also re-shows the portrait fullscreen button, which hideNormal may have left GONE.
     */
    public void showPort() {
        vLand.setVisibility(View.GONE);
        ivFullScreenP.setVisibility(View.VISIBLE);
        vPort.setVisibility(View.VISIBLE);
    }

    public void showLand() {
        vLand.setVisibility(View.VISIBLE);
        vPort.setVisibility(View.GONE);
    }

}
