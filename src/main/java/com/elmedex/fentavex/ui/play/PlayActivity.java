/*
 * Plays one channel as a live stream or as recorded replays with an AliVcMediaPlayer drawing on a
 * SurfaceView, beside a pager of introduction, replay-list and chat pages. Setup builds the
 * controllers, fragments and surface callback and takes a wake lock. After the pager lays out, it
 * requests the replay list and the channel detail. The detail fills playDetailBean, whose start
 * and end times set playType and whose pay and permission fields decide the purchase bar and
 * whether live auto-plays. The first detail load also connects the Commenter chat, whose messages
 * go through msgHandler to the chat page and, in landscape, to barrage views. Player listeners,
 * lifecycle methods and click handlers share the isPlaying, isPausePlayer, isPausedByUser and
 * isStopPlayer flags, and playRunnable updates progress once a second.
 */
package com.elmedex.fentavex.ui.play;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.fentavex.app.http.response.ResponseBean;
import com.fentavex.app.utils.BaseUtils;
import com.fentavex.app.utils.DateUtils;
import com.fentavex.app.utils.DisplayUtil;
import com.fentavex.app.utils.ImageLoadUtil;
import com.fentavex.app.utils.ToastUtil;
import com.elmedex.fentavex.FentavexApplication;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.MessageListBean;
import com.elmedex.fentavex.http.bean.PayChannelBean;
import com.elmedex.fentavex.http.bean.newbean.NewLoginBean;
import com.elmedex.fentavex.http.bean.newbean.NewMessageBean;
import com.elmedex.fentavex.http.bean.newbean.NewPlayDetailBean;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.PlayReq;
import com.elmedex.fentavex.http.request.newrequest.NewPlayReq;
import com.elmedex.fentavex.http.response.PlayInfoResponse;
import com.elmedex.fentavex.http.response.newresponse.NewPayResponse;
import com.elmedex.fentavex.http.response.newresponse.NewPlayDetailResponse;
import com.elmedex.fentavex.http.response.newresponse.NewPlaybackListResponse;
import com.elmedex.fentavex.ui.WebViewActivity;
import com.elmedex.fentavex.ui.adapter.ShareChannelAdapter;
import com.elmedex.fentavex.ui.base.ChatBaseActivity;
import com.elmedex.fentavex.ui.play.controller.LiveController;
import com.elmedex.fentavex.ui.play.controller.PlaybackController;
import com.elmedex.fentavex.ui.play.controller.UnPayStatusController;
import com.elmedex.fentavex.util.CommonUtil;
import com.elmedex.fentavex.util.LogUtils;
import com.elmedex.fentavex.util.NetWorkUtils;
import com.elmedex.fentavex.util.PayUtils;
import com.elmedex.fentavex.util.PolyvScreenUtils;
import com.elmedex.fentavex.util.ShareUtil;
import com.elmedex.fentavex.util.SharedInfoUtil;
import com.elmedex.fentavex.widget.BarrageView;
import com.elmedex.fentavex.widget.GiftPopWindow;
import com.elmedex.fentavex.widget.SharePopWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tv.mudu.commentlib.Commenter;

/**
 * Overrides ChatBaseActivity's chat hooks (connectToChannel, subscribeMessage, sendText,
 * unSubscribe, parseReceiveMessage) and pay callbacks. The fields activity, context, the mudu_*
 * chat identity, giftEntity and toUserId are used here but not declared in this class, so they
 * come from the base.
 */
public class PlayActivity extends ChatBaseActivity {

    /**
     * Anchor view for the share and gift pop-up windows.
     */
    private View rootView;

    private FrameLayout flPlayer;
    private SurfaceView mSurfaceView = null;
    private FrameLayout flBarrage;

    private LiveController liveController;
    private PlaybackController playbackController;
    private UnPayStatusController unPayStatusController;
    private CommunicateFragment communicateFragment;
    private PlaybackFragment playbackFragment;
    private IntroductionFragment introductionFragment;
    private PlayInfoFragmentAdapter fragmentAdapter;

    private View vCommunication;
    private View vCommunicationLine;
    private View vPlayback;
    private View vPlaybackLine;
    private View vIntroduction;
    private View vIntroductionLine;
    private View vChannelInfos;
    private RelativeLayout rlPlayer;
    private View vAdver;
    private TextView tvAdver;
    private TextView tvAudience;
    private View vShare;
    private ViewPager vpPlay;

    private ImageView ivCover;

    /**
     * Null until the first successful startToPlay. stop() destroys it and sets it back to null, so
     * the next startToPlay builds a fresh player with all listeners again. onCompleted only resets
     * it, so that player is reused.
     */
    private AliVcMediaPlayer mPlayer = null;
    private SurfaceHolder mSurfaceHolder = null;
    /**
     * Holds the live URL from the channel detail, or the replay URL last tapped in the replay
     * list. The start button, a cover tap, auto-play and surface recreation all play this value.
     */
    private String msURI = "";
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * Set true only by VideoStoppedListener and cleared by start(); while true, onPause and
     * onResume leave the player alone.
     */
    private boolean isStopPlayer = false;
    /**
     * True after any pause, whether from the user (pause()) or from onPause; onResume uses it
     * together with isPausedByUser.
     */
    private boolean isPausePlayer = false;
    /**
     * Separates a user pause from a lifecycle pause, so onResume resumes only what onPause paused
     * and never a video the user stopped on purpose.
     */
    private boolean isPausedByUser = false;
    /**
     * Recomputed in onStop and only read in onStart, where it drives a log line.
     */
    private boolean isCurrentRunningForeground = true;
    /**
     * True from onPrepared or start() until onCompleted. It decides whether the start button
     * prepares afresh or toggles pause, whether surfaceCreated reattaches the player, and whether
     * barrage is drawn.
     */
    private boolean isPlaying = false;
    /**
     * When true, chat messages are not drawn as barrage; toggled by the danmu buttons.
     */
    private boolean isCloseBarrage = false;

    /**
     * Player duration read in onPrepared. It is the seek bar maximum, the base for buffer progress
     * and the limit at which playRunnable stops rescheduling.
     */
    private int duration = 0;
    /**
     * Parsed from the stored user JSON in initView; stays null when nothing is stored, and
     * parsePlayDetail then keeps the base's default chat identity.
     */
    private NewLoginBean userInfo;

    /**
     * Channel id sent with every request here; initView replaces it with the intent extra.
     */
    private String id = "77";
    /**
     * Null until getLiveInfo succeeds. Share, advert, cover tap, gift and replay taps return early
     * while it is null.
     */
    private NewPlayDetailBean playDetailBean;

    /**
     * Last position read by playRunnable; onPrepared, onError and onCompleted reset it to 0.
     */
    private int playedTime = 0;

