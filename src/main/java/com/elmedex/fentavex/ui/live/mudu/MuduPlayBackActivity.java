/*
 * Plays one recorded video stream in a SurfaceView through an AliVcMediaPlayer and shows it with
 * two matching control sets, one for portrait and one for landscape, above three lists for
 * playback items, suggestions and chat. Playback starts only after the surface exists: initView
 * builds the surface, surfaceCreated calls startToPlay, and onPrepared then reads the duration and
 * starts a one-second polling loop that moves both seek bars and both time labels. Both seek bars,
 * and the cache icon, seek through toSeekPercent. The lifecycle callbacks share the flags
 * isPlaying, isPausePlayer, isPausedByUser and isStopPlayer, so that leaving the screen pauses the
 * video and coming back resumes it only when the user did not pause it. The wake lock is held
 * while the activity is started, and onDestroy stops and destroys the player.
 */
package com.elmedex.fentavex.ui.live.mudu;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.fentavex.app.utils.DateUtils;
import com.fentavex.app.utils.DisplayUtil;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.LiveReq;
import com.elmedex.fentavex.http.response.PlaybackDetailResponse;
import com.elmedex.fentavex.ui.adapter.ChatAdapter;
import com.elmedex.fentavex.ui.adapter.PlaybackListAdapter;
import com.elmedex.fentavex.ui.adapter.SignupSuggestAdapter;
import com.elmedex.fentavex.ui.base.ChatBaseActivity;
import com.elmedex.fentavex.util.LogUtils;
import com.elmedex.fentavex.util.PolyvScreenUtils;
import com.elmedex.fentavex.widget.InnerRecyclerViewScrollView;
import com.elmedex.fentavex.widget.NoScrollViewLinearLayoutManager;
import com.elmedex.fentavex.widget.SpaceItemDecoration;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * Implements the fixed-head listener so the outer scroll view can turn nested scrolling of the
 * comment list on in onFix and off in onReset.
 */
public class MuduPlayBackActivity extends ChatBaseActivity implements InnerRecyclerViewScrollView.OnFixHeadListener {

    /**
     * A position in milliseconds, not a percentage; it is passed straight to toSeekPercent and
     * starts at 10000.
     */
    private int testPercent = 10000;
    private FrameLayout flPlayer;

    private PlaybackListAdapter listAdapter;
    private SignupSuggestAdapter suggestAdapter;
    private RecyclerView rvComment;
    private RecyclerView rvSupport;
    private RecyclerView rvList;
    private InnerRecyclerViewScrollView irvsvInfo;
    private ImageView ivBackP;
    private ImageView ivShareP;
    private TextView tvTitleP;
    private ImageView ivDownLoad;
    private ImageView ivPlayOrPauseP;
    private SeekBar sbPlayerP;
    private TextView tvPlayedTimeP;
    private TextView tvTotalTimeP;
    private ImageView ivFullScreenP;


    private ImageView ivBackL;
    private ImageView ivSharedL;
    private ImageView ivLockL;
    private ImageView ivPlayOrPauseL;
    private ImageView ivFullScreenL;
    private TextView tvTitleL;
    private SeekBar sbPlayerL;
    private TextView tvPlayedTimeL;
    private TextView tvTotalTimeL;
    private TextView tvDanmuL;


    /**
     * Null until startToPlay first runs, which happens on the first surface creation or play tap,
     * and null again after stop; most uses check for null first.
     */
    private AliVcMediaPlayer mPlayer = null;
    private SurfaceHolder mSurfaceHolder = null;
    private SurfaceView mSurfaceView = null;
    private ChatAdapter chatAdapter;
    private String msURI = "http://vod.mudu.tv/watch/d24b8q_70.m3u8";
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * Set by the player's stopped callback and by the back key, and cleared only by start; while
     * it is true, onPause and onResume leave the player alone.
     */
    private boolean isStopPlayer = false;
    /**
     * True after any pause, whether from pause() or from onPause; onResume uses it to know there
     * is something to resume.
     */
    private boolean isPausePlayer = false;
    private boolean isPausedByUser = false; // 是否被用户暂停
    /**
     * Refreshed in onStop from isRunningForeground; onStart only logs when it is false.
     */
    private boolean isCurrentRunningForeground = true;

