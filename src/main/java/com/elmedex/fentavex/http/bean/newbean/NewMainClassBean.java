/*
 * Holds the parsed content of a main listing response as two independent lists: flat
 * recommendation entries, and channel classes that each nest their own list of channel entries.
 * Data goes in only through setters and comes out through getters, so a caller fills every field
 * before reading it, and any field never set stays null or zero. Every getter returns the same
 * list object its setter stored, not a copy, so changes made through a getter show up in the bean.
 */
package com.elmedex.fentavex.http.bean.newbean;

import com.fentavex.app.http.response.ResponseBaseData;

import java.util.List;

public class NewMainClassBean extends ResponseBaseData {

    /**
     * Null until setChannelClassList is called; this class never creates an empty list as a
     * fallback, so callers must check for null before iterating.
     */
    private List<ChannelClassListEntity> channelClassList;
    /**
     * Kept separate from channelClassList; nothing in this class links recommendation entries to
     * channel classes.
     */
    private List<RecommendListEntity> recommendList;

    public void setChannelClassList(List<ChannelClassListEntity> channelClassList) {
        this.channelClassList = channelClassList;
    }

    public void setRecommendList(List<RecommendListEntity> recommendList) {
        this.recommendList = recommendList;
    }

    public List<ChannelClassListEntity> getChannelClassList() {
        return channelClassList;
    }

    public List<RecommendListEntity> getRecommendList() {
        return recommendList;
    }

    /**
     * One recommendation entry: an image plus an objectType and objectValue pair that is stored as
     * given and not interpreted anywhere in this file.
     */
    public static class RecommendListEntity {

        private String imageUrl;
        /**
         * A primitive int, so it reads 0 when never set, and that 0 cannot be told apart from an
         * explicit 0.
         */
        private int objectType;
        private String objectValue;

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setObjectType(int objectType) {
            this.objectType = objectType;
        }

        public void setObjectValue(String objectValue) {
            this.objectValue = objectValue;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getObjectType() {
            return objectType;
        }

        public String getObjectValue() {
            return objectValue;
        }
    }

    /**
     * A named group of channels; its own fields sit beside a nested list of ChannelListEntity
     * items.
     */
    public static class ChannelClassListEntity {

        private int channelClassId;
        private String className;
        /**
         * Stored exactly as set and never derived from channelList, so it can differ from
         * getChannelList().size(), for example a count of 5 with a list of 3 entries.
         */
        private int channelCount;

        public void setChannelClassId(int channelClassId) {
            this.channelClassId = channelClassId;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setChannelCount(int channelCount) {
            this.channelCount = channelCount;
        }

        public void setChannelList(List<ChannelListEntity> channelList) {
            this.channelList = channelList;
        }

        public int getChannelClassId() {
            return channelClassId;
        }

        public String getClassName() {
            return className;
        }

        public int getChannelCount() {
            return channelCount;
        }

        public List<ChannelListEntity> getChannelList() {
            return channelList;
        }

        /**
         * Declared after the accessors, but Java fields are in scope for the whole class, so the
         * methods above still read and write it; it stays null until setChannelList is called.
         */
        private List<ChannelListEntity> channelList;

        /**
         * One channel inside a class; identifiers, display strings and flags are all plain stored
         * values with no checks.
         */
        public static class ChannelListEntity {

            private int id;
            private int channelId;
            private String lookersText;
            private String name;
            private String videoPrice;
            /**
             * Kept as an int rather than a boolean, so any integer can be stored and callers
             * compare the number themselves.
             */
            private int isPay;
            private String image;
            private String link;
            private String topName;
            /**
             * The boolean field is named isTop, but its accessors are setTop and isTop, so the
             * property name seen through the methods is top.
             */
            private boolean isTop;
            private int liveState;


            public void setLiveState(int liveState) {
                this.liveState = liveState;
            }

            public void setTop(boolean top) {
                isTop = top;
            }

            public void setTopName(String topName) {
                this.topName = topName;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setChannelId(int channelId) {
                this.channelId = channelId;
            }

            public void setLookersText(String lookersText) {
                this.lookersText = lookersText;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setVideoPrice(String videoPrice) {
                this.videoPrice = videoPrice;
            }

            public void setIsPay(int isPay) {
                this.isPay = isPay;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public int getId() {
                return id;
            }

            public int getChannelId() {
                return channelId;
            }

            public String getLookersText() {
                return lookersText;
            }

            public String getName() {
                return name;
            }

            public String getVideoPrice() {
                return videoPrice;
            }

            public int getIsPay() {
                return isPay;
            }

            public String getImage() {
                return image;
            }

            public String getLink() {
                return link;
            }

            public String getTopName() {
                return topName;
            }

            public boolean isTop() {
                return isTop;
            }

            public int getLiveState() {
                return liveState;
            }
        }
    }
}
