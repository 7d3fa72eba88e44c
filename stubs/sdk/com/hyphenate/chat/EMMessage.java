// Stand-in for the Hyphenate (Huanxin) IM SDK (a chat service, not rebuilt here).
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Type {
        TXT, CMD
    }

    private final Type type;
    private final EMMessageBody body;
    private final String to;
    private final Map<String, Object> ext = new HashMap<>();

    public EMMessage(Type type, EMMessageBody body, String to) {
        this.type = type;
        this.body = body;
        this.to = to;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Map<String, Object> ext() {
        return ext;
    }

    public String getTo() {
        return to;
    }

    /**
     * Id is this object's identity hash in hex, not an SDK-issued id.
     */
    public String getMsgId() {
        return Integer.toHexString(System.identityHashCode(this));
    }
}
