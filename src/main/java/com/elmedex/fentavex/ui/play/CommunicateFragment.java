/*
 * Shows a live channel's chat: a scrolling message list, one pinned message above it, and an input
 * row whose right-hand button switches between send and gift. setChannelId resets paging and loads
 * the first batch through NewPlayReq, and the adapter's load-more row fetches further pages by
 * counting pageNo down. Live messages arrive through either receiveMessage overload; command
 * messages are routed by ly_cmd_id through msgHandler to pin, unpin, delete or append. Sending and
 * the gift panel are left to the host's communicateClickListener, and the views and adapters exist
 * only after onViewCreated has run initView.
 */
package com.elmedex.fentavex.ui.play;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.fentavex.app.http.response.ResponseBean;
import com.fentavex.app.utils.DisplayUtil;
import com.fentavex.app.utils.ToastUtil;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.MessageListBean;
import com.elmedex.fentavex.http.bean.newbean.NewMessageBean;
import com.elmedex.fentavex.http.bean.newbean.NewPlayDetailBean;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.newrequest.NewPlayReq;
import com.elmedex.fentavex.http.response.newresponse.NewMessageResponse;
import com.elmedex.fentavex.ui.adapter.ChatAdapter;
import com.elmedex.fentavex.ui.base.FentavexBaseFragment;
import com.elmedex.fentavex.util.PolyvKeyBoardUtils;
import com.elmedex.fentavex.widget.EdittextKeyboardHideListener;

import java.util.ArrayList;
import java.util.List;

public class CommunicateFragment extends FentavexBaseFragment {

    /**
     * Message.what codes that receiveMessage posts to msgHandler; each one selects a single branch
     * of its switch.
     */
    private static final int ACTION_DELETE = 0;
    private static final int ACTION_TOP_MESSAGE = 1;
    private static final int ACTION_UN_TOP = 2;
    private static final int ACTION_ADD = 3;

    private View rootView;
    private RecyclerView rvCommunicate;
    private View vInput;
    private EditText etInput;
    private TextView tvSend;
    private ChatAdapter chatAdapter;
    private TextView vGift;
    private View emptyView;
    private RecyclerView rvTopChat;
    private ChatAdapter topChatAdapter;
    /**
     * Host callback for the send and gift buttons; onClick calls it without a null check, so it
     * must be set before either button can be tapped.
     */
    private communicateClickListener listener;
    private View vFree;

    /**
     * Page to request next. Zero means the count is unknown: the first non-empty response replaces
     * it with the response's page, and each later success counts it down by one.
     */
    private int pageNo = 0;
    private String channelId = "";
    private boolean hasNext = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_communicate, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Passes gift definitions to the main chat adapter, so it works only after onViewCreated has
     * created chatAdapter.
     */
    public void setGiftInfo(List<NewPlayDetailBean.ChannelDetailViewEntity.GiftListEntity> giftListEntityList){
        chatAdapter.setGiftListEntities(giftListEntityList);
    }
    private void initView() {
        rvCommunicate = (RecyclerView) findViewById(R.id.rv_play_communicate);
        vInput = findViewById(R.id.ll_play_communication_input);
        etInput = (EditText) findViewById(R.id.et_play_communicate_input);
        tvSend = (TextView) findViewById(R.id.tv_play_communicate_send);
        vGift = (TextView) findViewById(R.id.tv_play_communicate_gift);
        rootView = findViewById(R.id.ll_play_communicate_root);
        emptyView = findViewById(R.id.ll_play_communicat_empty_empty);
        rvTopChat = (RecyclerView) findViewById(R.id.rv_play_communicate_top);
        vFree = findViewById(R.id.rl_communicate_free);
        rvCommunicate.setItemAnimator(new DefaultItemAnimator());
        rvCommunicate.setLayoutManager(new LinearLayoutManager(context));
        chatAdapter = new ChatAdapter(context);
        rvCommunicate.setAdapter(chatAdapter);

        topChatAdapter = new ChatAdapter(context);
        rvTopChat.setLayoutManager(new LinearLayoutManager(context));
        rvTopChat.setItemAnimator(new DefaultItemAnimator());
        rvTopChat.setAdapter(topChatAdapter);
        tvSend.setOnClickListener(this);
        vGift.setOnClickListener(this);

        rvTopChat.setVisibility(View.GONE);
        // The adapter's load-more row asks for the page currently held in pageNo, with the loading
        // dialog shown.
        chatAdapter.setListener(new ChatAdapter.loadMoreListener() {
                                    @Override
                                    public void clickLoadMore() {
                                        getMessageList(false);
                                    }
                                }
        );
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_live_gift_v);
        // setCompoundDrawables draws with the drawable's own bounds, so a 26dp square is set
        // first; the top slot puts the icon above the button text.
        drawable.setBounds(0,0, DisplayUtil.dip2px(context,26),DisplayUtil.dip2px(context,26));
        vGift.setCompoundDrawables(null,drawable,null,null);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any text change hides the gift button and shows send; send is enabled only while
                // the field holds at least one character.
                if (charSequence != null && charSequence.length() > 0) {
                    tvSend.setEnabled(true);
                    setGiftViewShow(false);
                } else {
                    tvSend.setEnabled(false);
                    setGiftViewShow(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On losing focus the gift button comes back only when the trimmed input is blank,
                // so typed text keeps send in place.
                if (b) {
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
        new EdittextKeyboardHideListener(rootView).setKeyBoardListener(new EdittextKeyboardHideListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // Only the keyboard hiding is handled, and the same blank-input test as the focus
                // listener chooses between gift and send.
                if (!isShow) {
                    if (etInput.getText().toString().trim().length() > 0) {
                        setGiftViewShow(false);
                    } else {
                        setGiftViewShow(true);
                    }
                }

            }
        });
        // Pad the root by the height hidden under the keyboard so the input stays visible
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                vInput.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getContext().getResources().getDisplayMetrics().heightPixels;
                // Example: with a 1920px screen and a visible frame ending at 1200px, the bottom
                // padding becomes 720px; once the frame reaches the screen bottom again the
                // difference is 0 and the padding is removed.
                int heightDifference = screenHeight - r.bottom;
                if (heightDifference != 0) {
                    // Padding is set only when it differs, because setPadding requests a new
                    // layout, which would fire this listener again.
                    if (rootView.getPaddingBottom() != heightDifference) {
                        rootView.setPadding(0, 0, 0, heightDifference);
                    }
                } else {
                    if (rootView.getPaddingBottom() != 0) {
                        rootView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        });
    }

