/*
 * Holds the parsed content of a play detail response: one channel detail object plus a list of
 * video entries. The channel detail in turn carries a list of ad entries and a list of gift
 * entries. Most types are plain stored values filled through setters, but gift entries and video
 * entries also hold a selection state, and gift entries hold a count, that only change when code
 * calls their mutating methods. Every list getter returns the stored list object itself, so edits
 * made through it reach the bean.
 */
package com.elmedex.fentavex.http.bean.newbean;

import com.fentavex.app.http.response.ResponseBaseData;

import java.io.Serializable;
import java.util.List;

public class NewPlayDetailBean extends ResponseBaseData {

    /**
     * Null until setChannelDetailView is called; nothing here builds a default instance.
     */
    private ChannelDetailViewEntity channelDetailView;
    /**
     * Each entry keeps its own isSelected flag; the list itself keeps no record of which entry is
     * selected.
     */
    private List<VideosEntity> videos;

    public void setChannelDetailView(ChannelDetailViewEntity channelDetailView) {
        this.channelDetailView = channelDetailView;
    }

    public void setVideos(List<VideosEntity> videos) {
        this.videos = videos;
    }

    public ChannelDetailViewEntity getChannelDetailView() {
        return channelDetailView;
    }

    public List<VideosEntity> getVideos() {
        return videos;
    }

    /**
     * The only nested type here that implements Serializable, so ad entries can go through Java
     * serialization on their own even though ChannelDetailViewEntity, which holds them, does not
     * implement it.
     */
    public static class PlayAdEntity implements Serializable {
        private String content;
        private String adId;
        /**
         * Stored as a raw int next to objectValue; nothing in this class maps the number to a
         * behaviour.
         */
        private int objectType;
        private String objectValue;

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getObjectType() {
            return objectType;
        }

        public void setObjectType(int objectType) {
            this.objectType = objectType;
        }

        public String getObjectValue() {
            return objectValue;
        }

        public void setObjectValue(String objectValue) {
            this.objectValue = objectValue;
        }
    }

    /**
     * One playable video with its URLs, size and timing fields, plus a selection flag that is set
     * only through setSelected and is not among the fields that describe the video.
     */
    public static class VideosEntity {

        /**
         * Starts false in the constructor and changes only through setSelected; nothing in this
         * class keeps at most one entry of a list selected.
         */
        private boolean isSelected;
        private int act_id;
        private String cover_url;
        private int duration;
        private String embed_url;
        /**
         * Start and end times are kept as strings here, unlike the int startTime and endTime of
         * ChannelDetailViewEntity, so nothing in this class compares or converts them.
         */
        private String end_time;
        /**
         * An Integer rather than an int, so getHeight returns null when no height was set;
         * unboxing it into an int without a null check would throw NullPointerException.
         */
        private Integer height;
        private String id;
        /**
         * Four separate stream URL fields are held here; none is derived from another and nothing
         * in this class picks one when another is null.
         */
        private String m3u8;
        private String m3u8_1080;
        private String m3u8_480;
        private String m3u8_720;
        private int manager;
        private String name;
        private String start_time;
        private String upload_time;
        /**
         * An int, so a size above Integer.MAX_VALUE (2147483647) cannot be stored.
         */
        private int video_size;
        private String video_url;
        private String watch_url;
        /**
         * Nullable like height; check for null before unboxing or computing an aspect ratio.
         */
        private Integer width;

