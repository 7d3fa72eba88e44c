/*
 * Portrait playback screen for recorded video: a video view with its media controller and danmu
 * fragment, plus a playback list, a horizontal suggestion strip and a comment list. initView wires
 * the controller to the player and fragment. Player callbacks then drive the danmu: prepared
 * starts it, completion pauses it, and onStop and onResume pause and resume it alongside the
 * video. play releases the current video, binds the danmu fragment to the new vid, then loads the
 * vid on the player. Full-screen clicks toggle the bottom bar, and back in landscape returns to
 * portrait.
 */
package com.elmedex.fentavex.ui.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.fentavex.app.utils.ToastUtil;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.ui.adapter.ChatAdapter;
import com.elmedex.fentavex.ui.adapter.PlaybackListAdapter;
import com.elmedex.fentavex.ui.adapter.SignupSuggestAdapter;
import com.elmedex.fentavex.ui.base.ChatBaseActivity;
import com.elmedex.fentavex.util.PolyvScreenUtils;
import com.elmedex.fentavex.util.SensorUtil;
import com.elmedex.fentavex.widget.NoScrollViewLinearLayoutManager;
import com.elmedex.fentavex.widget.PlaybackCachePopWindow;
import com.elmedex.fentavex.widget.SpaceItemDecoration;
import com.elmedex.fentavex.widget.polyv.PolyvPlayerMediaController;

public class PlayBackActivity extends ChatBaseActivity {

