/*
 * Runs a live-stream screen: an AliVc player draws a stream onto a SurfaceView built in code, with
 * a chat list, a barrage overlay, share and menu popups, and swappable portrait and landscape
 * control bars. onCreate binds views and listeners, starts chat, takes a wake lock and registers
 * the surface callback. Playback starts only when the surface exists. Lifecycle callbacks then
 * pause, resume and release the player through a few shared flags (isStopPlayer, isPausePlayer,
 * isPausedByUser). A listed player error destroys the player so the next surface creation builds a
 * new one. Chat messages arrive through the base class hook and feed both the chat list and the
 * barrage.
 */
package com.elmedex.fentavex.ui.live.mudu;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.fentavex.app.utils.DisplayUtil;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.newbean.NewMessageBean;
import com.elmedex.fentavex.ui.adapter.ChatAdapter;
import com.elmedex.fentavex.ui.adapter.ShareChannelAdapter;
import com.elmedex.fentavex.ui.base.ChatBaseActivity;
import com.elmedex.fentavex.util.LogUtils;
import com.elmedex.fentavex.util.PolyvKeyBoardUtils;
import com.elmedex.fentavex.util.PolyvScreenUtils;
import com.elmedex.fentavex.util.ShareUtil;
import com.elmedex.fentavex.widget.BarrageView;
import com.elmedex.fentavex.widget.LiveMenuPopWindow;
import com.elmedex.fentavex.widget.SharePopWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

/**
 * context, activity, initChatInfo, sendMessage and the onChatMsgReceive hook are not declared here
 * and come from the superclass chain.
 */
public class MuduLiveActivity extends ChatBaseActivity {
    /**
     * vPort and vLand hold the two control bars; initView, toLand and toPort always leave exactly
     * one of them visible.
     */
    private View vRoot, vPort, vLand;
    private TextView tvClassName, tvCount, tvSend;
    private ImageView ivMenuList;
    private RelativeLayout rlPlayer;
    private View vGiftL, vLiveInfo, vChat;
    private EditText etInput;
    private RecyclerView rvChat;
    private ChatAdapter chatAdapter;
    private View vEmpty;