    /**
     * getLiveInfo runs again on each broadcast. This flag makes parsePlayDetail set the cover and
     * connect chat only on the first load, so later reloads do not open a second Commenter.
     */
    private boolean isFirst = true;
    // 获取数量，当为2表示都获取完
    private int loadCount = 0;
    //播放类型
    private int playType = 1;  // 未开始 -1   直播 0  回看 1


    /**
     * Created in initMudu on the first detail load, so it is null before that; unSubscribe checks
     * for this.
     */
    private Commenter commenter;  //活动中弹幕实例


    private SharePopWindow popWindow;

    /**
     * Tells whether the pager holds the replay page at index 1. It is cleared when the replay list
     * fails or the detail has no videos, and the chat page then moves to index 1, which onClick
     * and setSelectedItem follow.
     */
    private boolean isShowPlayBack = true;


    /**
     * Read from the auto-play setting in initView. When true, setUnpayBar starts a live stream on
     * its own over wifi.
     */
    private boolean isAutoPlay = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before initView, because initView looks up every view with
        // findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        initView();

        // Both filters are registered with the same receiver object, so the single
        // unregisterReceiver in onDestroy removes both.
        registerReceiver(receiver, new IntentFilter("broadcast_getusrinfo"));
        registerReceiver(receiver, new IntentFilter("broadcast_pay_success"));

    }

    private void initView() {
        // The channel id must come from the launching intent. Without it the activity is finished.
        if (getIntent().hasExtra("intent_channel_id")) {
            id = getIntent().getStringExtra("intent_channel_id");
        } else {
            finish();
        }
        flPlayer = findViewById(R.id.fl_play_player);
        mSurfaceView = findViewById(R.id.sv_play);
        ivCover = findViewById(R.id.iv_play_cover);
        flBarrage = findViewById(R.id.fl_play_barrage);

        vpPlay = findViewById(R.id.vp_play);
        rootView = findViewById(R.id.rl_play_root);
        vCommunication = findViewById(R.id.ll_play_info_communicate);
        vCommunicationLine = findViewById(R.id.v_play_info_communicate);
        vPlayback = findViewById(R.id.ll_play_info_playback);
        vPlaybackLine = findViewById(R.id.v_play_info_playback);
        vIntroduction = findViewById(R.id.ll_play_info_detail);
        vIntroductionLine = findViewById(R.id.v_play_info_detail);
        vChannelInfos = findViewById(R.id.ll_play_channel_info);

        rlPlayer = findViewById(R.id.rl_play_video);
        vAdver = findViewById(R.id.ll_play_notice);
        tvAdver = findViewById(R.id.tv_play_adver);
        tvAudience = findViewById(R.id.tv_play_audience);
        vShare = findViewById(R.id.iv_play_share);
        // With at most three pages, a limit of 3 keeps every page attached, so the chat history
        // and replay list survive tab switches.
        vpPlay.setOffscreenPageLimit(3);

        playbackController = new PlaybackController(activity, this);
        liveController = new LiveController(activity, this);
        unPayStatusController = new UnPayStatusController(activity, this);

        // Seek bar changes inside the playback controller reach playerChangeListener, which seeks
        // the player.
        playbackController.setOnSeekChangeListener(playerChangeListener);

        vCommunication.setOnClickListener(this);
        vIntroduction.setOnClickListener(this);
        vPlayback.setOnClickListener(this);
        vAdver.setOnClickListener(this);
        vShare.setOnClickListener(this);

        ivCover.setOnClickListener(this);

        vpPlay.addOnPageChangeListener(playPagerChangeListener);

        // Until the detail decides playType, only the portrait playback frame is shown. The live
        // overlay and the purchase status bar stay hidden.
        playbackController.hideNormal();
        playbackController.showPort();
        liveController.hideLive();
        unPayStatusController.hideStatus();
        // The setting is stored as a string. When it is missing or empty, isAutoPlay keeps its
        // default of false.
        String sAutoPlay = SharedInfoUtil.getSharedInfo(context, SharedInfoUtil.SHARED_SETTING_AUTOPLAY);
        if (!TextUtils.isEmpty(sAutoPlay)) {
            isAutoPlay = Boolean.parseBoolean(sAutoPlay);
        }

        // Saved login JSON becomes userInfo, which parsePlayDetail uses for the chat nickname, id
        // and avatar.
        String userString = FentavexApplication.getInstance().getSharedInfo(SharedInfoUtil.USERINFO_JSON);
        if (!TextUtils.isEmpty(userString)) {
            userInfo = JSON.parseObject(userString, NewLoginBean.class);
        }


        // Fragments and the adapter must exist before the requests, because both callbacks use
        // them. The surface callback is added before anything can call startToPlay. The two
        // requests go out once the pager has laid out its pages, so the fragments' views exist
        // when they answer, and can finish in either order.
        initFragments();
        initSurface();
        acquireWakeLock();

        vpPlay.post(() -> {
            getVideoList();
            getLiveInfo();
        });

    }

    private void initFragments() {
        // The introduction page's real content is loaded later by parsePlayDetail through
        // loadIntroduction with the channel's description URL.
        introductionFragment = new IntroductionFragment("https://www.baidu.com");
        playbackFragment = new PlaybackFragment();
        communicateFragment = new CommunicateFragment();
        // Page order is introduction, replay list (when shown), then chat. The fixed indexes in
        // onClick and setSelectedItem depend on this order.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(introductionFragment);
        if (isShowPlayBack) {
            fragments.add(playbackFragment);

            playbackFragment.setClickListener(new PlaybackFragment.plyabackClickListener() {
                @Override
                public void clickPlayBack(String url) {
                    // This needs playDetailBean, which only getLiveInfo sets; until then a tap
                    // does nothing.
                    if (playDetailBean == null) {
                        return;
                    }
                    if (playDetailBean.getChannelDetailView().getHavePermission() == 1) {
                        if (mPlayer != null) {
                            // The old player is detached from the surface and destroyed, so
                            // startToPlay below builds a new one for the replay URL.
                            mPlayer.releaseVideoSurface();
                            stop();
                        }
                        msURI = url;
                        // A replay tap switches the screen to replay mode even while the channel
                        // is live, so initPlayType swaps in the playback controller.
                        playType = 1;
                        initPlayType();
                        startToPlay(url);

                    } else {
                        ToastUtil.showMessage("请购买后再观看，谢谢！");
                    }
                }
            });

        } else {
            vPlayback.setVisibility(View.GONE);
        }
        fragments.add(communicateFragment);
        communicateFragment.setListener(communicateClickListener);
        // The child fragment manager is not used; the pages belong to the activity's support
        // fragment manager.
        fragmentAdapter = new PlayInfoFragmentAdapter(getSupportFragmentManager());
        vpPlay.setAdapter(fragmentAdapter);
        fragmentAdapter.setFragments(fragments);
        // The screen opens on the introduction tab with its underline shown.
        setSelectedItem(0);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the cases below are ids from this layout
        // and from the controllers' views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_play_back:
            case R.id.iv_title_play_h_back:
            case R.id.iv_play_playback_land_back:
            case R.id.iv_play_playback_port_back:
                onBackPressed();
                break;
            case R.id.ll_play_info_detail:
                vpPlay.setCurrentItem(0);
                setSelectedItem(0);
                break;
            case R.id.ll_play_info_playback:
                vpPlay.setCurrentItem(1);
                setSelectedItem(1);
                break;
            case R.id.ll_play_info_communicate:
                // The chat page's index depends on whether the replay page exists: index 2 with
                // it, 1 without.
                if (isShowPlayBack) {
                    vpPlay.setCurrentItem(2);
                    setSelectedItem(2);
                } else {
                    vpPlay.setCurrentItem(1);
                    setSelectedItem(1);
                }
                break;
            case R.id.tv_play_playback_land_danmu:
            case R.id.tv_title_play_h_danmu:
                // Toggles barrage. A red outline marks barrage as closed, a white outline as open.
                isCloseBarrage = !isCloseBarrage;
                if (isCloseBarrage) {
                    ((TextView) v).setTextColor(ContextCompat.getColor(context, R.color.text_red));
                    v.setBackgroundResource(R.drawable.btn_bg_red_line_arc);
                } else {
                    ((TextView) v).setTextColor(ContextCompat.getColor(context, R.color.text_white));
                    v.setBackgroundResource(R.drawable.btn_bg_white_line_arc);
                }
                break;
            case R.id.iv_playback_start:
            case R.id.iv_playback_h_start:
                // When nothing is playing, the current URL is prepared again. Otherwise the button
                // toggles between pause() and start() on the existing player.
                if (!isPlaying) {
                    startToPlay(msURI);
                } else {
                    if (mPlayer != null) {
                        if (mPlayer.isPlaying()) {
                            pause();
                        } else {
                            if (mPlayer != null) {
                                start();
                            }
                        }
                    }
                }
                break;
            case R.id.iv_play_share:
            case R.id.iv_play_playback_land_share:
            case R.id.iv_title_play_h_share:  //竖屏分享
                if (playDetailBean == null) {
                    return;
                }
                // Sharing opens only when the detail has a non-empty share text. Name, text, link
                // and image all come from the channel detail.
                if (playDetailBean.getChannelDetailView() != null) {
                    if (!TextUtils.isEmpty(playDetailBean.getChannelDetailView().getTranslateText())) {
                        showSharedWindow(playDetailBean.getChannelDetailView().getName(),
                                playDetailBean.getChannelDetailView().getTranslateText(),
                                playDetailBean.getChannelDetailView().getTranslateUrl(),
                                playDetailBean.getChannelDetailView().getTranslateImage());
                    }
                }

                break;
            case R.id.ll_live_h_gift:
            case R.id.ll_playback_gift:
                showGiftWindow();
                break;
            case R.id.ll_play_notice:
                if (playDetailBean == null) {
                    return;
                }

                // The advert banner opens its URL in WebViewActivity only when the detail provides
                // one.
                if (!TextUtils.isEmpty(playDetailBean.getChannelDetailView().getAdvertUrl())) {
                    activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("intent_webview_url", playDetailBean.getChannelDetailView().getAdvertUrl()));
                }
                break;
            case R.id.iv_play_cover:
                if (playDetailBean == null) {
                    return;
                }
                // A cover tap starts only a live stream that is not playing yet, and only when the
                // user may watch the channel.
                if (playDetailBean.getChannelDetailView().getHavePermission() == 1) {
                    if (playType == 0 && !isPlaying) {
                        startToPlay(msURI);
                    }
                }
                break;
            case R.id.tv_play_action:
                // The purchase button on the status bar creates a channel order and hands it to
                // payment.
                newBuyChannel();
                break;
            case R.id.iv_live_fullscreen:
            case R.id.iv_playback_fullscreen:
                // Both fullscreen buttons, live and replay, switch to landscape.
                toLand();
                break;
            default:
                break;
        }
    }

    private void showPayDialog() {
        buyChannel();
    }

    public void buyChannel() {
        showLoadingDialog();
    }

    @Override
    protected void onPayChannelClick(PayChannelBean.LyPayTypeListEntity item, String orderNo) {
        super.onPayChannelClick(item, orderNo);
        // Only the two codes "alipay" and "wxpay" start a payment request; any other code does
        // nothing.
        if ("alipay".equals(item.getLy_code())) {
            getAlipayInfo(orderNo);
        } else if ("wxpay".equals(item.getLy_code())) {
            getWXPayInfo(orderNo);
        }
    }

    private void toGroupProgress(String url) {
        startActivity(new Intent(context, WebViewActivity.class).putExtra("intent_webview_url", url));
    }

    private SeekBar.OnSeekBarChangeListener playerChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // The flag is true only for user drags. Progress that playRunnable sets in code does
            // not cause a seek back.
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

    private void toSeekPercent(int percent) {
        // onPrepared sets the seek bar maximum to duration, so this value is on the player's
        // position scale. Like playRunnable, it is divided by 1000 for the time label. Example:
        // progress 65432 formats 65 and seeks to 65432.
        playbackController.setPlayTime(DateUtils.formatTimeDuration(percent / 1000));
        int seekTime = percent / 1000 * 1000;
        if (mPlayer != null) {
            mPlayer.seekToAccurate(percent);
        }
    }


    private ViewPager.OnPageChangeListener playPagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // A swipe keeps the tab underline in step with the page.
            setSelectedItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void showSharedWindow(String title, String description, String linkUrl, String imgUrl) {
        popWindow = ShareUtil.showShareWindow(activity, rootView, new ShareChannelAdapter.onClickShareItemListener() {
            @Override
            public void onclickShare(int position) {
                // Reports the share to the server first. The flag is 2 for the first share channel
                // and 1 for any other.
                shareAction(playDetailBean.getChannelDetailView().getId(), position == 0 ? 2 : 1);
                SHARE_MEDIA platform = ShareUtil.getPlatformByPosition(position);
                UMImage myImage = new UMImage(context, imgUrl);
                // An empty link falls back to a fixed URL, so the share card always has a target.
                UMWeb web = new UMWeb(TextUtils.isEmpty(linkUrl) ? "https://baidu.com" : linkUrl);
                web.setTitle(title);
                web.setThumb(myImage);
                web.setDescription(description);
                new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {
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
        // Returns without a window when the detail, its channel view or its gift list is missing.
        if (playDetailBean == null || (playDetailBean.getChannelDetailView() == null || playDetailBean.getChannelDetailView().getGiftList() == null)) {
            return;
        }
        GiftPopWindow giftPopWindow = new GiftPopWindow(activity, playDetailBean.getChannelDetailView().getGiftList());
        giftPopWindow.setGiftSendListener(sendListener);
        giftPopWindow.show(rootView);
    }

    private GiftPopWindow.giftSendListener sendListener = new GiftPopWindow.giftSendListener() {
        @Override
        public void sendGift(NewPlayDetailBean.ChannelDetailViewEntity.GiftListEntity entity) {
            // The channel id is sent as a string, built by concatenation from the numeric id.
            sendGiftInfo(entity.getId(), entity.getGiftName(), entity.getCount(), playDetailBean.getChannelDetailView().getChannelId() + "");
        }
    };

    private void sendMsgAction() {
        // Tells the server that a chat message was sent. Nothing is done with the response.
        NewPlayReq.sendMsgAction(activity, new FentavexHttpListener(activity) {
            @Override
            public void onBusinessSuccess(ResponseBean responseBean) {

            }
        });
    }

    private void shareAction(String id, int flag) {
        NewPlayReq.shareAction(id, flag, activity, new FentavexHttpListener(activity) {
            @Override
            public void onBusinessSuccess(ResponseBean responseBean) {

            }
        });
    }

    private CommunicateFragment.communicateClickListener communicateClickListener = new CommunicateFragment.communicateClickListener() {
        @Override
        public void sendMsg(String msg) {
            // Publishes the text through the Commenter first, then reports the send to the server.
            sendText(msg);
            sendMsgAction();
        }

        @Override
        public void showGift() {
            showGiftWindow();
        }
    };

    /**
     * The Handler is created while the activity is constructed on the main thread, so it runs on
     * the main looper. subscribeMessage posts each parsed chat message here with what 0, and the
     * chat page is updated on the UI thread.
     */
    private Handler msgHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    onChatMsgReceive((NewMessageBean) message.obj);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onMessageSended(String msg) {
        super.onMessageSended(msg);
        // After the base reports a sent message, it is echoed into the local chat list and
        // barrage.
        onMessageSend(msg);
    }


    /**
     * set selected item
     *
     * @param selectPosition
     */
    private void setSelectedItem(int selectPosition) {
        // All three underlines are cleared, then only the selected one is shown. The keyboard is
        // hidden on every tab change.
        vIntroductionLine.setVisibility(View.GONE);
        vPlaybackLine.setVisibility(View.GONE);
        vCommunicationLine.setVisibility(View.GONE);
        BaseUtils.hindKeyBoard(activity);
        switch (selectPosition) {
            case 0:
                vIntroductionLine.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Index 1 is the replay page when it exists; otherwise the chat page sits at index
                // 1.
                if (isShowPlayBack) {
                    vPlaybackLine.setVisibility(View.VISIBLE);
                } else {
                    vCommunicationLine.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                vCommunicationLine.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 获取 power manager的 AcquireWakeLock
     */
    private void acquireWakeLock() {
        // The lock is acquired without a timeout. It keeps the screen bright until
        // releaseWakeLock in onStop or onDestroy; onStart acquires it again.
        if (null == mWakeLock) {
            // Creates the lock only once. Later calls re-acquire the same object unless
            // releaseWakeLock has cleared it.
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "SmsSyncService.sync() wakelock.");
        }
        mWakeLock.acquire();
    }

    /**
     * @param name 发送文字
     */
    private void onMessageSend(String name) {
        // Builds the user's own message locally from the mudu_* identity, with the dateline in
        // seconds, so it appears without waiting for the subscription.
        NewMessageBean bean = new NewMessageBean();
        bean.setMessage(name);
        bean.setAvatar(mudu_head);
        bean.setUsername(mudu_username);
        bean.setDateline(System.currentTimeMillis() / 1000);
        communicateFragment.receiveMessage(bean);
        // addBarrage checks isCloseBarrage again, together with orientation and play state.
        if (!isCloseBarrage) {
            addBarrage(name);
        }
    }

    @Override
    protected void ongiftMsgSend(String giftName, String giftImg, String giftCount) {
        // Builds a "gift" chat entry from the base's giftEntity and toUserId and shows it in the
        // chat page.
        MessageListBean.LyMessagesEntity entity = new MessageListBean.LyMessagesEntity();
        entity.setLy_action("gift");
        giftEntity.setLy_gift_qty(giftCount);
        giftEntity.setLy_gift_name(giftName);
        giftEntity.setLy_gift_img(giftImg);
        giftEntity.setLy_time(DateUtils.getNowDate4Chat());
        entity.setLy_ext(giftEntity);
        entity.setLy_to(toUserId);
        communicateFragment.receiveMessage(entity);

        if (!isCloseBarrage && "txt".equals(entity.getLy_action())) {
            addBarrage(entity.getLy_data());
        }
    }

    @Override
    protected void onChatMsgReceive(NewMessageBean msg) {
        super.onChatMsgReceive(msg);
        // The chat page gets every received message; barrage is not added on this path.
        communicateFragment.receiveMessage(msg);
    }

    private void addBarrage(String name) {
        // Barrage is drawn only when it is open, the screen is landscape and a video is playing.
        // Each message adds a new BarrageView to flBarrage.
        if (!isCloseBarrage && !PolyvScreenUtils.isPortrait(activity) && isPlaying) {
            BarrageView barrageView = new BarrageView(activity, flBarrage);
            barrageView.setText(name);
            flBarrage.addView(barrageView);
        }
    }

    private void initPlayStatus() {
        // Times are in seconds, like nowTime. Example: start 1000, end 4600, now 2000 gives
        // playType 0 (live); now 500 gives -1; now 5000 gives 1.
        long startTime = playDetailBean.getChannelDetailView().getStartTime();
        long endTime = playDetailBean.getChannelDetailView().getEndTime();
        long nowTime = System.currentTimeMillis() / 1000;

        if (nowTime < startTime) {
            playType = -1;
        } else if (nowTime < endTime) {
            playType = 0;
        } else {
            playType = 1;
        }
    }

    private void initPlayType() {
        // Live mode shows the portrait live controller, replay mode the playback controller.
        // Not-started mode hides playback and only resets the live controller's touch timer.
        if (playType == 0) {
            playbackController.hidePlayback();
            liveController.showPort();
        } else if (playType == 1) {
            liveController.hideLive();
            playbackController.showPort();
            playbackController.resetTouchTime();
        } else {
            liveController.resetTouchTime();
            playbackController.hidePlayback();
        }
    }

    /**
     * surface 回调：创建时绑定或启动播放器，销毁时释放播放器的 surface
     */
    private SurfaceHolder.Callback mSurfaceHolderCB = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // When the surface comes back while a video is marked playing, an existing player is
            // attached to the new surface. If no player exists, playback restarts from msURI.
            holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
            holder.setKeepScreenOn(true);
            LogUtils.e("play_debug", "AlivcPlayer onSurfaceCreated.");
            if (isPlaying) {
                if (mPlayer != null) {
                    mPlayer.setVideoSurface(mSurfaceView.getHolder().getSurface());
                } else {
                    startToPlay(msURI);
                }
            }
            LogUtils.e("play_debug", "AlivcPlayeron SurfaceCreated over.");
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            LogUtils.e("play_debug", "onSurfaceChanged is valid ? " + holder.getSurface().isValid());
            // The player is told about size changes only if one exists.
            if (mPlayer != null) {
                mPlayer.setSurfaceChanged();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            LogUtils.e("play_debug", "onSurfaceDestroy.");
            if (mPlayer != null) {
                // Only the surface is released; the player object stays, so surfaceCreated can
                // attach the next surface.
                mPlayer.releaseVideoSurface();
            }
        }
    };


    /**
     * 初始化surface
     */
    private boolean initSurface() {
        // Black background behind the video area.
        flPlayer.setBackgroundColor(Color.rgb(0, 0, 0));
        //是否置于顶层, 请勿修改此值
        mSurfaceView.setZOrderOnTop(false);
        mSurfaceHolder = mSurfaceView.getHolder();
        // Routes surface create, change and destroy events to mSurfaceHolderCB. It must run before
        // any startToPlay, so the player follows the surface.
        mSurfaceHolder.addCallback(mSurfaceHolderCB);
        return true;
    }

    private boolean startToPlay(String url) {
        // Play only with a non-empty url. The channel detail must also be not yet loaded, or the
        // user must have permission to watch. Otherwise nothing happens and false is returned.
        if (!TextUtils.isEmpty(url) && (playDetailBean == null || playDetailBean.getChannelDetailView() == null
                || playDetailBean.getChannelDetailView().getHavePermission() == 1)) {
            // The player is built once and reused. Each call prepares the given url again on it,
            // and hides the cover that the end of a replay brings back.
            ivCover.setVisibility(View.GONE);
            if (mPlayer == null) {
                // Listeners are attached only when the player is built, so a reused player keeps
                // its original listener objects.
                mPlayer = new AliVcMediaPlayer(this, mSurfaceView);
                //设置播放器回调
                mPlayer.setPreparedListener(new VideoPreparedListener());
                mPlayer.setErrorListener(new VideoErrorListener());
                mPlayer.setInfoListener(new VideoInfolistener());
                mPlayer.setSeekCompleteListener(new VideoSeekCompletelistener());
                mPlayer.setCompletedListener(new VideoCompletelistener());
                mPlayer.setVideoSizeChangeListener(new VideoSizeChangelistener());
                mPlayer.setBufferingUpdateListener(new VideoBufferUpdatelistener());
                mPlayer.setStopedListener(new VideoStoppedListener());
                mPlayer.setDefaultDecoder(1);
                mPlayer.enableNativeLog();
            }
            // Playback starts asynchronously; VideoPreparedListener sets the play state once the
            // stream is ready.
            mPlayer.prepareAndPlay(url);
            return true;
        }
        return false;
    }


    /**
     * 播放器暂停
     */
    private void pause() {
        if (mPlayer != null) {
            // Marks a user pause, so onResume will not resume it. In replay mode the button shows
            // the start icon.
            mPlayer.pause();

            isPausePlayer = true;
            isPausedByUser = true;
            if (playType == 1) {
                playbackController.setStatusImg(R.mipmap.icon_playback_start);
            }
        }
    }

    /**
     * 播放器开始
     */
    private void start() {
        if (mPlayer != null) {
            // Clears every pause and stop flag, so the lifecycle methods handle the player
            // normally again.
            isPausePlayer = false;
            isPausedByUser = false;
            isStopPlayer = false;

            isPlaying = true;
            // Both controllers get the new state, whichever one is visible.
            playbackController.setPlaying(isPlaying);
            liveController.setPlaying(isPlaying);
            mPlayer.play();
            if (playType == 1) {
                playbackController.setStatusImg(R.mipmap.icon_playback_pause);
            }
        }
    }

    private void stop() {
        LogUtils.e("play_debug", "AudioRender: stop play");
        if (mPlayer != null) {
            // Stops and destroys the native player and drops the reference, so a later startToPlay
            // builds a new instance.
            mPlayer.stop();
            mPlayer.destroy();
            mPlayer = null;
        }

    }

    /**
     * 播放回调
     */
    private class VideoPreparedListener implements MediaPlayer.MediaPlayerPreparedListener {

        @Override
        public void onPrepared() {
            // Removes any pending tick before posting a new one, so a re-prepare never leaves two
            // progress loops running.
            playHandler.removeCallbacks(playRunnable);

            isPlaying = true;
            playbackController.setPlaying(isPlaying);
            liveController.setPlaying(isPlaying);
            // Duration is read once per prepare and feeds the seek bar, the time label and buffer
            // progress.
            duration = mPlayer.getDuration();
            // Replay mode sets the start label, the total time in seconds (duration / 1000), the
            // seek bar maximum and the title. Live mode swaps to the live controller and sets its
            // title.
            if (playType == 1) {
                playbackController.setStatusImg(R.mipmap.icon_playback_pause);
                playbackController.initVideoTime("00:00", DateUtils.formatTimeDuration(duration / 1000));
                playbackController.setMax(duration);
                playbackController.setTitle(playDetailBean.getChannelDetailView().getName());
            } else if (playType == 0) {
                playbackController.hidePlayback();
                liveController.showPort();
                liveController.setTitle(playDetailBean.getChannelDetailView().getName());
            }
            // Progress restarts from zero, and the first tick runs one second after prepare.
            playedTime = 0;
            playHandler.postDelayed(playRunnable, 1000);
        }
    }

    private class VideoErrorListener implements MediaPlayer.MediaPlayerErrorListener {
        @Override
        public void onError(int what, int extra) {
            LogUtils.e("play_debug", "onError what = " + what + " extra = " + extra);
            // Ticking stops on any error. The switch reads the player's own error code, not the
            // what argument. Each listed code resets the player; any other code leaves it as it
            // is.
            if (mPlayer != null) {
                playedTime = 0;
                playHandler.removeCallbacks(playRunnable);
                switch (mPlayer.getErrorCode()) {
                    case -1003:
                        mPlayer.reset();
                        break;
                    case 401:
                        mPlayer.reset();
                        break;
                    case 402:
                        mPlayer.reset();
                        break;
                    case 501:
                        mPlayer.reset();
                        break;
                    case 502:
                        mPlayer.reset();
                        break;
                    case 503:
                        mPlayer.reset();
                        break;
                    case 504:
                        mPlayer.reset();
                        break;
                    case 505:
                        mPlayer.reset();
                        break;
                    case 510:
                        mPlayer.reset();
                        break;
                    case 511:
                        mPlayer.reset();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private class VideoInfolistener implements MediaPlayer.MediaPlayerInfoListener {

        @Override
        public void onInfo(int what, int extra) {
            LogUtils.e("play_debug", "onInfo what = " + what + " extra = " + extra);
            switch (what) {
                // For info code 3 it only logs the difference between two player properties; no
                // state changes.
                case 3:
                    /*display first frame*/
                    if (mPlayer != null) {
                        LogUtils.e("play_debug",
                                "on Info first render start : " + ((long) mPlayer.getPropertyDouble(18004, -1.0)
                                        - (long) mPlayer.getPropertyDouble(18003, -1.0)));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 视频跳转完成回调
     * ex.播放过程中调用seekToAccurate seekTo 等方法，seek完成后回调
     */
    private class VideoSeekCompletelistener implements MediaPlayer.MediaPlayerSeekCompleteListener {
        @Override
        public void onSeekCompleted() {
            // Logs the position after a seek; no state changes.
            LogUtils.e("play_debug", "seek complete" + mPlayer.getCurrentPosition());
        }
    }

    /**
     * 视频播放完成回调
     * ex.播放完成后回调
     */
    private class VideoCompletelistener implements MediaPlayer.MediaPlayerCompletedListener {
        @Override
        public void onCompleted() {
            LogUtils.e("play_debug", "in completed");
            // Clears the play state on both controllers and stops ticking.
            isPlaying = false;
            playbackController.setPlaying(isPlaying);
            liveController.setPlaying(isPlaying);
            playedTime = 0;
            playHandler.removeCallbacks(playRunnable);
            // Reset keeps the object, so the next startToPlay reuses it through prepareAndPlay
            // without rebuilding its listeners.
            mPlayer.reset();
            if (playType == 1) {
                // In replay mode the bar shows full progress, the total time and the start icon.
                playbackController.setMaxProgress();
                playbackController.setPlayTime(DateUtils.formatTimeDuration(duration / 1000));
                playbackController.setStatusImg(R.mipmap.icon_playback_start);
            }
            // The cover comes back over the finished video; startToPlay hides it again.
            ImageLoadUtil.loadIv(playDetailBean.getChannelDetailView().getCoverImage(), ivCover, R.mipmap.icon_player_default);
            ivCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 视频播放器大小变化回调
     * ex.当播放器大小发生变化时会触发该回调
     */
    private class VideoSizeChangelistener implements MediaPlayer.MediaPlayerVideoSizeChangeListener {
        @Override
        public void onVideoSizeChange(int width, int height) {
            LogUtils.e("play_debug", "onVideoSizeChange width = " + width + " height = " + height);
        }
    }


    /**
     * 缓冲进度回调，回看时更新第二进度
     */
    private class VideoBufferUpdatelistener implements MediaPlayer.MediaPlayerBufferingUpdateListener {
        @Override
        public void onBufferingUpdateListener(int percent) {
            if (playType == 1) {
                // Second progress is on the same scale as duration. Example: duration 120000 at 25
                // percent gives 30000.
                int second = (int) (duration * percent * 1.0f / 100.0f);
                playbackController.setSecondProgress(second);
            }
        }
    }

    /**
     * 播放停止回调
     * ex.调用stop接口，播放停止完成后回调
     */
    private class VideoStoppedListener implements MediaPlayer.MediaPlayerStopedListener {
        @Override
        public void onStopped() {
            LogUtils.e("play_debug", "onVideoStopped.");
            // Once set, onPause and onResume skip the player until start() clears the flag.
            isStopPlayer = true;
        }
    }

    private void toLand() {
        // Landscape hides the channel info and stretches the player area to match its parent.
        PolyvScreenUtils.setLandscape(activity);
        vChannelInfos.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlPlayer.setLayoutParams(lp);
        // The live controller is used only in live mode; replay and not-started modes use the
        // playback controller.
        if (playType == 0) {
            liveController.showLand();
        } else {
            playbackController.showLand();
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving the screen.
        if (PolyvScreenUtils.isLandscape(activity)) {
            toPort();
        } else {
            super.onBackPressed();
        }


    }

    private void toPort() {
        vChannelInfos.setVisibility(View.VISIBLE);
        PolyvScreenUtils.setPortrait(activity);
        if (playType == 0) {
            liveController.showPort();
        } else {
            playbackController.showPort();
        }
        // toLand replaced the layout params with match-parent, so portrait restores a fixed height
        // of 210 dp.
        ViewGroup.LayoutParams lay = rlPlayer.getLayoutParams();
        lay.height = DisplayUtil.dip2px(context, 210);
        rlPlayer.setLayoutParams(lay);
    }


    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
        }
        // Stops ticking, releases the wake lock and the broadcasts, then destroys the player
        // before the base is torn down. The chat subscription ends last.
        playHandler.removeCallbacks(playRunnable);
        releaseWakeLock();
        unregisterReceiver(receiver);
        if (mPlayer != null) {
            stop();
        }
        super.onDestroy();
        unSubscribe();

    }

    /**
     * 释放wake lock
     */
    private void releaseWakeLock() {
        // Releases once and clears the field, which lets onStart acquire a new lock.
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }


    @Override
    protected void onResume() {
        LogUtils.e("play_debug", "onResume");
        super.onResume();
        // Resumes only a player that is not stopped and was paused by onPause. A user pause stays
        // paused.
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
        LogUtils.e("play_debug", "onStart.");
        super.onStart();
        // initView already holds the lock on the first start. Only after onStop has released it is
        // a new one acquired, so it is never taken twice.
        if (mWakeLock == null) {
            acquireWakeLock();
        }
        if (!isCurrentRunningForeground) {
            LogUtils.e("play_debug", ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
        }
    }

    @Override
    protected void onPause() {
        LogUtils.e("play_debug", "onPause." + isStopPlayer + " " + isPausePlayer + " " + (mPlayer == null));
        super.onPause();
        // Pauses a running player without marking a user pause, so onResume can continue it.
        if (mPlayer != null) {
            if (!isStopPlayer) {
                if (!isPausePlayer) {
                    LogUtils.e("play_debug", "onPause mpayer.");
                    mPlayer.pause();
                    isPausePlayer = true;
                }
            }
        }
    }

    @Override
    protected void onStop() {
        LogUtils.e("play_debug", "onStop.");
        super.onStop();
        // The screen no longer needs to stay bright once the activity is hidden.
        releaseWakeLock();

        isCurrentRunningForeground = isRunningForeground();
        if (!isCurrentRunningForeground) {
            LogUtils.e("play_debug", ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
    }

    /**
     * 判断当前应用进程是否在前台
     * */
    public boolean isRunningForeground (){
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Returns true only when a running process with this app's process name has foreground
        // importance.
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        // 枚举进程
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(getApplicationInfo().processName)) {
                    LogUtils.e("play_debug", "EntryActivity isRunningForeGround");
                    return true;
                }
            }
        }
        LogUtils.e("play_debug", "EntryActivity isRunningBackGround");
        return false;
    }

    private void getPlayBackInfo() {
    }

    private void getVideoList() {
        // Requests the first page of replays for this channel. It runs together with getLiveInfo,
        // and the two can answer in either order.
        NewPlayReq.getLiveMovie(id, 1, activity, new FentavexHttpListener<NewPlaybackListResponse>(activity) {
            @Override
            public void onBusinessSuccess(NewPlaybackListResponse responseBean) {
                // Counts finished requests, success or failure; nothing acts on the count here.
                loadCount++;
                if (responseBean != null && responseBean.getData() != null && responseBean.getData().getVideos() != null && responseBean.getData().getVideos().size() > 0) {
                    // Only a non-empty list is added to the replay page.
                    playbackFragment.addData(responseBean.getData().getVideos());
                }

                if (loadCount == 2) {

                }
            }

            @Override
            public void onBusinessFail(ResponseBean responseData) {
                super.onBusinessFail(responseData);
                loadCount++;
                // A failed list removes the replay page only while all three pages exist, so a
                // second removal cannot hit the chat page.
                if (fragmentAdapter.getCount() == 3) {
                    isShowPlayBack = false;
                    fragmentAdapter.removeItem(1);
                }
                vPlayback.setVisibility(View.GONE);
                if (loadCount == 2) {

                }
            }
        });
    }

    private void getPlayInfo(boolean isDirectParse) {
        // Shows the loading dialog, then on failure toasts the server's message, or a fixed text
        // when there is none.
        showLoadingDialog();
        PlayReq.getPlayInfo(id, activity, new FentavexHttpListener<PlayInfoResponse>(activity) {
            @Override
            public void onBusinessSuccess(PlayInfoResponse responseBean) {
                if (responseBean != null && responseBean.getData() != null) {
                    loadCount++;
                    if (loadCount == 2 || isDirectParse) {
                    }
                }
            }

            @Override
            public void onBusinessFail(ResponseBean responseData) {
                super.onBusinessFail(responseData);
                if (responseData != null && !TextUtils.isEmpty(responseData.getMessage())) {
                    ToastUtil.showMessage(responseData.getMessage());
                } else {
                    ToastUtil.showMessage("获取频道信息失败");
                }
            }
        });
    }

    /**
     * 获取直播信息
     */
    private void getLiveInfo() {
        // Loads the channel detail, which drives playback, purchase state and chat. The broadcast
        // receiver calls it again, so it must be safe to repeat.
        NewPlayReq.getLiveDetail(id, activity, new FentavexHttpListener<NewPlayDetailResponse>(activity) {
            @Override
            public void onBusinessSuccess(NewPlayDetailResponse responseBean) {
                if (responseBean != null && responseBean.isSuccess()) {
                    // From here on the detail is non-null and other handlers stop returning early.
                    playDetailBean = responseBean.getData();
                    if (playDetailBean.getVideos() != null && playDetailBean.getVideos().size() > 0) {
                        isShowPlayBack = true;
                        // Replays in the detail fill the replay page. Without them the page and
                        // its tab are removed, but only while three pages exist.
                        playbackFragment.bindData(playDetailBean.getVideos());
                    } else if (fragmentAdapter.getCount() == 3) {
                        isShowPlayBack = false;
                        vPlayback.setVisibility(View.GONE);
                        fragmentAdapter.removeItem(1);
                    }
                    // Applies the detail to the screen; the gift list then goes to the chat page.
                    parsePlayDetail();
                    communicateFragment.setGiftInfo(responseBean.getData().getChannelDetailView().getGiftList());
                } else {
                    ToastUtil.showMessage("频道信息为空，请重新进入");
                }
            }
        });
    }

    /**
     * userInfo, read from "userinfo_json" in initView, fills the chat identity; a guest keeps the
     * default one. It ends with setUnpayBar, which may start live playback.
     */
    private void parsePlayDetail() {
        playbackController.hideNormal();
        introductionFragment.loadIntroduction(playDetailBean.getChannelDetailView().getDesUrl());
        // The live URL becomes the current URI, though replay taps may replace it later.
        msURI = playDetailBean.getChannelDetailView().getVideo();
        tvAudience.setText(playDetailBean.getChannelDetailView().getLookersText());
        // The advert banner shows only with a non-empty advert text.
        if (!TextUtils.isEmpty(playDetailBean.getChannelDetailView().getAdvert())) {
            vAdver.setVisibility(View.VISIBLE);
            tvAdver.setText(playDetailBean.getChannelDetailView().getAdvert());
        } else {
            vAdver.setVisibility(View.GONE);
        }
        // playType must be set before setUnpayBar, which branches on it.
        initPlayStatus();

        // Chat identity fields are refreshed on every load, but the Commenter only uses them on
        // the first load.
        mudu_channelid = playDetailBean.getChannelDetailView().getChannelId();
        if (userInfo != null) {
            mudu_userid = "" + userInfo.getCid();
            mudu_username = userInfo.getNickName();
            mudu_head = userInfo.getHeadimgurl();
        }
        if (isFirst) {
            ivCover.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadIv(playDetailBean.getChannelDetailView().getCoverImage(), ivCover, R.mipmap.icon_player_default);
            initMudu(mudu_channelid, mudu_username, mudu_userid, mudu_head);
            communicateFragment.setChannelId("" + playDetailBean.getChannelDetailView().getChannelId());
            isFirst = false;
        }
        setUnpayBar();
    }

    private void setUnpayBar() {
        // A paid channel without permission comes first. A zero or empty price still counts as
        // free: the bar is hidden, chat input stays open and live may auto-play.
        if (playDetailBean.getChannelDetailView().getIsPay() == 1 && playDetailBean.getChannelDetailView().getHavePermission() == 0) {
            if ("0".equals(playDetailBean.getChannelDetailView().getVideoPrice()) || TextUtils.isEmpty(playDetailBean.getChannelDetailView().getVideoPrice())) {
                unPayStatusController.hideStatus();
                communicateFragment.hideInput(false);
                if (playType == 0) {
                    if (isAutoPlay && NetWorkUtils.getNetworkState(context) == "wifi") {
                        startToPlay(msURI);
                    }
                }
            } else {
                // Otherwise the purchase bar shows and chat input is hidden. Example: price "9.9"
                // gives the action text "￥ 9.9 立即购买".
                unPayStatusController.showStatus();
                communicateFragment.hideInput(true);

                if (playType == -1) {
                    // Before the start time, the bar shows a countdown based on the channel's
                    // start time.
                    unPayStatusController.setUnplayStatusBar(playDetailBean.getChannelDetailView().getStartTime());
                    unPayStatusController.setActionText("￥ " + playDetailBean.getChannelDetailView().getVideoPrice() + " 立即购买");
                } else {
                    if (playType == 0) {
                        unPayStatusController.setGroupOrStartStatusBar(false, false);
                        unPayStatusController.setActionText("￥ " + playDetailBean.getChannelDetailView().getVideoPrice() + " 立即购买");
                    } else {
                        // After the end, the channel is forced into replay mode and the bar shows
                        // its replay state.
                        playType = 1;
                        unPayStatusController.setGroupOrStartStatusBar(false, true);
                        unPayStatusController.setActionText("￥ " + playDetailBean.getChannelDetailView().getVideoPrice() + " 立即购买");
                    }
                }
            }

        } else {
            // With no payment required or permission granted, live auto-plays only when the
            // setting is on and the network is wifi. The purchase bar is hidden.
            if (playType == 0) {
                if (isAutoPlay && NetWorkUtils.getNetworkState(context) == "wifi") {
                    startToPlay(msURI);
                }
            }
            unPayStatusController.hideStatus();
            communicateFragment.hideInput(false);

        }
    }


    @Override
    protected void parseReceiveMessage(MessageListBean.LyMessagesEntity entity) {
        super.parseReceiveMessage(entity);
        communicateFragment.receiveMessage(entity);
        // Received messages go to the chat page; only the "text" action also becomes barrage.
        if (!isCloseBarrage && "text".equals(entity.getLy_action())) {
            addBarrage(entity.getLy_data());
        }
    }

    /**
     * Created on the main thread, so the progress ticks run on the UI thread.
     */
    private Handler playHandler = new Handler();
    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null) {
                // Each tick reads the current position. In replay mode it updates the time label
                // in seconds and the seek bar.
                playedTime = mPlayer.getCurrentPosition();
                if (playType == 1) {
                    playbackController.setPlayTime(DateUtils.formatTimeDuration(playedTime / 1000));
                    playbackController.setProgress(playedTime);
                }
                // The loop reposts every second until the position reaches duration. onPrepared,
                // onError, onCompleted and onDestroy also remove it.
                if (playedTime < duration) {
                    playHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    private void newBuyChannel() {
        // Without the payment app installed, it toasts and creates no order.
        if (!CommonUtil.isWeixinAvilible(context)) {
            ToastUtil.showMessage("请安装微信");
            return;
        }
        NewPlayReq.buyChannel(id, "0", "1", activity, new FentavexHttpListener<NewPayResponse>(activity) {
            @Override
            public void onBusinessSuccess(NewPayResponse responseBean) {
                if (responseBean != null && responseBean.isSuccess()) {
                    // The order data goes to the payment util. A pay-success broadcast then makes
                    // the receiver reload the detail and the permissions.
                    PayUtils.WXPay(context, responseBean.getData());
                }
            }
        });
    }

    /**
     * 购买礼物
     */
    private void sendGiftInfo(String giftId, String giftName, int num, String channelId) {
        // Same payment-app check as a channel purchase before any gift order is created.
        if (!CommonUtil.isWeixinAvilible(context)) {
            ToastUtil.showMessage("请安装微信");
            return;
        }
        NewPlayReq.sendGift(giftId, num, channelId, "0", "1", activity, new FentavexHttpListener<NewPayResponse>(activity) {
            @Override
            public void onBusinessSuccess(NewPayResponse responseBean) {
                if (responseBean != null && responseBean.isSuccess()) {
                    // The gift message is recorded before the payment starts, using the gift's
                    // name, id and count.
                    setGiftMsg(giftName, giftId, num);
                    PayUtils.WXPay(context, responseBean.getData());
                }
            }
        });
    }

    @Override
    protected void onGiftPayChannelClick(PayChannelBean.LyPayTypeListEntity item, String orderNo, String giftName, String giftImg, int count) {
        super.onGiftPayChannelClick(item, orderNo, giftName, giftImg, count);
        // Gift orders use the same two payment codes as channel purchases.
        if ("alipay".equals(item.getLy_code())) {
            getAlipayInfo(orderNo);
        } else if ("wxpay".equals(item.getLy_code())) {
            getWXPayInfo(orderNo);
        }
    }

    private void createGiftOrder(int id, int count, String price, String giftName, String giftBody,int wallet) {
    }

    private void initMudu(int channelid, String username, String userid, String headUrl) {
        // Builds the chat client from the channel id, nickname and user id, sets the avatar and
        // connects. Subscription starts only after a successful connect.
        commenter = new Commenter(channelid, username, userid);
        commenter.setAvatarUrl(headUrl);
        connectToChannel();
    }


    @Override
    public void connectToChannel() {
        // On success the subscription starts; any error text is shown as a toast.
        commenter.connectToChannel(err -> {
            if (err == null) {
                subscribeMessage();
            } else {
                ToastUtil.showMessage(err);
            }
        });
    }

    @Override
    public void subscribeMessage() {
        // Subscribes only while connected. The returned text is an error, and null means success.
        if (commenter.isConnected()) {
            String err = commenter.startSubscribe((msg, subject) -> {
                try {
                    // Each payload is parsed as JSON into a message bean and posted to msgHandler.
                    // A payload that fails to parse is logged and dropped.
                    JSONObject jsonObj = new JSONObject(msg);
                    NewMessageBean bean = new NewMessageBean(jsonObj);
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = bean;
                    msgHandler.sendMessage(message);
                    LogUtils.e("play_debug", "receive mudu msg is " + msg);

                } catch (JSONException e) {
                    LogUtils.e("play_debug", "error receive mudu msg is " + msg);
                    e.printStackTrace();
                }
            });
            if (err == null) {
                LogUtils.e("play_debug", "订阅成功");
            } else {
                LogUtils.e("play_debug", err);
            }
        }
    }

    @Override
    public void sendText(String text) {
        // Publish errors are toasted; success needs no action because onMessageSend already echoed
        // the text.
        commenter.pubilsh(text, err -> {
            if (err != null) {
                ToastUtil.showMessage(err);
            }
        });
    }


    @Override
    public void unSubscribe() {
        // The null check covers leaving before the first detail load, when no Commenter exists
        // yet.
        if (commenter != null) {
            commenter.unsubscribe();
        }
    }

    /**
     * 广播接收器
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both the user-info and the pay-success broadcasts reload the detail, which refreshes
            // permissions, the purchase bar and auto-play.
            if ("broadcast_getusrinfo".equals(intent.getAction())) {
                getLiveInfo();
            } else if ("broadcast_pay_success".equals(intent.getAction())) {
                getLiveInfo();
            }
        }
    };




}