    /**
     * True from onPrepared until completion or a resetting error; the play button uses it to
     * choose between toggling the prepared player and calling prepareAndPlay again.
     */
    private boolean isPlaying = false;
    /**
     * Milliseconds from getDuration; it is also the max of both seek bars, so every bar progress
     * value is in milliseconds.
     */
    private int duration = 0;
    private View vLand;
    private View vPort;

    /**
     * Sent as the id of the playback detail request.
     */
    private String id = "0";
    /**
     * The last position in milliseconds polled by playRunnable; it is zeroed on prepare, on error
     * and on completion.
     */
    private int playedTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_playback_md);
        initView();
    }

    protected void initView() {
        vLand = findViewById(R.id.rl_playback_land);
        vPort = findViewById(R.id.rl_playback_port);
        flPlayer = (FrameLayout) findViewById(R.id.fl_playback_md_player);

        ivBackP = (ImageView) findViewById(R.id.iv_title_play_back);
        tvTitleP = (TextView) findViewById(R.id.tv_title_play_name);
        ivShareP = (ImageView) findViewById(R.id.iv_title_play_share);
        ivPlayOrPauseP = (ImageView) findViewById(R.id.iv_playback_start);
        sbPlayerP = (SeekBar) findViewById(R.id.sb_playback_time);
        tvTotalTimeP = (TextView) findViewById(R.id.tv_playback_totaltime);
        tvPlayedTimeP = (TextView) findViewById(R.id.tv_playback_playtime);
        ivFullScreenP = (ImageView) findViewById(R.id.iv_playback_fullscreen);


        ivBackL = (ImageView) findViewById(R.id.iv_title_play_h_back);
        ivLockL = (ImageView) findViewById(R.id.iv_title_play_h_lock);
        ivSharedL = (ImageView) findViewById(R.id.iv_title_play_h_share);
        tvTitleL = (TextView) findViewById(R.id.tv_title_play_h_name);
        sbPlayerL = (SeekBar) findViewById(R.id.sb_playback_h_time);
        tvTotalTimeL = (TextView) findViewById(R.id.tv_playback_h_totaltime);
        tvPlayedTimeL = (TextView) findViewById(R.id.tv_playback_h_playtime);
        ivFullScreenL = (ImageView) findViewById(R.id.iv_playback_h_fullscreen);
        tvDanmuL = (TextView) findViewById(R.id.tv_title_play_h_danmu);
        ivPlayOrPauseL = (ImageView) findViewById(R.id.iv_playback_h_start);

        rvComment = (RecyclerView) findViewById(R.id.rv_playback_md_comment);
        rvSupport = (RecyclerView) findViewById(R.id.rv_playback_md_suggest);
        rvList = (RecyclerView) findViewById(R.id.rv_playback_md_list);
        irvsvInfo = (InnerRecyclerViewScrollView) findViewById(R.id.irvsv_playback_md);
        ivDownLoad = (ImageView) findViewById(R.id.iv_playback_md_cache);

        //组装缺省数据
        listAdapter = new PlaybackListAdapter(context);
        suggestAdapter = new SignupSuggestAdapter(context);
        chatAdapter = new ChatAdapter(context);
        chatAdapter.setAdapterType(2);

        //定义布局管理器
        rvList.setItemAnimator(new DefaultItemAnimator());
        // Vertical scrolling is disabled so this list never scrolls itself and the outer
        // InnerRecyclerViewScrollView does the scrolling.
        rvList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        NoScrollViewLinearLayoutManager linearLayoutManager = new NoScrollViewLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSupport.setLayoutManager(linearLayoutManager);
        rvSupport.setItemAnimator(new DefaultItemAnimator());
        rvSupport.addItemDecoration(new SpaceItemDecoration(10, 0, 0, 0));

        LinearLayoutManager commentLinearManager = new LinearLayoutManager(context);
        rvComment.setLayoutManager(commentLinearManager);
        rvComment.setItemAnimator(new DefaultItemAnimator());

        ivDownLoad.setOnClickListener(this);
        //内部滑动和嵌套滑动处理
        irvsvInfo.setFixHeadListener(this);

        // All three lists start with nested scrolling off so drags go to the outer scroll view;
        // onFix later turns it on for rvComment alone.
        rvSupport.setNestedScrollingEnabled(false);
        rvComment.setNestedScrollingEnabled(false);
        rvList.setNestedScrollingEnabled(false);

        // The comment list gets a fixed height of 320dp converted to pixels, so it stays bounded
        // and can scroll its own items once nested scrolling is enabled.
        rvComment.getLayoutParams().height = DisplayUtil.dip2px(context, 320);
        //设置适配器
        rvList.setAdapter(listAdapter);
        rvSupport.setAdapter(suggestAdapter);
        rvComment.setAdapter(chatAdapter);

        commentLinearManager.scrollToPosition(0);

        // This first acquisition comes before onStart, and onStart acquires only when mWakeLock is
        // null, so the lock is not taken twice on the first start.
        acquireWakeLock();

        // initSurface only registers the holder callback; the player is created later, in
        // surfaceCreated, once the view is laid out.
        initSurface();
        initClickListener();
        getPlaybackInfo();
    }

    private void getPlaybackInfo() {
        // Requests the detail for id; the success callback is empty, so the response does not
        // change the screen.
        LiveReq.getPlaybackDetail(id, activity, new FentavexHttpListener<PlaybackDetailResponse>(activity) {
            @Override
            public void onBusinessSuccess(PlaybackDetailResponse responseBean) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng share API so it can complete shares that went through
        // another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void initClickListener() {
        ivBackL.setOnClickListener(this);
        ivSharedL.setOnClickListener(this);
        ivLockL.setOnClickListener(this);
        tvDanmuL.setOnClickListener(this);
        ivPlayOrPauseL.setOnClickListener(this);
        ivFullScreenL.setOnClickListener(this);
        ivBackP.setOnClickListener(this);
        ivShareP.setOnClickListener(this);
        ivPlayOrPauseP.setOnClickListener(this);
        ivFullScreenP.setOnClickListener(this);
        // Both bars share one listener; their max is duration, so the progress it receives is
        // already a millisecond position.
        sbPlayerL.setOnSeekBarChangeListener(playerChangeListener);
        sbPlayerP.setOnSeekBarChangeListener(playerChangeListener);
    }

    private void toLand() {
        // Requests landscape; the portrait full-screen icon calls this, and the landscape
        // full-screen and back icons call toPort.
        PolyvScreenUtils.setLandscape(activity);
    }

    private void toPort() {
        PolyvScreenUtils.setPortrait(activity);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_playback_fullscreen:
                toLand();
                break;
            case R.id.iv_playback_h_fullscreen:
                toPort();
                break;
            case R.id.iv_playback_md_cache:
                // Each tap moves the seek target 8000 ms further from its last value, so the first
                // tap goes to 18000 and the second to 26000, and never past the duration.
                testPercent = Math.min(testPercent + 8000, duration);
                toSeekPercent(testPercent);
                break;
            case R.id.iv_playback_h_start:
            case R.id.iv_playback_start:
                // If the player is prepared, the button toggles pause and resume by the player's
                // own state. Otherwise, for example after completion has reset it, the tap
                // prepares and plays the stream again.
                if (isPlaying) {
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        pause();
                    } else if (mPlayer != null) {
                        start();
                    }
                } else {
                    startToPlay();
                }
                break;
            case R.id.iv_title_play_back:
                onBackPressed();
                break;
            // In landscape, back returns to portrait instead of leaving the screen.
            case R.id.iv_title_play_h_back:
                toPort();
                break;
            case R.id.iv_title_play_h_share:
            case R.id.iv_title_play_share:
                showSharedWindow();
                break;
        }
    }

    private void showSharedWindow() {
        // Opens the Umeng share panel with fixed text for three platforms; every callback is
        // empty, so the share result is ignored.
        new ShareAction(activity).withText("hello").setDisplayList(SHARE_MEDIA.SINA
                , SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                .setCallback(new UMShareListener() {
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
                }).open();
    }

    private SeekBar.OnSeekBarChangeListener playerChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Seeks only on user drags. The setProgress calls from playRunnable arrive with the
            // from-user flag false, so polling never triggers a seek.
            if (b) {
                toSeekPercent(i);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * The argument is a millisecond position. Both labels show whole seconds, so 18500 shows as 18
     * seconds; time truncates it to 18000 for the log, and the seek itself uses the untruncated
     * 18500.
     */
    private void toSeekPercent(int percent) {
        LogUtils.e("playerdev", "percent is " + percent);
        tvPlayedTimeP.setText(DateUtils.formatTimeDuration(percent / 1000));
        tvPlayedTimeL.setText(DateUtils.formatTimeDuration(percent / 1000));
        int time = (percent / 1000) * 1000;
        LogUtils.e("playerdev", "time is " + time);
        mPlayer.seekToAccurate(percent);
    }

    private void acquireWakeLock() {
        // The lock is created only once per acquire and release cycle; SCREEN_BRIGHT_WAKE_LOCK
        // keeps the screen on and bright.
        if (null == mWakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "SmsSyncService.sync() wakelock.");
        }
        // Taken without a timeout, so the screen stays bright until onStop or onDestroy releases
        // it; onStart takes it again.
        mWakeLock.acquire();
    }

    private void releaseWakeLock() {
        // Nulling the field after release is what lets onStart see that it must acquire again;
        // when the field is already null, nothing happens.
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }


    private SurfaceHolder.Callback mSurfaceHolderCB = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
            // Keeps the screen on for as long as this surface is shown, alongside the wake lock.
            surfaceHolder.setKeepScreenOn(true);

            LogUtils.e("playerdev", "AlivcPlayer onSurfaceCreated.");

            // If a player already exists, as when the surface comes back after returning to the
            // screen, only the new surface is attached. The first creation starts playback
            // instead.
            if (mPlayer != null) {
                mPlayer.setVideoSurface(mSurfaceView.getHolder().getSurface());
            } else {
                startToPlay();
            }

            LogUtils.e("playerdev", "AlivcPlayeron SurfaceCreated over.");
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            LogUtils.e("playerdev", "onSurfaceChanged is valid ? " + surfaceHolder.getSurface().isValid());
            // Tells the player that the surface geometry changed, for example after a rotation.
            if (mPlayer != null) {
                mPlayer.setSurfaceChanged();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            LogUtils.e("playerdev", "onSurfaceDestroy.");
            // disable surface
            if (mPlayer != null) {
                // Detaches the player before the surface goes away; surfaceCreated attaches the
                // next one.
                mPlayer.releaseVideoSurface();
            }
        }
    };

    private boolean initSurface() {
        flPlayer.setBackgroundColor(Color.rgb(0, 0, 0));
        mSurfaceView = new SurfaceView(this);
        // Clears the frame so it holds only this one surface on a black background.
        flPlayer.removeAllViews();
        flPlayer.addView(mSurfaceView);
        // Keeps the video surface below the window so the overlaid controls can draw over it.
        mSurfaceView.setZOrderOnTop(false);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(mSurfaceHolderCB);
        return true;
    }

    private boolean startToPlay() {
        LogUtils.e("playerdev", "start play.");

        // Listeners are wired only when the player is first built. Later calls reuse the same
        // player and only call prepareAndPlay again.
        if (null == mPlayer) {
            mPlayer = new AliVcMediaPlayer(this, mSurfaceView);

            mPlayer.setPreparedListener(new VideoPreparedListener());
            mPlayer.setErrorListener(new VideoErrorListener());
            mPlayer.setInfoListener(new VideoInfolistener());
            mPlayer.setSeekCompleteListener(new VideoSeekCompletelistener());
            mPlayer.setCompletedListener(new VideoCompletelistener());
            mPlayer.setVideoSizeChangeListener(new VideoSizeChangelistener());
            mPlayer.setBufferingUpdateListener(new VideoBufferUpdatelistener());
            mPlayer.setStopedListener(new VideoStoppedListener());

            mPlayer.setDefaultDecoder(1);

            // 打开native代码的log
            mPlayer.enableNativeLog();

        }

        mPlayer.prepareAndPlay(msURI);
        return true;
    }

    private void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
            // Setting both flags makes onPause skip a second pause and makes onResume leave a user
            // pause in place.
            isPausePlayer = true;
            isPausedByUser = true;
            ivPlayOrPauseL.setImageResource(R.mipmap.icon_playback_start);
            ivPlayOrPauseP.setImageResource(R.mipmap.icon_playback_start);
        }
    }

    private void start() {
        if (mPlayer != null) {
            // Clears all three flags so lifecycle pause and resume apply again.
            isPausePlayer = false;
            isPausedByUser = false;
            isStopPlayer = false;
            mPlayer.play();
            ivPlayOrPauseL.setImageResource(R.mipmap.icon_playback_pause);
            ivPlayOrPauseP.setImageResource(R.mipmap.icon_playback_pause);
        }
    }

    private void stop() {
        LogUtils.e("playerdev", "AudioRender: stop play");
        if (mPlayer != null) {
            mPlayer.stop();
            // The player is destroyed and dropped, so the next startToPlay builds a fresh one with
            // new listeners.
            mPlayer.destroy();
            mPlayer = null;
        }
    }

    private class VideoPreparedListener implements MediaPlayer.MediaPlayerPreparedListener {
        @Override
        public void onPrepared() {
            // Removes any pending tick before posting, so a replay never runs two polling loops at
            // once.
            playHandler.removeCallbacks(playRunnable);
            isPlaying = true;
            duration = mPlayer.getDuration();
            ivPlayOrPauseL.setImageResource(R.mipmap.icon_playback_pause);
            ivPlayOrPauseP.setImageResource(R.mipmap.icon_playback_pause);
            // Duration is divided down to whole seconds for the labels; for example, 125000 ms
            // shows as 125 seconds, while the bars keep the millisecond value as their max.
            tvTotalTimeL.setText(DateUtils.formatTimeDuration(duration / 1000));
            tvTotalTimeP.setText(DateUtils.formatTimeDuration(duration / 1000));
            sbPlayerL.setMax(duration);
            sbPlayerP.setMax(duration);
            playedTime = 0;
            playHandler.postDelayed(playRunnable, 1000);
        }
    }

    private class VideoErrorListener implements MediaPlayer.MediaPlayerErrorListener {
        @Override
        public void onError(int what, int extra) {
            // Any error zeroes the played time and stops the progress loop. Only the listed codes
            // also reset the player, so that play prepares it again; other codes leave it as it
            // is.
            if (mPlayer != null) {
                playedTime = 0;
                playHandler.removeCallbacks(playRunnable);
                // The branch uses the player's getErrorCode rather than the callback's what or
                // extra arguments.
                switch (mPlayer.getErrorCode()) {
                    case 401:
                        mPlayer.reset();
                        isPlaying = false;
                        break;
                    case 402:
                        mPlayer.reset();
                        isPlaying = false;
                        break;
                    case 501:
                        mPlayer.reset();
                        isPlaying = false;
                        break;
                    case 502:
                        mPlayer.reset();
                        isPlaying = false;
                        break;
                    case 503:
                        mPlayer.reset();
                        isPlaying = false;
                        break;
                    case 504:
                        mPlayer.reset();
                        isPlaying = false;
                        break;
                    case 505:
                        mPlayer.reset();
                        isPlaying = false;
                        break;
                    case 510:
                        mPlayer.reset();
                        isPlaying = false;
                        break;
                    case 511:
                        mPlayer.reset();
                        isPlaying = false;
                        break;
                }
            }
        }
    }

    private class VideoSizeChangelistener implements MediaPlayer.MediaPlayerVideoSizeChangeListener {
        @Override
        public void onVideoSizeChange(int width, int height) {
            LogUtils.e("playerdev", "onVideoSizeChange width = " + width + " height = " + height);
        }

    }

    private class VideoCompletelistener implements MediaPlayer.MediaPlayerCompletedListener {
        @Override
        public void onCompleted() {
            isPlaying = false;
            // At the end, both labels show the full duration, the loop stops, the icons switch
            // back to start, and the player is reset. Because isPlaying is now false, the next tap
            // prepares the stream again.
            tvPlayedTimeP.setText(DateUtils.formatTimeDuration(duration / 1000));
            tvPlayedTimeL.setText(DateUtils.formatTimeDuration(duration / 1000));
            playedTime = 0;
            playHandler.removeCallbacks(playRunnable);
            ivPlayOrPauseP.setImageResource(R.mipmap.icon_playback_start);
            ivPlayOrPauseL.setImageResource(R.mipmap.icon_playback_start);
            mPlayer.reset();
        }
    }

    private class VideoSeekCompletelistener implements MediaPlayer.MediaPlayerSeekCompleteListener {
        @Override
        public void onSeekCompleted() {
            LogUtils.e("playerdev", "seek complete" + mPlayer.getCurrentPosition());
        }
    }

    private class VideoStoppedListener implements MediaPlayer.MediaPlayerStopedListener {
        @Override
        public void onStopped() {
            LogUtils.e("playerdev", "onVideoStopped.");
            // Marks the player as stopped so the lifecycle callbacks stop pausing and resuming it.
            isStopPlayer = true;
        }
    }

    private class VideoInfolistener implements MediaPlayer.MediaPlayerInfoListener {
        @Override
        public void onInfo(int what, int extra) {
            LogUtils.e("playerdev", "onInfo what = " + what + " extra = " + extra);

            switch (what) {
                // 首帧渲染开始
                case 3:
                    if (mPlayer != null) {
                        // Logs the difference between two player properties, each read as a double
                        // with -1.0 as its default.
                        LogUtils.e("playerdev", "on Info first render start : " + ((long) mPlayer.getPropertyDouble(18004, -1.0) - (long) mPlayer.getPropertyDouble(18003, -1.0)));
                    }
                    break;
                default: {
                    break;
                }
            }
        }
    }

    private class VideoBufferUpdatelistener implements MediaPlayer.MediaPlayerBufferingUpdateListener {

        @Override
        public void onBufferingUpdateListener(int percent) {
            // Turns the buffered percentage into a millisecond position for the secondary
            // progress; for example, duration 120000 and percent 25 give 30000.
            int second = (int) ((duration * percent * 1.0f) / (100 * 1.0f));
            sbPlayerP.setSecondaryProgress(second);
            sbPlayerL.setSecondaryProgress(second);
        }

    }

    @Override
    public void onFix() {
        // Called by the outer scroll view; after this, rvComment takes its own drags.
        enableNestedScrolling(rvComment);
    }

    @Override
    public void onReset() {
        disableNestedScrolling(rvComment);
    }

    private void enableNestedScrolling(RecyclerView recyclerView) {
        // fixedFlag makes repeated onFix calls do nothing until an onReset switches the state.
        // Both flags start false, so whichever call comes first takes effect.
        if (recyclerView != null && !fixedFlag) {
            setFixedFlag();
            recyclerView.setNestedScrollingEnabled(true);
        }
    }


    private boolean fixedFlag = false;

    private void disableNestedScrolling(RecyclerView recyclerView) {
        // resetFlag likewise ignores repeated onReset calls until an onFix comes in between.
        if (recyclerView != null && !resetFlag) {
            setResetFlag();
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    private boolean resetFlag = false;

    private void setFixedFlag() {
        setFlag(false);
    }

    private void setResetFlag() {
        setFlag(true);
    }

    /**
     * Keeps the two flags mutually exclusive, so exactly one of them is true after the first
     * switch.
     */
    private void setFlag(boolean reset) {
        if (reset) {
            resetFlag = true;
            fixedFlag = false;
        } else {
            fixedFlag = true;
            resetFlag = false;
        }
    }

    /**
     * Created with the activity on the main thread, so playRunnable runs on the UI thread and can
     * update views.
     */
    private Handler playHandler = new Handler();

    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null) {
                // Reads the position in milliseconds and pushes it to both labels and both bars.
                // It posts itself again each second only while the position is below duration;
                // with duration 120000, the loop ends at the first tick that reads 120000 or more.
                playedTime = mPlayer.getCurrentPosition();
                tvPlayedTimeP.setText(DateUtils.formatTimeDuration(playedTime / 1000));
                tvPlayedTimeL.setText(DateUtils.formatTimeDuration(playedTime / 1000));
                sbPlayerP.setProgress(playedTime);
                sbPlayerL.setProgress(playedTime);
                if (playedTime < duration) {
                    playHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        LogUtils.e("playerdev", "AudioRender: onDestroy.");

        if (mPlayer != null) {
        }
        // Removes the pending tick before the player is destroyed, so no tick reads a released
        // player.
        playHandler.removeCallbacks(playRunnable);
        releaseWakeLock();

        if (mPlayer != null) {
            // 退出播放
            stop();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        LogUtils.e("playerdev", "onResume");

        super.onResume();
        if (mPlayer != null) {
            // Resumes only a pause that onPause made: not one made by the user, and not once the
            // player is stopped.
            if (!isStopPlayer && isPausePlayer && !isPausedByUser) {
                isPausePlayer = false;
                mPlayer.play();
            }
        }
    }

    @Override
    protected void onStart() {
        LogUtils.e("playerdev", "onStart.");

        super.onStart();
        // The lock is reacquired only if onStop released it, so returning to the screen takes it
        // back exactly once.
        if (mWakeLock == null) {
            acquireWakeLock();
        }
        if (!isCurrentRunningForeground) {
            LogUtils.e("playerdev", ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
        }
    }

    @Override
    protected void onPause() {
        LogUtils.e("playerdev", "onPause." + isStopPlayer + " " + isPausePlayer + " " + (mPlayer == null));
        super.onPause();
        // Pauses on leaving unless the player is already paused or stopped, and records the pause
        // so that onResume can undo it.
        if (!isStopPlayer && !isPausePlayer && mPlayer != null) {
            LogUtils.e("playerdev", "onPause mpayer.");
            mPlayer.pause();
            isPausePlayer = true;
        }
    }

    @Override
    protected void onStop() {
        LogUtils.e("playerdev", "onStop.");
        super.onStop();
        // Releases the screen lock while the screen is hidden, then records whether the app
        // process is still in the foreground.
        releaseWakeLock();

        isCurrentRunningForeground = isRunningForeground();

        if (!isCurrentRunningForeground) {
            LogUtils.e("playerdev", ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back marks the player as stopped, so onPause and onResume leave it untouched while
            // the activity closes and onDestroy stops it.
            isStopPlayer = true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when a running process has foreground importance and the same process name
     * as this application; if none matches, it returns false.
     */
    public boolean isRunningForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        // 枚举进程
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(getApplicationInfo().processName)) {
                    LogUtils.e("playerdev", "EntryActivity isRunningForeGround");
                    return true;
                }
            }
        }
        LogUtils.e("playerdev", "EntryActivity isRunningBackGround");
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
