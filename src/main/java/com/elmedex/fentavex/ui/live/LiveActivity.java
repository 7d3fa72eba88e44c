/*
 * Portrait live-stream screen that combines a live video view and its media controller with a chat
 * list, a danmu overlay fragment and a text input bar. onCreate builds and wires the views first,
 * then calls initChatInfo from the ChatBaseActivity base. Text the user sends goes to the chat
 * through sendMessage and onto the video as danmu. Incoming text messages become danmu, and
 * received chat beans are added to the chat adapter. The isPlay flag links onStop to onResume, and
 * switching to or from landscape through the controller or the back key hides or shows the input
 * bar.
 */
package com.elmedex.fentavex.ui.live;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.live.video.PolyvLiveVideoView;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.newbean.NewMessageBean;
import com.elmedex.fentavex.ui.adapter.ChatAdapter;
import com.elmedex.fentavex.ui.base.ChatBaseActivity;
import com.elmedex.fentavex.util.PolyvKeyBoardUtils;
import com.elmedex.fentavex.util.PolyvScreenUtils;
import com.elmedex.fentavex.widget.LiveMenuPopWindow;
import com.elmedex.fentavex.widget.polyv.PolyvPlayerLiveMediaController;

import java.util.List;

public class LiveActivity extends ChatBaseActivity {

    private PolyvLiveVideoView videoView;
    private PolyvPlayerLiveMediaController controller;
    private RecyclerView rvChat;
    private View vEmpty,vInfo,vChat;
    private ChatAdapter chatAdapter;
    private ImageView ivMenu;
    private PolyvDanmuFragment danmuFragment;
    private boolean isShowDanmu = true;