        /**
         * Sets isSelected to false so a new entry starts unselected.
         */
        public VideosEntity() {
            isSelected = false;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setAct_id(int act_id) {
            this.act_id = act_id;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEmbed_url(String embed_url) {
            this.embed_url = embed_url;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setHeight(Integer height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setM3u8(String m3u8) {
            this.m3u8 = m3u8;
        }

        public void setM3u8_1080(String m3u8_1080) {
            this.m3u8_1080 = m3u8_1080;
        }

        public void setM3u8_480(String m3u8_480) {
            this.m3u8_480 = m3u8_480;
        }

        public void setM3u8_720(String m3u8_720) {
            this.m3u8_720 = m3u8_720;
        }

        public void setManager(int manager) {
            this.manager = manager;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setUpload_time(String upload_time) {
            this.upload_time = upload_time;
        }

        public void setVideo_size(int video_size) {
            this.video_size = video_size;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public void setWatch_url(String watch_url) {
            this.watch_url = watch_url;
        }

        public void setWidth(Integer width) {
            this.width = width;
        }

        public int getAct_id() {
            return act_id;
        }

        public String getCover_url() {
            return cover_url;
        }

        public int getDuration() {
            return duration;
        }

        public String getEmbed_url() {
            return embed_url;
        }

        public String getEnd_time() {
            return end_time;
        }

        public Integer getHeight() {
            return height;
        }

        public String getId() {
            return id;
        }

        public String getM3u8() {
            return m3u8;
        }

        public String getM3u8_1080() {
            return m3u8_1080;
        }

        public String getM3u8_480() {
            return m3u8_480;
        }

        public String getM3u8_720() {
            return m3u8_720;
        }

        public int getManager() {
            return manager;
        }

        public String getName() {
            return name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getUpload_time() {
            return upload_time;
        }

        public int getVideo_size() {
            return video_size;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getWatch_url() {
            return watch_url;
        }

        public Integer getWidth() {
            return width;
        }
    }

    /**
     * The main description of one channel: identity, cover and logo images, price and pay flags,
     * live state, and the nested ad and gift lists. Every field is set and read independently,
     * with no checks between fields.
     */
    public static class ChannelDetailViewEntity {
        private String desUrl;
        private String translateUrl;

        /**
         * Holds PlayAdEntity items, which are Serializable, but this outer class is not.
         */
        private List<PlayAdEntity> adList;
        private String id;
        private int channelId;
        private String name;
        private String coverImage;
        private String description;
        private String descriptionTitle;
        private int freeQrcode;
        private int isAutoStudyCard;
        private String logoImage;
        private int liveState;
        /**
         * Stored as plain ints with no check that endTime is later than startTime.
         */
        private int startTime;
        private int endTime;
        private String logoUrl;
        private String logoPosition;
        /**
         * Kept as a String, so any arithmetic on the price needs parsing by the caller.
         */
        private String videoPrice;
        private String video;
        private int isPay;
        private String mpQrcodeUrl;
        private String chatroomId;
        private String lookersText;
        private String translateImage;
        private String translateText;
        private String advert;
        private String advertUrl;
        private String previewVideo;
        /**
         * The gift entries in this list each keep their own count and selection state, so changing
         * one entry does not change another.
         */
        private List<GiftListEntity> giftList;
        /**
         * A raw int flag with no accessor that turns it into a boolean; callers compare the number
         * themselves.
         */
        private int havePermission;

        public void setDesUrl(String desUrl) {
            this.desUrl = desUrl;
        }

        public void setTranslateUrl(String translateUrl) {
            this.translateUrl = translateUrl;
        }

        public void setHavePermission(int havePermission) {
            this.havePermission = havePermission;
        }

        public int getHavePermission() {
            return havePermission;
        }

        public void setAdList(List<PlayAdEntity> adList) {
            this.adList = adList;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDescriptionTitle(String descriptionTitle) {
            this.descriptionTitle = descriptionTitle;
        }

        public void setFreeQrcode(int freeQrcode) {
            this.freeQrcode = freeQrcode;
        }

        public void setIsAutoStudyCard(int isAutoStudyCard) {
            this.isAutoStudyCard = isAutoStudyCard;
        }

        public void setLogoImage(String logoImage) {
            this.logoImage = logoImage;
        }

        public void setLiveState(int liveState) {
            this.liveState = liveState;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setLogoPosition(String logoPosition) {
            this.logoPosition = logoPosition;
        }

        public void setVideoPrice(String videoPrice) {
            this.videoPrice = videoPrice;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }

        public void setMpQrcodeUrl(String mpQrcodeUrl) {
            this.mpQrcodeUrl = mpQrcodeUrl;
        }

        public void setChatroomId(String chatroomId) {
            this.chatroomId = chatroomId;
        }

        public void setLookersText(String lookersText) {
            this.lookersText = lookersText;
        }

        public void setTranslateImage(String translateImage) {
            this.translateImage = translateImage;
        }

        public void setTranslateText(String translateText) {
            this.translateText = translateText;
        }

        public void setAdvert(String advert) {
            this.advert = advert;
        }

        public void setAdvertUrl(String advertUrl) {
            this.advertUrl = advertUrl;
        }

        public void setPreviewVideo(String previewVideo) {
            this.previewVideo = previewVideo;
        }


        public void setGiftList(List<GiftListEntity> giftList) {
            this.giftList = giftList;
        }

        public String getId() {
            return id;
        }

        public int getChannelId() {
            return channelId;
        }

        public String getName() {
            return name;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getDescription() {
            return description;
        }

        public String getDescriptionTitle() {
            return descriptionTitle;
        }

        public int getFreeQrcode() {
            return freeQrcode;
        }

        public int getIsAutoStudyCard() {
            return isAutoStudyCard;
        }

        public String getLogoImage() {
            return logoImage;
        }

        public int getLiveState() {
            return liveState;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public String getTranslateUrl() {
            return translateUrl;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getLogoPosition() {
            return logoPosition;
        }

        public String getVideoPrice() {
            return videoPrice;
        }

        public String getVideo() {
            return video;
        }

        public int getIsPay() {
            return isPay;
        }

        public String getMpQrcodeUrl() {
            return mpQrcodeUrl;
        }

        public String getChatroomId() {
            return chatroomId;
        }

        public String getLookersText() {
            return lookersText;
        }

        public String getTranslateImage() {
            return translateImage;
        }

        public String getTranslateText() {
            return translateText;
        }

        public String getAdvert() {
            return advert;
        }

        public String getAdvertUrl() {
            return advertUrl;
        }

        public String getPreviewVideo() {
            return previewVideo;
        }

        public String getDesUrl() {
            return desUrl;
        }

        public List<GiftListEntity> getGiftList() {
            return giftList;
        }

        public List<PlayAdEntity> getAdList() {
            return adList;
        }

        /**
         * One gift option. Besides the stored fields it keeps a count and a selection flag that
         * move together through addCount and setCount, but setSelected can change the flag without
         * touching the count.
         */
        public static class GiftListEntity {

            private String id;
            private String giftName;
            private String giftImg;
            /**
             * The price is a String, so a total such as price times count has to be worked out by
             * the caller after parsing.
             */
            private String giftPrice;
            private int status;

            /**
             * Starts at 0 and changes only through addCount or setCount; no upper bound is
             * enforced and no negative values are rejected.
             */
            private int count;
            /**
             * Follows count only partly: addCount always sets it true, and setCount clears it only
             * when the new count is 0.
             */
            private boolean isSelected;

            /**
             * Increments count and marks the gift selected. For example, from count 0 and
             * unselected, one call gives count 1 and selected, and a second call gives count 2.
             * There is no overflow guard, so at Integer.MAX_VALUE the count wraps to
             * Integer.MIN_VALUE.
             */
            public void addCount() {
                this.count++;
                this.isSelected = true;
            }

            /**
             * Clears the selection only for exactly 0. So setCount(0) after two addCount calls
             * gives count 0 and unselected, while setCount(3) on an unselected gift leaves it
             * unselected with count 3. A negative count leaves the flag unchanged.
             */
            public void setCount(int count) {
                this.count = count;
                if (count == 0) {
                    this.isSelected = false;
                }
            }

            /**
             * Changes only the flag: setSelected(false) with count 2 leaves the count at 2, so the
             * flag and the count can disagree.
             */
            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setGiftName(String giftName) {
                this.giftName = giftName;
            }

            public void setGiftImg(String giftImg) {
                this.giftImg = giftImg;
            }

            public void setGiftPrice(String giftPrice) {
                this.giftPrice = giftPrice;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getId() {
                return id;
            }

            public String getGiftName() {
                return giftName;
            }

            public String getGiftImg() {
                return giftImg;
            }

            public String getGiftPrice() {
                return giftPrice;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Returns the flag as the last of addCount, setCount(0) or setSelected left it; it is
             * not recomputed from count.
             */
            public boolean isSelected() {
                return isSelected;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
