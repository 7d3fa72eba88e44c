/*
 * Response wrapper whose data holds a flat list of channel entries, reusing the channel entity
 * type nested inside NewMainClassBean instead of declaring its own.
 */
package com.elmedex.fentavex.http.response.newresponse;

import com.fentavex.app.http.response.ResponseBean;
import com.elmedex.fentavex.http.bean.newbean.NewMainClassBean;

import java.io.Serializable;
import java.util.List;

public class NewMainChannelListResponse extends ResponseBean {

    private NewMainChannelListBean data;

    public void setData(NewMainChannelListBean data) {
        this.data = data;
    }

    public NewMainChannelListBean getData() {
        return data;
    }

    /**
     * Serializable holder for the channel list; the setter stores the list reference as given, so
     * the getter returns null until a list is set.
     */
    public static class NewMainChannelListBean implements Serializable {
        private List<NewMainClassBean.ChannelClassListEntity.ChannelListEntity> channelList;

        public List<NewMainClassBean.ChannelClassListEntity.ChannelListEntity> getChannelList() {
            return channelList;
        }

        public void setChannelList(List<NewMainClassBean.ChannelClassListEntity.ChannelListEntity> channelList) {
            this.channelList = channelList;
        }
    }
}
