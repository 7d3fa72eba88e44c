/*
 * Immutable pair of a share target's icon value and display name: both fields are final and set
 * only in the constructor, and there are no setters.
 */
package com.elmedex.fentavex.http.bean;

/**
 * One share target: its icon and name.
 */
public class ShareChannelBean {

    private final int channelImg;
    private final String channelName;

    public ShareChannelBean(int channelImg, String channelName) {
        this.channelImg = channelImg;
        this.channelName = channelName;
    }

    public int getChannelImg() {
        return channelImg;
    }

    public String getChannelName() {
        return channelName;
    }
}
