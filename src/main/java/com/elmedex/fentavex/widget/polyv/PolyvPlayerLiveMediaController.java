/*
 * Overlays title, action and live-status controls on a Polyv live video view and switches between
 * a portrait layout and a landscape layout. Clicks on the back, fullscreen and danmu buttons all
 * go to onClick, which changes orientation, resizes the parent container and notifies an optional
 * chgLandListener. Visibility runs on a timer: show() arms a delayed HIDE message on the handler,
 * and hide() clears the isShowing flag. Callers must supply the parent container through
 * initConfig and the danmu fragment through setDanmuFragment before changing orientation or
 * toggling danmu.
 */
package com.elmedex.fentavex.widget.polyv;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.live.video.IPolyvLiveVideoView;
import com.easefun.polyvsdk.live.video.PolyvLiveMediaController;
import com.easefun.polyvsdk.live.video.PolyvLiveVideoView;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.ui.live.PolyvDanmuFragment;
import com.elmedex.fentavex.util.PolyvScreenUtils;

public class PolyvPlayerLiveMediaController extends PolyvLiveMediaController implements View.OnClickListener {
    private static final String TAG = PolyvPlayerMediaController.class.getSimpleName();

    private Context mContext = null;
    private Activity videoActivity;

    //横竖屏 布局
    private View vPort, vLand, vAction;

    //竖屏布局控件
    private ImageView ivBackP, ivShareP, vFullScreenP;//顶部返回按钮
    private TextView tvTitleP, tvDanmuP;//标题名称
    private View vStatusP;//直播状态

    //横屏布局控件
    private ImageView ivBackL, ivLockL, ivSharedL;
    private TextView tvTitleL, tvDanmuL;
    private View vGiftL;//礼物按钮


    private PolyvLiveVideoView videoView = null;

    private View view, parentView;
    /**
     * isPort records the layout chosen by the buttons, not the device orientation;
     * onConfigurationChanged never updates it, and hide and show use it to pick what to toggle.
     */
    private boolean isShowing, isShowDanmu = true, isPort = true;

    /**
     * HIDE is the handler message code; longTime is the default visible duration in milliseconds
     * used by show().
     */
    private static final int HIDE = 12, longTime = 5000;

    /**
     * Optional; both notifying calls check it for null first.
     */
    private chgLandListener listener;

    public void setListener(chgLandListener listener) {
        this.listener = listener;
    }

    public PolyvPlayerLiveMediaController(Context context) {
        this(context, null);
    }

