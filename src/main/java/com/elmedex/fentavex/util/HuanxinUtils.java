/*
 * Thin layer over EMClient. login signs in, and the two listener methods add and remove an
 * EMMessageListener. sendCMDMessage builds a command message, copies ext into it and reports the
 * outcome to a sendStatusListener.
 */
package com.elmedex.fentavex.util;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The Huanxin chat: log in, listen, and send command messages with their fields in ext.
 */
public class HuanxinUtils {

    public interface sendStatusListener {
        void sendSuccess(String msgId, String from, String time);

        void sendFailure();
    }

    public static void login(String userId, String password, String toUserId) {
        EMClient.getInstance().login(userId, password);
    }

    public static void registerMsgReceiveListener(EMMessageListener listener) {
        EMClient.getInstance().addMessageListener(listener);
    }

    public static void removeReceiveListener(EMMessageListener listener) {
        // Pass the same instance that was given to registerMsgReceiveListener, or that listener
        // keeps receiving.
        EMClient.getInstance().removeMessageListener(listener);
    }

    public static void sendCMDMessage(String action, String to, HashMap<String, String> ext, sendStatusListener listener) {
        EMMessage message = new EMMessage(EMMessage.Type.CMD, new EMCmdMessageBody(action), to);
        // ext must not be null; its entries become string attributes of the message.
        for (Map.Entry<String, String> entry : ext.entrySet()) {
            message.ext().put(entry.getKey(), entry.getValue());
        }
        // The listener runs once, on the calling thread; the reported time is the device's clock
        // at this moment, not the server's.
        if (EMClient.getInstance().sendMessage(message)) {
            listener.sendSuccess(message.getMsgId(), EMClient.getInstance().getCurrentUser(),
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        } else {
            listener.sendFailure();
        }
    }
}
