/*
 * Connects an activity to a chat backend, either a Mudu Commenter channel or Huanxin (hyphenate)
 * messaging, and turns incoming messages into MessageListBean or NewMessageBean objects that are
 * passed to overridable hooks. Subclasses call initChatInfo once the identity fields are set. They
 * send through sendMessage or sendGiftMessage and receive through parseReceiveMessage and
 * onChatMsgReceive. A gift chosen with setGiftMsg is held until a payment broadcast arrives:
 * success sends it and echoes it locally, and failure discards it.
 */
package com.elmedex.fentavex.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fentavex.app.http.response.ResponseBean;
import com.fentavex.app.utils.DateUtils;
import com.fentavex.app.utils.ToastUtil;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.elmedex.fentavex.http.bean.MessageListBean;
import com.elmedex.fentavex.http.bean.newbean.NewMessageBean;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.PlayReq;
import com.elmedex.fentavex.util.GiftUtils;
import com.elmedex.fentavex.util.HuanxinUtils;
import com.elmedex.fentavex.util.LogUtils;
import com.elmedex.fentavex.util.MuduChatHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.mudu.commentlib.Commenter;

public class ChatBaseActivity extends PayBaseActivity implements EMMessageListener,MuduChatHelper.onMuduMsgReceiveCallback {

    /**
     * Huanxin login (usrId, pass) and conversation target; toUserId is the recipient of every
     * Huanxin send and the ly_to of the four named action messages.
     */
    protected String toUserId = "22599893581825";
    protected String usrId = "524";
    protected String pass = "YOUR_PASSWORD";
    protected String userHead = "";
    protected String usrName = "";
    /**
     * Given the user's nick name and avatar in initHuanxin.
     */
    protected MessageListBean.LyExtEntity defaultEntity = new MessageListBean.LyExtEntity();
    protected MessageListBean.LyExtEntity giftEntity = new MessageListBean.LyExtEntity();

    /**
     * Read only when initChatInfo starts the Mudu chat, so changes after that do not affect the
     * open channel.
     */
    protected int mudu_channelid = 64008;
    protected String mudu_username = "测试";
    protected String mudu_userid = "2222";
    protected String mudu_head = "";
    private MuduChatHelper muduChatHelper;

    private Commenter commenter;
    private final static int CHAT_MUDU = 0;
    private final static int CHAT_HUANXIN = 1;

    /**
     * This field is private and never reassigned, so initChatInfo, destroyChatInfo and sendMessage
     * all take the Mudu branch.
     */
    private int chatType = CHAT_MUDU;

    /**
     * One map reused for every Huanxin send. Entries persist across calls and each send overwrites
     * only its own keys, so the nick name and avatar put in initHuanxin go with every later
     * message.
     */
    private HashMap<String, String> params = new HashMap<String, String>();

    /**
     * Gift waiting for a payment result; an empty cGiftName means nothing is pending.
     */
    protected String cGiftName = "";
    protected String giftId = "";
    protected int cGiftCount = 0;