    /**
     * showShareWindow passes shareTitle as the share text and shareUrl as the image URL, so both
     * start as empty strings rather than null.
     */
    private String shareUrl = "", shareTitle = "";
    private FrameLayout flDanmu, flPlayer;
    private LiveMenuPopWindow menuPopWindow;
    /**
     * popWindow is non-null only while a share popup made by showSharedWindow may be open;
     * onTouchEvent dismisses it and sets it back to null.
     */
    private SharePopWindow popWindow;
    private TextView vGiftP;
    private ImageView ivBackP, ivSharteP, ivFullScreenP;
    private TextView tvTitleP, tvDanmuP;
    private View vStatus, vActionP;
    private ImageView ivBackL, ivLockL, ivSharedL;
    private TextView tvTitleL, tvDanmuL;







    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_md);

        this.initView();
        this.initListener();
        initChatInfo();

        acquireWakeLock();
        initSurface();

    }

    private void initView() {
        ivBackP = (ImageView) findViewById(R.id.iv_title_play_back);
        tvTitleP = (TextView) findViewById(R.id.tv_title_play_name);
        tvDanmuP = (TextView) findViewById(R.id.tv_title_play_danmu);
        ivSharteP = (ImageView) findViewById(R.id.iv_title_play_share);
        vStatus = findViewById(R.id.ll_live_status);
        ivFullScreenP = (ImageView) findViewById(R.id.iv_live_fullscreen);
        vActionP = findViewById(R.id.ll_title_play_action);
        vPort = findViewById(R.id.rl_port);
        vGiftP = (TextView)findViewById(R.id.tv_live_md_gift);

        ivBackL = (ImageView) findViewById(R.id.iv_title_play_h_back);
        tvTitleL = (TextView) findViewById(R.id.tv_title_play_h_name);
        tvDanmuL = (TextView) findViewById(R.id.tv_title_play_h_danmu);
        ivLockL = (ImageView) findViewById(R.id.iv_title_play_h_lock);
        ivSharedL = (ImageView) findViewById(R.id.iv_title_play_h_share);
        vGiftL = findViewById(R.id.ll_live_h_gift);
        vLand = findViewById(R.id.rl_land);
        flDanmu = (FrameLayout) findViewById(R.id.fl_playback_md);

        flPlayer = (FrameLayout) findViewById(R.id.fl_live_md_player);
        tvSend = (TextView) findViewById(R.id.tv_live_md_chat_send);
        etInput = (EditText) findViewById(R.id.et_live_md_input);
        vLiveInfo = findViewById(R.id.ll_live_md_info);
        vChat = findViewById(R.id.rl_live_md_chat);
        rlPlayer = (RelativeLayout) findViewById(R.id.rl_live_md_video);
        tvClassName = (TextView) findViewById(R.id.tv_live_md_name);
        tvCount = (TextView) findViewById(R.id.tv_live_md_audience_count);
        ivMenuList = (ImageView) findViewById(R.id.iv_live_md_menu);
        vRoot = findViewById(R.id.sv_live_md_root);

        rvChat = (RecyclerView) findViewById(R.id.rv_live_md_chat);
        vEmpty = findViewById(R.id.ll_live_md_chat_empty);

        // The chat list, empty view and portrait bar get their starting state here, before any
        // message or rotation can change them.
        chatAdapter = new ChatAdapter(context);
        chatAdapter.setAdapterType(1);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rvChat.setLayoutManager(manager);
        rvChat.setItemAnimator(new DefaultItemAnimator());
        rvChat.setAdapter(chatAdapter);
        manager.scrollToPosition(0);
        vEmpty.setVisibility(View.GONE);

        vPort.setVisibility(View.VISIBLE);
        vLand.setVisibility(View.GONE);

        // setCompoundDrawables draws a drawable with the bounds it already has, so setBounds must
        // come first to give the gift icon a 36 by 36 pixel size; without it the icon would have
        // empty bounds.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_live_gift_v);
        drawable.setBounds(0, 0, 36, 36);
        vGiftP.setCompoundDrawables(null, drawable, null, null);

        // Resets isShowMenu and the menu icon whenever the popup fires its dismiss listener, so
        // the toggle in onClick matches the popup's real state.
        menuPopWindow = LiveMenuPopWindow.getInstance(context, new LiveMenuPopWindow.onDismissListener() {
            @Override
            public void onDismiss(boolean isDismiss) {
                isShowMenu = false;
                ivMenuList.setImageResource(R.mipmap.icon_live_menu);
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled for any non-empty text, including text that is only spaces; the
                // send case in onClick trims the text and ignores it if nothing is left.
                if (s != null && s.length() > 0) {
                    tvSend.setEnabled(true);
                } else {
                    tvSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The gift button is hidden while the field has focus, and also after focus leaves if the
        // field still holds non-blank text. It returns only when focus leaves a blank field.
        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setGiftViewShow(false);
                } else {
                    if (etInput.getText().toString().trim().length() > 0) {
                        setGiftViewShow(false);
                    } else {
                        setGiftViewShow(true);
                    }
                }
            }
        });
    }

    /**
     * Every control sends its clicks to this activity's onClick, which passes each click to the
     * superclass before its own switch.
     */
    private void initListener() {
        ivBackP.setOnClickListener(this);
        tvDanmuP.setOnClickListener(this);
        ivSharteP.setOnClickListener(this);
        ivFullScreenP.setOnClickListener(this);
        vGiftP.setOnClickListener(this);

        ivBackL.setOnClickListener(this);
        tvDanmuL.setOnClickListener(this);
        ivLockL.setOnClickListener(this);
        ivSharedL.setOnClickListener(this);
        vGiftL.setOnClickListener(this);

        tvSend.setOnClickListener(this);
        ivMenuList.setOnClickListener(this);
    }

    /**
     * Switches the screen to landscape, shows only the landscape bar, hides the info and chat
     * panels, and gives the player container new match-parent params so it fills the screen.
     */
    private void toLand() {
        PolyvScreenUtils.setLandscape(activity);

        vLand.setVisibility(View.VISIBLE);
        vPort.setVisibility(View.GONE);

        vLiveInfo.setVisibility(View.GONE);
        vChat.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlPlayer.setLayoutParams(params);
    }

    /**
     * Reverses toLand. It keeps the container's current params object, so the width set in toLand
     * stays, and sets the height back to a fixed 210 dp.
     */
    private void toPort() {
        PolyvScreenUtils.setPortrait(activity);

        vPort.setVisibility(View.VISIBLE);
        vLand.setVisibility(View.GONE);

        vLiveInfo.setVisibility(View.VISIBLE);
        vChat.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams params = rlPlayer.getLayoutParams();
        params.height = DisplayUtil.dip2px(context, 210.0F);
        rlPlayer.setLayoutParams(params);
    }

    /**
     * The send button and the portrait gift button swap places, so exactly one of the two is
     * visible after each call.
     */
    private void setGiftViewShow(boolean isShow) {
        tvSend.setVisibility(isShow ? View.GONE : View.VISIBLE);
        vGiftP.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The superclass handles every click first; the switch below then acts only on this
        // screen's own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_live_fullscreen:
                toLand();
                break;
            // The flag and icon flip before the menu is shown. showMenuWindow runs in both
            // branches; only the flag and the icon differ.
            case R.id.iv_live_md_menu:
                if (!isShowMenu) {
                    isShowMenu = true;
                    ivMenuList.setImageResource(R.mipmap.icon_live_menu_sec);
                } else {
                    isShowMenu = false;
                    ivMenuList.setImageResource(R.mipmap.icon_live_menu);
                }
                showMenuWindow();
                break;

            case R.id.iv_title_play_back:
                onBackPressed();
                break;

            // isCloseDanmu true means the barrage is off, shown with the red style on both
            // buttons. addDanmu then adds nothing.
            case R.id.tv_title_play_danmu:
            case R.id.tv_title_play_h_danmu:
                if (isCloseDanmu) {
                    isCloseDanmu = false;
                    tvDanmuL.setTextColor(ContextCompat.getColor(context, R.color.text_white));
                    tvDanmuL.setBackgroundResource(R.drawable.btn_bg_white_line_arc);
                    tvDanmuP.setTextColor(ContextCompat.getColor(context, R.color.text_white));
                    tvDanmuP.setBackgroundResource(R.drawable.btn_bg_white_line_arc);
                } else {
                    isCloseDanmu = true;
                    tvDanmuL.setTextColor(ContextCompat.getColor(context, R.color.text_red));
                    tvDanmuL.setBackgroundResource(R.drawable.btn_bg_red_line_arc);
                    tvDanmuP.setTextColor(ContextCompat.getColor(context, R.color.text_red));
                    tvDanmuP.setBackgroundResource(R.drawable.btn_bg_red_line_arc);
                }
                break;
            // The lock flag and its icon always change together, so the icon shows the current
            // value of isLockScreen.
            case R.id.iv_title_play_h_lock:
                if (isLockScreen) {
                    isLockScreen = false;
                    ivLockL.setImageResource(R.mipmap.icon_play_lock_close);
                } else {
                    isLockScreen = true;
                    ivLockL.setImageResource(R.mipmap.icon_play_lock_open);
                }
                break;
            // The landscape back button returns to portrait instead of leaving the screen.
            case R.id.iv_title_play_h_back:
                toPort();
                break;

            case R.id.iv_title_play_h_share:
            case R.id.iv_title_play_share:
                this.showShareWindow();
                break;
            case R.id.ll_live_h_gift:
            case R.id.tv_live_md_gift:
                showGiftWindow();
                break;

            // The field is cleared before the text is sent, then the keyboard is closed and the
            // gift button shown again. Text that trims to nothing does nothing at all.
            case R.id.tv_live_md_chat_send:
                String txt = etInput.getText().toString().trim();
                if (!TextUtils.isEmpty(txt)) {
                    etInput.setText("");
                    sendMessage(txt);
                    PolyvKeyBoardUtils.closeKeybord(etInput, context);
                    setGiftViewShow(true);
                }
                break;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            popWindow = null;
        }
        return super.onTouchEvent(event);
    }

    private void showShareWindow() {
        showSharedWindow(shareTitle, shareUrl);
    }

    /**
     * Each tap on a share channel builds a new ShareAction for the platform at that position, with
     * the title as text and imgUrl wrapped in a UMImage. The callbacks are empty, so the result,
     * error or cancel of a share is not acted on.
     */
    private void showSharedWindow(final String title, final String imgUrl) {
        popWindow = ShareUtil.showShareWindow(activity, vRoot, new ShareChannelAdapter.onClickShareItemListener() {
            @Override
            public void onclickShare(int position) {
                SHARE_MEDIA platform = ShareUtil.getPlatformByPosition(position);
                UMImage img = new UMImage(context, imgUrl);
                new ShareAction(activity).setPlatform(platform).withText(title).withExtra(img).setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).share();
            }
        });
    }

    private void showGiftWindow() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
     return super.dispatchTouchEvent(ev);
    }

    /**
     * Clears the popup's image, then shows the menu using vLiveInfo as the anchor view.
     */
    private void showMenuWindow() {
        menuPopWindow.setImg(null);
        menuPopWindow.showMenu(vLiveInfo);
    }



    /**
     * 自定义onInfo回调
     */
    private class VideoInfolistener implements MediaPlayer.MediaPlayerInfoListener {

        @Override
        public void onInfo(int what, int extra) {
            LogUtils.e("playerlog","onInfo what = " + what + " extra = " + extra);
            switch (what) {
                case 3: {
                    if (mPlayer != null) {
                        LogUtils.e("playerlog", "on Info first render start : " + ((long) mPlayer.getPropertyDouble(18004, -1.0) - (long) mPlayer.getPropertyDouble(18003, -1.0)));
                    }
                    break;
                }
            }
        }
    }

    /**
     * 自定义onError回调
     */
    private class VideoErrorListener implements MediaPlayer.MediaPlayerErrorListener {

        /**
         * The switch uses the player's own getErrorCode(), not the what argument. Each listed code
         * stops and drops the player, so the next surfaceCreated builds and prepares a new one; any
         * other code is ignored.
         */
        @Override
        public void onError(int what, int extra) {
            if (mPlayer != null) {
                switch (mPlayer.getErrorCode()) {
                    case 401: {
                        stop();
                    }
                    break;
                    case 402: {
                        stop();
                    }
                    break;
                    case 501: {
                        stop();
                    }
                    break;
                    case 502: {
                        stop();
                    }
                    break;
                    case 503: {
                        stop();
                    }
                    break;
                    case 504: {
                        stop();
                    }
                    break;
                    case 505: {
                        stop();
                    }
                    break;
                    case 510: {
                        stop();
                    }
                    break;
                    case 511: {
                        stop();
                    }
                    break;
                }
            }
        }
    }

    /**
     * 自定义onPrepared回调
     */
    private class VideoPreparedListener implements MediaPlayer.MediaPlayerPreparedListener {

        @Override
        public void onPrepared() {

        }
    }

    private class VideoSeekCompletelistener implements MediaPlayer.MediaPlayerSeekCompleteListener {

        @Override
        public void onSeekCompleted() {

        }
    }

    private class VideoCompletelistener implements MediaPlayer.MediaPlayerCompletedListener {

        @Override
        public void onCompleted() {

        }
    }

    private class VideoSizeChangelistener implements MediaPlayer.MediaPlayerVideoSizeChangeListener {

        @Override
        public void onVideoSizeChange(int width, int height) {
            LogUtils.e("playerlog","onVideoSizeChange width = " + width + " height = " + height);
        }
    }

    private class VideoBufferUpdatelistener implements MediaPlayer.MediaPlayerBufferingUpdateListener {

        @Override
        public void onBufferingUpdateListener(int percent) {

        }
    }

    private class VideoStoppedListener implements MediaPlayer.MediaPlayerStopedListener {

        /**
         * Setting isStopPlayer makes onPause and onResume leave the player alone until start()
         * clears the flag.
         */
        @Override
        public void onStopped() {
            LogUtils.e("playerlog","onVideoStopped.");
            isStopPlayer = true;
        }
    }


    private PowerManager.WakeLock mWakeLock = null;
    /**
     * mPlayer is null when no player exists; startToPlay creates it and stop() destroys it and
     * nulls it, and every other use checks for null first.
     */
    private AliVcMediaPlayer mPlayer = null;
    private SurfaceHolder mSurfaceHolder = null;
    private SurfaceView mSurfaceView = null;
    private String msURI = "rtmp://live.mudu.tv/watch//yhk083";
    /**
     * isStopPlayer is set by the stop listener and by the back key, and is cleared only in
     * start().
     */
    private boolean isStopPlayer = false;
    /**
     * isPausePlayer is true after a pause by either onPause or pause(); isPausedByUser is true
     * only after pause(), which lets onResume tell the two apart.
     */
    private boolean isPausePlayer = false;
    private boolean isPausedByUser = false;
    /**
     * Updated in onStop and read in onStart, only to log a return from the background.
     */
    private boolean isCurrentRunningForeground = true;

    /**
     * An existing lock is reused, but every call acquires again. releaseWakeLock releases once and
     * then drops the lock, so calls must stay paired one to one. SCREEN_BRIGHT_WAKE_LOCK keeps the
     * screen on while this screen is in view: onStop releases it and onStart takes it again.
     */
    private void acquireWakeLock() {
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "SmsSyncService.sync() wakelock.");
        }
        mWakeLock.acquire();
    }

    /**
     * Setting the field back to null lets onStart's null check take a new lock after onStop has
     * released it.
     */
    private void releaseWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * Replaces any earlier child of flPlayer with a new SurfaceView. Keeping its z-order off the
     * top places the surface behind the window, so views drawn over the player stay visible.
     */
    private boolean initSurface() {

        mSurfaceView = new SurfaceView(this);
        flPlayer.removeAllViews();
        flPlayer.addView(mSurfaceView);
        mSurfaceView.setZOrderOnTop(false);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(mSurfaceHolderCB);
        return true;
    }

    private SurfaceHolder.Callback mSurfaceHolderCB = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
            holder.setKeepScreenOn(true);
            LogUtils.e("playerlog","AlivcPlayer onSurfaceCreated.");
            if (mPlayer != null) {
                mPlayer.setVideoSurface(mSurfaceView.getHolder().getSurface());
            } else {
                startToPlay();
            }
            LogUtils.e("playerlog","AlivcPlayeron SurfaceCreated over.");
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            LogUtils.e("playerlog","onSurfaceChanged is valid ? " + holder.getSurface().isValid());
            if (mPlayer != null) {
                mPlayer.setSurfaceChanged();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            LogUtils.e("playerlog","onSurfaceDestroy.");
            if (mPlayer != null) {
                mPlayer.releaseVideoSurface();
            }
        }
    };





    /**
     * The player and its listeners are built only on the first call. prepareAndPlay on msURI runs
     * on every call, even when the player already exists. The method always returns true.
     */
    private boolean startToPlay() {
        LogUtils.e("playerlog","start play.");
        if (mPlayer == null) {
            mPlayer = new AliVcMediaPlayer(this, mSurfaceView);// 创建播放器
            mPlayer.setPreparedListener(new VideoPreparedListener());//播放器预处理完成事件
            mPlayer.setErrorListener(new VideoErrorListener());//视频播放出错事件
            mPlayer.setInfoListener(new VideoInfolistener());//视频信息和错误信息事件
            mPlayer.setSeekCompleteListener(new VideoSeekCompletelistener());//视频Seek完成事件
            mPlayer.setCompletedListener(new VideoCompletelistener()); //视频正常播放完成事件
            mPlayer.setVideoSizeChangeListener(new VideoSizeChangelistener());//视频大小变化事件
            mPlayer.setBufferingUpdateListener(new VideoBufferUpdatelistener());//视频加载百分比事件
            mPlayer.setStopedListener(new VideoStoppedListener());//视频播放停止事件
            // setDefaultDecoder(1) and enableNativeLog are applied once, right after creation and
            // before the first prepareAndPlay.
            mPlayer.setDefaultDecoder(1);

            mPlayer.enableNativeLog();
        }
        mPlayer.prepareAndPlay(msURI);
        return true;
    }

    /**
     * Marks the pause as the user's, so onResume will not restart playback on its own.
     */
    private void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
            isPausePlayer = true;
            isPausedByUser = true;
        }
    }

    /**
     * Clears all three state flags before play, so the lifecycle handling in onPause and onResume
     * applies again.
     */
    private void start() {
        if (mPlayer != null) {
            isPausePlayer = false;
            isPausedByUser = false;
            isStopPlayer = false;
            mPlayer.play();
        }
    }

    /**
     * The player must be stopped before it is destroyed. Nulling it afterwards makes every null
     * check skip it and makes the next surfaceCreated build a new player.
     */
    private void stop() {
        LogUtils.e("playerlog", "AudioRender: stop play");
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.destroy();
            mPlayer = null;
        }
    }

    private boolean isLockScreen = false;
    private boolean isCloseDanmu = false;
    private boolean isShowMenu = false;

    /**
     * The wake lock is released before the player is torn down; stop() runs only if a player still
     * exists.
     */
    @Override
    protected void onDestroy() {
        releaseWakeLock();
        if (mPlayer != null) {
            stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        LogUtils.e("playerlog","onResume");
        super.onResume();
        if (mPlayer != null) {
            if (!isStopPlayer) {
                if (isPausePlayer && !isPausedByUser) {
                    isPausePlayer = false;
                    mPlayer.play();
                }
            }
        }

    }

    @Override
    protected void onStart() {
        LogUtils.e("playerlog","onStart.");
        super.onStart();
        if (mWakeLock == null) {
            acquireWakeLock();
        }

        if (!isCurrentRunningForeground) {
            LogUtils.e("playerlog",">>>>>>>>>>>>>>>>>>>切到前台 activity process");
        }
    }

    @Override
    protected void onPause() {
        LogUtils.e("playerlog","onPause." + isStopPlayer + " " + isPausePlayer + " " + (mPlayer == null));
        super.onPause();
        if (!isStopPlayer && !isPausePlayer && mPlayer != null) {
            LogUtils.e("playerlog","onPause mpayer.");
            mPlayer.pause();
            isPausePlayer = true;
        }
    }

    @Override
    protected void onStop() {
        LogUtils.e("playerlog","onStop.");
        super.onStop();
        releaseWakeLock();
        isCurrentRunningForeground = isRunningForeground();
        if (!isCurrentRunningForeground) {
            LogUtils.e("playerlog",">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            if (PolyvScreenUtils.isLandscape(activity)) {
                toPort();
                return true;
            }
            isStopPlayer = true;
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //判断当前应用程序处于前台还是后台
    public boolean isRunningForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        // 枚举进程
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(getApplicationInfo().processName)) {
                    LogUtils.e("playerlog","EntryActivity isRunningForeGround");
                    return true;
                }
            }
        }
        LogUtils.e("playerlog","EntryActivity isRunningBackGround");
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onChatMsgReceive(final NewMessageBean msg) {
        super.onChatMsgReceive(msg);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A received message goes to the top of the chat list and runs as a barrage line.
                chatAdapter.addMsg(msg);
                addDanmu(msg.getMessage());
            }
        });
    }

    /**
     * While the barrage is on, each call creates a new BarrageView with flDanmu as its container,
     * sets the text and adds the view as a child of flDanmu.
     */
    private void addDanmu(String text) {
        if (!isCloseDanmu) {
            BarrageView barrageView = new BarrageView(activity, flDanmu);
            barrageView.setText(text);
            flDanmu.addView(barrageView);
        }
    }
}
