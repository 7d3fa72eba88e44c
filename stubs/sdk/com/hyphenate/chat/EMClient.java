// Stand-in for the Hyphenate (Huanxin) IM SDK (a chat service, not rebuilt here): an in-process
// client; a message sent after login reaches every registered listener as a command message.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static final EMClient instance = new EMClient();

    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * The password is ignored and any name logs in at once. The real client checks the credentials
     * with the chat server.
     */
    public void login(String userName, String password) {
        currentUser = userName;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Returns false when nobody is logged in. */
    public boolean sendMessage(EMMessage message) {
        if (currentUser == null) {
            return false;
        }
        for (EMMessageListener listener : listeners) {
            listener.onCmdMessageReceived(Collections.singletonList(message));
        }
        return true;
    }
}