    /**
     * The payment outcome arrives as a broadcast, and its action string picks the branch.
     */
    private BroadcastReceiver payReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("broadcast_pay_faile".equals(intent.getAction())) {
                setGiftMsg("", "", 0);
            } else if ("broadcast_pay_success".equals(intent.getAction())) {
                // With no pending gift, a success broadcast does nothing. Otherwise the gift text
                // is sent to the channel, fed through onreceiveMessage as if it had been received,
                // and then cleared, so a repeated broadcast does not send it twice.
                if (!TextUtils.isEmpty(cGiftName)) {
                    sendMessage(GiftUtils.setGiftMessage(cGiftName, giftId, cGiftCount));
                    onreceiveMessage(GiftUtils.setGiftMessage(cGiftName, giftId, cGiftCount),"");
                    setGiftMsg("", "", 0);
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same receiver is registered twice, once per action; the single unregisterReceiver in
        // onDestroy removes both.
        registerReceiver(payReceive, new IntentFilter("broadcast_pay_success"));
        registerReceiver(payReceive, new IntentFilter("broadcast_pay_faile"));
    }

    /**
     * Must run after the identity fields are set; the Mudu branch opens the connection at once.
     */
    protected void initChatInfo(){
        switch (chatType){
            case CHAT_MUDU:
                initMudu(mudu_channelid, mudu_username, mudu_userid, mudu_head);
                break;
            case CHAT_HUANXIN:
                initHuanxin(usrId, pass, toUserId);
                break;
        }
    }

    /**
     * Starts the login, registers this activity for Huanxin callbacks, and copies the nick name
     * and avatar into params so every later send carries them.
     */
    private void initHuanxin(String userid, String pass, String toUserId){
        HuanxinUtils.login(userid, pass, toUserId);
        HuanxinUtils.registerMsgReceiveListener(this);

        params.put("ly_headimgurl", userHead);
        params.put("ly_nick_name", usrName);

        defaultEntity.setLy_nick_name(usrName);
        defaultEntity.setLy_headimgurl(userHead);

        giftEntity.setLy_nick_name(usrName);
        giftEntity.setLy_headimgurl(userHead);
    }

    protected void ongiftMsgSend(String giftName, String giftImg, String giftCount){}

    /**
     * Called with the chosen gift before payment; the pay receiver reads these fields, and ("",
     * "", 0) resets them.
     */
    protected void setGiftMsg(String giftName, String giftId, int giftCount) {
        cGiftCount = giftCount;
        this.giftId = giftId;
        cGiftName = giftName;
    }

    private void initMudu(int channelid, String userName, String usrid, String headurl) {
        commenter = new Commenter(channelid, userName, usrid);
        commenter.setAvatarUrl(headurl);
        connectToChannel();
    }

    /**
     * Mudu teardown drops the Commenter reference, which the null check in subscribeMessage relies
     * on.
     */
    protected void destroyChatInfo(){
        switch (chatType){
            case CHAT_MUDU:
                commenter.unsubscribe();
                commenter = null;
                break;
            case CHAT_HUANXIN:
                HuanxinUtils.removeReceiveListener(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(payReceive);

        // Exceptions from teardown are caught so onDestroy finishes. destroyChatInfo dereferences
        // commenter, which is null if initChatInfo never ran.
        try {
            destroyChatInfo();
        }catch (Exception e){

        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // Both Huanxin list callbacks pass each message to onMessageReceive in list order; a null
        // list is ignored.
        if (list != null){
            int size = list.size();
            for (int i = 0; i < size; i++) {
                EMMessage msg = list.get(i);
                onMessageReceive(msg);
            }
        }
    }

    /**
     * Only TXT and CMD messages are handled; other types are dropped.
     */
    private void onMessageReceive(EMMessage msg){
        if(msg.getType() == EMMessage.Type.TXT){
            EMTextMessageBody txtBody = (EMTextMessageBody) msg.getBody();
            onTextMsgReceive(txtBody, msg.ext(), msg.getTo());
        }else if(msg.getType() == EMMessage.Type.CMD){
            EMCmdMessageBody cmdBody = (EMCmdMessageBody) msg.getBody();
            LogUtils.e("action"+cmdBody.toString());
            msg.ext();
            onTextMsgReceive(cmdBody, msg.ext(), msg.getTo());
        }
    }

    protected void sendMuduText(String msg){
        sendText(msg);
    }

    protected void onMessageSended(String msg){
    }

    /**
     * Builds a MessageListBean entry from either body type plus the ext map, then passes it to
     * parseReceiveMessage. Text bodies supply ly_data directly, and command bodies take it from
     * ext.
     */
    protected void onTextMsgReceive(EMMessageBody body, Map<String, Object> ext, String to){
        MessageListBean.LyMessagesEntity messagesEntity = new MessageListBean.LyMessagesEntity();
        MessageListBean.LyExtEntity extEntity = new MessageListBean.LyExtEntity();

        if(body instanceof EMTextMessageBody){
            EMTextMessageBody messageBody = (EMTextMessageBody)body;
            messagesEntity.setLy_data(messageBody.getMessage());
        }else if(body instanceof EMCmdMessageBody){
            EMCmdMessageBody cmdMessageBody = (EMCmdMessageBody)body;
            String action = cmdMessageBody.action();
            // These four actions take a separate path with required ext keys and never reach the
            // optional-key copying below.
            if("stick".equals(action) || "unstick".equals(action)|| "delete".equals(action)|| "silenced".equals(action)){
                parseOfficialActionMsg(action, ext);
                return;
            }else{
                messagesEntity.setLy_action(cmdMessageBody.action());
            }

            messagesEntity.setLy_data(ext.get("ly_data").toString());



        }

        if(ext.containsKey("ly_gift_img")){
            extEntity.setLy_gift_img(ext.get("ly_gift_img").toString());
        }

        if(ext.containsKey("ly_gift_name")){
            extEntity.setLy_gift_name(ext.get("ly_gift_name").toString());
        }

        if(ext.containsKey("ly_gift_qty")){
            extEntity.setLy_gift_qty(ext.get("ly_gift_qty").toString());
        }

        if(ext.containsKey("ly_headimgurl")){
            extEntity.setLy_headimgurl(ext.get("ly_headimgurl").toString());
        }

        if(ext.containsKey("ly_nick_name")){
            extEntity.setLy_nick_name(ext.get("ly_nick_name").toString());
        }

        if(ext.containsKey("ly_time")){
            extEntity.setLy_time(ext.get("ly_time").toString());
        }

        // An ly_action key in ext overrides the command action set above; e.g. a cmd with action
        // "gift" and ext ly_action "txt" ends up as "txt".
        if(ext.containsKey("ly_action")){
            messagesEntity.setLy_action(ext.get("ly_action").toString());
        }

        if(ext.containsKey("ly_cmd_id")){
            messagesEntity.setLy_cmd_id(ext.get("ly_cmd_id").toString());
        }

        if(ext.containsKey("ly_id")){
            messagesEntity.setLy_id(ext.get("ly_id").toString());
        }

        // Width and height share one try block, so a width of "abc" throws and height is skipped
        // too, leaving both unset. A missing key is simply skipped.
        try {
            if (ext.containsKey("width")) {
                String sWidth = ext.get("width").toString();
                extEntity.setLy_width(Integer.parseInt(sWidth));
            }

            if (ext.containsKey("height")) {
                String sHeight = ext.get("height").toString();
                extEntity.setLy_height(Integer.parseInt(sHeight));
            }
        }catch (Exception e){

        }


        messagesEntity.setLy_to(to);
        messagesEntity.setLy_ext(extEntity);


        parseReceiveMessage(messagesEntity);
    }

    /**
     * Unlike the general path, this reads ly_data, ly_headimgurl, ly_nick_name and ly_time without
     * containsKey checks, so these messages must carry those keys. The action becomes ly_cmd_id
     * and the id falls back from ly_id to ly_msg_id. Only "stick" marks the entry as top and
     * copies ly_action.
     */
    private void parseOfficialActionMsg(String action, Map<String, Object> ext){
        MessageListBean.LyMessagesEntity entity = new MessageListBean.LyMessagesEntity();
        MessageListBean.LyExtEntity extEntity = new MessageListBean.LyExtEntity();


        entity.setLy_cmd_id(action);

        if(ext.containsKey("ly_id")){
            entity.setLy_id(ext.get("ly_id").toString());
        }else if(ext.containsKey("ly_msg_id")){
            entity.setLy_id(ext.get("ly_msg_id").toString());
        }

        entity.setLy_data(ext.get("ly_data").toString());

        extEntity.setLy_headimgurl(ext.get("ly_headimgurl").toString());
        extEntity.setLy_nick_name(ext.get("ly_nick_name").toString());
        extEntity.setLy_time(ext.get("ly_time").toString());

        if("stick".equals(action)){
            entity.setTop(true);
            entity.setLy_action(ext.get("ly_action").toString());
        }

        // Addressed to toUserId, not to the message's own recipient.
        entity.setLy_to(toUserId);
        entity.setLy_ext(extEntity);

        parseReceiveMessage(entity);
    }

    /**
     * Receives every parsed Huanxin entry; it is empty here and meant to be overridden.
     */
    protected void parseReceiveMessage(MessageListBean.LyMessagesEntity messagesEntity){

    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        LogUtils.e("onCmdMessageReceived");
        if (list != null){
            int size = list.size();
            for (int i = 0; i < size; i++) {
                EMMessage msg = list.get(i);
                onMessageReceive(msg);
            }
        }
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
        LogUtils.e("onMessageRead");
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
        LogUtils.e("onMessageDelivered");
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
        LogUtils.e("onMessageChanged");
    }

    /**
     * Routes outgoing text by chatType; with Mudu the string is published on the channel
     * unchanged.
     */
    protected void sendMessage(String msg){
        switch (chatType){
            case CHAT_MUDU:
                sendMuduText(msg);
                break;
            case CHAT_HUANXIN:
                sendHuanxinMessage(msg);
                break;
        }

    }

    /**
     * Sends the text as a Huanxin CMD message with action "txt" and the body in params under
     * ly_data. Only after the send succeeds is it mirrored to the server, with the id, sender and
     * time that the send reports.
     */
    protected void sendHuanxinMessage(String msg){
        HuanxinUtils.sendStatusListener statusCallBack = new HuanxinUtils.sendStatusListener() {
            @Override
            public void sendSuccess(String msgId, String from, String time) {
                sendMsgToServer("txt", msg, from, msgId, userHead, usrName, ""+time, toUserId);
            }

            @Override
            public void sendFailure() {
                ToastUtil.showMessage("发送失败");
            }
        };

        params.put("ly_time", DateUtils.getNowDate4Chat());
        params.put("ly_data", msg);

        HuanxinUtils.sendCMDMessage("txt", toUserId, params, statusCallBack);

    }

    /**
     * Same flow as sendHuanxinMessage but with action "gift". The gift fields go into params and,
     * once the send succeeds, to the server with empty data and the count as a string.
     */
    protected void sendGiftMessage(final String giftName, final String giftImg, final int giftCount){
        HuanxinUtils.sendStatusListener statusCallBack = new HuanxinUtils.sendStatusListener() {
            @Override
            public void sendSuccess(String msgId, String from, String time) {
                sendGift2Server("gift", "", from, msgId, giftImg, giftName, ""+giftCount, userHead, usrName, time, toUserId);
            }

            @Override
            public void sendFailure() {
                ToastUtil.showMessage("发送失败");
            }
        };

        params.put("ly_time", DateUtils.getNowDate4Chat());
        params.put("ly_gift_img", giftImg);
        params.put("ly_gift_name", giftName);
        params.put("ly_gift_qty", ""+giftCount);

        HuanxinUtils.sendCMDMessage("gift", toUserId, params, statusCallBack);
    }

    /**
     * Receives parsed Mudu messages; empty here.
     */
    protected void onChatMsgReceive(NewMessageBean msg){}

    /**
     * Parses a Mudu payload as JSON into a NewMessageBean for onChatMsgReceive; text that is not
     * valid JSON is printed and dropped. The pay receiver also calls this with locally built gift
     * text and an empty subject.
     */
    @Override
    public void onreceiveMessage(String msg, String subject) {
        try {
            JSONObject jsonObj = new JSONObject(msg);

            NewMessageBean bean = new NewMessageBean(jsonObj);

            onChatMsgReceive(bean);


            LogUtils.e("ChatDebug", "receive mudu msg is " + msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The server copy is sent without waiting on the result; the success callback is empty.
     */
    private void sendMsgToServer(String action, String data, String from, String id, String ly_headimgurl,
                                 String ly_nick_name, String ly_time, String to){
        PlayReq.sendMsg2Server(action, data, from, id, ly_headimgurl, ly_nick_name,
                ly_time, to, activity, new FentavexHttpListener(activity) {
            @Override
            public void onBusinessSuccess(ResponseBean responseBean) {

            }
        });
    }

    private void sendGift2Server(String action, String data, String from, String id, String ly_gift_img, String ly_gift_name, String ly_gift_qty,
                                 String ly_headimgurl, String ly_nick_name, String ly_time, String to){
        PlayReq.sendMsg2Server(action, data, from, id, ly_gift_img, ly_gift_name,ly_gift_qty, ly_headimgurl, ly_nick_name,
                ly_time, to, activity, new FentavexHttpListener(activity) {
            @Override
            public void onBusinessSuccess(ResponseBean responseBean) {

            }
        });
    }

    /**
     * The connection is asynchronous. A null error means success and leads to subscribing, and any
     * other value is shown as a toast.
     */
    public void connectToChannel(){
        commenter.connectToChannel((error) -> {
            if (error == null) {
                subscribeMessage();
            } else {
                ToastUtil.showMessage(error);
            }
        });
    }

    public void subscribeMessage(){
        // commenter is null once onDestroy has run, before a late connect answer.
        if (commenter != null && commenter.isConnected()){
            // A null return from startSubscribe is logged as success; any other value is logged as
            // the error text.
            String ret = commenter.startSubscribe(new Commenter.IMessageCallback() {
                @Override
                public void handle(String msg, String subject) {
                    LogUtils.e("ChatDebug", "receive mudu msg is " + msg+":"+subject);

                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonObj.optString("username");
                    jsonObj.optString("message");
                    // Each channel message is forwarded with its subject to onreceiveMessage,
                    // which parses it again into a NewMessageBean.
                    onreceiveMessage(msg, subject);
                }
            });

            if(ret == null){
                LogUtils.e("ChatDebug", "订阅成功");

            }else{
                LogUtils.e("ChatDebug", ret);
            }
        }

    }

    /**
     * Publishes on the current channel; a non-null response is shown as a toast.
     */
    public void sendText(String data){
        commenter.pubilsh(data, (response) -> {
            if (response != null){
                ToastUtil.showMessage(response);
            }
        });
    }

    /**
     * Unsubscribes but keeps the Commenter reference, unlike destroyChatInfo.
     */
    public void unSubscribe(){
        commenter.unsubscribe();
    }
}
