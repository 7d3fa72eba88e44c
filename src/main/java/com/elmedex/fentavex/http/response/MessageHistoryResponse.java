/*
 * Response wrapper extending ResponseBean whose data field carries a MessageListBean with the
 * message history.
 */
package com.elmedex.fentavex.http.response;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.MessageListBean;

public class MessageHistoryResponse extends ResponseBean {
    private MessageListBean data;

    public void setData(MessageListBean data) {
        this.data = data;
    }

    public MessageListBean getData() {
        return data;
    }
}