    public void hideInput(boolean isHide) {
        vInput.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Removes a message by id at once on the calling thread, without going through msgHandler as
     * the delete command does.
     */
    public void deleteMsg(String msgId) {
        chatAdapter.setDeleteItem(msgId);
    }

    /**
     * Pins by rebinding the top list with just this entry, so a newer pin replaces the old one; a
     * null entity leaves the top list unchanged.
     */
    private void topMsg(NewMessageBean entity) {
        if (entity != null) {
            List<NewMessageBean> entities = new ArrayList<>();
            entities.add(entity);
            topChatAdapter.bindMsg(entities);
            rvTopChat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built on the looper of the thread that constructs the fragment, so queued commands change
     * the adapters on that thread, one at a time in the order posted. Returning false lets the
     * Handler's own handleMessage run as well.
     */
    private Handler msgHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case ACTION_DELETE:
                    MessageListBean.LyMessagesEntity deleteEntity = (MessageListBean.LyMessagesEntity) message.obj;
                    if (deleteEntity != null) {
                        chatAdapter.setDeleteItem(deleteEntity.getLy_id());
                    }
                    break;
                // Unpinning only hides the top list; its old entry stays bound until the next pin
                // replaces it.
                case ACTION_UN_TOP:
                    MessageListBean.LyMessagesEntity unTopEntity = (MessageListBean.LyMessagesEntity) message.obj;
                    if (unTopEntity != null) {
                        rvTopChat.setVisibility(View.GONE);
                    }
                    break;
                case ACTION_TOP_MESSAGE:
                    topMsg(toMessage((MessageListBean.LyMessagesEntity) message.obj));
                    break;
                case ACTION_ADD:
                    chatAdapter.addMsg(toMessage((MessageListBean.LyMessagesEntity) message.obj));
                    break;
            }
            return false;
        }
    });

    /**
     * The chat row of a received message: its sender from ly_ext, its text from ly_data.
     */
    private NewMessageBean toMessage(MessageListBean.LyMessagesEntity entity) {
        // Example: a message whose ly_cmd_id is "stick" and which has no ly_ext becomes a row with
        // empty avatar and name and top set to 1. The dateline is the conversion time in seconds,
        // not a time carried by the message.
        NewMessageBean bean = new NewMessageBean();
        MessageListBean.LyExtEntity ext = entity.getLy_ext();
        bean.setId(entity.getLy_id());
        bean.setAvatar(ext == null || ext.getLy_headimgurl() == null ? "" : ext.getLy_headimgurl());
        bean.setUsername(ext == null ? "" : ext.getLy_nick_name());
        bean.setMessage(entity.getLy_data() == null ? "" : entity.getLy_data());
        bean.setDateline(System.currentTimeMillis() / 1000);
        bean.setTop("stick".equals(entity.getLy_cmd_id()) ? 1 : 0);
        return bean;
    }

    public void setListener(communicateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_play_communicate_gift:
                listener.showGift();
                break;
            case R.id.tv_play_communicate_send:
                // Sends the trimmed text, then clears the field, closes the keyboard and brings
                // the gift button back.
                listener.sendMsg(etInput.getText().toString().trim());
                etInput.setText("");
                PolyvKeyBoardUtils.closeKeybord(etInput, context);
                setGiftViewShow(true);
                break;
        }
    }

    private void setGiftViewShow(boolean isShow) {
        tvSend.setVisibility(isShow ? View.GONE : View.VISIBLE);
        vGift.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Switching channel restarts paging at 0 and loads the first batch without a loading dialog;
     * it needs onViewCreated to have run, since the response handling uses the adapters and views
     * built in initView.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
        pageNo = 0;
        getMessageList(true);
    }

    /**
     * 聊天返回消息
     *
     * @param isFirst
     */
    private void getMessageList(boolean isFirst) {
        // Only load-more requests show the loading dialog; onBusinessEnd dismisses it for either
        // kind of request.
        if (!isFirst) {
            showLoadingDialog();
        }

        NewPlayReq.getMessageList(channelId, pageNo, activity, new FentavexHttpListener<NewMessageResponse>(activity) {
            @Override
            public void onBusinessSuccess(NewMessageResponse responseBean) {
                if (responseBean != null && responseBean.getData() != null && responseBean.getData().size() > 0) {
                    if (pageNo == 0) {
                        pageNo = responseBean.getPage();
                    }
                    // A first load replaces the list; if its first row is flagged top, that row is
                    // taken out of the data and shown in the pinned list instead. Load-more
                    // results go to the adapter's addMsgs.
                    if (isFirst) {

                        if (responseBean.getData().get(0).getTop() == 1)
                            topMsg(responseBean.getData().remove(0));
                        chatAdapter.bindMsg(responseBean.getData());
                    } else {
                        chatAdapter.addMsgs(responseBean.getData());
                    }
                    // Example: a first response with page 3 sets pageNo to 3, shows load more and
                    // leaves 2 to request next; the page 2 response shows it again and leaves 1;
                    // the page 1 response hides it and leaves 0.
                    if (pageNo > 1) {
                        hasNext = true;
                        chatAdapter.isShowLoadMoreView(true);
                    } else {
                        hasNext = false;
                        chatAdapter.isShowLoadMoreView(false);
                    }
                    pageNo--;
                } else {
                    // With no data, or on failure below, the empty view replaces the list only
                    // when the adapter holds no valid rows, so messages already loaded stay
                    // visible.
                    if (chatAdapter.getValidItemCount() == 0) {
                        rvCommunicate.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onBusinessFail(ResponseBean mResponseData) {
                super.onBusinessFail(mResponseData);
                if (chatAdapter.getValidItemCount() == 0) {
                    rvCommunicate.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onBusinessEnd() {
                super.onBusinessEnd();
                dismissDialog();
            }
        });
    }

    private void getMsgHistory(boolean isFirst) {
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return super.onGetLayoutInflater(savedInstanceState);
    }

    /**
     * Appends an already built message directly on the calling thread and swaps the empty view
     * back for the list.
     */
    public void receiveMessage(NewMessageBean msg) {
        chatAdapter.addMsg(msg);
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
            rvCommunicate.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Routes by ly_cmd_id: none means a plain chat message to append, "stick" pins, "delete"
     * removes by ly_id, "unstick" hides the pinned list, and "silenced" only shows a toast with
     * the user's nickname taken from ly_ext; any other id is ignored. Adapter changes go through
     * msgHandler, while the empty-view swap happens at once on the calling thread.
     */
    public void receiveMessage(MessageListBean.LyMessagesEntity msg) {
        if (!TextUtils.isEmpty(msg.getLy_cmd_id())) {
            if ("stick".equals(msg.getLy_cmd_id())) {
                Message message = Message.obtain();
                message.what = ACTION_TOP_MESSAGE;
                message.obj = msg;
                msgHandler.sendMessage(message);
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                    rvCommunicate.setVisibility(View.VISIBLE);
                }
            } else if ("delete".equals(msg.getLy_cmd_id())) {
                Message message = Message.obtain();
                message.what = ACTION_DELETE;
                message.obj = msg;
                msgHandler.sendMessage(message);
            } else if ("silenced".equals(msg.getLy_cmd_id())) {
                ToastUtil.showMessage(msg.getLy_ext().getLy_nick_name() + "被禁言");
            } else if ("unstick".equals(msg.getLy_cmd_id())) {
                Message message = Message.obtain();
                message.what = ACTION_UN_TOP;
                message.obj = msg;
                msgHandler.sendMessage(message);
            }
        } else {
            Message message = Message.obtain();
            message.what = ACTION_ADD;
            message.obj = msg;
            msgHandler.sendMessage(message);
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
                rvCommunicate.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued commands so none of them touch the adapters after the fragment is
        // destroyed.
        msgHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Implemented by the host: sendMsg gets the trimmed input text, and showGift is called when
     * the gift button is tapped.
     */
    public interface communicateClickListener {
        void sendMsg(String msg);

        void showGift();
    }

}