    private PolyvVideoView pvvPlayer=null;
    private PolyvPlayerMediaController mediaController=null;
    private TextView tvRecommend;
    private RecyclerView rvList,rvSuggest;
    private PlaybackListAdapter listAdapter;
    private RecyclerView rvComment;
    private View vInfo,vBottom;
    private ChatAdapter chatAdapter;
    private ImageView ivDownLoad;
    private PolyvPlayerDanmuFragment danmuFragment;
    private EditText etInput;
    private SignupSuggestAdapter suggestAdapter;
    private SensorUtil sensorUtil;
    private RelativeLayout vPlayer;
    /**
     * Value returned by pvvPlayer.onActivityStop() in onStop. onResume restarts the video and
     * danmu only when it is true.
     */
    private boolean isPlay=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback);
        initView();
        initSensor();
    }

    private void initSensor() {
        sensorUtil = new SensorUtil(this);
        sensorUtil.disable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pvvPlayer.destroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//监听返回键，在横屏时返回到竖屏
        // Back in landscape switches to portrait through the controller and consumes the key. In
        // portrait, or without a controller, the default back handling runs.
        if(keyCode == KeyEvent.KEYCODE_BACK
                && PolyvScreenUtils.isLandscape(this)
                && mediaController != null){
            mediaController.changeToPortrait();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void initView() {
        rvList = (RecyclerView) findViewById(R.id.rv_playback_list);
        rvComment = (RecyclerView) findViewById(R.id.rv_playback_comment);
        rvSuggest = (RecyclerView) findViewById(R.id.rv_playback_suggest);
        vInfo = (View) findViewById(R.id.ll_playback_info);
        ivDownLoad = (ImageView) findViewById(R.id.iv_playback_cache);
        tvRecommend = (TextView) findViewById(R.id.tv_playback_comment_send);
        etInput = (EditText) findViewById(R.id.et_playback_comment_input);
        vPlayer = (RelativeLayout) findViewById(R.id.rl_playback_video);
        pvvPlayer = (PolyvVideoView) findViewById(R.id.polyv_video_view);


        mediaController = (PolyvPlayerMediaController) findViewById(R.id.polyv_player_media_controller);
        vBottom = (View) findViewById(R.id.ll_playback_bottom);

        listAdapter = new PlaybackListAdapter(context);

        rvList.setItemAnimator(new DefaultItemAnimator());
        // Vertical scrolling is turned off on the playback list, and nested scrolling is disabled
        // below, so the list does not scroll by itself.
        rvList.setLayoutManager(new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        suggestAdapter = new SignupSuggestAdapter(context);

        // The suggestion strip lays its items out horizontally.
        NoScrollViewLinearLayoutManager manager = new NoScrollViewLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSuggest.setLayoutManager(manager);
        rvSuggest.setItemAnimator(new DefaultItemAnimator());
        rvSuggest.addItemDecoration(new SpaceItemDecoration(10,0,0,0));
        rvSuggest.setAdapter(suggestAdapter);
        rvSuggest.setNestedScrollingEnabled(false);

        rvList.setNestedScrollingEnabled(false);


        // The fragment is added to fl_danmu before setDanmuFragment, so the controller receives
        // this instance.
        danmuFragment = new PolyvPlayerDanmuFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_danmu, danmuFragment, "danmuFragment");
        transaction.commit();

        mediaController.initConfig(vPlayer);
        mediaController.setDanmuFragment(danmuFragment);
        // Entering full screen hides the bottom bar, and leaving it shows the bar again.
        mediaController.setListener(new PolyvPlayerMediaController.onFullScreenClickListener() {
            @Override
            public void onclick(boolean isFullScreen) {
                isShowBottom(!isFullScreen);
            }
        });
        pvvPlayer.setMediaController(mediaController);

        chatAdapter = new ChatAdapter(context);
        rvComment.setItemAnimator(new DefaultItemAnimator());
        rvComment.setLayoutManager(new LinearLayoutManager(context));
        rvComment.setAdapter(chatAdapter);
        rvList.setAdapter(listAdapter);
        ivDownLoad.setOnClickListener(this);


        // These feature switches are set before any vid is loaded through play.
        pvvPlayer.setOpenAd(false);
        pvvPlayer.setOpenTeaser(false);
        pvvPlayer.setOpenQuestion(false);
        pvvPlayer.setOpenSRT(false);
        //该开关设置为true，即可开启预加载功能
        pvvPlayer.setOpenPreload(true, 2);
        pvvPlayer.setAutoContinue(true);
        pvvPlayer.setNeedGestureDetector(true);

        ((PolyvVideoViewListenerEvent)pvvPlayer).setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                mediaController.preparedView();
                danmuFragment.start();
            }
        });



        pvvPlayer.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean left, boolean right) {
                // Taps toggle the controller only while the player is in a playback state, so taps
                // before a video loads do nothing.
                if (pvvPlayer.isInPlaybackState() && mediaController != null) {
                    if (mediaController.isShowing()) {
                        mediaController.hide();
                    } else {
                        mediaController.show();
                    }
                }
            }
        });
        ((PolyvVideoViewListenerEvent)pvvPlayer).setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {
                // The danmu pauses when the video completes, so no comments keep scrolling over a
                // finished video.
                danmuFragment.pause();
            }
        });
        tvRecommend.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a video that was playing at onStop resumes.
        if(isPlay) {
            // The danmu resume pairs with the danmu pause that onStop always makes.
            pvvPlayer.onActivityResume();
            danmuFragment.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The danmu pauses on every stop, while the player's return value decides whether onResume
        // restarts both.
        isPlay = pvvPlayer.onActivityStop();
        danmuFragment.pause();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_playback_cache:
                // The cache icon plays a fixed vid at bitrate 0, with isMustFromLocal false.
                play("POLYV_VIDEO_ID" ,0,false);
                break;
            case R.id.tv_playback_comment_send:
                // Trimmed text is cleared from the field and sent through sendDanmaku. Blank input
                // leaves the field unchanged and shows a toast instead.
                String s = etInput.getText().toString().trim();
                if(!TextUtils.isEmpty(s)){
                    etInput.setText("");
                    mediaController.sendDanmaku(s);
                }
                else ToastUtil.showMessage("请输入评论内容");
                break;
            default:
                break;
        }
    }

    /**
     * 播放vid的视频
     * @param vid
     */
    public void play(String vid,int bitrate,boolean isMustFromLocal) {
        // A null or empty vid returns before anything is released, so the current video keeps
        // playing.
        if (TextUtils.isEmpty(vid)) {
            return;
        }

        // 释放播放器
        pvvPlayer.release();
        mediaController.hide();
        danmuFragment.setVid(vid, pvvPlayer);
        pvvPlayer.setVid(vid,bitrate,isMustFromLocal);
    }

    private void showCacheWindow(){
        PlaybackCachePopWindow window = PlaybackCachePopWindow.getInstance(context);
        window.showCacheList(vInfo);
    }

    /**
     * 控制底部布局隐藏显示
     * @param isShow
     */
    private void isShowBottom(boolean isShow){
        // GONE rather than INVISIBLE, so the hidden bottom bar also frees its layout space.
        vBottom.setVisibility(isShow?View.VISIBLE:View.GONE);
    }
}
