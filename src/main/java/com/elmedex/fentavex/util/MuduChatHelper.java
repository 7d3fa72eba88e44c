/*
 * Wraps a mudu Commenter so a screen can join a chat channel, receive its messages and publish
 * text. The constructor starts connecting at once. When the connect callback reports no error,
 * subscribeMessage registers a handler that logs each message and passes the raw text and subject
 * to the stored onMuduMsgReceiveCallback. Connect and publish errors are shown as toasts, while
 * subscribe results are only logged.
 */
package com.elmedex.fentavex.util;

import com.fentavex.app.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import tv.mudu.commentlib.Commenter;

public class MuduChatHelper {

    private Commenter commenter;
    private onMuduMsgReceiveCallback callback;

    /**
     * Shared instance returned by getInstance; it is created on the first call and after that
     * changed in place rather than recreated.
     */
    private static MuduChatHelper helper;

    /**
     * Keeps one shared helper. Later calls swap in a new Commenter and callback and connect it.
     */
    public static MuduChatHelper getInstance(int channelID, String userName, String userId, String avatarUrl, onMuduMsgReceiveCallback callback) {
        if (helper == null) {
            helper = new MuduChatHelper(channelID, userName, userId, avatarUrl, callback);
        } else {
            // The Commenter is rebuilt so the new channel and user take effect, and the avatar is
            // set on it before connectToChannel runs.
            helper.commenter = new Commenter(channelID, userName, userId);
            helper.setHead(avatarUrl);
            helper.callback = callback;
            helper.connectToChannel();
        }
        return helper;
    }

    public MuduChatHelper(int channelID, String userName, String userId, String avatarUrl, onMuduMsgReceiveCallback callback) {
        commenter = new Commenter(channelID, userName, userId);
        commenter.setAvatarUrl(avatarUrl);
        this.callback = callback;

        connectToChannel();
    }

    public void setHead(String userLogo) {
        commenter.setAvatarUrl(userLogo);
    }

    /**
     * 连接
     */
    public void connectToChannel() {
        // Connecting is asynchronous: subscribing happens only inside this callback, after a null
        // error signals success.
        commenter.connectToChannel(error -> {
            if (error == null) {
                subscribeMessage();
            } else {
                ToastUtil.showMessage(error);
            }
        });
    }

    /**
     * 订阅
     */
    public void subscribeMessage() {
        // On an unconnected Commenter this does nothing, so a call before the connect callback
        // succeeds subscribes to nothing.
        if (commenter.isConnected()) {
            String ret = commenter.startSubscribe(new Commenter.IMessageCallback() {
                @Override
                public void handle(String msg, String subject) {
                    LogUtils.e("mudu_chat","receive mudu msg is " + msg + ":" + subject);

                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObj != null) {
                        String username = jsonObj.optString("username");
                        String message = jsonObj.optString("message");
                    }

                    // The callback field is read each time a message arrives, so after getInstance
                    // swaps it, messages go to the newest callback. The raw msg is passed even
                    // when it failed to parse as JSON.
                    MuduChatHelper.this.callback.onreceiveMessage(msg, subject);
                }
            });
            // A null result from startSubscribe means success; any other value is logged as the
            // error text.
            if (ret == null) {
                LogUtils.e("mudu_chat","订阅成功");
            } else {
                LogUtils.e("mudu_chat",ret);
            }
        }
    }

    public void sendText(String msg) {
        commenter.pubilsh(msg, response -> {
            // A non-null response is shown to the user as a toast; a null response gives no
            // feedback.
            if (response != null) {
                ToastUtil.showMessage(response);
            }
        });
    }

    /**
     * 取消订阅
     */
    public void unSubscribe() {
        commenter.unsubscribe();
    }

    public interface onMuduMsgReceiveCallback {
        void onreceiveMessage(String msg, String subject);
    }
}