    private TextView tvGift;
    private View vSend;
    /**
     * Holds the value returned by videoView.onActivityStop() in onStop; onResume calls
     * onActivityResume only when it is true. It starts false, so the first onResume after onCreate
     * leaves the video alone.
     */
    private boolean isPlay=false;
    private View vInput;
    private EditText etChat;
    private RelativeLayout rlPlayer;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        // initView must run first, because the chat callbacks below use chatAdapter and
        // controller, and only initView assigns them.
        initView();
        initChatInfo();

    }

    private void initView() {
        rvChat = (RecyclerView) findViewById(R.id.rv_live_chat);
        vEmpty = findViewById(R.id.ll_live_chat_empty);
        ivMenu = (ImageView) findViewById(R.id.iv_live_menu);
        vChat = findViewById(R.id.rl_live_chat);
        chatAdapter = new ChatAdapter(context);

        vInfo = findViewById(R.id.ll_live_info);
        tvGift = (TextView) findViewById(R.id.tv_live_gift);
        vSend = findViewById(R.id.tv_live_chat_send);

        etChat =  (EditText) findViewById(R.id.et_live_input);


        rlPlayer = (RelativeLayout) findViewById(R.id.rl_live_video);
        videoView = (PolyvLiveVideoView) findViewById(R.id.pvv_live_play);


        controller = (PolyvPlayerLiveMediaController) findViewById(R.id.polyv_player_media_live_controller);
        vInput = findViewById(R.id.ll_live_chat_input);
        // The fragment is created here so that setDanmuFragment two lines below passes the new
        // instance to the controller rather than null.
        addFragment();
        controller.initConfig(rlPlayer);
        controller.setDanmuFragment(danmuFragment);
        videoView.setMediaController(controller);



        rvChat.setItemAnimator(new DefaultItemAnimator());
        rvChat.setLayoutManager(new LinearLayoutManager(context));
        rvChat.setAdapter(chatAdapter);
        // Starting state: the empty-chat view is hidden, the gift label is shown, and the send
        // button stays hidden until the user types.
        vEmpty.setVisibility(View.GONE);
        tvGift.setVisibility(View.VISIBLE);
        vSend.setVisibility(View.GONE);
        ivMenu.setOnClickListener(this);
        vSend.setOnClickListener(this);
        tvGift.setOnClickListener(this);
        setSendGiftIcon();

        videoView.setOpenAd(false);
        //该开关设置为true，即可开启预加载功能
        videoView.setOpenPreload(true, 2);
        videoView.setNeedGestureDetector(true);
        // Any text change hides the gift label and shows the send button. The button is red while
        // the field holds text and gray when it is empty, so deleting the last character leaves a
        // gray send button and does not bring the gift label back.
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                tvGift.setVisibility(View.GONE);
                if (charSequence != null && charSequence.length() > 0){
                    vSend.setVisibility(View.VISIBLE);
                    vSend.setBackgroundResource(R.drawable.btn_bg_red_corner);
                }else{
                    vSend.setVisibility(View.VISIBLE);
                    vSend.setBackgroundResource(R.drawable.btn_bg_gray_corner);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The controller reports orientation changes here: landscape hides the input bar and
        // portrait shows it again.
        controller.setListener(new PolyvPlayerLiveMediaController.chgLandListener() {
            @Override
            public void onchangeListener(boolean isLand) {
                hideInput(isLand);
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        if(isPlay) {
            videoView.onActivityResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isPlay = videoView.onActivityStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.destroy();
    }

    private void addFragment() {
        danmuFragment = new PolyvDanmuFragment();
        // The fragment goes into fl_live_danmu under the tag danmuFragment. commit is
        // asynchronous, so the fragment attaches later, but the field already holds the instance.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_live_danmu, danmuFragment, "danmuFragment").commit();
    }



    private void setSendGiftIcon(){
        Drawable d = ContextCompat.getDrawable(context,R.mipmap.icon_live_gift_v);
        // Bounds the gift icon at two thirds of its minimum size. For example, a 60x45 drawable
        // gets 40x30 through integer math. setBounds is needed because setCompoundDrawables uses
        // the drawable's own bounds.
        d.setBounds(0, 0, d.getMinimumWidth()*2/3, d.getMinimumHeight()*2/3);
        tvGift.setCompoundDrawables(null,null,d,null);
    }

    private void play(String vid,String channelId) {
        videoView.setLivePlay(vid,channelId,false);
    }

    /**
     * 显示菜单popwindow
     */
    private void showMenuWindow(){
        LiveMenuPopWindow window = new LiveMenuPopWindow(context);
        window.setImg(null);
        // The menu popup is anchored to the info area vInfo.
        window.showMenu(vInfo);
    }

    @Override
    public void onClick(View view) {
        // The base class sees every click before this switch.
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_title_play_back:
                onBackPressed();
                break;
            case R.id.iv_title_play_share:
                showShareWindow();
                break;
            case R.id.iv_live_menu:
                showMenuWindow();
                break;
            case R.id.iv_live_fullscreen:
                startActivity(new Intent(context,LiveHorizontalActivity.class));
                break;
            case R.id.tv_live_gift:
                // Tapping the gift label starts live playback through play.
                play("POLYV_USER_ID","POLYV_CHANNEL_ID");
                break;
            case R.id.tv_live_chat_send:
                // The text is trimmed, so input made only of spaces sends nothing. In every case
                // the field is cleared, the gift label comes back, the send button hides and the
                // keyboard closes.
                String s = etChat.getText().toString().trim();
                if(!TextUtils.isEmpty(s)) {
                    sendMessage(s);
                    controller.addDanmu(s);
                }
                etChat.setText("");
                tvGift.setVisibility(View.VISIBLE);
                vSend.setVisibility(View.GONE);
                PolyvKeyBoardUtils.closeKeybord(etChat, context);
                break;

            default:
                break;
        }
    }

    private void showShareWindow() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//监听返回键，在横屏时返回到竖屏
        // In landscape with a controller, back returns to portrait, shows the input bar and
        // consumes the key. Otherwise the normal back handling runs.
        if(keyCode == KeyEvent.KEYCODE_BACK
                && PolyvScreenUtils.isLandscape(this)
                && controller != null){
            controller.changeToPortrait();
            hideInput(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showGiftWindow() {
    }
    private void hideInput(boolean isHide){
        // GONE rather than INVISIBLE, so the hidden bar also gives up its layout space.
        vInput.setVisibility(isHide?View.GONE:View.VISIBLE);
    }

    /**
     * A received chat message goes to the top of the chat list.
     */
    @Override
    protected void onChatMsgReceive(final NewMessageBean msg) {
        super.onChatMsgReceive(msg);
        // The adapter is changed only on the UI thread, so the update is posted through
        // runOnUiThread.
        activity.runOnUiThread(() -> chatAdapter.addMsg(msg));
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        super.onMessageReceived(list);
        // A null or empty batch is ignored. Within a batch, only text bodies become danmu and all
        // other message types are skipped.
        if(list == null || list.size() == 0) return;
        for(EMMessage e :list) {
            EMMessageBody body = e.getBody();
            if (body instanceof EMTextMessageBody) {
                 EMTextMessageBody b = (EMTextMessageBody) body;
                controller.addDanmu(b.getMessage());
            }
        }
    }
}