    public PolyvPlayerLiveMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be an Activity, because the cast would fail otherwise; orientation, status
     * bar and back handling all go through that Activity.
     */
    public PolyvPlayerLiveMediaController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        videoActivity = (Activity) context;
        // Passing this as the root attaches the inflated layout to the controller, so the
        // findViewById calls that follow must run after this line.
        view = LayoutInflater.from(getContext()).inflate(R.layout.polyv_controller_live_media, this);
        findIdAndNew();
        initView();
    }

    private void findIdAndNew() {

        //竖屏布局控件
        ivBackP = findViewById(R.id.iv_title_play_back);
        tvTitleP = findViewById(R.id.tv_title_play_name);
        tvDanmuP = findViewById(R.id.tv_title_play_danmu);
        ivShareP = findViewById(R.id.iv_title_play_share);
        vStatusP = findViewById(R.id.ll_live_status);
        vFullScreenP = findViewById(R.id.iv_live_fullscreen);


        vPort = findViewById(R.id.rl_port);

        //横竖屏公共布局控件
        vAction = findViewById(R.id.ll_title_play_action);

        // 横屏布局控件
        ivBackL = findViewById(R.id.iv_title_play_h_back);
        tvTitleL = findViewById(R.id.tv_title_play_h_name);
        ivSharedL = findViewById(R.id.iv_title_play_h_share);
        tvDanmuL = findViewById(R.id.tv_title_play_h_danmu);
        ivLockL = findViewById(R.id.iv_title_play_h_lock);
        vGiftL = findViewById(R.id.ll_live_h_gift);
        vLand = findViewById(R.id.rl_land);


    }

    /**
     * Both layouts share one click handler, and the controller starts in the portrait layout with
     * the landscape one removed from layout.
     */
    private void initView() {

        ivBackP.setOnClickListener(this);
        tvDanmuP.setOnClickListener(this);
        ivShareP.setOnClickListener(this);
        vFullScreenP.setOnClickListener(this);//切换横屏

        ivBackL.setOnClickListener(this);
        ivSharedL.setOnClickListener(this);
        tvDanmuL.setOnClickListener(this);
        vGiftL.setOnClickListener(this);
        ivLockL.setOnClickListener(this);


        vLand.setVisibility(GONE);
        vPort.setVisibility(VISIBLE);
    }

    /**
     * The group stored here is the one resized on every orientation change, so it must be set
     * before the first rotation or fullscreen click.
     */
    public void initConfig(ViewGroup vg) {
        this.parentView = vg;
    }

    private PolyvDanmuFragment danmuFragment;

    public void setDanmuFragment(PolyvDanmuFragment fragment) {
        danmuFragment = fragment;
    }

    /**
     * Forwards the text to the fragment, so setDanmuFragment must have been called first.
     */
    public void addDanmu(String s) {
        danmuFragment.sendDanmaku(s);
    }

    public void changeToLandscape() {
        PolyvScreenUtils.setLandscape(videoActivity);
        PolyvScreenUtils.hideStatusBar(videoActivity);
        initLandScapeWH();
    }

    /**
     * Sizes the parent to the width and height at indices 0 and 1 of getNormalWH, then swaps the
     * visible layout to landscape.
     */
    private void initLandScapeWH() {

        int[] normalWH = PolyvScreenUtils.getNormalWH(videoActivity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(normalWH[0], normalWH[1]);
        parentView.setLayoutParams(layoutParams);
        vLand.setVisibility(VISIBLE);
        vPort.setVisibility(GONE);

    }

    public void changeToPortrait() {
        PolyvScreenUtils.setPortrait(videoActivity);
        vLand.setVisibility(GONE);
        vPort.setVisibility(VISIBLE);
    }

    /**
     * Hides the controls first, so a rotation never leaves a stale timed overlay, then picks the
     * parent size from the actual orientation: landscape uses the getNormalWH size, portrait uses
     * full width and the img_live_height dimension.
     */
    private void resetControllerLayout() {
        //重置竖屏控制器隐藏状态
        hide();
        PolyvScreenUtils.reSetStatusBar(videoActivity);
        if (PolyvScreenUtils.isLandscape(mContext)) {
            initLandScapeWH();
        } else {
            //竖屏,只需要适当进行放大
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.img_live_height));
            parentView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resetControllerLayout();
    }

    /**
     * The argument must really be a PolyvLiveVideoView, or the cast throws.
     */
    @Override
    public void setMediaPlayer(IPolyvLiveVideoView iPolyvLiveVideoView) {
        this.videoView = (PolyvLiveVideoView) iPolyvLiveVideoView;
    }


    @Override
    public void release() {
    }

    @Override
    public void destroy() {
    }


    /**
     * In portrait only the action bar, status and title are hidden, so the controller view itself
     * stays visible; in landscape the whole controller is removed from layout.
     */
    @Override
    public void hide() {
        if (isShowing) {
            isShowing = !isShowing;
            if (isPort) hidePort();
            else setVisibility(GONE);
        }
    }

    private void hidePort() {
        vAction.setVisibility(GONE);
        vStatusP.setVisibility(GONE);
        tvTitleP.setVisibility(GONE);
    }

    private void showPort() {
        vAction.setVisibility(VISIBLE);
        vStatusP.setVisibility(VISIBLE);
        tvTitleP.setVisibility(VISIBLE);
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void setAnchorView(View anchorView) {
    }

    /**
     * The visibility change happens only on a hidden-to-shown transition, but the timer is
     * re-armed on every call.
     */
    @Override
    public void show(int time) {
        if (!isShowing) {
            isShowing = !isShowing;
            if (isPort) showPort();
            setVisibility(VISIBLE);
        }

        // Removing the pending HIDE before queuing a new one makes each call extend the timeout:
        // show() at 0 s and again at 3 s hides at 8 s, not 5 s.
        handler.removeMessages(HIDE);
        handler.sendMessageDelayed(handler.obtainMessage(HIDE), time);
    }

    @Override
    public void show() {
        show(longTime);
    }

    /**
     * Created with the no-argument constructor, it binds to the looper of the thread that builds
     * the view, so hide() runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE:
                    hide();
                    break;

                default:
                    break;
            }
        }
    };


    private void playOrPause() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        }
    }


    /**
     * Applies the current isShowDanmu value to the fragment, which must already be set.
     */
    private void resetDmSwitchView() {
        if (isShowDanmu) {
            danmuFragment.show();
        } else {
            danmuFragment.hide();
        }
    }


    private void resetOrientationView() {
    }

    /**
     * Receives true when the fullscreen button enters landscape and false when the landscape back
     * button returns to portrait; system rotations do not call it.
     */
    public interface chgLandListener {
        void onchangeListener(boolean isLand);
    }

    private void showGiftWindow() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The portrait and landscape danmu buttons share one flag, so after each toggle both
            // are restyled together and stay in sync.
            case R.id.tv_title_play_danmu:
            case R.id.tv_title_play_h_danmu:
                isShowDanmu = !isShowDanmu;
                resetDmSwitchView();
                // White text with a white outline means danmu is on; red means it is off.
                if (isShowDanmu) {
                    tvDanmuL.setTextColor(ContextCompat.getColor(getContext(), R.color.text_white));
                    tvDanmuL.setBackgroundResource(R.drawable.btn_bg_white_line_arc);
                    tvDanmuP.setTextColor(ContextCompat.getColor(getContext(), R.color.text_white));
                    tvDanmuP.setBackgroundResource(R.drawable.btn_bg_white_line_arc);
                } else {
                    tvDanmuL.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
                    tvDanmuL.setBackgroundResource(R.drawable.btn_bg_red_line_arc);
                    tvDanmuP.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
                    tvDanmuP.setBackgroundResource(R.drawable.btn_bg_red_line_arc);
                }


                break;
            case R.id.iv_title_play_back:
                videoActivity.onBackPressed();
                break;
            // isPort is cleared here, so later hide() calls remove the whole controller instead of
            // only the portrait widgets.
            case R.id.iv_live_fullscreen:
                changeToLandscape();
                isPort = false;

                if (listener != null) {
                    listener.onchangeListener(true);
                }


                break;

            case R.id.iv_title_play_h_lock:
                videoActivity.onBackPressed();


                break;
            // Goes back to portrait and restores isPort, so show() and hide() toggle the portrait
            // widgets again.
            case R.id.iv_title_play_h_back:
                changeToPortrait();
                if (listener != null) {
                    listener.onchangeListener(false);
                }
                isPort = true;

                break;
            case R.id.ll_live_h_gift:
                showGiftWindow();

                break;
        }
    }
}
